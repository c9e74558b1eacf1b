/*
 * Binds a list of HouseIncomeReportData entries to RecyclerView rows, one row per entry, showing
 * the level number, the status, the formatted transaction date and the formatted payable amount.
 * The constructor keeps the caller's list reference, so getItemCount and onBindViewHolder always
 * read that same list. MyViewHolder looks up the four text views once per inflated row, and
 * onBindViewHolder fills them each time a row is bound.
 */
package com.melvevia.moneyfy.Reports.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.HouseIncomeReportData;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class HousePoolIncomeReportAdapter extends RecyclerView.Adapter<HousePoolIncomeReportAdapter.MyViewHolder> {
    private List<HouseIncomeReportData> mList;
    private HousePoolIncomeReportAdapter.ClickListner mClickListner;
    private Context mContext;
    int subListVisiblePos = -1;

    public HousePoolIncomeReportAdapter(Context context, List<HouseIncomeReportData> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public HousePoolIncomeReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_house_pool_income_report, parent, false);
        return new HousePoolIncomeReportAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HousePoolIncomeReportAdapter.MyViewHolder holder, int position) {

        HouseIncomeReportData item = mList.get(position);
        holder.level.setText("" + item.getLevelno());
        // The status is turned into text with "" +, so a null status becomes the string "null"
        // instead of throwing. Only a case-insensitive "DUE" (for example "due") is shown in red;
        // anything else, including "null", is green. Both branches set a color because a recycled
        // row would otherwise keep the previous row's color.
        if (("" + item.getStatus()).equalsIgnoreCase("DUE")) {
            holder.status.setTextColor(Color.RED);
        } else {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        }

        holder.status.setText("" + item.getStatus());
        holder.date.setText(new Utility().formatedDate("" + item.getTransactiondate()));

        // The text is the rupees string resource, a space, and then Utility's formatted form of
        // the payable amount after it is turned into a string.
        holder.amt.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount("" + item.getPaybleamount()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnSubListItemClickListener(HousePoolIncomeReportAdapter.ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int actionType, int pos, String memberId, View view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private AppCompatTextView amt, level, date, status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            level = itemView.findViewById(R.id.level);
            amt = itemView.findViewById(R.id.amt);
            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.status);
        }
    }

}
