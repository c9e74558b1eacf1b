/*
 * Lists the signed-in user's direct sponsor members. onCreate sets up the toolbar, banner ad,
 * loader, dialog and a RecyclerView whose adapter is given mDownlineReports, then calls
 * getSponseTeamApi; the retry button calls the same method. That method skips the request while a
 * VPN is connected, and otherwise sends an asynchronous Retrofit request built from stored
 * preferences. The callbacks either refill the list and refresh the adapter, or switch between the
 * no-data and network-error views and show an error dialog. The banner helper receives the resume,
 * pause and destroy lifecycle events.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.SponserReport;
import com.melvevia.moneyfy.Api.Response.SponserReportResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.MyTeam.Adapter.DirectUserDetailAdapter;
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

public class DirectUserDetailActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    DirectUserDetailAdapter adapter;
    AppPreferences mAppPreferences;
    private String userId;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    View noDataView, noNetworkView, retryBtn;
    /**
     * Handed to the adapter in onCreate; the response handler only clears and refills this same
     * object and never reassigns the field.
     */
    ArrayList<SponserReport> mDownlineReports = new ArrayList<>();
    BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_user_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Direct User Detail");

        // Clicks on the Up arrow arrive as android.R.id.home in onOptionsItemSelected, which turns
        // them into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBannerUtils = new BannerUtils(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once at creation and reused in the request key of every call, including retries.
        userId = mAppPreferences.get(getString(R.string.user_id));

        adContainer = findViewById(R.id.adContainer);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // Replaces the layout's generic empty-state text for this screen.
        errorMsg.setText("You don't have any Direct Sponser Member.");
        retryBtn = findViewById(R.id.retryBtn);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DirectUserDetailAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);

        // The first load runs at creation; a retry sends the same full request, and the success
        // path clears the list first, so rows are not duplicated.
        getSponseTeamApi();

        retryBtn.setOnClickListener(v -> {
            getSponseTeamApi();
        });
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void getSponseTeamApi() {
        try {
            // Checked before every request, including retries; while a VPN is connected, only the
            // dialog appears, with no loader, no request and no change to the views.
            boolean isVpnConnected = new Utility().isVpnConnected(this);
            if (isVpnConnected){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Request fields are joined with a non-breaking space
                String s = String.valueOf('\u00A0');
                // The first argument joins four fields in a fixed order: the NativeUtil key, the
                // stored device id, the user id and the stored session id. With fields A, B, C and
                // D it becomes A, s, B, s, C, s, D. The stored password is sent as a separate
                // argument.
                Call<SponserReportResponse> call = apiService.GetsponserReport(new NativeUtil().stringKey() + s + mAppPreferences.get(getString(R.string.deviceId)) + s
                        + userId + s + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                // The request runs asynchronously; Retrofit on Android delivers these callbacks on
                // the main thread, which lets them touch views directly.
                call.enqueue(new Callback<SponserReportResponse>() {
                    @Override
                    public void onResponse(Call<SponserReportResponse> call, Response<SponserReportResponse> response) {
                        if (response != null) {
                            try {
                                // Retrofit leaves the body null for responses it does not treat as
                                // successful (their content goes to errorBody), so that case falls
                                // to the generic error branch.
                                if (response.body() != null) {
                                    SponserReportResponse sponserReportResponse = response.body();
                                    loader.dismiss();
                                    // A status of "1", compared case-insensitively, means success;
                                    // any other status shows the server's message over the no-data
                                    // view.
                                    if (sponserReportResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // Only a non-empty report replaces the rows; a null or
                                        // empty report leaves the list as it was and just shows
                                        // the no-data view.
                                        if (sponserReportResponse.getReport()!=null && sponserReportResponse.getReport().size()>0){
                                            mDownlineReports.clear();
                                            mDownlineReports.addAll(sponserReportResponse.getReport());
                                            adapter.notifyDataSetChanged();
                                        }else{
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", sponserReportResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<SponserReportResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage()==null || t.getMessage().isEmpty()){
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }else if (t.getMessage().contains("No address associated with hostname")){
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                noNetworkView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            }else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        }catch (IllegalStateException e){
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        }catch (Exception e){
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after the activity does.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner pauses before the activity does, mirroring onResume.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity finishes tearing down.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
