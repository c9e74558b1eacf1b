/*
 * Shows the signed-in user's fund wallet requests for a date range as a list, with a banner ad.
 * onCreate sets up the views and a default range covering the last 30 days, gives the adapter the
 * shared mDownlineReports list, and loads once. The retry button and the filter bottom sheet both
 * reload by calling getFundRequestListApi again. That method skips the request when a VPN is
 * active, sends the stored credentials with fromDate and toDate, and in the callback either
 * refills the list or shows the empty view, the network view or an alert. The filter dialog writes
 * fromDate and toDate, which the next request reads, and todayDate sets the latest date the filter
 * accepts.
 */
package com.melvevia.moneyfy.Reports.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.moneyfy.Api.Object.EPinRequestReport;
import com.melvevia.moneyfy.Api.Response.EPinRequestReportResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.EPinManagement.Adapter.MyEPinRequestAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.DatePickerFragment;
import com.melvevia.moneyfy.Utils.Interface.DateInterface;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundWaletRequestReportActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    View noDataView, noNetworkView, retryBtn;
    private String userId;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    /**
     * Today as a yyyyMMdd number, so later calendar days always compare larger as plain ints
     * because the year outweighs the month and the month outweighs the day.
     */
    int todayDate;
    /**
     * The rows the adapter shows; the adapter is built with this list, and each response clears
     * and refills this same object before notifying the adapter.
     */
    ArrayList<EPinRequestReport> mDownlineReports = new ArrayList<>();;
    /**
     * Range sent with every request, in "dd MMM yyyy" form with English month names; starts empty
     * and is filled by initialisingDate and later by the filter dialog.
     */
    String fromDate = "", toDate = "";
    MyEPinRequestAdapter adapter;
    private BannerUtils mBannerUtils;
    RelativeLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_walet_request_report);
        findViews();
        setBanner();
        // Must run before the first load below so the request carries the default range instead of
        // empty strings.
        initialisingDate();
        // The loader, dialog and preferences must exist before getFundRequestListApi runs, because
        // it uses all three right away.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyEPinRequestAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        // Retry sends the same request again with whatever range is current.
        retryBtn.setOnClickListener(view -> {
            getFundRequestListApi();
        });
        getFundRequestListApi();
    }
    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Fund Wallet Request Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any Fund transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }

    /**
     * Sets toDate to today and fromDate to 30 days earlier, both in the display format, and
     * todayDate in numeric form. Calendar.add rolls across month and year boundaries, so the start
     * is exactly 30 days back. Any exception is ignored, leaving the values assigned so far.
     */
    private void initialisingDate() {
        try {
            Date today = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            toDate = dateFormat.format (today);

            // The numeric form is parsed to an int only so picked dates can be compared with today
            // by value.
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            todayDate = Integer.parseInt(dateFormat.format (today));

            Calendar cal = Calendar.getInstance();
            cal.setTime(today);
            cal.add(Calendar.DATE, -30);
            Date resultDate = cal.getTime();

            dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            fromDate = dateFormat.format (resultDate);

        } catch (Exception e) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, and the filter item opens the range dialog; any other item goes to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Reuses the income-list filter layout with its top-count and income-type controls hidden, so
     * only the two dates can be changed. Both fields start with the current range. A picked date
     * is written to its field only when it is not after today, and nothing is applied until the
     * filter button is pressed.
     */
    void showFilterDialog()
    {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view1 = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDate = view1.findViewById(R.id.startDate);
        final TextView endDate = view1.findViewById(R.id.endDate);
        final TextView topCountFilter = view1.findViewById(R.id.topCountFilter);
        view1.findViewById(R.id.topCountFilterView).setVisibility(View.GONE);
        view1.findViewById(R.id.incomeType).setVisibility(View.GONE);
        startDate.setText(fromDate);
        endDate.setText(toDate);
        Button filter = view1.findViewById(R.id.filter);
        startDate.setOnClickListener(view -> {


            new DatePickerFragment(this, new DateInterface() {
                @Override
                public void date(String date, int dateDigit, CharSequence dateText, String... dateArray) {
                    // A dateDigit larger than todayDate means a future day; it is ignored and the
                    // field keeps its old text.
                    if (dateDigit <= todayDate) {
                        startDate.setText(date);
                    }
                }
            }).show(getSupportFragmentManager(), startDate.getText().toString());
        });
        endDate.setOnClickListener(view -> {


            new DatePickerFragment(this, new DateInterface() {
                @Override
                public void date(String date, int dateDigit, CharSequence dateText, String... dateArray) {
                    if (dateDigit <= todayDate) {
                        endDate.setText(date);
                    }
                }
            }).show(getSupportFragmentManager(), endDate.getText().toString());
        });
        // Closes the sheet, stores the two shown dates as the new range, then reloads so the
        // request uses them.
        filter.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();
                getFundRequestListApi();
        });
        bottomSheetDialog.setContentView(view1);
        bottomSheetDialog.show();
    }
    /**
     * Loads a normal banner into adContainer; the lifecycle methods below pass resume, pause and
     * destroy on to the same BannerUtils.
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
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Sends one asynchronous report request for fromDate to toDate and handles every outcome in
     * the callback. The loader is shown before the call and dismissed on each result path.
     * Existing rows are cleared only on a success status, so on an error they stay on screen and
     * the no-data view appears only when the list is already empty.
     */
    void getFundRequestListApi()
    {
        try
        {
            // With a VPN active no request is made and only the VPN dialog is shown.
            if(new Utility().isVpnConnected(this)==false)
            {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins four values in this order, separated by this character:
                // the NativeUtil key, device id, user id and session id. The password is passed on
                // its own.
                final char separator = 160;
                Call<EPinRequestReportResponse> call = endPointInterface.FundwalletRequestReport(new NativeUtil().stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) +
                        separator + userId + separator + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), fromDate, toDate);
                call.enqueue(new Callback<EPinRequestReportResponse>() {
                    @Override
                    public void onResponse(Call<EPinRequestReportResponse> call, Response<EPinRequestReportResponse> response) {
                        if (response != null)
                        {
                            try {
                                if (response.body() != null) {
                                    EPinRequestReportResponse baseResponse = response.body();
                                    loader.dismiss();
                                    // The status arrives as text and counts as success only when
                                    // it equals "1", ignoring case.
                                    if (baseResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // The result replaces the rows shown. A success with a
                                        // null or empty list is handled like an error: the server
                                        // message is shown.
                                        mDownlineReports.clear();
                                        adapter.notifyDataSetChanged();
                                        if (baseResponse.getePinRequestReport() != null && baseResponse.getePinRequestReport().size()>0) {
                                            mDownlineReports.addAll(baseResponse.getePinRequestReport());
                                            adapter.notifyDataSetChanged();
                                        }
                                        else {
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
                                    // Retrofit gives a null body for a response it cannot treat as
                                    // successful, so this path shows the generic error text.
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            }
                            catch (Exception e)
                            {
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
                    public void onFailure(Call<EPinRequestReportResponse> call, Throwable t) {
                        try {
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            // A missing or empty failure message falls through to the generic
                            // error text.
                            if (t.getMessage() != null && t.getMessage().isEmpty() == false) {
                                // A failed hostname lookup is shown as a network problem, and when
                                // no rows exist the network view replaces the no-data view so the
                                // retry button is offered.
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
            }
            else
            {
                mCustomAlertDialog.showVpnEnableDialog();
            }

        }catch (Exception e)
        {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
            if (mDownlineReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }
}
