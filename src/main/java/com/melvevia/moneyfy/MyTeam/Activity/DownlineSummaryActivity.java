/*
 * Shows the user's downline summary as a paged list. onCreate sets up the views and banner, gives
 * the adapter mDownlineReports and requests page 1. A scroll listener requests the next page when
 * a user drag reaches the last row and fewer rows are held than the server's record count. While a
 * page loads, a null placeholder row is appended and pageIndex is advanced. Each callback first
 * strips that placeholder through removeLoadingRow, and a failure also rolls pageIndex back. Error
 * views are shown only while the list is empty, so a failed later page keeps its rows and only
 * shows a dialog.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.DownlineSummaryReport;
import com.melvevia.moneyfy.Api.Response.DownlineSummaryResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.MyTeam.Adapter.DownlineSummaryAdapter;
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

public class DownlineSummaryActivity extends AppCompatActivity {
    /**
     * isLoading blocks a second page request while one is in flight, and the callbacks reset it.
     * userScrolled is set only by a user drag, so layout passes alone never trigger paging, and it
     * is cleared after each end-of-list check.
     */
    private boolean isLoading, userScrolled;
    DownlineSummaryAdapter adapter;
    AppPreferences mAppPreferences;
    private String userId;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    View noDataView, noNetworkView, retryBtn;
    ArrayList<DownlineSummaryReport> mDownlineReports = new ArrayList<>();
    /**
     * pageIndex is the 1-based page sent with the next request; the other three values are cached
     * from the layout manager in onScrolled.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems, pageIndex = 1;
    /**
     * Set from the server's record count after each successful page. It starts at 0, so no paging
     * can happen before the first response arrives.
     */
    private long totalListSize;
    private BannerUtils mBannerUtils;
    private RelativeLayout adContainer, searchBar;
    private RecyclerView recyclerView;
    private AppCompatEditText search;
    private AppCompatImageView clearBtn;
    private ImageView searchIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_summary);
        findViews();
        setBanner();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DownlineSummaryAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this matches a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the user has scrolled to the end of the list
                if (userScrolled && visibleItemCount + pastVisiblesItems == totalItemCount) {
                    userScrolled = false;
                    // With a record count of 45 and 20 rows held, another page is fetched; once
                    // all 45 are held, scrolling stops requesting.
                    if (mDownlineReports.size() < totalListSize) {
                        // With no network, nothing is added and pageIndex stays the same; because
                        // userScrolled was already cleared, the user must drag again to retry.
                        if (!isLoading && new Utility().isNetworkAvaliable(DownlineSummaryActivity.this)) {
                            isLoading = true;
                            // The null entry is the loading placeholder, which removeLoadingRow
                            // looks for at the end of the list.
                            mDownlineReports.add(null);
                            adapter.notifyItemInserted(mDownlineReports.size() - 1);
                            // Advanced before the request so that it asks for the next page;
                            // onFailure rolls it back if the placeholder was present.
                            pageIndex++;
                            getDownlineSummaryApi();
                        }

                    }
                }
            }
        });

        // Initial load of page 1, shown with the full-screen loader because the list is still
        // empty.
        getDownlineSummaryApi();
    }

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Downline Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchIcon = (ImageView) findViewById(R.id.searchIcon);
        searchBar = (RelativeLayout) findViewById(R.id.searchBar);
        search = (AppCompatEditText) findViewById(R.id.search);
        clearBtn = (AppCompatImageView) findViewById(R.id.clearBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Downline Summary Data.");
        retryBtn = findViewById(R.id.retryBtn);

        // Retry requests the current pageIndex again without changing it or adding a placeholder;
        // its rows are appended to whatever is held.
        retryBtn.setOnClickListener(v -> {
            getDownlineSummaryApi();
        });
    }

    void getDownlineSummaryApi() {
        try {
            boolean isVpnConnected = new Utility().isVpnConnected(this);
            if (isVpnConnected) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The full-screen loader appears only for the first page; later pages show the
                // placeholder row instead.
                if (mDownlineReports.size() == 0) {
                    loader.show();
                }
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Request fields are joined with a non-breaking space
                String s = String.valueOf('\u00A0');
                // Uses the same separator-joined key as the other team screens, plus the password
                // and the page number as a string.
                Call<DownlineSummaryResponse> call = apiService.GetDownlineSummary(new NativeUtil().stringKey() + s + mAppPreferences.get(getString(R.string.deviceId)) + s
                        + userId + s + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), String.valueOf(pageIndex));
                call.enqueue(new Callback<DownlineSummaryResponse>() {
                    @Override
                    public void onResponse(Call<DownlineSummaryResponse> call, Response<DownlineSummaryResponse> response) {
                        // The placeholder is removed before any other handling, so it never stays
                        // behind, even when the body is null or parsing fails.
                        removeLoadingRow();
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoading = false;
                                    DownlineSummaryResponse downlineSummaryResponse= response.body();
                                    loader.dismiss();
                                    if (downlineSummaryResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // Long.parseLong throws NumberFormatException for a null
                                        // or non-numeric count, which lands in the catch below and
                                        // still clears isLoading.
                                        totalListSize = Long.parseLong(downlineSummaryResponse.getRecordCount());
                                        if (downlineSummaryResponse.getDownlineSummaryReport() != null && downlineSummaryResponse.getDownlineSummaryReport().size() > 0) {
                                            // Pages accumulate, so rows are appended rather than
                                            // replaced; the placeholder is already gone, so the
                                            // new rows follow the old ones directly.
                                            mDownlineReports.addAll(downlineSummaryResponse.getDownlineSummaryReport());
                                            adapter.notifyDataSetChanged();
                                        }else  if (mDownlineReports.size()==0){
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mDownlineReports.size()==0){
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", downlineSummaryResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    isLoading = false;
                                    loader.dismiss();
                                    if (mDownlineReports.size()==0){
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                isLoading = false;
                                loader.dismiss();
                                if (mDownlineReports.size()==0){
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DownlineSummaryResponse> call, Throwable t) {
                        // pageIndex is rolled back only if a placeholder was removed, meaning a
                        // scroll-triggered page failed. For example, a failed page 3 resets
                        // pageIndex to 2, so the next scroll asks for page 3 again; the initial
                        // load and retries had no placeholder and keep their index.
                        if (removeLoadingRow()) {
                            pageIndex--;
                        }
                        try {
                            isLoading = false;
                            loader.dismiss();
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                if (mDownlineReports.size()==0){
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else if (t.getMessage().contains("No address associated with hostname")) {
                                // Unlike the other branches, the network-error view with its retry
                                // button appears only here, and only when the list is empty.
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                if (mDownlineReports.size()==0){
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                if (mDownlineReports.size()==0){
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (IllegalStateException e) {
                            isLoading = false;
                            if (mDownlineReports.size()==0){
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Clears isLoading so that a later scroll can trigger a request again after a
            // synchronous failure.
            loader.dismiss();
            isLoading = false;
            if (mDownlineReports.size()==0){
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes a trailing null placeholder and reports whether it did. For example, with 21 entries
     * and null at index 20, removal leaves 20 entries and notifyItemRemoved(20) names the removed
     * position.
     */
    private boolean removeLoadingRow() {
        if (!mDownlineReports.isEmpty() && mDownlineReports.get(mDownlineReports.size() - 1) == null) {
            mDownlineReports.remove(mDownlineReports.size() - 1);
            adapter.notifyItemRemoved(mDownlineReports.size());
            return true;
        }
        return false;
    }

    /**
     * Creates the banner helper before any lifecycle callback can reach it, and loads a banner
     * into the ad container.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after the activity does.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner pauses before the activity does.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity finishes tearing down.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
