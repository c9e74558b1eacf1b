/*
 * Shows the signed-in user's E-Pin request report for a date range and lets the user change that
 * range from a bottom-sheet filter. The range starts as the last 30 days up to today. onCreate
 * sets up the views, banner, dates, loader, dialog, preferences and a list adapter over the shared
 * mDownlineReports list, then starts the first load. getEPinRequestListApi is the only loader; it
 * runs at start, from the retry button and from the filter's apply button, and it reads fromDate
 * and toDate when called. The response callbacks refill the shared list in place and switch
 * between the empty view and the network-error view.
 */
package com.melvevia.moneyfy.EPinManagement.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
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

public class EPinRequestActivity extends AppCompatActivity {

    RelativeLayout adContainer;
    MyEPinRequestAdapter adapter;
    private RecyclerView recyclerView;

    View noDataView,noNetworkView,retryBtn;

    /**
     * The adapter is built over this exact list instance. Loads therefore clear and refill it in
     * place, because assigning a new list to the field would leave the adapter showing the old
     * one.
     */
    ArrayList<EPinRequestReport> mDownlineReports = new ArrayList<>();

    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;

    /**
     * Today's date as a yyyyMMdd integer. The digits run year, month, day, so a later day is
     * always a larger number, which lets the date pickers compare dates with a plain <=. It stays
     * 0 if initialisingDate fails.
     */
    int todayDate;
    /**
     * Both are "dd MMM yyyy" strings in English. They are shown in the filter and sent unchanged
     * to the report API. They stay empty if initialisingDate throws.
     */
    String fromDate = "",toDate = "";
    private String userId;
    AppPreferences mAppPreferences;
    private BannerUtils mBannerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_request);

        findViews();
        setBanner();
        initialisingDate();

        // The loader and dialog must exist before the first getEPinRequestListApi call below,
        // because every path of that method uses them, including its catch block.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);

        mAppPreferences = new AppPreferences(this);
        // Read once here, before the first request, and reused for every later reload.
        userId = mAppPreferences.get(getString(R.string.user_id));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyEPinRequestAdapter(this,mDownlineReports);
        recyclerView.setAdapter(adapter);

        // Retry sends the same request again with whatever date range is current.
        retryBtn.setOnClickListener(view -> getEPinRequestListApi());
        getEPinRequestListApi();
    }

    private void findViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("E-Pin Request Report");
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any E-Pin transactions.");

        retryBtn = findViewById(R.id.retryBtn);
    }

    /**
     * Sets toDate to today and fromDate to 30 days earlier. todayDate uses the same moment, so the
     * range and the picker limit agree. Any exception is swallowed, which leaves the fields at
     * their initial values.
     */
    private void initialisingDate() {
        try{
            Date c = new Date();
            toDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c);
            // This pattern has no explicit locale, but the output is digits only, so
            // Integer.parseInt can read it.
            todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(c));

            Calendar cal = Calendar.getInstance();
            cal.setTime(c);
            // Calendar.add moves across month and year boundaries, so fromDate can fall in an
            // earlier month or year than toDate.
            cal.add(Calendar.DATE, -30);
            Date thirdDate = cal.getTime();
            fromDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(thirdDate);

        }catch (Exception ignore){}

    }


    /**
     * The home arrow acts like back, and the filter item opens the range dialog. Other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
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
     * The dialog reuses a shared filter layout and hides its top-count and type controls. The
     * pickers change only the dialog's labels. fromDate and toDate change only when Filter is
     * pressed, so closing the sheet any other way keeps the old range and does not reload.
     */
    void showFilterDialog(){
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams") View bView = getLayoutInflater().inflate(R.layout.dialog_income_list_filter,null);

        TextView startDateTv = bView.findViewById(R.id.startDate);
        TextView endDateTv = bView.findViewById(R.id.endDate);
        TextView topCountTv = bView.findViewById(R.id.topCountFilter);
        View view = bView.findViewById(R.id.topCountFilterView);
        view.setVisibility(View.GONE);
        TextView typeTv = bView.findViewById(R.id.incomeType);
        typeTv.setVisibility(View.GONE);

        startDateTv.setText(fromDate);
        endDateTv.setText(toDate);
        Button filterBtn = bView.findViewById(R.id.filter);

        startDateTv.setOnClickListener(view1 -> {
            DatePickerFragment newFragment = new DatePickerFragment(this, new DateInterface() {
                @Override
                public void date(String convertedDate, int date, CharSequence day, String... var) {
                    // The picker returns an int date, which is compared with todayDate. When it is
                    // larger, the label keeps its previous text, so a start date after today is
                    // never taken.
                    if(date <= todayDate){
                        startDateTv.setText(convertedDate);
                    }
                }
            });
            // The label's current text is passed as the fragment tag.
            newFragment.show(getSupportFragmentManager(), startDateTv.getText().toString());
        });

        endDateTv.setOnClickListener(v -> {
            DatePickerFragment newFragment = new DatePickerFragment(this, new DateInterface() {
                @Override
                public void date(String convertedDate, int date, CharSequence day, String... var) {
                    // The end date has the same rule as the start date: a value above todayDate is
                    // ignored.
                    if(date <= todayDate){
                        endDateTv.setText(convertedDate);
                    }
                }
            });
            newFragment.show(getSupportFragmentManager(), endDateTv.getText().toString());
        });

        // The sheet is dismissed first. The labels are then copied into the fields before the
        // reload, because getEPinRequestListApi reads the fields and not the labels.
        filterBtn.setOnClickListener(v -> {
            dialog.dismiss();
            fromDate = startDateTv.getText().toString();
            toDate = endDateTv.getText().toString();
            getEPinRequestListApi();
        });

        dialog.setContentView(bView);
        dialog.show();
    }

    /**
     * Must run in onCreate, because onResume, onPause and onDestroy call mBannerUtils and would
     * fail if it were still null.
     */
    void setBanner(){
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer,null);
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
     * When a VPN is detected, only a dialog is shown: no request is made, and the loader and list
     * stay as they are. Otherwise the loader is shown and the request is queued. The outcome is
     * handled in onResponse or onFailure, and each of those paths dismisses the loader.
     */
    void getEPinRequestListApi(){
        try{

            boolean isVpnConnected = new Utility().isVpnConnected(this);
            if(isVpnConnected){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {

                loader.show();

                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);

                // fields of the auth string are separated by a non-breaking space
                Call<EPinRequestReportResponse> call = apiService.EPinRequestReport(new NativeUtil().stringKey()+"\u00a0"+mAppPreferences.get(getString(R.string.deviceId))+"\u00a0"+userId+"\u00a0"+mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),fromDate,toDate);
                call.enqueue(new Callback<EPinRequestReportResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<EPinRequestReportResponse> call, @NonNull Response<EPinRequestReportResponse> response) {
                        if (response != null) {
                            try {

                                if (response.body() != null) {
                                    EPinRequestReportResponse data = response.body();

                                    loader.dismiss();
                                    // Only a status of "1" counts as success. Any other status
                                    // goes to the error branch below, along with the server's
                                    // message.
                                    if (data.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);

                                        if (data.getePinRequestReport() != null && data.getePinRequestReport().size() > 0) {
                                            // New rows replace the list the adapter holds, and
                                            // then the adapter is told to redraw.
                                            mDownlineReports.clear();
                                            mDownlineReports.addAll(data.getePinRequestReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty answer clears rows from an earlier load
                                            // and shows the empty view.
                                            mDownlineReports.clear();
                                            adapter.notifyDataSetChanged();
                                            // The list was cleared just above, so this check
                                            // always passes here, and the empty view always shows
                                            // next to the server's message.
                                            if (mDownlineReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", data.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // For an unsuccessful status, rows from an earlier load
                                        // stay on screen. The empty view appears only if nothing
                                        // had been loaded before.
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", data.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A null body is handled like an unsuccessful status, but with
                                    // a generic message because there is no server text to show.
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Anything thrown while reading the body ends up here, for example
                                // a null status string. The exception message is logged and shown,
                                // and the empty view appears if the list is empty.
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
                    public void onFailure(@NonNull Call<EPinRequestReportResponse> call, Throwable t) {
                        try {
                            if (mDownlineReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();

                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {

                                // This text is what a failed DNS lookup reports, which is taken as
                                // having no connection.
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
        }catch (Exception e){
            // Covers failures raised before or during queuing, such as building the client or
            // reading preferences. It dismisses a loader that may not have been shown.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
            if (mDownlineReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }

        }
    }

}
