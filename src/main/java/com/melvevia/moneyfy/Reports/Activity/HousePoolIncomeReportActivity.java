/*
 * Lists pool income records for one pool, chosen by the "House" and "PoolId" intent extras.
 * findViews reads "House" to pick the title: "R" gives red, "Y" gives yellow, and any other value
 * gives green. The same value is sent with "PoolId" in the request. onCreate gives the adapter the
 * shared mDownlineReports list and loads once, and the retry button loads again. The callback
 * replaces the rows only when the server returns records. Otherwise it shows the no-data view or
 * the network view and an alert dialog.
 */
package com.melvevia.moneyfy.Reports.Activity;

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

import com.melvevia.moneyfy.Api.Object.HouseIncomeReportData;
import com.melvevia.moneyfy.Api.Response.HousePoolIncomeReportResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Adapter.HousePoolIncomeReportAdapter;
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

public class HousePoolIncomeReportActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * headerView sits above the rows and is visible only while a successful response carries
     * records.
     */
    View noDataView, headerView, noNetworkView, retryBtn;
    private String userId;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    private int todayDate;
    /**
     * The rows the adapter shows; the adapter is built with this list, and responses change this
     * same object before notifying it.
     */
    ArrayList<HouseIncomeReportData> mDownlineReports = new ArrayList<>();
    /**
     * typeHouse holds the "House" extra and is read both for the title and for each request.
     */
    String fromDate = "", toDate = "", typeHouse;
    HousePoolIncomeReportAdapter adapter;
    private BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_pool_income_report);
        findViews();
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HousePoolIncomeReportAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        retryBtn.setOnClickListener(view -> {
            getPayoutRequestListApi();
        });
        getPayoutRequestListApi();
    }

    private void findViews() {
        // The extra must be read here, before the title is chosen below. The comparisons ignore
        // case, so "r" and "y" also match.
        typeHouse = getIntent().getStringExtra("House");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (typeHouse.equalsIgnoreCase("R")) {
            setTitle("Red Pool Income");
        } else if (typeHouse.equalsIgnoreCase("Y")) {
            setTitle("Yellow Pool Income");
        } else {
            setTitle("Green Pool Income");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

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
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Sends one asynchronous pool income request and handles each outcome in the callback,
     * dismissing the loader on every result path. The old rows are cleared only when new records
     * arrive, so an empty or failed result leaves them on screen. The no-data view appears only
     * when the list is already empty.
     */
    void getPayoutRequestListApi() {
        try {
            // With a VPN active no request is made and only the VPN dialog is shown.
            if (new Utility().isVpnConnected(this) == false) {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins four values in this order, separated by this character:
                // the NativeUtil key, device id, user id and session id. The password, range, pool
                // id and house type follow as separate arguments.
                final char separator = 160;
                Call<HousePoolIncomeReportResponse> call = endPointInterface.GethousepoolIncome(new NativeUtil().stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) +
                        separator + userId + separator + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                        fromDate, toDate, getIntent().getStringExtra("PoolId"), typeHouse);
                call.enqueue(new Callback<HousePoolIncomeReportResponse>() {
                    @Override
                    public void onResponse(Call<HousePoolIncomeReportResponse> call, Response<HousePoolIncomeReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    HousePoolIncomeReportResponse baseResponse = response.body();
                                    loader.dismiss();
                                    // Here the status is compared as the number 1.
                                    if (baseResponse.getRESPONSESTATUS() == 1) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // The header is hidden first and shown again only in the
                                        // branch below that fills the list.
                                        headerView.setVisibility(View.GONE);
                                        if (baseResponse.getHouseIncomeReport() != null && baseResponse.getHouseIncomeReport().size() > 0) {
                                            headerView.setVisibility(View.VISIBLE);
                                            mDownlineReports.clear();
                                            mDownlineReports.addAll(baseResponse.getHouseIncomeReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            if (mDownlineReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", baseResponse.getMessage(), "Ok", true);
                                        }

                                    } else {
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", baseResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A null body leads to the generic error text, and the current
                                    // rows are kept.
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
                    public void onFailure(Call<HousePoolIncomeReportResponse> call, Throwable t) {
                        try {
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && t.getMessage().isEmpty() == false) {
                                // A failed hostname lookup is shown as a network problem, and when
                                // no rows exist the network view replaces the no-data view so
                                // retry is offered.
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
                        } catch (IllegalStateException ex) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }

                    }
                });
            } else {
                mCustomAlertDialog.showVpnEnableDialog();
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
