/*
 * Lets a signed-in user change their password in two server steps, guarded by a one-time code sent
 * by SMS. A button click runs changePass, which checks the three fields locally and then calls
 * changePasswordApi. When that call returns status 1, the activity saves the server's reference
 * id, starts the SMS Retriever listener and opens the code dialog. The code, typed in or read from
 * an incoming SMS through onOtpReceived, goes to TransactionPasswordVerify together with that
 * reference id, and success saves the new password to preferences. State is shared through fields:
 * the dialog widgets captured in onInitDialog, otpRefId, and the SMS receiver, which onClose and
 * onDestroy unregister.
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

public class ChangePasswordActivity extends AppCompatActivity implements OtpReceivedInterface {

    /**
     * changePass reads these inputs for validation, and both API calls read them again, so they
     * must keep their text until the code is verified.
     */
    EditText oldPasswordEt, newPasswordEt, confiormPasswordEt;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    /**
     * Read once in onCreate; it becomes the third char-160-separated segment of the first argument
     * of both calls.
     */
    private String userId;

    BannerUtils mBannerUtils;
    RelativeLayout adContainer,adContainer1;


    /**
     * Non-null only while registered; unRegisterSmsReceiver relies on this to skip a second
     * unregister.
     */
    private SMSBroadcastReceiver mSmsBroadcastReceiver;
    /**
     * Captured from the dialog callbacks so that a code arriving through onOtpReceived can start
     * verification without a click; it stays null until the dialog initialises.
     */
    private AlertDialog mOtpAlertDialog;
    private EditText otpEditText;
    private TextView otpResendBtnTextView;
    private TextView otpTimerTextView;
    /**
     * Reference id returned by the first call; a resend overwrites it, so verification always
     * sends the most recent one.
     */
    private String otpRefId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // setNavigationBarColor exists only from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(ChangePasswordActivity.this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(ChangePasswordActivity.this);

        mAppPreferences = new AppPreferences(ChangePasswordActivity.this);
        this.userId = mAppPreferences.get(getString(R.string.user_id));

        mBannerUtils = new BannerUtils(ChangePasswordActivity.this);
        adContainer = findViewById(R.id.adContainer);
        adContainer1 = findViewById(R.id.adContainer1);
        oldPasswordEt = findViewById(R.id.oldPassword);
        newPasswordEt = findViewById(R.id.newPassword);
        confiormPasswordEt = findViewById(R.id.confiormPassword);
        ImageView mLogo = findViewById(R.id.logo);
        // nextInt(50) gives 0 to 49. An even value such as 24 picks splash1 with the colour logo,
        // and an odd value such as 37 picks splash2 with the white logo, so each is chosen 25
        // times out of 50.
        int picker = new Random().nextInt(50);
        if (picker % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            mLogo.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            mLogo.setImageResource(R.drawable.ic_logo_white);
        }
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
        // This click is the only entry point to the change flow.
        findViewById(R.id.changeBtn).setOnClickListener(view->changePass());
    }



    /**
     * Clears old errors, then checks the fields in a fixed order and stops at the first failure,
     * focusing that field. For example, a new password "abc1234" (7 characters) stops at the
     * length check with length_error, while "abc12345" typed in both new and confirm passes on.
     * The last check compares the typed old password with the stored one, ignoring case, and only
     * when every check passes does the first API call run with isFromResend false.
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
        } else if (!oldPasswordEt.getText().toString().equalsIgnoreCase(mAppPreferences.get(getString(R.string.user_password)))) {
            oldPasswordEt.setError(getString(R.string.invalid_pass));
            oldPasswordEt.requestFocus();
        } else {
            changePasswordApi(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Both the first request and the dialog's resend show the toast and replace otpRefId. Only the
     * first (isFromResend false) registers the receiver, starts the listener and opens the dialog,
     * so a resend does not stack another dialog or receiver.
     */
    void changePasswordApi(boolean isFromResend) {
        try {
            Utility utility=new Utility();
            // With a VPN active the request is not sent; only the VPN dialog appears and the
            // loader is never shown.
            if (utility.isVpnConnected(ChangePasswordActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins a key from NativeUtil, the device id, the user id and
                // the session id with char 160 (non-breaking space). It is followed by the stored
                // password and the typed old and new passwords. TransactionPasswordVerify builds
                // the same arguments.
                epi.ChangePasswordMoneyfy(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), oldPasswordEt.getText().toString(), newPasswordEt.getText().toString()).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse response1 = response.body();
                                    // Dismissed before the status check so that both the success
                                    // and the error branch close the loader.
                                    loader.dismiss();

                                    if (response1.getStatus() == 1) {
                                        // OTP Verification Start
                                        Toast.makeText(ChangePasswordActivity.this, "OTP Send successfuly", Toast.LENGTH_LONG).show();
                                        otpRefId=response1.getRefid();
                                        if (!isFromResend) {
                                            // The receiver is registered before the retriever
                                            // starts and before the dialog opens, so an SMS that
                                            // arrives quickly still reaches onOtpReceived.
                                            registerSmsReceiver();
                                            startSMSListener();
                                            mCustomAlertDialog.openMobileVerifyDialog(ChangePasswordActivity.this, mAppPreferences.get(getString(R.string.user_mobile)), new CustomAlertDialog.DialogVerifyMobileCallBack() {
                                                @Override
                                                public void onInitDialog(EditText otp, TextView resetBtn, TextView timer, AlertDialog mAlertDialog) {
                                                    // Kept in fields so the receiver callbacks
                                                    // onOtpReceived and onOtpTimeout can update the
                                                    // dialog.
                                                    otpEditText = otp;
                                                    otpResendBtnTextView = resetBtn;
                                                    otpTimerTextView = timer;
                                                    mOtpAlertDialog = mAlertDialog;
                                                }

                                                @Override
                                                public void onPositiveClick(String otp, AlertDialog mAlertDialog) {
                                                    mOtpAlertDialog = mAlertDialog;
                                                    TransactionPasswordVerify(otp, mAlertDialog);
                                                }

                                                @Override
                                                public void onResendClick() {
                                                    // Resend repeats the first step with true, which
                                                    // only requests a new code and a new reference id.
                                                    changePasswordApi(true);
                                                }

                                                @Override
                                                public void onClose() {
                                                    // Closing the dialog stops SMS listening; a later
                                                    // onDestroy then finds the field null and does
                                                    // nothing.
                                                    unRegisterSmsReceiver();
                                                }
                                            });
                                        }
                                        } else {
                                            // Any status other than 1 shows the server's message,
                                            // and no dialog or receiver is set up.
                                            mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Catches exceptions thrown while the response is handled, for
                                // example from the dialog helpers.
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // This message text comes from a failed DNS lookup and is shown as
                                // the friendly internet error. Other non-empty messages are shown
                                // raw, and null or empty ones get the generic text.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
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
            // Catches exceptions thrown while building or enqueuing the call, before any callback
            // runs.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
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
        // Unregisters the receiver if the code dialog was still open when the activity is
        // destroyed.
        unRegisterSmsReceiver();
        super.onDestroy();
    }


    @Override
    public void onOtpReceived(String otp) {
        // Fills the field so the user sees the received code, then verifies it at once if the
        // dialog reference has been captured.
        otpEditText.setText(otp);
        if (mOtpAlertDialog != null) {
            TransactionPasswordVerify(otp, mOtpAlertDialog);
        }
    }

    @Override
    public void onOtpTimeout() {
        // When the timer runs out, the timer is swapped for the resend button.
        otpResendBtnTextView.setVisibility(View.VISIBLE);
        otpTimerTextView.setVisibility(View.GONE);
    }

    public void startSMSListener() {
        // Starts the Play services SMS Retriever. Both listeners are empty, so a failure to start
        // leaves the user to type the code by hand.
        Task<Void> task = SmsRetriever.getClient(ChangePasswordActivity.this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // API successfully started
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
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
        // Registered on the application context; unRegisterSmsReceiver must unregister through
        // that same context.
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            // Nulling the field makes repeated calls from onClose and onDestroy harmless.
            getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }



    /**
     * Second step: sends the same arguments as changePasswordApi plus otpRefId and the code. On
     * success the new password is stored as user_password, so the next changePass compares against
     * it; the dialog is then dismissed, the fields are cleared and the success message is shown.
     * On failure the dialog stays open for another try.
     */
    void TransactionPasswordVerify(String otp,AlertDialog mAlertDialog) {
        try {
            Utility utility=new Utility();
            if (utility.isVpnConnected(ChangePasswordActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
               // Cancelable so the user can dismiss the loader while verification is pending.
               loader.setCancelable(true);
               loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                epi.ChangePasswordMoneyfyVerifyOTP(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), oldPasswordEt.getText().toString(), newPasswordEt.getText().toString(),otpRefId,otp).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse response1 = response.body();
                                    if (response1.getStatus() == 1) {
                                        // Saved before the fields are cleared, because the value
                                        // is read from newPasswordEt.
                                        mAppPreferences.set(getString(R.string.user_password), newPasswordEt.getText().toString());
                                        mAlertDialog.dismiss();
                                        newPasswordEt.setText("");
                                        oldPasswordEt.setText("");
                                        confiormPasswordEt.setText("");
                                        mCustomAlertDialog.showOneBtnDialog("Success", response1.getMessage(), "Ok", true);
                                    } else {
                                        // Falls back to the generic error text when the server
                                        // sends no message.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage() != null ? response1.getMessage() : getString(R.string.something_error), "Ok", true);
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
                        // Shows the raw failure message; unlike the first step, there is no
                        // special case for network errors here.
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
