/*
 * Shows recharge report records in a RecyclerView: a null entry in the list becomes a loader row,
 * and a non-null entry becomes a full report card. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a MyViewHolder and
 * wires its buttons. The status text decides the colour and which of the share and view-bill
 * buttons appear, and the dispute button posts a request through ApiHitUtils. The adapter keeps
 * the caller's list rather than a copy, and the repeat button needs the host to be a
 * RechargeReportActivity.
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportActivity;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportSahreActivity;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReport;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class RechargeReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Records to show, in order; a null element marks a loading row rather than a report.
     */
    List<RechargeReport> operatorList;
    private Activity mContext;
    /**
     * Row kinds returned by getItemViewType and checked in onCreateViewHolder; any value other
     * than VIEW_TYPE_LOADING gets the report card layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public RechargeReportAdapter(List<RechargeReport> operatorList, Activity mContext) {
        this.operatorList = operatorList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // A null entry gets the loader layout, so the list can end with a null while more records
        // are fetched.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recharge_report, parent, false);
            return new MyViewHolder(view);
        }




    }
    int resourceId=0;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The report is null for loading rows, and the instanceof check also skips
        // LoadingViewHolder, so loader rows are never bound.
        RechargeReport report = operatorList.get(position);
        if (report != null && holder instanceof  MyViewHolder)
        {
            MyViewHolder myHolder= (MyViewHolder) holder;
            myHolder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + report.getRechargeAmount());
            myHolder.balAmount.setText(mContext.getResources().getString(R.string.rupees) + " " + report.getBalanceamount());
            // The match ignores case, so "SUCCESS" or "Success" both take this branch. Each branch
            // sets both the share and view-bill buttons because holders are reused, and a setting
            // left from an earlier row would otherwise carry over.
            if (report.getStatus().toLowerCase().equalsIgnoreCase("success")) {
                myHolder.share.setVisibility(View.VISIBLE);
                myHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));

                // These two conditions must match the click listener below. A valid bill URL is
                // opened directly, and a non-empty transaction id is turned into a bill URL, so
                // either one shows the button.
                if(report.getViewBill()!=null && URLUtil.isValidUrl(report.getViewBill()))
                {
                    myHolder.viewBill.setVisibility(View.VISIBLE);
                } else if (report.getTransactionId() != null && !report.getTransactionId().isEmpty()) {
                    myHolder.viewBill.setVisibility(View.VISIBLE);
                }
                else
                {
                    myHolder.viewBill.setVisibility(View.GONE);
                }
            } else if (report.getStatus().toLowerCase().equalsIgnoreCase("failed")) {
                myHolder.share.setVisibility(View.GONE);
                myHolder.viewBill.setVisibility(View.GONE);
                myHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
            } else if (report.getStatus().toLowerCase().equalsIgnoreCase("pending")) {
                myHolder.share.setVisibility(View.GONE);
                myHolder.viewBill.setVisibility(View.GONE);
                myHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorOrangeLight));
            } else {
                myHolder.share.setVisibility(View.GONE);
                myHolder.viewBill.setVisibility(View.GONE);
                myHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
            }
            myHolder.status.setText(report.getStatus());
            myHolder.operatorName.setText(report.getOperator());
            myHolder.rechargeNo.setText(report.getRechargeMobile());
            myHolder.transactonId.setText(report.getTransactionId());
            myHolder.liveId.setText(report.getLiveID());
            myHolder.userName.setText(report.getUsername());
            myHolder.date.setText(new Utility().formatedDate(report.getEntrydate()));


            // Only a dispute status of exactly 1 shows the dispute button; 0 or any other value
            // hides it.
            if (report.getDisputestatus() == 1) {
                myHolder.disputeView.setVisibility(View.VISIBLE);
            } else {
                myHolder.disputeView.setVisibility(View.GONE);
            }


            // Listeners are set again on every bind and replace those of the row the holder showed
            // before, so each lambda acts on this row's report.
            myHolder.viewBill.setOnClickListener(view -> {
                if(report.getViewBill()!=null && URLUtil.isValidUrl(report.getViewBill())) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(report.getViewBill())));
                } else if (report.getTransactionId() != null && !report.getTransactionId().isEmpty()) {
                    // The transaction id is appended to the fixed base URL, so an id "T1" opens
                    // viewBillUrl followed by "T1".
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationConstant.INSTANCE.viewBillUrl+report.getTransactionId())));
                }
            });
            // On success, the list item's dispute status is set to 0 so a later rebind keeps the
            // button hidden. The holder's button is also hidden right away if it still shows this
            // report. On error nothing
            // changes and the button stays available.
            myHolder.disputeView.setOnClickListener(view -> ApiHitUtils.INSTANCE.DisputeRequestAdd(mContext,report.getTransactionId(), position,new ApiHitUtils.ApiCallBack(){

                @Override
                public void onSucess(Object result) {
                    report.setDisputestatus(0);
                    // The adapter position is read again when the reply arrives, because the
                    // holder may have been reused for another row or the list may have shrunk in
                    // the meantime. The identity check (==) confirms the holder still shows this
                    // same record.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION && current < operatorList.size() && operatorList.get(current) == report) {
                        ((MyViewHolder) holder).disputeView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String msg) {

                }
            }));



            // Glide first shows a thumbnail at half the target size, then the full operator logo,
            // using the app's shared rectangle image options.
            Glide.with(mContext).load(report.getOperatorLogo()).thumbnail(0.5F).apply(MyApplication.optionsRectangleImage).into(myHolder.opImage);


            // Repeat shows only for a non-empty operator type other than "Vehicle Insurance" (case
            // ignored). A null or empty type hides it.
            if(report.getOperatorType()!=null && !report.getOperatorType().isEmpty() && !report.getOperatorType().equalsIgnoreCase("Vehicle Insurance"))
            {
                myHolder.repeatTop.setVisibility(View.VISIBLE);
            }
            else
            {
                myHolder.repeatTop.setVisibility(View.GONE);
            }
            // Share passes the whole record to the share screen under the key "Report". SINGLE_TOP
            // stops a second copy of that screen from being stacked if it is already on top.
            myHolder.share.setOnClickListener(view1 -> mContext.startActivity(new Intent(mContext, RechargeReportSahreActivity.class).putExtra("Report",report).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
            // This cast is why the adapter must be built with a RechargeReportActivity. The host
            // receives the report to repeat the recharge.
            myHolder.repeatTop.setOnClickListener(view1 -> ((RechargeReportActivity)mContext).Repeat(report));


        }


    }


    @Override
    public int getItemViewType(int position) {
        // Null entries are shown as the loading view
        return operatorList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return operatorList != null ? operatorList.size() : 0;
    }

     class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView amount, status, repeatTop, share, balAmount, operatorName, rechargeNo,
                transactionIdLabel, transactonId, liveIdLabel,liveId,userNameLabel,userName,date,repeatBottom;
        private AppCompatImageView opImage;

         View transactionIdView,disputeView;
         LinearLayout liveIdView,userNameView;
         private AppCompatTextView viewBill;

        public MyViewHolder(View view) {
            super(view);
            disputeView=view.findViewById(R.id.disputeView);
            amount = view.findViewById(R.id.amount);
            status = view.findViewById(R.id.status);
            balAmount = view.findViewById(R.id.balAmount);
            opImage = view.findViewById(R.id.opImage);
            operatorName = view.findViewById(R.id.operatorName);
            rechargeNo = view.findViewById(R.id.rechargeNo);
            repeatTop = view.findViewById(R.id.repeatTop);
            // Made visible on creation; onBindViewHolder then sets the final visibility from the
            // operator type.
            repeatTop.setVisibility(View.VISIBLE);
            share = view.findViewById(R.id.share);


            viewBill = view.findViewById(R.id.viewBill);


            transactionIdView = view.findViewById(R.id.transactionIdView);
            transactionIdLabel = view.findViewById(R.id.transactionIdLabel);
            transactonId = view.findViewById(R.id.transactonId);
            liveIdView = view.findViewById(R.id.liveIdView);
            liveIdLabel = view.findViewById(R.id.liveIdLabel);
            liveId = view.findViewById(R.id.liveId);
            userNameView = view.findViewById(R.id.userNameView);
            userNameLabel = view.findViewById(R.id.userNameLabel);
            userName = view.findViewById(R.id.userName);
            date = view.findViewById(R.id.date);
            repeatBottom = view.findViewById(R.id.repeatBottom);

        }
    }
    /**
     * Holds the loader layout only; onBindViewHolder binds no data to it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }
}
