/*
 * Shows one RecyclerView row per HouseReportData entry with its level, pool id and formatted
 * income. A tap on a row opens HousePoolIncomeReportActivity for that pool. The intent carries the
 * pool id as text under "PoolId" and the type field of the hosting HousePoolReportActivity under
 * "House". For this reason the Context given to the constructor must be that activity. Rows are
 * bound from the list reference passed to the constructor.
 */
package com.melvevia.moneyfy.Reports.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.HouseReportData;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Activity.HousePoolIncomeReportActivity;
import com.melvevia.moneyfy.Reports.Activity.HousePoolReportActivity;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class HousePoolReportAdapter extends RecyclerView.Adapter<HousePoolReportAdapter.MyViewHolder> {
    private List<HouseReportData> mList;
    private HousePoolReportAdapter.ClickListner mClickListner;
    private Context mContext;
    int subListVisiblePos = -1;

    public HousePoolReportAdapter(Context context, List<HouseReportData> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public HousePoolReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_house_pool_report, parent, false);
        return new HousePoolReportAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HousePoolReportAdapter.MyViewHolder holder, int position) {

        HouseReportData item = mList.get(position);
        holder.level.setText("" + item.getLevelNo());
        holder.poolid.setText("" + item.getPoolid());
        holder.income.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount("" + item.getIncome()));
        // A new listener is set on every bind, so a recycled row always opens the pool of the item
        // it is showing now; item is captured from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be a HousePoolReportActivity. Any other Context
                // throws ClassCastException here when a row is tapped.
                mContext.startActivity(new Intent(mContext, HousePoolIncomeReportActivity.class).putExtra("PoolId", "" + item.getPoolid()).putExtra("House", ((HousePoolReportActivity) mContext).type));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int actionType, int pos, String memberId, View view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private AppCompatTextView income;

        private AppCompatTextView poolid, level;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            level = itemView.findViewById(R.id.level);
            poolid = itemView.findViewById(R.id.poolid);
            income = itemView.findViewById(R.id.income);
        }
    }

}
