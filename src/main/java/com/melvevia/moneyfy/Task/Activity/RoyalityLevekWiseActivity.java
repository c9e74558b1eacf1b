/*
 * Shows a level-wise royalty report for the stored user. onCreate wires the views, a banner and a
 * RecyclerView backed by mDownlineReports, then calls getRoyalityLevekWiseListApi; the retry
 * button calls the same method. That method shows a dialog instead of sending a request when a VPN
 * is active. Otherwise it sends one Retrofit call built from stored preferences, fills the two
 * total labels and appends the returned rows before notifying the adapter. Error paths dismiss the
 * loader and show a one-button dialog, and they show the no-data or network-error view only while
 * no rows are held.
 */
package com.melvevia.moneyfy.Task.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.RoyalityLevelWiseData;
import com.melvevia.moneyfy.Api.Response.RoyalityLevelWiseResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Adapter.RoyalityLevelWiseAdapter;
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

public class RoyalityLevekWiseActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list instance, so rows reach the screen by adding them here and
     * then notifying the adapter. Its size also decides whether the error paths show an
     * empty-state view.
     */
    ArrayList<RoyalityLevelWiseData> mDownlineReports = new ArrayList<>();
    String fromDate = "", toDate = "";
    RoyalityLevelWiseAdapter adapter;
    private RecyclerView recyclerView;
    TextView totalTv, totalHoldTv;
    View totalView, headerView, noDataView, noNetworkView, retryBtn;
    private String userId;
    AppPreferences mAppPreferences;
    private int todayDate;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    private BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_royality_levek_wise);
        findViews();
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once at creation; it is the third of the four fields joined into the first request
        // argument.
        userId = mAppPreferences.get(getString(R.string.user_id));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoyalityLevelWiseAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        // Retry runs the same request again; it does not clear mDownlineReports, so rows from a
        // new success are added after those already held.
        retryBtn.setOnClickListener(v -> {
            getRoyalityLevekWiseListApi();
        });
        getRoyalityLevekWiseListApi();
    }

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Today Royality");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        totalView = findViewById(R.id.totalView);
        totalTv = findViewById(R.id.totalTv);
        totalHoldTv = findViewById(R.id.totalHoldTv);
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any Record.");
        retryBtn = findViewById(R.id.retryBtn);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button goes back and returns true to consume the click; other items fall
            // through to the superclass.
            case android.R.id.home: // Respond to the action bar's Up/Home button
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run in onCreate, because onResume, onPause and onDestroy call mBannerUtils without a
     * null check.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused and destroyed before the superclass call, mirroring onResume, where
        // it resumes after it.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    void getRoyalityLevekWiseListApi() {
        try {
            Utility mUtility = new Utility();
            // With a VPN detected, no request is made and the loader is never shown, so the screen
            // keeps whatever it showed before.
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is shown before the call, and the callback branches below dismiss it
                // once a reply or failure arrives.
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins stringKey, deviceId, userId and session_id with the
                // char built from code point 160. For example, values k, d, u and s give
                // k+sep+d+sep+u+sep+s. The stored password is sent as the second argument.
                char space =  Character.toChars(160)[0];
                Call<RoyalityLevelWiseResponse> mCall = mEndPointInterface.GetRoyalitylivelwise(
                        new NativeUtil().stringKey() + space +
                                mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space
                                + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                // enqueue returns at once, and Retrofit on Android delivers these callbacks on the
                // main thread, so the view changes below are made there.
                mCall.enqueue(new Callback<RoyalityLevelWiseResponse>() {
                    @Override
                    public void onResponse(Call<RoyalityLevelWiseResponse> call, Response<RoyalityLevelWiseResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    RoyalityLevelWiseResponse mResponse = response.body();
                                    loader.dismiss();
                                    // Only status 1 counts as success; any other value shows the
                                    // server's message in the error dialog.
                                    if (mResponse.getRESPONSESTATUS() == 1) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // The header and total views are hidden first and shown
                                        // again only when rows arrive, so a successful but empty
                                        // reply leaves them hidden.
                                        headerView.setVisibility(View.GONE);
                                        totalView.setVisibility(View.GONE);
                                        // Both totals are turned into strings by concatenation
                                        // before formatting. For example, a record count of 1500
                                        // becomes "1500", which goes to formatedAmount, and the
                                        // result gets the rupee prefix.
                                        totalTv.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount("" + mResponse.getRecordCount()));
                                        totalHoldTv.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount("" + mResponse.getHoldCount()));

                                        if (mResponse.getDownlineSummaryReport() != null && mResponse.getDownlineSummaryReport().size() > 0) {
                                            headerView.setVisibility(View.VISIBLE);
                                            totalView.setVisibility(View.VISIBLE);
                                            // addAll appends the new rows to any already held;
                                            // notifyDataSetChanged then redraws the whole list.
                                            mDownlineReports.addAll(mResponse.getDownlineSummaryReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // The empty view appears only when no earlier rows are
                                            // held, so a previous result stays visible behind the
                                            // dialog.
                                            if (mDownlineReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                if (mDownlineReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RoyalityLevelWiseResponse> call, Throwable t) {
                        try {
                            // No-data is the default empty state for a failure; the hostname check
                            // below may switch it to the network view.
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {

                                // A failure message containing this text is treated as having no
                                // connection and gets the network view and the internet message;
                                // any other message is shown as it is.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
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
            if (mDownlineReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }
}
