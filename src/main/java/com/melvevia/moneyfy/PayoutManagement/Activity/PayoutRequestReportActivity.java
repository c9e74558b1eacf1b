/*
 * Shows the signed-in user's payout requests for a date range, which starts as the last 30 days,
 * in a list with a banner ad above it. onCreate wires the views, sets the default range and makes
 * the first request. getPayoutRequestListApi fills mDownlineReports, the same list object the
 * adapter reads, in place and then notifies the adapter. The filter bottom sheet lets the user
 * pick new start and end dates, copies them into fromDate and toDate, and requests again. Banner
 * lifecycle calls are forwarded from onResume, onPause and onDestroy.
 */
package com.melvevia.moneyfy.PayoutManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.melvevia.moneyfy.PayoutManagement.Adapter.MyPayoutRequestAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.DatePickerFragment;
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

public class PayoutRequestReportActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    MyPayoutRequestAdapter adapter;
    /**
     * Shared by reference with MyPayoutRequestAdapter, which is built from this same object, so
     * updates must mutate it and call notifyDataSetChanged rather than assign a new list.
     */
    ArrayList<EPinRequestReport> mDownlineReports = new ArrayList<>();
    /**
     * The handlers only touch these two views when the list is empty, and each time they show one
     * they set the other to GONE.
     */
    View noDataView, noNetworkView;
    View retryBtn;
    AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Dates as "dd MMM yyyy" text; they are sent to the server in that form and also shown in the
     * filter dialog.
     */
    String fromDate = "", toDate = "";
    /**
     * Today as a yyyyMMdd integer, so later days always compare larger; it is the upper bound for
     * dates picked in the filter.
     */
    private int todayDate;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_request_report);
        // Views must be found first because the lines below use recyclerView and retryBtn;
        // setBanner must run here because onResume uses mBannerUtils.
        findViews();
        setBanner();
        // Runs before the first request so fromDate and toDate already hold the default 30-day
        // range.
        initialisingDate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is read once here and reused in every request header.
        userId = mAppPreferences.get(this.getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passes mDownlineReports itself, which links the adapter's rows to what the API callbacks
        // write.
        adapter = new MyPayoutRequestAdapter(PayoutRequestReportActivity.this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        // Retry requests again with whatever range fromDate and toDate hold now.
        retryBtn.setOnClickListener(v -> {
            getPayoutRequestListApi();
        });
        // api call
        getPayoutRequestListApi();
    }

    private void findViews() {
        //setting toolbar with back button
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payout Request Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // Sets the message shown in the empty-list view.
        errorMsg.setText("You don't have any E-Pin transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }

    /**
     * Sets toDate to today and fromDate to 30 days earlier; Calendar.add carries the subtraction
     * into the previous month or year when the day of month is smaller than 30.
     */
    private void initialisingDate() {
        try {
            Date date = new Date();
            SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            toDate = formatter1.format(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            // Formatting as yyyyMMdd and parsing to int lets the picker callbacks compare whole
            // dates with a single integer comparison.
            todayDate = Integer.parseInt(formatter.format(date));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, -30);// for 30 days back
            Date date1 = calendar.getTime();
            fromDate = formatter1.format(date1);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The filter icon from menu_filter opens the date dialog, and the toolbar's up arrow
        // behaves like the back button.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_filter:
                showFilterDialog();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Reuses the income filter layout, hiding its top-count and income-type controls so only the
     * two date fields and the Filter button remain. Picked dates only change the dialog's text
     * views. fromDate and toDate change, and a request is made, only when Filter is tapped, so
     * dismissing the sheet keeps the old range.
     */
    void showFilterDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        TextView startDate = view.findViewById(R.id.startDate);
        TextView endDate = view.findViewById(R.id.endDate);
        TextView topCountFilter = view.findViewById(R.id.topCountFilter);
        View topCountFilterView = view.findViewById(R.id.topCountFilterView);
        TextView incomeType = view.findViewById(R.id.incomeType);
        topCountFilterView.setVisibility(View.GONE);
        incomeType.setVisibility(View.GONE);
        startDate.setText(fromDate);
        endDate.setText(toDate);
        Button filter = view.findViewById(R.id.filter);
        startDate.setOnClickListener(v -> {
            new DatePickerFragment(this, (dateAsText, dateAsInt, dd, mm) -> {
                // A picked day later than today is ignored, leaving the field's text unchanged.
                if (dateAsInt <= todayDate)
                    startDate.setText(dateAsText);
            }).show(getSupportFragmentManager(), startDate.getText().toString());
        });
        endDate.setOnClickListener(v -> {
            new DatePickerFragment(this, (dateAsText, dateAsInt, dd, mm) -> {
                if (dateAsInt <= todayDate)
                    endDate.setText(dateAsText);
            }).show(getSupportFragmentManager(), endDate.getText().toString());
        });
        filter.setOnClickListener(v -> {
            dialog.dismiss();
            // The values are copied from the text views, so they keep the dialog's "dd MMM yyyy"
            // text.
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();
            getPayoutRequestListApi();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    RelativeLayout adContainer;
    private BannerUtils mBannerUtils;

    /**
     * mBannerUtils is created here, and the lifecycle overrides below call it without a null
     * check.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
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
     * If a VPN is detected, only the VPN dialog is shown and no request is made. Otherwise the
     * loader is shown and the request runs asynchronously. Retrofit delivers the Android callbacks
     * on the main thread, so they can change views and the list directly. Every path that ends the
     * request dismisses the loader and, if no rows are loaded, shows an empty or network state.
     */
    void getPayoutRequestListApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
                // Separator character with code 160, used to join the parts of the first request
                // argument.
                String space = String.valueOf(Character.toChars(160)[0]);
                // The first argument joins the key from NativeUtil, the stored device id, userId
                // and the session id with that separator. The stored password and the two date
                // strings follow as separate arguments.
                Call<EPinRequestReportResponse> call = service.PayoutRequestReport(new NativeUtil().stringKey() + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), fromDate, toDate);
                call.enqueue(new Callback<EPinRequestReportResponse>() {
                    @Override
                    public void onResponse(Call<EPinRequestReportResponse> call, Response<EPinRequestReportResponse> response) {
                        // A null response does nothing here, which leaves the loader showing.
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    EPinRequestReportResponse dto = response.body();
                                    loader.dismiss();
                                    // A status of "1" counts as success, compared without regard
                                    // to case. A null status throws and is handled by the catch
                                    // below.
                                    if (dto.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // A non-empty result replaces the old rows, so a filtered
                                        // request never mixes in rows from the previous range.
                                        if (dto.getePinRequestReport() != null && dto.getePinRequestReport().size() > 0) {
                                            // Results replace the rows the list held before.
                                            mDownlineReports.clear();
                                            mDownlineReports.addAll(dto.getePinRequestReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // A successful reply with no rows still clears the old
                                            // rows. The list is then always empty, so the empty
                                            // view appears along with the server's message.
                                            mDownlineReports.clear();
                                            adapter.notifyDataSetChanged();
                                            if (mDownlineReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", dto.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // A non-success status keeps rows already loaded and only
                                        // shows the empty view when nothing was loaded before.
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", dto.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A reply with no parsed body is handled like a failure, with
                                    // the generic error text.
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
                    public void onFailure(Call<EPinRequestReportResponse> call, Throwable t) {
                        try {
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Recognising an offline failure depends on this substring of the
                                // exception message.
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
