/*
 * Shows a ledger of travel fund transactions for the signed-in user, with credit, debit and net
 * totals over a date range. onCreate wires the views, the banner and a default window of the last
 * 30 days, then fetches the report. GetTravelFundReport sends the stored session values and the
 * fromDate/toDate strings to the API, and on success refills the shared mDownlineReports list that
 * the adapter draws. The filter bottom sheet edits the two date strings and fetches again, and the
 * retry button fetches again with the current strings. Empty, rejected or failed results show a
 * one-button dialog, and they show the no-data or no-network view only while the list is empty.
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

public class TravelFundLedgerActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    AllLedgerAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned. Its size decides whether the empty-state views appear.
     */
    ArrayList<AllLedgerTransactionReport> mDownlineReports=new ArrayList<>();
    CustomAlertDialog mCustomTopupDialogBox;
    CustomLoader loader;
    /**
     * Both dates are held in the display pattern "dd MMM yyyy" and are sent to the API as they
     * are. The filter sheet shows and edits them in that same pattern.
     */
    String fromDate="",toDate="";
    /**
     * Today's date as a yyyyMMdd integer. The digits run year, month, day, so a later day always
     * gives a larger number, and the picker callbacks compare against it to reject future dates.
     */
    int todayDate;
    private String userId;
    View noDataView,noNetworkView,retryBtn;
    private BannerUtils mBannerUtils;
    TextView creditedAmount,debitedAmount,netAmount;
    RelativeLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_fund_ledger);
        findViews();
        setBanner();
        initialisingDate();
        loader=new CustomLoader(TravelFundLedgerActivity.this, R.style.TransparentTheme);
        mCustomTopupDialogBox=new CustomAlertDialog(TravelFundLedgerActivity.this);
        // This must run before the next line, which reads the user id from these preferences. The
        // field itself is declared further down.
        mAppPreferences=new AppPreferences(this);
        userId= mAppPreferences.get(getString(R.string.user_id));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // List adapter
        adapter = new AllLedgerAdapter(TravelFundLedgerActivity.this, mDownlineReports);
        // The adapter is attached while the list is still empty, and later fetches fill the list.
        recyclerView.setAdapter(adapter);
        retryBtn.setOnClickListener(v->{
            GetTravelFundReport();
        });
        // The first fetch uses the 30-day default window set by initialisingDate.
        GetTravelFundReport();
    }

    AppPreferences mAppPreferences;

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Travel Fund Ledger");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView emt = findViewById(R.id.errorMsg);
        // The no-data view uses a shared error layout, so its message is set here for this screen.
        emt.setText("You don't have any Travel Fund transactions.");
        retryBtn=findViewById(R.id.retryBtn);


    }

    /**
     * Sets toDate to today and fromDate to 30 days earlier, both in the display pattern, and sets
     * todayDate for the picker limit. If anything throws, the exception is swallowed, and the
     * fields keep whatever they held, which is empty strings and 0 on first launch.
     */
    private void initialisingDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date today = new Date();
            toDate = sdf.format(today);

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            String strDate = sdf2.format(today);
            todayDate = Integer.parseInt(strDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(today);
            // Calendar.add moves across month and year boundaries, so the start date is always a
            // real calendar day.
            cal.add(Calendar.DATE, -30);
            Date todate = cal.getTime();
            fromDate = sdf.format(todate);

        }catch (Exception e){

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The filter item comes from the menu inflated in onCreateOptionsMenu.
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
     * Builds a new bottom sheet on each call from a filter layout shared with other lists. It
     * hides that layout's top-count and income-type controls and pre-fills the current dates.
     * Until Filter is pressed, the picked dates live only in the sheet's labels.
     */
    void showFilterDialog(){
        BottomSheetDialog dialog=new BottomSheetDialog(this);
        View view=getLayoutInflater().inflate(R.layout.dialog_income_list_filter,null);
        TextView startDateTv=view.findViewById(R.id.startDate),endDateTv=view.findViewById(R.id.endDate)
                ,topCountFilter=view.findViewById(R.id.topCountFilter);

        View topCountFilterView=view.findViewById(R.id.topCountFilterView);
        TextView incomeType=view.findViewById(R.id.incomeType);

        topCountFilterView.setVisibility(View.GONE);
        incomeType.setVisibility(View.GONE);

        startDateTv.setText(fromDate);
        endDateTv.setText(toDate);
        Button filter=view.findViewById(R.id.filter);


        startDateTv.setOnClickListener(v -> {
            DatePickerFragment newFragment = new DatePickerFragment(TravelFundLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int dateIntegervalue, CharSequence givenDateString, String... ref_date) {
                    // A day after today is ignored silently, and the label keeps its previous
                    // text.
                    if(dateIntegervalue<=todayDate)
                        startDateTv.setText(date);
                }
            });
            // The label's current text is passed as the fragment tag.
            newFragment.show(getSupportFragmentManager(),startDateTv.getText().toString());
        });

        endDateTv.setOnClickListener(v -> {
            DatePickerFragment newFragment = new DatePickerFragment(TravelFundLedgerActivity.this, new DateInterface() {
                @Override
                public void date(String date, int dateIntegervalue, CharSequence givenDateString, String... ref_date) {
                    if(dateIntegervalue<=todayDate)
                        endDateTv.setText(date);
                }
            });
            newFragment.show(getSupportFragmentManager(),endDateTv.getText().toString());
        });

        // The range is committed and fetched only here. Closing the sheet any other way leaves
        // fromDate and toDate unchanged.
        filter.setOnClickListener((v)->{
            dialog.dismiss();
            fromDate=startDateTv.getText().toString();
            toDate=endDateTv.getText().toString();
            GetTravelFundReport();
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Loads a banner into adContainer. The resume, pause and destroy callbacks below forward the
     * lifecycle to it, so this must run in onCreate before those callbacks fire.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer=(RelativeLayout)findViewById(R.id.adContainer);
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
     * Requests the report for the current fromDate/toDate, unless a VPN is detected. The result is
     * handled asynchronously in the callbacks below.
     */
    void GetTravelFundReport() {
        try {

            // While a VPN is connected, no request is sent and the loader is not shown; only the
            // VPN dialog appears.
            if (new Utility().isVpnConnected(TravelFundLedgerActivity.this))
                mCustomTopupDialogBox.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins the native key, device id, user id and session id with
                // no-break spaces. The stored password and the two date strings follow as separate
                // arguments.
                Call<AllLedgerResponse> call = apiService.GetTravelFundReport(new NativeUtil().stringKey() + "\u00a0" + mAppPreferences.get(getString(R.string.deviceId))+ "\u00a0" +userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), fromDate, toDate);
                // enqueue returns at once, and Retrofit on Android delivers the callbacks on the
                // main thread, so they may touch views directly.
                call.enqueue(new Callback<AllLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AllLedgerResponse> call, Response<AllLedgerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    AllLedgerResponse mIncomeReport = response.body();
                                    // The loader is dismissed before the status is checked, so it
                                    // closes for both success and rejection.
                                    loader.dismiss();

                                    // Only a status string equal to "1", ignoring case, counts as
                                    // success. Any other value goes to the error branch.
                                    if (mIncomeReport.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // The list is cleared before it is filled, so a repeated
                                        // fetch replaces the old rows rather than appending to
                                        // them.
                                        mDownlineReports.clear();
                                        adapter.notifyDataSetChanged();
                                        creditedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mIncomeReport.getTotalcredit() ));
                                        debitedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mIncomeReport.getTotaldebit()) );
                                        // Net is credit minus debit. Each total is formatted,
                                        // parsed back to a double, subtracted, and formatted
                                        // again. For example, credits of 150.5 and debits of 40
                                        // give 110.5 before the final formatting.
                                        netAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount((Double.parseDouble(new Utility().formatedAmount(mIncomeReport.getTotalcredit())) - Double.parseDouble(new Utility().formatedAmount(mIncomeReport.getTotaldebit())))+""));

                                        if (mIncomeReport.getLedgertransactionReport() != null && mIncomeReport.getLedgertransactionReport().size() > 0) {
                                            mDownlineReports.addAll(mIncomeReport.getLedgertransactionReport());
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            // The list was cleared just above, so in this branch
                                            // it is always empty, and the no-data view always
                                            // shows along with the server's message.
                                            if (mDownlineReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomTopupDialogBox.showOneBtnDialog("Error!", mIncomeReport.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // When the status is not "1", any rows from an earlier
                                        // fetch stay on screen. The empty view appears only if
                                        // there were none.
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomTopupDialogBox.showOneBtnDialog("Error!", mIncomeReport.getMessage(), "Ok", true);
                                    }

                                } else {
                                    // An empty body still dismisses the loader and shows the
                                    // generic error text.
                                    loader.dismiss();
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomTopupDialogBox.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception thrown while reading the body lands here,
                                // including one from parsing the totals.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mDownlineReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomTopupDialogBox.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AllLedgerResponse> call, Throwable t) {
                        try {
                            // Every failure sets the no-data state first. The hostname case below
                            // may swap it for the network view.
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }

                            loader.dismiss();
                            // A failure with a null or empty message falls back to the generic
                            // error text.
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                mCustomTopupDialogBox.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else {
                                // A failed hostname lookup is treated as having no connection. It
                                // shows the network-error view instead of the no-data view and
                                // uses the internet error message.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomTopupDialogBox.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);

                                } else {
                                    mCustomTopupDialogBox.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            }
                        } catch (IllegalStateException e) {
                            mCustomTopupDialogBox.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This catches exceptions thrown while building or enqueuing the request, not errors
            // from the asynchronous response.
            loader.dismiss();
            if (mDownlineReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomTopupDialogBox.showOneBtnDialog("Error!", e.getMessage(),"Ok", true);
        }
    }

}
