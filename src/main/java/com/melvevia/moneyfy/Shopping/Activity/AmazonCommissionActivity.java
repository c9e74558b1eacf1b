/*
 * Shows the signed-in user's Amazon product commission list above a banner ad. onCreate binds the
 * views and banner, reads the user id from preferences, attaches the adapter to the shared
 * mDownlineReports list and sends one request through getDownlineSummaryApi, which the retry
 * button can send again. On success the callback replaces the list contents. On failure it shows
 * the no-data or no-network view only while the list is still empty, so rows from an earlier load
 * stay on screen under an error dialog. The banner follows the screen through onResume, onPause
 * and onDestroy.
 */
package com.melvevia.moneyfy.Shopping.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.AmazonDetail;
import com.melvevia.moneyfy.Api.Response.AmazonResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.AmazonCommissionAdapter;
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

public class AmazonCommissionActivity extends AppCompatActivity {
    View retryBtn, noDataView, noNetworkView;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    private String userId;
    CustomAlertDialog mCustomAlertDialog;

    private RecyclerView recyclerView;
    AmazonCommissionAdapter adapter;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * reassigned; reassigning it would leave the adapter drawing the old list. Its size also
     * serves as the "anything loaded yet" test for the loader and the empty-state views.
     */
    ArrayList<AmazonDetail> mDownlineReports = new ArrayList<>();

    private int pageIndex = 1;
    private long totalListSize;
    private boolean userScrolled;
    private boolean isLoading;

    private AppCompatImageView clearBtn;
    private AppCompatEditText search;
    private RelativeLayout searchBar;
    private ImageView searchIcon;
    private BannerUtils mBannerUtils;
    private RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_commission);
        findViews();
        // setBanner has to run in onCreate because onResume, onPause and onDestroy call
        // mBannerUtils without a null check.
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // The user id is read once here, while device id, session id and password are read from
        // preferences again on every request.
        userId = mAppPreferences.get(getString(R.string.user_id));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is attached before the first request, so the callback only has to notify it
        // after filling the list.
        adapter = new AmazonCommissionAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        getDownlineSummaryApi();
    }

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Amazon Product Commission");
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above;
        // the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchIcon = findViewById(R.id.searchIcon);
        searchBar = findViewById(R.id.searchBar);
        search = findViewById(R.id.search);
        clearBtn = findViewById(R.id.clearBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsgTv = findViewById(R.id.errorMsg);
        // The shared empty-state layout gets this screen's own message.
        errorMsgTv.setText("You don't have any Product Data.");
        retryBtn = findViewById(R.id.retryBtn);
        // Retry sends the same request. New results replace the rows already shown.
        retryBtn.setOnClickListener(view -> getDownlineSummaryApi());
    }

    /**
     * Loads the whole commission list in one call, with no paging. If a VPN is detected, only the
     * VPN dialog is shown and no request is sent.
     */
    void getDownlineSummaryApi() {
        try {
            if (new Utility().isVpnConnected(AmazonCommissionActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                if (mDownlineReports.size() == 0) {
                    // The blocking loader appears only while nothing is listed; a retry with rows
                    // on screen reloads behind them.
                    loader.show();
                }
                EndPointInterface apiService =
                        ApiClient.getClient().create(EndPointInterface.class);
                char c = '\u00A0';
                // The first argument joins the native key, device id, user id and session id, with
                // the no-break space U+00A0 as separator; the stored password goes as the second
                // argument.
                apiService.GetAmazonProductCommissionList(new NativeUtil().stringKey() + c + mAppPreferences.get(getString(R.string.deviceId)) + c + userId + c + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<AmazonResponse>() {
                    @Override
                    public void onResponse(Call<AmazonResponse> call, Response<AmazonResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    AmazonResponse mRes = response.body();
                                    loader.dismiss();
                                    // Status "1", compared ignoring case, marks success; any other
                                    // status is shown as an error with the server's message. A
                                    // null status throws and is handled by the catch below.
                                    if (mRes.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A success with no rows keeps what is already shown: if 5
                                        // rows were listed and a retry returns an empty detail
                                        // list, the 5 rows stay and no empty view appears.
                                        if (mRes.getDetail() != null && mRes.getDetail().size() > 0) {
                                            mDownlineReports.clear();
                                            mDownlineReports.addAll(mRes.getDetail());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            if (mDownlineReports.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (mDownlineReports.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mRes.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    if (mDownlineReports.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception ex) {
                                loader.dismiss();
                                if (mDownlineReports.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AmazonResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // The message text decides which view appears. The platform's
                            // DNS-lookup failure text counts as no internet and shows the
                            // no-network view; any other message shows the no-data view.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mDownlineReports.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mDownlineReports.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mDownlineReports.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            isLoading = false;
                            if (mDownlineReports.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            if (mDownlineReports.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow arrives as android.R.id.home and acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed after super here, and in onPause and onDestroy it is told before
        // super runs.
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
