/*
 * Shows a paged list of the user's past recharges and bill payments, fetched from the server and
 * shown in a RecyclerView. GetRechargeReport sends the stored credentials, the date range, the
 * optional mobile filter and the page index, then merges each answer into reportList, which the
 * adapter shares. A null entry at the end of that list is the loading row while the next page is
 * fetched. Scrolling to the bottom asks for the next page, the filter sheet restarts at page one,
 * and a return from the background reloads page one. Repeat maps a row to a cached operator and
 * opens a prefilled payment screen.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Interfaces.ApplicationBackgroundCallBack;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.RechargeReportAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReport;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.DatePickerFragment;
import com.melvevia.moneyfy.Utils.Interface.DateInterface;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself in MyApplication's static callback field so that onBackground and
 * onForground reach it while it is alive.
 */
public class RechargeReportActivity extends AppCompatActivity implements ApplicationBackgroundCallBack {
    RelativeLayout adContainer;
    RecyclerView recyclerView;
    RechargeReportAdapter mAdapter;
    /**
     * This is the server's total record count. The starting value of 10 only lets the first scroll
     * ask for more rows before any response has replaced it.
     */
    long totalListSize = 10;
    /**
     * These are filled on every scroll event from the layout manager and compared to find out
     * whether the last row is on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * isScreenOpen makes onStart read the cached operator list only once per instance. isApiCalled
     * is set after the first non-empty page.
     */
    boolean isScreenOpen, isApiCalled;
    View noDataView, noNetworkView, retryBtn;
    /**
     * The page index is 1-based. Page 1 shows the full-screen loader, and later pages rely on the
     * null footer row instead.
     */
    int pageIndex = 1;
    /**
     * todayDate holds today as a yyyyMMdd integer, and the date pickers use it to reject later
     * days.
     */
    int lastVisibleItem, todayDate;
    private String userId;
    AppPreferences mAppPreferences;
    BannerUtils mBannerUtils;
    CustomLoader loader;
    private PowerManager pm;
    private boolean isAppFromBackground;
    /**
     * userScrolled is set only by a finger drag, so a layout change alone can't trigger paging.
     * isFilterApply makes a successful response replace the rows instead of appending to them.
     * isLoading stops a second page request from starting while one is in flight.
     */
    private boolean userScrolled, isFilterApply, isLoading;
    /**
     * All three values are sent with every request. The date strings use the "dd MMM yyyy" English
     * format set in initialisingDate, and an empty mobile string is sent as is.
     */
    private String startDateStr = "", endDateStr = "", filterMobile = "";
    /**
     * This is parsed from preferences in onStart and read only by Repeat, which needs it to turn a
     * report's operator id back into a full operator object.
     */
    private OperatorListResponse mOperatorListResponse;
    /**
     * The adapter holds this same list object, so every change here must be followed by a notify
     * call on mAdapter. A trailing null element marks the loading footer.
     */
    private List<RechargeReport> reportList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Recharge History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loader = new CustomLoader(this, R.style.TransparentTheme);
        // The reference stays static until onDestroy clears it, and a later activity of any type
        // can overwrite it.
        MyApplication.mApplicationBackgroundCallBack = this;

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mAppPreferences = new AppPreferences(this);
        // userId is read once here and then reused in the credential string of every request.
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this activity as well as the list.
        mAdapter = new RechargeReportAdapter(reportList, this);
        recyclerView.setAdapter(mAdapter);

