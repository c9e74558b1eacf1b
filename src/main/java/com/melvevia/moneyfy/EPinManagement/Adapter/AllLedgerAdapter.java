/*
 * Lists ledger transactions in a RecyclerView, with a loading row for each null entry in the list.
 * getItemViewType maps a null entry to the loader type, and onCreateViewHolder inflates either the
 * loader layout or the ledger row for that type. onBindViewHolder fills only ledger rows. The
 * adapter keeps the caller's list reference, so entries the caller changes appear once the adapter
 * is notified. Each row is marked as a debit in red or a credit in dark green, judged from its two
 * amounts.
 */
package com.melvevia.moneyfy.EPinManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.AllLedgerTransactionReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class AllLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the two view types returned by getItemViewType and tested in onCreateViewHolder;
     * any type other than 1 gets a ledger row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private List<AllLedgerTransactionReport> mList;
    private Context mContext;
    private ClickListner mClickListner;
    int subListVisiblePos = -1;

    public AllLedgerAdapter(Context mContext, List<AllLedgerTransactionReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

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
        // Only a null entry yields the loading type; every non-null report becomes a ledger row.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This is read before the holder type is checked, so for a loading row it is null, but it
        // is only used inside the MyViewHolder branch, where the entry is non-null.
        AllLedgerTransactionReport allLedgerReport = mList.get(position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The description view shows the remark, and the remarks view shows the transaction
            // type.
            myViewHolder.description.setText(allLedgerReport.getRemark());
            myViewHolder.remarks.setText(allLedgerReport.getTransactionType());
            myViewHolder.transactionId.setText(allLedgerReport.getTransactionID());
            myViewHolder.dateTime.setText(new Utility().formatedDate(allLedgerReport.getMentionDate()));
            // A row is a debit only when the credit amount is exactly 0.0 and the debit amount is
            // not; for example cr 0.0 and dr 150.0 give a red bar, "Dr" and the rupee sign before
            // formatedAmount("150.0").
            if (allLedgerReport.getCrAmount() == 0.0 && allLedgerReport.getDrAmount() != 0.0) {
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                myViewHolder.transactionType.setText("Dr");
                myViewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                // Concatenating with an empty string turns the double into its Java text form,
                // such as "150.0", before it is formatted.
                myViewHolder.creditDebitBal.setText("\u20B9 " + new com.melvevia.moneyfy.Utils.Utility().formatedAmount("" + allLedgerReport.getDrAmount()));
            } else {
                // Every other pair lands here, including both zero or both non-zero, and the
                // credit amount is shown; cr 0.0 with dr 0.0 shows "Cr" and formatedAmount("0.0").
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(com.melvevia.moneyfy.R.color.colorDarkGreen));
                myViewHolder.transactionType.setText("Cr");
                myViewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(com.melvevia.moneyfy.R.color.colorDarkGreen));
                myViewHolder.creditDebitBal.setText("\u20B9 " + new Utility().formatedAmount("" + allLedgerReport.getCrAmount()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout leftView;
        private LinearLayout parentView;
        private AppCompatTextView description;
        private AppCompatTextView transactionIdTitle;
        private AppCompatTextView transactionId;
        private AppCompatTextView remarksTitle;
        private AppCompatTextView remarks;
        private AppCompatTextView dateTime;
        private LinearLayout amountView;
        private AppCompatTextView transactionType;
        private AppCompatTextView creditDebitBal;
        private AppCompatTextView oldBal;
        private LinearLayout balanceView;
        private AppCompatTextView currentBal;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            leftView = (LinearLayout) itemView.findViewById(R.id.leftView);
            parentView = (LinearLayout) itemView.findViewById(R.id.parentView);
            description = (AppCompatTextView) itemView.findViewById(R.id.description);
            transactionIdTitle = (AppCompatTextView) itemView.findViewById(R.id.transactionIdTitle);
            transactionId = (AppCompatTextView) itemView.findViewById(R.id.transactionId);
            remarksTitle = (AppCompatTextView) itemView.findViewById(R.id.remarksTitle);
            remarks = (AppCompatTextView) itemView.findViewById(R.id.remarks);
            dateTime = (AppCompatTextView) itemView.findViewById(R.id.dateTime);
            amountView = (LinearLayout) itemView.findViewById(R.id.amountView);
            transactionType = (AppCompatTextView) itemView.findViewById(R.id.transactionType);
            creditDebitBal = (AppCompatTextView) itemView.findViewById(R.id.creditDebitBal);
            oldBal = (AppCompatTextView) itemView.findViewById(R.id.oldBal);
            balanceView = (LinearLayout) itemView.findViewById(R.id.balanceView);
            currentBal = (AppCompatTextView) itemView.findViewById(R.id.currentBal);
            // This view is hidden once, when the holder is created, and binding never shows it
            // again, so it stays hidden in every ledger row, recycled ones included.
            itemView.findViewById(R.id.bottomBalanceView).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; mClickListner is null until this is called.
     */
    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        public void onItemClick(int position, int groupPosition, String navFunction, View view);
    }

    /**
     * Holds the inflated loader layout and needs no binding, which onBindViewHolder relies on by
     * skipping any holder that is not a MyViewHolder.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
