/*
 * Lists payment modes in a RecyclerView, one row per PaymentModeList, showing its name, a charges
 * label and an image loaded with Glide. A tap on a row calls paymentTypeClick on the hosting
 * AddFundActivity with that row's item, and does nothing under any other context.
 */
package com.melvevia.moneyfy.PayoutManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.PaymentModeList;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.ArrayList;

public class GatewayTypeAdapter extends RecyclerView.Adapter<GatewayTypeAdapter.MyViewHolder> {

    private ArrayList<PaymentModeList> operatorList;
    private Context mContext;


    /**
     * Keeps the caller's list by reference, so the caller's changes show after it notifies the
     * adapter.
     */
    public GatewayTypeAdapter(ArrayList<PaymentModeList> operatorList, Context mContext) {
        this.operatorList = operatorList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gateway_type, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PaymentModeList listDto = operatorList.get(position);
        holder.name.setText(listDto.getName());
        String charges;
        // Charges containing "Flat" have that word removed and the rupees string put in front, so
        // "Flat50" shows as the rupees string, a space and "50". Other values are shown unchanged.
        if (listDto.getCharges().contains("Flat")) {
             charges = mContext.getResources().getString(R.string.rupees) + " " +listDto.getCharges().replace("Flat","");
        } else {
            charges = listDto.getCharges() + "";
        }
        holder.charges.setText("Charges : " + charges);
        // A new listener is set on each bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (mContext instanceof AddFundActivity){
                ((AddFundActivity) mContext).paymentTypeClick(listDto);
            }
        });
        // thumbnail(0.5f) loads a half-size version of the image first, shown until the full image
        // arrives.
        Glide.with(mContext)
                .load(listDto.getIMG())
                .thumbnail(0.5f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return operatorList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public TextView charges;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            image = (ImageView) view.findViewById(R.id.image);
            charges = (TextView) view.findViewById(R.id.charges);

        }
    }

}
