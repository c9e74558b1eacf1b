/*
 * Shows the signed-in user's profile and bank details on two switchable tabs. The screen is filled
 * at once from a JSON copy cached in preferences, then refreshed from the server. onCreate binds
 * the views through findViews and fills them from the cache through setFieldData. It then wires
 * the tabs, the edit button, logout and the bottom bar, and calls getUserDetailApi. On success
 * that call writes key fields and the fresh JSON back to preferences and refills the views. The
 * isPersonalTabSelected flag is shared by the tab listeners and the edit button, and the banner
 * helper is driven from the lifecycle methods.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Response.UserDetailResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.UserData.Activity.AddBankDetailActivity;
import com.melvevia.moneyfy.UserData.Activity.LoginActivity;
import com.melvevia.moneyfy.UserData.Activity.UpdateProfileActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDetailActivity extends AppCompatActivity {

    View addFundView, shoppingView, supportView, homeView, bottomView;
    RelativeLayout adContainer;
    private LinearLayout tabView;
    FloatingActionButton editFab;
    private AppCompatTextView persnalDetailTab, kycDetailTab;
    private LinearLayout persnalDetailView;
    private AppCompatTextView userIdTv, name, emailId, mobile, gender, address, pincode,
            area, city, state, country, aadhar, pan, nomineeName, nomineeRelation;

    private LinearLayout kycDetailView;
    private AppCompatTextView accountName, number, bank, ifscCode, branch;

    /**
     * True while the personal tab is selected, false while the KYC tab is; editFab reads it to
     * choose between the profile editor and the bank detail editor.
     */
    boolean isPersonalTabSelected;

    /**
     * Read once in onCreate and sent as the third part of the request parameter in
     * getUserDetailApi.
     */
    private String userId;
    AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    BannerUtils mBannerUtils;
    View profileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        mBannerUtils = new BannerUtils(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        // Must run before setFieldData and the listener setup below, because they dereference the
        // view fields that this call assigns.
        findViews();

        // Shows the last saved server response while the fresh request runs; onResponse writes
        // this same key. If Gson yields null, for example for a missing value, setFieldData leaves
        // the views untouched.
        setFieldData(new Gson().fromJson(mAppPreferences.get(getString(R.string.user_detail_response)), UserDetailResponse.class));

        // Starts on the personal tab, so the edit button opens the profile editor until the KYC
        // tab is tapped.
        isPersonalTabSelected = true;
        // Each tab listener sets the flag, swaps which detail view is visible, highlights its own
        // tab and clears the other tab's background with resource 0.
        persnalDetailTab.setOnClickListener(v -> {
            isPersonalTabSelected = true;
            persnalDetailView.setVisibility(View.VISIBLE);
            kycDetailView.setVisibility(View.GONE);

            persnalDetailTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            persnalDetailTab.setBackgroundResource(R.drawable.rounded_primary_dark);

            kycDetailTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            kycDetailTab.setBackgroundResource(0);
        });

        kycDetailTab.setOnClickListener(v -> {
            isPersonalTabSelected = false;
            persnalDetailView.setVisibility(View.GONE);
            kycDetailView.setVisibility(View.VISIBLE);

            kycDetailTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            kycDetailTab.setBackgroundResource(R.drawable.rounded_primary_dark);

            persnalDetailTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            persnalDetailTab.setBackgroundResource(0);
        });

        // Picks the edit screen from the tab currently shown: personal details go to the profile
        // editor, KYC details to the bank detail form.
        editFab.setOnClickListener(v -> {
            if (isPersonalTabSelected) {
                startActivity(new Intent(this, UpdateProfileActivity.class));
            } else {
                startActivity(new Intent(this, AddBankDetailActivity.class));
            }
        });

        // On confirmation, preferences are cleared before the login screen starts, so it opens
        // with no stored user or session. finishAffinity closes this activity and those below it
        // in the task.
        findViewById(R.id.logout).setOnClickListener(v -> {
            mCustomAlertDialog.showTwoBtnDialogWithCallBack("Logout!", "Are you sure you want to logout?", "Logout", "Cancel", true, () -> {
                mAppPreferences.clearSharedPrefs();
                finishAffinity();
                startActivity(new Intent(this, LoginActivity.class));
            });
        });

        //Bottom bar view started
        homeView.setOnClickListener(v -> {
            // Home only closes this screen, returning to the activity underneath.
            finish();
        });
        // Each bottom bar item closes this screen and opens its target with FromBottom set to
        // true, the same extra findViews reads here to show the bar.
        addFundView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, AddFundActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        supportView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, SupportActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        shoppingView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, ShoppingDashboardActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        //Bottom bar view ended

        mBannerUtils.NormalBanner(adContainer, null);
        // Runs after the cached data is shown, so fresh server data overwrites the views when it
        // arrives.
        getUserDetailApi();
    }

    /**
     * Also sets the title and Up button. The bottom bar is shown only when the launching intent
     * carries FromBottom true; without the extra the default false hides it.
     */
    private void findViews() {
        setTitle("User Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bottomView = findViewById(R.id.bottomView);
        if (getIntent().getBooleanExtra("FromBottom", false)) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        homeView = findViewById(R.id.HomeView);
        addFundView = findViewById(R.id.AddFundView);
        profileView = findViewById(R.id.ProfileView);
        supportView = findViewById(R.id.SupportView);
        shoppingView = findViewById(R.id.ShoppingView);

        tabView = (LinearLayout) findViewById(R.id.tabView);
        editFab = (FloatingActionButton) findViewById(R.id.editFab);
        persnalDetailTab = (AppCompatTextView) findViewById(R.id.persnalDetailTab);
        kycDetailTab = (AppCompatTextView) findViewById(R.id.kycDetailTab);
        persnalDetailView = (LinearLayout) findViewById(R.id.persnalDetailView);

        userIdTv = (AppCompatTextView) findViewById(R.id.userId);
        name = (AppCompatTextView) findViewById(R.id.name);
        emailId = (AppCompatTextView) findViewById(R.id.emailId);
        mobile = (AppCompatTextView) findViewById(R.id.mobile);
        gender = (AppCompatTextView) findViewById(R.id.gender);
        address = (AppCompatTextView) findViewById(R.id.address);
        pincode = (AppCompatTextView) findViewById(R.id.pincode);
        area = (AppCompatTextView) findViewById(R.id.area);
        city = (AppCompatTextView) findViewById(R.id.city);
        state = (AppCompatTextView) findViewById(R.id.state);
        country = (AppCompatTextView) findViewById(R.id.country);
        aadhar = (AppCompatTextView) findViewById(R.id.aadhar);
        pan = (AppCompatTextView) findViewById(R.id.pan);
        nomineeName = (AppCompatTextView) findViewById(R.id.nomineeName);
        nomineeRelation = (AppCompatTextView) findViewById(R.id.nomineeRelation);

        kycDetailView = (LinearLayout) findViewById(R.id.kycDetailView);

        accountName = (AppCompatTextView) findViewById(R.id.accountName);
        number = (AppCompatTextView) findViewById(R.id.number);
        bank = (AppCompatTextView) findViewById(R.id.bank);
        ifscCode = (AppCompatTextView) findViewById(R.id.ifscCode);
        branch = (AppCompatTextView) findViewById(R.id.branch);

        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
    }

    /**
     * Copies every personal and bank field from the response into its text view. A null response
     * leaves all views as they were, which covers a missing cached copy.
     */
    void setFieldData(UserDetailResponse obj) {
        if (obj != null) {
            userIdTv.setText(obj.getUserId());
            name.setText(obj.getUserName());
            emailId.setText(obj.getEmail());
            mobile.setText(obj.getMobile());
            gender.setText(obj.getGender());
            address.setText(obj.getAddress());
            pincode.setText(obj.getPincode());
            area.setText(obj.getAreaName());
            city.setText(obj.getCity());
            state.setText(obj.getStatenew());
            country.setText(obj.getCountry());
            aadhar.setText(obj.getAadharNo());
            pan.setText(obj.getPanNumber());
            nomineeName.setText(obj.getNomineeName());
            nomineeRelation.setText(obj.getNomineeRelation());

            accountName.setText(obj.getAccountHolderName());
            number.setText(obj.getAccountNo());
            bank.setText(obj.getBankName());
            ifscCode.setText(obj.getiFSCCode());
            branch.setText(obj.getBranchName());
        }
    }

    /**
     * Treats the action bar's Up button like the back key; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If a VPN is detected, only the VPN dialog appears: no loader and no request. Otherwise the
     * loader is shown and the request is queued. Retrofit runs the callback on the Android main
     * thread, so it can touch views and dialogs directly. The outer catch handles exceptions
     * thrown while building or queuing the call.
     */
    void getUserDetailApi() {
        try {
            boolean isVpnConnected = (new Utility().isVpnConnected(this));
            if (isVpnConnected) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Request parts are joined with a non-breaking space
                String param = new NativeUtil().stringKey() + '\u00a0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00a0' + userId + '\u00a0' + mAppPreferences.get(getString(R.string.session_id));
                // The parameter holds four parts in order: the native key, device id, user id and
                // session id. The stored password goes as a separate argument.
                Call<UserDetailResponse> call = endPointInterface.GetUserDetail(param, mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<UserDetailResponse>() {
                    @Override
                    public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                        if (response != null) {
                            try {
                                // Retrofit gives a null body for non-successful HTTP responses,
                                // which ends in the generic error dialog.
                                if (response.body() != null) {
                                    UserDetailResponse mUserDetailResponse = response.body();
                                    loader.dismiss();
                                    // A status of "1", in any letter case, means success; any
                                    // other value shows the server's message instead. A null
                                    // status throws, and the catch below reports it.
                                    if (mUserDetailResponse.getStatus().equalsIgnoreCase("1")) {

                                        mAppPreferences.set(getString(R.string.user_name), mUserDetailResponse.getUserName());
                                        mAppPreferences.set(getString(R.string.user_email), mUserDetailResponse.getEmail());
                                        mAppPreferences.set(getString(R.string.user_mobile), mUserDetailResponse.getMobile());
                                        mAppPreferences.set(getString(R.string.user_icon), mUserDetailResponse.getUserPhoto());

                                        // The Facebook id is kept only when it is longer than five
                                        // characters. For example, "12345" is skipped, while
                                        // "123456" is stored and the link flag is set to 1.
                                        if (mUserDetailResponse.getFacebookid() != null && !mUserDetailResponse.getFacebookid().isEmpty() && mUserDetailResponse.getFacebookid().length() > 5) {
                                            mAppPreferences.set(getString(R.string.user_facebook_id), mUserDetailResponse.getFacebookid());
                                            mAppPreferences.set(getString(R.string.user_facebook_link), 1);
                                        }

                                        // Saves the whole response under the key onCreate reads,
                                        // so the next visit shows this data before the network
                                        // answers.
                                        mAppPreferences.set(getString(R.string.user_detail_response), new Gson().toJson(mUserDetailResponse));
                                        setFieldData(mUserDetailResponse);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserDetailResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<UserDetailResponse> call, Throwable t) {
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
     * Forwards resume to the banner helper after the activity itself resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    /**
     * Pauses the banner before the activity pauses, the reverse of the order in onResume.
     */
    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    /**
     * Releases the banner before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
