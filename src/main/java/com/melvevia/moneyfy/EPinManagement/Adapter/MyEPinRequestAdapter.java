/*
 * Lists e-pin requests in a RecyclerView, one row per report in the caller's list, which the
 * adapter reads directly rather than copying. onBindViewHolder copies a report's fields into the
 * row's text views, chooses which transaction ID to show, and colours the status label according
 * to its text. Each call sets the transaction ID visibility and the status background, so a
 * recycled row keeps neither from the report it showed before.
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

import com.melvevia.moneyfy.Api.Object.EPinRequestReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class MyEPinRequestAdapter extends RecyclerView.Adapter<MyEPinRequestAdapter.MyViewHolder> {

    private List<EPinRequestReport> mList;
    private Context mContext;
    private ClickListner mClickListner;
    int subListVisiblePos = -1;

    public MyEPinRequestAdapter(Context mContext, List<EPinRequestReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_epin_request, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        EPinRequestReport myEPinRequestReport = mList.get(position);

        // The bank view shows getAccno2 and the remarks view shows the narration; both dates go
        // through Utility.formatedDate, with activeDate taken from the approve date and regDate
        // from the mention date.
        holder.bank.setText(myEPinRequestReport.getAccno2());
        holder.mode.setText(myEPinRequestReport.getPaymentMode());
        holder.remarks.setText(myEPinRequestReport.getNarration());
        holder.activeDate.setText(new Utility().formatedDate(myEPinRequestReport.getApproveDate()));
        holder.regDate.setText(new Utility().formatedDate(myEPinRequestReport.getMentionDate()));
        holder.status.setText(myEPinRequestReport.getStatus());

        // The online transaction ID takes priority over the plain transaction ID, and each counts
        // only when it is non-null and non-empty; for example an online ID of "" with a plain ID
        // of "T1" shows "T1".
        if (myEPinRequestReport.getOnlineTransactionId() != null && !myEPinRequestReport.getOnlineTransactionId().isEmpty()) {

            holder.transactionId.setText("" + myEPinRequestReport.getOnlineTransactionId());
            holder.transactionId.setVisibility(View.VISIBLE);
        } else if (myEPinRequestReport.getTransactionId() != null && !myEPinRequestReport.getTransactionId().isEmpty()) {

            holder.transactionId.setText("" + myEPinRequestReport.getTransactionId());
            holder.transactionId.setVisibility(View.VISIBLE);
        } else {
            // When neither ID is usable the view is hidden; setting GONE here and VISIBLE above
            // keeps a recycled row from keeping the previous report's visibility.
            holder.transactionId.setVisibility(View.GONE);
        }

        // The text is the rupee string resource, a space, then the amount in its default string
        // form.
        holder.amount.setText(mContext.getResources().getString(com.melvevia.moneyfy.R.string.rupees) + " " + myEPinRequestReport.getAmount());

        // The match ignores case, so "Pending" or "pending" gives grey, "Rejected" gives red, and
        // any other status text gives green.
        if (myEPinRequestReport.getStatus().equalsIgnoreCase("Pending")) {
            holder.status.setBackgroundResource(R.drawable.rounded_grey);
        } else if (myEPinRequestReport.getStatus().equalsIgnoreCase("Rejected")) {
            holder.status.setBackgroundResource(R.drawable.rounded_red);
        } else {
            holder.status.setBackgroundResource(R.drawable.rounded_green);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout parentView;
        private AppCompatTextView bankTitle;
        private AppCompatTextView bank;
        private AppCompatTextView transactionIdTitle;
        private AppCompatTextView transactionId;
        private AppCompatTextView remarksTitle;
        private AppCompatTextView remarks;
        private AppCompatTextView amount;
        private AppCompatTextView status;
        private AppCompatTextView mode;
        private AppCompatTextView regDate;
        private AppCompatTextView activeDate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            parentView = (LinearLayout) itemView.findViewById(R.id.parentView);
            bankTitle = (AppCompatTextView) itemView.findViewById(R.id.bankTitle);
            bank = (AppCompatTextView) itemView.findViewById(R.id.bank);
            transactionIdTitle = (AppCompatTextView) itemView.findViewById(R.id.transactionIdTitle);
            transactionId = (AppCompatTextView) itemView.findViewById(R.id.transactionId);
            remarksTitle = (AppCompatTextView) itemView.findViewById(R.id.remarksTitle);
            remarks = (AppCompatTextView) itemView.findViewById(R.id.remarks);
            amount = (AppCompatTextView) itemView.findViewById(R.id.amount);
            status = (AppCompatTextView) itemView.findViewById(R.id.status);
            mode = (AppCompatTextView) itemView.findViewById(R.id.mode);
            regDate = (AppCompatTextView) itemView.findViewById(R.id.regDate);

            activeDate = (AppCompatTextView) itemView.findViewById(R.id.activeDate);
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
}
