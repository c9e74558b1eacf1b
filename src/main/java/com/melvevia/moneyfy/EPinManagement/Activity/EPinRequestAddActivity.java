/*
 * Lets a signed-in user file an E-PIN wallet request by recording a deposit made into one of the
 * company bank accounts. On creation it reads the user id, session values and wallet balance from
 * AppPreferences, wires the click handlers, and fetches the company bank list in the background
 * into mBankList. Picking a bank from that list fills the account detail fields and
 * selectedBankId, and picking a deposit mode fills depositMode from a string array resource. The
 * register button runs submitForm, which checks the fields in order and only then calls
 * EPinWalletRequestApi; its success dialog closes the activity. Both network calls build the same
 * joined credential string and share the same VPN check and error dialogs.
 */
package com.melvevia.moneyfy.EPinManagement.Activity;

import android.os.Build;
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
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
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

public class EPinRequestAddActivity extends AppCompatActivity {
    private RelativeLayout adContainer, adContainer1;
    private AppCompatImageView logoIv;
    private AppCompatEditText plan, ePinAmount, noEPin;
    private AppCompatTextView planTitle, ePinAmountTitle, noEPinTitle;
    private AppCompatTextView ePinBalance, ePinBalanceTitle, depositBankAcTitle, accountNoTitle;
    private AppCompatTextView depositeBankTitle, nameTitle, ifscCodeTitle;
    private AppCompatTextView branchTitle, depositModeTitle, transactionIdTitle;
    private AppCompatEditText transactionId, totalAmount;
    private AppCompatTextView totalAmountTitle;
    private AppCompatEditText narration;
    private AppCompatTextView narrationTitle;
    private AppCompatTextView register;
    /**
     * Detail views for the chosen bank, filled only by the bank chooser callback; submitForm
     * treats a non-empty accountNo as proof that a bank was chosen.
     */
    AppCompatTextView depositBankAc, accountNo, depositeBank, name, ifscCode, branch, depositMode;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private AppPreferences mAppPreferences;
    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private BannerUtils mBannerUtils;
    /**
     * Read once in onCreate; userId becomes the third part of the credential string sent with
     * every request.
     */
    private String userId, userName;
    /**
     * Starts empty and is filled only by a successful getCompBankListApi; the chooser callback
     * casts each element to BankAccount, so the list must hold only those.
     */
    ArrayList<Object> mBankList = new ArrayList<>();
    /**
     * Stays 0 until a bank is picked, and is sent as the bank id in the wallet request.
     */
    int selectedBankId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_request_add);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setTitle("E-PIN Request");
        // Shows the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        // Must be created before findViews, because findViews reads the E-PIN wallet balance from
        // these preferences.
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        // Has to run before logoIv and the detail views are used below; otherwise the listeners
        // would be set on null fields.
        findViews();
        setBanner();
        final int min = 0;
        final int max = 49;
        // nextInt(50) + 0 gives a value from 0 to 49, so each branch below has 25 of the 50
        // outcomes; for example, 17 is odd and selects splash2 with the white logo.
        final int random = new Random().nextInt((max - min) + 1) + min;
        if (random % 2 == 0) { // even number
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else { // odd number
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }

        // With a loaded list the chooser opens at once; otherwise the list is fetched first and
        // the chooser is reopened from the fetch callback.
        depositBankAc.setOnClickListener(view -> {
            if(mBankList != null && mBankList.size()>0){
                mCustomAlertDialog.choosePlanDialog(EPinRequestAddActivity.this, mBankList, "Choose Bank", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
                    @Override
                    public void onPositiveClick(String planId, int position) {
                        depositBankAc.setText(planId);
                        // The rupee sign is put in front of the account number, so this text is
                        // never empty once a bank has been picked.
                        accountNo.setText("\u20B9 " + ((BankAccount) mBankList.get(position)).getAccountNo());
                        depositeBank.setText(""+((BankAccount) mBankList.get(position)).getBankName());
                        name.setText(""+((BankAccount) mBankList.get(position)).getAccountHolderName());
                        ifscCode.setText(""+((BankAccount) mBankList.get(position)).getiFSCCode());
                        branch.setText(""+((BankAccount) mBankList.get(position)).getBranchName());
                        // position indexes mBankList directly, so it must be an index into the
                        // same list that was passed to the dialog.
                        selectedBankId = ((BankAccount) mBankList.get(position)).getId();
                    }
                });
            }else{
                // Passing true makes a successful, non-empty fetch call
                // depositBankAc.performClick(), which re-enters this listener with a filled list;
                // an empty result shows an error instead, so the two never loop.
                getCompBankListApi(true);
            }

        });

        // Deposit modes come from a fixed string array resource rather than the server, copied
        // into a raw ArrayList for the same chooser dialog.
        String[] planArr = getResources().getStringArray(R.array.bankModeArray);
        ArrayList plansArr = new ArrayList<>(Arrays.asList(planArr));
        depositMode.setOnClickListener(view -> {
            mCustomAlertDialog.choosePlanDialog(EPinRequestAddActivity.this, plansArr, "Choose Mode", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
                @Override
                public void onPositiveClick(String planId, int position) {
                    // This text is both what submitForm checks for emptiness and the mode value
                    // sent in the wallet request.
                    depositMode.setText(planId);
                }
            });
        });
        register.setOnClickListener(view -> {
            submitForm();
        });

        // Prefetches the bank list with false so that no chooser pops up by itself; it runs after
        // the listeners are in place.
        getCompBankListApi(false);
    }

    /**
     * Binds every view by id and fills the balance label; it relies on mAppPreferences already
     * being set.
     */
    private void findViews() {
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        logoIv =  findViewById(R.id.logo);
        plan = (AppCompatEditText) findViewById(R.id.plan);
        planTitle = (AppCompatTextView) findViewById(R.id.planTitle);
        ePinAmount = (AppCompatEditText) findViewById(R.id.ePinAmount);
        ePinAmountTitle = (AppCompatTextView) findViewById(R.id.ePinAmountTitle);
        noEPin = (AppCompatEditText) findViewById(R.id.noEPin);
        noEPinTitle = (AppCompatTextView) findViewById(R.id.noEPinTitle);
        ePinBalance = (AppCompatTextView) findViewById(R.id.ePinBalance);
        // Builds the balance label from the rupees string, a space and the stored wallet value,
        // e.g. the rupees string followed by " 500" when 500 is stored.
        String amountStr = getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_epin_wallet));
        ePinBalance.setText(amountStr);
        ePinBalanceTitle = (AppCompatTextView) findViewById(R.id.ePinBalanceTitle);
        depositBankAc = (AppCompatTextView) findViewById(R.id.depositBankAc);
        depositBankAcTitle = (AppCompatTextView) findViewById(R.id.depositBankTitle);
        accountNo = (AppCompatTextView) findViewById(R.id.accountNo);
        accountNoTitle = (AppCompatTextView) findViewById(R.id.accountNoTitle);
        depositeBank = (AppCompatTextView) findViewById(R.id.depositeBank);
        depositeBankTitle = (AppCompatTextView) findViewById(R.id.depositeBankTitle);
        name = (AppCompatTextView) findViewById(R.id.name);
        nameTitle = (AppCompatTextView) findViewById(R.id.nameTitle);
        ifscCode = (AppCompatTextView) findViewById(R.id.ifscCode);
        ifscCodeTitle = (AppCompatTextView) findViewById(R.id.ifscCodeTitle);
        branch = (AppCompatTextView) findViewById(R.id.branch);
        branchTitle = (AppCompatTextView) findViewById(R.id.branchTitle);
        depositMode = (AppCompatTextView) findViewById(R.id.depositMode);
        depositModeTitle = (AppCompatTextView) findViewById(R.id.depositModeTitle);
        transactionId = (AppCompatEditText) findViewById(R.id.transactionId);
        transactionIdTitle = (AppCompatTextView) findViewById(R.id.transactionIdTitle);
        totalAmount = (AppCompatEditText) findViewById(R.id.totalAmount);
        totalAmountTitle = (AppCompatTextView) findViewById(R.id.totalAmountTitle);
        narrationTitle = (AppCompatTextView) findViewById(R.id.narrationTitle);
        narration = (AppCompatEditText) findViewById(R.id.narration);
        register = (AppCompatTextView) findViewById(R.id.register);
        adContainer1 = (RelativeLayout) findViewById(R.id.adContainer1);
    }

    /**
     * Checks run in a fixed order (bank, mode, transaction id, total amount, narration), and the
     * first failure returns without sending anything.
     */
    void submitForm(){
        // accountNo is only filled by the bank chooser, so an empty value means no bank was picked
        // yet.
        if (accountNo.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select bank first", "Ok", true);
            return;
        } else if (depositMode.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select transaction mode first", "Ok", true);
            return;
        } else if (!mUtilsEditTextValidate.validateName(EPinRequestAddActivity.this, transactionId)) {
            return;
        } else if (!mUtilsEditTextValidate.validateName(EPinRequestAddActivity.this, totalAmount)) {
            return;
        } else if (!mUtilsEditTextValidate.validateName(EPinRequestAddActivity.this, narration)) {
            return;
        } else{
            EPinWalletRequestApi();
        }
    }

    /**
     * Sends the deposit details to the server and shows the outcome; on success the user can only
     * close the screen through the dialog.
     */
    void EPinWalletRequestApi() {
        try {
            Utility utils = new Utility();
            // When a VPN is detected only the VPN dialog is shown, and no request is made.
            if (utils.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is shown before the call, and each response, failure and exception
                // path below dismisses it.
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Character 160 is the no-break space; it separates the four parts of the
                // credential string: key, device id, user id and session id.
                char OBJECT_REPLACEMENT_CHARACTER = (char) 160;
                // Arguments follow the endpoint's order: credential string, stored password, bank
                // id, mode, amount, transaction id, narration.
                Call<BasicResponse> call = apiService.EPInWalletRequest(new NativeUtil().stringKey() + OBJECT_REPLACEMENT_CHARACTER + mAppPreferences.get(getString(R.string.deviceId)) + OBJECT_REPLACEMENT_CHARACTER + userId + OBJECT_REPLACEMENT_CHARACTER + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), selectedBankId, depositMode.getText().toString(), totalAmount.getText().toString(),
                        transactionId.getText().toString(), narration.getText().toString());
                // enqueue runs the request in the background; Retrofit on Android delivers these
                // callbacks on the main thread, so dialogs can be shown from them directly.
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mBasicResponse = response.body();
                                    loader.dismiss();
                                    // A status of 1 means success; any other value shows the
                                    // server's message and leaves the form open for another try.
                                    if (mBasicResponse.getStatus() == 1) {
                                        // When the server returns a user id, it is appended on a
                                        // new line under the message.
                                        if(mBasicResponse.getUserId() != null){
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!",
                                                    mBasicResponse.getMessage()+"\nUserId : "+mBasicResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                        @Override
                                                        public void onPositiveClick() {
                                                            // Pressing Ok closes the activity, so the user
                                                            // returns to the previous screen only after seeing
                                                            // the result.
                                                            finish();
                                                        }
                                                    });
                                        }else{
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!",
                                                    mBasicResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                        @Override
                                                        public void onPositiveClick() {
                                                            finish();
                                                        }
                                                    });
                                        }

                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A response with no body (for example, an error status whose
                                    // body could not be parsed) gets the generic error text.
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response is logged and its
                                // message shown, so the callback never throws.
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
                                // A failed host lookup is matched by its message text and shown as
                                // a network problem rather than a raw error.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ise) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ise.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches exceptions raised while building or enqueuing the call, before any callback
            // runs.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Loads the company bank accounts into mBankList; isFromClick says whether the chooser should
     * open once the list arrives.
     */
    void getCompBankListApi(boolean isFromClick) {
        try {
            Utility utils = new Utility();
            if (utils.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                char OBJECT_REPLACEMENT_CHARACTER = (char) 160;
                Call<CompanyBankListResponse> call = apiService.GetCompanyBankAccountList(new NativeUtil().stringKey() + OBJECT_REPLACEMENT_CHARACTER + mAppPreferences.get(getString(R.string.deviceId)) + OBJECT_REPLACEMENT_CHARACTER + userId + OBJECT_REPLACEMENT_CHARACTER + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<CompanyBankListResponse>() {
                    @Override
                    public void onResponse(Call<CompanyBankListResponse> call, Response<CompanyBankListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CompanyBankListResponse mBasicResponse = response.body();
                                    loader.dismiss();
                                    // The status arrives as a string and is compared to "1"
                                    // ignoring case.
                                    if (mBasicResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A null or empty account list counts as a failure, so
                                        // mBankList keeps its previous contents.
                                        if(mBasicResponse.getBankAccount() != null && mBasicResponse.getBankAccount().size()>0){
                                            // The list is cleared first and then filled with
                                            // addAll, so each fetch replaces the previous one.
                                            mBankList.clear();
                                            mBankList.addAll(mBasicResponse.getBankAccount());
                                            // Reopens the bank chooser only when the fetch came
                                            // from a tap on depositBankAc, never for the prefetch
                                            // in onCreate.
                                            if(isFromClick) depositBankAc.performClick();
                                        }else{
                                            mCustomAlertDialog.showOneBtnDialog("Error!",
                                                    mBasicResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // The server's message is shown for any status other than
                                        // "1".
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage(), "Ok", true);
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
                                // Same host-lookup check as in EPinWalletRequestApi, so both calls
                                // report network loss the same way.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ise) {
                            // If showing a dialog throws IllegalStateException, its message is
                            // shown in another dialog instead.
                            mCustomAlertDialog.showOneBtnDialog("Error!", ise.getMessage(), "Ok", true);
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
     * The up arrow behaves like the back button; any other menu item goes to the default handling.
     */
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
     * Creates mBannerUtils and loads a normal banner into adContainer and a medium banner into
     * adContainer1; the lifecycle methods below rely on it having run in onCreate.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout mAdView = findViewById(R.id.adContainer);
        RelativeLayout frameLayoutBannerMedium = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(mAdView, null);
        mBannerUtils.MediumBanner(frameLayoutBannerMedium, null);
    }

    /**
     * Resumes the banners after the activity itself has resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    /**
     * Pauses the banners before the activity pauses.
     */
    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    /**
     * Releases the banners before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
