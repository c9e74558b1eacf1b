/*
 * Shows a money transfer report for the logged-in user in a list, fetched from a Retrofit endpoint
 * for a date range and an optional account number, with a banner ad at the bottom. onCreate sets
 * up views, fills the default range (the last 30 days) and makes the first request. getReportApi
 * builds a session string from stored preferences, sends the request and, in its callbacks, fills
 * the shared list and toggles the empty and network-error views. The filter bottom sheet rewrites
 * the date and account fields and calls getReportApi again, which then replaces the list instead
 * of appending to it.
 */
package com.melvevia.moneyfy.Reports.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.moneyfy.Api.Object.MoneyTransferReport;
import com.melvevia.moneyfy.Api.Response.MoneyTransferReportResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Reports.Adapter.MoneyTransferReportAdapter;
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

public class MoneyTransferReportActivity extends AppCompatActivity {

    AppPreferences mAppPreferences;
    CustomLoader loader;
    boolean isApiCalled;
    CustomAlertDialog mCustomAlertDialog;
    private  String userId;
    View noDataView;
    View noNetworkView;
    View retryBtn;
    MoneyTransferReportAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so rows change only by mutating this list and
     * then calling notifyDataSetChanged; replacing the field would leave the adapter showing the
     * old list.
     */
    ArrayList<MoneyTransferReport> mTotalIncomeLists = new ArrayList<>();
    RecyclerView mRecyclerView;
    long totalListSize;
    View balanceTopView;
    TextView creditedAmount,debitedAmount,netAmount;

    //LOAD MORE
    int visibleItemCount;
    int pastVisiblesItems;
    int pageIndex = 1 ;
    private int totalItemCount;
    private boolean isLoading;
    private int lastVisibleItem;

    //AD
    BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    //FILTER
    private boolean isFilterApply;
    /**
     * The dates are kept in "dd MMM yyyy" form, as shown to the user, and are converted for the
     * request only inside getReportApi; incomeTypeStr is shown in the filter dialog but nothing
     * here ever assigns it.
     */
    private String startDateStr="",endDateStr="",accountNumber="",incomeTypeStr = "";
    /**
     * Today as a yyyyMMdd integer, the upper bound the date pickers accept.
     */
    int todayDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the first getReportApi call, which reads startDateStr and endDateStr.
        initialisingDate();
        setBanner();
        loader = new CustomLoader(this,R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);


        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any transactions.");

        retryBtn = findViewById(R.id.retryBtn);

