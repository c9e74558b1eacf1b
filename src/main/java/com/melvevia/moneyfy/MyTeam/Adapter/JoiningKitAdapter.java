/*
 * Shows joining-kit products in a RecyclerView grid and narrows them with a text filter. The
 * adapter holds two lists: mList is the full data and mFilterList holds the rows currently shown.
 * Both start as the same list passed to the constructor. Every row lookup (count, view type,
 * binding) reads mFilterList, so once a filter result is published, positions refer to the
 * filtered rows. A null entry in the list is drawn as a loading row instead of a product card.
 */
package com.melvevia.moneyfy.MyTeam.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.JoinigKit;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class JoiningKitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    Utility mUtility;
    private Context mContext;
    /**
     * mList is read only by the filter. mFilterList is replaced by each published filter result
     * and drives what the RecyclerView displays.
     */
    private List<JoinigKit> mList,mFilterList;

    /**
     * These are the view type codes returned by getItemViewType and checked in onCreateViewHolder.
     * A value of 1 inflates the loader layout and any other value inflates the product card.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private ClickListner mClickListner;

    public JoiningKitAdapter(Context context, List<JoinigKit> itemList) {
        this.mList = itemList;
        this.mFilterList = itemList;
        mContext = context;
        mUtility = new Utility();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_grid, parent, false);
            return new JoiningKitAdapter.MyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For a loading row this entry is null, but it is only dereferenced inside the
        // product-holder branch.
        JoinigKit data = mFilterList.get(position);
        if (holder instanceof JoiningKitAdapter.MyViewHolder) {
            JoiningKitAdapter.MyViewHolder myViewHolder = (JoiningKitAdapter.MyViewHolder) holder;
            myViewHolder.tvName.setText(data.getProductname());
            // The MRP line is struck through, though the holder hides it when it is created.
            myViewHolder.tvMrp.setText("MRP- ₹ " + mUtility.formatedAmount(data.getmRP() + ""));
            myViewHolder.tvMrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            myViewHolder.tvBv.setText("Qty- " + data.getQuantity());
            myViewHolder.tvPrice.setText("Price- ₹ " + mUtility.formatedAmount(data.getmRP() + ""));
            Glide.with(mContext).load(data.getImage()).apply(MyApplication.optionsSquareImage).into(myViewHolder.ivProductImage);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null elements act as placeholders, so a null appended to the list shows up as a loading
        // row.
        if (mFilterList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int position, int onClick, String type, View view);
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        private AppCompatTextView tvName, tvPrice,tvMrp,tvBv;
        private ImageView ivProductImage;

        /**
         * Visibility is set once per holder here rather than on every bind, since it does not
         * depend on the row's data.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (AppCompatTextView) itemView.findViewById(R.id.tv_orignal_price);
            tvMrp = (AppCompatTextView) itemView.findViewById(R.id.tv_mrp);
            tvBv = (AppCompatTextView) itemView.findViewById(R.id.tv_bv);
            ivProductImage = (ImageView) itemView.findViewById(R.id.iv_product_image);
            tvMrp.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. The Android Filter class runs performFiltering off
        // the main thread and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<JoinigKit> result;
                // An empty query restores the full list, including any null loader entries.
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    ArrayList<JoinigKit> filteredList = new ArrayList<>();
                    for (JoinigKit object : mList) {
                        // Matching is a case-insensitive substring test against the product name,
                        // the MRP and the product id as text. For example, the query "25" matches
                        // an MRP of 250 or a product id of 1025. Null entries are skipped, so
                        // loading rows drop out of filtered results.
                        if (object != null && (object.getProductname().toLowerCase().contains(charString.toLowerCase()) || (object.getmRP() + "").toLowerCase().contains(charString.toLowerCase()) || (object.getProductId() + "").toLowerCase().contains(charString.toLowerCase()))) {
                            filteredList.add(object);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list is swapped and notifyDataSetChanged redraws all rows, because
                // positions no longer line up with the previous list.
                mFilterList = (ArrayList<JoinigKit>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
