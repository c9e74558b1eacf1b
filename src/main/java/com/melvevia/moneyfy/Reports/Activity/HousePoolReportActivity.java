/*
 * Shows a house pool report for the signed-in user. On creation it reads a title and a report type
 * from the launching intent, loads a banner ad and requests the report through a Retrofit client.
 * The request carries a composite session string and the stored password, with the type and a date
 * range as filters. A successful reply fills a list shared with the recycler adapter and sets the
 * pending and paid totals. Empty, error and failure replies switch between the no-data and
 * network-error views and show a dialog, and the retry button repeats the same request.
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

import com.melvevia.moneyfy.Api.Object.HouseReportData;
import com.melvevia.moneyfy.Api.Response.HousePoolReportResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Adapter.HousePoolReportAdapter;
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

public class HousePoolReportActivity extends AppCompatActivity {
    /**
     * Supplies the user id, device id, session id and password used to build each request.
     */
    AppPreferences mAppPreferences;

    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    public String type;
    private RecyclerView recyclerView;
    TextView due,paid;
    /**
     * The adapter gets this instance once and it is refilled in place with clear and addAll, so
     * the adapter always renders the current rows. Its size decides whether error paths show an
     * empty-state view, so rows from an earlier successful load stay visible after a later
     * failure.
     */
    ArrayList<HouseReportData> mDownlineReports=new ArrayList<>();
    HousePoolReportAdapter adapter;
    /**
     * This class never reassigns fromDate or toDate, so every request sends both as empty strings.
     */
    String fromDate="";
    String toDate="";
    View noDataView;
    View headerView,bottomView;
    View noNetworkView;
    RelativeLayout adContainer;
    private BannerUtils mBannerUtils;
    private String userId;
    private int todayDate;
    View retryBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_pool_report);
        // findViews has to run before the recycler and retry button are used below, because it
        // assigns those fields.
        findViews();
        setBanner();
        loader=new CustomLoader(this,R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences=new AppPreferences(this);
        // The user id is read once here and reused by retries, while the device and session ids
        // are read again on each request.
        userId= mAppPreferences.get(getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new HousePoolReportAdapter(this,mDownlineReports);
        recyclerView.setAdapter(adapter);

        retryBtn.setOnClickListener(v -> getPayoutRequestListApi());

        // The loader, dialog and preferences must exist before this first call, since the request
        // and its callbacks use all three.
        getPayoutRequestListApi();
    }

    private void findViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Type extra read below is sent unchanged as the report filter, and a missing extra
        // leaves it null.
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        type=getIntent().getStringExtra("Type");
        headerView=findViewById(R.id.headerView);
        bottomView=findViewById(R.id.bottomView);
        due=(TextView) findViewById(R.id.due);
        paid=(TextView) findViewById(R.id.paid);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        noDataView= findViewById(R.id.noDataView);
        noNetworkView= findViewById(R.id.networkErrorView);
        ((TextView)findViewById(R.id.errorMsg)).setText("You don't have any Record.");
        retryBtn= findViewById(R.id.retryBtn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled, and it behaves like a back press.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void setBanner() {

        mBannerUtils = new BannerUtils(this);
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // The banner object made here also receives the resume, pause and destroy calls below.
        mBannerUtils.NormalBanner(adContainer, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // On pause and destroy the banner is told first and the activity's own teardown follows.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
    void getPayoutRequestListApi(){
        try {
            // When a VPN is active the dialog is shown and the method returns before the loader
            // appears, so no request is sent.
            boolean vpnStatus = new Utility().isVpnConnected(this);
            if (vpnStatus) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();
            EndPointInterface modeMakerInterface= ApiClient.getClient().create(EndPointInterface.class);
            // Auth parts are joined with a non-breaking space
            String s = String.valueOf('\u00A0');
            // The parts are joined in a fixed order: key, device id, user id, then session id.
            String sessionId=new NativeUtil().stringKey()+ s +mAppPreferences.get(getString(R.string.deviceId))
                    +s+ userId
                    +s+ mAppPreferences.get(getString(R.string.session_id));

            modeMakerInterface.Gethousepool(
                    sessionId,
                    mAppPreferences.get(getString(R.string.user_password)),
                    fromDate,
                    toDate,
                    type
                    ).enqueue(new Callback<HousePoolReportResponse>() {
                @Override
                public void onResponse(Call<HousePoolReportResponse> call, Response<HousePoolReportResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                HousePoolReportResponse result = response.body();
                                loader.dismiss();

                                // A status of 1 means success. Header and footer are hidden first
                                // and shown again only when rows arrive, so a stale total never
                                // stays on screen.
                                if (result.getRESPONSESTATUS() == 1) {
                                    noDataView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);
                                    headerView.setVisibility(View.GONE);
                                    bottomView.setVisibility(View.GONE);
                                    if (result.getHouseDetailReport() != null && result.getHouseDetailReport().size() > 0) {
                                        headerView.setVisibility(View.VISIBLE);
                                        bottomView.setVisibility(View.VISIBLE);
                                        // Each total is the rupee string, a space, then the value
                                        // turned into text and passed through Utility's amount
                                        // formatter.
                                        due.setText(getString(R.string.rupees)+" "+ new Utility().formatedAmount(result.getPending()+""));
                                        paid.setText(getString(R.string.rupees)+" "+ new Utility().formatedAmount(result.getPaid()+""));

                                        mDownlineReports.clear();
                                        mDownlineReports.addAll(result.getHouseDetailReport());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A success status with no rows is treated as an error:
                                        // the no-data view appears only if nothing was shown
                                        // before, and the server message goes into a dialog.
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", result.getMessage(), "Ok", true);
                                    }

                                } else {
                                    // A status other than 1 keeps the header and footer as they
                                    // were and shows the server message.
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", result.getMessage(), "Ok", true);
                                }
                            } else {
                                // Retrofit gives a null body for unsuccessful HTTP replies, which
                                // land here with a generic message.
                                if(mDownlineReports.size()==0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            // String.valueOf turns a null exception message into the text "null"
                            // before it is logged.
                            Log.e("exception", String.valueOf(e.getMessage()));
                            if(mDownlineReports.size()==0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage() , "Ok", true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<HousePoolReportResponse> call, Throwable t) {
                    try {
                        // The no-data view is the default for any failure while the list is empty;
                        // the host lookup case below swaps it for the network-error view.
                        if(mDownlineReports.size()==0) {
                            noDataView.setVisibility(View.VISIBLE);
                            noNetworkView.setVisibility(View.GONE);
                        }
                        loader.dismiss();
                        // Only a failed hostname lookup counts as a network problem; any other
                        // non-empty message is shown as is, and a null or empty one gets the
                        // generic text.
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                if(mDownlineReports.size()==0) {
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
                        // Only IllegalStateException is caught here; other exceptions thrown in
                        // this callback are not handled.
                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                    }

                }
            });
        } catch (Exception e) {
            // The outer catch covers building the client and session string, and it dismisses the
            // loader even when the failure came before the loader was shown.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
            if(mDownlineReports.size()==0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }



}
