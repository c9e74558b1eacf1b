/*
 * Binds payout request records to adapter_epin_request rows. Each row shows the account, payment
 * mode, narration, two formatted dates, the amount with the rupees string, a transaction id and a
 * status whose background colour depends on its value. The list comes from the constructor and is
 * held by reference, so the owning activity changes it in place and calls notifyDataSetChanged.
 */
package com.melvevia.moneyfy.PayoutManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.EPinRequestReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class MyPayoutRequestAdapter extends RecyclerView.Adapter<MyPayoutRequestAdapter.MyViewHolder> {

    private List<EPinRequestReport> mList;
    private Context mContext;
    int subListVisiblePos = -1;
    private ClickListner mClickListner;

    /**
     * Argument order is context first, then list, unlike GatewayTypeAdapter.
     */
    public MyPayoutRequestAdapter(Context mContext, List<EPinRequestReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_epin_request, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EPinRequestReport listDto = mList.get(position);
        holder.bank.setText(listDto.getAccno2());
        holder.mode.setText(listDto.getPaymentMode());
        holder.remarks.setText(listDto.getNarration());
        // The approve date goes in activeDate and the mention date in regDate, both formatted by
        // Utility.formatedDate.
        holder.activeDate.setText(new Utility().formatedDate(listDto.getApproveDate()));
        holder.regDate.setText(new Utility().formatedDate(listDto.getMentionDate()));
        holder.status.setText(listDto.getStatus());
        holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + listDto.getAmount());
        // The online transaction id takes priority, then the plain transaction id, and the field
        // is hidden if both are null or empty. Each branch sets visibility because holders are
        // recycled and may still hold the state of a previous row.
        if (listDto.getOnlineTransactionId() != null && !listDto.getOnlineTransactionId().isEmpty()) {
            holder.transactionId.setText("" + listDto.getOnlineTransactionId());
            holder.transactionId.setVisibility(View.VISIBLE);
        } else {
            if (listDto.getTransactionId() != null && !listDto.getTransactionId().isEmpty()) {
                holder.transactionId.setText("" + listDto.getTransactionId());
                holder.transactionId.setVisibility(View.VISIBLE);
            } else {
                holder.transactionId.setVisibility(View.GONE);
            }
        }

        // Pending shows grey and Rejected shows red, matched without regard to case, and any other
        // status shows green. A null status throws here.
        if (listDto.getStatus().equalsIgnoreCase("Pending"))
            holder.status.setBackgroundResource(R.drawable.rounded_grey);
        else if (listDto.getStatus().equalsIgnoreCase("Rejected"))
            holder.status.setBackgroundResource(R.drawable.rounded_red);
        else
            holder.status.setBackgroundResource(R.drawable.rounded_green);

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each row view once at creation, so binding only sets text and backgrounds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private AppCompatTextView bank;
        private AppCompatTextView status;
        private AppCompatTextView amount;
        private AppCompatTextView mode;
        private AppCompatTextView regDate;
        private AppCompatTextView activeDate;
        private AppCompatTextView remarks;
        private LinearLayout parentView;
        private AppCompatTextView bankTitle;
        private AppCompatTextView transactionIdTitle;
        private AppCompatTextView transactionId;
        private AppCompatTextView remarksTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            parentView = itemView.findViewById(R.id.parentView);
            bankTitle = itemView.findViewById(R.id.bankTitle);
            bank = itemView.findViewById(R.id.bank);
            transactionIdTitle = itemView.findViewById(R.id.transactionIdTitle);
            transactionId = itemView.findViewById(R.id.transactionId);
            remarksTitle = itemView.findViewById(R.id.remarksTitle);
            remarks = itemView.findViewById(R.id.remarks);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            mode = itemView.findViewById(R.id.mode);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);
        }
    }

    /**
     * Stores the listener in mClickListner, which holds only one listener at a time.
     */
    public void setOnSubListItemClickListener(ClickListner listener) {
        mClickListner = listener;
    }

    /**
     * Callback giving a row position, a sub-position, a string and the view involved.
     */
    public interface ClickListner {
        void onItemClick(int position, int subPosition, String str, View view);
    }
}
