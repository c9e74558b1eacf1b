/*
 * Loads a list of extra tasks from the server and shows them in a RecyclerView. The task type
 * comes from the launching Intent's "Id" extra, and an optional "Title" extra sets the screen
 * title. The list is fetched once on create and again on each retry tap. The same list instance is
 * shared with the adapter, so each fetch refills it in place and then notifies the adapter.
 * showAppDetailDialog opens a per-task dialog, and the dialog's button sends a submit request
 * that, on success, opens the returned link in another app. A BannerUtils instance created first
 * in onCreate serves the page banner, the rectangle ads and the lifecycle forwarding.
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

import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.ExtraTaskAllListResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Adapter.ExtraTaskAllListAdapter;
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

/**
 * Each request first checks for a VPN, then shows a blocking loader, and every response or failure
 * path dismisses that loader.
 */
public class ExtraTaskAllListActivity extends AppCompatActivity {
    CustomLoader loader;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    RecyclerView mRecyclerView;
    ExtraTaskAllListAdapter mExtraTaskListAdapter;
    View noDataView, noNetworkView, retryBtn;
    BannerUtils mBannerUtils;

    /**
     * The adapter keeps this exact list object, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep drawing stale rows.
     */
    List<TaskList> mTaskLists = new ArrayList<>();

    /**
     * Read from preferences once in onCreate and reused in every auth string and in the task
     * dialog.
     */
    private String userId;
    /**
     * Holds the "Id" Intent extra; it picks the list endpoint and is also sent with each submit
     * request.
     */
    String typeId;

