/*
 * Fills cards describing users who share a mobile number: name, id, account status, three wallet
 * balances, email, and registration and activation dates. Each row reads one ReportSameMobileUser
 * from the list given to the constructor. The list is held as passed, and its size is the item
 * count. The status text picks a green or red colour scheme, and missing dates show a dash.
 */
package com.melvevia.moneyfy.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.ReportSameMobileUser;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class SameMobileUserAdapter extends RecyclerView.Adapter<SameMobileUserAdapter.MyViewHolder> {

    private Context mContext;
    private List<ReportSameMobileUser> mList;
    int subListVisiblePos = -1;

    private ClickListner mClickListner;

    public SameMobileUserAdapter(Context context, List<ReportSameMobileUser> itemList) {
        this.mList = itemList;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_same_mobile_user, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ReportSameMobileUser data = mList.get(position);

        holder.userName.setText(data.getUserName());
        holder.userId.setText("" + data.getUserId());
        holder.status.setText(data.getStatus());
        // Wallet amounts whose text form ends in ".0" lose that suffix, so a main wallet of 150.0
        // shows as "₹ 150" while 150.5 stays "₹ 150.5". The test compares everything from the
        // first dot onward, so it matches only a zero fraction written with a single digit.
        if (String.valueOf(data.getMainWallet()).substring(String.valueOf(data.getMainWallet()).indexOf(".")).equalsIgnoreCase(".0")) {
            // When the test passed, the number text has exactly one dot followed by "0", so
            // replace removes only that suffix.
            holder.mainWallet.setText(("₹ "+data.getMainWallet()).replace(".0",""));}
        else {
            holder.mainWallet.setText("₹ " + data.getMainWallet());
        }
        // The task wallet uses the same ".0" trimming rule.
        if (String.valueOf(data.getTaskWallet()).substring(String.valueOf(data.getTaskWallet()).indexOf(".")).equalsIgnoreCase(".0")) {
            holder.taskWallet.setText(("₹ "+data.getTaskWallet()).replace(".0", ""));
        } else {
            holder.taskWallet.setText("₹ "+data.getTaskWallet());
        }
        // The payout field is filled from the DMR wallet value, using the same ".0" trimming.
        if (String.valueOf(data.getDmrWallet()).substring(String.valueOf(data.getDmrWallet()).indexOf(".")).equalsIgnoreCase(".0")) {
            holder.payoutWallet.setText(("₹ " + data.getDmrWallet()).replace(".0", ""));
        } else {
            holder.payoutWallet.setText("₹ " + data.getDmrWallet());
        }
        holder.email.setText(data.getEmail());
        // Only the word "Active", ignoring case, gets the green badge and dark-green left strip.
        // Every other status, such as "Inactive", is shown in red.
        if (data.getStatus().equalsIgnoreCase("Active")) {

            holder.status.setBackgroundResource(R.drawable.rounded_green);
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        } else {
            holder.status.setBackgroundResource(R.drawable.rounded_red);
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        }
        // Null or empty dates show "-" instead of being passed to the formatter. Non-empty values
        // are formatted by a fresh Utility on each bind.
        if (data.getRegDate() != null && !data.getRegDate().isEmpty()) {
            String formatedDateOnly = new Utility().formatedDate(data.getRegDate());
            holder.regDate.setText(formatedDateOnly);
        } else {
            holder.regDate.setText("-");
        }

        if (data.getActivationdate() != null && !data.getActivationdate().isEmpty()) {
            String formatedDateOnly = new Utility().formatedDate(data.getActivationdate());
            holder.activeDate.setText(formatedDateOnly);
        } else {
            holder.activeDate.setText("-");
        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int position, int onClick, String type, View view);
    }

    /**
     * Caches the card's child views once per holder, so binding only sets text and styling.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        private RelativeLayout topView;
        private AppCompatTextView userName;
        private LinearLayout userIdView, leftView, statusView;
        private AppCompatTextView userId, mainWallet, taskWallet, payoutWallet, email, userMobile;
        private AppCompatTextView status;
        private AppCompatTextView regDate, activeDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            topView = (RelativeLayout) itemView.findViewById(R.id.topView);
            userName = (AppCompatTextView) itemView.findViewById(R.id.userName);
            userIdView = (LinearLayout) itemView.findViewById(R.id.userIdView);
            leftView = (LinearLayout) itemView.findViewById(R.id.leftView);
            userId = (AppCompatTextView) itemView.findViewById(R.id.userId);
            mainWallet = (AppCompatTextView) itemView.findViewById(R.id.mainWallet);
            taskWallet = (AppCompatTextView) itemView.findViewById(R.id.taskWallet);
            payoutWallet = (AppCompatTextView) itemView.findViewById(R.id.payoutWallet);
            email = (AppCompatTextView) itemView.findViewById(R.id.userEmail);
            userMobile = (AppCompatTextView) itemView.findViewById(R.id.userMobile);
            // The mobile number field is hidden when the holder is created and is never filled in
            // during binding.
            userMobile.setVisibility(View.GONE);

            statusView = (LinearLayout) itemView.findViewById(R.id.statusView);
            status = (AppCompatTextView) itemView.findViewById(R.id.status);
            regDate = (AppCompatTextView) itemView.findViewById(R.id.regDate);
            activeDate = (AppCompatTextView) itemView.findViewById(R.id.activeDate);
        }
    }
}
