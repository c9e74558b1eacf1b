/*
 * Binds a paged list of MoneyTransferReport entries to a RecyclerView. A null entry in the list is
 * drawn as a loading row, and every other entry as a detailed transfer card. getItemViewType picks
 * the row kind from the list, onCreateViewHolder inflates the loader layout or the card layout for
 * it, and onBindViewHolder fills only card rows. The card shows the amounts, remark, transaction
 * id, date, sender mobile and recipient. Its title text and colors are chosen from the entry's
 * type, and the bank reference row appears only when there is a value. The list reference is
 * shared with the caller, so adding or removing a null placeholder in it changes which rows show a
 * loader.
 */
package com.melvevia.moneyfy.Reports.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.MoneyTransferReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class MoneyTransferReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MoneyTransferReport> mList;
    private ClickListner mClickListner;
    private Context mContext;

    /**
     * These are the row kinds returned by getItemViewType and checked in onCreateViewHolder; the
     * two values only need to differ.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;

    public MoneyTransferReportAdapter(Context context, List<MoneyTransferReport> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A loading row gets the loader_view layout, wrapped in LoadingViewHolder, which has no
        // fields to bind.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_money_transfer_report, parent, false);
            return new MoneyTransferReportAdapter.MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // item is null for a loading row. It is read only inside the MyViewHolder branch, so no
        // member of it is accessed for that row.
        MoneyTransferReport item = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // currentBal shows the transfer amount and oldBal shows the requested amount. Each is
            // formatted by the entry's own formatedAmount and prefixed with the rupee sign.
            myViewHolder.currentBal.setText("₹ " + item.formatedAmount(String.valueOf(item.getAmount())));
            myViewHolder.oldBal.setText("₹ " + item.formatedAmount(String.valueOf(item.getRequestedamount())));
            myViewHolder.description.setText(item.getRemark());
            myViewHolder.transactionId.setText(item.getTransaction_id());
            myViewHolder.dateTime.setText(new Utility().formatedDate(item.getCreatd_date()));

            // Every branch below sets the amount title, the left strip color, the current balance
            // color and the status color, so a recycled card never keeps the previous entry's
            // styling.
            if (item.getType() != null) {
                myViewHolder.status.setText("" + item.getType());
                // The type is matched without regard to case. For example, "Success" gives
                // "Debited Amount" with a red strip and a green status, and "PENDING" gives the
                // same but with an orange status.
                if (item.getType().toLowerCase().equalsIgnoreCase("success")) {
                    myViewHolder.amountTitle.setText("Debited Amount");
                    myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                    myViewHolder.currentBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
                    myViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                } else if (item.getType().toLowerCase().equalsIgnoreCase("pending")) {
                    myViewHolder.amountTitle.setText("Debited Amount");
                    myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                    myViewHolder.currentBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
                    myViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorOrangeLight));
                } else if (item.getType().toLowerCase().equalsIgnoreCase("refunded")) {
                    myViewHolder.amountTitle.setText("Credited Amount");
                    myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                    myViewHolder.currentBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                    myViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorBlueDark));
                } else {
                    myViewHolder.amountTitle.setText("Debited Amount");
                    myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                    myViewHolder.currentBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
                    myViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
                }
            } else {
                // A missing type is shown as "Unknown", with the same all-red styling as an
                // unmatched type.
                myViewHolder.amountTitle.setText("Debited Amount");
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                myViewHolder.status.setText("Unknown");
                myViewHolder.currentBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
                myViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
            }

            // The bank reference row is hidden when the value is null or empty and made visible
            // otherwise. Both cases must be set, since a recycled card may have had the row
            // hidden.
            if (item.getBankrefno() != null && !item.getBankrefno().isEmpty()) {
                myViewHolder.bankRef.setText("" + item.getBankrefno());
                myViewHolder.bankRefView.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.bankRefView.setVisibility(View.GONE);
            }

            // Concatenating with "" shows a null mobile number or recipient as the text "null"
            // instead of failing.
            myViewHolder.mobileTv.setText("" + item.getSenderMobileNo());
            myViewHolder.transferTv.setText("" + item.getAmountTransfer_To());
        }
    }

    // A null entry in the list stands for the loading row
    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this before onCreateViewHolder, so a null placeholder at a position
        // decides that a loader is inflated there.
        if (mList.get(position) == null)
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_ITEM;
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

    /**
     * Looks up the card's views once, when a card layout is inflated, so binding does not search
     * the view hierarchy each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout leftView, parentView;
        private AppCompatTextView description;
        private LinearLayout debitView;
        private AppCompatTextView creditDebitTitle, creditDebitBal2, remarksTitle, remarks;
        private LinearLayout balanceView, remarksView, transferView, mobileView, transactionIdView, bankRefView;
        private AppCompatTextView currentBal, oldBal;
        private AppCompatTextView amountTitle, mobileTitle, mobileTv, transferTitle, transferTv, status, transactionType;
        private AppCompatTextView transactionIdTitle, transactionId;
        private AppCompatTextView bankRefTitle, bankRef, dateTime;
        private LinearLayout amountView, bottomBalanceView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            leftView = itemView.findViewById(R.id.leftView);
            parentView = itemView.findViewById(R.id.parentView);
            description = itemView.findViewById(R.id.description);
            mobileView = itemView.findViewById(R.id.mobileView);
            mobileTitle = itemView.findViewById(R.id.mobileTitle);
            mobileTv = itemView.findViewById(R.id.mobileTv);
            transferView = itemView.findViewById(R.id.transferView);
            transferTitle = itemView.findViewById(R.id.transferTitle);
            transferTv = itemView.findViewById(R.id.transferTv);
            transactionIdView = itemView.findViewById(R.id.transactionIdView);
            transactionIdTitle = itemView.findViewById(R.id.transactionIdTitle);
            transactionId = itemView.findViewById(R.id.transactionId);
            bankRefView = itemView.findViewById(R.id.bankRefView);
            bankRefTitle = itemView.findViewById(R.id.bankRefTitle);
            bankRef = itemView.findViewById(R.id.bankRef);
            dateTime = itemView.findViewById(R.id.dateTime);
            bottomBalanceView = itemView.findViewById(R.id.bottomBalanceView);
            oldBal = itemView.findViewById(R.id.oldBal);
            debitView = itemView.findViewById(R.id.debitView);
            creditDebitTitle = itemView.findViewById(R.id.creditDebitTitle);
            creditDebitBal2 = itemView.findViewById(R.id.creditDebitBal2);
            balanceView = itemView.findViewById(R.id.balanceView);
            currentBal = itemView.findViewById(R.id.currentBal);
            amountTitle = itemView.findViewById(R.id.amountTitle);
            balanceView = itemView.findViewById(R.id.balanceView);
            status = itemView.findViewById(R.id.status);

        }
    }

    /**
     * Holder for the loader row. It keeps no views because onBindViewHolder does nothing for it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
