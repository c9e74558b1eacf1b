/*
 * Shows operators with upper-cased names and circular logos, and filters them by name as the user
 * types. operatorList holds the full set and operatorFilterList holds the rows on screen. Both
 * start as the same list, and the filter replaces only operatorFilterList. Taps pass the bound
 * operator to SelectOperatorActivity's ItemClick, so the context must be that activity.
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.OperatorListViewHolder> implements Filterable {
    private Context context;
    /**
     * The full, unfiltered list. Filtering reads it but never changes it.
     */
    private List<OperatorObject> operatorList;
    /**
     * The rows currently shown. Binding and the item count both read this list, so a filter result
     * changes what appears on screen.
     */
    private List<OperatorObject> operatorFilterList;
    int layout;
    int resourceId = 0;

    /**
     * The resourceId argument is the row layout, stored in layout and inflated for every row.
     */
    public OperatorListAdapter(List<OperatorObject> operatorList, Context context, int resourceId) {
        this.operatorList = operatorList;
        this.operatorFilterList = operatorList;
        this.context = context;
        this.layout = resourceId;
    }

    @Override
    public OperatorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout passed at construction must contain the tv_title and img_title views.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new OperatorListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OperatorListViewHolder holder, int position) {
        if (operatorFilterList != null) {
            OperatorObject mOperatorObject = operatorFilterList.get(position);
            if (mOperatorObject != null) {
                // OPNAME must be non-null before toUpperCase is called.
                holder.tv_title.setText(mOperatorObject.getOPNAME().toUpperCase());
                Glide.with(context)
                        .load(mOperatorObject.getOperatorimage())
                        .apply(MyApplication.optionsCircleImage)
                        .into(holder.img_title);
            }

            holder.itemView.setOnClickListener(v -> {
                ((SelectOperatorActivity) context).ItemClick(mOperatorObject);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counting the filtered list means that notifying after a filter updates the number of
        // rows shown.
        return operatorFilterList != null ? operatorFilterList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query must be non-null, since toString is called on it directly.
                String charString = charSequence.toString();
                List<OperatorObject> resultList;
                if (charString.isEmpty()) {
                    resultList = operatorList;
                } else {
                    List<OperatorObject> filteredList = new ArrayList<>();
                    for (OperatorObject row : operatorList) {
                        if (row.getOPNAME().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast relies on values being the list built in performFiltering. That list
                // is assigned here on the UI thread and then the view is refreshed.
                operatorFilterList = (ArrayList<OperatorObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class OperatorListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title = null;
        private ImageView img_title = null;

        public OperatorListViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                // Both views are looked up once per inflated row. A null itemView leaves both
                // fields null.
                tv_title = itemView.findViewById(R.id.tv_title);
                img_title = itemView.findViewById(R.id.img_title);
            }
        }
    }
}
