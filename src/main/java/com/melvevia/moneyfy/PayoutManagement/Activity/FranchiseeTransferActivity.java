/*
 * Moves an amount from the signed-in user's stored wallet to another user id typed on the form. As
 * the receiver id is typed, each edit that leaves it at four or more characters requests the
 * receiver's name from the server and writes it into the name field. The submit button checks the
 * fields and the locally stored balance before sending the transfer request. Both requests build
 * the same auth header from a native key, the device id, the user id and the session id, all read
 * from AppPreferences, and they share one loader. A successful transfer lowers the stored wallet
 * value and the balance label by the amount, and confirming the success dialog closes the screen;
 * banner ads follow the activity's resume, pause and destroy callbacks.
 */
package com.melvevia.moneyfy.PayoutManagement.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.UplineNameResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.melvevia.moneyfy.Utils.UtilsEditTextValidate;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FranchiseeTransferActivity extends AppCompatActivity {
    private UtilsEditTextValidate mUtilsEditTextValidate;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    private BannerUtils mBannerUtils;
    /**
     * Read once in onCreate and used as the third part of the auth header in both requests, so it
     * holds the value stored when the screen was created.
     */
    private String userId;
    private String userName;

    private ImageView logoIv;
    /**
     * ePinBalance is first filled in findViews from the stored wallet value and is rewritten after
     * a successful transfer.
     */
    private AppCompatTextView ePinBalance,amountTitle, ePinBalanceTitle, userIdTitle, userNameTitle;
    /**
     * Both fields are read as raw text only at request time, so the server receives the id and
     * amount exactly as typed.
     */
    private AppCompatEditText amount,userIdTv;
    /**
     * Written only by the name lookup and cleared for short ids; submitDetail treats a failed
     * check on it as an unresolved receiver id.
     */
    private AppCompatTextView userNameTv;
    private AppCompatTextView register;
    private RelativeLayout adContainer1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews runs, because findViewById looks up views in
        // this layout.
        setContentView(R.layout.activity_franchisee_transfer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        setTitle("Franchisee Transfer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Preference keys come from string resources, so the same resource ids must be used
        // wherever these values are written.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));

        // findViews reads the wallet value through mAppPreferences, so the preferences object must
        // already exist at this point.
        findViews();

        // setBanner creates mBannerUtils, which onResume, onPause and onDestroy dereference, so it
        // has to run here in onCreate.
        setBanner();

        Random random = new Random();
        // nextInt(50) returns 0 to 49, and its parity picks a background with a matching logo. For
        // example, 12 gives splash1 with the colour logo, and 7 gives splash2 with the white logo.
        int number = random.nextInt(50);
        if (number % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }


    }

    /**
     * Binds the views, shows the starting balance and attaches the id watcher and the submit click
     * handler.
     */
    private void findViews() {
        logoIv = findViewById(R.id.logo);
        ePinBalance = findViewById(R.id.ePinBalance);
        // Shows the stored string as it is after the rupee symbol. Only the post-transfer update
        // passes it through formatedAmount.
        ePinBalance.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_dmr_wallet)));
        ePinBalanceTitle = findViewById(R.id.ePinBalanceTitle);

        amount = findViewById(R.id.amount);
        amountTitle = findViewById(R.id.amountTitle);
        userIdTv = findViewById(R.id.userId);
        userIdTitle = findViewById(R.id.userIdTitle);
        userNameTv = findViewById(R.id.userName);
        userNameTitle = findViewById(R.id.userNameTitle);

        register = findViewById(R.id.register);

        userIdTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Below four characters the name is cleared, so a name from an earlier id cannot
                // satisfy the submit check. From four on, every edit starts a new lookup: typing
                // "ABCDE" sends requests for "ABCD" and then "ABCDE", and each response writes the
                // name field when it arrives.
                if (userIdTv.getText().length() < 4) {
                    userNameTv.setText("");
                } else {
                    getFranchiseeNameApi();
                }
            }
        });

        register.setOnClickListener(view -> {
            submitDetail();
        });
    }

    void submitDetail() {
        // The amount, the id and the name go to the same validator in turn. A false result stops
        // submission at that field, and only the name check adds its own dialog about an invalid
        // receiver id.
        if (!mUtilsEditTextValidate.validateName(this, amount)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, userIdTv)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, userNameTv)) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please enter valid receiver user id", "Ok", true);
            return;
        }
        // Compares the stored wallet with the entered amount as doubles. With "500" stored and
        // "750" entered, the insufficient-balance dialog appears and nothing is sent; with "500"
        // and "500", the transfer proceeds. The check uses the locally stored balance, not a value
        // fetched from the server.
        if (Double.parseDouble(mAppPreferences.get(getString(R.string.user_dmr_wallet))) < Double.parseDouble(amount.getText().toString())) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Sorry, You have insufficient E-Pin balance", "Ok", true);
            return;
        }
        TransferBalanceApi();
    }

    /**
     * Resolves the typed receiver id to a name. When a VPN is detected, only the VPN dialog is
     * shown and no request is made.
     */
    void getFranchiseeNameApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is shown before the request is queued, and the callback branches
                // below dismiss it before they show results or errors.
                loader.show();
                final EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // auth parts are joined with a non-breaking space
                String separator = String.valueOf('\u00a0');
                // The header joins the native key, the device id, the user id and the session id
                // with the separator. The stored password and the typed receiver id are passed as
                // separate arguments.
                endPointInterface.GetTransferFranchiseeDetail(new NativeUtil().stringKey() +
                        separator + mAppPreferences.get(getString(R.string.deviceId)) + separator +
                        userId + separator + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), userIdTv.getText().toString()).enqueue(new Callback<UplineNameResponse>() {
                    @Override
                    public void onResponse(Call<UplineNameResponse> call, Response<UplineNameResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UplineNameResponse userNameResponse = response.body();
                                    loader.dismiss();
                                    // With status "1" and a name, the field is filled and its
                                    // error is cleared. With status "1" and no name, the field is
                                    // cleared, marked with the server message, focused, and a
                                    // dialog is shown. Any other status clears the field and shows
                                    // the message. Each clearing path makes the later submit check
                                    // fail.
                                    if (userNameResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (userNameResponse.getUserName() != null) {
                                            userNameTv.setError(null);
                                            userNameTv.setText(userNameResponse.getUserName());
                                        } else {
                                            userNameTv.setText("");
                                            userNameTv.setError(userNameResponse.getMessage());
                                            userNameTv.requestFocus();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", userNameResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        userNameTv.setText("");
                                        mCustomAlertDialog.showOneBtnDialog("Error!", userNameResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", FranchiseeTransferActivity.this.getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UplineNameResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // A message about hostname resolution is shown as a network issue,
                            // other non-empty messages are shown as they are, and a null or empty
                            // message falls back to the generic error string.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", FranchiseeTransferActivity.this.getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Sends the transfer after submitDetail's checks have passed, then handles the server result.
     */
    void TransferBalanceApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                final EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // auth parts are joined with a non-breaking space
                String separator = String.valueOf('\u00a0');
                // Uses the same header and password as the lookup, plus the receiver id and amount
                // text read at this moment.
                endPointInterface.PayoutTransferFranchisee(new NativeUtil().stringKey() +
                        separator + mAppPreferences.get(getString(R.string.deviceId)) + separator +
                        userId + separator + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), userIdTv.getText().toString(), amount.getText().toString()).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse basicResponse = response.body();
                                    loader.dismiss();
                                    // A status of 1 is the only case that changes the local
                                    // balance and offers to close the screen.
                                    if (basicResponse.getStatus() == 1) {
                                        try {
                                            // The new balance is the stored value minus the
                                            // entered amount. For example, "1000.00" minus "250"
                                            // gives 750.0, which formatedAmount turns into the
                                            // string used for both the label and the preference. A
                                            // NumberFormatException skips this update, but the
                                            // success dialog still appears.
                                            Double balance = Double.parseDouble(mAppPreferences.get(getString(R.string.user_dmr_wallet))) - Double.parseDouble(amount.getText().toString());
                                            ePinBalance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(String.valueOf(balance)));
                                            mAppPreferences.set(getString(R.string.user_dmr_wallet), new Utility().formatedAmount(String.valueOf(balance)));
                                        } catch (NumberFormatException e) {
                                        }
                                        // The returned user id is appended to the message when
                                        // present. Either success dialog calls finish when its
                                        // button is pressed.
                                        if (basicResponse.getUserId() != null)
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", basicResponse.getMessage() + "\nUserId : " + basicResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        else
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", basicResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                    } else {
                                        // A status other than 1 shows the server message and keeps
                                        // the form open with its input unchanged.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", basicResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", FranchiseeTransferActivity.this.getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    // Follows the same failure mapping as the name lookup: network message, raw
                    // message or generic error.
                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", FranchiseeTransferActivity.this.getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Makes the action bar's up arrow, enabled in onCreate, behave like the back button; other
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the banner helper, then loads a normal banner into adContainer and a medium banner
     * into adContainer1.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        RelativeLayout adContainer1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the banner helper after the activity resumes.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner helper is paused, and in onDestroy destroyed, before the activity's own
        // callback runs.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
