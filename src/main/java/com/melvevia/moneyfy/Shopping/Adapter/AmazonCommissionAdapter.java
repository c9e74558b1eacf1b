/*
 * Shows AmazonDetail entries as rows of level, product and formatted cashback, where a null entry
 * in the list becomes a loader row instead. getItemViewType picks the row type from the entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills text only for item
 * holders. A ClickListner can be stored through setOnSubListItemClickListener.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.AmazonDetail;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class AmazonCommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so entries the caller adds or removes show up here
     * after a notify call on this adapter.
     */
    private List<AmazonDetail> mList;
    private Context mContext;
    private ClickListner mClickListner;
    /**
     * These two values link getItemViewType to onCreateViewHolder: whatever the first returns for
     * a position, the second uses to choose the layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;

    public AmazonCommissionAdapter(Context context, List<AmazonDetail> history) {
        this.mList = history;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(v);
        }
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_amazon_commission, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For the loader row this entry is null, but it is read only inside the MyViewHolder
        // branch, and getItemViewType never gives a null entry that holder type.
        AmazonDetail mDetail = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder mHolder = (MyViewHolder) holder;

            // Concatenating with "" turns numbers into text and a null value into the text "null"
            // rather than throwing.
            mHolder.levelNo.setText("" + mDetail.getColumn1());
            mHolder.product.setText("" + mDetail.getProduct());
            // The cashback is turned into a string first because formatedAmount takes a string.
            mHolder.commission.setText(new Utility().formatedAmount(mDetail.getCashback() + ""));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        if (mList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null loader entry, so the loader takes up a row of its own.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        private AppCompatTextView levelNo, product, commission;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            levelNo = itemView.findViewById(R.id.level_no);
            product = itemView.findViewById(R.id.product);
            commission = itemView.findViewById(R.id.commission);
        }
    }


    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        /**
         * Passes the row position, a position inside a sub-list, a string payload and the clicked
         * view.
         */
        void onItemClick(int pos, int subListPos, String data, View v);
    }

}
