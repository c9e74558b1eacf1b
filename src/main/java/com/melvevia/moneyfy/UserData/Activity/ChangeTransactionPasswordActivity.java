/*
 * Runs a transaction-password change as a two-step server exchange with an OTP in between.
 * changePass checks the three fields locally, and changePasswordApi then sends the old and new
 * values. On status 1 it keeps the returned reference id in otpRefId, registers the SMS receiver,
 * starts the SMS Retriever and opens the verification dialog. The OTP, typed in the dialog or
 * delivered through onOtpReceived, goes to TransactionPasswordVerify with otpRefId and the same
 * field values, so the fields are read twice and their contents at verify time are what gets sent.
 * The receiver is unregistered when the dialog closes or the activity is destroyed.
 */
package com.melvevia.moneyfy.UserData.Activity;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.Receiver.SMSBroadcastReceiver;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeTransactionPasswordActivity extends AppCompatActivity implements OtpReceivedInterface {
    /**
     * Both requests read these fields directly, so editing them while the OTP dialog is open
     * changes what the verify call sends.
     */
    EditText oldPasswordEt, newPasswordEt, confiormPasswordEt;
    TextView submitBtn;
    AppPreferences mAppPreferences;
    private String userId;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    BannerUtils mBannerUtils;
    SMSBroadcastReceiver mSmsBroadcastReceiver;
    /**
     * The OTP field, dialog, resend and timer views come from the dialog's onInitDialog callback
     * and stay null until the first OTP dialog is built.
     */
    private EditText otpEditText;
    private AlertDialog mOtpAlertDialog;
    private TextView otpResendBtnTextView;
    private TextView otpTimerTextView;
    /**
     * Reference id from the latest successful change request; a resend that returns status 1
     * overwrites it, so verification pairs the OTP with the newest request.
     */
    private String otpRefId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_transaction_password);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here and reused in the header of both the change and verify requests.
        userId = mAppPreferences.get(getString(R.string.user_id));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setTitle("Change Transaction Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setBanner();
        oldPasswordEt = (EditText) findViewById(R.id.oldPassword);
        newPasswordEt = (EditText) findViewById(R.id.newPassword);
        confiormPasswordEt = (EditText) findViewById(R.id.confiormPassword);
        submitBtn = (TextView) findViewById(R.id.submit);
        ImageView logoIv = findViewById(R.id.logo);
        // nextInt(50) gives 0 to 49. The 25 even values pick splash1 with the colour logo and the
        // 25 odd values pick splash2 with the white logo, so either look has an even chance.
        Random random = new Random();
        int num = random.nextInt(50);
        if (num % 2 == 0){
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        }
        else{
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }
        // The button only triggers validation; the network request starts from changePass once
        // every check passes.
        submitBtn.setOnClickListener(v -> {
            changePass();
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field and
     * focusing it. Earlier errors are cleared first so only one field is flagged at a time. New
     * and confirm values must each be at least 8 characters and equal: for example "abc12345" and
     * "abc12346" pass both length checks but fail the match. The old password is checked only for
     * being non-empty.
     */
    void changePass() {
        oldPasswordEt.setError(null);
        newPasswordEt.setError(null);
        confiormPasswordEt.setError(null);
        if (oldPasswordEt.getText().length() == 0) {
            oldPasswordEt.setError(getString(R.string.field_empty));
            oldPasswordEt.requestFocus();
        } else if (newPasswordEt.getText().length() == 0) {
            newPasswordEt.setError(getString(R.string.field_empty));
            newPasswordEt.requestFocus();
        } else if (newPasswordEt.getText().length() < 8) {
            newPasswordEt.setError(getString(R.string.length_error));
            newPasswordEt.requestFocus();
        } else if (confiormPasswordEt.getText().length() == 0) {
            confiormPasswordEt.setError(getString(R.string.field_empty));
            confiormPasswordEt.requestFocus();
        } else if (confiormPasswordEt.getText().length() < 8) {
            confiormPasswordEt.setError(getString(R.string.length_error));
            confiormPasswordEt.requestFocus();
        } else if (!confiormPasswordEt.getText().toString().equals(newPasswordEt.getText().toString())) {
            confiormPasswordEt.setError(getString(R.string.match_error));
            confiormPasswordEt.requestFocus();
        } else {
            // false marks this as the first request, so a status 1 reply sets up the SMS listener
            // and the OTP dialog.
            changePasswordApi(false);
        }
    }

    /**
     * Sends the change request unless Utility reports an active VPN, in which case only the VPN
     * dialog is shown and nothing is sent. isFromResend separates the first call, which builds the
     * dialog and the SMS listener, from resends made from inside the dialog, which only refresh
     * otpRefId and reuse what is already open.
     */
    void changePasswordApi(boolean isFromResend) {
        try {
            boolean vpnSatsWork = new Utility().isVpnConnected(this);
            if (vpnSatsWork){
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
            loader.show();
            EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // The first argument joins the NativeUtil key, device id, userId and session id with
            // (char) 160 between them. TransactionPasswordVerify builds the same string, so a
            // format change must be made in both places.
            Call<BasicResponse> mCall = mEndPointInterface.ChangeTransactionPassword(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) +
                    (char) 160 + userId+
                    (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), oldPasswordEt.getText().toString(), newPasswordEt.getText().toString());
            mCall.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                BasicResponse mBasicResponse = response.body();
                                loader.dismiss();
                                // Status 1 starts the OTP step. Any other status shows the server
                                // message and leaves the form and any open dialog as they are.
                                if (mBasicResponse.getStatus() == 1) {
                                    Toast.makeText(ChangeTransactionPasswordActivity.this, "OTP Send successfuly", Toast.LENGTH_LONG).show();
                                    otpRefId = mBasicResponse.getRefid();

                                    // Only the first request registers a receiver, so
                                    // mSmsBroadcastReceiver keeps pointing at the one registered
                                    // instance that unRegisterSmsReceiver removes.
                                    if (!isFromResend) {
                                        registerSmsReceiver();
                                        startSMSListener();
                                        mCustomAlertDialog.openMobileVerifyDialog(ChangeTransactionPasswordActivity.this, mAppPreferences.get(getString(R.string.user_mobile)), new CustomAlertDialog.DialogVerifyMobileCallBack() {
                                            @Override
                                            public void onInitDialog(EditText mEditText, TextView mResendTextView, TextView mTimerTextView, AlertDialog mAlertDialog) {
                                                otpEditText = mEditText;
                                                otpResendBtnTextView = mResendTextView;
                                                otpTimerTextView = mTimerTextView;
                                                mOtpAlertDialog = mAlertDialog;
                                            }

                                            @Override
                                            public void onPositiveClick(String otp, AlertDialog mAlertDialog) {
                                                mOtpAlertDialog = mAlertDialog;
                                                TransactionPasswordVerify(otp, mAlertDialog);
                                            }

                                            @Override
                                            public void onResendClick() {
                                                // A resend repeats the same request with true, which
                                                // skips re-registering and rebuilding the dialog.
                                                changePasswordApi(true);
                                            }

                                            @Override
                                            public void onClose() {
                                                // Closing the dialog stops listening for SMS. A
                                                // later submit goes through the first-request path
                                                // again.
                                                unRegisterSmsReceiver();
                                            }
                                        });
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage(), "Ok", true);
                                }
                            } else {
                                loader.dismiss();

                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }

                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    try {
                        loader.dismiss();
                        // A message containing "No address associated with hostname" is shown as a
                        // connectivity problem with the internet error text. Other messages are
                        // shown as they are, and a null or empty one falls back to the generic
                        // error text.
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname"))
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            else
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        } else {
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        }

                    } catch (IllegalStateException ex) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);

                    }

                }
            });
            }
        } catch (Exception e) {
            // Reached when building or enqueuing the call throws. Errors inside the callbacks are
            // handled there instead.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates mBannerUtils, which onResume, onPause and onDestroy forward to, so this must run in
     * onCreate before those callbacks.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout mNormalLayout = (RelativeLayout) findViewById(R.id.adContainer);
        RelativeLayout mMediumLayout = (RelativeLayout) findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(mNormalLayout, null);
        mBannerUtils.MediumBanner(mMediumLayout, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        // The receiver is registered on the application context, which outlives this activity, so
        // it has to be removed here as well.
        unRegisterSmsReceiver();
        super.onDestroy();
    }

    @Override
    public void onOtpReceived(String otp) {
        otpEditText.setText(otp);
        if (mOtpAlertDialog != null){
            TransactionPasswordVerify(otp, mOtpAlertDialog);
        }
    }

    @Override
    public void onOtpTimeout() {
        otpResendBtnTextView.setVisibility(View.VISIBLE);
        otpTimerTextView.setVisibility(View.GONE);
    }

    /**
     * Asks the SMS Retriever to start listening. Matching messages arrive as SMS_RETRIEVED_ACTION
     * broadcasts at the receiver from registerSmsReceiver. Both the success and failure listeners
     * are empty, so a failed start is not reported and the OTP has to be entered in the dialog.
     */
    public void startSMSListener() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(this);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // API successfully started
            }
        });

        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Fail to start API
            }
        });
    }

    void registerSmsReceiver() {
        mSmsBroadcastReceiver = new SMSBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    /**
     * The null check and the reset to null let both onClose and onDestroy call this; only the
     * first call after a registration unregisters.
     */
    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            this.getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }

    /**
     * Sends the OTP with otpRefId and the current field values, again skipped when a VPN is
     * reported. On status 1 it closes the OTP dialog, clears all three fields and shows the server
     * message. Any other status leaves the dialog open so the user can retry or resend.
     */
    void TransactionPasswordVerify(String otp, AlertDialog mAlertDialog) {
        try {
            boolean vpnSatsWork = new Utility().isVpnConnected(this);
            if (vpnSatsWork){
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
            // Lets the user dismiss the loader while verification is pending.
            loader.setCancelable(true);
            loader.show();
            EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            Call<BasicResponse> mCall = mEndPointInterface.TransactionPasswordVerify(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) +
                    (char) 160 + userId+
                    (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), oldPasswordEt.getText().toString(), newPasswordEt.getText().toString(), otpRefId, otp);
            mCall.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    loader.dismiss();
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                BasicResponse mBasicResponse = response.body();
                                if (mBasicResponse.getStatus() == 1) {
                                    mAlertDialog.dismiss();
                                    newPasswordEt.setText("");
                                    oldPasswordEt.setText("");
                                    confiormPasswordEt.setText("");
                                    mCustomAlertDialog.showOneBtnDialog("Success", mBasicResponse.getMessage(), "Ok", true);
                                } else {
                                    // Falls back to the generic error text when the server sends
                                    // no message.
                                    mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage() != null ? mBasicResponse.getMessage() : getString(R.string.something_error), "Ok", true);
                                }
                            } else {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }

                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    // Unlike the change request, a failure here shows the throwable's message as
                    // it is, without the hostname check.
                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                    loader.dismiss();
                }
            });

            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }


}
