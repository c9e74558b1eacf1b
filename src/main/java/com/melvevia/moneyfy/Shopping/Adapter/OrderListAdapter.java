/*
 * Renders each OrderList as a card showing order number, date, payable and order amounts, shipping
 * and a coloured status label, with a nested RecyclerView of sub-orders. The status text is
 * matched by substring in a fixed order: cancel, out of stock, unable and undelivered cases get
 * red, then "Delivered" green, "Out for Delivery" yellow and "Order Placed" grey, and anything
 * else grey with the status image hidden. Each holder gets a CustomLinearLayoutManager once when
 * it is created, and each bind gives its inner list a new OrderSubListAdapter.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.OrderList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.CustomLinearLayoutManager;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    private Activity mContext;
    private ArrayList<OrderList> orderList;
ImageView arrowImage;
    private PopupWindow popup;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    private Dialog dialog;
    RecyclerView visibleRecyclerView;
    ArrayList<String> quantityArray;

    public OrderListAdapter(Activity context, ArrayList<OrderList> moviesList) {
        this.orderList = moviesList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list_item, parent, false);
        return new MyViewHolder(itemView);
    }
    int resourceId = 0;
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final OrderList mModel = orderList.get(position);
        holder.orderNo.setText(mModel.getOrderNo());
        holder.orderDate.setText(mModel.getEntryDate() + "");
        holder.priceText.setText("Payable Amount: \u20B9 " + mModel.getAmount());
        holder.orderAmount.setText("\u20B9 " + mModel.getOrderAmount());
        holder.shippingAmount.setText(mModel.getShippingAmount());
        holder.orderStatus.setText(mModel.getStatusType() + "");
        // Reset on every bind because holders are reused: only the last branch below hides the
        // image, and without this a reused holder would keep it hidden.
        holder.statusImage.setVisibility(View.VISIBLE);

        // contains is case-sensitive and the branches are checked in order, so the first match
        // wins. "Out for Delivery" doesn't contain "Delivered" and reaches the yellow branch.
        // "Undelivered" is caught by the red branch first, and a lower-case "delivered" would fall
        // to the default. getStatusType must not be null here, unlike the concatenation two lines
        // above, which turns null into "null".
        if (mModel.getStatusType().contains("Cancel") || mModel.getStatusType().contains("Out of Stock")
                || mModel.getStatusType().contains("Unable") || mModel.getStatusType().contains("Undelivered")) {
            holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
            holder.orderStatus.setBackgroundResource(R.drawable.rounded_red_border);
        } else if (mModel.getStatusType().contains("Delivered")) {
            holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
            holder.orderStatus.setBackgroundResource(R.drawable.rounded_green_border);
        } else if (mModel.getStatusType().contains("Out for Delivery")) {
            holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.colorYellow));
            holder.orderStatus.setBackgroundResource(R.drawable.rounded_yellow_border);
        } else if (mModel.getStatusType().contains("Order Placed")) {
            holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            holder.orderStatus.setBackgroundResource(R.drawable.rounded_border_grey);
        }  else {
            holder.statusImage.setVisibility(View.GONE);
            holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            holder.orderStatus.setBackgroundResource(R.drawable.rounded_border_grey);
        }

        // A new sub-adapter per bind gives a reused holder the current order's sub-orders rather
        // than those of the row it last showed.
        holder.recyclerView.setAdapter(new OrderSubListAdapter(mContext, mModel.getSubOrderList()));
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    /**
     * Looks up each child view once per inflated row, so binding doesn't search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        private LinearLayout orderNoView;
        private AppCompatTextView orderNo, paymentType;
        private TextView orderStatus;
        private LinearLayout orderDateView;
        private AppCompatTextView orderDate;
        private LinearLayout placeOrderDateView;
        private AppCompatTextView placeOrderDate;
        private LinearLayout priceDetailView;
        private LinearLayout amountView;
        private TextView priceText, mrpText, orderAmount;
        private LinearLayout shippingAmountView;
        private TextView shippingPriceText;
        private TextView shippingAmount;
        private LinearLayout discountView;
        private TextView discountText;
        private LinearLayout orderActionBtnView;
        private AppCompatTextView cancelOrderBtn, payOrderBtn;
        private RecyclerView recyclerView;
        AppCompatImageView deleteIcon,statusImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            orderNoView = itemView.findViewById(R.id.orderNoView);
            orderNo = itemView.findViewById(R.id.orderNo);
            paymentType = itemView.findViewById(R.id.paymentType);
            orderStatus = itemView.findViewById(R.id.orderStatus);
            orderDateView = itemView.findViewById(R.id.orderDateView);
            orderDate = itemView.findViewById(R.id.orderDate);
            placeOrderDateView = itemView.findViewById(R.id.placeOrderDateView);
            placeOrderDate = itemView.findViewById(R.id.placeOrderDate);
            priceDetailView = itemView.findViewById(R.id.priceDetailView);
            amountView = itemView.findViewById(R.id.amountView);
            priceText = itemView.findViewById(R.id.priceText);
            mrpText = itemView.findViewById(R.id.mrpText);
            orderAmount = itemView.findViewById(R.id.orderAmount);
            shippingAmountView = itemView.findViewById(R.id.shippingAmountView);
            shippingPriceText = itemView.findViewById(R.id.shippingPriceText);
            shippingAmount = itemView.findViewById(R.id.shippingAmount);
            discountView = itemView.findViewById(R.id.discountView);
            discountText = itemView.findViewById(R.id.discountText);
            orderActionBtnView = itemView.findViewById(R.id.orderActionBtnView);
            cancelOrderBtn = itemView.findViewById(R.id.cancelOrderBtn);
            payOrderBtn = itemView.findViewById(R.id.payOrderBtn);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            statusImage = itemView.findViewById(R.id.statusImage);

            // The layout manager is set here rather than in onBindViewHolder because a
            // RecyclerView keeps it across adapter swaps.
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        }
    }
}
