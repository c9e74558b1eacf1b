/*
 * Pays a scanned UPI handle from the user's wallet. The payee name and handle come from the
 * launching intent, and the user enters an amount and a remark. The pay button opens a
 * transaction-password screen, and only a RESULT_OK return from it makes onActivityResult switch
 * to the progress view and call sendMoneyApi, which posts an encrypted request and shows the
 * outcome through setAnimStatus. A status-2 reply opens an OTP dialog and starts the SMS
 * Retriever; its receiver calls onOtpReceived, which resubmits with the OTP and the stored
 * reference id. Separately, onCreate asks for the device lock credential and closes the screen if
 * it is not confirmed.
 */
package com.melvevia.moneyfy.Dashboard.QRScan.Activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.SendMoneyUPI;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.Receiver.SMSBroadcastReceiver;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.TransactionPassEnterActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.KeyHelperLatest;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OtpReceivedInterface so the SMS receiver can hand over an auto-read OTP or report a
 * timeout; both callbacks use views captured from the OTP dialog.
 */
public class QRPayActivity extends AppCompatActivity implements OtpReceivedInterface {

    /**
     * Request code for the transaction-password screen; a RESULT_OK reply with this code is the
     * only path that starts the first payment call.
     */
    private int INTENT_PASS_SCREEN = 5977;
    /**
     * Registered on the application context rather than the activity, so it stays registered until
     * unRegisterSmsReceiver runs; null means nothing is registered.
     */
    private SMSBroadcastReceiver mSmsBroadcastReceiver;
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    String userId, userName, userMobile;
    /**
     * Payee name and UPI handle from the intent's "Name" and "UPI" extras; both go into the
     * request body, and the name may be null.
     */
    private String upiQr, nameQr;
    private CustomLoader loader;

