/*
 * Screen where a user picks one of the company's bank accounts and a deposit mode, enters a
 * transaction id, an amount and a narration, and sends them as a payout wallet request. onCreate
 * sets up views, preferences and banners, then prefetches the bank list with
 * getCompBankListApi(false) so the chooser can usually open at once. Choosing a bank fills the
 * account detail fields and selectedBankId, which PayoutWalletRequestApi later sends. submitForm
 * checks the form in a fixed order and only then calls PayoutWalletRequestApi, whose success
 * dialog closes the screen. Both network methods skip their call and show a VPN dialog when a VPN
 * is active.
 */
package com.melvevia.moneyfy.PayoutManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.moneyfy.Api.Object.BankAccount;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.CompanyBankListResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.melvevia.moneyfy.Utils.UtilsEditTextValidate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutRequestActivity extends AppCompatActivity {
    private AppCompatImageView logoIv;
    private AppCompatTextView register;
    private AppCompatTextView planTitle;
    private AppCompatEditText plan;
    private AppCompatTextView ePinAmountTitle;
    private AppCompatEditText ePinAmount;
    private AppCompatTextView noEPinTitle;
    private AppCompatEditText noEPin;
    private AppCompatTextView ePinBalanceTitle;
    private AppCompatTextView ePinBalance;
    private AppCompatTextView accountNoTitle;
    private AppCompatTextView accountNo;
    private AppCompatTextView nameTitle;
    private AppCompatTextView name;
    private AppCompatTextView ifscCodeTitle;
    private AppCompatTextView ifscCode;
    private AppCompatTextView branchTitle;
    private AppCompatTextView branch;
    private AppCompatTextView transactionIdTitle;
    private AppCompatEditText transactionId;
    private AppCompatTextView totalAmountTitle;
    private AppCompatEditText totalAmount;
    private AppCompatTextView depositBankAcTitle;
    private AppCompatTextView depositBankAc;
    private AppCompatTextView depositeBankTitle;
    private AppCompatTextView depositeBank;
    private AppCompatTextView depositModeTitle;
    private AppCompatTextView depositMode;
    private AppCompatTextView narrationTitle;
    private AppCompatEditText narration;

    /**
     * Source of the user id, user name, device id, session id, password and wallet balance, each
     * read by a key string taken from resources.
     */
    private AppPreferences mAppPreferences;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private BannerUtils mBannerUtils;
    private String userId;
    private String userName;
    /**
     * Typed as a list of Object so it can be handed straight to choosePlanDialog, as the mode list
     * is. After a successful load every element is a BankAccount, which the chooser callback casts
     * back. It stays empty until the first successful list call.
     */
    ArrayList<Object> mBankList = new ArrayList<>();
    /**
     * Set only from the chosen BankAccount and 0 until a bank is picked. submitForm refuses to
     * send while accountNo is empty, and accountNo is filled in the same callback, so a sent
     * request carries a chosen id.
     */
    private int selectedBankId;
    private RelativeLayout adContainer1;
    private RelativeLayout adContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_request);
        setTitle("Payout Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        // Preferences must exist before findViews runs, because findViews reads the wallet balance
        // from them.
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        findViews();
        // setBanner creates mBannerUtils here. onResume, onPause and onDestroy use it without a
        // null check, so this call must stay in onCreate.
        setBanner();
        // nextInt(50) yields 0 to 49, 25 even and 25 odd, so each background and logo pair has an
        // equal chance. For example, 14 picks splash1 with the colour logo, and 37 picks splash2
        // with the white logo.
        int i = new Random().nextInt(50);
        if (i % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }
        // With accounts loaded, a tap opens the chooser. Otherwise it fetches the list with
        // clicked set to true, and the load then calls performClick, so this listener runs again
        // and opens the chooser.
        depositBankAc.setOnClickListener(v -> {
            if (mBankList != null && mBankList.size() > 0)
                mCustomAlertDialog.choosePlanDialog(this, mBankList, "Choose Bank", (value, position) -> {
                    depositBankAc.setText(value);
                    // position indexes mBankList, the same list given to the dialog, so the
                    // BankAccount read here matches the label the user picked. Each field is built
                    // by string concatenation, so a null getter shows as the text "null" rather
                    // than throwing.
                    accountNo.setText("\u20b9 " + (((BankAccount) mBankList.get(position)).getAccountNo()));
                    depositeBank.setText(""+(((BankAccount) mBankList.get(position)).getBankName()));
                    name.setText(""+(((BankAccount) mBankList.get(position)).getAccountHolderName()));
                    ifscCode.setText(""+(((BankAccount) mBankList.get(position)).getiFSCCode()));
                    branch.setText(""+(((BankAccount) mBankList.get(position)).getBranchName()));
                    // Kept apart from the shown text because the request sends this numeric id,
                    // not the bank name.
                    selectedBankId = (((BankAccount) mBankList.get(position)).getId());
                });
            else getCompBankListApi(true);
        });
        // The mode choices come from a string-array resource and are copied into an Object list
        // for the same dialog. The chosen text is later sent exactly as shown.
        String[] bankModeArray = getResources().getStringArray(R.array.bankModeArray);
        ArrayList<Object> bankAcModeList = new ArrayList<Object>(Arrays.asList(bankModeArray));
        depositMode.setOnClickListener(v -> mCustomAlertDialog.choosePlanDialog(this, bankAcModeList, "Choose Mode", (value, position) -> {
            depositMode.setText(value);
        }));
        register.setOnClickListener(v -> {
            submitForm();
        });
        // Prefetch with clicked set to false, so a successful load fills the list without opening
        // the chooser.
        getCompBankListApi(false);
    }

    private void findViews() {
        adContainer = findViewById(R.id.adContainer);

        logoIv = findViewById(R.id.logo);

        plan = findViewById(R.id.plan);
        planTitle = findViewById(R.id.planTitle);
        ePinAmount = findViewById(R.id.ePinAmount);
        ePinAmountTitle = findViewById(R.id.ePinAmountTitle);
        noEPin = findViewById(R.id.noEPin);
        noEPinTitle = findViewById(R.id.noEPinTitle);
        ePinBalance = findViewById(R.id.ePinBalance);
        // The balance is read from preferences once while the views are built and is not refreshed
        // while the screen is open.
        ePinBalance.setText(getString(R.string.rupees) + " " + (mAppPreferences.get(getString(R.string.user_dmr_wallet))));
        ePinBalanceTitle = findViewById(R.id.ePinBalanceTitle);
        depositBankAc = findViewById(R.id.depositBankAc);
        depositBankAcTitle = findViewById(R.id.depositBankTitle);
        accountNo = findViewById(R.id.accountNo);
        accountNoTitle = findViewById(R.id.accountNoTitle);
        depositeBank = findViewById(R.id.depositeBank);
        depositeBankTitle = findViewById(R.id.depositeBankTitle);
        name = findViewById(R.id.name);
        nameTitle = findViewById(R.id.nameTitle);
        ifscCode = findViewById(R.id.ifscCode);
        ifscCodeTitle = findViewById(R.id.ifscCodeTitle);
        branch = findViewById(R.id.branch);
        branchTitle = findViewById(R.id.branchTitle);
        depositMode = findViewById(R.id.depositMode);
        depositModeTitle = findViewById(R.id.depositModeTitle);
        transactionId = findViewById(R.id.transactionId);
        transactionIdTitle = findViewById(R.id.transactionIdTitle);
        totalAmount = findViewById(R.id.totalAmount);
        totalAmountTitle = findViewById(R.id.totalAmountTitle);
        narrationTitle = findViewById(R.id.narrationTitle);
        narration = findViewById(R.id.narration);
        register = findViewById(R.id.register);
        adContainer1 = findViewById(R.id.adContainer1);
    }

    /**
     * The checks run in order and the first failure returns. accountNo is empty until a bank is
     * chosen, and depositMode is empty until a mode is chosen. Then transactionId, totalAmount and
     * narration each go through validateName. The request is sent only when every check passes.
     */
    void submitForm() {
        if (accountNo.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select bank first", "Ok", true);
            return;
        }
        if (depositMode.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select transaction mode first", "Ok", true);
            return;
        }

        if (!mUtilsEditTextValidate.validateName(this, transactionId)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, totalAmount)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, narration)) {
            return;
        }
        PayoutWalletRequestApi();
    }

    void PayoutWalletRequestApi() {
        try {
            // Checked before anything else, so with a VPN active no request is made and the loader
            // never shows.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader stays up until one of the callbacks or the outer catch dismisses it.
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins stringKey, the device id, the user id and the session
                // id, separated by no-break spaces (U+00A0). The stored password comes second,
                // followed by selectedBankId, the mode, the amount, the transaction id and the
                // narration, each taken as raw field text.
                Call<BasicResponse> call = apiService.PayoutWalletRequest(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), selectedBankId, depositMode.getText().toString(), totalAmount.getText().toString(), transactionId.getText().toString(), narration.getText().toString());
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response1) {
                        if (response1 != null) {
                            try {
                                // Retrofit gives a null body when no success body was parsed, for
                                // example on a non-2xx HTTP code. That case gets the generic error
                                // text.
                                if (response1.body() != null) {
                                    BasicResponse response = response1.body();
                                    loader.dismiss();
                                    // Only status 1 counts as success, and the dialog callback
                                    // calls finish to leave the screen. Any other status shows the
                                    // server's message and keeps the form filled so it can be sent
                                    // again.
                                    if (response.getStatus() == 1) {
                                        // When the server returns a user id, it is added to the
                                        // success text on its own line.
                                        if (response.getUserId() != null)
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", response.getMessage() + "\nUserId : " + response.getUserId(), "Ok", false, () -> finish());
                                        else mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", response.getMessage(), "Ok", false, () -> finish());
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", response.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response is logged, the loader
                                // is closed and the exception message is shown, so a bad body
                                // cannot leave the loader spinning.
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
     * Fetches the company accounts using the same credential layout as the payout call. clicked
     * records whether a user tap started the fetch; on success it makes the fetch reopen the
     * chooser.
     */
    void getCompBankListApi(boolean clicked) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                Call<CompanyBankListResponse> call = apiService.GetCompanyBankAccountList(new NativeUtil().stringKey() + '\u00A0'
                        + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<CompanyBankListResponse>() {
                    @Override
                    public void onResponse(Call<CompanyBankListResponse> call, Response<CompanyBankListResponse> response1) {
                        if (response1 != null) {
                            try {
                                if (response1.body() != null) {
                                    CompanyBankListResponse response = response1.body();
                                    loader.dismiss();
                                    // The status arrives as text and is compared to "1" ignoring
                                    // case.
                                    if (response.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A missing or empty account list is reported as an error
                                        // and leaves mBankList as it was.
                                        if (response.getBankAccount() != null && response.getBankAccount().size() > 0) {
                                            // The received accounts replace whatever the list
                                            // already holds.
                                            mBankList.clear();
                                            mBankList.addAll(response.getBankAccount());
                                            // Re-entering the depositBankAc listener now finds a
                                            // non-empty list and opens the chooser for the tap
                                            // that started this fetch.
                                            if (clicked) depositBankAc.performClick();
                                        } else
                                            mCustomAlertDialog.showOneBtnDialog("Error!", response.getMessage(), "Ok", true);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", response.getMessage(), "Ok", true);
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
                    public void onFailure(Call<CompanyBankListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Failure handling matches the payout call: a host-lookup failure
                                // gets the internet message, other messages are shown raw, and an
                                // empty one gets the generic text.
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
     * Places a normal banner in the first ad container and a medium banner in the second, each
     * with a null second argument.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adView = findViewById(R.id.adContainer);
        RelativeLayout adView1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adView, null);
        mBannerUtils.MediumBanner(adView1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner work resumes after the activity itself has resumed.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity, and in onDestroy it is torn down before the
        // activity, the reverse of the order used in onResume.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
