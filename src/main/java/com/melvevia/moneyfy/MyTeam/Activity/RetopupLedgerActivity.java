/*
 * Shows a repurchase ledger for a date range, defaulting to the last 30 days, with credit, debit
 * and net totals above a list of transactions. onCreate binds the views, sets the default range
 * and starts the first fetch. The filter bottom sheet and the retry button both call
 * getEPinRequestListApi again: the filter first changes fromDate and toDate, while retry reuses
 * the current range. That method sends the range with a checksum built from stored preferences and
 * refills mDownlineReports, the list the adapter reads directly, so each change is followed by
 * notifyDataSetChanged. Empty and error states switch between noDataView and noNetworkView.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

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

public class RetopupLedgerActivity extends AppCompatActivity {

    /**
     * Header totals, rewritten on each successful response.
     */
    TextView debitedAmount, creditedAmount, netAmount;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter, which holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    ArrayList<AllLedgerTransactionReport> mDownlineReports = new ArrayList<>();
    AllLedgerAdapter adapter;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    View noDataView, noNetworkView, retryBtn;
    AppPreferences mAppPreferences;
    private String userId;
    /**
     * Range sent to the server as "dd MMM yyyy" text; set by initialisingDate and overwritten by
     * the filter dialog.
     */
    String fromDate = "", toDate = "";
    /**
     * Today as the eight-digit number yyyyMMdd, so a later day is always a larger number; the date
     * pickers reject values above it.
     */
    int todayDate;
    RelativeLayout adContainer;
    private BannerUtils mBannerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run after setContentView because it looks up views in this layout.
        setContentView(R.layout.activity_retopup_ledger);
        findViews();
        setBanner();

        // Sets fromDate and toDate before the first request below reads them.
        initialisingDate();

        loader = new CustomLoader(RetopupLedgerActivity.this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(RetopupLedgerActivity.this);
        mAppPreferences = new AppPreferences(RetopupLedgerActivity.this);
        // mAppPreferences must exist before this read; userId is stored once here and reused in
        // each checksum.
        userId = mAppPreferences.get(getString(R.string.user_id));


        recyclerView.setLayoutManager(new LinearLayoutManager(RetopupLedgerActivity.this));
        adapter = new AllLedgerAdapter(RetopupLedgerActivity.this, mDownlineReports);
        recyclerView.setAdapter(adapter);


        // Retry repeats the request with whatever range is current.
        retryBtn.setOnClickListener(view -> {
            getEPinRequestListApi();
        });

        // Loads the default 30-day range as soon as the screen opens.
        getEPinRequestListApi();
    }


    private void findViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Repurchase Ledger");
        // getSupportActionBar returns the toolbar set as the action bar two lines above, which is
        // why it can be used directly here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // The empty view text comes from a shared layout, so this screen sets its own message.
        errorMsg.setText("You don't have any Repurchase transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }


    /**
     * Builds the default range: toDate is today and fromDate is 30 calendar days earlier, both as
     * English "dd MMM yyyy" text. Any exception leaves fromDate and toDate empty and todayDate at
     * 0.
     */
    private void initialisingDate() {
        try {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            toDate = simpleDateFormat.format(date);

            // Formatting as yyyyMMdd and parsing to int gives a number that orders the same way
            // days do.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
            todayDate = Integer.parseInt(simpleDateFormat1.format(date));

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add rolls the month and year as needed, so 30 days before the 10th of a
            // month lands in the previous month.
            cal.add(Calendar.DATE, -30);

            Date fromDateFormatter = cal.getTime();
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            fromDate = simpleDateFormat2.format(fromDateFormatter);

        } catch (Exception e) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            // This item comes from menu_filter, inflated in onCreateOptionsMenu.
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
     * Opens a bottom sheet that reuses the income filter layout with only the two date fields
     * shown. The new range is applied only when the filter button is pressed, so closing the sheet
     * keeps the old range.
     */
    void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(RetopupLedgerActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);

        TextView startDate = view.findViewById(R.id.startDate);
        TextView endDate = view.findViewById(R.id.endDate);
        TextView topCountFilter = view.findViewById(R.id.topCountFilter);
        View topCountFilterView = view.findViewById(R.id.topCountFilterView);
        TextView incomeType = view.findViewById(R.id.incomeType);

        // The shared layout's top-count and income-type controls do not apply to the ledger, so
        // they are hidden.
        topCountFilterView.setVisibility(View.GONE);
        incomeType.setVisibility(View.GONE);
        startDate.setText(fromDate);
        endDate.setText(toDate);

        Button filter = view.findViewById(R.id.filter);

        startDate.setOnClickListener(view1 -> {
            DatePickerFragment newFragment = new DatePickerFragment(RetopupLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int dateValue, CharSequence charSequence, String... var) {
                    // A picked value greater than todayDate is ignored and the field keeps its
                    // previous text; a value equal to it is accepted.
                    if (dateValue <= todayDate) {
                        startDate.setText(date);
                    }
                }
            });
            // The field's current text is passed as the fragment tag.
            newFragment.show(getSupportFragmentManager(), startDate.getText().toString());

        });
        endDate.setOnClickListener(view1 -> {
            DatePickerFragment newFragment = new DatePickerFragment(RetopupLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int dateValue, CharSequence charSequence, String... var) {
                    if (dateValue <= todayDate) {
                        endDate.setText(date);
                    }
                }
            });
            newFragment.show(getSupportFragmentManager(), endDate.getText().toString());

        });

        // Dismisses the sheet, copies both fields into the range and refetches with it.
        filter.setOnClickListener(view1 -> {
            dialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();
            getEPinRequestListApi();
        });


        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Places a banner into adContainer. mBannerUtils is then driven by the lifecycle methods
     * below, so this must run in onCreate before onResume uses it.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

     /*------------------------------banner lifecycle-------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses; in onDestroy it is likewise destroyed
        // before super.onDestroy.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Fetches the ledger for fromDate to toDate. With a VPN active, only a dialog is shown and no
     * request is sent. Otherwise the loader is shown and the call is enqueued, and the callback
     * branches below dismiss the loader.
     */
    void getEPinRequestListApi() {
        try {
            if (new Utility().isVpnConnected(RetopupLedgerActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {

                loader.show();
                EndPointInterface apiService =
                        ApiClient.getClient().create(EndPointInterface.class);
                // Checksum fields are joined with the character whose code is 160, in the order
                // key, device id, user id, session id.
                String sp = String.valueOf((char) 160);
                String checksum = new NativeUtil().stringKey() + sp
                        + mAppPreferences.get(getString(R.string.deviceId)) + sp
                        + userId + sp + mAppPreferences.get(getString(R.string.session_id));

                // The stored password is sent as its own parameter next to the checksum and the
                // two range strings.
                Call<AllLedgerResponse> call =
                        apiService.GetRetopupLedgerReport(checksum,
                                mAppPreferences.get(getString(R.string.user_password)), fromDate, toDate);
                call.enqueue(new Callback<AllLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AllLedgerResponse> call, Response<AllLedgerResponse> response) {
                        if (null != response) {
                            try {
                                if (null != response.body()) {
                                    AllLedgerResponse mTopupLedgerResponse = response.body();
                                    loader.dismiss();
                                    // Status "1" means success; any other value is handled as an
                                    // error that shows the server's message.
                                    if (mTopupLedgerResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // Old rows are cleared on each successful response before
                                        // the new totals and rows are set.
                                        mDownlineReports.clear();
                                        adapter.notifyDataSetChanged();
                                        creditedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mTopupLedgerResponse.getTotalcredit()));
                                        debitedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mTopupLedgerResponse.getTotaldebit()));
                                        // Net is worked out from the formatted credit and debit,
                                        // each parsed back to a double and subtracted, then
                                        // formatted again. For example, formatted totals that
                                        // parse as 500 and 200 give "300.0", which is then
                                        // formatted for display. A formatted value that does not
                                        // parse throws and reaches the catch below.
                                        netAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(""+(Double.parseDouble(new Utility().formatedAmount(mTopupLedgerResponse.getTotalcredit())) - Double.parseDouble(new Utility().formatedAmount(mTopupLedgerResponse.getTotaldebit())))));

                                        if (mTopupLedgerResponse.getLedgertransactionReport() != null && mTopupLedgerResponse.getLedgertransactionReport().size() > 0) {
                                            mDownlineReports.addAll(mTopupLedgerResponse.getLedgertransactionReport());
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            // A success with no rows shows the empty view and
                                            // still shows the server's message in a dialog.
                                            if (mDownlineReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mTopupLedgerResponse.getMessage(),
                                                    "Ok", true);
                                        }
                                    } else {
                                        // On a failure status the rows already loaded stay on
                                        // screen; the empty view appears only if nothing is
                                        // loaded.
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mTopupLedgerResponse.getMessage(),
                                                "Ok", true);
                                    }


                                } else {
                                    // A null body, as Retrofit gives for a non-2xx HTTP status,
                                    // gets the generic error text.
                                    loader.dismiss();
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                            "Ok", true);
                                }
                            } catch (Exception e) {
                                // String.valueOf keeps a null exception message from breaking the
                                // log call.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mDownlineReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                        "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AllLedgerResponse> call, Throwable t) {
                        try {
                            // The empty view is shown first and may be swapped for the network
                            // view below.
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (null != t.getMessage() && !t.getMessage().isEmpty()) {
                                // This text marks a failed host lookup, which is treated as having
                                // no internet; the network view replaces the empty view only when
                                // no rows are loaded.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg),
                                            "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(),
                                            "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                        "Ok", true);
                            }
                        } catch ( IllegalStateException e) {
                            // Shows the exception's message as the error.
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                    "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures raised before the callback runs, such as while building the client
            // or the checksum.
            loader.dismiss();
            if (mDownlineReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
}
