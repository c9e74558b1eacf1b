/*
 * Shows the signed-in user's account ledger in two tabs, main wallet and cashback, each a paged
 * list loaded from the server with its own date range, page number, cached totals and loading
 * flags. onCreate wires the tabs, the retry button and the two scroll listeners, then requests the
 * first main wallet page and the level grid above it; an intent extra "Type" of 1 switches
 * straight to the cashback tab. Reaching the end of a list appends a null progress row, raises
 * that tab's page and requests the next page; the callback swaps that row for the new rows or,
 * when nothing arrives, drops it and steps the page back. The filter sheet rewrites the selected
 * tab's range, resets its page to 1 and re-requests with a filter flag that makes the answer
 * replace the old rows. The credited and debited texts and the no-data and no-network views are
 * shared, so each tab caches its totals and redraws them when selected.
 */
package com.melvevia.moneyfy.Reports.Activity;

import android.os.Bundle;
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
import com.melvevia.moneyfy.Api.Object.AccountLedgerReport;
import com.melvevia.moneyfy.Api.Object.LevelList;
import com.melvevia.moneyfy.Api.Response.AccountLedgerResponse;
import com.melvevia.moneyfy.Api.Response.AccountLedgerWiseResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Adapter.AccountLedgerCashBackAdapter;
import com.melvevia.moneyfy.Reports.Adapter.AccountLedgerMainWalletAdapter;
import com.melvevia.moneyfy.Reports.Adapter.AccountLedgerMainWalletGridAdapter;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLedgerActivity extends AppCompatActivity {

    /**
     * Rows of the horizontal strip at the top of the main wallet tab; only getMainLedgerWiseApi
     * writes it, clearing and refilling it on each successful answer.
     */
    ArrayList<LevelList> mAccountLedgerGridLists = new ArrayList<>();
    /**
     * Main wallet rows in page order. While a next page is loading, the last entry is a null that
     * the adapter draws as a progress row; the callbacks and removeMainWalletPlaceholder depend on
     * that null being last.
     */
    ArrayList<AccountLedgerReport> mAccountLedgerMainWalletLists = new ArrayList<>();
    /**
     * Cashback rows, kept with the same trailing-null rule as the main wallet list.
     */
    ArrayList<AccountLedgerReport> mAccountLedgerCashBackLists = new ArrayList<>();
    AccountLedgerMainWalletAdapter mAccountLedgerMainWalletAdapter;
    AccountLedgerCashBackAdapter mAccountLedgerCashBackAdapter;

    AppPreferences mAppPreferences;
    private String userId;

    /**
     * Shared by both tabs. Wherever one of the two views is made visible, the other is hidden, so
     * at most one shows at a time; both are hidden once a tab has rows.
     */
    View noDataView, noNetworkView, retryBtn;

    /**
     * Show the totals of the selected tab as "₹ " plus the server string; each tab keeps its own
     * copy in the cached amount fields below.
     */
    TextView creditedAmount, debitedAmount;

    RecyclerView recyclerViewMainWallet, recyclerViewCashBackWallet, gridView;
    TextView mainWalletTab, cashBackTab;

    /**
     * One-based page numbers sent with each ledger request. The scroll listener raises them before
     * requesting, a filter resets them to 1, and the placeholder removal lowers them again when a
     * requested page brings no rows or fails.
     */
    int mainWalletPageIndex = 1, cashBackWalletPageIndex = 1;

    /**
     * While true, a successful answer clears the tab's list before adding rows, so a filtered
     * result replaces the old one, and the loader is shown even when the page number is above 1.
     * Tab clicks and the scroll listeners set it false before their own requests so pages are
     * appended instead.
     */
    private boolean isFilterApplyMainWallet, isFilterApplyCashBackWallet;

    //Variable for filter
    private String startDateStrMainWallet = "", startDateStrCashBackWallet = "", endDateStrMainWallet = "", endDateStrCashBackWallet = "", incomeTypeStr = "";
    /**
     * Per-tab count label chosen in the filter sheet; its values are the entries of
     * topCountStringArray and the keys of listCountStatusMap.
     */
    private String topListCountStrMainWallet = "Show 25 Reports", topListCountStrCashBackWallet = "Show 25 Reports";
    /**
     * Maps each count label to its count text, "All" for the last label; filled in onCreate.
     */
    private HashMap<String, String> listCountStatusMap = new HashMap<>();
    /**
     * Choices offered by onListCountFilter; a label's index here is the item pre-checked in the
     * choice dialog.
     */
    private String[] topCountStringArray = {"Show 25 Reports", "Show 50 Reports", "Show 100 Reports", "Show 500 Reports", "Show All Reports"};
    /**
     * Today as the integer of its yyyyMMdd digits, so a later day gives a larger number; both date
     * pickers in the filter sheet keep a picked date only if its converted value is not above
     * this.
     */
    int todayDate;

    /**
     * Blocking loader shown for first-page, filter and grid requests; next pages rely on the
     * bottom progress row instead.
     */
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;

    /**
     * The tab handlers keep these two flags opposite, so exactly one tab counts as selected;
     * callbacks check them before touching the shared views.
     */
    boolean isMainWalletSelected;
    boolean isCashBackSelected;

    /**
     * Layout metrics written on each onScrolled call of the main wallet list and used only for the
     * end-of-list test there.
     */
    int pastVisiblesItemsMainWallet, visibleItemCountMainWallet;
    private int lastVisibleItemMainWallet, totalItemCountMainWallet;
    /**
     * Same metrics for the cashback list.
     */
    int pastVisiblesItemsCashBackWallet, visibleItemCountCashBackWallet;
    private int lastVisibleItemCashBackWallet, totalItemCountCashBackWallet;
    private int visibleThreshold = 10;

    /**
     * Record count the server reports for the tab's current range; a next page is requested only
     * while the tab's list holds fewer entries than this. Until the first successful answer it is
     * 0, so no page is requested by scrolling.
     */
    long totalListSizeMainWallet;
    long totalListSizeCashBackWallet;
    /**
     * userScrolled is armed by a drag and cleared at the end of the list, so one drag asks for at
     * most one page; isLoading blocks a second request until a callback clears it.
     */
    private boolean userScrolledMainWallet, isLoadingMainWallet;
    private boolean userScrolledCashBackWallet, isLoadingCashBackWallet;

    /**
     * Totals as the server sent them, "0" until the first success; kept so a tab switch can redraw
     * the totals without a new request.
     */
    private String mainWalletCreaditedAmount = "0";
    private String mainWalletDebitedAmount = "0";
    private String cashBackWalletCreaditedAmount = "0";
    private String cashBackWalletDebitedAmount = "0";

    /**
     * Set by the first successful ledger answer of each tab. Until then, selecting that tab sends
     * a request; afterwards it only redraws cached totals and list state.
     */
    boolean isMainWalletApiCalled;
    boolean isCashBackWalletApiCalled;

    /**
     * Adapter of the horizontal level strip, bound to mAccountLedgerGridLists.
     */
    AccountLedgerMainWalletGridAdapter mAccountLedgerMainWalletGridAdapter;
    /**
     * Creates and drives the banner in adContainer; the lifecycle methods at the end forward to
     * it.
     */
    BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_ledger);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.setTitle("Account Ledger");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once and reused as one part of every request key built below.
        userId = mAppPreferences.get(getString(R.string.user_id));
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        // This text belongs to the shared no-data view, so it is the message for an empty list in
        // either tab.
        TextView errorMsg = (TextView) findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any transactions.");
        retryBtn = (View) findViewById(R.id.retryBtn);

        // Creates mBannerUtils, which onResume, onPause and onDestroy call; onCreate always runs
        // before those, so it exists by then.
        setBanner();
        // Must run before the first requests below, which send the date ranges it fills in.
        initialisingDate();
        // Label-to-count pairs matching the entries of topCountStringArray.
        listCountStatusMap.put("Show 25 Reports", "25");
        listCountStatusMap.put("Show 50 Reports", "50");
        listCountStatusMap.put("Show 100 Reports", "100");
        listCountStatusMap.put("Show 500 Reports", "500");
        listCountStatusMap.put("Show All Reports", "All");

        mainWalletTab = (TextView) findViewById(R.id.mainWalletTab);
        cashBackTab = (TextView) findViewById(R.id.cashBackTab);
        gridView = (RecyclerView) findViewById(R.id.gridView);
        gridView.setHasFixedSize(true);
        recyclerViewMainWallet = findViewById(R.id.recyclerViewMainWallet);
        recyclerViewMainWallet.setHasFixedSize(true);
        recyclerViewCashBackWallet = (RecyclerView) findViewById(R.id.recyclerViewCashBackWallet);
        recyclerViewCashBackWallet.setHasFixedSize(true);

        // Despite its name, gridView is laid out as a single horizontal row.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        gridView.setLayoutManager(mLayoutManager);
        LinearLayoutManager linearLayoutManagerMainWallet = new LinearLayoutManager(this);
        recyclerViewMainWallet.setLayoutManager(linearLayoutManagerMainWallet);
        LinearLayoutManager linearLayoutManagerCashBackWallet = new LinearLayoutManager(this);
        recyclerViewCashBackWallet.setLayoutManager(linearLayoutManagerCashBackWallet);

        // Each adapter holds the same list object the callbacks change in place before notifying,
        // so these lists are cleared and refilled rather than replaced.
        mAccountLedgerMainWalletGridAdapter = new AccountLedgerMainWalletGridAdapter(this, mAccountLedgerGridLists);
        gridView.setAdapter(mAccountLedgerMainWalletGridAdapter);

        mAccountLedgerCashBackAdapter = new AccountLedgerCashBackAdapter(this, mAccountLedgerCashBackLists);
        recyclerViewCashBackWallet.setAdapter(mAccountLedgerCashBackAdapter);
        mAccountLedgerMainWalletAdapter = new AccountLedgerMainWalletAdapter(this, mAccountLedgerMainWalletLists);
        recyclerViewMainWallet.setAdapter(mAccountLedgerMainWalletAdapter);

        // The main wallet tab starts selected; both tab listeners ignore a click on the tab that
        // is already selected.
        isMainWalletSelected = true;
        isCashBackSelected = false;

        // Selecting the main wallet shows the strip and main list, hides the cashback list and
        // swaps the tab styles.
        mainWalletTab.setOnClickListener(view -> {
            if (!isMainWalletSelected) {
                isMainWalletSelected = true;
                isCashBackSelected = false;
                gridView.setVisibility(View.VISIBLE);
                recyclerViewMainWallet.setVisibility(View.VISIBLE);
                recyclerViewCashBackWallet.setVisibility(View.GONE);

                mainWalletTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                mainWalletTab.setBackgroundResource(R.drawable.rounded_primary_dark);
                cashBackTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                cashBackTab.setBackgroundResource(0);

                // On the first visit the tab requests page data; otherwise it redraws cached
                // totals and shows the no-data view only if the list has no entries.
                if (!isMainWalletApiCalled) {
                    isFilterApplyMainWallet = false;
                    getMainLedgerApi();
                } else {
                    creditedAmount.setText("₹ " + mainWalletCreaditedAmount);
                    debitedAmount.setText("₹ " + mainWalletDebitedAmount);
                    if (mAccountLedgerMainWalletLists == null || mAccountLedgerMainWalletLists.size() == 0) {
                        noNetworkView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noNetworkView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // cashBackClick does the switch; onCreate also calls it for the "Type" extra.
        cashBackTab.setOnClickListener(view -> {
            if (!isCashBackSelected) {
                cashBackClick();
            }
        });
        // Retries the selected tab with its current page number and filter flag; for the main
        // wallet both the strip and the list are requested again.
        retryBtn.setOnClickListener(view -> {
            if (isCashBackSelected) {
                getCashbackLedgerApi();
            } else {
                getMainLedgerWiseApi();
                getMainLedgerApi();
            }
        });

        // Loads the next main wallet page when a user drag brings the last row into view.
        recyclerViewMainWallet.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag arms the end test, so onScrolled calls caused by layout changes or
                // adapter notifications do not load a page on their own.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolledMainWallet = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCountMainWallet = linearLayoutManagerMainWallet.getChildCount();
                totalItemCountMainWallet = linearLayoutManagerMainWallet.getItemCount();
                pastVisiblesItemsMainWallet = linearLayoutManagerMainWallet.findFirstVisibleItemPosition();

                // The end is reached when first visible position plus visible child count equals
                // the item count; for example 25 rows with the first visible at 18 and 7 children
                // gives 18 + 7 = 25, so page 2 is requested.
                if (userScrolledMainWallet && (visibleItemCountMainWallet + pastVisiblesItemsMainWallet == totalItemCountMainWallet)) {
                    userScrolledMainWallet = false;
                    // The list size counts any trailing null, but isLoading blocks a repeat while
                    // that null is present; with 25 rows and a total of 60 a page is requested,
                    // with 60 rows and 60 it is not.
                    if (mAccountLedgerMainWalletLists.size() < totalListSizeMainWallet && !isLoadingMainWallet) {
                        // Offline, nothing is requested; userScrolled is already cleared, so the
                        // next drag to the end tries again.
                        if (new Utility().isNetworkAvaliable(AccountLedgerActivity.this)) {
                            isLoadingMainWallet = true;
                            //add null , so the adapter will check view_type and show progress bar at bottom
                            mAccountLedgerMainWalletLists.add(null);
                            // The null sits at the last index, which is the position the adapter
                            // is told was inserted.
                            mAccountLedgerMainWalletAdapter.notifyItemInserted(mAccountLedgerMainWalletLists.size() - 1);
                            // Raised before the request so the callback can tell from a page above
                            // 1 that a placeholder sits at the end.
                            mainWalletPageIndex++;
                            // A page request must append, so a filter flag still set from an
                            // earlier filter is cleared here.
                            isFilterApplyMainWallet = false;
                            getMainLedgerApi();
                        }
                    }
                }
            }
        });

        // Cashback counterpart of the main wallet listener, with its own flags, page number and
        // list.
        recyclerViewCashBackWallet.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolledCashBackWallet = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCountCashBackWallet = linearLayoutManagerCashBackWallet.getChildCount();
                totalItemCountCashBackWallet = linearLayoutManagerCashBackWallet.getItemCount();
                pastVisiblesItemsCashBackWallet = linearLayoutManagerCashBackWallet.findFirstVisibleItemPosition();

                if (userScrolledCashBackWallet && (visibleItemCountCashBackWallet + pastVisiblesItemsCashBackWallet == totalItemCountCashBackWallet)) {
                    userScrolledCashBackWallet = false;
                    if (mAccountLedgerCashBackLists.size() < totalListSizeCashBackWallet && !isLoadingCashBackWallet) {
                        if (new Utility().isNetworkAvaliable(AccountLedgerActivity.this)) {
                            isLoadingCashBackWallet = true;
                            //add null , so the adapter will check view_type and show progress bar at bottom
                            mAccountLedgerCashBackLists.add(null);
                            mAccountLedgerCashBackAdapter.notifyItemInserted(mAccountLedgerCashBackLists.size() - 1);
                            cashBackWalletPageIndex++;
                            isFilterApplyCashBackWallet = false;
                            getCashbackLedgerApi();
                        }
                    }
                }
            }
        });
        // The first main wallet page and the level strip are loaded on start, even when the "Type"
        // extra then switches to cashback.
        isFilterApplyMainWallet = false;
        getMainLedgerApi();
        getMainLedgerWiseApi();
        // An extra "Type" of 1 opens the activity on the cashback tab; any other value or no extra
        // keeps the main wallet.
        if (getIntent().getIntExtra("Type", 0) == 1) {
            cashBackClick();
        }
    }

    /**
     * Selects the cashback tab: hides the strip and main list, shows the cashback list and swaps
     * tab styles, then either requests its first page once or redraws cached totals and the empty
     * state.
     */
    void cashBackClick() {
        isMainWalletSelected = false;
        isCashBackSelected = true;
        gridView.setVisibility(View.GONE);
        recyclerViewMainWallet.setVisibility(View.GONE);
        recyclerViewCashBackWallet.setVisibility(View.VISIBLE);

        cashBackTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        cashBackTab.setBackgroundResource(R.drawable.rounded_primary_dark);
        mainWalletTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        mainWalletTab.setBackgroundResource(0);

        if (!isCashBackWalletApiCalled) {
            isFilterApplyCashBackWallet = false;
            getCashbackLedgerApi();
        } else {
            creditedAmount.setText("₹ " + cashBackWalletCreaditedAmount);
            debitedAmount.setText("₹ " + cashBackWalletDebitedAmount);
            // The no-data view depends only on the cached list, since the request already ran for
            // this tab.
            if (mAccountLedgerCashBackLists == null || mAccountLedgerCashBackLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts both tabs' ranges at today, start and end equal, as "dd MMM yyyy" in English, and
     * stores today's yyyyMMdd number for the pickers. If anything here throws, the fields keep
     * their defaults: empty strings and 0.
     */
    private void initialisingDate() {

        try {
            SimpleDateFormat todayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date date = new Date();
            endDateStrCashBackWallet = todayDateFormat.format(date);
            endDateStrMainWallet = todayDateFormat.format(date);

            startDateStrCashBackWallet = endDateStrCashBackWallet;
            startDateStrMainWallet = endDateStrMainWallet;

            // A purely numeric pattern, so the default locale has no effect on the digits parsed
            // into todayDate.
            String dateInNumbers = new SimpleDateFormat("yyyyMMdd").format(date);
            todayDate = Integer.parseInt(dateInNumbers);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the level breakdown of the main wallet's date range and fills the horizontal strip.
     * A connected VPN stops the request and shows a dialog instead; otherwise the loader is shown
     * unconditionally and every outcome dismisses it.
     */
    void getMainLedgerWiseApi() {

        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // the request key parts are joined with a non-breaking space
                String delimiter = String.valueOf('\u00a0');
                // Dates go in as "dd-MMM-yyyy" because each space in the stored text becomes a
                // hyphen.
                epi.GetLedgerWiseReport(
                        new NativeUtil().stringKey() + delimiter + mAppPreferences.get(getString(R.string.deviceId)) + delimiter + userId + delimiter + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        startDateStrMainWallet.replaceAll(" ", "-"),
                        endDateStrMainWallet.replaceAll(" ", "-")
                ).enqueue(new Callback<AccountLedgerWiseResponse>() {
                    @Override
                    public void onResponse(Call<AccountLedgerWiseResponse> call, Response<AccountLedgerWiseResponse> response) {
                        // If the response is null nothing runs, and the loader stays up.
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    AccountLedgerWiseResponse wiseResponse = response.body();
                                    loader.dismiss();
                                    // The server marks success with a status of "1", compared
                                    // ignoring case; any other status shows its message and leaves
                                    // the strip as it was.
                                    if (wiseResponse.getStatus().equalsIgnoreCase("1")) {

                                        // The grid is always replaced. An empty or null level
                                        // list leaves the grid empty.
                                        mAccountLedgerGridLists.clear();
                                        if (wiseResponse.getLevelList() != null && wiseResponse.getLevelList().size() > 0) {

                                            mAccountLedgerGridLists.addAll(wiseResponse.getLevelList());
                                        }
                                        mAccountLedgerMainWalletGridAdapter.notifyDataSetChanged();
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", wiseResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<AccountLedgerWiseResponse> call, Throwable throwable) {
                        try {
                            loader.dismiss();
                            if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                                // A failed hostname lookup is reported as a network problem; any
                                // other non-empty message is shown as it came.
                                if (throwable.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", throwable.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ise) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ise.getMessage(), "Ok", true);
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
     * Requests one page of main wallet rows for the current range and page number, updates the
     * cached totals and record count, and merges the rows into the list according to the filter
     * flag and page number. Every callback path clears isLoadingMainWallet so scrolling can ask
     * again.
     */
    void getMainLedgerApi() {

        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Paging requests past the first page leave the loader off; the bottom progress
                // row shows their progress instead.
                if (mainWalletPageIndex == 1 || isFilterApplyMainWallet) {
                    loader.show();
                }
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // the request key parts are joined with a non-breaking space
                String delimiter = String.valueOf('\u00a0');
                // Same key and dates as the strip request, plus a wallet code and the page number.
                epi.GetLedgerReport(
                        new NativeUtil().stringKey() + delimiter + mAppPreferences.get(getString(R.string.deviceId)) + delimiter + userId + delimiter + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        startDateStrMainWallet.replaceAll(" ", "-"),
                        endDateStrMainWallet.replaceAll(" ", "-"),
                        "m",
                        mainWalletPageIndex
                ).enqueue(new Callback<AccountLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AccountLedgerResponse> call, Response<AccountLedgerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    // Cleared as soon as any body arrives, before its status is
                                    // checked.
                                    isLoadingMainWallet = false;
                                    AccountLedgerResponse ledgerResponse = response.body();
                                    loader.dismiss();
                                    if (ledgerResponse.getStatus().equalsIgnoreCase("1")) {
                                        mainWalletCreaditedAmount = ledgerResponse.getTotalCredit();
                                        mainWalletDebitedAmount = ledgerResponse.getTotalDebit();
                                        // A record count that is not a number throws, and the
                                        // catch below shows the exception message.
                                        totalListSizeMainWallet = Long.parseLong(ledgerResponse.getTotalRecord());
                                        // The totals and the no-data view are shared by both tabs,
                                        // so an answer shows in them only while its tab is selected.
                                        if (isMainWalletSelected) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.GONE);
                                            creditedAmount.setText("₹ " + mainWalletCreaditedAmount);
                                            debitedAmount.setText("₹ " + mainWalletDebitedAmount);
                                        }
                                        // Set before the rows are merged so a later tab switch
                                        // redraws instead of requesting again.
                                        isMainWalletApiCalled = true;
                                        // A filter restarts at page 1, so no placeholder is
                                        // removed. The old rows are cleared here so the filtered
                                        // result, even an empty one, replaces them.
                                        if (isFilterApplyMainWallet) {
                                            mAccountLedgerMainWalletLists.clear();
                                            mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                        }
                                        if (ledgerResponse.getAccountLedgerReport() != null && ledgerResponse.getAccountLedgerReport().size() > 0) {
                                            // Past page 1, the last entry is the null added by the
                                            // scroll listener; after removing it the new size
                                            // equals its old index, so notifying that position is
                                            // correct. For example 25 rows plus the null is 26
                                            // entries, index 25 is removed and position 25
                                            // notified.
                                            if (mainWalletPageIndex != 1) {
                                                mAccountLedgerMainWalletLists.remove(mAccountLedgerMainWalletLists.size() - 1);
                                                mAccountLedgerMainWalletAdapter.notifyItemRemoved(mAccountLedgerMainWalletLists.size());
                                            }
                                            mAccountLedgerMainWalletLists.addAll(ledgerResponse.getAccountLedgerReport());
                                            mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page drops any trailing null and steps the
                                            // page back, so a later scroll asks for the same page
                                            // again.
                                            removeMainWalletPlaceholder();
                                            if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // A non-success status keeps existing rows and shows the
                                        // empty state only when the list has nothing.
                                        if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", ledgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    isLoadingMainWallet = false;
                                    loader.dismiss();
                                    if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                isLoadingMainWallet = false;
                                loader.dismiss();
                                if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<AccountLedgerResponse> call, Throwable throwable) {
                        try {
                            isLoadingMainWallet = false;
                            loader.dismiss();
                            // Drops the progress row and steps the page back before showing any
                            // message, so the failed page is requested again on the next scroll.
                            removeMainWalletPlaceholder();

                            if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                                if (throwable.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                        // With no rows and a failed hostname lookup, the
                                        // no-network view, whose retry button calls this method
                                        // again, replaces the no-data view.
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", throwable.getMessage(), "Ok", true);
                                    if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }

                        } catch (IllegalStateException ise) {
                            if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ise.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Reached if building or sending the request throws; clears the loading flag and shows
            // the empty state only if no rows are held.
            isLoadingMainWallet = false;
            loader.dismiss();
            if (mAccountLedgerMainWalletLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }


    /**
     * Requests one page of cashback rows with wallet code "c" on the same endpoint as the main
     * wallet, updating the cashback totals, record count and list; there is no level strip for
     * this tab.
     */
    void getCashbackLedgerApi() {

        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // As for the main wallet, only first-page and filter requests show the blocking
                // loader.
                if (cashBackWalletPageIndex == 1 || isFilterApplyCashBackWallet) {
                    loader.show();
                }
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // the request key parts are joined with a non-breaking space
                String delimiter = String.valueOf('\u00a0');
                epi.GetLedgerReport(
                        new NativeUtil().stringKey() + delimiter + mAppPreferences.get(getString(R.string.deviceId)) + delimiter + userId + delimiter + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        startDateStrCashBackWallet.replaceAll(" ", "-"),
                        endDateStrCashBackWallet.replaceAll(" ", "-"),
                        "c",
                        cashBackWalletPageIndex
                ).enqueue(new Callback<AccountLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AccountLedgerResponse> call, Response<AccountLedgerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoadingCashBackWallet = false;
                                    AccountLedgerResponse ledgerResponse = response.body();
                                    loader.dismiss();

                                    if (ledgerResponse.getStatus().equalsIgnoreCase("1")) {
                                        cashBackWalletCreaditedAmount = ledgerResponse.getTotalCredit();
                                        cashBackWalletDebitedAmount = ledgerResponse.getTotalDebit();
                                        // Limits later scroll loads: the next page is requested
                                        // only while the list holds fewer entries than this.
                                        totalListSizeCashBackWallet = Long.parseLong(ledgerResponse.getTotalRecord());
                                        // The totals and the no-data view are shared by both tabs,
                                        // so an answer shows in them only while its tab is selected.
                                        if (isCashBackSelected) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.GONE);
                                            creditedAmount.setText("₹ " + cashBackWalletCreaditedAmount);
                                            debitedAmount.setText("₹ " + cashBackWalletDebitedAmount);
                                        }
                                        // After this a tab switch redraws cached data instead of
                                        // requesting again.
                                        isCashBackWalletApiCalled = true;
                                        // A filter restarts at page 1, so no placeholder is
                                        // removed. The old rows are cleared here so the filtered
                                        // result, even an empty one, replaces them.
                                        if (isFilterApplyCashBackWallet) {
                                            mAccountLedgerCashBackLists.clear();
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                        }
                                        if (ledgerResponse.getAccountLedgerReport() != null && ledgerResponse.getAccountLedgerReport().size() > 0) {
                                            // Past page 1 the trailing null is removed first; the
                                            // new size is its old index, which is the position
                                            // notified.
                                            if (cashBackWalletPageIndex != 1) {
                                                mAccountLedgerCashBackLists.remove(mAccountLedgerCashBackLists.size() - 1);
                                                mAccountLedgerCashBackAdapter.notifyItemRemoved(mAccountLedgerCashBackLists.size());
                                            }
                                            mAccountLedgerCashBackLists.addAll(ledgerResponse.getAccountLedgerReport());
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                        } else {
                                            // Drops any trailing null and steps the page back, so
                                            // an empty page is requested again on a later scroll.
                                            removeCashBackPlaceholder();
                                            if (isCashBackSelected && mAccountLedgerCashBackLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // In this branch and the error branches below, the
                                        // progress row is removed and the page stepped back, and
                                        // the no-data view is shown whenever the cashback list is
                                        // empty.
                                        removeCashBackPlaceholder();
                                        if (mAccountLedgerCashBackLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", ledgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    isLoadingCashBackWallet = false;
                                    loader.dismiss();
                                    removeCashBackPlaceholder();
                                    if (mAccountLedgerCashBackLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                isLoadingCashBackWallet = false;
                                loader.dismiss();
                                removeCashBackPlaceholder();
                                if (mAccountLedgerCashBackLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<AccountLedgerResponse> call, Throwable throwable) {
                        try {
                            isLoadingCashBackWallet = false;
                            loader.dismiss();
                            // Removing the placeholder first lets the next scroll request the same
                            // page again.
                            removeCashBackPlaceholder();

                            if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                                if (throwable.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mAccountLedgerCashBackLists.size() == 0) {
                                        // A failed hostname lookup on an empty list shows the
                                        // no-network view, whose retry button requests this tab
                                        // again.
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", throwable.getMessage(), "Ok", true);
                                    if (mAccountLedgerCashBackLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mAccountLedgerCashBackLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }

                        } catch (IllegalStateException ise) {
                            if (mAccountLedgerCashBackLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ise.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            if (mAccountLedgerCashBackLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * The home arrow goes back, and the filter action opens the bottom sheet; other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the menu that provides the filter action handled above.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Builds the filter sheet prefilled with the selected tab's range and count label. The count
     * row is hidden, so only the dates can be changed here. Applying writes the values back to
     * that tab and reloads it from page 1.
     */
    void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDateView = (TextView) view.findViewById(R.id.startDate);
        final TextView endDateView = (TextView) view.findViewById(R.id.endDate);
        final TextView topCountView = (TextView) view.findViewById(R.id.topCountFilter);
        final View topCountFilterView = view.findViewById(R.id.topCountFilterView);
        // With this row hidden, the count label is passed through unchanged on apply.
        topCountFilterView.setVisibility(View.GONE);
        if (isCashBackSelected) {
            startDateView.setText(startDateStrCashBackWallet);
            endDateView.setText(endDateStrCashBackWallet);

            topCountView.setText(topListCountStrCashBackWallet);
        } else {
            startDateView.setText(startDateStrMainWallet);
            endDateView.setText(endDateStrMainWallet);

            topCountView.setText(topListCountStrMainWallet);
        }

        ((TextView) view.findViewById(R.id.incomeType)).setText(incomeTypeStr);
        final Button applyFilter = (Button) view.findViewById(R.id.filter);
        startDateView.setOnClickListener(view1 -> {
            final DatePickerFragment datePickerFragment = new DatePickerFragment(AccountLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int convertDate, CharSequence dateCharSequence, String... timestamp) {
                    // A picked date whose number is above today's is ignored, leaving the previous
                    // text in place.
                    if (convertDate <= todayDate) {
                        startDateView.setText(date);
                    }
                }
            });
            // The current text is passed as the fragment tag when the picker is shown.
            datePickerFragment.show(getSupportFragmentManager(), startDateView.getText().toString());
        });
        endDateView.setOnClickListener(view1 -> {
            final DatePickerFragment datePickerFragment = new DatePickerFragment(AccountLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int convertDate, CharSequence dateCharSequence, String... timestamp) {
                    if (convertDate <= todayDate) {
                        endDateView.setText(date);
                    }

                }
            });
            datePickerFragment.show(getSupportFragmentManager(), endDateView.getText().toString());
        });
        // Opens the count choice dialog for the hidden count row.
        topCountView.setOnClickListener(view1 -> {
            onListCountFilter(topCountView);
        });

        // Dismisses the sheet, stores the picked range and count for the selected tab, then
        // reloads that tab from page 1 with its filter flag set so the answer replaces its rows;
        // the main wallet also reloads its level strip for the new range.
        applyFilter.setOnClickListener(view1 -> {
            dialog.dismiss();
            if (isCashBackSelected) {
                startDateStrCashBackWallet = startDateView.getText().toString();
                endDateStrCashBackWallet = endDateView.getText().toString();

                topListCountStrCashBackWallet = topCountView.getText().toString();
            } else {
                startDateStrMainWallet = startDateView.getText().toString();
                endDateStrMainWallet = endDateView.getText().toString();

                topListCountStrMainWallet = topCountView.getText().toString();
            }

            if (isCashBackSelected) {
                // Page 1 with the filter flag means the answer clears the list and no trailing
                // null is expected.
                cashBackWalletPageIndex = 1;
                isFilterApplyCashBackWallet = true;
                getCashbackLedgerApi();
            } else {
                mainWalletPageIndex = 1;
                isFilterApplyMainWallet = true;
                getMainLedgerApi();
                getMainLedgerWiseApi();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Lets the user pick one count label and writes it into the given text view. The pre-checked
     * item is 0 for empty text, otherwise the label's index, which is -1 for text not in
     * topCountStringArray.
     */
    private void onListCountFilter(final TextView topFilterCountEditText) {

        int checkedItem = topFilterCountEditText.getText().toString().length() == 0 ? 0 : Arrays.asList(topCountStringArray).indexOf((topFilterCountEditText.getText().toString()));
        new CustomAlertDialog(this).showSingleChoiceAlert(topCountStringArray, checkedItem, "Select number of list", "Please select count", new CustomAlertDialog.SingleChoiceDialogCallBack() {
            @Override
            public void onPositiveClick(int positionSelected) {
                // A result of -1, meaning nothing was chosen, leaves the text as it was.
                if (positionSelected != -1) {
                    topFilterCountEditText.setText(topCountStringArray[positionSelected]);
                    topFilterCountEditText.setError(null);
                }

            }

            @Override
            public void onNegativeClick() {

            }
        });

    }

    /**
     * Drops the bottom progress row added by the scroll listener, if present, and steps the page
     * back so the next scroll asks for the same page again.
     */
    private void removeMainWalletPlaceholder() {
        int last = mAccountLedgerMainWalletLists.size() - 1;
        // Only a trailing null counts, so after a filter or first-page request this does nothing
        // and the page stays. For example, with 50 rows plus the null while page 3 loads, an empty
        // answer removes the null and sets the page back to 2.
        if (last >= 0 && mAccountLedgerMainWalletLists.get(last) == null) {
            mAccountLedgerMainWalletLists.remove(last);
            mAccountLedgerMainWalletAdapter.notifyItemRemoved(last);
            mainWalletPageIndex--;
        }
    }

    /**
     * Cashback counterpart of removeMainWalletPlaceholder, working on the cashback list and page
     * number.
     */
    private void removeCashBackPlaceholder() {
        int last = mAccountLedgerCashBackLists.size() - 1;
        if (last >= 0 && mAccountLedgerCashBackLists.get(last) == null) {
            mAccountLedgerCashBackLists.remove(last);
            mAccountLedgerCashBackAdapter.notifyItemRemoved(last);
            cashBackWalletPageIndex--;
        }
    }

    /**
     * Creates the banner helper and gives it the ad container from the layout; it has to run in
     * onCreate before the lifecycle methods below use mBannerUtils.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    /**
     * Resumes the banner after the activity itself resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    /**
     * Pauses the banner before the activity pauses.
     */
    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    /**
     * Releases the banner before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