    TextView loadingMsg;
    TextView amtErr;
    TextView noticeMsg;
    ProgressBar progressBar;
    ImageView statusIcon;
    private EditText amountEt, remarkEt;
    View bottomDetailView, bottomLoadView;
    private static final int LOCK_REQUEST_CODE = 221;
    private static final int SECURITY_SETTING_REQUEST_CODE = 233;
    /**
     * Reference id from the latest status-2 reply, sent back together with the OTP so the server
     * can match the OTP to the pending transfer.
     */
    private String otpRefId;
    /**
     * Set in the dialog's init and positive-click callbacks; a status-1 reply dismisses it, and
     * onOtpReceived resubmits only while it is set.
     */
    private AlertDialog mOtpAlertDialog;
    private TextView otpResendBtnTextView;
    private TextView otpTimerTextView;
    private EditText otpEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_pay);

        mCustomAlertDialog = new CustomAlertDialog(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        this.nameQr = getIntent().getStringExtra("Name");
        this.upiQr = getIntent().getStringExtra("UPI");
        mAppPreferences = new AppPreferences(this);
        // User id, name and mobile are read from stored preferences; the mobile goes into the
        // request body and is shown in the OTP dialog.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        userMobile = mAppPreferences.get(getString(R.string.user_mobile));

        TextView nameTv = findViewById(R.id.name);
        TextView upiTv = findViewById(R.id.upiId);
        TextView shortName = findViewById(R.id.shortName);
        TextView amtWordTv = findViewById(R.id.amtWord);
        TextView balanceTv = findViewById(R.id.balance);
        TextView idTv = findViewById(R.id.userId);
        TextView nameUserTv = findViewById(R.id.userName);
        TextView payBtn = findViewById(R.id.payBtn);
        loadingMsg = findViewById(R.id.loadingMsg);
        noticeMsg = findViewById(R.id.noticeMsg);
        progressBar = findViewById(R.id.progressBar);
        statusIcon = findViewById(R.id.statusIcon);
        bottomDetailView = findViewById(R.id.bottomDetailView);
        bottomLoadView = findViewById(R.id.bottomLoadView);
        amtErr = findViewById(R.id.amtErr);

        amountEt = findViewById(R.id.amount);
        remarkEt = findViewById(R.id.remark);

        // With no payee name, the name and initials views are both hidden instead of showing empty
        // text.
        if (this.nameQr != null && !this.nameQr.isEmpty()) {
            nameTv.setText("" + this.nameQr);

            String name = nameQr.trim();
            String[] tokens = name.split(" ");

            // Initials from up to the first two words of the name
            String sn = "";
            for (String token : tokens) {
                // An empty token ends the loop. "Alpha  Beta", with two spaces, splits into
                // "Alpha", "" and "Beta", so the initials are just "A", while "Alpha Beta Gamma"
                // gives "AB".
                if (sn.length() < 2 && !token.matches("\\s*")) {
                    sn += token.charAt(0);
                } else {
                    break;
                }
            }
            shortName.setText("" + sn);
        } else {
            nameTv.setVisibility(View.GONE);
            shortName.setVisibility(View.GONE);
        }

        upiTv.setText("" + upiQr);
        nameUserTv.setText("" + userName);
        idTv.setText("User Id : " + userId);
        // The balance shown is the wallet value read from preferences.
        balanceTv.setText("Balance : " + getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_dmr_wallet)));

        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the amount error. Text that parseInt rejects, such as "12.5" or
                // anything above 2147483647, throws and is swallowed, so the words view keeps its
                // previous text.
                if (s.length() > 0) {
                    amtErr.setVisibility(View.GONE);
                    amtWordTv.setVisibility(View.VISIBLE);
                    try {
                        amtWordTv.setText(NumberToWords(Integer.parseInt(s.toString())));
                    } catch (Exception e) {

                    }
                } else {
                    amtErr.setVisibility(View.GONE);
                    amtWordTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.closeIv).setOnClickListener((v) -> {
            finish();
        });

        payBtn.setOnClickListener((v) -> {
            amtErr.setVisibility(View.GONE);
            // Only an empty or blank amount is rejected here; otherwise the trimmed text is sent
            // exactly as typed.
            if (amountEt.getText().toString().trim().isEmpty()) {
                amtErr.setText("Please enter valid amount");
                amtErr.setVisibility(View.VISIBLE);
                amountEt.requestFocus();
            } else {
                // Both fields are locked while the password screen is open. A non-OK return from
                // that screen reaches the final else branch of onActivityResult, which makes them
                // focusable again.
                amountEt.setFocusable(false);
                remarkEt.setFocusable(false);
                startActivityForResult(new Intent(QRPayActivity.this, TransactionPassEnterActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),INTENT_PASS_SCREEN);

            }
        });
        // Runs on every creation, so the device-lock prompt comes up over the payment form; its
        // result is handled under LOCK_REQUEST_CODE.
        authenticateApp();
    }

    /**
     * Spells a whole number in Indian grouping. It peels off crores, lakhs, thousands and
     * hundreds, recursing on each quotient, then names the last two digits from the tables.
     * Example: 1234567 yields 12 lakh with 34567 left, then 34 thousand with 567 left, then 5
     * hundred with 67 left, giving "Twelve Lakh Thirty Four Thousand Five Hundred Sixty Seven".
     */
    public String NumberToWords(int number) {

        // The lowercase "zero" appears only for an input of zero, because every recursive call
        // receives a quotient already greater than zero.
        if (number == 0)
            return "zero";
        if (number < 0)
            return "minus " + NumberToWords(Math.abs(number));
        String words = "";
        // A crore count above 99 recurses again, so 1500000000 becomes 150 crores, spelled "One
        // Hundred Fifty Crore " with a trailing space.
        if ((number / 10000000) > 0) {
            words += NumberToWords(number / 10000000) + " Crore ";
            number %= 10000000;
        }
        if ((number / 100000) > 0) {
            words += NumberToWords(number / 100000) + " Lakh ";
            number %= 100000;
        }
        if ((number / 1000) > 0) {
            words += NumberToWords(number / 1000) + " Thousand ";
            number %= 1000;
        }
        if ((number / 100) > 0) {
            words += NumberToWords(number / 100) + " Hundred ";
            number %= 100;
        }
        if (number > 0) {
            if (words != "")
                words += "";

            String[] units = {"Zero", "One", "Two",
                    "Three", "Four", "Five", "Six",
                    "Seven", "Eight", "Nine",
                    "Ten", "Eleven", "Twelve",
                    "Thirteen", "Fourteen", "Fifteen",
                    "Sixteen", "Seventeen", "Eighteen",
                    "Nineteen"};

            String[] tens = {"Zero", "Ten", "Twenty",
                    "Thirty", "Forty", "Fifty", "Sixty",
                    "Seventy", "Eighty", "Ninety"};

            // Below 20 the units table gives the word directly. Otherwise the tens word is
            // followed by a units word only when the last digit is non-zero, so 40 gives "Forty"
            // and 47 gives "Forty Seven".
            if (number < 20)
                words += units[(int) number];
            else {
                words += tens[(int) number / 10];
                if ((number % 10) > 0)
                    words += " " + units[(int) (number % 10)];
            }
        }
        return words;
    }

    /**
     * Sends one transfer request. The first call passes an empty refId and otp. After a status-2
     * reply it is called again either with the stored otpRefId and the OTP, or with empty values
     * and isFromResend true to request a new OTP without opening a second dialog. The caller shows
     * the loader, and the reply handlers dismiss it.
     */
    void sendMoneyApi(String refId, String otpStr, boolean isFromResend) {
        try {
            // While a VPN is active, no request is sent and the VPN dialog is shown instead.
            if (new Utility().isVpnConnected(QRPayActivity.this)) {
                loader.dismiss();
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // A single character with code 160 separates the key, device id, user id and session
            // id packed into the first header argument.
            String seperator = String.valueOf((char) 160);

            SendMoneyUPI upi = new SendMoneyUPI(upiQr, nameQr, amountEt.getText().toString().trim(), remarkEt.getText().toString(), userMobile, refId, otpStr);
            Gson gson = new Gson();
            String json = gson.toJson(upi);
            // The JSON body is encrypted with a key from NativeUtil, and only the encrypted text
            // is passed to the call.
            String encryptVal = KeyHelperLatest.encryptVal(json, new NativeUtil().keyCode());

            Call<BasicResponse> call = endPointInterface.SendMoneyUPI((new NativeUtil().stringKey() + seperator + mAppPreferences.get(getString(R.string.deviceId)) + seperator + userId + seperator + mAppPreferences.get(getString(R.string.session_id))), mAppPreferences.get(getString(R.string.user_password)), new NativeUtil().getSession(mAppPreferences), mAppPreferences.get(getResources().getString(R.string.recharge_app_key)), encryptVal);
            call.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    if (response != null) {
                        try {
                            loader.dismiss();
                            if (response.body() != null) {
                                BasicResponse res = response.body();
                                // Status 1 is success and status 2 asks for an OTP; any other
                                // status is a failure whose message is shown in a dialog.
                                if (res.getStatus() == 1) {
                                    if (mOtpAlertDialog != null) {
                                        mOtpAlertDialog.dismiss();
                                    }
                                    setAnimStatus(true, "" + res.getMessage());
                                } else if (res.getStatus() == 2) {
                                    setAnimStatus(false, "You Canceled Transaction Process");
                                    Toast.makeText(QRPayActivity.this, "" + res.getMessage(), Toast.LENGTH_LONG).show();
                                    // Stored on every status-2 reply, including replies to a
                                    // resend, so a later OTP submit always uses the newest
                                    // reference id.
                                    otpRefId = res.getRefid();
                                    // A resend reply only refreshes otpRefId; the dialog, receiver
                                    // and SMS listener set up on the first status-2 reply stay in
                                    // use.
                                    if (!isFromResend) {
                                        // Registering first replaces any receiver left over from
                                        // an earlier OTP round.
                                        registerSmsReceiver();
                                        startSMSListener();
                                        mCustomAlertDialog.openMobileVerifyDialog(QRPayActivity.this, userMobile, new CustomAlertDialog.DialogVerifyMobileCallBack() {
                                            @Override
                                            public void onInitDialog(EditText editText, TextView resendBtn, TextView timerTour, AlertDialog dialog) {
                                                otpEditText = editText;
                                                otpResendBtnTextView = resendBtn;
                                                otpTimerTextView = timerTour;
                                                mOtpAlertDialog = dialog;
                                            }

                                            @Override
                                            public void onPositiveClick(String otp, AlertDialog dialog) {
                                                mOtpAlertDialog = dialog;
                                                loader.setCancelable(false);
                                                loader.show();
                                                // Passes false for isFromResend, so another status-2
                                                // reply here would open a further OTP dialog.
                                                sendMoneyApi(otpRefId, otp, false);
                                            }

                                            @Override
                                            public void onResendClick() {
                                                loader.setCancelable(false);
                                                loader.show();
                                                sendMoneyApi("", "", true);
                                            }

                                            @Override
                                            public void onClose() {
                                                // Closing the dialog unregisters the SMS receiver,
                                                // so a late OTP message no longer reaches
                                                // onOtpReceived.
                                                unRegisterSmsReceiver();
                                            }
                                        });
                                    }
                                } else {
                                    setAnimStatus(false, "" + res.getMessage());
                                    mCustomAlertDialog.showOneBtnDialog("Error!", res.getMessage(), "Ok", true);
                                }

                            } else {
                                setAnimStatus(false, "" + getString(R.string.something_error));
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }

                        } catch (Exception e) {
                            loader.dismiss();
                            setAnimStatus(false, e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    try {
                        loader.dismiss();
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            // This text is the host-lookup failure message, so it is reported as a
                            // missing internet connection rather than shown raw.
                            if (t.getMessage().contains("No address associated with hostname")) {
                                setAnimStatus(false, getString(R.string.internet_error_msg));
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            } else {
                                setAnimStatus(false, t.getMessage());
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            }

                        } else {
                            setAnimStatus(false, getString(R.string.something_error));
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        }

                    } catch (IllegalStateException e) {
                        loader.dismiss();
                        setAnimStatus(false, e.getMessage());
                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                    }

                }
            });
        } catch (Exception e) {
            loader.dismiss();
            setAnimStatus(false, e.getMessage());
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }

    /**
     * Replaces the spinner with a success or failure mark and a message. Only success sets
     * RESULT_OK, which lets the activity that opened this screen tell a completed payment from any
     * other exit.
     */
    void setAnimStatus(boolean isSuccess, String msg) {
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        loadingMsg.setVisibility(View.VISIBLE);
        loadingMsg.setText(msg);
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
            loadingMsg.setTextColor(getResources().getColor(R.color.colorDarkGreen));
        } else {
            loadingMsg.setTextColor(getResources().getColor(R.color.colorDarkRed));
        }
        noticeMsg.setVisibility(View.GONE);

        // A reply that comes after the screen is closed has no screen to show its mark on.
        if (isDestroyed()) return;
        // The mark is loaded through Glide so that an animated drawable can play.
        Glide.with(QRPayActivity.this)
                .load(isSuccess ? R.drawable.check_mark_success : R.drawable.cross_mark_failure)
                .into(new DrawableImageViewTarget(statusIcon) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Play the status animation only once
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1);
                        }
                        super.onResourceReady(resource, transition);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Unregisters first because the receiver is registered on the application context and
        // would otherwise keep calling back into this destroyed screen.
        unRegisterSmsReceiver();
        super.onDestroy();

    }

    @Override
    public void onOtpReceived(String otp) {
        otpEditText.setText(otp);
        if (mOtpAlertDialog != null) {
            sendMoneyApi(otpRefId, otp, false);
        }
    }

    @Override
    public void onOtpTimeout() {
        otpResendBtnTextView.setVisibility(View.VISIBLE);
        otpTimerTextView.setVisibility(View.GONE);
    }

    /**
     * Asks Play services to watch for an incoming verification SMS, which is delivered as
     * SMS_RETRIEVED_ACTION to the registered receiver; whether starting succeeds or fails is
     * ignored.
     */
    public void startSMSListener() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(this);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    void registerSmsReceiver() {
        // Unregistering any earlier receiver first means repeated OTP rounds never leave two
        // receivers registered.
        unRegisterSmsReceiver();
        mSmsBroadcastReceiver = new SMSBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(QRPayActivity.this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }

    /**
     * Shows the system screen that confirms the device PIN, pattern or password; below API level
     * 21 no check is made.
     */
    private void authenticateApp() {

        //Create an object of KeyguardManager class to use KeyguardManager methods
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            //This create confirm device credential intent.The title and description is set for the intent
            Intent authIntent = km.createConfirmDeviceCredentialIntent(getResources().getString(R.string.unlock), getResources().getString(R.string.confirm_pattern));
            try {
                startActivityForResult(authIntent, LOCK_REQUEST_CODE);

            } catch (Exception e) {
                // If the confirmation screen cannot be started, the user is sent to set a new
                // screen lock, and the screen closes if even that settings screen cannot be
                // opened.
                mCustomAlertDialog.showOneBtnDialogWithCallback("Setting", getString(R.string.security_device_no), "Enable", false, () -> {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    try {
                        startActivityForResult(intent, SECURITY_SETTING_REQUEST_CODE);
                    } catch (Exception exception) {
                        mCustomAlertDialog.showOneBtnDialogWithCallback("Setting", getString(R.string.setting_label), "Ok", false, () -> {
                            finish();
                        });
                    }
                });


            }
        }
    }

    /**
     * True only when a secure lock is set; checked after the user returns from the lock-setup
     * screen.
     */
    private boolean isDeviceSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && keyguardManager.isKeyguardSecure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the password screen starts the payment. Any other return with
        // that code falls through to the last branch, which unlocks the input fields.
        if (requestCode == INTENT_PASS_SCREEN && resultCode == Activity.RESULT_OK) {
            bottomDetailView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
            loadingMsg.setVisibility(View.VISIBLE);
            loadingMsg.setTextColor(Color.BLACK);
            loadingMsg.setText("Please wait transaction under process...");
            noticeMsg.setVisibility(View.VISIBLE);
            bottomLoadView.setVisibility(View.VISIBLE);

            // An empty refId and otp mark this as the first request of the flow.
            sendMoneyApi("", "", false);
        } else if (requestCode == LOCK_REQUEST_CODE) {
            // Failing or cancelling the credential check closes the screen.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.unlock_success), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, getString(R.string.unlock_failed), Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (requestCode == SECURITY_SETTING_REQUEST_CODE) {
            // If a lock was set up in settings, the credential prompt runs again; otherwise the
            // screen closes after the error dialog.
            if (isDeviceSecure()) {
                //Device is now secure
                authenticateApp();
            } else {
                mCustomAlertDialog.showOneBtnDialogWithCallback("Error", getString(R.string.security_device_cancelled), "Ok", false, () -> {
                    finish();
                });

            }
        } else {
            amountEt.setFocusableInTouchMode(true);
            amountEt.setFocusable(true);
            remarkEt.setFocusableInTouchMode(true);
            remarkEt.setFocusable(true);
        }
    }
}
