/*
 * Shows the signed-in user's E-Pin ledger for a date range: credited, debited and net totals plus
 * a list of transactions. onCreate binds the views, starts the banner, sets a default range of the
 * last 30 days, builds the adapter on mDownlineReports and then fetches at once. The filter sheet
 * edits fromDate and toDate, keeping any picked day on or before todayDate, and fetches again, as
 * the retry button does. Each fetch clears and refills the shared list on success. On failure it
 * shows either the no-data view or the network-error view, and only when nothing is already
 * listed.
 */
package com.melvevia.moneyfy.EPinManagement.Activity;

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

public class EPinLedgerActivity extends AppCompatActivity {
    TextView creditedAmount, debitedAmount, netAmount;
    private String userId;
    View noNetworkView, noDataView;
    CustomLoader loader;
    private RecyclerView recyclerView;
    AllLedgerAdapter adapter;
    AppPreferences mAppPreferences;
    /**
     * The same list is handed to the adapter, so the fetch changes rows by clearing and refilling
     * it and then calling notifyDataSetChanged. Its size also decides whether an error switches on
     * an empty-state view: rows that are already shown stay on screen.
     */
    ArrayList<AllLedgerTransactionReport> mDownlineReports = new ArrayList<>();
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Today as a yyyyMMdd integer, so a later day is always a larger number and picked dates can
     * be compared with a plain <=.
     */
    int todayDate;
    /**
     * Range sent to the API as display strings in "dd MMM yyyy" form; they stay empty unless
     * initialisingDate succeeds.
     */
    String fromDate = "", toDate = "";
    View retryBtn;
    private BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_ledger);
        findViews();
        // The banner must be created here because onResume, onPause and onDestroy call
        // mBannerUtils without a null check.
        setBanner();
        // The dates must be set before the first fetch below, or the request goes out with empty
        // range strings.
        initialisingDate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is read before the fetch because it is one part of the credential string the
        // fetch builds.
        userId = mAppPreferences.get(getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllLedgerAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        retryBtn.setOnClickListener(view -> getEPinRequestListApi());
        getEPinRequestListApi();

    }

    private void findViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("E-Pin Ledger Report");
        // setSupportActionBar on the line above is what makes getSupportActionBar() return the
        // toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // The shared no-data layout gets a message specific to this screen.
        errorMsg.setText("You don't have any E-Pin transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }

    private void initialisingDate() {
        // If any step throws, the exception is swallowed and fromDate and toDate keep their empty
        // defaults.
        try {
            Date c = new Date();
            // Locale.ENGLISH keeps the month abbreviations the same whatever the device language
            // is; the yyyyMMdd pattern below has only digits.
            String formattedDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c);
            toDate = formattedDate;
            String todayDateString = new SimpleDateFormat("yyyyMMdd").format(c);
            todayDate = Integer.parseInt(todayDateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(c);
            // Going back 30 days from today lets Calendar roll the month and year, so the default
            // range can cross a month or year boundary.
            cal.add(Calendar.DATE,-30);//Number of days
            Date endDate = cal.getTime();
            String startDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(endDate);
            fromDate = startDate;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    void showFilterDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialog = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        TextView startDate = dialog.findViewById(R.id.startDate);
        TextView endDate = dialog.findViewById(R.id.endDate);
        TextView topCountFilter = dialog.findViewById(R.id.topCountFilter);
        // The filter layout is shared with another screen, so its top-count and income-type
        // controls are hidden here.
        dialog.findViewById(R.id.topCountFilterView).setVisibility(View.GONE);
        TextView incomeType = dialog.findViewById(R.id.incomeType);
        incomeType.setVisibility(View.GONE);
        // The sheet opens on the range currently in use.
        startDate.setText(fromDate);
        endDate.setText(toDate);
        Button filter = dialog.findViewById(R.id.filter);
        startDate.setOnClickListener(v -> {
            DatePickerFragment dialogFragment = new DatePickerFragment(this, (date, intDate, view, tag) -> {
                // A picked day after today is ignored without notice; the label keeps its previous
                // value.
                if (intDate <= todayDate) {
                    startDate.setText(date);
                }
            });

            // The label's current text is passed as the fragment tag.
            dialogFragment.show(getSupportFragmentManager(), startDate.getText().toString());
        });
        endDate.setOnClickListener(v -> {

            DatePickerFragment dialogFragment = new DatePickerFragment(this, (date, intDate, view, tag) -> {
                if (intDate <= todayDate) {
                    endDate.setText(date);
                }
            });

            dialogFragment.show(getSupportFragmentManager(), endDate.getText().toString());
        });
        // fromDate and toDate change only when Filter is tapped; closing the sheet any other way
        // leaves the range as it was.
        filter.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();
            getEPinRequestListApi();
        });

        bottomSheetDialog.setContentView(dialog);
        bottomSheetDialog.show();

    }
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
    void getEPinRequestListApi() {
        try {
            // While a VPN is connected, only a dialog is shown: no loader appears and no request
            // is made.
            boolean vpnStatus=new Utility().isVpnConnected(this);
            if (vpnStatus){
                mCustomAlertDialog.showVpnEnableDialog();
            }
            else{
            loader.show();
            EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
            // Character 160 is the non-breaking space, used to join the key, device id, user id
            // and session id into one header value.
            String space = String.valueOf((char) 160);
            String encryptedResponse = new NativeUtil().stringKey() + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id));
            String authString = mAppPreferences.get(getString(R.string.user_password));
            Call<AllLedgerResponse> call = apiInterface.GetEpinLedgerReport(encryptedResponse, authString,fromDate,toDate);
            // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks
            // on the main thread, so they can touch views directly.
            call.enqueue(new Callback<AllLedgerResponse>() {
                @Override
                public void onResponse(Call<AllLedgerResponse> call, Response<AllLedgerResponse> response) {

                    if (response != null) {
                        try {

                            if (response.body() != null) {
                                AllLedgerResponse fundReceived = response.body();
                                // The loader is dismissed as soon as a body arrives, before any
                                // parsing can throw.
                                loader.dismiss();
                                // Status "1", compared without regard to case, is the only value
                                // treated as success.
                                if (fundReceived.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                    noDataView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);
                                    // The list is cleared before the totals are set, so rows from
                                    // an earlier range disappear even when the new range has none.
                                    mDownlineReports.clear();
                                    adapter.notifyDataSetChanged();
                                    creditedAmount.setText(getString(R.string.rupees)+" "+new Utility().formatedAmount(fundReceived.getTotalcredit()));
                                    debitedAmount.setText(getString(R.string.rupees)+" "+new Utility().formatedAmount(fundReceived.getTotaldebit()));
                                    // Net equals credit minus debit. Each formatted total is
                                    // parsed back to a double, subtracted and then formatted
                                    // again; for credit 500 and debit 200 the value formatted is
                                    // 300.0.
                                    netAmount.setText(getString(R.string.rupees)+" "+new Utility().formatedAmount(""+(Double.parseDouble(new Utility().formatedAmount(fundReceived.getTotalcredit())) - Double.parseDouble(new Utility().formatedAmount(fundReceived.getTotaldebit())))));
                                    // The list was cleared above, so the size check that follows
                                    // always passes here, and an empty result always shows the
                                    // no-data view along with the server's message.
                                    if (fundReceived.getLedgertransactionReport() == null || fundReceived.getLedgertransactionReport().size() <= 0) {
                                        if (mDownlineReports.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", fundReceived.getMessage(), "Ok", true);

                                    } else {
                                        mDownlineReports.addAll(fundReceived.getLedgertransactionReport());
                                        adapter.notifyDataSetChanged();

                                    }


                                } else {
                                    // In this branch the list is not cleared, so rows from the
                                    // previous range stay visible when a new request fails.
                                    if (mDownlineReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", fundReceived.getMessage(), "Ok", true);

                                }


                            } else {
                                // A null body, as with a non-2xx HTTP reply, is reported with the
                                // generic error text.
                                loader.dismiss();
                                if (mDownlineReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }

                        } catch (Exception e) {
                            // Catches any failure while handling the body, such as a
                            // NumberFormatException from the net-amount parse.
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
                        // The no-data view is the default; it is swapped for the network-error
                        // view below only when the message shows that the host name could not be
                        // resolved.
                        if (mDownlineReports.size() == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                            noNetworkView.setVisibility(View.GONE);
                        }
                        loader.dismiss();
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            // This text comes from a failed DNS lookup, which usually means the
                            // device is offline.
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
                        // An IllegalStateException thrown while showing the views or dialogs above
                        // is reported through a second dialog.
                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);

                    }
                }
            });
            }
        } catch (Exception e) {
            // Catches exceptions thrown while the request is built, before enqueue; the loader may
            // not have been shown yet when this runs.
            loader.dismiss();
            if (mDownlineReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
}
