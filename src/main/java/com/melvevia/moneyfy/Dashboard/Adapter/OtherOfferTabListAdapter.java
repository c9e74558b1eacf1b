/*
 * Renders tab labels whose look comes from each item's isSelected flag: white text on the selected
 * background, or primary-dark text on the unselected one. Tapping a tab changes no state here.
 * Instead it asks the hosting OtherOfferActivity to select that position, so selection changes
 * only through the activity.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Activity.OtherOfferActivity;
import com.melvevia.moneyfy.Dashboard.Model.OtherOfferTabItem;
import com.melvevia.moneyfy.R;

import java.util.List;

public class OtherOfferTabListAdapter extends RecyclerView.Adapter<OtherOfferTabListAdapter.MyViewHolder> {

    private Context mContext;
    private List<OtherOfferTabItem> transactionsList;
    RecyclerView.RecycledViewPool viewPool;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after a notify call.
     */
    public OtherOfferTabListAdapter(List<OtherOfferTabItem> moviesList, Context context) {
        this.transactionsList = moviesList;
        this.mContext = context;
        viewPool=new RecyclerView.RecycledViewPool();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_bordered_tab_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        OtherOfferTabItem model = transactionsList.get(position);
        holder.text.setText(model.getName());

        // Both branches set color and background, because a recycled view may still carry the
        // other state.
        if (model.isSelected()) {
            holder.text.setTextColor(mContext.getResources().getColor(android.R.color.white));
            holder.text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_tab_selected));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_tab_not_selected));
        }
        holder.itemView.setOnClickListener(v -> {
            // The instanceof check makes taps do nothing when the adapter runs under any other
            // context. The position passed is the one captured at bind time.
            if(mContext instanceof OtherOfferActivity){
                ((OtherOfferActivity)mContext).setItemSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return transactionsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            text = view.findViewById(R.id.text);
        }
    }
}
