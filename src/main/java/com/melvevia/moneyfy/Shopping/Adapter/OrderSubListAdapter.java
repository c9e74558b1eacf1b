/*
 * Shows the sub-orders of an order as RecyclerView rows, one per SubOrderList entry, with price
 * lines, quantity, an optional variant line and a product image loaded through Glide.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its views once. onBindViewHolder
 * then fills those cached views from the entry at the given position and attaches a click handler
 * that opens ProductDetailActivity. The adapter reads the list it was given directly, so
 * getItemCount and binding follow whatever that list holds at the time.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.SubOrderList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.ProductDetailActivity;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class OrderSubListAdapter extends RecyclerView.Adapter<OrderSubListAdapter.MyViewHolder> {
    private Activity mContext ;
    RecyclerView visibleRecyclerView;
    private Dialog dialog ;
    private PopupWindow popup;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    ImageView arrowImage;
    ArrayList<String> quantityArray;
    int resourceId = 0;
    private List<SubOrderList> orderList;
    /**
     * Keeps the caller's list by reference. The Activity is used both for Glide loads and for
     * starting the detail screen.
     */
    public OrderSubListAdapter(Activity context, List<SubOrderList> orderList) {
        this.orderList = orderList;
        this.mContext = context ;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_sub_list_item, parent, false);
        return new  MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SubOrderList item = orderList.get(position);
        // Drops ".00" from the MRP string before display, so "499.00" shows as "MRP: ₹ 499" while
        // "499.50" is shown unchanged.
        holder.mrpText.setText("MRP: ₹ " + item.getmRP().replace(".00",""));
        // The strike-through flag is OR-ed into the existing flags, so rebinding a recycled row
        // keeps it set without disturbing the other paint flags.
        holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.shippingText.setText("Shipping Charge: " + item.getShippingCharges());
        holder.orderAmount.setText("Product Amount: ₹ " + item.getOrderAmount());
        holder.totalAmount.setText("Total Amount: ₹ " + item.getTotalAmount());
        holder.titleText.setText(item.getName());
        holder.qtyTxt.setText("Qty: " + item.getQty());
        holder.priceText.setText("₹ " + (item.getUnitAmount()));
        // Both branches set visibility because rows are recycled: a row that showed a variant line
        // before must hide it when the new entry's filter is null or empty.
        if (item.getFilter() != null && !item.getFilter().isEmpty()) {
            holder.filterText.setVisibility(View.VISIBLE);
            holder.filterText.setText(item.getFilter());
        } else {
            holder.filterText.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getImage())
                .thumbnail(0.5f)
                .apply(MyApplication.optionsRectangleImage)
                .into(holder.ivProductImage);

        // The lambda captures this binding's item, and a later rebind of the same holder replaces
        // the listener, so a click refers to the entry currently shown. Entries with a null or
        // empty POS id ignore clicks. FLAG_ACTIVITY_SINGLE_TOP reuses the detail activity if it is
        // already on top of the stack instead of stacking a second copy.
        holder.itemView.setOnClickListener(view -> {
            if (item.getPosId() != null && !item.getPosId().isEmpty()) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("Title",item.getName());
                intent.putExtra("ProductId",item.getPosId());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        private RelativeLayout llMainCat;
        private ImageView ivProductImage;
        private TextView titleText, priceText , orderAmount, totalAmount , mrpText;
        private LinearLayout discountView;
        private TextView discountText, shippingText , filterText , qtyTxt;
        View itemView;
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            llMainCat = view.findViewById(R.id.ll_main_cat);
            ivProductImage = view.findViewById(R.id.iv_product_image);
            titleText = view.findViewById(R.id.tv_description);
            priceText = view.findViewById(R.id.tv_orignal_price);
            orderAmount = view.findViewById(R.id.tv_orderAmount);
            totalAmount = view.findViewById(R.id.totalAmount);
            mrpText = view.findViewById(R.id.tv_mrp);
            discountView = view.findViewById(R.id.discountView);
            discountText = view.findViewById(R.id.discountText);
            shippingText = view.findViewById(R.id.tv_shipping);
            filterText = view.findViewById(R.id.subDescription);
            qtyTxt = view.findViewById(R.id.qtyTxt);
        }

    }
}
