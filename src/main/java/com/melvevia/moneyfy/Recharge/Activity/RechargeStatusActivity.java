/*
 * Shows the outcome of a recharge or bill payment that an earlier screen passed in as Intent
 * extras. onCreate copies every extra into fields. findViews binds the widgets and click handlers,
 * setUiData fills them, and setBanner starts two ad banners. The banner helper then follows
 * onResume, onPause and onDestroy. The Share button renders the main container to an image file in
 * external storage and offers it through a share chooser, asking for permissions first on newer
 * platforms. Done and Back both return RESULT_OK to the caller.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.Manifest;
import android.content.ClipData;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.moneyfy.Api.Response.RechargeRespone;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.RunTimePermissionCheck;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * setUiData dereferences mOperatorObject, mRechargeRespone, mWalletAmountObject and type without
 * null checks, so the caller must always supply the Operator, Response, WalletAmountData and Type
 * extras.
 */
public class RechargeStatusActivity extends AppCompatActivity {

    private RechargeRespone mRechargeRespone;
    private AppCompatTextView tvStatusMsg, tvRechargeType, tvNotice, tvStatusTime, tvOperator, tvNumber, tvAmount, tvTransactionId, tvCopy, tvTotalAmount, tvMoneyfywalletTitle, tvMoneyfywalletAmount, tvCashbackwalletTitle, tvCashbackwalletAmount, tvPaytmTitle, tvPaytmNumber, tvPaytmAmount, tvTotalTitle, btnDone;
    private AppCompatImageView ivStatusIcon, tvImage, ivMoneyfywalletIcon, ivCashbackwalletIcon, ivPaytmIcon;

    private OperatorObject mOperatorObject;
    private CalculateRechargeAmountResponse mWalletAmountObject;
    /**
     * The caller supplies amount as text, and it is displayed exactly as given after the rupee
     * symbol, without being parsed; number is shown as given.
     */
    private String type, amount, number;

