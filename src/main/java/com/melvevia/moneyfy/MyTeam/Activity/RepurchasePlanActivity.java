/*
 * Lets the signed-in member pick a plan, look up a user ID and submit a plan upgrade for that
 * user, with the plan amount checked against the E-Pin wallet balance held in AppPreferences.
 * onCreate reads the member's ID, builds the views and listeners, then calls getPlanListApi to
 * fill the list the plan picker reads. The plan picker sets selectedPlanId and selectedAmount, the
 * search button runs getUplineNameApi to fill the user name, and register runs submitDetail, which
 * calls UpgradeUserApi only when a plan, a looked-up name and enough balance are present. Each
 * network call first checks for a VPN and sends the same four-part request string built from
 * stored values.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.moneyfy.Api.Object.EPinReport;
import com.melvevia.moneyfy.Api.Object.Plan;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.PlanListResponse;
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

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's state lives in its fields: the two picker lists, the selected IDs and amount, and
 * the text of the name and amount views, which submitDetail reads to decide whether the form is
 * complete.
 */
public class RepurchasePlanActivity extends AppCompatActivity {

    private RelativeLayout adContainer, adContainer1;
    private AppCompatImageView logoIv, planDropIcon, epindropIcon;
    private AppCompatTextView planTitle, amountTitle, ePinBalanceTv, ePinTitle, currentPackage, register, userNameTv, userNameTitle, userIdTitle;
    AppCompatTextView planTv, ePinTv, amountTv;
    private AppCompatEditText userIdEt;
    AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    private String userId, userName;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private BannerUtils mBannerUtils;
    /**
     * Typed as Object so one picker dialog can take either list; the plan callback casts each
     * element to Plan and the pin callback casts to EPinReport.
     */
    ArrayList<Object> mPlansList = new ArrayList<>(), mEPinList = new ArrayList<>();
    /**
     * These start at the int default of 0, which the view-product button treats as no plan chosen;
     * they change only when an item is picked.
     */
    int selectedPlanId, selectedEPinId, selectedAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repurchase_plan);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // The up arrow enabled here is handled in onOptionsItemSelected under android.R.id.home.
        setTitle("Repurchase Plan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // The member's own ID goes into every request string, while the ID typed in userIdEt is
        // sent separately as the user to look up or upgrade.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));

        // findViews must run after mAppPreferences is set above, because it reads the wallet
        // balance from preferences to fill the balance label.
        findViews();
        // setBanner is also where mBannerUtils is created, so it has to run here before onResume,
        // onPause or onDestroy forward to it.
        setBanner();

        mCustomAlertDialog = new CustomAlertDialog(this);

        // Randomly pick one of two background/logo themes
        Random random = new Random();
        // nextInt(50) returns 0 to 49, so each theme is chosen about half the time; for example 17
        // is odd and gives splash2 with the white logo, while 18 gives splash1 with the colour
        // logo.
        int value = random.nextInt(50);

        if (value % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }

        planTv.setOnClickListener(view -> {
            // The picker returns the chosen text and its index, and the index is used to read the
            // matching Plan back out of mPlansList.
            mCustomAlertDialog.choosePlanDialog(RepurchasePlanActivity.this, mPlansList, "Choose your Plan", (text, index) -> {
                planTv.setText(text);
                // The size check keeps the cast and lookup from running on an empty list, for
                // example if the plan request returned nothing.
                if (mPlansList != null && mPlansList.size() > 0) {
                    // The amount view is filled only here, so submitDetail can use empty amount
                    // text as the sign that no plan was picked; a Plan amount of 500 shows as "₹
                    // 500" and sets selectedAmount to 500.
                    amountTv.setText("₹ " + ((Plan) mPlansList.get(index)).getPlanAmount());
                    selectedPlanId = ((Plan) mPlansList.get(index)).getId();
                    selectedAmount = ((Plan) mPlansList.get(index)).getPlanAmount();
                }
            });
        });

        ePinTv.setOnClickListener(view -> {
            // Uses the same picker dialog as the plan, but reads EPinReport items from mEPinList
            // and stores only the pin's id.
            mCustomAlertDialog.choosePlanDialog(RepurchasePlanActivity.this, mEPinList, "Choose your Pin", (text, index) -> {
                ePinTv.setText(text);
                if (mEPinList != null && mEPinList.size() > 0) {
                    selectedEPinId = ((EPinReport) mEPinList.get(index)).getId();
                }
            });
        });

        userIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userNameTv.setText("");
                currentPackage.setText("");
            }
        });

        findViewById(R.id.searchId).setOnClickListener(view -> {
            userIdEt.setError(null);
            // This first check uses the raw length, so an input of only spaces gets past it but
            // then fails the trimmed check below with length 0.
            if (userIdEt.getText().length() == 0) {
                userIdEt.setError(getString(R.string.field_empty));
                userIdEt.requestFocus();
            } else if (userIdEt.getText().toString().trim().length() < 4) {
                userIdEt.setError("Invalid User Id");
                userIdEt.requestFocus();
            } else {
                getUplineNameApi();
            }
        });

        findViewById(R.id.viewProduct).setOnClickListener(view -> {
            // A plan ID of 0 means nothing was picked, because the field keeps its default until
            // the plan picker sets it.
            if (selectedPlanId != 0) {
                // The plan ID goes into the extra as a String, built by appending an empty string
                // to the int.
                startActivity(new Intent(this, JoiningKitActivity.class)
                        .putExtra("PLAN_ID", selectedPlanId + "")
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                Toast.makeText(this, "Please Select Plan", Toast.LENGTH_SHORT).show();
            }
        });

        register.setOnClickListener(view -> {
            submitDetail();
        });

        getPlanListApi();
    }

    /**
     * Looks up every view used by the listeners and API callbacks, and shows the current wallet
     * balance from preferences with the rupee prefix.
     */
    void findViews() {
        ePinBalanceTv = findViewById(R.id.ePinBalance);
        ePinBalanceTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_epin_wallet)));
        adContainer = findViewById(R.id.adContainer);
        logoIv = findViewById(R.id.logo);
        planTitle = findViewById(R.id.planTitle);
        planTv = findViewById(R.id.plan);
        planDropIcon = findViewById(R.id.planDropIcon);
        ePinTitle = findViewById(R.id.ePinTitle);
        ePinTv = findViewById(R.id.ePin);
        epindropIcon = findViewById(R.id.epindropIcon);
        amountTv = findViewById(R.id.amount);
        amountTitle = findViewById(R.id.amountTitle);
        userIdEt = findViewById(R.id.userId);
        userIdTitle = findViewById(R.id.userIdTitle);
        userNameTitle = findViewById(R.id.userNameTitle);
        userNameTv = findViewById(R.id.userName);
        register = findViewById(R.id.register);
        adContainer1 = findViewById(R.id.adContainer1);
        currentPackage = findViewById(R.id.currentPackage);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: plan chosen, user looked up, then
     * balance; only when all pass does it call UpgradeUserApi.
     */
    void submitDetail(){

        if (amountTv.getText().toString().isEmpty()){
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Plan", "Ok", true);
        }
        else if (userNameTv.getText().toString().isEmpty()) {
            userIdEt.setError("Please Enter Valid User id");
            userIdEt.requestFocus();
        }

        else if (Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet))) < selectedAmount){
            mCustomAlertDialog.showOneBtnDialog("Error!", "Sorry, You have insufficient E-Pin balance", "Ok", true);
        }

        else {
            UpgradeUserApi();
        }

    }

    //    ApiHits

    void getPlanListApi() {
        try {
            // If a VPN is detected a dialog is shown and no request is made, so the plan list
            // stays empty.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {

                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Joins four parts with character 160 as the separator: the value from NativeUtil,
                // the stored device ID, the member's user ID and the stored session ID.
                String myrequestStr = new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id));
                Call<PlanListResponse> call = apiInterface.getListPlanRetopup(myrequestStr);
                // enqueue runs the call in the background and delivers onResponse or onFailure
                // back on the main thread, so the callbacks can touch views directly.
                call.enqueue(new Callback<PlanListResponse>() {
                    @Override
                    public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    PlanListResponse livejobs = response.body();
                                    loader.dismiss();
                                    // A RESPONSESTATUS of "1" is taken as success; any other value
                                    // shows the server's message instead.
                                    if (livejobs.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (livejobs.getPlan() != null && livejobs.getPlan().size() > 0) {

                                            // addAll appends rather than replaces, so the list
                                            // holds the plans from this response added after
                                            // whatever it already held.
                                            mPlansList.addAll(livejobs.getPlan());
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", livejobs.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", livejobs.getMessage(), "Ok", true);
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
                    public void onFailure(Call<PlanListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A message with this text comes from a failed host name lookup,
                                // so it is shown as a network problem with the app's own message
                                // rather than the raw exception text.
                                if(t.getMessage().contains("No address associated with hostname")){
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                }else {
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
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Looks up the user ID typed in userIdEt and, on success, fills the name and current package
     * views that submitDetail relies on.
     */
    void getUplineNameApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Clearing both views before the call means a failed or rejected lookup leaves the
                // name empty, which keeps submitDetail from going ahead.
                userNameTv.setText("");
                currentPackage.setText("");
                loader.show();

                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                String myrequestStr = new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id));
                // Besides the request string it sends the stored password and the ID exactly as
                // typed, without trimming.
                Call<UplineNameResponse> call = apiInterface.GetUplineDetail(myrequestStr, mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString());
                call.enqueue(new Callback<UplineNameResponse>() {
                    @Override
                    public void onResponse(Call<UplineNameResponse> call, Response<UplineNameResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UplineNameResponse livejobs = response.body();
                                    loader.dismiss();
                                    if (livejobs.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // Both the envelope status and the user's own status must
                                        // be "1", and the name must be present; any other case is
                                        // reported as a deactivated ID.
                                        if (livejobs.getStatus() != null && livejobs.getStatus().equalsIgnoreCase("1") && livejobs.getUserName() != null) {
                                            userNameTv.setError(null);
                                            userNameTv.setText(livejobs.getUserName());
                                            // The current package is shown with the rupee prefix
                                            // in front of whatever value the server returned.
                                            currentPackage.setText(getString(R.string.rupees) + " " + livejobs.getCurrentPackage());
                                        } else {
                                            // The error is set on the input field and a dialog is
                                            // shown, while the name view stays empty from the
                                            // clear done before the call.
                                            userIdEt.setError("Deactive User Id.");
                                            userIdEt.requestFocus();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "Deactive User Id.", "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", livejobs.getMessage(), "Ok", true);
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
                    public void onFailure(Call<UplineNameResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if(t.getMessage().contains("No address associated with hostname")){
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                }else {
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
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Sends the upgrade for the typed user ID and selected plan, then on success lowers the
     * locally stored wallet balance by the plan amount and closes the screen once the user
     * confirms.
     */
    void UpgradeUserApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {

                // The loader shown here is dismissed in each response and failure branch below.
                loader.show();
                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                String myrequestStr = new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id));
                // The plan ID is sent as a String, built the same way as the intent extra.
                Call<BasicResponse> call = apiInterface.UpgradeMOneyfyUser(myrequestStr, mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString(), selectedPlanId + "");
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mBasicResponse = response.body();
                                    loader.dismiss();
                                    // This response type uses a numeric status, where 1 means
                                    // success, unlike the string status used by the other two
                                    // calls.
                                    if (mBasicResponse.getStatus() == 1) {

                                        double balance = 0;
                                        try {
                                            // Subtracts the plan amount from the stored balance;
                                            // for example a stored 1200 with selectedAmount 500
                                            // gives 700.0, which is formatted, shown in the label
                                            // and written back to preferences.
                                            balance = Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet))) - selectedAmount;
                                            ePinBalanceTv.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(String.valueOf(balance)));
                                            mAppPreferences.set(getString(R.string.user_epin_wallet), new Utility().formatedAmount(String.valueOf(balance)));
                                        } catch (NumberFormatException e) {
                                        }

                                        try {
                                            // When the server returns a user ID it is added to the
                                            // success message on its own line.
                                            if (mBasicResponse.getUserId() != null) {
                                                mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mBasicResponse.getMessage() + "\nUserId : " + mBasicResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        // Closing the activity only from the dialog's button
                                                        // keeps the screen open until the user has read the
                                                        // result.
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
                                        } catch (Exception e) {
                                            Log.e("exception", String.valueOf(e.getMessage()));
                                            loader.dismiss();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                        }

                                    } else {
                                        // A non-1 status shows the server's message and leaves the
                                        // balance and screen as they were, so the user can try
                                        // again.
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
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if(t.getMessage().contains("No address associated with hostname")){
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                }else {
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
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Banner ads
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adContainer, adContainer1;
        adContainer = findViewById(R.id.adContainer);
        adContainer1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the banner helper after the activity resumes; onPause and onDestroy
        // forward before calling the superclass.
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
