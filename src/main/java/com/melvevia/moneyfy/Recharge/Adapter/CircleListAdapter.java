/*
 * Lists circles by their upper-cased names and reports the tapped circle's id and code to the
 * ViewClick callback given at construction. A null list produces no rows.
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.ApiUtil.CircleData;

import java.util.List;

public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.OperatorListViewHolder> {
    private Context context;
    private List<CircleData> operatorList;
    int layout;
    int resourceId = 0;
    ViewClick viewClick;

    public CircleListAdapter(List<CircleData> operatorList, Context context, ViewClick viewClick) {
        this.operatorList = operatorList;
        this.context = context;
        this.viewClick = viewClick;
    }

    /**
     * Receives the id and code of the tapped circle. When the callback is null, taps do nothing.
     */
    public interface ViewClick{
        void onClick(Integer circleId,String circlecode);
    }

    @Override
    public OperatorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_list, parent, false);
        return new OperatorListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OperatorListViewHolder holder, int position) {
        // Matches getItemCount, which returns 0 for a null list, so this method is not called with
        // a null list in normal use.
        if (operatorList != null) {
            CircleData mOperatorObject = operatorList.get(position);
            // A null entry skips the title, so a recycled row keeps its earlier text.
            if (mOperatorObject != null) {
                // The circle name must be non-null before toUpperCase is called.
                holder.tv_title.setText(mOperatorObject.getCirclename().toUpperCase());
            }

            holder.itemView.setOnClickListener(v->{
                if(viewClick != null){
                    viewClick.onClick(mOperatorObject.getCircleID(), mOperatorObject.getCirclecode());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return operatorList != null ? operatorList.size() : 0;
    }

    /**
     * Finds the categoryName view once, so binding only sets its text.
     */
    class OperatorListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title = null;

        public OperatorListViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                tv_title = itemView.findViewById(R.id.categoryName);

            }
        }
    }
}