        balanceTopView = findViewById(R.id.balanceTopView);
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);

        // The adapter gets the same list object the callbacks later fill.
        mAdapter = new MoneyTransferReportAdapter(this,mTotalIncomeLists);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(mAdapter);


        // Retry resends with whatever date range and account number are currently stored, so it
        // repeats the last query.
        retryBtn.setOnClickListener(v -> getReportApi());

        // With the flag false, a successful response is appended to the list rather than replacing
        // it.
        isFilterApply = false;
        getReportApi();

    }




    /**
     * Sets endDateStr to today and startDateStr to 30 days earlier, both as "dd MMM yyyy" with
     * English month names, and stores today as an integer. Any exception is swallowed and leaves
     * the fields as they were.
     */
    private void initialisingDate(){
        try {
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String dateNow = formatter.format(date);
            endDateStr = dateNow;

            // yyyyMMdd packed into an int sorts the same way the calendar does, so a plain integer
            // comparison can tell whether a date is after today.
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMdd");
            String strDate2 = formatter2.format(date);
            todayDate = Integer.parseInt(strDate2);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar rolls across month and year boundaries, so subtracting 30 days from an
            // early day of a month lands in the previous month.
            cal.add(Calendar.DAY_OF_MONTH,-30);

            Date newDate = cal.getTime();
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String newStartDate = dateFormat2.format(newDate);
            startDateStr = newStartDate;
        }catch (Exception e){
        }
    }

    /**
     * Loads the report for the current filter fields. Results arrive asynchronously on the
     * Retrofit callback, so every path that ends the request must dismiss the loader and clear
     * isLoading itself.
     */
    void getReportApi() {
        try {
            Utility utility = new Utility();
            // When a VPN is detected, only a dialog is shown; no request is made and the loader is
            // never shown.
            if (utility.isVpnConnected(this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                loader.show();
                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // fields of the session value are separated by a non-breaking space
                final String space = String.valueOf((char) 160);
                // The session value joins four parts in a fixed order: the native key, the stored
                // device id, the user id and the stored session id.
                final String newSession = new NativeUtil().stringKey() + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space
                        + mAppPreferences.get(getString(R.string.session_id));

                // Spaces in the dates become hyphens, so the displayed "dd MMM yyyy" text is sent
                // as "dd-MMM-yyyy".
                Call call = apiInterface.MoneyTransferReport(newSession,
                        mAppPreferences.get(getString(R.string.user_password)), startDateStr.replaceAll(" ", "-"),
                        endDateStr.replaceAll(" ", "-"), accountNumber);
                call.enqueue(new Callback<MoneyTransferReportResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<MoneyTransferReportResponse> call, @NonNull Response<MoneyTransferReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoading = false;
                                    MoneyTransferReportResponse mResponse = response.body();
                                    loader.dismiss();
                                    // A status of 1 means success; any other status is shown to
                                    // the user together with the server's message.
                                    if (mResponse.getStatus() == 1) {
                                        // Once a filter has been applied, this flag is never set
                                        // back to false, so every later call, retry included,
                                        // replaces the list instead of appending to it.
                                        if (isFilterApply){
                                            mTotalIncomeLists.clear();
                                        }
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);

                                        // A null or empty result adds nothing, and the no-data
                                        // view is shown only when the list is still empty, so rows
                                        // from earlier loads stay visible.
                                        if (mResponse.getMoneyTransferReport() != null && mResponse.getMoneyTransferReport().size() > 0) {
                                            mTotalIncomeLists.addAll(mResponse.getMoneyTransferReport());
                                        }else if(mTotalIncomeLists.size()==0){
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mAdapter.notifyDataSetChanged();

                                    } else {
                                        // Empty-state views are only switched on when there is
                                        // nothing in the list; otherwise the existing rows stay on
                                        // screen behind the error dialog.
                                        if (mTotalIncomeLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A response without a body, such as an HTTP error status,
                                    // takes the same path as a server-side failure, but with a
                                    // generic message.
                                    isLoading = false;
                                    loader.dismiss();
                                    if (mTotalIncomeLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Any exception thrown while reading the body or updating views
                                // ends up here, and the exception's message becomes the dialog
                                // text.
                                isLoading = false;
                                loader.dismiss();
                                if (mTotalIncomeLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MoneyTransferReportResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            isLoading = false;
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // This text appears in the exception message when DNS lookup
                                // fails, so it is taken to mean there is no internet; only this
                                // case shows the network-error view instead of the no-data view.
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
                        }catch (IllegalStateException e){
                            // Catches only IllegalStateException, which may be thrown, for
                            // example, by showing a dialog once the activity is finishing.
                            if (mTotalIncomeLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        }catch (Exception e){
            // Reached when something fails before enqueue, such as building the client or reading
            // preferences.
            loader.dismiss();
            isLoading = false;
            if (mTotalIncomeLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow behaves like Back; the filter item opens the bottom sheet, and any other
        // item is passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated filter menu visible in the toolbar.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Opens a bottom sheet prefilled with the current filter values. Its fields are written back
     * to the activity only when the filter button is pressed; dismissing the sheet another way
     * leaves the stored filter unchanged.
     */
    void showFilterDialog(){
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view= getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDate = view.findViewById(R.id.startDate);
        startDate.setText(startDateStr);
        final TextView endDate = view.findViewById(R.id.endDate);
        endDate.setText(endDateStr);
        TextView topCountFilter = view.findViewById(R.id.topCountFilter);
        final EditText accountnumEt = view.findViewById(R.id.accountnumEt);
        accountnumEt.setText(""+accountNumber);
        // The shared filter layout serves other reports too; here the account-number row is shown
        // and the top-count row is hidden.
        view.findViewById(R.id.accountNumView).setVisibility(View.VISIBLE);
        view.findViewById(R.id.topCountFilterView).setVisibility(View.GONE);
        TextView incomeType = view.findViewById(R.id.incomeType);
        incomeType.setText(incomeTypeStr);

        Button filter = view.findViewById(R.id.filter);

        // The field's current text is passed as the fragment tag when the picker is shown.
        startDate.setOnClickListener(v1 -> {
            DatePickerFragment mDatePickerFragment = new DatePickerFragment(this, new DateInterface() {
                @Override
                public void date(String date, int integerDate, CharSequence date2, String... TAG) {
                    // A picked date is kept only when its integer form does not exceed todayDate;
                    // otherwise the field keeps its previous text.
                    if (integerDate <= todayDate) {
                        startDate.setText(date);
                    }
                }
            });
            mDatePickerFragment.show(getSupportFragmentManager(), startDate.getText().toString());
        });

        endDate.setOnClickListener(v1 -> {
            DatePickerFragment mDatePickerFragment = new DatePickerFragment(this, new DateInterface() {
                @Override
                public void date(String date, int integerDate, CharSequence date2, String... TAG) {
                    if (integerDate <= todayDate) {
                        endDate.setText(date);
                    }
                }
            });
            mDatePickerFragment.show(getSupportFragmentManager(), endDate.getText().toString());
        });

        // The values are copied from the dialog views as they are, with no check that the start
        // date falls before the end date.
        filter.setOnClickListener(v -> {
            dialog.dismiss();
            startDateStr = startDate.getText().toString();
            endDateStr = endDate.getText().toString();
            accountNumber = accountnumEt.getText().toString();

            // Setting isFilterApply makes the response clear the list first, so the new range
            // replaces the old rows.
            pageIndex = 1;
            isFilterApply = true;
            getReportApi();

        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Creates the banner helper that the lifecycle methods below forward to; it must exist before
     * onResume runs.
     */
    void setBanner(){
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner helper is resumed after the activity is, and in onPause and onDestroy it is
        // paused and destroyed before the activity is.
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


}
