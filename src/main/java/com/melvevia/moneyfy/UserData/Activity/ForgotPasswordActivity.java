/*
 * Lets a user request a forgotten password by user id. The submit button runs forgotPass, which
 * checks only that the field is non-empty. forgotPassApi then sends one request, unless a VPN is
 * reported, and shows the server's message in a one-button dialog. The screen stays open after
 * success, and the back link finishes it.
 */
package com.melvevia.moneyfy.UserData.Activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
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

public class ForgotPasswordActivity extends AppCompatActivity {
    EditText userIdEt;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    BannerUtils mBannerUtils;
    AppPreferences mAppPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Runs before the loader and dialog are created; it only needs the layout set above.
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userIdEt = (EditText) findViewById(R.id.userId);
        ImageView logoIv = findViewById(R.id.logo);
        Random random = new Random();
        // 0 to 49: even values give splash1 with the colour logo, odd values give splash2 with the
        // white logo, one half each.
        int num = random.nextInt(50);
        if (num % 2 == 0){
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        }
        else{
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }
        findViewById(R.id.submitBtn).setOnClickListener(v -> {
            forgotPass();
        });

        // Returns to the screen that opened this one.
        findViewById(R.id.backLogin).setOnClickListener(v -> finish());
    }

    void forgotPass() {
        // Only emptiness is tested, so input made of spaces passes and is sent as typed.
        if (userIdEt.getText().toString().isEmpty()) {
            userIdEt.setError(getString(R.string.field_empty));
            userIdEt.requestFocus();
        } else {
            forgotPassApi();
        }
    }

    /**
     * Shows the VPN dialog instead of sending when Utility reports a VPN. Otherwise it shows the
     * loader and enqueues the request, and each path of the callbacks dismisses the loader before
     * showing a dialog.
     */
    void forgotPassApi() {
        try {
                boolean vpnSatsWork = new Utility().isVpnConnected(this);
                if (vpnSatsWork){
                    mCustomAlertDialog.showVpnEnableDialog();
                } else {
                    loader.show();
                    EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                    // The header joins the NativeUtil key, the stored device id and the typed user
                    // id with (char) 160 between them. No session id is added here.
                    Call<BasicResponse> mCall = mEndPointInterface.SendForgotPassword(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) +
                            (char) 160 + userIdEt.getText().toString());
                    mCall.enqueue(new Callback<BasicResponse>() {
                        @Override
                        public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                            if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        BasicResponse mBasicResponse = response.body();
                                        loader.dismiss();
                                        // Status 1 shows the server message as a success. The user
                                        // id field is not cleared, so submitting again sends the
                                        // same id.
                                        if (mBasicResponse.getStatus() == 1) {
                                            mCustomAlertDialog.showOneBtnDialog("Success", mBasicResponse.getMessage(), "Ok", true);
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
                                // A message containing "No address associated with hostname" is
                                // shown as a connectivity problem. Other messages are shown as
                                // they are, and a null or empty one falls back to the generic
                                // text.
                                if (t.getMessage() != null && !t.getMessage().isEmpty()) {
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
            // Reached when building or enqueuing the call throws, before any callback runs.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Creates mBannerUtils, which onResume, onPause and onDestroy forward to, so it must run in
     * onCreate.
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
        super.onDestroy();
    }
}
