/*
 * Lets a user ask for one of three wallets (E-Pin, fund or payout) to be credited after paying
 * into a company bank account. On creation it fetches the company bank accounts into mBankList.
 * Tapping the deposit-bank field opens a chooser over that list, or fetches the list again and
 * reopens the chooser once it arrives. The radio group sets which wallet balance and button label
 * are shown, and submitForm checks the fields in a fixed order before sending one of three
 * matching Retrofit requests. Those requests share the chosen bank id, the typed fields and a key
 * built from stored device, user and session values, and a success dialog closes the screen once
 * the user confirms it.
 */
package com.melvevia.moneyfy.PayoutManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FundRequestActivity extends AppCompatActivity {
    /**
     * Progress overlay shown only by the three wallet requests, though the bank-list callbacks
     * call dismiss on it as well.
     */
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    private CustomAlertDialog mCustomAlertDialog;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    /**
     * userId is read once in onCreate and becomes the third part of every request key.
     */
    private String userId, userName;
    private AppCompatTextView balance, balanceTitle;
    private AppCompatTextView accountNo, depositeBank, name, ifscCode, branch, depositMode, depositBankAc, register;
    private AppCompatTextView accountNoTitle, depositeBankTitle, nameTitle, ifscCodeTitle, branchTitle, depositModeTitle, depositBankAcTitle;
    private AppCompatTextView planTitle, ePinAmountTitle, noEPinTitle, transactionIdTitle, totalAmountTitle, narrationTitle;
    private AppCompatEditText plan, ePinAmount, noEPin;
    private AppCompatEditText transactionId;
    private AppCompatEditText totalAmount;
    private AppCompatEditText narration;
    RadioButton ePinRadio, fundRadio, payoutRadio;
    RadioGroup mRadioGroup;
    private RelativeLayout adContainer,adContainer1;
    /**
     * Holds BankAccount entries typed as Object so the list can be passed straight to
     * choosePlanDialog; the selection callback casts each entry back to BankAccount. It stays
     * empty until the first successful bank-list fetch.
     */
    ArrayList<Object> mBankList = new ArrayList<>();
    /**
     * Id of the chosen BankAccount, sent with every wallet request. It is 0 until a bank is
     * picked, but submitForm only sends a request once accountNo is filled, and this class writes
     * accountNo only in the same callback that sets this id.
     */
    private int selectedBankId;
    private BannerUtils mBannerUtils;
    private AppCompatImageView logoIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        setTitle("Fund Request");
        // Shows the up arrow; its taps reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Initiallization
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        // Preferences must exist before findViews, which reads the E-Pin wallet from them to set
        // the first balance text.
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        // Binds all views; logoIv and every view the listeners below touch are null until this
        // runs.
        findViews();
        // setBanner creates mBannerUtils, which onResume, onPause and onDestroy use without a null
        // check, so it has to run here in onCreate.
        setBanner();
        Random mRandom = new Random();
        // nextInt(50) yields 0 to 49, which holds 25 even and 25 odd values, so each background
        // and logo pair has an equal chance. For example, 14 gives splash1 with the colour logo
        // and 37 gives splash2 with the white logo.
        int num = mRandom.nextInt(50);
        if (num % 2 == 0){
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        }
        else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }
        // Opens the bank chooser when the list is loaded. Otherwise it fetches with shouldOpen
        // true, and on success the fetch clicks this view again; with the list now filled, the
        // chooser opens.
        depositBankAc.setOnClickListener(v -> {
            if (mBankList!=null && mBankList.size()>0){
                mCustomAlertDialog.choosePlanDialog(this, mBankList, "Choose Bank", (input, position) -> {
                    // The chosen label goes into the field, and the BankAccount at the same
                    // position fills the detail fields. A non-empty accountNo is what submitForm
                    // later takes to mean a bank was chosen.
                    depositBankAc.setText(input);
                    accountNo.setText("₹ "+((BankAccount) mBankList.get(position)).getAccountNo());
                    depositeBank.setText(""+((BankAccount) mBankList.get(position)).getBankName());
                    name.setText(""+((BankAccount) mBankList.get(position)).getAccountHolderName());
                    ifscCode.setText(""+((BankAccount) mBankList.get(position)).getiFSCCode());
                    branch.setText(""+((BankAccount) mBankList.get(position)).getBranchName());
                    selectedBankId=((BankAccount) mBankList.get(position)).getId();
                });
            } else {
                getCompBankListApi(true);
            }

        });
        // Runs whenever the checked button changes. The E-Pin and fund ids each show their own
        // stored wallet. Any other id, including the payout button, shows the DMR wallet with the
        // payout label. Each branch formats the stored string with Utility.formatedAmount before
        // adding the rupee symbol.
        mRadioGroup.setOnCheckedChangeListener((group, which) -> {
            if (which == R.id.ePinRadio) {
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_epin_wallet))));
                register.setText("E-Pin Request");
            } else if (which == R.id.fundRadio) {
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_fund_wallet))));
                register.setText("Fund Wallet Request");
            } else {
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_dmr_wallet))));
                register.setText("Payout Request");
            }
        });
        // The mode options come from the bankModeArray resource, copied into an ArrayList<Object>
        // to match the chooser's list type. The chosen text is what submitForm checks and what the
        // requests send as the deposit mode.
        String[] modeArray = getResources().getStringArray(R.array.bankModeArray);
        ArrayList<Object> mmList = new ArrayList<>(Arrays.asList(modeArray));
        depositMode.setOnClickListener(v -> {
            mCustomAlertDialog.choosePlanDialog(this, mmList, "Choose Mode", (input, position) -> depositMode.setText(input));
        });
        // Every submission goes through the validation chain in submitForm; no request is sent
        // from here directly.
        register.setOnClickListener(v -> submitForm());
        // Fetches the bank list without opening the chooser, so it is usually ready before the
        // user taps the bank field.
        getCompBankListApi(false);
    }

    /**
     * Looks up every view by id. It also sets the first balance text from the stored E-Pin wallet
     * value exactly as stored, before any radio selection puts the formatted text in its place.
     */
    private void findViews() {
        adContainer = findViewById(R.id.adContainer);
        logoIv = findViewById(R.id.logo);
        plan = findViewById(R.id.plan);
        planTitle = findViewById(R.id.planTitle);
        ePinAmount = findViewById(R.id.ePinAmount);
        mRadioGroup = findViewById(R.id.radioGroup);
        ePinRadio = findViewById(R.id.ePinRadio);
        fundRadio = findViewById(R.id.fundRadio);
        payoutRadio = findViewById(R.id.payoutRadio);
        ePinAmountTitle = findViewById(R.id.ePinAmountTitle);
        noEPin = findViewById(R.id.noEPin);
        noEPinTitle = findViewById(R.id.noEPinTitle);
        balance = findViewById(R.id.balance);
        balance.setText(getString(R.string.rupees)+" "+mAppPreferences.get(getString(R.string.user_epin_wallet)));
        balanceTitle = findViewById(R.id.balanceTitle);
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
     * Validate form
     */
    void submitForm() {
        // The checks run in a fixed order and stop at the first failure: wallet type, then bank
        // (tested through the accountNo text), then deposit mode, then transaction id, amount and
        // narration. An id of -1 means no radio button is checked.
        int id = mRadioGroup.getCheckedRadioButtonId();
        if (id == -1) {
            mCustomAlertDialog.showOneBtnDialog("Wallet Type", "Please select wallet type", "OK", true);
            return;
        } else if (accountNo.getText().toString().isEmpty()){
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select bank first", "Ok", true);
            return;
        } else if (depositMode.getText().toString().isEmpty()){
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select transaction mode first", "Ok", true);
            return;
        } else if (!mUtilsEditTextValidate.validateName(this, transactionId)) {
            return;
        } else if (!mUtilsEditTextValidate.validateName(this, totalAmount)) {
            return;
        } else if (!mUtilsEditTextValidate.validateName(this, narration)) {
            return;
        } else {
            // The checked wallet picks the endpoint. Anything other than E-Pin or fund goes to the
            // payout request, which after the -1 check above can only be the payout button.
            if (ePinRadio.isChecked()){
                EPinWalletRequestApi();
            } else if (fundRadio.isChecked()){
                FundWalletRequestApi();
            } else {
                PayoutWalletRequestApi();
            }

        }
    }

    /**
     * Perform E-Pin Wallet Request API
     */
    void EPinWalletRequestApi() {
        // The request is sent only when no VPN is detected; otherwise the VPN dialog appears and
        // nothing is sent. The setup sits in a try, so a failure while building the call hides the
        // loader and shows the exception message.
        try {
            if (new Utility().isVpnConnected(FundRequestActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is shown before enqueueing, and the callbacks below dismiss it as
                // they handle the result.
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // The key joins four values with U+00A0 no-break spaces: the NativeUtil stringKey
                // result, the stored device id, userId and the stored session id. The stored
                // password goes as a separate argument.
                String key = new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id));
                // The arguments, in order, are key, password, bank id, deposit mode, amount,
                // transaction id and narration. Each field is read from the form as it stands at
                // the moment of sending.
                Call<BasicResponse> call = apiService.EPInWalletRequest(key, mAppPreferences.get(getString(R.string.user_password)),selectedBankId, depositMode.getText().toString(), totalAmount.getText().toString(), transactionId.getText().toString(), narration.getText().toString());
                // enqueue runs the call off the main thread, and Retrofit on Android delivers both
                // callbacks on the main thread, so they can update dialogs and views directly.
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                // Retrofit leaves the body null for non-2xx HTTP codes, and that
                                // case falls to the generic error branch below.
                                if (response.body() != null) {
                                    BasicResponse mResponse = response.body();
                                    loader.dismiss();
                                    // A status of 1 means success. Any other value shows the
                                    // server message and leaves the form open for another try.
                                    if (mResponse.getStatus()==1) {
                                        // A returned user id is added on its own line: message M
                                        // with id 42 displays as M, then "UserId : 42".
                                        if (mResponse.getUserId()!=null){
                                            // Success dialogs pass false where error dialogs pass
                                            // true, and finish() runs only from the positive
                                            // button, so the screen closes after the user
                                            // confirms.
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage()+"\nUserId : "+mResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        }else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        }
                                    }else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }

                            } catch (Exception e) {
                                // An exception while reading the body is logged under the tag
                                // "exception" and its message is shown to the user.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }

                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                        try {
                            loader.dismiss();
                            // A message containing this host-name phrase is shown as a network
                            // issue with the internet error text. Any other non-empty message is
                            // shown as it is, and a null or empty one falls back to the generic
                            // error.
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
                            // Only IllegalStateException is caught here, and its message is shown
                            // in an error dialog.
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Covers failures before enqueue, such as in client creation or key building. The
            // loader may already be showing at that point, so it is dismissed here.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }
    /**
     * Perform Payout Wallet Request API
     */
    void PayoutWalletRequestApi() {
        // Follows the same flow as the E-Pin request but calls PayoutWalletRequest with the same
        // arguments. Its success dialogs finish the activity through lambdas.
        try {
            if (new Utility().isVpnConnected(FundRequestActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                String key = new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id));
                // It uses the same key layout and argument order as the E-Pin call, so the bank id
                // and form fields must be set before submitForm dispatches here.
                Call<BasicResponse> call = apiService.PayoutWalletRequest(key, mAppPreferences.get(getString(R.string.user_password)),selectedBankId, depositMode.getText().toString(), totalAmount.getText().toString(), transactionId.getText().toString(), narration.getText().toString());
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mResponse = response.body();
                                    loader.dismiss();
                                    if (mResponse.getStatus()==1) {
                                        if (mResponse.getUserId()!=null){
                                            // finish() runs only after the user taps the dialog's
                                            // positive button.
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage()+"\nUserId : "+mResponse.getUserId(), "Ok", false, () -> finish());
                                        }else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage(), "Ok", false, () -> finish());
                                        }
                                    }else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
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
                    public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Uses the same failure message handling as the E-Pin request.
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
     * Perform Fund Wallet Request API
     */
    void FundWalletRequestApi() {
        // Follows the same flow again, against FundWalletRequest.
        try {
            if (new Utility().isVpnConnected(FundRequestActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                String key = new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id));
                // It uses the same key layout and argument order as the other two wallet requests.
                Call<BasicResponse> call = apiService.FundWalletRequest(key, mAppPreferences.get(getString(R.string.user_password)),selectedBankId, depositMode.getText().toString(), totalAmount.getText().toString(), transactionId.getText().toString(), narration.getText().toString());
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mResponse = response.body();
                                    loader.dismiss();
                                    if (mResponse.getStatus()==1) {
                                        if (mResponse.getUserId()!=null){
                                            // The user id is shown only when the server returns
                                            // one; either way the screen closes once the user
                                            // confirms.
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage()+"\nUserId : "+mResponse.getUserId(), "Ok", false, () -> finish());
                                        }else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage(), "Ok", false, () -> finish());
                                        }
                                    }else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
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
                    public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Uses the same failure message handling as the E-Pin request.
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
     * Get company bank account list API
     */
    void getCompBankListApi(boolean shouldOpen) {
        // Fetches the company bank accounts without showing the loader. shouldOpen is false for
        // the fetch in onCreate and true when the bank field was tapped while the list was empty.
        // When a VPN is detected, only the VPN dialog appears, even when this was started by a
        // tap.
        try {
            if (new Utility().isVpnConnected(FundRequestActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                String key = new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id));
                // Only the key and the stored password are sent; the key is built the same way as
                // for the wallet requests.
                Call<CompanyBankListResponse> call = apiService.GetCompanyBankAccountList(key, mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<CompanyBankListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CompanyBankListResponse> call, @NonNull Response<CompanyBankListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CompanyBankListResponse mResponse = response.body();
                                    loader.dismiss();
                                    // RESPONSESTATUS is a string compared with "1", ignoring case.
                                    // Any other value, or a success with no accounts, shows the
                                    // server message and leaves mBankList as it was.
                                    if (mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (mResponse.getBankAccount() != null && mResponse.getBankAccount().size()>0) {
                                            // The list is cleared first, so an overlapping fetch
                                            // replaces the entries instead of appending to them.
                                            // The click handler only fetches again while the list
                                            // is empty.
                                            mBankList.clear();
                                            mBankList.addAll(mResponse.getBankAccount());
                                            // performClick runs the bank-field listener again; it
                                            // now finds a non-empty list and opens the chooser.
                                            // With shouldOpen false, the list is simply kept for a
                                            // later tap.
                                            if (shouldOpen){
                                                depositBankAc.performClick();
                                            }
                                        }else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                        }
                                    }else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    // A null body, as with a non-2xx HTTP code, shows the generic
                                    // error and leaves mBankList as it was, so the next tap
                                    // fetches again.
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
                    public void onFailure(@NonNull Call<CompanyBankListResponse> call, @NonNull Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Uses the same failure message handling as the wallet requests;
                                // the list stays as it was, so the next tap on the bank field
                                // retries.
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
            // Covers failures before enqueue while setting up the bank-list call.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item, sent by the up arrow enabled in onCreate, is handled here: it goes
        // back as the system back button would and returns true. Every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Ad banner
     */
    void setBanner() {
        // Kept in a field for the lifecycle methods below. Both containers are looked up again by
        // id, the same views findViews stored in adContainer and adContainer1.
        mBannerUtils = new BannerUtils(this);
        RelativeLayout mNativeAdContainer = findViewById(R.id.adContainer);
        RelativeLayout mNativeAdContainer1 = findViewById(R.id.adContainer1);
        // The top container gets the normal banner and the second one the medium banner, each with
        // null as the second argument.
        mBannerUtils.NormalBanner(mNativeAdContainer, null);
        mBannerUtils.MediumBanner(mNativeAdContainer1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after super.onResume; onPause and onDestroy reverse this order,
        // calling the banner first and super afterwards.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the banner before the activity's own pause.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is destroyed; this depends on mBannerUtils
        // having been created by setBanner in onCreate.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

}