        setBanner();
        // initialisingDate must run before the first GetRechargeReport below, because the request
        // sends startDateStr and endDateStr.
        initialisingDate();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only SCROLL_STATE_DRAGGING marks a user scroll. The flag is cleared again once
                // the bottom is reached, so each drag can start at most one page load.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last row is on screen when the first visible position plus the visible child
                // count equals the adapter count. For example, with 10 items, 6 children on screen
                // and the first at position 4, 4 + 6 = 10 triggers a load.
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (userScrolled) {
                    if ((visibleItemCount + pastVisiblesItems) == totalItemCount) {
                        userScrolled = false;
                        // A new page is requested only while fewer rows are held than the server
                        // reported and no request is running. It is also skipped when Utility
                        // reports no network, so an offline scroll adds no footer.
                        if ((reportList.size() < totalListSize) && !isLoading && new Utility().isNetworkAvaliable(RechargeReportActivity.this)) {
                            isLoading = true;
                            // The null element is the loading footer. The success path removes the
                            // last element for pages after the first, and removeLoadingFooter
                            // removes it on the other paths.
                            reportList.add(null);
                            mAdapter.notifyItemInserted(reportList.size() - 1);
                            // The page is advanced before the call. If the call fails,
                            // removeLoadingFooter steps it back, so the next scroll asks for the
                            // same page again.
                            pageIndex++;
                            // Clearing the filter flag makes the result append to the current rows
                            // instead of replacing them.
                            isFilterApply = false;
                            GetRechargeReport();
                        }
                    }
                }
            }
        });

        // Retry repeats the request for whatever page, dates and mobile filter are currently set,
        // and appends the result.
        retryBtn.setOnClickListener(view -> {
            isFilterApply = false;
            GetRechargeReport();
        });

        // The first load uses the default 30-day range with no mobile filter and appends to the
        // still-empty list.
        isFilterApply = false;
        GetRechargeReport();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again on every return to the activity, and the flag keeps the operator list
        // from being parsed more than once.
        if (!isScreenOpen) {
            isScreenOpen = true;

            // The operator list is stored in preferences as JSON and read back with Gson. Repeat
            // dereferences this field, so repeating a row depends on this having parsed.
            mOperatorListResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.operator_list_data)), OperatorListResponse.class);
        }
    }

    /**
     * This sets the default filter window: the end date is today and the start date is 30 days
     * earlier. It also records today as a comparable integer.
     */
    private void initialisingDate() {
        try {
            Date date = new Date();
            // The "dd MMM yyyy" text with English month names is the same text that the filter
            // dialog shows and the request sends.
            endDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
            String todayDateStr = new SimpleDateFormat("yyyyMMdd").format(date);
            // A yyyyMMdd number sorts the same way as the dates it encodes, because the year
            // digits come before the month and day digits. A plain integer comparison can
            // therefore detect a later day.
            todayDate = Integer.parseInt(todayDateStr);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add carries into the month and the year, so the start date is right across
            // month and year boundaries.
            cal.add(Calendar.DAY_OF_MONTH, -30);
            date = cal.getTime();
            startDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
        } catch (Exception e) {
        }
    }

    /**
     * This removes the trailing null footer if one is present and leaves real rows alone. When a
     * footer is removed it also undoes the page increment from the scroll listener, but never goes
     * below page 1.
     */
    private void removeLoadingFooter() {
        if (!reportList.isEmpty() && reportList.get(reportList.size() - 1) == null) {
            reportList.remove(reportList.size() - 1);
            // After the removal, size() equals the old footer position, which is why it is passed
            // to notifyItemRemoved.
            mAdapter.notifyItemRemoved(reportList.size());
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * This fetches one page for the current filter state and merges it into reportList. Callers
     * set pageIndex and isFilterApply first: the scroll listener and the retry button append,
     * while the filter button and onForground restart at page 1. Every response path resets
     * isLoading, dismisses the loader and removes a leftover footer.
     */
    public void GetRechargeReport() {
        try {
            // While a VPN is detected, the only effect is a dialog. No request is sent and the
            // loader is not shown.
            if (new Utility().isVpnConnected(RechargeReportActivity.this)) {
                new CustomAlertDialog(this).showVpnEnableDialog();
            } else {
                // Only the first page blocks the screen with the loader. Later pages show the
                // footer row that the scroll listener added.
                if (pageIndex == 1) {
                    loader.show();
                }
                EndPointInterface RequestInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins four values with non-breaking space (U+00A0)
                // separators: the NativeUtil key, the device id, the user id and the session id.
                // The password, mobile filter, date range and page number follow as separate
                // arguments.
                Call<RechargeReportResponse> call = RequestInterface.getRechargeReport(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id))
                        , mAppPreferences.get(getString(R.string.user_password)), filterMobile, startDateStr, endDateStr, pageIndex);
                call.enqueue(new Callback<RechargeReportResponse>() {
                    @Override
                    public void onResponse(Call<RechargeReportResponse> call, Response<RechargeReportResponse> response) {
                        // Retrofit delivers this callback on the main thread, which is why the
                        // views and the adapter can be changed here directly.
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    // A body has arrived, so both status views are hidden first.
                                    // The branches below then show the empty view again if needed.
                                    isLoading = false;
                                    RechargeReportResponse mResponse = response.body();
                                    loader.dismiss();
                                    noDataView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);
                                    // A page counts as a success only when the status is "1" and
                                    // it holds at least one row. Every other body goes to the else
                                    // branch, which shows the server's message.
                                    if (mResponse.getRESPONSESTATUS() != null && mResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && mResponse.getRechargeReport() != null && mResponse.getRechargeReport().size() > 0) {
                                        try {
                                            // If the total isn't a number, the previous total is
                                            // kept, and the scroll limit is still the old value.
                                            totalListSize = Long.parseLong(mResponse.getTotalRecord());
                                        } catch (NumberFormatException e) {
                                        }
                                        isApiCalled = true;
                                        // The success path takes the footer off the end by
                                        // position for later pages, without the page step-back
                                        // that removeLoadingFooter would do.
                                        if (pageIndex != 1) {
                                            reportList.remove(reportList.size() - 1);
                                            mAdapter.notifyItemRemoved(reportList.size());
                                        }
                                        // The list is replaced by new filter results and by
                                        // reloads after a return from the background. The
                                        // background flag is consumed here, so the next page
                                        // appends again.
                                        if (isFilterApply || isAppFromBackground) {
                                            isAppFromBackground = false;
                                            reportList.clear();
                                        }
                                        // notifyDataSetChanged is used because the list may have
                                        // been cleared as well as extended.
                                        reportList.addAll(mResponse.getRechargeReport());
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        // This drops the footer of a failed next-page request and
                                        // steps pageIndex back. On page 1 there is no footer, so
                                        // nothing changes.
                                        removeLoadingFooter();
                                        // A filter with no match replaces the rows with the
                                        // empty-state view. Otherwise rows already on screen stay
                                        // and only the error message is shown.
                                        if (isFilterApply) {
                                            reportList.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        if (reportList.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        ApiHitUtils.INSTANCE.Error(RechargeReportActivity.this, mResponse.getMessage());
                                    }
                                } else {
                                    // A response without a body, such as an HTTP error, also ends
                                    // loading and takes the footer off. The empty view is shown
                                    // only when no rows remain.
                                    isLoading = false;
                                    loader.dismiss();
                                    removeLoadingFooter();
                                    if (reportList.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    ApiHitUtils.INSTANCE.Error(RechargeReportActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                // Any exception while handling a body is logged. The same cleanup
                                // then runs as for the other error paths.
                                isLoading = false;
                                Log.e("exception", String.valueOf(e.getMessage()));
                                removeLoadingFooter();
                                loader.dismiss();
                                if (reportList.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                ApiHitUtils.INSTANCE.Error(RechargeReportActivity.this, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeReportResponse> call, Throwable t) {
                        try {
                            // A network failure ends loading and removes the footer first, so the
                            // next scroll can try the same page again.
                            isLoading = false;
                            loader.dismiss();
                            removeLoadingFooter();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failure whose message contains this host-lookup text is
                                // treated as no internet connection. The network error view
                                // replaces the empty view, but only when there are no rows to keep
                                // on screen.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (reportList.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
                                    ApiHitUtils.INSTANCE.NetworkError(RechargeReportActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    if (reportList.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    ApiHitUtils.INSTANCE.Error(RechargeReportActivity.this, t.getMessage());
                                }
                            } else {
                                if (reportList.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                ApiHitUtils.INSTANCE.Error(RechargeReportActivity.this, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            // This catch covers only IllegalStateException raised inside the
                            // failure handling. It shows the exception's message instead of the
                            // network one.
                            if (reportList.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            ApiHitUtils.INSTANCE.Error(RechargeReportActivity.this, e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This catch covers failures while building or sending the call. It resets the loader
            // and the loading flag so that later scrolls are not blocked.
            loader.dismiss();
            isLoading = false;
            if (reportList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            ApiHitUtils.INSTANCE.Error(this, e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter action opens the bottom sheet. The toolbar's up arrow behaves like the back
        // button.
        switch (item.getItemId()) {
            case R.id.action_filter: {
                showFilterDialog();
                return true;
            }
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * This builds a bottom sheet prefilled with the current dates. Applying it copies the dates
     * and the mobile text into the request fields and reloads from page 1 with replace semantics.
     * Cancelling the sheet leaves every field as it was.
     */
    void showFilterDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        // The layout is shared with another filter screen. The lines below hide its count and type
        // controls and show the mobile number field.
        View mView = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);

        TextView startDateTv = mView.findViewById(R.id.startDate);
        startDateTv.setText(startDateStr);

        TextView endDateTv = mView.findViewById(R.id.endDate);
        endDateTv.setText(endDateStr);

        TextView topCountFilter = mView.findViewById(R.id.topCountFilter);
        View topCountFilterView = mView.findViewById(R.id.topCountFilterView);
        topCountFilterView.setVisibility(View.GONE);

        EditText mobileEt = mView.findViewById(R.id.mobileEt);
        mobileEt.setVisibility(View.VISIBLE);

        TextView incomeType = mView.findViewById(R.id.incomeType);
        incomeType.setVisibility(View.GONE);

        Button filterBtn = mView.findViewById(R.id.filter);

        // Each date label opens a picker whose callback writes the chosen date text back into the
        // same label. The label's current text is passed as the fragment tag.
        startDateTv.setOnClickListener(v -> {
            new DatePickerFragment(RechargeReportActivity.this, new DateInterface() {
                @Override
                public void date(String date, int dateNo, CharSequence sequence, String... extra) {
                    // dateNo is compared against the yyyyMMdd value of today. A larger value is
                    // ignored and the label keeps its previous date, so only past days or today
                    // are accepted.
                    if (dateNo > todayDate) {
                        return;
                    }
                    startDateTv.setText(date);
                }
            }).show(getSupportFragmentManager(), startDateTv.getText().toString());
        });
        endDateTv.setOnClickListener(v -> {
            new DatePickerFragment(RechargeReportActivity.this, new DateInterface() {
                @Override
                public void date(String date, int dateNo, CharSequence sequence, String... extra) {
                    if (dateNo > todayDate) {
                        return;
                    }
                    endDateTv.setText(date);
                }
            }).show(getSupportFragmentManager(), endDateTv.getText().toString());
        });
        // The values are read from the labels and the field only when the button is pressed, so
        // picks made before dismissing the sheet are lost unless applied.
        filterBtn.setOnClickListener(view -> {
            dialog.dismiss();
            startDateStr = startDateTv.getText().toString();
            endDateStr = endDateTv.getText().toString();
            filterMobile = mobileEt.getText().toString();
            // A new filter always starts at the first page, so the full-screen loader is shown and
            // no footer removal is attempted on success.
            pageIndex = 1;
            // The flag makes a successful result clear the old rows. On an empty result, the
            // existing else branch clears them as well.
            isFilterApply = true;
            GetRechargeReport();
        });

        dialog.setContentView(mView);
        dialog.show();
    }

    /**
     * The banner helper is created here during onCreate, and onResume, onPause and onDestroy then
     * forward their lifecycle calls to it.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    public void onForground() {
        Boolean isScreenOn;
        // isInteractive exists from API 20 (KITKAT_WATCH) on, and older devices use the deprecated
        // isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = pm.isInteractive(); // check if screen is on
        } else {
            isScreenOn = pm.isScreenOn();
        }
        // A reload happens only when the app went to the background with the screen on and the
        // screen is on again now. Turning the screen off therefore never triggers a refresh.
        if (isScreenOn && isAppFromBackground) {
            // The page is reset without setting isFilterApply. The still-set isAppFromBackground
            // flag is what makes the success path clear the old rows.
            pageIndex = 1;
            GetRechargeReport();
        }
    }

    @Override
    public void onBackground() {
        Boolean isScreenOn;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = pm.isInteractive(); // check if screen is on
        } else {
            isScreenOn = pm.isScreenOn();
        }
        // The flag records whether the screen was on when the app left the foreground.
        // Backgrounding caused by the screen turning off does not arm the reload in onForground.
        if (isScreenOn) {
            isAppFromBackground = true;
        } else {
            isAppFromBackground = false;
        }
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
        // The static reference is cleared only if it still points here, so a newer activity that
        // registered itself later keeps its callback.
        if (MyApplication.mApplicationBackgroundCallBack == this) {
            MyApplication.mApplicationBackgroundCallBack = null;
        }
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * This reopens a payment from a history row. The row's operator type is matched by substring
     * in a fixed order, and the first match wins. The operator id is then looked up in the
     * matching cached list, and the chosen screen is opened with the operator, the matched type
     * label, the amount and the number. A type with no match, or an id missing from the list, does
     * nothing.
     */
    public void Repeat(RechargeReport mRechargeReport) {
        // contains is used instead of equality, so a type text only needs to include the keyword.
        // The order of these checks decides which branch a type containing more than one keyword
        // takes.
        if (mRechargeReport.getOperatorType().contains("Prepaid")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getPrepaidOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top of
                // the task, and then delivers the extras through onNewIntent. setFlags replaces
                // any other flags on the intent.
                startActivity(new Intent(this, RechargeActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Prepaid")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Postpaid")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getPostpaidOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, RechargeActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Postpaid")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("DTH")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getDthOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, RechargeActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "DTH")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Landline")) {
            // Prepaid, Postpaid and DTH open RechargeActivity. This branch and every branch after
            // it open BillPaymentActivity with the same extras.
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getLandlineOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                // The "Type" extra is the keyword matched above, not the row's full operator type
                // text.
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Landline")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Electricity")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getElectricityOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Electricity")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Water")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getWaterOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Water")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("LPG Gas")) {
            // The "LPG Gas" and "Piped Gas" checks come from different operator lists. Which one
            // is used depends only on which phrase the type contains first in this order.
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getLPGGasOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "LPG Gas")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Broadband")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getBroadbandOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Broadband")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Piped Gas")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getGasOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Piped Gas")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Loan Repayment")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getLoanRepaymentOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Loan Repayment")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Life Insurance Premium")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getLifeInsurancePremiumOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Life Insurance Premium")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Health Insurance")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getHealthInsuranceOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Health Insurance")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("FASTag")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getFASTagOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "FASTag")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Cable TV")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getCableTVOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Cable TV")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Municipal Taxes")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getMunicipalTaxesOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Municipal Taxes")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Education Fees")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getEducationFeesOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Education Fees")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeReport.getOperatorType().contains("Housing Society")) {
            OperatorObject selectedOperator = getSelectedOperator(mOperatorListResponse.getHousingSocietyOperator(), mRechargeReport.getOperatorId());
            if (selectedOperator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", selectedOperator)
                        .putExtra("Type", "Housing Society")
                        .putExtra("Amount", mRechargeReport.getRechargeAmount())
                        .putExtra("Number", mRechargeReport.getRechargeMobile())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        }
    }


    /**
     * This is a linear search for the first operator whose OPID equals opId. It returns null when
     * the list has no match, which makes Repeat skip opening a screen. With duplicate ids, the
     * earliest entry wins.
     */
    private OperatorObject getSelectedOperator(List<OperatorObject> list, int opId) {
        OperatorObject mOperatorObject = null;
        // An empty list skips the loop and returns the initial null.
        for (OperatorObject operator : list) {
            if (opId == operator.getOPID()) {
                mOperatorObject = operator;
                break;
            }
        }
        return mOperatorObject;
    }
}