    private LinearLayout statusBg, operatorView, transactionIdView;
    private RelativeLayout moneyfyWalletView, cashbackWalletView, paytmWalletView;
    private RunTimePermissionCheck mRunTimePermissionCheck;
    BannerUtils mBannerUtils;
    /**
     * Shown as the notice only for a successful bill payment (any type other than Prepaid or DTH),
     * and only when it is non-empty.
     */
    private String customMsg;
    /**
     * This stays false unless the caller explicitly sets the extra, because getBooleanExtra also
     * defaults to false; while false, the offer panel is hidden and the offer strings are ignored.
     */
    boolean IsOfferApplied = false;
    String OfferCode, OfferName, OfferShortDesc;
    View offerView;
    TextView offerCodeTv, offerCodeStatus, offerNameTv, offerShortDescTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);

        // Default VM policy so that file:// URIs can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        mRunTimePermissionCheck = new RunTimePermissionCheck();
        // getSerializableExtra returns null for an absent key and the cast still succeeds, so a
        // missing extra only surfaces later, when setUiData uses the object.
        mRechargeRespone = (RechargeRespone) getIntent().getSerializableExtra("Response");
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        mWalletAmountObject = (CalculateRechargeAmountResponse) getIntent().getSerializableExtra("WalletAmountData");
        type = getIntent().getStringExtra("Type");
        amount = getIntent().getStringExtra("Amount");
        number = getIntent().getStringExtra("Number");
        customMsg = getIntent().getStringExtra("CustomMsg");
        IsOfferApplied = getIntent().getBooleanExtra("IsOfferApplied", false);
        OfferCode = getIntent().getStringExtra("OfferCode");
        OfferName = getIntent().getStringExtra("OfferName");
        OfferShortDesc = getIntent().getStringExtra("OfferShortDesc");

        // The order is required: setUiData writes into the views that findViews assigns, and
        // setBanner creates mBannerUtils, which onResume, onPause and onDestroy call.
        findViews();
        setUiData();
        setBanner();
    }

    private void findViews() {
        offerView = (View) findViewById(R.id.offerView);
        offerCodeTv = (TextView) findViewById(R.id.offerCodeTv);
        offerCodeStatus = (TextView) findViewById(R.id.offerCodeStatus);
        offerNameTv = (TextView) findViewById(R.id.offerNameTv);
        offerShortDescTv = (TextView) findViewById(R.id.offerShortDescTv);

        statusBg = (LinearLayout) findViewById(R.id.statusBg);
        ivStatusIcon = (AppCompatImageView) findViewById(R.id.iv_statusIcon);
        tvStatusMsg = (AppCompatTextView) findViewById(R.id.tv_statusMsg);
        tvRechargeType = (AppCompatTextView) findViewById(R.id.tv_rechargeType);
        tvNotice = (AppCompatTextView) findViewById(R.id.tv_notice);
        tvStatusTime = (AppCompatTextView) findViewById(R.id.tv_statusTime);
        operatorView = (LinearLayout) findViewById(R.id.operatorView);
        tvImage = (AppCompatImageView) findViewById(R.id.tv_image);
        tvOperator = (AppCompatTextView) findViewById(R.id.tv_operator);
        tvNumber = (AppCompatTextView) findViewById(R.id.tv_number);
        tvAmount = (AppCompatTextView) findViewById(R.id.tv_amount);

        transactionIdView = (LinearLayout) findViewById(R.id.transactionIdView);
        tvTransactionId = (AppCompatTextView) findViewById(R.id.tv_transaction_id);
        tvCopy = (AppCompatTextView) findViewById(R.id.tv_copy);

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
        tvPaytmNumber = (AppCompatTextView) findViewById(R.id.tv_paytm_number);
        tvPaytmAmount = (AppCompatTextView) findViewById(R.id.tv_paytm_amount);

        tvTotalTitle = (AppCompatTextView) findViewById(R.id.tv_total_title);
        tvTotalAmount = (AppCompatTextView) findViewById(R.id.tv_total_amount);
        btnDone = (AppCompatTextView) findViewById(R.id.btn_done);

        // Copies the text setUiData wrote into the transaction id view, so the clipboard holds
        // exactly what the user sees.
        tvCopy.setOnClickListener(v -> {
            setClipboard(tvTransactionId.getText().toString());
        });
        // Returns the same RESULT_OK as onBackPressed, so the caller gets one outcome however the
        // user leaves this screen.
        btnDone.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        // On API 23 and above, sharing goes ahead only when phone state, camera and external write
        // permissions are all granted. Otherwise the helper asks for them, and the answer arrives
        // in onRequestPermissionsResult. Below 23 these permissions are granted at install, so
        // shareit runs at once.
        findViewById(R.id.btn_share).setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 23) {
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    shareit();
                } else {
                    mRunTimePermissionCheck.checkPhonePermission(RechargeStatusActivity.this);
                }
            } else {
                shareit();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRunTimePermissionCheck.onRequestPermissionsResult(RechargeStatusActivity.this, requestCode, permissions, grantResults, result -> shareit());
    }

    /**
     * Captures the screen as it currently looks. The bitmap takes the container's laid-out width
     * and height, and a view with zero size would make createBitmap throw. The layout call puts
     * the view at the origin, so drawing starts at the canvas corner, and the ARGB_8888 image is
     * then passed on to be saved.
     */
    public void shareit() {

        View view1 = findViewById(R.id.mainContainer);
        Bitmap bitmap = Bitmap.createBitmap(view1.getWidth(),
                view1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view1.layout(0, 0, view1.getWidth(), view1.getHeight());
        view1.draw(canvas);
        saveBitmap(bitmap);
    }

    public void saveBitmap(Bitmap bitmap) {
        Log.v("first", "first");
        // The file name is the local time down to the second. Two shares within the same second
        // get the same path, and FileOutputStream overwrites the first file.
        SimpleDateFormat dateText = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String currentDate = dateText.format(new Date());
        String imagePath = Environment.getExternalStorageDirectory().toString() + "/"
                + currentDate + ".jpg";
        File imagePDF = new File(imagePath);

        FileOutputStream fout;
        try {
            fout = new FileOutputStream(imagePDF);
            // PNG is lossless, so the quality value 100 does not change the output; the written
            // format matches the image/png type that sendMail declares.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            Log.v("first", "second");
            // Sharing starts only after the file is fully written and closed; if writing throws,
            // the error is logged, the user is told and nothing is shared.
            sendMail(imagePath);

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            Toast.makeText(this, "Unable to save receipt image", Toast.LENGTH_LONG).show();
        } catch (IOException e) {

            Log.e("GREC", e.getMessage(), e);
            Toast.makeText(this, "Unable to save receipt image", Toast.LENGTH_LONG).show();
        }
    }

    public void sendMail(String imagePath) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Recharge Receipt");
        i.putExtra(android.content.Intent.EXTRA_TEXT, "Receipt");
        i.setType("image/png");
        i.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
        startActivity(Intent.createChooser(i, "Share via..."));
    }

    /**
     * Runs once from onCreate and fills every part of the receipt from the stored extras: offer
     * panel, operator, amounts, wallet split, heading and status.
     */
    void setUiData() {
        if (IsOfferApplied) {
            offerView.setVisibility(View.VISIBLE);
            offerCodeTv.setText(OfferCode);
            offerNameTv.setText(OfferName);
            offerShortDescTv.setText(OfferShortDesc);
        } else {
            offerView.setVisibility(View.GONE);
        }
        // Glide loads the operator image in the background and applies the app's shared circular
        // options before placing it in tvImage.
        Glide.with(RechargeStatusActivity.this).load(mOperatorObject.getOperatorimage()).apply(MyApplication.optionsCircleImage).into(tvImage);
        // Concatenating with an empty string turns the transaction id into text whatever type the
        // getter returns.
        tvTransactionId.setText("" + mRechargeRespone.getTransactionId());
        tvAmount.setText(getResources().getString(R.string.rupees) + " " + amount);
        tvTotalAmount.setText(getResources().getString(R.string.rupees) + " " + amount);

        // Each share starts at zero, and a value that fails to parse stays zero. For example, if
        // the gateway sends "50", the DMR wallet "" and the MoneyFy wallet "0", only the gateway
        // (Paytm) row remains visible.
        double moneyfyAmount = 0, cashbackAmount = 0, paytmAmount = 0;
        try {
            paytmAmount = Double.parseDouble(mWalletAmountObject.getData().getAmountFromPaymentGateway());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            cashbackAmount = Double.parseDouble(mWalletAmountObject.getData().getAmountFromDMRWallet());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            moneyfyAmount = Double.parseDouble(mWalletAmountObject.getData().getAmountFromMoneyFyWallet());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Each wallet row is shown or hidden only by its own amount. Shown amounts print as
        // doubles, so a gateway amount of "50" displays as 50.0 after the rupee symbol.
        if (paytmAmount > 0) {
            tvPaytmAmount.setText(getResources().getString(R.string.rupees) + " " + paytmAmount);
        } else {
            paytmWalletView.setVisibility(View.GONE);
        }
        if (cashbackAmount > 0) {
            tvCashbackwalletAmount.setText(getResources().getString(R.string.rupees) + " " + cashbackAmount);
        } else {
            cashbackWalletView.setVisibility(View.GONE);
        }
        if (moneyfyAmount > 0) {
            tvMoneyfywalletAmount.setText(getResources().getString(R.string.rupees) + " " + moneyfyAmount);
        } else {
            moneyfyWalletView.setVisibility(View.GONE);
        }
        tvOperator.setText(mOperatorObject.getOPNAME());
        tvNumber.setText(number);
        tvStatusTime.setText(mRechargeRespone.getDateTime());
        // label stays "Recharge" only for Prepaid and DTH, compared without regard to case. Any
        // other type becomes a bill payment, so "Electricity" gives the heading "Electricity Bill
        // Payment". The label also feeds the status message and the pending notice.
        String label = "Recharge";
        if (type.equalsIgnoreCase("Prepaid") || type.equalsIgnoreCase("DTH")) {
            tvRechargeType.setText(type + " Recharge");
        } else {
            label = "Bill Payment";
            tvRechargeType.setText(type + " " + label);
        }
        // The status is matched case-insensitively against Success, Pending and Failed. Any other
        // value falls through to the last branch, which shows the raw status and the server
        // message on a blue background.
        if (mRechargeRespone.getRechargeStatus().equalsIgnoreCase("Success")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            ivStatusIcon.setImageResource(R.drawable.ic_check_mark);
            // A successful Prepaid or DTH recharge never shows a notice. A successful bill payment
            // shows customMsg only when the caller sent non-empty text.
            if (type.equalsIgnoreCase("Prepaid") || type.equalsIgnoreCase("DTH")) {
                tvNotice.setVisibility(View.GONE);
            } else {
                if (customMsg != null && !customMsg.isEmpty()) {
                    tvNotice.setText(customMsg);
                } else {
                    tvNotice.setVisibility(View.GONE);
                }
            }
            tvStatusMsg.setText(label + " Successfull");
        } else if (mRechargeRespone.getRechargeStatus().equalsIgnoreCase("Pending")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorOrangeLight));
            ivStatusIcon.setImageResource(R.drawable.ic_pending);
            // The label is lowercased inside the sentence, so a pending bill shows "Your bill
            // payment is under process...".
            tvNotice.setText("Your " + label.toLowerCase() + " is under process please wait some time in case " + label.toLowerCase() + " fail, you will get refund in your wallet");
            tvStatusMsg.setText(label + " Under Process");
        } else if (mRechargeRespone.getRechargeStatus().equalsIgnoreCase("Failed")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkRed));
            ivStatusIcon.setImageResource(R.drawable.ic_cross_mark);
            // On failure, the notice shows the server's own message rather than fixed text.
            tvNotice.setText(mRechargeRespone.getMessage());
            tvStatusMsg.setText(label + " Failed");
        } else {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
            ivStatusIcon.setImageResource(R.drawable.ic_warning);
            tvStatusMsg.setText(getString(R.string.recharge_success));
            tvStatusMsg.setText(mRechargeRespone.getRechargeStatus());
            tvNotice.setText(mRechargeRespone.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        // Sets the same result as the Done button before the default back handling finishes the
        // activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Below API 11 it uses the older text clipboard. Otherwise it stores a ClipData labelled
     * "Transaction Id". Any exception is caught and ignored, so a failed copy just skips the
     * toast.
     */
    private void setClipboard(String text) {
        try {
            if (Build.VERSION.SDK_INT < 11) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Transaction Id", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(RechargeStatusActivity.this, "Text Copied to clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * mBannerUtils is assigned only here, so this must run in onCreate before any lifecycle
     * callback that uses it. One container gets a normal banner and the other a random one, both
     * with null as the second argument.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adLayout1 = findViewById(R.id.adContainer1);
        RelativeLayout adLayout2 = findViewById(R.id.adContainer2);
        mBannerUtils.NormalBanner(adLayout1, null);
        mBannerUtils.RandomBanner(adLayout2, null);
    }

    @Override
    protected void onPause() {
        // The helper pauses before the superclass does and, in onResume, resumes only after it, so
        // ads run only while the activity is in the foreground.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tells the banner helper the activity is being destroyed before the superclass finishes
        // tearing it down.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }
}
