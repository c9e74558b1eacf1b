/*
 * Binds cart items to rows, each with image, name, weight, price and quantity, and lets the user
 * change a row's quantity. The type string given to the constructor decides, per holder, whether
 * the delete icon and tappable quantity view show ("Cart", any case) or only a plain quantity
 * label. Tapping the quantity view opens a PopupWindow that lists the R.array.quantity strings
 * through ChooseQuantityListAdapter; picking any entry but the last parses it and reports it
 * through QuantityUpdate, while the last entry opens a dialog for a typed quantity. Delete taps go
 * to a listener held in a static field, which all instances share.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.CartDetail;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.ProductDetailActivity;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {

    private Activity mContext;
    private ArrayList<CartDetail> orderList;
    /**
     * Being static, a call to setOnDeleteClickListener on any instance replaces the listener for
     * every CartListAdapter. It must be set before a delete icon is tapped, because onClick calls
     * it directly.
     */
    private static DeleteClickListner mDeleteClickListner;
    /**
     * Read in each holder's constructor with equalsIgnoreCase, so it must not be null.
     */
    String type;

    private PopupWindow popup;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    private Dialog dialog;
    QuantityUpdate mQuantityUpdate;
    /**
     * Positions in this list are the positions ChooseQuantityListAdapter reports back; the last
     * position means "enter a custom quantity".
     */
    ArrayList<String> quantityArray;

    public CartListAdapter(Activity context, ArrayList<CartDetail> moviesList, String type, QuantityUpdate mQuantityUpdate) {
        this.orderList = moviesList;
        this.mContext = context;
        this.mQuantityUpdate = mQuantityUpdate;
        this.type = type;

        String[] stringArray = mContext.getResources().getStringArray(R.array.quantity);
        this.quantityArray = new ArrayList<>(Arrays.asList(stringArray));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_order_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the click lambdas below can capture this row's item.
        final CartDetail mModel = orderList.get(position);
        holder.tvDescription.setText(mModel.getName());
        holder.qtyTxt.setText("Qty: " + mModel.getQty());
        holder.qtyTxtNormal.setText("Qty: " + mModel.getQty());
        holder.subDescription.setText(mModel.getWeight() + "");
        holder.tvOrignalPrice.setText("\u20B9 " + mModel.getAmount());

        Glide.with(mContext).load(mModel.getImage1())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.ivProductImage);


        // The position and the current quantity text are captured at bind time; the text is looked
        // up in quantityArray so the popup can highlight the current choice.
        holder.quantityView.setOnClickListener(view ->
                showQuantityPopupMenu(view, position, mModel.getQty() + ""));

        // FLAG_ACTIVITY_SINGLE_TOP reuses ProductDetailActivity when it is already on top of the
        // task instead of stacking a second copy.
        holder.itemView.setOnClickListener(view -> {
            Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
            mIntent.putExtra("Title", mModel.getName());
            mIntent.putExtra("ProductId", mModel.getProductId() + "");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(mIntent);
        });

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View itemView;
        private RelativeLayout llMainCat;
        private ImageView ivProductImage;
        private TextView tvDescription, subDescription;
        private LinearLayout priceView;
        private TextView tvOrignalPrice, tvMrp, tvTotalDiscount, tvShipping, tvDeleivery;
        private LinearLayout actionView;
        private AppCompatImageView deleteIcon;
        private LinearLayout quantityView, quantityViewNormal;
        private AppCompatTextView qtyTxt, qtyTxtNormal;
        private TextView discountLabel;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            llMainCat = itemView.findViewById(R.id.ll_main_cat);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvDescription = itemView.findViewById(R.id.tv_description);
            subDescription = itemView.findViewById(R.id.subDescription);
            priceView = itemView.findViewById(R.id.priceView);
            tvOrignalPrice = itemView.findViewById(R.id.tv_orignal_price);
            tvMrp = itemView.findViewById(R.id.tv_mrp);
            tvTotalDiscount = itemView.findViewById(R.id.tv_total_discount);
            tvShipping = itemView.findViewById(R.id.tv_shipping);
            tvDeleivery = itemView.findViewById(R.id.tv_deleivery);
            actionView = itemView.findViewById(R.id.actionView);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            deleteIcon.setOnClickListener(this);
            quantityView = itemView.findViewById(R.id.quantityView);
            quantityViewNormal = itemView.findViewById(R.id.quantityViewNormal);
            qtyTxt = itemView.findViewById(R.id.qtyTxt);
            qtyTxtNormal = itemView.findViewById(R.id.qtyTxtNormal);
            discountLabel = itemView.findViewById(R.id.discount_label);

            // Visibility is fixed once per holder, not on each bind, since type never changes
            // after construction.
            if (type.equalsIgnoreCase("Cart")) {
                deleteIcon.setVisibility(View.VISIBLE);
                quantityView.setVisibility(View.VISIBLE);
                quantityViewNormal.setVisibility(View.GONE);
            } else {
                deleteIcon.setVisibility(View.GONE);
                quantityView.setVisibility(View.GONE);
                quantityViewNormal.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the holder's current position, or RecyclerView.NO_POSITION
            // (-1) if the row is no longer in the adapter.
            mDeleteClickListner.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnDeleteClickListener(DeleteClickListner mDeleteClickListner) {
        CartListAdapter.mDeleteClickListner = mDeleteClickListner;
    }

    @SuppressLint("WrongConstant")
    void showQuantityPopupMenu(View v, final int positionParent, String quantity) {
        // The field is replaced on each call, so the choice callback dismisses the popup opened
        // most recently.
        popup = new PopupWindow(mContext);
        View view = mContext.getLayoutInflater().inflate(R.layout.dialog_order_quantity, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayout ll = view.findViewById(R.id.view);

        // Makes the popup content as wide as the tapped quantity view, which must already be
        // measured; it is, since the user has just tapped it.
        ll.getLayoutParams().width = v.getMeasuredWidth();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // indexOf finds the entry equal to the quantity text; if that text isn't in the array, the
        // first entry is highlighted.
        int selectdPosition = 0;
        if (quantityArray.contains(quantity))
            selectdPosition = quantityArray.indexOf(quantity);

        mChooseQuantityListAdapter = new ChooseQuantityListAdapter(mContext, quantityArray, selectdPosition,
                new ChooseQuantityListAdapter.ClickListner() {
                    @Override
                    public void onItemClick(int pos, String data, View view) {
                        if (popup != null) {
                            popup.dismiss();
                        }
                        // the last entry lets the user type a custom quantity
                        if (pos == (quantityArray.size() - 1)) {
                            showQuantityDialog(positionParent);
                        } else {
                            if (mQuantityUpdate != null)
                                mQuantityUpdate.success(positionParent, Integer.parseInt(data));
                        }
                    }
                });
        recyclerView.setAdapter(mChooseQuantityListAdapter);

        popup.setContentView(view);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final int[] location_ = new int[2];
        // The popup is placed from the view's screen coordinates, moved up and left by the dp_5
        // dimension.
        v.getLocationOnScreen(location_);
        popup.showAtLocation(v, Gravity.NO_GRAVITY,
                (int) (location_[0] - mContext.getResources().getDimension(R.dimen.dp_5)),
                (int) (location_[1] - mContext.getResources().getDimension(R.dimen.dp_5)));

        popup.showAsDropDown(v);
    }

    /**
     * Asks for a typed quantity for the row at pos and sends it to QuantityUpdate.
     */
    void showQuantityDialog(final int pos) {
        try {
            // Returning while a dialog is still up keeps a second tap from stacking another dialog
            // over it.
            if (dialog != null && dialog.isShowing())
                return;

            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.dialog_enter_quantity, null);
            final TextView cancelBtn = view.findViewById(R.id.cancel);
            final EditText quantityEt = view.findViewById(R.id.quantityEt);
            TextView submitBtn = view.findViewById(R.id.submit);

            dialog = new Dialog(mContext);
            // Back and outside taps are ignored, so only the cancel and submit buttons close the
            // dialog.
            dialog.setCancelable(false);
            dialog.setContentView(view);
            // A transparent window background lets the inflated layout's own shape and background
            // show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            cancelBtn.setOnClickListener(v -> {
                dialog.dismiss();
            });

            submitBtn.setOnClickListener(view1 -> {
                // Empty or unparsable input keeps the dialog open with an error. Otherwise the
                // dialog closes before the parsed quantity is reported.
                if (TextUtils.isEmpty(quantityEt.getText())) {
                    quantityEt.setError("Field can't be empty");
                } else {
                    int newQty;
                    try {
                        newQty = Integer.parseInt(quantityEt.getText().toString());
                    } catch (NumberFormatException e) {
                        quantityEt.setError("Invalid quantity");
                        return;
                    }
                    dialog.dismiss();
                    if (mQuantityUpdate != null) {
                        mQuantityUpdate.success(pos, newQty);
                    }
                }

            });

            // Any exception thrown while the dialog is built or shown is caught below, so the
            // row's quantity stays as it was.
            dialog.show();
        } catch (Exception e) {
        }
    }

    public interface DeleteClickListner {
        void onItemClick(int pos, View v);
    }

    public interface QuantityUpdate {
        /**
         * Receives the adapter position of the row and the chosen quantity, either parsed from a
         * list entry or typed.
         */
        void success(int pos, int newQty);
    }
}
