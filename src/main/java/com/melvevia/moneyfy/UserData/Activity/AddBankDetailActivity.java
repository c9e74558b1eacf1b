/*
 * Lets the user enter or edit bank account details and send them to the server. onCreate fills the
 * form from cached user details in preferences, and loads the bank list either from a JSON cache
 * in preferences or through getBankListApi. Tapping the bank field opens a chooser over that list,
 * and fetches the list first if it is still empty. Tapping register runs submitDetail, which
 * validates the fields, resolves the bank id and calls addBankApi. After a successful save, the
 * cached user detail JSON is rewritten with the form values, and the screen finishes when the
 * success dialog is confirmed. Both network calls share a VPN check, a first argument built from
 * the same preference values, and the same error dialogs.
 */
package com.melvevia.moneyfy.UserData.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.Banks;
import com.melvevia.moneyfy.Api.Response.BanksListResponse;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.UserDetailResponse;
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
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankDetailActivity extends AppCompatActivity {
    private RelativeLayout adContainer;
    private RelativeLayout adContainer1;
    private AppCompatImageView logoIv;
    private AppCompatEditText name;
    private AppCompatTextView nameTitle;
    private AppCompatEditText number;
    private AppCompatTextView numberTitle;
    private AppCompatTextView bankTitle;
    private AppCompatEditText ifscCode;
    private AppCompatTextView ifscCodeTitle;
    private AppCompatEditText branch;
    private AppCompatTextView branchTitle;

    private AppCompatTextView register;
    UtilsEditTextValidate mUtilsEditTextValidate;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    private String userId;
    BannerUtils mBannerUtils;
    AppCompatTextView bank;
    /**
     * Bank id sent to the server. It is 0 until it is set by the chooser callback or by the name
     * match in submitDetail.
     */
    int selectedBankId;
    /**
     * Filled from the cached bank list JSON, or appended to by getBankListApi. While it is empty,
     * the bank field fetches the list before it can open the chooser.
     */
    ArrayList<Banks> mBanksList = new ArrayList<>();
    /**
     * Parsed from the cached user detail JSON. When nothing is cached it is null, so the form
     * starts blank and the save path does not update the cache.
     */
    private UserDetailResponse mUserDetailResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_detail);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setTitle("Bank Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        mBannerUtils = new BannerUtils(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Preferences must be created before this read. userId becomes part of the first argument
        // of both network calls.
        userId = mAppPreferences.get(getString(R.string.user_id));
        // Views are looked up before the random branch below, which sets logoIv, and before
        // setFieldData fills them.
        findViews();
        mCustomAlertDialog = new CustomAlertDialog(this);
        // nextInt(50) gives 0 to 49, which holds 25 even and 25 odd values, so each background and
        // logo pair is picked about half the time. For example, 14 gives splash1 with the colour
        // logo, and 37 gives splash2 with the white logo.
        Random random = new Random();
        int nextInt = random.nextInt(50);
        if (nextInt % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
        // A missing or empty cache triggers a fetch with isFromClick false, so the chooser is not
        // opened automatically when the list arrives.
        if (mAppPreferences.get(getString(R.string.all_bank_list)) == null || mAppPreferences.get(getString(R.string.all_bank_list)).isEmpty()) {
            getBankListApi(false);
        } else {
            // The cache holds a whole serialised BanksListResponse, the same shape getBankListApi
            // stores, and only its bank list is kept here.
            mBanksList = new Gson().fromJson(mAppPreferences.get(getString(R.string.all_bank_list)), BanksListResponse.class).getBanks();
        }
        // Gson returns null for a null JSON string, so when no detail is cached,
        // mUserDetailResponse stays null.
        mUserDetailResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.user_detail_response)), UserDetailResponse.class);

        // Runs after parsing so the form shows any saved account details.
        setFieldData();
    }

    private void findViews() {

        adContainer = findViewById(R.id.adContainer);
        logoIv = findViewById(R.id.logo);
        name = findViewById(R.id.name);
        nameTitle = findViewById(R.id.nameTitle);
        number = findViewById(R.id.number);
        numberTitle = findViewById(R.id.numberTitle);
        bank = findViewById(R.id.bank);
        bankTitle = findViewById(R.id.bankTitle);
        ifscCode = findViewById(R.id.ifscCode);
        ifscCodeTitle = findViewById(R.id.ifscCodeTitle);
        branchTitle = findViewById(R.id.branchTitle);
        branch = findViewById(R.id.branch);
        register = findViewById(R.id.register);
        adContainer1 = findViewById(R.id.adContainer1);

        // The chooser is given the current bank text, and its callback updates both the field text
        // and selectedBankId.
        bank.setOnClickListener(v -> {
            if (mBanksList != null && mBanksList.size() > 0) {
                mCustomAlertDialog.chooseBankDialog(this, mBanksList, bank.getText().toString(), new CustomAlertDialog.DialogChooseAccounytCallBack() {
                    @Override
                    public void onPositiveClick(String text, int bankId, int position) {
                        bank.setText(text);
                        // A bank prefilled from saved data and not picked again is matched by
                        // its name in submitDetail.
                        selectedBankId = bankId;
                    }
                });
            } else {
                // With no banks loaded, the click fetches them with isFromClick true, and the
                // response handler clicks the field again to open the chooser.
                getBankListApi(true);
            }
        });
        register.setOnClickListener(v -> {
            // All validation and the bank id lookup happen in submitDetail before any request is
            // sent.
            submitDetail();
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow, enabled in onCreate, acts as back; returning true marks the item
        // as handled.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void submitDetail() {
        // Checks run in form order and stop at the first field that fails, so only one problem is
        // reported per tap. Each text field goes through the same validateName check.
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, name)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, number)) {
            return;
        }
        // The bank field is filled by the chooser rather than typed, so it gets a plain emptiness
        // check with its own dialog.
        if (bank.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Bank First", "Ok", true);
            return;
        }
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, ifscCode)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, branch)) {
            return;
        }
        // Resolves the id only while it is still 0. The first bank whose name equals the field
        // text, ignoring case, sets it, and later matches are skipped as long as that id is
        // non-zero. With no match, or an empty list, 0 is sent.
        for (Banks mBanks : mBanksList) {
            if (selectedBankId == 0 && mBanks.getBankName().equalsIgnoreCase(bank.getText().toString()))
                selectedBankId = mBanks.getBankId();
        }

        addBankApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call and, in onDestroy, destroyed before it,
        // while onResume resumes it after the superclass call.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    void addBankApi() {
        try {
            Utility mUtility=new Utility();
            // A connected VPN stops the request before the loader is shown, and only the VPN
            // dialog appears.
            if(mUtility.isVpnConnected(AddBankDetailActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }

            loader.show();
            EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
            // Character 160 is the no-break space U+00A0. It separates the stringKey value, device
            // id, user id and session id in the first request argument; getBankListApi builds the
            // same string.
            String separete = String.valueOf(Character.toChars(160));
            // The stored password, the form texts and selectedBankId follow as separate arguments,
            // and the form values are read at the moment the request is sent.
            Call<BasicResponse> call = apiService.UpdateUserBankDetail(new NativeUtil().stringKey() + separete + mAppPreferences.get(getString(R.string.deviceId)) + separete + userId + separete + mAppPreferences.get(getString(R.string.session_id)),
                    mAppPreferences.get(getString(R.string.user_password)), name.getText().toString(), number.getText().toString(), ifscCode.getText().toString(), selectedBankId, branch.getText().toString());
            // enqueue runs the call asynchronously, and on Android Retrofit delivers the callbacks
            // on the main thread, so views and dialogs can be touched directly.
            call.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    if (response != null) {
                        try {
                            // Retrofit leaves the body null for a non-2xx response, which falls
                            // through to the generic error message below.
                            if (response.body() != null) {
                                BasicResponse mBasicResponse = response.body();
                                loader.dismiss();
                                // Status 1 means the details were saved. Any other status shows
                                // the server's message and keeps the screen open.
                                if (mBasicResponse.getStatus() == 1) {
                                    // The user detail is updated in memory and written back to preferences.
                                    if (mUserDetailResponse != null) {
                                        mUserDetailResponse.setAccountNo(number.getText().toString());
                                        mUserDetailResponse.setBankName(bank.getText().toString());
                                        mUserDetailResponse.setiFSCCode(ifscCode.getText().toString());
                                        mUserDetailResponse.setBranchName(branch.getText().toString());
                                        mUserDetailResponse.setAccountHolderName(name.getText().toString());
                                        // Writes the updated object back as JSON, so setFieldData
                                        // shows these values the next time the screen opens.
                                        mAppPreferences.set(getString(R.string.user_detail_response), new Gson().toJson(mUserDetailResponse));
                                    }

                                    if (mBasicResponse.getUserId() != null) {
                                        // When the server returns a user id, it is added to the
                                        // success message on a new line. Either way, confirming
                                        // the dialog finishes the activity.
                                        mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mBasicResponse.getMessage() + "\nUserId : " + mBasicResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                            @Override
                                            public void onPositiveClick() {
                                                finish();
                                            }
                                        });
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mBasicResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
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
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading the response dismisses the loader
                            // and shows the exception's message.
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, @NonNull Throwable t) {
                    try {
                        loader.dismiss();
                        // A throwable without a message gets the generic text. A host lookup
                        // failure, whose message contains the phrase below, is shown as a network
                        // problem. Anything else shows its own message.
                        if (t.getMessage() == null || t.getMessage().isEmpty()) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } else {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            }
                        }
                    } catch (IllegalStateException exception) {
                        // An IllegalStateException raised in the block above is reported with its
                        // own message in another dialog.
                        mCustomAlertDialog.showOneBtnDialog("Error!", exception.getMessage(), "Ok", true);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or enqueuing the request end up here; dismissing covers the
            // case where the loader was already shown.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void setFieldData() {
        // Null-checked because when no user detail is cached, the fields stay empty for fresh
        // entry.
        if (mUserDetailResponse != null) {
            name.setText(mUserDetailResponse.getAccountHolderName());
            number.setText(mUserDetailResponse.getAccountNo());
            bank.setText(mUserDetailResponse.getBankName());
            ifscCode.setText(mUserDetailResponse.getiFSCCode());
            branch.setText(mUserDetailResponse.getBranchName());
        }
    }

    /**
     * Fetches the bank list with the same first argument as addBankApi, caches the whole response
     * as JSON and appends its banks to mBanksList. isFromClick true means a tap on the bank field
     * started the fetch, so the field is clicked again once banks arrive.
     */
    void getBankListApi(boolean isFromClick) {
        try {
            Utility mUtility=new Utility();
            if(mUtility.isVpnConnected(AddBankDetailActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
            String separete = String.valueOf(Character.toChars(160));
            Call<BanksListResponse> call = apiService.GetBankList(new NativeUtil().stringKey() + separete + mAppPreferences.get(getString(R.string.deviceId)) + separete + userId + separete + mAppPreferences.get(getString(R.string.session_id)));
            call.enqueue(new Callback<BanksListResponse>() {
                @Override
                public void onResponse(Call<BanksListResponse> call, Response<BanksListResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                BanksListResponse mBasicResponse = response.body();
                                loader.dismiss();
                                // Here success is the string 1 in RESPONSESTATUS, compared
                                // ignoring case, unlike the int status checked in addBankApi.
                                if (mBasicResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {

                                    // Only a non-empty list is cached. An empty one shows the
                                    // server message and leaves mBanksList empty, so the next tap
                                    // on the bank field fetches again.
                                    if (mBasicResponse.getBanks() != null && mBasicResponse.getBanks().size() > 0) {
                                        mAppPreferences.set(getString(R.string.all_bank_list), new Gson().toJson(mBasicResponse));
                                        mBanksList.addAll(mBasicResponse.getBanks());
                                        if (isFromClick) {
                                            // performClick reruns the bank field listener, which
                                            // now finds banks and opens the chooser.
                                            bank.performClick();
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage(), "Ok", true);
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
                public void onFailure(Call<BanksListResponse> call, @NonNull Throwable t) {
                    try {
                        loader.dismiss();
                        // Same failure handling as addBankApi: generic text when there is no
                        // message, a network message for a host lookup failure, and otherwise the
                        // throwable's own message.
                        if (t.getMessage() == null || t.getMessage().isEmpty()) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } else {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            }
                        }
                    } catch (IllegalStateException exception) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", exception.getMessage(), "Ok", true);
                    }
                }
            });
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
}
