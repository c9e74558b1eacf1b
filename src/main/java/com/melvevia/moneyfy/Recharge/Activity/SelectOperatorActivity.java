/*
 * Shows a searchable grid of operators for one service category and opens the payment screen for
 * the chosen operator. The category comes from the launching intent's "Type" extra. On the first
 * resume, the operator list is read from a JSON copy cached in AppPreferences; when there is no
 * cached copy it is fetched from the server, and a successful fetch is cached. setListData picks
 * the sub-list for the category and builds the adapter, which the search box then filters. Banner
 * ads are created in onCreate and follow the activity's resume, pause and destroy callbacks.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.OperatorListAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectOperatorActivity extends AppCompatActivity {

    /**
     * Progress overlay shown while the operator request runs; each response, failure and exception
     * path dismisses it.
     */
    CustomLoader loader;
    private AppPreferences mAppPreferences;
    /**
     * Both are set in onResume before any list is built or request is sent. type picks the
     * operator sub-list and the next screen, and userId is part of the request key.
     */
    private String userId,type;
    RecyclerView recyclerView;
    /**
     * noDataView and noNetworkView are switched as a pair, so at most one of them is visible after
     * a request finishes.
     */
    View noDataView, noNetworkView, searchView,retryBtn;
    RelativeLayout adContainer;
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * Stays null until setListData finds a non-empty list for the category, so searching before
     * then filters nothing.
     */
    OperatorListAdapter mOperatorListAdapter;
    EditText searchEt;
    ImageView clearBtn;
    /**
     * Set on the first onResume so the list is loaded once per activity instance, not again each
     * time the user returns from the next screen.
     */
    private boolean isScreenOpen;
    /**
     * Created in setBanner from onCreate, so it is non-null in every later lifecycle callback that
     * uses it.
     */
    private BannerUtils mBannerUtils;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The screen title comes from the launching intent's "Title" extra.
        setTitle(getIntent().getStringExtra("Title"));
        // The action bar exists here because the toolbar was just installed; the up arrow is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(SelectOperatorActivity.this, R.style.TransparentTheme);
        mAppPreferences = new AppPreferences(SelectOperatorActivity.this);
        mCustomAlertDialog = new CustomAlertDialog(SelectOperatorActivity.this);
        recyclerView = findViewById(R.id.recyclerView);
        adContainer = findViewById(R.id.adContainer);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        searchView = findViewById(R.id.searchView);
        searchEt = findViewById(R.id.searchEt);
        clearBtn = findViewById(R.id.clearBtn);
        ((TextView)findViewById(R.id.errorMsg)).setText("You don't have any operator.");
        retryBtn = findViewById(R.id.retryBtn);

        // Clearing the text fires afterTextChanged, which hides this button and filters with an
        // empty query.
        clearBtn.setOnClickListener(v -> searchEt.setText(""));

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button is visible only while the search box holds text.
                if (s.length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
                // The adapter only exists once an operator list has been shown
                if (mOperatorListAdapter != null) {
                    mOperatorListAdapter.getFilter().filter(s);
                }
            }
        });
        // The banner must be created here, because onResume, onPause and onDestroy call it without
        // a null check.
        setBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isScreenOpen) {
            isScreenOpen = true;
            // type and userId are read before either the cache path or the request path needs
            // them.
            type=getIntent().getStringExtra("Type");
            userId = mAppPreferences.get(getString(R.string.user_id));
            // A cached list from an earlier successful fetch is preferred; a missing or empty
            // entry sends a request instead.
            if (mAppPreferences.get(getString(R.string.operator_list_data)) != null && !mAppPreferences.get(getString(R.string.operator_list_data)).isEmpty()) {
                OperatorListResponse response = new Gson().fromJson(mAppPreferences.get(getString(R.string.operator_list_data)), OperatorListResponse.class);
                // If parsing yields no object, the list is fetched from the server instead.
                if (response != null) {
                    setListData(response);
                } else {
                    getOperatorListApi();
                }
            } else {
                getOperatorListApi();
                // Retry repeats the same request after a no-data or network error.
                retryBtn.setOnClickListener(v -> getOperatorListApi());
            }
        }
        // Runs on every resume, unlike the one-time loading above.
        mBannerUtils.onResume();
    }

    /**
     * The first branch whose list is non-null and non-empty and whose label equals type (ignoring
     * case) wins; otherwise the no-data view is shown. Prepaid, Postpaid, Landline, DTH and
     * Broadband use a 3-column grid with the small item layout. For example, type "dth" with a
     * non-empty DTH list gives three columns. Type "Water" with an empty water list skips every
     * branch and ends at the no-data view.
     */
    void setListData(OperatorListResponse response) {
        if (response != null) {
            if (response.getPrepaidOperator() != null && response.getPrepaidOperator().size() > 0 && type.equalsIgnoreCase("Prepaid")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 3));
                mOperatorListAdapter = new OperatorListAdapter(response.getPrepaidOperator(), SelectOperatorActivity.this, R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getPostpaidOperator() != null && response.getPostpaidOperator().size() > 0 && type.equalsIgnoreCase("Postpaid")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 3));
                mOperatorListAdapter = new OperatorListAdapter(response.getPostpaidOperator(), SelectOperatorActivity.this, R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getLandlineOperator() != null && response.getLandlineOperator().size() > 0 && type.equalsIgnoreCase("Landline")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 3));
                mOperatorListAdapter = new OperatorListAdapter(response.getLandlineOperator(), SelectOperatorActivity.this, R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getDthOperator() != null && response.getDthOperator().size() > 0 && type.equalsIgnoreCase("DTH")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 3));
                mOperatorListAdapter = new OperatorListAdapter(response.getDthOperator(), SelectOperatorActivity.this, R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getBroadbandOperator() != null && response.getBroadbandOperator().size() > 0 && type.equalsIgnoreCase("Broadband")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 3));
                mOperatorListAdapter = new OperatorListAdapter(response.getBroadbandOperator(), SelectOperatorActivity.this, R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getElectricityOperator() != null && response.getElectricityOperator().size() > 0 && type.equalsIgnoreCase("Electricity")) {
                // From this category on, each branch uses two columns and the large item layout.
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getElectricityOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getLPGGasOperator() != null && response.getLPGGasOperator().size() > 0 && type.equalsIgnoreCase("LPG Gas")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getLPGGasOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getWaterOperator() != null && response.getWaterOperator().size() > 0 && type.equalsIgnoreCase("Water")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getWaterOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getGasOperator() != null && response.getGasOperator().size() > 0 && type.equalsIgnoreCase("Piped Gas")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getGasOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getLoanRepaymentOperator() != null && response.getLoanRepaymentOperator().size() > 0 && type.equalsIgnoreCase("Loan Repayment")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getLoanRepaymentOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getLifeInsurancePremiumOperator() != null && response.getLifeInsurancePremiumOperator().size() > 0 && type.equalsIgnoreCase("Life Insurance Premium")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getLifeInsurancePremiumOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getHealthInsuranceOperator() != null && response.getHealthInsuranceOperator().size() > 0 && type.equalsIgnoreCase("Health Insurance")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getHealthInsuranceOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getFASTagOperator() != null && response.getFASTagOperator().size() > 0 && type.equalsIgnoreCase("FASTag")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getFASTagOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getCableTVOperator() != null && response.getCableTVOperator().size() > 0 && type.equalsIgnoreCase("Cable TV")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getCableTVOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getMunicipalTaxesOperator() != null && response.getMunicipalTaxesOperator().size() > 0 && type.equalsIgnoreCase("Municipal Taxes")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getMunicipalTaxesOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getEducationFeesOperator() != null && response.getEducationFeesOperator().size() > 0 && type.equalsIgnoreCase("Education Fees")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getEducationFeesOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else if (response.getHousingSocietyOperator() != null && response.getHousingSocietyOperator().size() > 0 && type.equalsIgnoreCase("Housing Society")) {
                recyclerView.setLayoutManager(new GridLayoutManager(SelectOperatorActivity.this, 2));
                mOperatorListAdapter = new OperatorListAdapter(response.getHousingSocietyOperator(), SelectOperatorActivity.this, R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);
            } else {
                // Reached for an unknown type, or when the list for the chosen type is missing or
                // empty. No adapter is built in this case.
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            // A null response is replaced by a fresh server fetch.
            getOperatorListApi();
        }
    }

    /**
     * When a VPN is active, only the VPN dialog is shown and no request is sent. Otherwise the
     * request runs asynchronously. On status "1" the response is cached as JSON under
     * operator_list_data and handed to setListData. Every other outcome shows the no-data or
     * no-network view with an error dialog.
     */
    void getOperatorListApi() {
        try {
            if(new Utility().isVpnConnected(SelectOperatorActivity.this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // The key joins a NativeUtil value, the device id, userId and the session id in
                // that order, separated by no-break spaces.
                epi.getOperator(new NativeUtil().stringKey() + "\u00A0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00A0" + userId + "\u00A0" + mAppPreferences.get(getString(R.string.session_id))).enqueue(new Callback<OperatorListResponse>() {
                    @Override
                    public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    OperatorListResponse response1 = response.body();
                                    loader.dismiss();
                                    // Both status views are hidden first, so an earlier error view
                                    // does not stay on screen over a new list.
                                    noDataView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);
                                    // Only a status of "1" counts as success; any other status
                                    // shows the server's message in the error dialog.
                                    if (response1 != null && response1.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // The cache is written before display, so the next visit
                                        // to this screen skips the network.
                                        mAppPreferences.set(getString(R.string.operator_list_data), new Gson().toJson(response1));
                                        setListData(response1);
                                    } else {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage(), "Ok", true);
                                    }
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception raised while handling the body is shown with its own
                            // message, and the no-data view is shown.
                            noDataView.setVisibility(View.VISIBLE);
                            noNetworkView.setVisibility(View.GONE);
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failed hostname lookup is treated as lost connectivity and
                                // gets the network view and internet message; any other failure
                                // text is shown as it is.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    noDataView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                // With no failure text, the generic error string is used.
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            // Only IllegalStateException is caught while reporting the failure.
                            noDataView.setVisibility(View.VISIBLE);
                            noNetworkView.setVisibility(View.GONE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Catches exceptions raised while building or enqueuing the request, before any
            // callback can run.
            loader.dismiss();
            noDataView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the next screen for the given operator, passing it under "Operator" and the category
     * under "Type". Prepaid, Postpaid and DTH go to RechargeActivity. Every other type, including
     * Landline and Broadband, goes to BillPaymentActivity. setFlags leaves
     * FLAG_ACTIVITY_SINGLE_TOP as the only flag on the intent.
     */
    public void ItemClick(OperatorObject operator) {
        if (type.equalsIgnoreCase("Prepaid")) {
            startActivity(new Intent(SelectOperatorActivity.this, RechargeActivity.class).putExtra("Operator", operator).putExtra("Type", type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (type.equalsIgnoreCase("Postpaid")) {
            startActivity(new Intent(SelectOperatorActivity.this, RechargeActivity.class).putExtra("Operator", operator).putExtra("Type", type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (type.equalsIgnoreCase("DTH")) {
            startActivity(new Intent(SelectOperatorActivity.this, RechargeActivity.class).putExtra("Operator", operator).putExtra("Type", type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else{
            startActivity(new Intent(SelectOperatorActivity.this, BillPaymentActivity.class).putExtra("Operator", operator).putExtra("Type", type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /**
     * Attaches a normal banner to adContainer with no listener.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, and onDestroy likewise releases it before the
        // activity is torn down.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }


}
