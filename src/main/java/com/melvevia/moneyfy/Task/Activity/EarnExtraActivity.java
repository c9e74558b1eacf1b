/*
 * Shows a list of extra tasks fetched from the server, lets the user submit one, and then opens
 * that task's link. onCreate wires the views and an adapter that shares mExtraTaskLists, then
 * calls getEarnExtraApi; the retry button calls it again. showAppDetailDialog opens a task dialog
 * whose button leads to SubmitTaskCallBackApi, which on success opens the given string as a URI.
 * Both requests are skipped while a VPN is detected, and both build the same credential string
 * from stored preferences. A banner helper created in onCreate follows the activity's resume,
 * pause and destroy calls.
 */
package com.melvevia.moneyfy.Task.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.ExtraTaskList;
import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.ExtraTaskResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Adapter.ExtraTaskListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnExtraActivity extends AppCompatActivity {

    /**
     * Progress overlay shown before each request and dismissed in the callback branches that read
     * a response or a failure.
     */
    CustomLoader loader;
    /**
     * noDataView and noNetworkView are toggled so that at most one of them is visible after a
     * load; retryBtn re-runs the list request.
     */
    View noDataView, noNetworkView, retryBtn;


    RecyclerView recyclerView;
    ExtraTaskListAdapter mExtraTaskListAdapter;

    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;

    /**
     * userId is read once in onCreate and reused in every credential string and in the task
     * dialog.
     */
    private String selectedAppCampaignId, appRedirectUrl, userId;
    /**
     * The same list instance is handed to the adapter, so results are copied into it in place
     * rather than replaced, and the adapter is then notified.
     */
    List<ExtraTaskList> mExtraTaskLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_extra);
        setTitle("Earn Extra");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setBanner must run before setAdapterBanner, which uses the mBannerUtils created here.
        setBanner();
        loader = new CustomLoader(EarnExtraActivity.this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(EarnExtraActivity.this);
        mAppPreferences = new AppPreferences(EarnExtraActivity.this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any Extra Task.");
        retryBtn = findViewById(R.id.retryBtn);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mExtraTaskListAdapter = new ExtraTaskListAdapter(this, mExtraTaskLists);
        recyclerView.setAdapter(mExtraTaskListAdapter);
        // The first load starts as soon as the views exist; later loads come only from the retry
        // button.
        getEarnExtraApi();
        retryBtn.setOnClickListener(view -> getEarnExtraApi());
    }

    /**
     * Fetches the extra task list and drives the empty, error and list states from the result. The
     * VPN check runs first; when it is true only the VPN dialog is shown, no request is sent and
     * the loader is never shown.
     */
    void getEarnExtraApi() {
        try {
            if (new Utility().isVpnConnected(EarnExtraActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Character 160 is the non-breaking space, used as the separator between the
                // credential parts.
                String spaceChar = String.valueOf((char) 160);
                // The first argument joins four parts with that separator: stringKey, device id,
                // user id and session id, so parts k, d, u, s become k, d, u and s separated by
                // three non-breaking spaces; the stored password is passed separately.
                Call<ExtraTaskResponse> mCall = mEndPointInterface.GetAllExtraTask(
                        new NativeUtil().stringKey() + spaceChar
                                + mAppPreferences.get(getString(R.string.deviceId)) + spaceChar
                                + userId + spaceChar
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                mCall.enqueue(new Callback<ExtraTaskResponse>() {
                    @Override
                    public void onResponse(Call<ExtraTaskResponse> call, Response<ExtraTaskResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ExtraTaskResponse mResponse = response.body();
                                    // The loader is dismissed before the status is checked, so it
                                    // goes away for both success and error statuses.
                                    loader.dismiss();
                                    // The status arrives as a string here and is compared without
                                    // case to "1", unlike BasicResponse, whose status is compared
                                    // as an int.
                                    if (mResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // Only a non-null, non-empty list replaces the shown
                                        // items: the old items are cleared first so repeated loads
                                        // or retries do not duplicate rows.
                                        if (mResponse.getExtraTaskList() != null && mResponse.getExtraTaskList().size() > 0) {
                                            mExtraTaskLists.clear();
                                            mExtraTaskLists.addAll(mResponse.getExtraTaskList());
                                            mExtraTaskListAdapter.notifyDataSetChanged();
                                        } else {
                                            // A success status with no tasks shows the empty state
                                            // rather than an error dialog.
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Any status other than "1" shows the empty state plus the
                                        // server's message in a dialog.
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!",
                                                mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A response without a body, such as an HTTP error, is
                                    // reported with the generic error text.
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the body, for example a null status
                                // causing equalsIgnoreCase to fail, falls back to the empty state
                                // and shows the exception message.
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                        e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ExtraTaskResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failed host name lookup is treated as having no internet, so
                                // it is the only failure case that shows the network error view
                                // instead of the empty view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            t.getMessage(), "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null or empty failure message falls back to the generic error
                                // text.
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                        getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Opens the dialog for one task, passing the user id and stored device id; the dialog's button
     * hands back a package name and campaign id, which are submitted together with this typeId.
     */
    public void showAppDetailDialog(TaskList taskList, String typeId) {
        mCustomAlertDialog.showExtraTaskDialog(taskList, typeId, userId, mAppPreferences.get(getString(R.string.deviceId)), new CustomAlertDialog.ExtraTaskDialogCallBack() {
            @Override
            public void onBtnClick(String packageName, String appCampaignId) {
                SubmitTaskCallBackApi(packageName, appCampaignId, typeId);
            }
        });
    }

    /**
     * Reports the chosen task to the server and, on status 1, opens packageName as a URI. It uses
     * the same VPN check, loader and credential string as getEarnExtraApi but leaves the list
     * views alone in its callbacks.
     */
    void SubmitTaskCallBackApi(String packageName, String appCampaignId, String typeId) {
        try {
            if (new Utility().isVpnConnected(EarnExtraActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String spaceChar = String.valueOf((char) 160);
                // Besides the credential string and password, it sends the campaign id, the type
                // id and a fixed "0" argument.
                Call<BasicResponse> mCall = mEndPointInterface.SubmitTaskCallBackRequest(
                        new NativeUtil().stringKey() + spaceChar
                                + mAppPreferences.get(getString(R.string.deviceId)) + spaceChar
                                + userId + spaceChar
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        appCampaignId, typeId, "0");
                mCall.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mResponse = response.body();
                                    loader.dismiss();
                                    if (mResponse.getStatus() == 1) {
                                        try {
                                            // packageName is parsed as a URI and viewed with
                                            // ACTION_VIEW, so it must be a URI some installed app
                                            // can handle.
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                            browserIntent.setData(Uri.parse(packageName));
                                            startActivity(browserIntent);
                                        } catch (ActivityNotFoundException e) {
                                            try {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
                                                startActivity(browserIntent);
                                            } catch (ActivityNotFoundException ex) {
                                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                                        "No app found to open this task.", "Ok", true);
                                            }
                                        }
                                    } else {
                                        // A status other than 1 shows the server's message and
                                        // opens nothing.
                                        mCustomAlertDialog.showOneBtnDialog("Error!",
                                                mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                        e.getMessage(), "Ok", true);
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
                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                        getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Unlike the callbacks above, this catch also switches the screen to the empty state.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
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
     * Created in setBanner during onCreate and null before that, which is why the lifecycle
     * methods check it.
     */
    BannerUtils mBannerUtils;

    void setBanner() {
        mBannerUtils = new BannerUtils(EarnExtraActivity.this);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    /**
     * Lets row views ask for a rectangle banner in two containers; it needs mBannerUtils, so it
     * must not be called before onCreate has run setBanner.
     */
    public void setAdapterBanner(ViewGroup bannerContainer1, ViewGroup bannerContainer2) {
        mBannerUtils.RectangleBanner(bannerContainer1, bannerContainer2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerUtils != null) mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, and on destroy it is released before
        // super.onDestroy, so ad cleanup runs while the activity is still in that state.
        if (mBannerUtils != null) mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mBannerUtils != null) mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
