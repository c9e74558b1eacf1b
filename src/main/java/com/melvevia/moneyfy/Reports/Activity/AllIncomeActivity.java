/*
 * Shows a paged ledger report for the signed-in user and picks one of three server reports by the
 * Type extra: TLR, MWLR, or any other value sent as the report type. onCreate sets a default
 * 30-day date range, wires the list and its end-of-list scroll listener, and requests page 1.
 * getIncomeApi is the single request path used by first load, retry, further pages and the filter
 * sheet. Shared fields carry state between them: pageIndex picks the page, isLoading blocks
 * overlapping page requests, isFilterApply decides whether a response replaces or extends the
 * rows, and a null row at the end of the list marks a page in flight.
 */
package com.melvevia.moneyfy.Reports.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.moneyfy.Api.Object.AccountLedgerReport;
import com.melvevia.moneyfy.Api.Response.AccountLedgerResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Adapter.AllIncomeAdapter;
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

public class AllIncomeActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    ArrayList<AccountLedgerReport> mTotalIncomeLists = new ArrayList<>();
    /**
     * One-based page number sent with each request. The scroll listener raises it before a page
     * request, and removeLoadingFooter lowers it again when that request brings no rows, so the
     * same page is asked for next time.
     */
    int pageIndex = 1;
    BannerUtils mBannerUtils;
    RelativeLayout adContainer;
    CustomLoader loader;
    AllIncomeAdapter mAdapter;
    AppPreferences mAppPreferences;
    int visibleItemCount;
    private int totalItemCount;
    private int lastVisibleItem;
    int pastVisiblesItems;
    boolean isApiCalled;
    /**
     * Total record count reported by the server. More pages are requested only while fewer rows
     * than this are held.
     */
    long totalListSize;
    CustomAlertDialog mCustomAlertDialog;
    View noDataView, noNetworkView, retryBtn, balanceTopView;
    TextView creditedAmount, debitedAmount, netAmount;
    /**
     * Today as a yyyyMMdd integer, so a later day is a larger number; the date pickers compare
     * against it.
     */
    int todayDate;
    private boolean userScrolled;
    /**
     * True from the moment a page request starts until its response or failure is handled, so
     * scrolling cannot start a second page request meanwhile.
     */
    private boolean isLoading;
    private String userId, startDateStr = "", endDateStr = "";
    private String incomeTypeStr = "";
    /**
     * When true, the next successful response clears the rows before adding new ones. The filter
     * button sets it; the initial load and scroll-driven pages clear it.
     */
    private boolean isFilterApply;
    /**
     * Report code from the intent: "TLR" and "MWLR" pick their own endpoints, and anything else
     * goes to the all-income report as its type. It is read without a null check, so the extra
     * must be present.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_income);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra("Title");
        type = getIntent().getStringExtra("Type");
        setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initialisingDate();
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        balanceTopView = findViewById(R.id.balanceTopView);
        // Only the wallet report shows the credited, debited and net totals bar.
        if (type.equalsIgnoreCase("MWLR")) {
            balanceTopView.setVisibility(View.VISIBLE);
        } else {
            balanceTopView.setVisibility(View.GONE);
        }
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);
        mAdapter = new AllIncomeAdapter(this, mTotalIncomeLists, type);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag by the user arms paging, so scroll callbacks caused by layout
                // changes alone never start a request.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // First visible position plus visible count equals the item count when the last
                // row is on screen. With 20 rows, first visible 16 and 4 visible, 16 + 4 = 20
                // fires. The flag is reset so one drag gives one check.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    userScrolled = false;
                    // Paging stops once all server records are held, for example 40 held of a
                    // total of 40, or while a page is still loading. With no network nothing is
                    // sent, and the flag stays cleared until the next drag.
                    if (mTotalIncomeLists.size() < totalListSize && !isLoading) {
                        if (new Utility().isNetworkAvaliable(AllIncomeActivity.this)) {
                            isLoading = true;
                            // A null row is appended as a loading footer. The response to this
                            // request removes it.
                            mTotalIncomeLists.add(null);
                            mAdapter.notifyItemInserted(mTotalIncomeLists.size() - 1);
                            // The page is raised after the footer is added, so page 2 follows page
                            // 1. Clearing isFilterApply makes the result append instead of
                            // replace.
                            pageIndex++;
                            isFilterApply = false;
                            getIncomeApi();
                        }
                    }
                }
            }
        });
        // Retry reuses the current page, date range and filter flag.
        retryBtn.setOnClickListener(v -> {
            getIncomeApi();
        });
        isFilterApply = false;
        getIncomeApi();
    }

    /**
     * Sets the default range: the end is today and the start is 30 days earlier. Both use the "dd
     * MMM yyyy" form with English month names, the form shown in the filter sheet and sent to the
     * server with hyphens.
     */
    private void initialisingDate() {
        try {
            Date d = new Date();
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            endDateStr = outputFormat.format(d);

            // The yyyyMMdd pattern gives an integer that grows day by day, which is what makes the
            // later comparison with picked dates work.
            SimpleDateFormat s2 = new SimpleDateFormat("yyyyMMdd");
            todayDate = Integer.parseInt((s2.format(d)));
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Calendar arithmetic rolls over month and year ends, so the start lands 30 calendar
            // days back.
            c.add(Calendar.DATE, -30);
            d = c.getTime();
            startDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(d);
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops the trailing null row added by the scroll listener, if there is one, and undoes its
     * pageIndex increment. With no footer, as on a first-page failure, it changes nothing.
     * Example: 20 rows plus footer with pageIndex 2; a failure leaves 20 rows and pageIndex 1, so
     * the next scroll asks for page 2 again.
     */
    private void removeLoadingFooter() {
        if (!mTotalIncomeLists.isEmpty() && mTotalIncomeLists.get(mTotalIncomeLists.size() - 1) == null) {
            mTotalIncomeLists.remove(mTotalIncomeLists.size() - 1);
            // After the removal the size equals the old footer position, which is the index
            // reported as removed.
            mAdapter.notifyItemRemoved(mTotalIncomeLists.size());
            pageIndex--;
        }
    }

    void getIncomeApi() {
        try {
            // When a VPN is detected no request is made. The pending-page state is cleared so a
            // later scroll can try again.
            if (new Utility().isVpnConnected(this)) {
                isLoading = false;
                removeLoadingFooter();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Only page 1 shows the full-screen loader; later pages rely on the footer row
                // instead. A filter resets to page 1, so it shows the loader too.
                if (pageIndex == 1) {
                    loader.show();
                }
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<AccountLedgerResponse> call;
                // The auth header joins the key, device id, user id and session id with a
                // non-breaking space (U+00A0) rather than an ordinary space.
                String spc = String.valueOf('\u00A0');
                // Both dates go out with spaces replaced by hyphens, so "dd MMM yyyy" is sent as
                // "dd-MMM-yyyy". Only the all-income call also passes the type.
                if (type.equalsIgnoreCase("TLR")) {
                    call = endPointInterface.getTaskLedgerReport(new NativeUtil().stringKey() + spc + mAppPreferences.get(getString(R.string.deviceId)) + spc + userId + spc + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"), pageIndex);
                } else if (type.equalsIgnoreCase("MWLR")) {
                    call = endPointInterface.getMoneyfyWalletLedgerReport(new NativeUtil().stringKey() + spc + mAppPreferences.get(getString(R.string.deviceId)) + spc + userId + spc + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"), pageIndex);
                } else {
                    call = endPointInterface.getAllIncomeReport(new NativeUtil().stringKey() + spc + mAppPreferences.get(getString(R.string.deviceId)) + spc + userId + spc + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"), type, pageIndex);
                }
                call.enqueue(new Callback<AccountLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AccountLedgerResponse> call, Response<AccountLedgerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoading = false;
                                    AccountLedgerResponse mAccountLedgerResponse = response.body();
                                    loader.dismiss();
                                    // Status "1" marks success. Any other status keeps the rows
                                    // already shown and reports the server's message.
                                    if (mAccountLedgerResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        creditedAmount.setText(getString(R.string.rupees) + " " + mAccountLedgerResponse.getTotalCredit());
                                        debitedAmount.setText(getString(R.string.rupees) + " " + mAccountLedgerResponse.getTotalDebit());
                                        // Both totals arrive as numeric strings. Net is credit
                                        // minus debit with two decimals, so "150.5" and "40" give
                                        // 110.50. A non-numeric total throws into the catch below.
                                        netAmount.setText(getString(R.string.rupees) + " " + String.format("%.2f", Double.parseDouble(mAccountLedgerResponse.getTotalCredit()) - Double.parseDouble(mAccountLedgerResponse.getTotalDebit())));
                                        // totalRecord is the full count across all pages and
                                        // bounds further paging in the scroll listener.
                                        totalListSize = Long.parseLong(mAccountLedgerResponse.getTotalRecord());
                                        isApiCalled = true;
                                        // A filtered request starts at page 1 and replaces the
                                        // rows shown, even with no rows. Otherwise the new page is
                                        // appended.
                                        if (isFilterApply) {
                                            mTotalIncomeLists.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        if (mAccountLedgerResponse.getAccountLedgerReport() != null && mAccountLedgerResponse.getAccountLedgerReport().size() > 0) {
                                            // A later page was started by the scroll listener,
                                            // whose null footer is the last row, so that row is
                                            // removed before the new rows are appended.
                                            if (pageIndex != 1) {
                                                mTotalIncomeLists.remove(mTotalIncomeLists.size() - 1);
                                                mAdapter.notifyItemRemoved(mTotalIncomeLists.size());
                                            }
                                            mTotalIncomeLists.addAll(mAccountLedgerResponse.getAccountLedgerReport());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page ends loading with no new rows, and
                                            // removing the footer also lowers pageIndex back.
                                            removeLoadingFooter();
                                            if (mTotalIncomeLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        removeLoadingFooter();
                                        if (mTotalIncomeLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mAccountLedgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // Retrofit gives no body for a non-success reply, so that case
                                    // is handled like an error status.
                                    isLoading = false;
                                    loader.dismiss();
                                    removeLoadingFooter();
                                    if (mTotalIncomeLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the body, such as a missing status
                                // or a total that fails to parse, lands here and its message is
                                // shown in the dialog.
                                isLoading = false;
                                loader.dismiss();
                                removeLoadingFooter();
                                if (mTotalIncomeLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountLedgerResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            isLoading = false;
                            removeLoadingFooter();
                            // The failure message decides which view appears. A host lookup
                            // failure shows the network view; any other message shows the empty
                            // view. Either view appears only when no rows are held.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mTotalIncomeLists.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mTotalIncomeLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mTotalIncomeLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            // An IllegalStateException thrown while handling the failure falls
                            // back to the empty view and shows its message.
                            if (mTotalIncomeLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // An exception while building or queueing the request, for example a missing
            // preference or type, resets the state the same way a failed response does.
            loader.dismiss();
            isLoading = false;
            removeLoadingFooter();
            if (mTotalIncomeLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter item opens the date sheet, and the toolbar up arrow acts as back.
        if (id == R.id.action_filter) {
            showFilterDialog();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Builds the filter sheet. The date fields start from the current range and the top-count row
     * is hidden. The chosen dates take effect only when the filter button is pressed.
     */
    void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDate = customView.findViewById(R.id.startDate);
        startDate.setText(startDateStr);
        final TextView endDate = customView.findViewById(R.id.endDate);
        endDate.setText(endDateStr);

        final TextView topCountFilter = customView.findViewById(R.id.topCountFilter);
        customView.findViewById(R.id.topCountFilterView).setVisibility(View.GONE);

        final TextView incomeType = customView.findViewById(R.id.incomeType);
        incomeType.setText(incomeTypeStr);

        Button filterBtn = customView.findViewById(R.id.filter);

        // Dates after today are ignored
        startDate.setOnClickListener(v -> new DatePickerFragment(AllIncomeActivity.this, new DateInterface() {
            @Override
            public void date(String dateDisplay, int date, CharSequence survey, String... optionalParam) {
                if (date <= todayDate) {
                    startDate.setText(dateDisplay);
                }
            }
        }).show(getSupportFragmentManager(), startDate.getText().toString()));

        endDate.setOnClickListener(v -> new DatePickerFragment(AllIncomeActivity.this, new DateInterface() {
            @Override
            public void date(String dateDisplay, int date, CharSequence survey, String... optionalParam) {
                if (date <= todayDate) {
                    endDate.setText(dateDisplay);
                }
            }
        }).show(getSupportFragmentManager(), endDate.getText().toString()));
        // The filter restarts at page 1 with isFilterApply set, so the response replaces the rows
        // shown.
        filterBtn.setOnClickListener(v -> {
            dialog.dismiss();
            startDateStr = startDate.getText().toString();
            endDateStr = endDate.getText().toString();
            pageIndex = 1;
            isFilterApply = true;
            getIncomeApi();
        });

        dialog.setContentView(customView);
        dialog.show();
    }

    /**
     * Loads a banner into adContainer. onResume, onPause and onDestroy forward to the same
     * BannerUtils instance, so this must run in onCreate before any of them.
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
        // The banner is paused and destroyed before the superclass call, the reverse of the order
        // used in onResume.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
