/*
 * Shows a two-column grid of joining-kit products fetched for the plan id passed in the launching
 * intent, with a search box that filters the grid and a banner ad. onCreate sets up the toolbar,
 * banner, helpers and views, wires the retry button, clear icon and search watcher, then calls
 * getProductApi once. getProductApi sends no request while a VPN is detected. Otherwise it sends
 * one request, and its callback either appends results to mProductLists and refreshes the adapter
 * or picks between the no-data and network-error views plus an error dialog. The banner helper is
 * created in onCreate, and onResume, onPause and onDestroy forward to it afterwards.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.JoinigKit;
import com.melvevia.moneyfy.Api.Response.JoinigKitResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.MyTeam.Adapter.JoiningKitAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoiningKitActivity extends AppCompatActivity {

    CustomLoader loader;
    ImageView clearIcon;
    EditText searchEt;
    AppPreferences mAppPreferences;
    private String userId;
    /**
     * Rows received from the server, passed to the adapter in onCreate; each failure path checks
     * its size, so the empty or network view replaces the grid only while nothing has been loaded
     * yet.
     */
    ArrayList<JoinigKit> mProductLists = new ArrayList<>();
    RecyclerView mRecyclerView;
    JoiningKitAdapter mAdapter;
    /**
     * noDataView and noNetworkView are toggled as a pair so that at most one of them is visible
     * after any branch that touches them.
     */
    View noDataView, noNetworkView, retryBtn;
    CustomAlertDialog mCustomAlertDialog;
    BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joining_kit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar below, otherwise there is no
        // action bar to enable the up arrow on.
        setSupportActionBar(toolbar);
        setTitle("Joining Kit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after setContentView because setBanner looks up adContainer in the inflated layout.
        setBanner();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here and reused as the third part of the auth string on every request,
        // including retries.
        userId = mAppPreferences.get(getString(R.string.user_id));

        clearIcon = findViewById(R.id.clearIcon);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        searchEt = findViewById(R.id.searchEt);

        mAdapter = new JoiningKitAdapter(this, mProductLists);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Span count 2 lays the products out two per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Retry reissues the same request; any rows it returns are appended to those already in
        // mProductLists.
        retryBtn.setOnClickListener(v -> getProductApi());
        // Setting empty text fires onTextChanged with length 0, which hides this icon and clears
        // the filter in one step.
        clearIcon.setOnClickListener(v -> searchEt.setText(""));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "k" shows the clear icon, and deleting back to an empty box
                // hides it again.
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
                // Each keystroke passes the full current text to the adapter's filter, so the grid
                // narrows as the query grows.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getProductApi();
    }

    /**
     * Loads the product list for the intent's plan id and updates the grid, the placeholder views
     * and dialogs from the result; called from onCreate and from the retry button.
     */
    void getProductApi() {
        try {
            // With a VPN active, only the VPN dialog is shown: the loader never appears and no
            // request is made.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is dismissed inside the callback and catch branches below.
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // The auth parts are joined with a non-breaking space
                String ss = String.valueOf((char) 160);
                // The first argument joins four parts with the separator: native key, device id,
                // user id and session id; the stored password and the "PLAN_ID" extra go as
                // separate arguments, and getStringExtra yields null when that extra is absent.
                final Call<JoinigKitResponse> call = apiService.getProductListwithpackage(new NativeUtil().stringKey() +
                        ss + mAppPreferences.get(getString(R.string.deviceId)) +
                        ss + userId + ss + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), getIntent().getStringExtra("PLAN_ID"));
                // Retrofit on Android delivers these callbacks on the main thread, so they update
                // views directly.
                call.enqueue(new Callback<JoinigKitResponse>() {
                    @Override
                    public void onResponse(Call<JoinigKitResponse> call, Response<JoinigKitResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    JoinigKitResponse jointKitResponse = response.body();
                                    loader.dismiss();
                                    // A status of 1 is treated as success; any other value shows
                                    // the server's message in a dialog.
                                    if (jointKitResponse.getRESPONSESTATUS() == 1) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // An empty or missing list keeps any rows already shown
                                        // and shows the no-data view only if nothing was loaded
                                        // before.
                                        if (jointKitResponse.getJoinigKit() != null && jointKitResponse.getJoinigKit().size() > 0) {
                                            mProductLists.addAll(jointKitResponse.getJoinigKit());
                                            // The adapter is refreshed only after new rows have
                                            // been appended.
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            if (mProductLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (mProductLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", jointKitResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    if (mProductLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                if (mProductLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JoinigKitResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // Failures are sorted by message text, since Throwable carries no
                            // category here.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // This text marks a host-name lookup failure, treated as no
                                // connectivity, so the network view rather than the no-data view
                                // is shown.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mProductLists.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mProductLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mProductLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            if (mProductLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            if (mProductLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        // The second argument is passed as null.
        mBannerUtils.NormalBanner(adContainer,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed after the activity itself, and paused below before the activity.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy tears down the activity.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
