/*
 * Renders recharge report entries as ViewPager pages, one per RechargeReport, showing amounts,
 * status, operator, number, ids, user and date. The status string picks the status colour and
 * whether the share and view-bill actions are shown. View-bill visibility and its click handler
 * use the same rule: prefer a valid bill URL, and fall back to a URL built from the transaction
 * id. The dispute view appears when disputestatus is 1 and is hidden, with the list item's status
 * set to 0, after a successful dispute request.
 */
package com.melvevia.moneyfy.Utils.DotPagerUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportSahreActivity;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReport;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class RechargeReportPagerAdapter extends PagerAdapter {

	List<RechargeReport> imageList;
	Activity mContext;

	public RechargeReportPagerAdapter(Activity context, List<RechargeReport> imageList) {
		this.imageList = imageList;
		mContext = context;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recharge_report, viewGroup, false);


		RechargeReport report=imageList.get(position);

		AppCompatTextView amount=view.findViewById(R.id.amount);
		AppCompatTextView status=view.findViewById(R.id.status);
		AppCompatTextView balAmount=view.findViewById(R.id.balAmount);
		AppCompatImageView opImage=view.findViewById(R.id.opImage);
		AppCompatTextView operatorName=view.findViewById(R.id.operatorName);
		AppCompatTextView rechargeNo=view.findViewById(R.id.rechargeNo);
		AppCompatTextView repeatTop=view.findViewById(R.id.repeatTop);
		View transactionIdView=view.findViewById(R.id.transactionIdView);
		LinearLayout disputeView=view.findViewById(R.id.disputeView);
		AppCompatTextView transactionIdLabel=view.findViewById(R.id.transactionIdLabel);
		AppCompatTextView transactonId=view.findViewById(R.id.transactonId);
		LinearLayout liveIdView=view.findViewById(R.id.liveIdView);
		AppCompatTextView liveIdLabel=view.findViewById(R.id.liveIdLabel);
		AppCompatTextView liveId=view.findViewById(R.id.liveId);
		LinearLayout userNameView=view.findViewById(R.id.userNameView);
		AppCompatTextView userNameLabel=view.findViewById(R.id.userNameLabel);
		AppCompatTextView userName=view.findViewById(R.id.userName);
		AppCompatTextView date=view.findViewById(R.id.date);
		AppCompatTextView repeatBottom=view.findViewById(R.id.repeatBottom);
		AppCompatTextView share=view.findViewById(R.id.share);
		AppCompatTextView viewBill=view.findViewById(R.id.viewBill);

		amount.setText(mContext.getResources().getString(R.string.rupees)+" "+report.getRechargeAmount());
		balAmount.setText(mContext.getResources().getString(R.string.rupees)+" "+report.getBalanceamount());

		// Matching ignores case, so "SUCCESS" and "Success" both take this branch. Any status
		// other than success, failed or pending falls to the blue default with share and view-bill
		// hidden.
		if (report.getStatus().toLowerCase().equalsIgnoreCase("success")){
			share.setVisibility(View.VISIBLE);
			status.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
			// The bill action is shown for a valid bill URL or, failing that, a non-empty
			// transaction id, in the same order the click handler below checks them.
			if (report.getViewBill()!=null && URLUtil.isValidUrl(report.getViewBill()))
				viewBill.setVisibility(View.VISIBLE);
			else if (report.getTransactionId() != null && !report.getTransactionId().isEmpty())
				viewBill.setVisibility(View.VISIBLE);
			else
				viewBill.setVisibility(View.GONE);

		}else if (report.getStatus().toLowerCase().equalsIgnoreCase("failed")){
			share.setVisibility(View.GONE);
			viewBill.setVisibility(View.GONE);
			status.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
		}else if (report.getStatus().toLowerCase().equalsIgnoreCase("pending")){
			share.setVisibility(View.GONE);
			viewBill.setVisibility(View.GONE);
			status.setTextColor(mContext.getResources().getColor(R.color.colorOrangeLight));
		}else {
			share.setVisibility(View.GONE);
			viewBill.setVisibility(View.GONE);
			status.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		}
		status.setText(report.getStatus());
		operatorName.setText(report.getOperator());
		rechargeNo.setText(report.getRechargeMobile());
		transactonId.setText(report.getTransactionId());
		liveId.setText(report.getLiveID());
		userName.setText(report.getUsername());
		date.setText(new Utility().formatedDate(report.getEntrydate()));
		// Only a dispute status of exactly 1 shows the dispute action.
		if (report.getDisputestatus()==1)
			disputeView.setVisibility(View.VISIBLE);
		else
			disputeView.setVisibility(View.GONE);

		disputeView.setOnClickListener(view1 -> {
			// On success both the model and the view are updated, so a page rebuilt later for this
			// position also stays without the dispute action. Errors leave both unchanged.
			ApiHitUtils.INSTANCE.DisputeRequestAdd(mContext, report.getTransactionId(), position, new ApiHitUtils.ApiCallBack() {
				@Override
				public void onSucess(Object response) {
					imageList.get(position).setDisputestatus(0);
					disputeView.setVisibility(View.GONE);
				}

				@Override
				public void onError(String msg) {

				}
			});
		});
		viewBill.setOnClickListener(view1 -> {

			if (report.getViewBill()!=null && URLUtil.isValidUrl(report.getViewBill())) {

				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(report.getViewBill())));
			}else if (report.getTransactionId() != null && !report.getTransactionId().isEmpty()) {

				// Example: transaction id T123 opens viewBillUrl followed directly by T123, with
				// no separator added here.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationConstant.INSTANCE.viewBillUrl + report.getTransactionId())));
			}
		});

		// thumbnail(0.5f) first shows the logo at half its size while the full request loads.
		Glide.with(mContext)
				.load(report.getOperatorLogo())
				.thumbnail( 0.5f )
				.apply(MyApplication.optionsRectangleImage)
				.into(opImage);

		share.setOnClickListener(view1 -> {
			// The whole report is passed as the "Report" extra. FLAG_ACTIVITY_SINGLE_TOP reuses
			// the activity if it is already at the top of the task instead of starting a new
			// instance.
			mContext.startActivity(new Intent(mContext, RechargeReportSahreActivity.class).putExtra("Report",report).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		});

		// The attached view is returned as the page key, which isViewFromObject matches by
		// identity and destroyItem later removes.
		viewGroup.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
