/*
 * Binds DTH plans into rows showing validity, a rupee amount and a description. Tapping a row
 * sends that plan's amount and details, as strings, to DthPlanActivity's ItemClick. The context
 * must therefore be that activity, because the click handler casts it.
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.DthPlanActivity;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthPlans;

import java.util.List;

public class DthPlanListAdapter extends RecyclerView.Adapter<DthPlanListAdapter.MyViewHolder> {

    private List<DthPlans> operatorList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView validity, amount, description;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;



            validity = (TextView) view.findViewById(R.id.validity);
            amount = (TextView) view.findViewById(R.id.amount);
            description = (TextView) view.findViewById(R.id.description);


        }
    }

    private Context mContext;

    /**
     * The list is kept by reference, and the context must be a DthPlanActivity for clicks to work.
     */
    public DthPlanListAdapter(List<DthPlans> moviesList, Context mContext) {
        this.operatorList = moviesList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recharge_plan, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The list must be non-null, because neither this method nor getItemCount checks it.
        DthPlans mPlans = operatorList.get(position);
        holder.validity.setText(mPlans.getRechargeValidity() + "");
        // The amount follows the rupees string resource and a space; for example, an amount of 199
        // shows that string, a space, then 199.
        holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + mPlans.getRechargeAmount());
        // The details are sent as they are. Null details are concatenated into the text "null",
        // even though the row shows "N/A".
        holder.itemView.setOnClickListener(v -> {
            ((DthPlanActivity) mContext).ItemClick(mPlans.getRechargeAmount() + "", mPlans.getDetails() + "");
        });
        // Null or empty details show "N/A" instead of a blank description.
        if (mPlans.getDetails() != null && mPlans.getDetails().length() > 0) {
            holder.description.setText(mPlans.getDetails() + "");
        } else {
            holder.description.setText("N/A");

        }


    }

    @Override
    public int getItemCount() {
        return operatorList.size();
    }

}
