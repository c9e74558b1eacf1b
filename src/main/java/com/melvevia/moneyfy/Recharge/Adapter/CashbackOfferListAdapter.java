/*
 * Binds a list of recharge cashback offers into cards. Each card shows the offer name, operator,
 * short description, an offer image and an operator icon loaded with Glide. The adapter depends on
 * CashBackOfferActivity: it casts its context to that activity so the activity can fill each
 * card's ad container and open the offer detail dialog on tap. The list is kept by reference, so
 * changes to it appear only after the caller notifies the adapter.
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.RechargeofferReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.CashBackOfferActivity;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class CashbackOfferListAdapter extends RecyclerView.Adapter<CashbackOfferListAdapter.MyViewHolder> {

    /**
     * The same list object that was passed to the constructor. Adapter positions index it
     * directly.
     */
    private List<RechargeofferReport> mList;

    public interface ClickListner {
        void onItemClick(int mainPosition, int subPosition, String screenName, View mView);
    }

    private ClickListner mClickListner;
    private Context mContext;

    /**
     * Looks up the card's views once per inflated row, so binding only sets their values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView categoryName;
        private RelativeLayout adContainer;
        private CardView adParentView;

        private AppCompatTextView appName, appDetailText, shortdescription;
        private AppCompatImageView image, icon;


        public MyViewHolder(View view) {
            super(view);
            itemView = view;

            adParentView = (CardView) view.findViewById(R.id.adView);
            adContainer = (RelativeLayout) view.findViewById(R.id.adContainer);

            image = (AppCompatImageView) view.findViewById(R.id.image);
            icon = (AppCompatImageView) view.findViewById(R.id.icon);
            appName = (AppCompatTextView) view.findViewById(R.id.appName);
            appDetailText = (AppCompatTextView) view.findViewById(R.id.appDetailText);
            shortdescription = view.findViewById(R.id.shortdescription);
        }
    }


    /**
     * The context must be a CashBackOfferActivity, because onBindViewHolder casts it; any other
     * context type throws ClassCastException on the first bind.
     */
    public CashbackOfferListAdapter(Context mcontext, List<RechargeofferReport> moviesList) {
        this.mList = moviesList;
        this.mContext = mcontext;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_cashback_offer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RechargeofferReport mAppDetail = mList.get(position);

        // Concatenating "" turns each value, null included, into a String for setText.
        holder.appName.setText(mAppDetail.getOFFERNAME() + "");

        holder.appDetailText.setText(mAppDetail.getOperator() + "");
        holder.shortdescription.setText(mAppDetail.getSHORTDESCRITION() + "");


        // Both images use shared request options from MyApplication. The icon first loads a
        // thumbnail at 0.6 of full size.
        Glide.with(mContext).load(mAppDetail.getOFFERIMAGE()).apply(MyApplication.optionsRectangleImage).into(holder.image);
        Glide.with(mContext).load(mAppDetail.getOperatorImage())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.icon);


        ((CashBackOfferActivity) mContext).setAdapterBanner(holder.adContainer, holder.adParentView);

        // The lambda captures the offer for this bind, so a recycled row opens the detail dialog
        // for its current offer.
        holder.itemView.setOnClickListener(v -> {

            ((CashBackOfferActivity) mContext).showAppDetailDialog(mAppDetail);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnSubListItemClickListener(ClickListner listItemClickListener) {
        this.mClickListner = listItemClickListener;
    }


}
