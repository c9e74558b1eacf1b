/*
 * Screen where the logged-in member looks up another user id, picks an upgrade plan and submits
 * the upgrade, with the plan amount checked against and then deducted from the e-pin wallet
 * balance kept in AppPreferences. onCreate wires the views and click handlers. The search button
 * runs getPlanListApi, which fills the target's name, current package and mPlansList from the
 * server. Picking a plan sets amountTv, selectedPlanId and selectedAmount, and the register button
 * runs submitDetail, which calls UpgradeUserApi only after all of its checks pass. Banner ads are
 * created in onCreate and are forwarded the activity's resume, pause and destroy calls.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.moneyfy.Api.Object.EPinReport;
import com.melvevia.moneyfy.Api.Object.Plan;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.PlanListResponse;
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
 * Holds the current search and plan selection in fields, so a new search must clear them before
 * fresh results arrive.
 */
public class UpgradePackageActivity extends AppCompatActivity {

    private RelativeLayout adContainer;
    private BannerUtils mBannerUtils;
    private AppCompatImageView logoIv;
    private AppCompatTextView planTitle, userIdTitle, userNameTitle, userNameTv;
    private AppCompatTextView ePinTitle, amountTitle;
    private AppCompatTextView register, ePinBalanceTv, currentPackage;
    private AppCompatEditText userIdEt;
    private AppCompatImageView planDropIcon, epindropIcon;
    private RelativeLayout adContainer1;

