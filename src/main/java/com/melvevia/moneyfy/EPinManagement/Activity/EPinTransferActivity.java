/*
 * Lets the signed-in user send part of their locally cached E-Pin wallet balance to another user
 * ID. The receiver ID is first looked up through the upline-detail endpoint to fill the name
 * field. Then submitDetail checks the inputs and the cached balance before TransferBalanceApi
 * posts the transfer. Both network calls build the same first argument by joining a native key,
 * device ID, own user ID and session ID from AppPreferences, and both hide the loader and show a
 * dialog on each outcome they handle. Editing the receiver ID clears the fetched name, and a
 * successful transfer subtracts the amount from the cached balance.
 */
package com.melvevia.moneyfy.EPinManagement.Activity;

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

public class EPinTransferActivity extends AppCompatActivity {

    private AppCompatTextView ePinBalance, ePinBalanceTitle;
    /**
     * Amount and receiver-ID inputs, read both by submitDetail's checks and again by
     * TransferBalanceApi when the request is built.
     */
    private AppCompatEditText amount, userIdEt;
    private AppCompatTextView amountTitle, userNameTv, userNameTitle, userIdTitle, register;
    AppPreferences mAppPreferences;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Read once in onCreate; userId is one of the four parts joined into the first argument of
     * both API calls.
     */
    private String userId, userName;
    private ImageView logoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_transfer);

        // setNavigationBarColor exists only from API level 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setTitle("E-Pin Transfer");
        // Pressing the Up arrow arrives as android.R.id.home in onOptionsItemSelected, which turns
        // it into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        // findViews must run after mAppPreferences is created, because it reads the stored wallet
        // value for the balance label. setBanner must run here because onResume, onPause and
        // onDestroy use the mBannerUtils it creates.
        findViews();
        setBanner();

        // nextInt(50) yields 0 to 49, and 25 of those are even, so each branch is picked half the
        // time: 18 gives splash1 with the colour logo, 7 gives splash2 with the white logo. It
        // needs logoIv, which findViews sets.
        if (new Random().nextInt(50) % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }
    }

    private void findViews() {
        logoIv = findViewById(R.id.logo);
        ePinBalance = findViewById(R.id.ePinBalance);
        // Shows the cached balance string as stored, with the rupee prefix; this screen changes it
        // only after a successful transfer.
        ePinBalance.setText( getString(R.string.rupees)+ " " + mAppPreferences.get(getString(R.string.user_epin_wallet)));
        ePinBalanceTitle = findViewById(R.id.ePinBalanceTitle);

        amount = findViewById(R.id.amount);
        amountTitle = findViewById(R.id.amountTitle);
        userIdEt = findViewById(R.id.userId);
        userIdTitle = findViewById(R.id.userIdTitle);


        userNameTv = findViewById(R.id.userName);
        userNameTitle = findViewById(R.id.userNameTitle);
        register = findViewById(R.id.register);

        // Only afterTextChanged does work: any edit to the receiver ID, even one character, blanks
        // the looked-up name so a name cannot stay beside a changed ID.
        userIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userNameTv.setText("");
            }
        });

        // The search runs only for a non-empty ID whose trimmed length is at least 4. For example,
        // "ab12" passes, while " ab " passes the empty check but fails the trimmed-length check.
        findViewById(R.id.searchId).setOnClickListener(v -> {
            if (userIdEt.getText().length() == 0) {
                userIdEt.setError(getString(R.string.field_empty));
                userIdEt.requestFocus();
                return;
            }
            if (userIdEt.getText().toString().trim().length() < 4) {
                userIdEt.setError("Invalid User Id");
                userIdEt.requestFocus();
                return;
            }
            getUplineNameApi();
        });

        register.setOnClickListener(v -> submitDetail());
    }

    /**
     * Checks run in order: amount, receiver ID, looked-up name, then balance, and the first
     * failure stops the transfer. The balance check uses the cached wallet value: with balance
     * 500, an input of 600 shows the insufficient-balance dialog, while 500 passes because only
     * balance < input blocks.
     */
    void submitDetail() {
        if (!mUtilsEditTextValidate.validateName(this, amount)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, userIdEt)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, userNameTv)) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please enter valid receiver user id", "Ok", true);
            return;
        }
        double balance = Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet)));
        double input = Double.parseDouble(amount.getText().toString());
        if (balance < input) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Sorry, You have insufficient E-Pin balance", "Ok", true);
            return;
        }
        TransferBalanceApi();
    }

    /**
     * Looks up the name for the ID in userIdEt; if a VPN is detected it shows the VPN dialog and
     * sends nothing. The call is queued asynchronously, so the name field is filled later, in
     * onResponse.
     */
    void getUplineNameApi() {
        try {
            if (new Utility().isVpnConnected(EPinTransferActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                // The separator is a single character made from char code 160; it goes between the
                // native key, device ID, own user ID and session ID, in that order.
                String temp = "";
                temp += String.valueOf((char) 160);

                // The stored password is the second argument, and the receiver ID is sent as
                // typed, without the trim used in the length check.
                Call<UplineNameResponse> call = epi.GetUplineDetail(new NativeUtil().stringKey() + temp + mAppPreferences.get(getString(R.string.deviceId)) +
                        temp + userId + temp + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                        userIdEt.getText().toString());
                call.enqueue(new Callback<UplineNameResponse>() {
                    @Override
                    public void onResponse(Call<UplineNameResponse> call, Response<UplineNameResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UplineNameResponse response1 = response.body();
                                    loader.dismiss();
                                    // Status is compared with the string "1", ignoring case. A
                                    // status of 1 with a null user name is still handled as an
                                    // error: the server message is set on the name field and shown
                                    // in a dialog.
                                    if (response1.getRESPONSESTATUS().equalsIgnoreCase("1")) {

                                        if (response1.getUserName() != null) {
                                            userNameTv.setError(null);
                                            userNameTv.setText(response1.getUserName());
                                        } else {
                                            userNameTv.setError(response1.getMessage());
                                            userNameTv.requestFocus();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }
                            } catch (Exception e) {
                                // Any exception while reading the body is logged and shown;
                                // dismiss is repeated here so the loader is hidden whichever step
                                // threw.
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

                            // A message containing the host-lookup text is shown as a network
                            // issue. Any other non-empty message is shown as is, and a null or
                            // empty one falls back to the generic error string.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);

                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }

                    }
                });
            }
        } catch (Exception e) {
            // Catches anything thrown before the call is queued, including inside the VPN check or
            // while building the arguments.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Sends the typed amount to the typed receiver ID, with the same joined first argument and
     * stored password as the lookup. It is called from submitDetail after its checks pass, and it
     * reads both fields again at send time.
     */
    void TransferBalanceApi() {
        try {
            if (new Utility().isVpnConnected(EPinTransferActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                String temp = "";
                temp += String.valueOf((char) 160);

                Call<BasicResponse> call = epi.EPinTransfer(new NativeUtil().stringKey() + temp + mAppPreferences.get(getString(R.string.deviceId)) +
                        temp + userId + temp + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                        userIdEt.getText().toString(), amount.getText().toString());
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse response1 = response.body();
                                    loader.dismiss();
                                    // Status here is an int compared with 1, unlike the string
                                    // status of the lookup response.
                                    if (response1.getStatus() == 1) {
                                        try {
                                            // The new balance is computed locally, not read from
                                            // the response: a cached 500 minus a typed 120 gives
                                            // 380.0, which is formatted, shown, and saved back as
                                            // the cached value. A parse failure skips this update,
                                            // but the success dialog still appears.
                                            Double balance = Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet)));
                                            Double inputAmount = Double.parseDouble(amount.getText().toString());
                                            Double total = balance - inputAmount;

                                            ePinBalance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(String.valueOf(total)));
                                            mAppPreferences.set(getString(R.string.user_epin_wallet), new Utility().formatedAmount(String.valueOf(total)));
                                        } catch (NumberFormatException e) {
                                        }

                                        // The receiver's user ID is appended to the message only
                                        // when the response carries one; in both branches, tapping
                                        // Ok finishes the activity.
                                        if (response1.getUserId() != null)
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", response1.getMessage() + "\nUserId : " + response1.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        else
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", response1.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // Same mapping as the lookup call: host-lookup text becomes a network
                            // message, other text is shown, and an empty or null message becomes
                            // the generic error.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);

                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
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
     * Handles only the Up arrow, turning it into a back press; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created in setBanner during onCreate; the lifecycle overrides below forward resume, pause
     * and destroy to it and expect it to exist.
     */
    private BannerUtils mBannerUtils;

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        // adContainer gets the normal banner and adContainer1 the medium banner.
        RelativeLayout adContainer1 = findViewById(R.id.adContainer), adContainer2 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer1, null);
        mBannerUtils.MediumBanner(adContainer2, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass pause and destroyed before the superclass
        // destroy, the reverse of onResume, where it resumes after super.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
