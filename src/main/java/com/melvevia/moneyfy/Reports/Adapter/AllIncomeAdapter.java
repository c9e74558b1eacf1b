/*
 * Binds AccountLedgerReport rows to ledger cards, and uses a second view type for null entries so
 * a loader row can sit in the list while paging. Each card shows the remark, transaction type, id
 * and formatted date. It then picks Dr or Cr from the credit and debit amounts and colours the
 * side bar and amount to match. A flag set at construction decides whether the old and current
 * balance strip appears. The public constructor derives that flag from a report type code, while
 * the package-level one lets subclasses in this package set it directly.
 */
package com.melvevia.moneyfy.Reports.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.AccountLedgerReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;

/**
 * Ledger rows of an income or wallet report. A null entry is the paging loader row. The old and
 * current balance show only for the wallet ledgers ("MWLR", "TLR" and the account ledger tabs).
 */
public class AllIncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private ArrayList<AccountLedgerReport> mList;
    private Activity mContext;
    private boolean showBalance;

    /**
     * The match ignores case, so "mwlr" or "Tlr" turn balances on. Any other code, including null,
     * turns them off, because equalsIgnoreCase returns false for null.
     */
    public AllIncomeAdapter(Activity mContext, ArrayList<AccountLedgerReport> mList, String type) {
        this(mContext, mList, "MWLR".equalsIgnoreCase(type) || "TLR".equalsIgnoreCase(type));
    }

    AllIncomeAdapter(Activity mContext, ArrayList<AccountLedgerReport> mList, boolean showBalance) {
        this.mContext = mContext;
        this.mList = mList;
        this.showBalance = showBalance;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ledger_list, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the loader type; onBindViewHolder then skips it because the loader
        // holder is not a MyViewHolder.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            AccountLedgerReport report = mList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            Utility utility = new Utility();
            myViewHolder.description.setText(report.getRemark());
            myViewHolder.remarks.setText(report.getTransactionType());
            myViewHolder.transactionId.setText(report.getTransactionId());
            myViewHolder.dateTime.setText(utility.formatedDate(report.getMentionDate()));
            // Missing amounts count as zero, so the comparisons below never unbox a null.
            double cr = report.getCrAmount() == null ? 0.0 : report.getCrAmount();
            double dr = report.getDrAmount() == null ? 0.0 : report.getDrAmount();
            int color;
            // Debit is chosen only when there is no credit and some debit. For cr null and dr 250,
            // the row shows Dr in red and passes "250.0" to formatedAmount. Every other case,
            // including both zero or both set, shows Cr with the credit amount in dark green.
            if (cr == 0.0 && dr != 0.0) {
                color = mContext.getResources().getColor(android.R.color.holo_red_dark);
                myViewHolder.transactionType.setText("Dr");
                myViewHolder.creditDebitBal.setText("\u20B9 " + utility.formatedAmount("" + dr));
            } else {
                color = mContext.getResources().getColor(R.color.colorDarkGreen);
                myViewHolder.transactionType.setText("Cr");
                myViewHolder.creditDebitBal.setText("\u20B9 " + utility.formatedAmount("" + cr));
            }
            myViewHolder.leftView.setBackgroundColor(color);
            myViewHolder.creditDebitBal.setTextColor(color);
            // Both branches set the visibility because holders are recycled; without the GONE
            // branch a row could keep an earlier row's balance strip. A missing old balance shows
            // as zero, while a missing current balance hides the strip.
            if (showBalance && report.getCurrentBalance() != null) {
                myViewHolder.bottomBalanceView.setVisibility(View.VISIBLE);
                myViewHolder.oldBal.setText("\u20B9 " + utility.formatedAmount("" + (report.getOldbalance() == null ? 0.0 : report.getOldbalance())));
                myViewHolder.currentBal.setText("\u20B9 " + utility.formatedAmount("" + report.getCurrentBalance()));
            } else {
                myViewHolder.bottomBalanceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout leftView;
        private AppCompatTextView description;
        private AppCompatTextView transactionId;
        private AppCompatTextView remarks;
        private AppCompatTextView dateTime;
        private AppCompatTextView transactionType;
        private AppCompatTextView creditDebitBal;
        private AppCompatTextView oldBal;
        private AppCompatTextView currentBal;
        private View bottomBalanceView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.leftView);
            description = itemView.findViewById(R.id.description);
            transactionId = itemView.findViewById(R.id.transactionId);
            remarks = itemView.findViewById(R.id.remarks);
            dateTime = itemView.findViewById(R.id.dateTime);
            transactionType = itemView.findViewById(R.id.transactionType);
            creditDebitBal = itemView.findViewById(R.id.creditDebitBal);
            oldBal = itemView.findViewById(R.id.oldBal);
            currentBal = itemView.findViewById(R.id.currentBal);
            bottomBalanceView = itemView.findViewById(R.id.bottomBalanceView);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
