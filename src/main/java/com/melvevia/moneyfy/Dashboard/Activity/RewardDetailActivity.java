/*
 * Shows the signed-in user's reward entries from the server in a scrolling list, with a banner ad
 * and an info dialog opened from the toolbar. onCreate wires the views and an adapter backed by
 * mRewardList, then calls getIncomeApi; the retry button calls the same method. getIncomeApi
 * builds a request code from stored preferences and sends an asynchronous Retrofit call. Its
 * callbacks either append rows to mRewardList or switch between the no-data and network-error
 * views and show a dialog. The banner is created in onCreate, and its resume, pause and destroy
 * calls are forwarded from the matching lifecycle methods.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.RewardList;
import com.melvevia.moneyfy.Api.Response.RewardDetailResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Adapter.RewardListAdapter;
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

public class RewardDetailActivity extends AppCompatActivity {
    RewardListAdapter mAdapter;
    /**
     * The adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged for the rows on screen to update.
     */
    ArrayList<RewardList> mRewardList=new ArrayList<>();
    RecyclerView mRecyclerView;
    private String userId;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    /**
     * Whenever the code makes one of noDataView or noNetworkView visible, it sets the other to
     * GONE, so at most one empty-state view shows at a time.
     */
    View noDataView,noNetworkView,retryBtn;
    RelativeLayout adContainer;
    BannerUtils mBannerUtils;
    private Dialog dialogInfo;
    int todayDate;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Reward Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setBanner has to run here, because onResume, onPause and onDestroy all call mBannerUtils
        // and would throw a NullPointerException if it were still null.
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // The user id is read once here and reused in every request code that getIncomeApi builds.
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView)findViewById(R.id.errorMsg)).setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        mAdapter = new RewardListAdapter(this, mRewardList);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);


        // Retry sends the same request again, and its results go through the same callback
        // handling.
        retryBtn.setOnClickListener(v -> {
            getIncomeApi();
        });
        getIncomeApi();
    }

    /**
     * The request goes out asynchronously. Nothing on screen changes until one of the callbacks
     * runs, apart from the loader and the VPN dialog.
     */
    void getIncomeApi() {
        try {
            // When a VPN is active, only the VPN dialog appears. No request is sent and the loader
            // is never shown.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();

                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                // fields of the api code are joined with a non-breaking space
                String spacee = String.valueOf((char) 160);


                // The request code is four fields in a fixed order: native key, device id, user id
                // and session id. For example, the fields A, B, C and D become "A", NBSP, "B",
                // NBSP, "C", NBSP, "D".
                String apicode = new NativeUtil().stringKey() + spacee
                        + mAppPreferences.get(getString(R.string.deviceId)) + spacee
                        +userId + spacee
                        +mAppPreferences.get(getString(R.string.session_id));
                // The stored password is sent as a separate argument, next to the joined request
                // code.
                Call<RewardDetailResponse> callapi = api.GetRewardDetail(apicode,mAppPreferences.get(getString(R.string.user_password)));

                // On Android, Retrofit delivers these callbacks on the main thread, which is why
                // they can change views directly.
                callapi.enqueue(new Callback<RewardDetailResponse>() {
                    @Override
                    public void onResponse(Call<RewardDetailResponse> call, Response<RewardDetailResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    RewardDetailResponse mBody = response.body();
                                    // The loader is dismissed before the status check, so it
                                    // closes on the success path and on the error path alike.
                                    loader.dismiss();
                                    // A status of 1 means success. Any other value is treated as
                                    // an error, and the message comes from the server's reply.
                                    if (mBody.getRESPONSESTATUS() == 1) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // New rows are added after any rows already in the list.
                                        // For example, if 3 rows are shown and a retry returns 3
                                        // more, the list holds 6.
                                        if (mBody.getRewardlist() != null && mBody.getRewardlist().size() > 0) {
                                            mRewardList.addAll(mBody.getRewardlist());
                                            mAdapter.notifyDataSetChanged();
                                        } else if (mRewardList.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        // The empty-state views change only while the list is
                                        // empty, so rows from an earlier load remain on screen
                                        // behind the error dialog.
                                        if (mRewardList.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mBody.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    if (mRewardList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                if (mRewardList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RewardDetailResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failure whose message contains this host-lookup text is
                                // treated as no connectivity. With an empty list, it shows the
                                // network-error view instead of the no-data view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mRewardList.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mRewardList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // A failure without a message falls back to the generic error
                                // string and shows the no-data view when the list is empty.
                                if (mRewardList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            if (mRewardList.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This path covers exceptions thrown while the call is being built or queued, before
            // any callback runs.
            loader.dismiss();
            if (mRewardList.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like the back button, and action_info opens the info dialog. All
        // other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_info:
                showInfoDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the action_info item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    void showInfoDialog() {
        // A new dialog is built only when there is none yet or the previous one is no longer
        // showing, so repeated taps cannot stack several dialogs.
        if (dialogInfo == null || !dialogInfo.isShowing()) {
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_reward_info, null);
            View closeBtn = dialogView.findViewById(R.id.closeBtn);
            dialogInfo = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
            dialogInfo.setContentView(dialogView);
            // A transparent window background stops the dialog window's own background from
            // drawing behind the inflated layout.
            dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only dismisses the dialog. The field keeps the reference, and the
                    // check in showInfoDialog builds a new dialog on the next tap.
                    dialogInfo.dismiss();
                }
            });
            dialogInfo.show();
        }
    }


    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        // The banner is placed inside adContainer, and null is passed as the second argument.
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after the activity's super.onResume has run.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner pauses before super.onPause, the reverse of the resume order.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity is still valid.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
