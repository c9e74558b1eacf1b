/*
 * Shows, as a list, the report that GetsamemobileReport returns; it is fetched once when the
 * screen opens and again from the retry button. getSponseTeamApi builds the same kind of checksum
 * as the ledger screen, enqueues the request and keeps it in mCall. onDestroy cancels that call,
 * and onFailure returns at once for cancelled calls, so no dialog or view change follows a closed
 * screen. Results go into mSameMobileUserReport, the list the adapter holds. Error paths show
 * noDataView, or noNetworkView when the host lookup fails.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.ReportSameMobileUser;
import com.melvevia.moneyfy.Api.Response.SameMobileUserResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.MyTeam.Adapter.SameMobileUserAdapter;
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

public class SameMobileUserActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SameMobileUserAdapter adapter;
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    ArrayList<ReportSameMobileUser> mSameMobileUserReport = new ArrayList<>();
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    View noDataView, noNetworkView, retryBtn;
    AppPreferences mAppPreferences;
    private String userId;
    /**
     * The latest request, kept so onDestroy can cancel it; a retry overwrites it, so only the
     * newest call is cancelled.
     */
    private Call<SameMobileUserResponse> mCall;
    BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_mobile_user);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Same Mobile User");
        // getSupportActionBar returns the toolbar set as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run in onCreate, because onResume calls into mBannerUtils.
        setBanner();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is read once here and reused in each checksum.
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        retryBtn = findViewById(R.id.retryBtn);

        TextView errorMsg = findViewById(R.id.errorMsg);
        // The empty view comes from a shared layout, so this screen sets its own text.
        errorMsg.setText("You don't have any same mobile user.");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SameMobileUserAdapter(this, mSameMobileUserReport);
        recyclerView.setAdapter(adapter);


        // Retry sends the same request again.
        retryBtn.setOnClickListener(view -> {
            getSponseTeamApi();
        });

        getSponseTeamApi();
    }

    /**
     * With a VPN active, only a dialog is shown and nothing is sent. Otherwise the loader is shown
     * before the enqueue and dismissed in the callbacks or in the outer catch.
     */
    void getSponseTeamApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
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


                // Unlike the ledger request, this one has no date range; it sends only the
                // checksum and the stored password.
                Call<SameMobileUserResponse> call =
                        apiService.GetsamemobileReport(checksum,
                                mAppPreferences.get(getString(R.string.user_password)));
                mCall = call;
                call.enqueue(new Callback<SameMobileUserResponse>() {
                    @Override
                    public void onResponse(Call<SameMobileUserResponse> call, Response<SameMobileUserResponse> response) {
                        if (null != response) {
                            try {
                                if (null != response.body()) {
                                    SameMobileUserResponse mSameMobileUserResponse = response.body();
                                    loader.dismiss();
                                    // Status "1" means success; any other value shows the server's
                                    // message.
                                    if (mSameMobileUserResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);

                                        if (mSameMobileUserResponse.getReport() != null && mSameMobileUserResponse.getReport().size() > 0) {
                                            // The list is cleared and refilled only when rows
                                            // arrive. A success with no rows leaves the list as it
                                            // was and shows the empty view.
                                            mSameMobileUserReport.clear();
                                            mSameMobileUserReport.addAll(mSameMobileUserResponse.getReport());

                                            adapter.notifyDataSetChanged();

                                        } else {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // The error paths here show the empty view whether or not
                                        // rows are already loaded.
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mSameMobileUserResponse.getMessage(),
                                                "Ok", true);
                                    }


                                } else {
                                    // A null body, as Retrofit gives for a non-2xx HTTP status,
                                    // gets the generic error text.
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                            "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                        "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SameMobileUserResponse> call, Throwable t) {
                        // A call cancelled in onDestroy arrives here, and returning skips the
                        // dialogs and view changes for a finishing screen.
                        if (call.isCanceled()) {
                            return;
                        }
                        try {
                            loader.dismiss();
                            if (null != t.getMessage() && !t.getMessage().isEmpty()) {
                                // This text marks a failed host lookup, treated as having no
                                // internet, so the network view is shown in place of the empty
                                // view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg),
                                            "Ok", true);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(),
                                            "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                        "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            // Falls back to the empty view and shows the exception's message.
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                    "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches errors raised before the enqueue, such as while building the client or the
            // checksum.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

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
        mBannerUtils.NormalBanner(adContainer,null);
    }

     /*------------------------------banner lifecycle-------------------*/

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
        // Cancelling sends a pending request to onFailure with a cancelled call, which returns at
        // once.
        if (mCall != null) {
            mCall.cancel();
        }
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