    /**
     * The order matters here: mBannerUtils is created before onResume runs, and the status views
     * are looked up before the first fetch, because its callbacks toggle them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_task_all_list);
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setBanner();
        // If the extra is absent this is null, and the first fetch fails inside its try block, so
        // the no-data view and an error dialog appear instead of a crash.
        typeId = getIntent().getStringExtra("Id");
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView msgTxt = findViewById(R.id.errorMsg);
        msgTxt.setText("You don't have any Task.");
        retryBtn = findViewById(R.id.retryBtn);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built around mTaskLists while the list is still empty; rows appear only
        // after a successful fetch fills it.
        mExtraTaskListAdapter = new ExtraTaskAllListAdapter(this, mTaskLists);
        mRecyclerView.setAdapter(mExtraTaskListAdapter);
        getEarnAllListApi();
        // Retry runs the whole fetch again, including the VPN check and the loader.
        retryBtn.setOnClickListener(v -> getEarnAllListApi());
    }

    /**
     * This builds one auth string from the native key, device id, user id and session id, then
     * sends it with the stored password. For example, the fields k, d, u and s become k + NBSP + d
     * + NBSP + u + NBSP + s.
     */
    void getEarnAllListApi() {
        try {
            // When a VPN is detected, no request is made and the loader is never shown, so the
            // views keep their current state.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface requestInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = new NativeUtil().stringKey();
                // auth fields are joined with a non-breaking space
                char space = '\u00A0';
                Call<ExtraTaskAllListResponse> mCall;
                // The comparison ignores case. "1" (or any casing of it) goes to GetAllAppTask,
                // and every other non-null value goes to GetAllSurveyTask.
                if(typeId.equalsIgnoreCase("1")){
                     mCall = requestInterface.GetAllAppTask(key + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));

                }else{
                    mCall = requestInterface.GetAllSurveyTask(key + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));

                }
                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // they can change views directly.
                mCall.enqueue(new Callback<ExtraTaskAllListResponse>() {
                    @Override
                    public void onResponse(Call<ExtraTaskAllListResponse> call, Response<ExtraTaskAllListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ExtraTaskAllListResponse mResponse = response.body();
                                    loader.dismiss();
                                    String status = mResponse.getStatus();
                                    // Status arrives here as a string and is compared with "1".
                                    // Any other value, such as "0", shows the no-data view and the
                                    // server's message.
                                    if (status.equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A null or empty task list is treated as "no tasks" and
                                        // shows the no-data view instead of changing the rows.
                                        if (mResponse.getTaskList() != null && mResponse.getTaskList().size() > 0) {
                                            // Clearing and then adding in place keeps the
                                            // adapter's reference valid, and notifyDataSetChanged
                                            // redraws every row.
                                            mTaskLists.clear();
                                            mTaskLists.addAll(mResponse.getTaskList());
                                            mExtraTaskListAdapter.notifyDataSetChanged();
                                        } else {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ExtraTaskAllListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // Only a message containing the DNS text below is treated as a
                            // connectivity loss. Null or empty messages fall through to the
                            // generic error.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    // This is the only path that shows the network-error view,
                                    // which holds the retry button.
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);

                                }
                            } else {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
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
     * The request sends the same auth string and password, plus the task's round id, the current
     * typeId and a literal "0". It changes the list views only in its outer catch.
     */
    void SubmitTaskCallBackApi(String redirectUrl, String RoundId) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface requestInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = new NativeUtil().stringKey();
                // auth fields are joined with a non-breaking space
                char space = '\u00A0';
                Call<BasicResponse> mCall = requestInterface.SubmitTaskCallBackRequest(
                        key + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        RoundId,
                        typeId,
                        "0"
                );
                mCall.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mResponse = response.body();
                                    loader.dismiss();
                                    // Unlike the list call, this status is compared as a number,
                                    // so 1 means success and opens redirectUrl.
                                    if (mResponse.getStatus() == 1) {
                                        try {
                                            Intent MyIntent = new Intent(Intent.ACTION_VIEW);
                                            MyIntent.setData(Uri.parse(redirectUrl));
                                            startActivity(MyIntent);
                                        } catch (ActivityNotFoundException exception) {
                                            // This builds the same ACTION_VIEW intent through the
                                            // constructor. If no app handles it this time either,
                                            // an error dialog is shown.
                                            try {
                                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                                                startActivity(i);
                                            } catch (ActivityNotFoundException ignored) {
                                                mCustomAlertDialog.showOneBtnDialog("Error!", "No app found to open this link.", "Ok", true);

                                            }
                                        }
                                    } else {
                                        // A non-1 status shows the server message and leaves the
                                        // link unopened.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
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
                        } catch (IllegalStateException ex) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown before the request is queued hide the list area behind the no-data
            // view, just as in the list fetch.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * The dialog is given the task, the type, the user id and the stored device id. Its button
     * callback forwards the link and round id to SubmitTaskCallBackApi, so the link opens only
     * after the server accepts the submit.
     */
    public void showAppDetailDialog(TaskList mTaskList) {
        mCustomAlertDialog.showExtraTaskDialog(mTaskList,typeId, userId, mAppPreferences.get(getString(R.string.deviceId)), new CustomAlertDialog.ExtraTaskDialogCallBack() {
            @Override
            public void onBtnClick(String URL, String RoundId) {
                SubmitTaskCallBackApi(URL, RoundId);
            }
        });
    }


    /**
     * The home arrow enabled in onCreate arrives as android.R.id.home and is treated as a back
     * press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }



    /**
     * This fills the adContainer layout with a normal banner, passing null as the second container
     * argument.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout rootView = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(rootView, null);
    }

    /**
     * This is public so callers that hold this activity can place a rectangle ad in their own
     * containers, using the same BannerUtils instance as the page banner.
     */
    public void setAdapterBanner(ViewGroup adContainer, ViewGroup mAdContainer) {
        mBannerUtils.RectangleBanner(adContainer, mAdContainer);
    }


    /**
     * Forwarding the lifecycle relies on setBanner having run in onCreate; otherwise mBannerUtils
     * would be null here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    /**
     * The banner is paused before super.onPause, which is the reverse of resume, where super runs
     * first.
     */
    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    /**
     * The banner is destroyed before super.onDestroy, so its resources are released while the
     * activity still exists.
     */
    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
