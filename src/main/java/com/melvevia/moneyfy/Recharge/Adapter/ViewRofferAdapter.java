/*
 * Lists recharge offers from a list of PlanType, showing each offer's amount and description.
 * Tapping a row sends the amount and description as strings to ROfferActivity.ItemClick, so the
 * context must be that activity. A null element is left unbound, and an empty description is shown
 * as "N/A".
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.ROfferActivity;
import com.melvevia.moneyfy.Recharge.ApiUtil.PlanType;

import java.util.List;

public class ViewRofferAdapter extends RecyclerView.Adapter<ViewRofferAdapter.MyViewHolder> {

     private List<PlanType> operatorList;
     private Context mContext;

    public ViewRofferAdapter(List<PlanType> operatorList, Context mContext) {
        this.operatorList = operatorList;
        this.mContext = mContext;
    }

     public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView amount,description;
        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            amount = (TextView) view.findViewById(R.id.amount);
            description = (TextView) view.findViewById(R.id.description);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_roffer, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PlanType  planType = operatorList.get(position);
        if (planType != null)
        {


            // The amount is the rupee sign, a space and getRs(), so "149" displays as the sign
            // followed by " 149".
            holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + planType.getRs());


            // Prefixing "" turns the amount and description into strings for ItemClick, whatever
            // type the getters return.
            holder.itemView.setOnClickListener(view -> ((ROfferActivity) mContext).ItemClick("" + planType.getRs(), "" + planType.getDesc()));


            if (!planType.getDesc().isEmpty()) {
                holder.description.setText(planType.getDesc());
            } else {
                holder.description.setText("N/A");
            }






        }

    }


    @Override
    public int getItemCount() {
        // The count is the list size, so the list must not be null, unlike the null check in
        // RechargeReportAdapter.
        return operatorList.size();
    }
}
