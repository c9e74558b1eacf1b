/*
 * Shows the result screen after a shopping order or a wallet top-up. onCreate reads the intent
 * extras (success and add-fund flags, the final-submit, place-order and cart responses, and the
 * gateway transaction id), binds the views, starts the two banners and fills the status, payment
 * breakdown and address through setUiData. Sharing goes from the permission check to shareit,
 * which renders mainContainer to a bitmap, then to saveBitmap, which writes it to external
 * storage, and finally to sendMail, which opens a share chooser. The banner helper created in
 * setBanner is then driven by the pause, resume and destroy callbacks.
 */
package com.melvevia.moneyfy.Shopping.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.melvevia.moneyfy.Api.Object.CartAddress;
import com.melvevia.moneyfy.Api.Response.CartDetailResponse;
import com.melvevia.moneyfy.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.moneyfy.Api.Response.PlaceOrderResponse;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.RunTimePermissionCheck;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShoppingStatusActivity extends AppCompatActivity {
    /**
     * isSuccess selects the green or red status and decides which response supplies the order
     * number; isAddFund switches the texts to top-up wording and hides the order-list link.
     */
    boolean isSuccess, isAddFund;
    /**
     * Read only on the success path, for the order date and order number.
     */
    FinalSubmitOrderResponse mFinalSubmitOrderResponse;
    /**
     * May be null; every payment row and the total check it before use, and when it is null the
     * rows are hidden.
     */
    CartDetailResponse mCartDetailResponse;
    /**
     * Read on both paths (order number on failure, transaction id always), so the caller must
     * always pass the "OrderResponse" extra.
     */
    PlaceOrderResponse mPlaceOrderResponse;
    private Utility mUtility;
    /**
     * Shown in the gateway row only when it is non-null and non-empty and the gateway amount is
     * nonzero.
     */
    private String paytmTxnId;
    private RunTimePermissionCheck mRunTimePermissionCheck;
    private LinearLayout scrollContainer, mainContainer, statusBg;
    private AppCompatImageView ivStatusIcon;
    private AppCompatTextView tvStatusMsg, tvNotice, tvStatusTime, tvShopType;
    private RelativeLayout operatorView;
    private AppCompatImageView tvImage;
    private AppCompatTextView tvShopingTitle, tvOrderId, tvOrderTime, viewOrders, tvAmount;
    private LinearLayout transactionIdView;
    private AppCompatTextView tvTransactionId, tvCopy;
    private LinearLayout offerView;
    private LinearLayout offerCodeDetailView;
    private AppCompatTextView offerCodeTv, offerCodeStatus, offerNameTv, offerShortDescTv;
    private RelativeLayout moneyfyWalletView;
    private AppCompatImageView ivMoneyfywalletIcon;
    private AppCompatTextView tvMoneyfywalletTitle, tvMoneyfywalletAmount;
    private RelativeLayout cashbackWalletView;
    private AppCompatImageView ivCashbackwalletIcon;
    private AppCompatTextView tvCashbackwalletTitle, tvCashbackwalletAmount;
    private RelativeLayout paytmWalletView;
    private AppCompatImageView ivPaytmIcon;
    private AppCompatTextView tvPaytmTitle, tvPaytmTxnId, tvPaytmAmount;
    private AppCompatTextView tvTotalTitle, tvTotalAmount;
    private LinearLayout addressView;
    private LinearLayout shippingAddressView;
    private AppCompatTextView nameShipping, addressTypeShipping, addressShipping, contactShippingTitle, contactShipping, emailShippingTitle, emailShipping;
    private LinearLayout bottomBtnView;
    private AppCompatTextView btnDone, btnShare;
     /**
      * Created in setBanner during onCreate; onPause, onResume and onDestroy dereference it, so it
      * must be set before those callbacks run.
      */
     BannerUtils mBannerUtils;
     private RelativeLayout adContainer1, adContainer2;
    NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_status);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        mUtility = new Utility();
        mRunTimePermissionCheck = new RunTimePermissionCheck();
        paytmTxnId = getIntent().getStringExtra("PaytmTxnId");
        isSuccess = getIntent().getBooleanExtra("IsSuccess", false);
        mFinalSubmitOrderResponse = (FinalSubmitOrderResponse) getIntent().getSerializableExtra("FinalSubmitOrderResponse");
        mCartDetailResponse = (CartDetailResponse) getIntent().getSerializableExtra("CartData");
        mPlaceOrderResponse = (PlaceOrderResponse) getIntent().getSerializableExtra("OrderResponse");
        isAddFund = getIntent().getBooleanExtra("AddFund", false);
        // findViews must run before setUiData and the listener setup below, because both read the
        // view fields it assigns.
        findViews();
        setBanner();
        setUiData();

        // Copies whatever the transaction-id view shows at click time, which setUiData took from
        // the place-order response.
        tvCopy.setOnClickListener(view -> setClipboard(tvTransactionId.getText().toString()));

        // Returns RESULT_OK to the caller whether the transaction succeeded or failed, the same as
        // the back button.
        btnDone.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });

        btnShare.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M on, sharing needs all three runtime permissions. If any one is
                // missing, the helper requests them, and onRequestPermissionsResult resumes the
                // share. Below M they are granted at install, so shareit runs directly.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareit();
                } else {
                    mRunTimePermissionCheck.checkPhonePermission(this);
                }
            } else {
                shareit();
            }
        });

        // FLAG_ACTIVITY_SINGLE_TOP reuses an OrderListActivity that is already at the top of the
        // task instead of stacking a second copy.
        viewOrders.setOnClickListener(view -> startActivity(new Intent(ShoppingStatusActivity.this, OrderListActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }


    /**
     * Binds every view field, including the two ad containers, by id. Each later method assumes
     * these fields are set.
     */
    private void findViews() {
        adContainer1 = (RelativeLayout) findViewById(R.id.adContainer1);
        scrollContainer = (LinearLayout) findViewById(R.id.scrollContainer);
        mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
        statusBg = (LinearLayout) findViewById(R.id.statusBg);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        ivStatusIcon = (AppCompatImageView) findViewById(R.id.iv_statusIcon);
        tvStatusMsg = (AppCompatTextView) findViewById(R.id.tv_statusMsg);
        tvNotice = (AppCompatTextView) findViewById(R.id.tv_notice);
        tvStatusTime = (AppCompatTextView) findViewById(R.id.tv_statusTime);
        tvShopType = (AppCompatTextView) findViewById(R.id.tv_ShopType);
        operatorView = (RelativeLayout) findViewById(R.id.operatorView);
        tvImage = (AppCompatImageView) findViewById(R.id.tv_image);
        tvShopingTitle = (AppCompatTextView) findViewById(R.id.tv_shopingTitle);
        tvOrderId = (AppCompatTextView) findViewById(R.id.tv_order_id);
        tvOrderTime = (AppCompatTextView) findViewById(R.id.tv_order_time);
        viewOrders = (AppCompatTextView) findViewById(R.id.viewOrders);
        tvAmount = (AppCompatTextView) findViewById(R.id.tv_amount);
        transactionIdView = (LinearLayout) findViewById(R.id.transactionIdView);
        tvTransactionId = (AppCompatTextView) findViewById(R.id.tv_transaction_id);
        tvCopy = (AppCompatTextView) findViewById(R.id.tv_copy);
        offerView = (LinearLayout) findViewById(R.id.offerView);
        offerCodeDetailView = (LinearLayout) findViewById(R.id.offerCodeDetailView);
        offerCodeTv = (AppCompatTextView) findViewById(R.id.offerCodeTv);
        offerCodeStatus = (AppCompatTextView) findViewById(R.id.offerCodeStatus);
        offerNameTv = (AppCompatTextView) findViewById(R.id.offerNameTv);
        offerShortDescTv = (AppCompatTextView) findViewById(R.id.offerShortDescTv);
        moneyfyWalletView = (RelativeLayout) findViewById(R.id.moneyfyWalletView);
        ivMoneyfywalletIcon = (AppCompatImageView) findViewById(R.id.iv_moneyfywalletIcon);
        tvMoneyfywalletTitle = (AppCompatTextView) findViewById(R.id.tv_moneyfywallet_title);
        tvMoneyfywalletAmount = (AppCompatTextView) findViewById(R.id.tv_moneyfywallet_amount);
        cashbackWalletView = (RelativeLayout) findViewById(R.id.cashbackWalletView);
        ivCashbackwalletIcon = (AppCompatImageView) findViewById(R.id.iv_cashbackwalletIcon);
        tvCashbackwalletTitle = (AppCompatTextView) findViewById(R.id.tv_cashbackwallet_title);
        tvCashbackwalletAmount = (AppCompatTextView) findViewById(R.id.tv_cashbackwallet_amount);
        paytmWalletView = (RelativeLayout) findViewById(R.id.paytmWalletView);
        ivPaytmIcon = (AppCompatImageView) findViewById(R.id.iv_paytmIcon);
        tvPaytmTitle = (AppCompatTextView) findViewById(R.id.tv_paytm_title);
        tvPaytmTxnId = (AppCompatTextView) findViewById(R.id.tv_paytm_txnId);
        tvPaytmAmount = (AppCompatTextView) findViewById(R.id.tv_paytm_amount);
        tvTotalTitle = (AppCompatTextView) findViewById(R.id.tv_total_title);
        tvTotalAmount = (AppCompatTextView) findViewById(R.id.tv_total_amount);
        addressView = (LinearLayout) findViewById(R.id.addressView);
        shippingAddressView = (LinearLayout) findViewById(R.id.shippingAddressView);
        nameShipping = (AppCompatTextView) findViewById(R.id.nameShipping);
        addressTypeShipping = (AppCompatTextView) findViewById(R.id.addressTypeShipping);
        addressShipping = (AppCompatTextView) findViewById(R.id.addressShipping);
        contactShippingTitle = (AppCompatTextView) findViewById(R.id.contactShippingTitle);
        contactShipping = (AppCompatTextView) findViewById(R.id.contactShipping);
        emailShippingTitle = (AppCompatTextView) findViewById(R.id.emailShippingTitle);
        emailShipping = (AppCompatTextView) findViewById(R.id.emailShipping);
        adContainer2 = (RelativeLayout) findViewById(R.id.adContainer2);
        bottomBtnView = (LinearLayout) findViewById(R.id.bottomBtnView);
        btnDone = (AppCompatTextView) findViewById(R.id.btn_done);
        btnShare = (AppCompatTextView) findViewById(R.id.btn_share);
    }

    @SuppressLint("SetTextI18n")
    void setUiData() {
        // tvShopType is changed only for top-ups; for orders it keeps the text from the layout.
        if (isAddFund) {
            tvShopType.setText("Fund Add Details");
        }
        if (isSuccess) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            ivStatusIcon.setImageResource(R.drawable.ic_check_mark);
            // On success a top-up shows the wallet icon and hides the order-list link, while an
            // order keeps the layout image and shows the link.
            if (isAddFund) {
                tvNotice.setText("Thank You ! Your requested amount has been" + " successfully added.");
                tvStatusMsg.setText("Transaction Successfull");
                tvShopingTitle.setText("Fund Added Successfully");
                tvImage.setImageResource(R.drawable.ic_wallet);
                viewOrders.setVisibility(View.GONE);
            } else {
                tvNotice.setText("Thank You ! Your order has been placed successfully."+"\nYour Order is on its way...");
                tvStatusMsg.setText("Transaction Successfull");
                tvShopingTitle.setText("Your Order Placed Successfully");
                viewOrders.setVisibility(View.VISIBLE);
            }
            tvStatusTime.setVisibility(View.VISIBLE);
            // The same order date fills both the header time and the order time, and the order
            // number comes from the final-submit response.
            tvStatusTime.setText(""+mFinalSubmitOrderResponse.getOrderdate());
            tvOrderTime.setText(""+mFinalSubmitOrderResponse.getOrderdate());
            tvOrderId.setText(mFinalSubmitOrderResponse.getOrderNo());

        } else {
            // On failure both time views are hidden, and the order number falls back to the
            // place-order response, because no final submit happened.
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkRed));
            ivStatusIcon.setImageResource(R.drawable.ic_cross_mark);
            if (isAddFund) {
                tvNotice.setText("Sorry, Transaction Failed" + "\nPlease try again after sometime.");
                tvStatusMsg.setText("Transaction Failed");
                tvShopingTitle.setText("Fund didn\'t added");
            } else {
                tvNotice.setText("Sorry, Transaction Failed" + "\nPlease try again after sometime.");
                tvStatusMsg.setText("Transaction Failed");
                tvShopingTitle.setText("Order Failed");
            }
            tvStatusTime.setVisibility(View.GONE);
            tvOrderTime.setVisibility(View.GONE);
            tvOrderId.setText(mPlaceOrderResponse.getOrderNo());
            viewOrders.setVisibility(View.GONE);
        }
        // Each of the three payment rows (gateway, cashback wallet, main wallet) is shown only
        // when the cart is present and its own amount is nonzero. For example, with a gateway
        // amount of 0 and a wallet amount of 150, only the main-wallet row appears, showing the
        // rupee string, a space and mUtility.formatedAmount("150").
        if (mCartDetailResponse != null &&
                mCartDetailResponse.getPaymentgatewayAmount() != 0 &&
                mCartDetailResponse.getPaymentgatewayAmount() != 0) {
            paytmWalletView.setVisibility(View.VISIBLE);
            // When there is no gateway transaction id, only the id text is hidden; the row and its
            // amount stay visible.
            if (paytmTxnId != null && !paytmTxnId.isEmpty()) {
                tvPaytmTxnId.setText("" + paytmTxnId);
            } else {
                tvPaytmTxnId.setVisibility(View.GONE);
            }
            tvPaytmAmount.setText(getString(R.string.rupees) + " " + mUtility.formatedAmount("" + mCartDetailResponse.getPaymentgatewayAmount()));
        } else {
            paytmWalletView.setVisibility(View.GONE);
        }
        if (mCartDetailResponse != null &&
                mCartDetailResponse.getPaybleAmountFromDMRWallet() != 0 &&
                mCartDetailResponse.getPaybleAmountFromDMRWallet() != 0) {
            cashbackWalletView.setVisibility(View.VISIBLE);
            tvCashbackwalletAmount.setText(getString(R.string.rupees) + " " + mUtility.formatedAmount("" +
                    mCartDetailResponse.getPaybleAmountFromDMRWallet()));
        } else {
            cashbackWalletView.setVisibility(View.GONE);
        }
        if (mCartDetailResponse != null &&
                mCartDetailResponse.getPaybleAmountFromWallet() != 0 &&
                mCartDetailResponse.getPaybleAmountFromWallet() != 0) {
            moneyfyWalletView.setVisibility(View.VISIBLE);
            tvMoneyfywalletAmount.setText(getString(R.string.rupees) + " " + mUtility.formatedAmount("" + mCartDetailResponse.getPaybleAmountFromWallet()));
        } else {
            moneyfyWalletView.setVisibility(View.GONE);
        }
        // Fills the address section before the total; the address section is hidden when the cart
        // has no address.
        setAddress();
        // Without cart data, tvAmount keeps its layout text.
        if (mCartDetailResponse != null) {
            tvAmount.setText(getString(R.string.rupees) + " " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalAmount()));
        }
        // The transaction id always comes from the place-order response, on both the success and
        // failure paths.
        tvTransactionId.setText(mPlaceOrderResponse.getTransactionId());
    }

    /**
     * Picks one address to show. With two or more entries, index 0 is taken as shipping and index
     * 1 as billing; with exactly one, that entry is billing. Shipping wins when present, then
     * billing, and otherwise the whole address section is hidden. For example, a list of size 1
     * puts its only entry into the shipping fields through the billing branch. Address type and
     * the contact and email titles are not changed here.
     */
    void setAddress() {
        CartAddress shippingAddress = null;
        CartAddress billingAddress = null;
        if (mCartDetailResponse != null && mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 1) {
            shippingAddress = mCartDetailResponse.getAddress().get(0);
            billingAddress = mCartDetailResponse.getAddress().get(1);
        } else if (mCartDetailResponse != null && mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 0) {
            billingAddress = mCartDetailResponse.getAddress().get(0);
        }
        if (shippingAddress != null) {
            nameShipping.setText(shippingAddress.getUserName());
            addressShipping.setText(shippingAddress.getCombineAddress());
            contactShipping.setText(shippingAddress.getMobile());
            emailShipping.setText(shippingAddress.getEmail());
        } else if (billingAddress != null) {
            nameShipping.setText(billingAddress.getUserName());
            addressShipping.setText(billingAddress.getCombineAddress());
            contactShipping.setText(billingAddress.getMobile());
            emailShipping.setText(billingAddress.getEmail());
        } else {
            addressView.setVisibility(View.GONE);
        }
    }


    /**
     * Below HONEYCOMB the legacy text clipboard is used; otherwise a plain-text ClipData labelled
     * "Transaction Id" becomes the primary clip. The toast is shown only after the copy call
     * returns, and any exception skips it with no other effect.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("ObsoleteSdkInt")
    private void setClipboard(String text) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = ClipData.newPlainText("Transaction Id", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(ShoppingStatusActivity.this, "Text Copied to clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the result to the permission helper with a callback that calls shareit. The
     * callback's own parameter is not read, and it is separate from the isSuccess field.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRunTimePermissionCheck.onRequestPermissionsResult(ShoppingStatusActivity.this, requestCode, permissions, grantResults, isSuccess -> shareit());
    }

    /**
     * The bitmap takes mainContainer's current width and height, so this must run after layout; a
     * width or height of zero makes createBitmap throw. ARGB_8888 uses 4 bytes per pixel, so a
     * 1080 by 2000 view needs about 8.6 MB.
     */
    public void shareit() {
        Bitmap b = Bitmap.createBitmap(mainContainer.getWidth(), mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Re-laying the container at the origin makes draw paint it from the canvas's top-left
        // corner at its current size.
        mainContainer.layout(0, 0, mainContainer.getWidth(), mainContainer.getHeight());
        mainContainer.draw(c);
        saveBitmap(b);
    }

    /**
     * Writes the rendered receipt to the root of external storage under a name of eight date
     * digits, an underscore and six time digits. Two saves within the same second produce the same
     * path, and FileOutputStream overwrites the earlier file.
     */
    public void saveBitmap(Bitmap bitmap) {
        Log.v("first", "first");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + timeStamp + ".jpg";
        File imageFile = new File(imagePath);
        FileOutputStream fout;
        try {
            fout = new FileOutputStream(imageFile);
            // The bitmap is encoded as PNG; PNG encoding is lossless, so Android ignores the
            // quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            Log.v("first", "second");
            // Sharing starts only after the file was written and closed. On IOException nothing is
            // shared and a short message is shown.
            sendMail(imagePath);
        } catch (IOException ignored) {
            Toast.makeText(ShoppingStatusActivity.this, "Unable to save receipt for sharing", Toast.LENGTH_LONG).show();
        }
    }

    public void sendMail(String path) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Receipt");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Receipt");
        emailIntent.setType("image/png");
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        startActivity(Intent.createChooser(emailIntent, "Share via..."));
    }

    /**
     * Creates the banner helper and looks both ad containers up again by id. The top container
     * gets a normal banner and the bottom one a random banner.
     */
    @SuppressLint("VisibleForTests")
    void setBanner() {
            mBannerUtils = new BannerUtils(this);
            RelativeLayout adContainer1 = findViewById(R.id.adContainer1);
        RelativeLayout adContainer2 = findViewById(R.id.adContainer2);
        mBannerUtils.NormalBanner(adContainer1, null);
        mBannerUtils.RandomBanner(adContainer2, null);
    }

    /**
     * Sets RESULT_OK like the Done button, so the caller gets the same result for back, Done,
     * success and failure.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Pauses the banners before the activity itself pauses.
     */
    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    /**
     * Releases the banner helper before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Resumes the banners only after the activity has resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }
}
