/*
 * Shows a paged list of downline team members, fetched from one of three report endpoints chosen
 * by the "Type" intent extra and filtered by date range, status, and position or level. onCreate
 * reads the intent extras, sets a 30-day default date window, wires the RecyclerView and its
 * scroll listener, and requests page 1. Scrolling to the bottom appends a null placeholder row,
 * increments pageIndex and requests the next page. The filter bottom sheet rewrites the shared
 * startDateStr, endDateStr, status, position and isRecent fields, resets pageIndex to 1 and sets
 * isFilterApply so the next response replaces the list instead of appending to it. The refresh
 * menu action calls a separate endpoint and only shows its returned message.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.moneyfy.Api.Object.DownlineReport;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.DownlineReportResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.MyTeam.Adapter.DownlineTeamAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.DatePickerFragment;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownlineTeamActivity extends AppCompatActivity {

    //Views
    View retryBtn, noDataView, noNetworkView;

    //    Utitlity
    AppPreferences mAppPreferences;
    /**
     * Shared dialog helper used for the VPN warning and for every error or message popup in this
     * screen.
     */
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Shown only for a first load or a filtered load, and dismissed on each response, failure and
     * exception path.
     */
    CustomLoader loader;

    //pagination
    private int totalItemCount;
    /**
     * Recomputed from the layout manager on each scroll event to detect when the last row is on
     * screen.
     */
    int visibleItemCount;
    int pastVisiblesItems;
    /**
     * userScrolled is set only by a finger drag, so layout-driven scroll events cannot start a
     * load; isLoading blocks a second page request while one is in flight.
     */
    private boolean userScrolled, isLoading;
    /**
     * 1-based page number sent to the API; reset to 1 by the filter and decremented when a
     * next-page request fails.
     */
    int pageIndex = 1;
    RecyclerView recyclerView;
    DownlineTeamAdapter adapter;
    /**
     * Backing list shared with the adapter; while a page is being fetched its last entry is a null
     * placeholder.
     */
    ArrayList<DownlineReport> mDownlineReports = new ArrayList<>();


    //    Getting From Intent
    int status, position;
    /**
     * Selects the endpoint: "DT", "SPW" or any other value; "LSW" also switches the position
     * filter to levels.
     */
    String type;
    /**
     * Server-reported total count; pagination stops once the list holds this many rows.
     */
    long totalListSize;

    /**
     * Kept in "dd MMM yyyy" text form; spaces become hyphens when sent to the API.
     */
    private String startDateStr, endDateStr;
    /**
     * Array order must match the codes: the index is the value sent, so "Deactive" at index 2
     * sends status 2, and "Level 3" parses to 3, which is also its index.
     */
    String[] statusStringArray = {"All", "Active", "Deactive"};
    String[] positionStringArray = {"All", "Left", "Right"};
    String[] levelStringArray = {"All", "Level 1", "Level 2", "Level 3", "Level 4", "Level 5", "Level 6", "Level 7", "Level 8", "Level 9", "Level 10"};
    private String userId;
    RelativeLayout adContainer;
    BannerUtils mBannerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_team);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The Status and Position extras default to 0 (All); IsRecent true makes the request send
        // empty date strings.
        setTitle(getIntent().getStringExtra("Title"));
        type = getIntent().getStringExtra("Type");
        status = getIntent().getIntExtra("Status", 0);
        position = getIntent().getIntExtra("Position", 0);
        isRecent = getIntent().getBooleanExtra("IsRecent", false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialisation Of Date (Current Date & Month Before Date)
        initialisingDate();


        //Intiailisation
        mBannerUtils = new BannerUtils(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here and reused in the auth string of every request.
        userId = mAppPreferences.get(getString(R.string.user_id));
        adContainer = findViewById(R.id.adContainer);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Downline Member.");
        retryBtn = findViewById(R.id.retryBtn);


        recyclerView = findViewById(R.id.recyclerView);
        // Final so the scroll listener below can query visible positions from it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DownlineTeamAdapter(DownlineTeamActivity.this, mDownlineReports);
        recyclerView.setAdapter(adapter);

        //Pagination
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This constant shares the value 1 with RecyclerView.SCROLL_STATE_DRAGGING, so
                // only a finger drag arms the load.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                    userScrolled = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // The bottom is reached when the first visible index plus the visible count equals
                // the total, e.g. first visible 15 with 5 visible and 20 items gives 20.
                if (userScrolled && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
                    // Cleared at once so that a single drag triggers at most one page request.
                    userScrolled = false;
                    // Loads only when rows remain on the server, no request is in flight and a
                    // network is available.
                    if (mDownlineReports.size() < totalListSize && !isLoading && new Utility().isNetworkAvaliable(DownlineTeamActivity.this)) {
                        isLoading = true;
                        // The null entry marks the pending page; the response handler or
                        // removeLoadingRow takes it out again.
                        mDownlineReports.add(null);
                        adapter.notifyItemInserted(mDownlineReports.size() - 1);
                        pageIndex++;
                        // Cleared so that the next-page response is appended to the list rather
                        // than replacing it.
                        isFilterApply = false;
                        getDownlineTeamApi();
                    }
                }
            }
        });

        isFilterApply = false;
        // First load: pageIndex is 1 and the list is empty, so the loader is shown.
        getDownlineTeamApi();
        // Retry reuses the current page, filter and isFilterApply state unchanged.
        retryBtn.setOnClickListener(v -> {
            getDownlineTeamApi();
        });


        mBannerUtils.NormalBanner(adContainer, null);

    }

    /**
     * Sets the end date to today and the start date to today minus 30 days; todayDate is stored as
     * a yyyyMMdd integer so later dates compare as larger numbers. The empty catch leaves these
     * fields unset if anything throws.
     */
    private void initialisingDate() {
        try {
            Date date = new Date();
            endDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            todayDate = Integer.parseInt(sdf.format(date));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -30); // Subtract 30 days
            Date dateBefore30Days = cal.getTime();
            startDateStr = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(dateBefore30Days);
        } catch (Exception e) {

        }

    }


    /**
     * Home goes back, the filter item opens the bottom sheet, and the refresh item calls the
     * refresh endpoint; anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_filter) {
            showFilterDialog();
            return true;
        }

        if (id == R.id.action_refresh) {
            getDownlineRefreshTeamApi();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // Forces the first inflated menu item to be visible.
        menu.getItem(0).setVisible(true);
        return true;
    }


    /**
     * True from the Filter button until the next scroll-triggered page; while set, responses
     * replace the list and the empty or error views appear even if rows exist.
     */
    private boolean isFilterApply;
    /**
     * Read directly by StartDateListener and EndDateListener in this package to reject future
     * dates.
     */
    int todayDate;
    /**
     * When true, the request sends empty dates; it is cleared once the user applies a filter.
     */
    private boolean isRecent;


    /**
     * Builds the bottom sheet from a shared filter layout, hides the sections this screen does not
     * use, and prefills the labels from the current fields. Choices live only in the TextViews
     * until Filter is pressed.
     */
    void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDateTv = view.findViewById(R.id.startDate);
        final TextView endDateTv = view.findViewById(R.id.endDate);
        final TextView username = view.findViewById(R.id.topCountFilter);
        view.findViewById(R.id.topCountFilterView).setVisibility(View.GONE);
        view.findViewById(R.id.status_position_view).setVisibility(View.VISIBLE);
        final TextView positionTvFilter = view.findViewById(R.id.positionFilter);
        final TextView statusTvFilter = view.findViewById(R.id.statusFilter);
        TextView incomeType = view.findViewById(R.id.incomeType);
        incomeType.setVisibility(View.GONE);
        TextView posTitle = view.findViewById(R.id.posTitle);
        startDateTv.setText(startDateStr);
        endDateTv.setText(endDateStr);
        // status is used directly as an array index, so it must be 0 to 2.
        statusTvFilter.setText(statusStringArray[status]);

        // For "LSW" the position field holds a level from 0 to 10; otherwise it holds 0 to 2.
        if (type.equalsIgnoreCase("LSW")) {
            posTitle.setText("Level");
            positionTvFilter.setText(levelStringArray[position]);
        } else {
            posTitle.setText("Standing Position");
            positionTvFilter.setText(positionStringArray[position]);

        }

        Button filterBtn = view.findViewById(R.id.filter);

        startDateTv.setOnClickListener(v -> {
            // The listener ignores dates after today; the tag passed to show is the label's
            // current text.
            DatePickerFragment date = new DatePickerFragment(this, new StartDateListener(this, startDateTv));
            date.show(getSupportFragmentManager(), startDateTv.getText().toString());
        });

        endDateTv.setOnClickListener(v -> {
            DatePickerFragment date = new DatePickerFragment(this, new EndDateListener(this, endDateTv));
            date.show(getSupportFragmentManager(), endDateTv.getText().toString());
        });

        //Position
        positionTvFilter.setOnClickListener(v -> {
            if (type.equalsIgnoreCase("LSW"))
                downlineFilter(positionTvFilter, levelStringArray, "Select Level", "Please Select Level");
            else
                downlineFilter(positionTvFilter, positionStringArray, "Select Position", "Please Select Position");
        });

        //Status filter 1 for Active ,2 for Deactive
        statusTvFilter.setOnClickListener(v -> downlineFilter(statusTvFilter, statusStringArray, "Select Status", "Please Select Status"));

        // Copies the labels back into the shared fields, mapping each label to its code before
        // requesting page 1.
        filterBtn.setOnClickListener(v -> {
            dialog.dismiss();
            startDateStr = startDateTv.getText().toString();
            endDateStr = endDateTv.getText().toString();
            pageIndex = 1;
            isFilterApply = true;
            if (statusTvFilter.getText().toString().equalsIgnoreCase("All"))
                status = 0;
            else if (statusTvFilter.getText().toString().equalsIgnoreCase("Active"))
                status = 1;
            else if (statusTvFilter.getText().toString().equalsIgnoreCase("Deactive"))
                status = 2;

            if (positionTvFilter.getText().toString().equalsIgnoreCase("All"))
                position = 0;
            else if (positionTvFilter.getText().toString().contains("Level"))
                position = Integer.parseInt(positionTvFilter.getText().toString().replace("Level ", ""));
            else if (positionTvFilter.getText().toString().equalsIgnoreCase("Left"))
                position = 1;
            else if (positionTvFilter.getText().toString().equalsIgnoreCase("Right"))
                position = 2;

            // Cleared so that the chosen dates are sent from now on.
            isRecent = false;
            getDownlineTeamApi();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * indexOf returns -1 when the label is not in the array, and that value is passed as the
     * preselected choice. A selected item is written back to the TextView and clears any error on
     * it; a -1 result leaves the label unchanged.
     */
    private void downlineFilter(final TextView t, final String[] filterArray, String title, String message) {
        int index = 0;
        //Finding index of Filter String
        if (t.getText().toString().length() != 0) {
            index = Arrays.asList(filterArray).indexOf(t.getText().toString());
        }
        new CustomAlertDialog(this).showSingleChoiceAlert(filterArray, index, title, message, new CustomAlertDialog.SingleChoiceDialogCallBack() {
            @Override
            public void onPositiveClick(int position) {
                if (position != -1) {
                    t.setText(filterArray[position]);
                    t.setError(null);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }


    /**
     * Skips the request and shows a dialog when a VPN is active. Otherwise it sends the page,
     * dates, status and position to the endpoint chosen by type. The first argument joins
     * stringKey, the device id, the user id and the session id with U+00A0. The dates are
     * hyphenated (dd-MMM-yyyy) or empty when isRecent is set. The call is asynchronous; Retrofit
     * on Android delivers the callbacks on the main thread.
     */
    void getDownlineTeamApi() {
        try {
            if (new Utility().isVpnConnected(DownlineTeamActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is shown only for a first or filtered load; a scroll page shows the
                // placeholder row instead.
                if (mDownlineReports.size() == 0 || isFilterApply)
                    loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                char char160 = '\u00a0';
                Call<DownlineReportResponse> call;
                if (type.equalsIgnoreCase("DT"))
                    call = apiService.GetDownlineReport(new NativeUtil().stringKey() + char160 + mAppPreferences.get(getString(R.string.deviceId)) + char160 + userId + char160 + mAppPreferences.get(getString(R.string.session_id)),
                            mAppPreferences.get(getString(R.string.user_password)), pageIndex + "", isRecent ? "" : startDateStr.replaceAll(" ", "-"), isRecent ? "" : endDateStr.replaceAll(" ", "-"), status + "", position + "");
                else if (type.equalsIgnoreCase("SPW"))
                    call = apiService.GetDownlineWithownsponserReport(new NativeUtil().stringKey() + char160 + mAppPreferences.get(getString(R.string.deviceId)) + char160 + userId + char160 + mAppPreferences.get(getString(R.string.session_id)),
                            mAppPreferences.get(getString(R.string.user_password)), pageIndex + "", isRecent ? "" : startDateStr.replaceAll(" ", "-"), isRecent ? "" : endDateStr.replaceAll(" ", "-"), status + "", position + "");
                else
                    call = apiService.GetDownlinesponserwiseReport(new NativeUtil().stringKey() + char160 + mAppPreferences.get(getString(R.string.deviceId)) + char160 + userId + char160 + mAppPreferences.get(getString(R.string.session_id)),
                            mAppPreferences.get(getString(R.string.user_password)), pageIndex + "", isRecent ? "" : startDateStr.replaceAll(" ", "-"), isRecent ? "" : endDateStr.replaceAll(" ", "-"), status + "", position + "");

                call.enqueue(new Callback<DownlineReportResponse>() {
                    @Override
                    public void onResponse(Call<DownlineReportResponse> call, Response<DownlineReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoading = false;
                                    DownlineReportResponse downlineResponse = response.body();
                                    loader.dismiss();
                                    // A status of "1" is success; any other value shows the
                                    // server's message.
                                    if (downlineResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A non-numeric count throws here and is handled by the
                                        // catch below.
                                        totalListSize = Long.parseLong(downlineResponse.getDownlineCount());
                                        if (downlineResponse.getDownlineReport() != null && downlineResponse.getDownlineReport().size() > 0) {
                                            // On later pages the trailing placeholder is removed
                                            // before appending; notifyItemRemoved(size) after the
                                            // removal targets the old last index.
                                            if (pageIndex != 1) {
                                                mDownlineReports.remove(mDownlineReports.size() - 1);
                                                adapter.notifyItemRemoved(mDownlineReports.size());
                                            }
                                            // A filtered page replaces all existing rows instead
                                            // of being appended.
                                            if (isFilterApply)
                                                mDownlineReports.clear();
                                            recyclerView.setVisibility(View.VISIBLE);
                                            mDownlineReports.addAll(downlineResponse.getDownlineReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page drops the placeholder; the no-data
                                            // view appears only when nothing is listed or a filter
                                            // was applied.
                                            removeLoadingRow();
                                            if (mDownlineReports.size() == 0 || isFilterApply) {
                                                recyclerView.setVisibility(View.GONE);
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        removeLoadingRow();
                                        if (mDownlineReports.size() == 0 || isFilterApply) {
                                            recyclerView.setVisibility(View.GONE);
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", downlineResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    isLoading = false;
                                    loader.dismiss();
                                    removeLoadingRow();
                                    if (mDownlineReports.size() == 0 || isFilterApply) {
                                        recyclerView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);

                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception ex) {
                                isLoading = false;
                                loader.dismiss();
                                removeLoadingRow();
                                if (mDownlineReports.size() == 0 || isFilterApply) {
                                    recyclerView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);

                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DownlineReportResponse> call, @NonNull Throwable t) {
                        isLoading = false;
                        loader.dismiss();
                        // The page number is rolled back only when a placeholder was removed,
                        // meaning a next-page request failed, so the next scroll retries the same
                        // page; a failed page 1 keeps pageIndex at 1.
                        if (removeLoadingRow())
                            pageIndex--;
                        try {
                            // Any IOException other than a socket timeout, UnknownHostException
                            // included, counts as a network problem and shows the network error view.
                            if ((t instanceof UnknownHostException || t instanceof IOException) && !(t instanceof SocketTimeoutException)) {
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                if (mDownlineReports.size() == 0 || isFilterApply) {
                                    recyclerView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                }
                            } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                                mCustomAlertDialog.showOneBtnDialog("Warning!", "Your downline is preparing, please try after some time", "Ok", true);
                                if (mDownlineReports.size() == 0 || isFilterApply) {
                                    recyclerView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (t.getMessage() != null && !t.getMessage().isEmpty())
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                if (mDownlineReports.size() == 0 || isFilterApply) {
                                    recyclerView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);

                                }
                            }
                        } catch (IllegalStateException ex) {
                            isLoading = false;
                            if (mDownlineReports.size() == 0 || isFilterApply) {
                                recyclerView.setVisibility(View.GONE);
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            isLoading = false;
            if (mDownlineReports.size() == 0 || isFilterApply) {
                recyclerView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);

            }
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Removes the trailing null placeholder row, if present. Returns true when one was removed.
     */
    private boolean removeLoadingRow() {
        // An empty list gives -1 and returns false; the null check ensures a real row is never
        // removed.
        int last = mDownlineReports.size() - 1;
        if (last < 0 || mDownlineReports.get(last) != null)
            return false;
        mDownlineReports.remove(last);
        adapter.notifyItemRemoved(last);
        return true;
    }

    /**
     * Asks the server to refresh the downline data with the same auth values and shows only the
     * returned message; the list is not reloaded.
     */
    void getDownlineRefreshTeamApi() {
        try {
            if (new Utility().isVpnConnected(DownlineTeamActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                char char160 = '\u00a0';
                Call<BasicResponse> call = apiService.RefreshDownlineDetail(new NativeUtil().stringKey() + char160 + mAppPreferences.get(getString(R.string.deviceId)) + char160 + userId + char160 + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));

                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                loader.dismiss();
                                if (response.body() != null) {
                                    BasicResponse basicResponse = response.body();
                                    // Falls back to the generic error text when the body has no
                                    // message.
                                    if (basicResponse != null && basicResponse.getMessage() != null)
                                        mCustomAlertDialog.showOneBtnDialog("Message", basicResponse.getMessage(), "Ok", true);
                                    else
                                        mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception ex) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A DNS failure is detected by its message text and shown as a
                                // network problem.
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                        } catch (IllegalStateException ex) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the banner so ad loading follows the screen.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass pause.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is destroyed.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }


}
