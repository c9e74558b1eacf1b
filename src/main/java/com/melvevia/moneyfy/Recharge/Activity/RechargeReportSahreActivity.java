/*
 * Shows one recharge or bill-payment receipt passed in through the launching intent, and lets the
 * user open an online bill or share a picture of the receipt. onCreate binds the views and their
 * click handlers, reads the serialized report, fills the screen from it in setUiData and then
 * starts two banner ads. Sharing runs shareit, which draws the receipt container into a bitmap;
 * saveBitmap then writes it to external storage and sendMail hands that file to a system share
 * chooser. On API 23 and up, sharing first needs three runtime permissions, and if any is missing
 * it resumes from the permission helper's success callback. The banner helper follows the
 * activity's pause, resume and destroy callbacks.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReport;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.RunTimePermissionCheck;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RechargeReportSahreActivity extends AppCompatActivity {

    private LinearLayout scrollContainer;
    private LinearLayout mainContainer;
    private LinearLayout statusBg;
    private AppCompatImageView ivStatusIcon;
    private AppCompatTextView tvStatusMsg;
    private AppCompatTextView tvNotice;
    private AppCompatTextView tvStatusTime;
    private AppCompatTextView tvRechargeType;
    private LinearLayout operatorView;
    private AppCompatImageView tvImage;
    private AppCompatTextView tvOperator;
    private AppCompatTextView tvNumber;
    private AppCompatTextView tvAmount;
    private LinearLayout transactionIdView;
    private AppCompatTextView tvTransactionId, tvRefrenceId;
    private AppCompatTextView tvMemberName;
    TextView viewReceipt;
    private LinearLayout bottomBtnView;
    private AppCompatTextView btnDone;
    private AppCompatTextView btnShare;
    /**
     * Created in setBanner at the end of onCreate; onPause, onResume and onDestroy call it without
     * a null check, so they depend on onCreate having reached setBanner.
     */
    private BannerUtils mBannerUtils;

    private RunTimePermissionCheck mRunTimePermissionCheck;
    /**
     * Receipt read from the "Report" extra; setUiData and the receipt link dereference it without
     * a null check, so the launching intent must carry that extra.
     */
    RechargeReport mRechargeReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report_sahre);
        // Empty VM policy so the shared file:// URI is not rejected
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        findViews();
        // Must run before setUiData, which reads every displayed value from this report; the cast
        // fails if the extra holds another type.
        mRechargeReport = (RechargeReport) getIntent().getSerializableExtra("Report");
        mRunTimePermissionCheck = new RunTimePermissionCheck();
        setUiData();
        setBanner();
    }

    private void findViews() {
        scrollContainer = (LinearLayout) findViewById(R.id.scrollContainer);
        mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
        statusBg = (LinearLayout) findViewById(R.id.statusBg);
        ivStatusIcon = (AppCompatImageView) findViewById(R.id.iv_statusIcon);
        tvStatusMsg = (AppCompatTextView) findViewById(R.id.tv_statusMsg);
        tvNotice = (AppCompatTextView) findViewById(R.id.tv_notice);
        tvStatusTime = (AppCompatTextView) findViewById(R.id.tv_statusTime);
        tvRechargeType = (AppCompatTextView) findViewById(R.id.tv_rechargeType);
        operatorView = (LinearLayout) findViewById(R.id.operatorView);
        tvImage = (AppCompatImageView) findViewById(R.id.tv_image);
        tvOperator = (AppCompatTextView) findViewById(R.id.tv_operator);
        tvNumber = (AppCompatTextView) findViewById(R.id.tv_number);
        tvAmount = (AppCompatTextView) findViewById(R.id.tv_amount);
        transactionIdView = (LinearLayout) findViewById(R.id.transactionIdView);
        tvTransactionId = (AppCompatTextView) findViewById(R.id.tv_transaction_id);
        tvRefrenceId = (AppCompatTextView) findViewById(R.id.tv_refrence_id);
        tvMemberName = (AppCompatTextView) findViewById(R.id.tv_memberName);
        viewReceipt = (TextView) findViewById(R.id.viewReceipt);
        bottomBtnView = (LinearLayout) findViewById(R.id.bottomBtnView);
        btnDone = (AppCompatTextView) findViewById(R.id.btn_done);
        btnShare = (AppCompatTextView) findViewById(R.id.btn_share);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes, so the caller gets the default RESULT_CANCELED, unlike the back
                // button, which sets RESULT_OK first.
                finish();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install time, so sharing starts at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(RechargeReportSahreActivity.this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(RechargeReportSahreActivity.this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(RechargeReportSahreActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        shareit();

                    }else {
                        // Reached when any of the three permissions is missing; the request's
                        // outcome arrives in onRequestPermissionsResult, which starts sharing on
                        // success.
                        mRunTimePermissionCheck.checkPhonePermission(RechargeReportSahreActivity.this);
                    }
                } else {
                    shareit();
                }


            }
        });
        viewReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A valid bill URL from the report wins; otherwise the link is built by appending
                // the transaction id to viewBillUrl, so an id "ABC123" opens viewBillUrl followed
                // by ABC123. When neither applies, the tap does nothing, and setUiData hides the
                // link under the same conditions.
                if (mRechargeReport.getViewBill() != null && URLUtil.isValidUrl(mRechargeReport.getViewBill())) {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(mRechargeReport.getViewBill()));
                    startActivity(viewIntent);
                }
                else if(mRechargeReport.getTransactionId()!=null && !mRechargeReport.getTransactionId().isEmpty()){
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(ApplicationConstant.INSTANCE.viewBillUrl + mRechargeReport.getTransactionId()));
                    startActivity(viewIntent);
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The IMEI string the helper passes to onSuccess is ignored here; only the fact that the
        // permissions were granted matters.
        mRunTimePermissionCheck.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new RunTimePermissionCheck.ImeiPermissionCallback() {
            @Override
            public void onSuccess(String imeiNumber) {

                shareit();

            }
        });

    }

    public void shareit() {
        View view = findViewById(R.id.mainContainer);
        // Sized to the container as currently laid out; createBitmap throws when width or height
        // is 0, so this relies on the screen having been measured. At 4 bytes per pixel, a 1080 by
        // 1600 container needs about 6.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Repositions the view at the origin with its own size so that drawing starts at the
        // canvas's top-left corner.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        saveBitmap(bitmap);
    }

    public void saveBitmap(Bitmap bitmap) {
        Log.v("first", "first");
        // Names the file after the capture time to the second, so a capture at 14:05:09 ends in
        // _140509.jpg; two shares within the same second reuse one file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + timeStamp + ".jpg";
        File imagePath1 = new File(imagePath);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath1);
            // Encoded as PNG, matching the image/png type that sendMail declares; the quality
            // argument has no effect on PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.v("first", "second");
            // Called only after the stream is flushed and closed, so the receiving app sees the
            // complete file.
            sendMail(imagePath);
        } catch (IOException e) {
            // sharing is skipped and the user is told when the image cannot be written
            Toast.makeText(this, "Unable to save receipt image", Toast.LENGTH_LONG).show();
        }
    }

    public void sendMail(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Recharge Receipt");
        intent.putExtra(Intent.EXTRA_TEXT, "Receipt");
        intent.setType("image/png");
        // The receiving app is given the raw path on external storage; the subject and text extras
        // are used by apps such as mail clients.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        startActivity(Intent.createChooser(intent, "Share via..."));
    }

    /**
     * setting UI data in respective fields
     */
    void setUiData() {
        // The receipt link is shown under the same two conditions the click handler checks, so
        // both places must change together.
        if (mRechargeReport.getViewBill() != null && URLUtil.isValidUrl(mRechargeReport.getViewBill())) {
            viewReceipt.setVisibility(View.VISIBLE);
        }else if(mRechargeReport.getTransactionId()!=null && !mRechargeReport.getTransactionId().isEmpty()){
            viewReceipt.setVisibility(View.VISIBLE);
        }
        else {
            viewReceipt.setVisibility(View.GONE);
        }
        // Glide loads the operator logo asynchronously and crops it with the app's shared circle
        // options.
        Glide.with(this)
                .load(mRechargeReport.getOperatorLogo())
                .apply(MyApplication.optionsCircleImage)
                .into(tvImage);
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        tvTransactionId.setText("" + mRechargeReport.getTransactionId());
        // Prefixes the amount with the rupee string resource and a space; for an amount of 199 it
        // shows that symbol, then "199".
        tvAmount.setText(getResources().getString(R.string.rupees) + " " + mRechargeReport.getRechargeAmount());
        tvRefrenceId.setText("" + mRechargeReport.getLiveID());
        tvMemberName.setText("" + mRechargeReport.getUsername());
        tvOperator.setText(mRechargeReport.getOperator());
        tvNumber.setText(mRechargeReport.getRechargeMobile());
        tvStatusTime.setText(new Utility().formatedDate(mRechargeReport.getEntrydate()));
        tvRechargeType.setText(mRechargeReport.getOperatorType());
        String rechargeType;
        // Uses a case-sensitive match on the operator type, which must not be null. "Prepaid" or
        // "DTH" gives, for example, "DTH Recharge"; every other type, such as "Postpaid", gives
        // "Postpaid Bill Payment". rechargeType carries the same choice into the status texts
        // below.
        if (mRechargeReport.getOperatorType().contains("Prepaid") || mRechargeReport.getOperatorType().contains("DTH")) {
            tvRechargeType.setText(mRechargeReport.getOperatorType() + " " + "Recharge");
            rechargeType = "Recharge";
        } else {
            tvRechargeType.setText(mRechargeReport.getOperatorType() + " Bill Payment");
            rechargeType = "Bill Payment";
        }
        // Status is compared ignoring case and must not be null. Only the success branch hides the
        // notice; the other branches fill it.
        if (mRechargeReport.getStatus().equalsIgnoreCase("Success")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            ivStatusIcon.setImageResource(R.drawable.ic_check_mark);
            tvNotice.setVisibility(View.GONE);
            tvStatusMsg.setText(rechargeType + " Sucessfull");
        } else if (mRechargeReport.getStatus().equalsIgnoreCase("Pending")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorOrangeLight));
            ivStatusIcon.setImageResource(R.drawable.ic_pending);
            // For a prepaid report this reads "Your recharge is under process ..." and repeats
            // "recharge" before "fail".
            String message = "Your " + rechargeType.toLowerCase() + " is under process please wait some time in case " + rechargeType.toLowerCase() + " fail, you will get refund in your wallet";
            tvNotice.setText(message);
            tvStatusMsg.setText(rechargeType + " Under Process");
        } else if (mRechargeReport.getStatus().equalsIgnoreCase("Failed")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkRed));
            ivStatusIcon.setImageResource(R.drawable.ic_cross_mark);
            tvNotice.setText(mRechargeReport.getMessage());
            tvStatusMsg.setText(rechargeType + " Failed");
        } else {
            // Any status other than the three known ones gets a warning icon, shows the raw status
            // text as the title and shows the report message as the notice.
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
            ivStatusIcon.setImageResource(R.drawable.ic_warning);
            tvStatusMsg.setText(getString(R.string.recharge_success));
            tvStatusMsg.setText(mRechargeReport.getStatus());
            tvNotice.setText(mRechargeReport.getMessage());


        }
    }


    @Override
    public void onBackPressed() {
        // Tells the caller the receipt was viewed before the usual back handling closes the
        // screen.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    /**
     * copy text in clipboard for given text
     *
     * @param text to copy in clipboard
     */
    @SuppressLint("ObsoleteSdkInt")
    private void setClipboard(String text) {
        try {
            // Below API 11 the older text-only clipboard is used; otherwise the text goes in as
            // plain ClipData labelled "Transaction Id".
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Transaction Id", text);
                clipboard.setPrimaryClip(clip);
            }

            // The toast appears only when copying succeeded, because any exception skips it and is
            // swallowed silently.
            Toast.makeText(this, "Text Copied to clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception exp) {
        }
    }

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        // Both containers come from this activity's layout; NormalBanner fills the first and
        // RandomBanner the second, each with a null second argument.
        RelativeLayout adContainer1 = (RelativeLayout) findViewById(R.id.adContainer1);
        RelativeLayout adContainer2 = (RelativeLayout) findViewById(R.id.adContainer2);
        mBannerUtils.NormalBanner(adContainer1, null);
        mBannerUtils.RandomBanner(adContainer2, null);
    }

    @Override
    protected void onPause() {
        // Forwards each lifecycle step to the banner helper: before super in onPause and
        // onDestroy, and after super in onResume.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }
}
