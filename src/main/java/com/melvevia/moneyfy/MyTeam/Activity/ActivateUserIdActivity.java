/*
 * Reads the signed-in user id and the stored e-pin balance, then loads the plan list quietly.
 * Tapping the plan field either opens the chooser or, if no plans are loaded yet, fetches them and
 * reopens it. Register checks the member id and chosen amount before calling the activation
 * service. Both requests skip sending while a VPN is up, show the loader, build the same auth
 * string and send failures to showFailure. After a successful activation, the amount is taken off
 * the stored balance locally, saved back, and the screen closes once the user confirms.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.moneyfy.Api.Object.Plan;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.PlanListResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activates a member id with a package picked from the plan list (ActivateMOneyfyUser).
 */
public class ActivateUserIdActivity extends AppCompatActivity {

    private AppCompatEditText userIdEt;
    private AppCompatTextView planTv, amountTv, ePinBalanceTv, register;
    private BannerUtils mBannerUtils;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    /**
     * Typed as Object for choosePlanDialog, and entries are cast back to Plan when one is picked.
     */
    ArrayList<Object> mPlansList = new ArrayList<>();
    /**
     * Stays 0 until a plan is chosen, and a chosen plan with a null amount also leaves it 0, which
     * submitDetail refuses.
     */
    int selectedAmount;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_user_id);
        setTitle("Activate Member");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        findViews();
        setBanner();

        planTv.setOnClickListener(view -> {
            // An empty list triggers a fetch with isOnClick true. Once plans arrive, that fetch
            // calls performClick, re-entering this handler with a filled list.
            if (mPlansList.size() > 0) {
                mCustomAlertDialog.choosePlanDialog(this, mPlansList, "Choose your Plan", (text, position) -> {
                    planTv.setText(text);
                    Integer amount = ((Plan) mPlansList.get(position)).getPlanAmount();
                    selectedAmount = amount == null ? 0 : amount;
                    amountTv.setText(getString(R.string.rupees) + " " + selectedAmount);
                });
            } else {
                getPlanListApi(true);
            }
        });
        register.setOnClickListener(view -> submitDetail());
        getPlanListApi(false);
    }

    void findViews() {
        userIdEt = findViewById(R.id.userId);
        planTv = findViewById(R.id.plan);
        amountTv = findViewById(R.id.amount);
        ePinBalanceTv = findViewById(R.id.ePinBalance);
        register = findViewById(R.id.register);
        ePinBalanceTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_epin_wallet)));
    }

    /**
     * Joins four parts with char 160, the non-breaking space, as separator: the NativeUtil key,
     * the stored device id, the user id and the stored session id. Both service calls send this
     * string.
     */
    String getAuth() {
        String sep = String.valueOf((char) 160);
        return new NativeUtil().stringKey() + sep + mAppPreferences.get(getString(R.string.deviceId)) + sep + userId + sep + mAppPreferences.get(getString(R.string.session_id));
    }

    void submitDetail() {
        // Clearing the old error first keeps a value that now passes from still showing a stale
        // message.
        userIdEt.setError(null);
        String memberId = userIdEt.getText().toString().trim();
        if (memberId.isEmpty()) {
            userIdEt.setError(getString(R.string.field_empty));
            userIdEt.requestFocus();
            return;
        }
        // Ids shorter than 4 characters are refused locally: "abc" stops here, while "abcd" goes
        // on to the plan check.
        if (memberId.length() < 4) {
            userIdEt.setError("Invalid User Id");
            userIdEt.requestFocus();
            return;
        }
        if (selectedAmount == 0) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Plan", "Ok", true);
            return;
        }
        activateUserApi(memberId);
    }

    void getPlanListApi(boolean isOnClick) {
        try {
            // While a VPN is connected, only the dialog shows; no loader and no request follow.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                apiService.GetListPlan(getAuth()).enqueue(new Callback<PlanListResponse>() {
                    @Override
                    public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                        try {
                            loader.dismiss();
                            PlanListResponse mPlanResponse = response.body();
                            // Retrofit gives a null body for a non-2xx reply, which shows the
                            // generic error text.
                            if (mPlanResponse == null) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else if (mPlanResponse.getRESPONSESTATUS().equalsIgnoreCase("1")
                                    && mPlanResponse.getPlan() != null && mPlanResponse.getPlan().size() > 0) {
                                // Clearing before adding replaces the list, so repeated fetches
                                // leave no duplicate plans.
                                mPlansList.clear();
                                mPlansList.addAll(mPlanResponse.getPlan());
                                if (isOnClick) {
                                    planTv.performClick();
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", mPlanResponse.getMessage(), "Ok", true);
                            }
                        } catch (Exception e) {
                            Log.e("exception", "" + e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<PlanListResponse> call, Throwable t) {
                        loader.dismiss();
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            // This catch covers errors raised before the callback, such as while building the
            // call. Errors inside onResponse are caught there.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void activateUserApi(String memberId) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Sends the stored password, the typed member id and the amount as text: a
                // selected 500 is sent as "500".
                Call<BasicResponse> call = apiService.ActivateMOneyfyUser(getAuth(), mAppPreferences.get(getString(R.string.user_password)), memberId, selectedAmount + "");
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        try {
                            loader.dismiss();
                            BasicResponse mResponse = response.body();
                            if (mResponse == null) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else if (mResponse.getStatus() == 1) {
                                // The new balance is computed locally instead of fetched again. A
                                // stored "1500" minus 500 is 1000.0, which formatedAmount formats
                                // before it is shown and saved, so later screens read the reduced
                                // value.
                                String balance = new Utility().formatedAmount(String.valueOf(Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet))) - selectedAmount));
                                ePinBalanceTv.setText(getString(R.string.rupees) + " " + balance);
                                mAppPreferences.set(getString(R.string.user_epin_wallet), balance);
                                // Ok closes this screen through finish.
                                mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage(), "Ok", false, () -> finish());
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                            }
                        } catch (Exception e) {
                            Log.e("exception", "" + e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        loader.dismiss();
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void showFailure(Throwable t) {
        // A failure with no message gets the generic text. A message naming a failed host lookup
        // gets the internet error text, and any other message is shown as it is.
        if (t.getMessage() == null || t.getMessage().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
        } else if (t.getMessage().contains("No address associated with hostname")) {
            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
        } else {
            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills two containers, one normal and one medium banner. mBannerUtils is created here during
     * onCreate, so it exists before onResume first uses it.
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
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // Banners are paused before the activity pauses and destroyed before super.onDestroy, the
        // reverse of the order used in onResume.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
