/*
 * Fills the horizontal strip for one category. Each card shows a TaskList's name, type, short
 * description, an optional amount and two images. A tap calls
 * EarnExtraActivity.showAppDetailDialog with the item and the category id given at construction.
 * When the list holds exactly one item, each holder replaces its card's layout params so the card
 * fills the row width, which matches the zero padding the outer adapter uses in that case.
 */
package com.melvevia.moneyfy.Task.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Activity.EarnExtraActivity;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class ExtraTaskSubListAdapter extends RecyclerView.Adapter<ExtraTaskSubListAdapter.MyViewHolder> {

    private Context mContext;
    private ClickListner mClickListner;
    private List<TaskList> mList;
    /**
     * Category id from the outer row, passed unchanged with each tapped item.
     */
    String typeId;


    public ExtraTaskSubListAdapter(Context mContext, List<TaskList> mList, String typeId) {
        this.mList = mList;
        this.mContext = mContext;
        this.typeId = typeId;
    }

    @NonNull
    @Override
    public ExtraTaskSubListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_earn_extra_sort, parent, false);
        return new ExtraTaskSubListAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ExtraTaskSubListAdapter.MyViewHolder holder, int position) {

        TaskList list = mList.get(position);
        holder.appName.setText(list.getAppName());
        holder.appDetailText.setText(list.getAppType());
        holder.shortdescription.setText(list.getShortDesc());
        // The coin row is hidden for the strings "0" and "0.00"; both branches set visibility
        // because recycled holders keep the previous state.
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
        Glide.with(mContext)
                .load(list.getIconImage())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.icon);
        // mContext must be an EarnExtraActivity, or the cast throws ClassCastException when the
        // card is tapped.
        holder.itemView.setOnClickListener(v -> {
            ((EarnExtraActivity)mContext).showAppDetailDialog(list, typeId);
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        View itemView;
        private AppCompatImageView image;
        private AppCompatImageView icon;
        private AppCompatTextView appName;
        private AppCompatTextView appDetailText;
        private AppCompatTextView shortdescription;
        private LinearLayout coinView;
        private AppCompatTextView amount;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            image = itemView.findViewById(R.id.image);
            icon = itemView.findViewById(R.id.icon);
            appName = itemView.findViewById(R.id.appName);
            appDetailText = itemView.findViewById(R.id.appDetailText);
            shortdescription = itemView.findViewById(R.id.shortdescription);
            coinView = itemView.findViewById(R.id.coinView);
            amount = itemView.findViewById(R.id.amount);
            cardView = itemView.findViewById(R.id.cardView);
            // The size is read when the holder is created. The outer adapter builds a new
            // sub-adapter per bind, so the count matches the tasks in this strip. A single card
            // gets MATCH_PARENT width with margins of dp_6 at the start, dp_3 at the top, dp_6 at
            // the end and dp_6 at the bottom.
            if (mList.size() == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_6),
                        (int) mContext.getResources().getDimension(R.dimen.dp_3),
                        (int) mContext.getResources().getDimension(R.dimen.dp_6),
                        (int) mContext.getResources().getDimension(R.dimen.dp_6));
                cardView.setLayoutParams(params);
            }

        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int count, int position, String type, View view);
    }

}
