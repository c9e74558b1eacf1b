/*
 * Shows a fund wallet ledger for a date range: totals for credit, debit and net, plus a scrolling
 * list of transactions. onCreate finds the views, starts the banner, sets a default range of the
 * last 30 days, binds the adapter to the shared list mDownlineReports, and makes the first request
 * through getListApi. The filter menu opens a bottom sheet that rewrites fromDate and toDate and
 * calls getListApi again. The Retrofit callbacks then refill the shared list and totals, or show
 * the no-data view, the network-error view or a dialog. The banner helper is forwarded the
 * activity's resume, pause and destroy events.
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
import com.melvevia.moneyfy.Api.Object.AllLedgerTransactionReport;
import com.melvevia.moneyfy.Api.Response.AllLedgerResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.EPinManagement.Adapter.AllLedgerAdapter;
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

public class FundWaletLedgerActivity extends AppCompatActivity {
    /**
     * Backing list handed to the adapter at creation; it is only changed in place (clear/addAll)
     * followed by notifyDataSetChanged, so the adapter keeps showing this same instance.
     */
    ArrayList<AllLedgerTransactionReport> mDownlineReports = new ArrayList<>();
    private RecyclerView recyclerView;
    CustomLoader loader;
    AllLedgerAdapter adapter;
    AppPreferences mAppPreferences;
    private String userId;
    CustomAlertDialog mCustomAlertDialog;
    TextView creditedAmount, debitedAmount, netAmount;
    /**
     * Range bounds in "dd MMM yyyy" text; the same strings are shown in the filter sheet and sent
     * unchanged as the request's date parameters.
     */
    String fromDate = "", toDate = "";
    View noDataView, noNetworkView, retryBtn;
    /**
     * Today's date as a yyyyMMdd integer. Because the year digits lead, a plain integer comparison
     * orders days correctly; the date pickers use it to reject future days.
     */
    int todayDate;
    RelativeLayout adContainer;
    private BannerUtils mBannerUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_walet_ledger);
        // findViews must run before anything that touches the toolbar, list or status views.
        // setBanner must run here as well, because onResume dereferences mBannerUtils right after
        // onCreate.
        findViews();
        setBanner();
        initialisingDate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is read once here and reused in every request key, so a change to the stored id
        // only takes effect when the activity is recreated.
        userId = mAppPreferences.get(this.getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllLedgerAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        // Retry simply repeats the request with the current fromDate/toDate.
        retryBtn.setOnClickListener(view -> {
            getListApi();
        });
        getListApi();
    }

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Fund Wallet Ledger Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // The shared no-data layout gets a message specific to this screen.
        errorMsg.setText("You don't have any Fund transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }

    /**
     * Sets toDate to today and fromDate to 30 days earlier, and caches today's yyyyMMdd number. If
     * formatting throws, the exception is swallowed and the fields keep their previous values:
     * empty strings and 0 on first use.
     */
    private void initialisingDate() {
        try {
            Date date = new Date();
            SimpleDateFormat mLastDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            toDate = mLastDateFormatter.format(date);
            SimpleDateFormat donleadedDate = new SimpleDateFormat("yyyyMMdd");
            todayDate = Integer.parseInt(donleadedDate.format(date));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add rolls across month and year boundaries, so a day early in a month lands
            // in the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -30);  // default range starts 30 days back
            Date firstDate = calendar.getTime();
            SimpleDateFormat mFirstDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            fromDate = mFirstDateFormatter.format(firstDate);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_filter:
                showFilterDialog();
                return true;
            // The toolbar's up arrow, enabled in findViews, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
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
     * Builds a fresh bottom sheet on each menu tap. Picks are held only in the sheet's TextViews
     * until Filter is pressed, so dismissing the sheet any other way leaves the current range and
     * data untouched.
     */
    void showFilterDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        TextView startDate = view.findViewById(R.id.startDate);
        TextView endDate = view.findViewById(R.id.endDate);
        TextView topCountFilter = view.findViewById(R.id.topCountFilter);
        // This screen reuses the income filter layout, so the top-count and income-type controls
        // are hidden.
        view.findViewById(R.id.topCountFilterView).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.incomeType)).setVisibility(View.GONE);
        startDate.setText(fromDate);
        endDate.setText(toDate);
        Button filter = view.findViewById(R.id.filter);
        startDate.setOnClickListener(v -> {
            DatePickerFragment date = new DatePickerFragment(FundWaletLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int selectedDate, CharSequence chars, String... args) {
                    // future dates are ignored
                    if (selectedDate <= todayDate) {
                        startDate.setText(date);
                    }

                }
            });
            // The field's current text is passed as the fragment tag.
            date.show(getSupportFragmentManager(), startDate.getText().toString());
        });
        endDate.setOnClickListener(v -> {
            DatePickerFragment date = new DatePickerFragment(FundWaletLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int selectedDate, CharSequence chars, String... args) {
                    // Same future-date rule as the start picker. The start and end picks are
                    // checked only against today, not against each other.
                    if (selectedDate <= todayDate) {
                        endDate.setText(date);
                    }
                }
            });
            date.show(getSupportFragmentManager(), endDate.getText().toString());
        });
        // The sheet is dismissed first, then the visible texts become the new range before
        // reloading.
        filter.setOnClickListener(v -> {
            dialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();
            getListApi();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        // A normal banner is placed in adContainer; the helper is kept so the lifecycle overrides
        // below can forward to it.
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call and destroyed before super.onDestroy, so
        // it stops ahead of the activity teardown.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Loads the ledger for fromDate..toDate. If a VPN is detected, only a dialog is shown and no
     * request is made. Otherwise the loader is shown and the call runs asynchronously. Each
     * callback path dismisses the loader, except when the response object itself is null.
     */
    void getListApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // parts of the key are joined with a non-breaking space
                char ch = 160;
                // The key is built from a native-provided string, the stored device id, the user
                // id and the session id, in that order.
                String apiKey = new NativeUtil().stringKey() + ch + mAppPreferences.get(this.getString(R.string.deviceId)) + ch + userId + ch + mAppPreferences.get(this.getString(R.string.session_id));
                // Besides the key, the stored password and both range strings go to the fund
                // wallet ledger endpoint.
                Call<AllLedgerResponse> call = epi.getFundWalletLedgerReport(apiKey, mAppPreferences.get(this.getString(R.string.user_password)), fromDate, toDate);
                call.enqueue(new Callback<AllLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AllLedgerResponse> call, Response<AllLedgerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    AllLedgerResponse allLedgerResponse = response.body();
                                    loader.dismiss();
                                    // Status "1" means success; any other value is treated as an
                                    // error and the server's message is shown.
                                    if (allLedgerResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // The list is emptied on every successful response before
                                        // any rows arrive. Because of that, the size() == 0 check
                                        // in the empty-result branch below always holds there.
                                        mDownlineReports.clear();
                                        adapter.notifyDataSetChanged();
                                        creditedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(allLedgerResponse.getTotalcredit()));
                                        debitedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(allLedgerResponse.getTotaldebit()));
                                        // Net is computed from the formatted credit and debit, so
                                        // formatedAmount must return text that Double.parseDouble
                                        // accepts. For example, if the two values format to
                                        // 1500.00 and 250.50, parsing and subtracting gives
                                        // 1249.5, which is then formatted again for display.
                                        netAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount("" + (Double.parseDouble(new Utility().formatedAmount(allLedgerResponse.getTotalcredit())) - Double.parseDouble(new Utility().formatedAmount(allLedgerResponse.getTotaldebit())))));
                                        // A null or empty transaction list on a successful status
                                        // is treated like an error: the totals stay shown, and the
                                        // no-data view and the server message appear.
                                        if (allLedgerResponse.getLedgertransactionReport() != null && allLedgerResponse.getLedgertransactionReport().size() > 0) {
                                            mDownlineReports.addAll(allLedgerResponse.getLedgertransactionReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            if (mDownlineReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", allLedgerResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // On a non-success status the previous rows are not
                                        // cleared, so an earlier result stays visible and the
                                        // no-data view appears only if nothing was loaded before.
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", allLedgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A body-less response, such as an HTTP error with no parsable
                                    // body, falls back to the generic error text.
                                    loader.dismiss();
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response, for example a null
                                // status field, lands here. Its message becomes the dialog text.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mDownlineReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AllLedgerResponse> call, Throwable t) {

                        try {
                            // The no-data view is shown by default and replaced by the network
                            // view below only for a DNS lookup failure.
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }

                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Detection relies on the exception text for an unresolvable host,
                                // which is taken as having no internet. Other failures show their
                                // own message.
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
                            // Only IllegalStateException is caught around the failure handling;
                            // other exceptions thrown here propagate.
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches synchronous errors while setting up the request, such as building the key or
            // client. The loader is dismissed in case it was already shown.
            loader.dismiss();
            if (mDownlineReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
}
