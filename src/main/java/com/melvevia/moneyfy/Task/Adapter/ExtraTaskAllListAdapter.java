/*
 * Binds a flat list of TaskList items to cards that show the name, type, short description, an
 * optional amount and two images loaded with Glide. Each bind also hands the row's ad views to the
 * hosting ExtraTaskAllListActivity, and a tap opens that activity's detail dialog. Because of
 * this, the adapter works only when its context is that activity. The list is kept by reference,
 * and getItemCount reads it on each call.
 */
package com.melvevia.moneyfy.Task.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Activity.ExtraTaskAllListActivity;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class ExtraTaskAllListAdapter extends RecyclerView.Adapter<ExtraTaskAllListAdapter.MyViewHolder> {

    private Context mContext;
    private ClickListner mClickListner;
    private List<TaskList> mList;


    /**
     * The list is stored as passed, not copied, so changes the caller makes show up once it
     * notifies the adapter.
     */
    public ExtraTaskAllListAdapter(Context mContext, List<TaskList> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ExtraTaskAllListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_earn_extra, parent, false);
        return new ExtraTaskAllListAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ExtraTaskAllListAdapter.MyViewHolder holder, int position) {

        TaskList list = mList.get(position);
        holder.appName.setText(list.getAppName());
        holder.appDetailText.setText(list.getAppType());
        holder.shortdescription.setText(list.getShortDesc());
        // The coin row is hidden only for the exact strings "0" and "0.00"; values such as "0.0"
        // or "10" are shown. Both branches set visibility because holders are recycled and may
        // carry the previous row's state.
        if (!list.getAmount().equalsIgnoreCase("0") && !list.getAmount().equalsIgnoreCase("0.00")) {
            holder.coinView.setVisibility(View.VISIBLE);
            holder.amount.setText(list.getAmount());
        } else {
            holder.coinView.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(list.getImage())
                .apply(MyApplication.optionsRectangleImage)
                .into(holder.image);
        // thumbnail(0.6f) first shows a version at 60 percent of the full size while the full icon
        // loads.
        Glide.with(mContext)
                .load(list.getIconImage())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.icon);

        ((ExtraTaskAllListActivity)mContext).setAdapterBanner(holder.adContainer, holder.adParentView);
        // This tap and the banner call above both cast mContext to ExtraTaskAllListActivity, so
        // any other context throws ClassCastException. The lambda captures the TaskList bound at
        // this position.
        holder.itemView.setOnClickListener(v -> {
            ((ExtraTaskAllListActivity)mContext).showAppDetailDialog(list);
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Declared as an inner class; the views are looked up once per holder and reused on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        View itemView;
        private CardView adParentView;
        private RelativeLayout adContainer;
        private AppCompatImageView image;
        private AppCompatImageView icon;
        private AppCompatTextView appName;
        private AppCompatTextView appDetailText;
        private AppCompatTextView shortdescription;
        private LinearLayout coinView;
        private AppCompatTextView amount;


        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            adParentView = itemView.findViewById(R.id.adView);
            adContainer = itemView.findViewById(R.id.adContainer);
            image = itemView.findViewById(R.id.image);
            icon = itemView.findViewById(R.id.icon);
            appName = itemView.findViewById(R.id.appName);
            appDetailText = itemView.findViewById(R.id.appDetailText);
            shortdescription = itemView.findViewById(R.id.shortdescription);
            coinView = itemView.findViewById(R.id.coinView);
            amount = itemView.findViewById(R.id.amount);

        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int count, int position, String type, View view);
    }

}