    /**
     * Filled only from the plan-list response, so every entry is cast to Plan when the plan dialog
     * returns a position.
     */
    ArrayList<Object> mPlansList = new ArrayList<>();
    ArrayList<Object> mEPinList = new ArrayList<>();


    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    /**
     * Zero in selectedPlanId means no plan is chosen; viewProduct and getPlanListApi both rely on
     * that.
     */
    int selectedPlanId, selectedAmount, selectedEPinId;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    AppCompatTextView planTv, ePinTv, amountTv;
    /**
     * The logged-in member's id and name from preferences, not the id typed into userIdEt; userId
     * goes into the request key while the typed id is sent as the target.
     */
    private String userId, userName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_package);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }


        setTitle("Upgrade Package");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);

          // Preferences must be ready before findViews, because findViews reads the e-pin wallet
          // balance to fill ePinBalanceTv.
          mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        findViews();
        setBanner();

        mCustomAlertDialog = new CustomAlertDialog(this);
        // nextInt(50) yields 0 to 49; an even value such as 14 picks splash1 with the coloured
        // logo, and an odd one such as 7 picks splash2 with the white logo.
        Random r = new Random();
        int per = r.nextInt(50);
        if (per % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }


        // The dialog reports the chosen label and its index into mPlansList; the index is used to
        // read the amount, id and price of that Plan.
        planTv.setOnClickListener(view -> mCustomAlertDialog.choosePlanDialog(this, mPlansList, "Choose your Plan", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
            @Override
            public void onPositiveClick(String text, int position) {
                planTv.setText(text);
                if (mPlansList != null && mPlansList.size() > 0) {
                    // Shows the rupee sign followed by the plan amount, for example "₹ 1000" for a
                    // plan amount of 1000, and that text is what submitDetail later checks for
                    // emptiness.
                    amountTv.setText("\u20b9 " + ((Plan) mPlansList.get(position)).getPlanAmount());
                    selectedPlanId = ((Plan) mPlansList.get(position)).getId();
                    selectedAmount = ((Plan) mPlansList.get(position)).getPlanAmount();
                }
            }
        }));

        // Same dialog as for plans, but the returned index is read from mEPinList and cast to
        // EPinReport to take its id.
        ePinTv.setOnClickListener(view -> mCustomAlertDialog.choosePlanDialog(this, mEPinList, "Choose your Pin", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
            @Override
            public void onPositiveClick(String text, int position) {
                ePinTv.setText(text);

                if (mEPinList != null && mEPinList.size() > 0) {
                    selectedEPinId = ((EPinReport) mEPinList.get(position)).getId();
                }
            }
        }));

        // Any edit to the target id blanks the looked-up name and package, so submitDetail refuses
        // to submit until the new id has been searched again.
        userIdEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                userNameTv.setText("");
                currentPackage.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        findViewById(R.id.searchId).setOnClickListener(view -> {
            userIdEt.setError(null);
            // The empty check uses the raw length, but the next check trims, so an input of only
            // spaces passes here and then fails as "Invalid User Id" with a trimmed length of 0.
            if (userIdEt.getText().length() == 0) {
                userIdEt.setError(getString(R.string.field_empty));
                userIdEt.requestFocus();
            } else if (userIdEt.getText().toString().trim().length() < 4) {
                userIdEt.setError("Invalid User Id");
                userIdEt.requestFocus();
            } else {
                getPlanListApi();
            }
        });
       // The chosen plan id is passed to JoiningKitActivity as a String extra under "PLAN_ID";
       // with no plan picked (id 0) a toast is shown instead.
       findViewById(R.id.viewProduct).setOnClickListener(view -> {
             if (selectedPlanId != 0) {
                 startActivity(new Intent(this, JoiningKitActivity.class).putExtra("PLAN_ID", selectedPlanId + "").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
             } else {
                 Toast.makeText(this, "Please Select Plan", Toast.LENGTH_SHORT).show();
             }
         });
        register.setOnClickListener(view -> submitDetail());

    }


    /**
     * Binds every view used by the handlers, so it must run before any listener is attached in
     * onCreate.
     */
    void findViews() {
        ePinBalanceTv=findViewById(R.id.ePinBalance);
        // The label reads the wallet balance as stored, for example "₹ 1500.00", and
        // UpgradeUserApi rewrites it after a successful upgrade.
        ePinBalanceTv.setText(getString(R.string.rupees)+" "+mAppPreferences.get(getString(R.string.user_epin_wallet)));
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        logoIv = (AppCompatImageView) findViewById(R.id.logo);
        planTitle = (AppCompatTextView) findViewById(R.id.planTitle);
        planTv = (AppCompatTextView) findViewById(R.id.plan);
        planDropIcon = (AppCompatImageView) findViewById(R.id.planDropIcon);
        ePinTitle = (AppCompatTextView) findViewById(R.id.ePinTitle);
        ePinTv = (AppCompatTextView) findViewById(R.id.ePin);
        epindropIcon = (AppCompatImageView) findViewById(R.id.epindropIcon);
        amountTv = (AppCompatTextView) findViewById(R.id.amount);
        amountTitle = (AppCompatTextView) findViewById(R.id.amountTitle);
        userIdEt = (AppCompatEditText) findViewById(R.id.userId);
        userIdTitle = (AppCompatTextView) findViewById(R.id.userIdTitle);
        userNameTitle = (AppCompatTextView) findViewById(R.id.userNameTitle);
        userNameTv = (AppCompatTextView) findViewById(R.id.userName);
        register = (AppCompatTextView) findViewById(R.id.register);
        adContainer1 = (RelativeLayout) findViewById(R.id.adContainer1);
        currentPackage = (AppCompatTextView) findViewById(R.id.currentPackage);
     }


    /**
     * Checks run in this order and the first failure stops: plan chosen, target user looked up,
     * then wallet balance at least the plan amount.
     */
    void submitDetail() {

        if (amountTv.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Plan", "Ok", true);
            return;
        }
        // The name field is filled only by a successful lookup and cleared on any edit, so an
        // empty name means the typed id has not been confirmed.
        if (userNameTv.getText().toString().isEmpty()) {
            userIdEt.setError("Please Enter Valid User id");
            userIdEt.requestFocus();
            return;
        }

        // The stored wallet string is parsed each time; for example, a balance of "500.0" against
        // a selectedAmount of 1000 shows the insufficient-balance dialog.
        if (Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet))) < selectedAmount) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Sorry, You have insufficient E-Pin balance", "Ok", true);
            return;
        }

        UpgradeUserApi();
    }


    /**
     * When isVpnConnected returns true, only the VPN dialog is shown and no request is sent.
     * Otherwise, earlier results and the plan selection are cleared before the call so a stale
     * plan cannot be submitted for a new user.
     */
    void getPlanListApi() {
         try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                userNameTv.setText("");
                currentPackage.setText("");
                mPlansList.clear();
                planTv.setText("");
                amountTv.setText("");
                selectedPlanId = 0;
                selectedAmount = 0;
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // request key parts are joined with a non-breaking space
                String sep = Character.toString((char) 160);
                // The first argument joins the native key, device id, logged-in user id and
                // session id. The stored password and the typed target id go as separate
                // parameters.
                Call<PlanListResponse> call = apiService.getListPlanUpgrade(new NativeUtil().stringKey() + sep + mAppPreferences.get(getString(R.string.deviceId)) + sep + userId + sep + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString());
                call.enqueue(new Callback<PlanListResponse>() {
                    @Override
                    public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                        if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        PlanListResponse mPlanResponse = response.body();
                                        loader.dismiss();
                                        // RESPONSESTATUS "1" means the call succeeded. Status "1"
                                        // with a username then confirms an active target. The plan
                                        // list is added whether or not the user check passes.
                                        if (mPlanResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                            if (mPlanResponse.getStatus() != null && mPlanResponse.getStatus().equalsIgnoreCase("1") && mPlanResponse.getUsername() != null) {
                                                userNameTv.setError(null);
                                                userNameTv.setText(mPlanResponse.getUsername());
                                                currentPackage.setText(getString(R.string.rupees) + " " + mPlanResponse.getCurrentPackage());
                                            } else {
                                                userIdEt.setError("Deactive User Id.");
                                                userIdEt.requestFocus();
                                                mCustomAlertDialog.showOneBtnDialog("Error!", "Deactive User Id.", "Ok", true);
                                            }
                                            // An empty or missing plan list leaves mPlansList
                                            // empty, so the plan dialog has nothing to offer, and
                                            // the server message is shown instead.
                                            if (mPlanResponse.getPlan() != null && mPlanResponse.getPlan().size() > 0) {
                                                mPlansList.addAll(mPlanResponse.getPlan());
                                            } else {
                                                mCustomAlertDialog.showOneBtnDialog("Error!", mPlanResponse.getMessage(), "Ok", true);
                                            }
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mPlanResponse.getMessage(), "Ok", true);
                                        }

                                    } else {
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }

                                } catch (Exception e) {
                                    // Parsing or UI errors inside the callback are logged and
                                    // shown to the user, and the loader is dismissed so the screen
                                    // does not stay blocked.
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
                                // A message containing "No address associated with hostname" is
                                // the host lookup failing, so it gets the generic internet-error
                                // text instead of the raw message.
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
     * Same VPN gate and loader handling as getPlanListApi; it posts the typed target id and the
     * chosen plan id as a String.
     */
    void UpgradeUserApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // request key parts are joined with a non-breaking space
                String sep = Character.toString((char) 160);
                Call<BasicResponse> call = apiService.UpgradeMOneyfyUser(new NativeUtil().stringKey() + sep + mAppPreferences.get(getString(R.string.deviceId)) + sep + userId + sep + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString(), selectedPlanId + "");
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        BasicResponse mResponse = response.body();
                                        loader.dismiss();
                                        // Status 1 means the upgrade went through; any other
                                        // status shows the server message and keeps the screen
                                        // open for another try.
                                        if (mResponse.getStatus() == 1) {
                                            try {
                                                // The balance is updated locally rather than fetched
                                                // again. For example, 1500.0 minus a selectedAmount
                                                // of 1000 gives "500.0", which is formatted and
                                                // written to both the label and the preferences. A
                                                // non-numeric stored value leaves both unchanged.
                                                Double balance = Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet)));
                                                ePinBalanceTv.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(String.valueOf((balance) - (double) ((selectedAmount)))));
                                                mAppPreferences.set(getString(R.string.user_epin_wallet), new Utility().formatedAmount(String.valueOf((balance) - (double) ((selectedAmount)))));
                                            } catch (NumberFormatException ex) {
                                                // stored balance is not a number; leave it as it is
                                            }
                                            // The returned user id is added to the success message
                                            // when present. In both cases confirming the dialog
                                            // finishes the activity.
                                            if (mResponse.getUserId() != null) {
                                                mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage() + "\nUserId : " + mResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        finish();
                                                    }
                                                });
                                            } else {
                                                mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        finish();
                                                    }
                                                });
                                            }
                                        } else {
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
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // Same failure mapping as the plan-list call: a host lookup failure
                            // gets the network message, and other failures show their own message
                            // or the generic error.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg),
                                            "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(),
                                            "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                        "Ok", true);
                            }

                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                    "Ok", true);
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
     * The action-bar up arrow enabled in onCreate arrives as android.R.id.home and is handled as a
     * back press.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Places a normal banner in adContainer and a medium banner in adContainer1. It must run in
     * onCreate so mBannerUtils exists before onResume calls it.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        RelativeLayout adContainer1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
    }

    /**
     * The lifecycle methods below forward each lifecycle call to the banner helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    /**
     * The banner is paused before super.onPause, while the activity is still fully active.
     */
    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    /**
     * The banner is released before super.onDestroy tears down the activity.
     */
    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
