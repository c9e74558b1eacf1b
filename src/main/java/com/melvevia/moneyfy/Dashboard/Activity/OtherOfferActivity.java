/*
 * Loads offer categories from the server and shows each category that has entries as a page in a
 * `ViewPager`, with a horizontal tab strip kept in step with it. `onCreate` wires the views and
 * calls `getOfferListApi`, and the retry button calls it again. A successful response goes to
 * `setDataInUI`, which rebuilds the pages and tabs and then calls `setItemSelect`.
 * `selectedPosition` is shared by `setItemSelect` and the page listener, so each can clear the old
 * highlight before setting the new one. Banner ads are created in `onCreate`, and the resume,
 * pause and destroy events are passed on to them.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvevia.moneyfy.Api.Object.OtherOfferType;
import com.melvevia.moneyfy.Api.Response.OtherOfferResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Adapter.FragmentViewPagerAdapter;
import com.melvevia.moneyfy.Dashboard.Adapter.OtherOfferTabListAdapter;
import com.melvevia.moneyfy.Dashboard.Fragment.OtherOfferFragment;
import com.melvevia.moneyfy.Dashboard.Model.OtherOfferTabItem;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherOfferActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * One tab item per page, added in the same loop as the fragments, so position n here matches
     * page n.
     */
    ArrayList<OtherOfferTabItem> topHorizontalListItem = new ArrayList<>();
    private OtherOfferTabListAdapter mAdapter;
    private RecyclerView tabRecyclerView;
    private FragmentViewPagerAdapter mFragmentViewPagerAdapter;
    /**
     * Index into `topHorizontalListItem` of the highlighted tab. It starts at 0 and keeps its
     * value across reloads.
     */
    private int selectedPosition;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    private String userId;
    private boolean isScreenOpen;
    View noDataView, noNetworkView;
    View retryBtn;
    BannerUtils mBannerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_offer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Other Offer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // `mBannerUtils` is created here, so it exists before `onResume`, `onPause` and
        // `onDestroy` use it.
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once. Later requests reuse this value.
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Task.");
        retryBtn = findViewById(R.id.retryBtn);
        tabRecyclerView = findViewById(R.id.tabRecyclerView);
        // The tab strip stays hidden until `setDataInUI` has data to show.
        tabRecyclerView.setVisibility(View.GONE);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new OtherOfferTabListAdapter(topHorizontalListItem, this);
        tabRecyclerView.setAdapter(mAdapter);

        viewPager = findViewById(R.id.viewPager);
        mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // keep the tab list selection in step with the selected page
                topHorizontalListItem.get(selectedPosition).setSelected(false);
                topHorizontalListItem.get(position).setSelected(true);
                mAdapter.notifyDataSetChanged();
                // Updated only after the old tab is cleared, so the next page change clears the
                // right one.
                selectedPosition = position;

                // Scrolls the tab strip so the tab for the new page is in view.
                tabRecyclerView.getLayoutManager().scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getOfferListApi();
        retryBtn.setOnClickListener(v -> getOfferListApi());
    }

    /**
     * Runs on the main thread from `onResponse`. Any exception here is caught by that method's
     * catch block and shows the no-data view.
     */
    private void setDataInUI(List<OtherOfferType> typList) {
        tabRecyclerView.setVisibility(View.VISIBLE);
        mFragmentViewPagerAdapter.removeFragment();
        // Cleared before refilling, so a retry replaces the tabs instead of adding to them.
        topHorizontalListItem.clear();
        for (int i = 0; i < typList.size(); i++) {
            // A category with a null or empty list gets neither a page nor a tab. For types [A
            // (empty), B, C], the pages are B and C at positions 0 and 1, and their tab items
            // carry the ids 1 and 2.
            if (typList.get(i).getTypelist() != null && typList.get(i).getTypelist().size() > 0) {
                OtherOfferFragment fragment = new OtherOfferFragment();
                Bundle bundle = new Bundle();
                // The cast works only if the list object implements `Serializable`. Otherwise a
                // `ClassCastException` is thrown here.
                bundle.putSerializable("OtherOfferType", (Serializable) typList.get(i).getTypelist());
                fragment.setArguments(bundle);
                // `"" +` turns a null type name into the text `"null"` instead of passing null.
                mFragmentViewPagerAdapter.addFragment(fragment, "" + typList.get(i).getTypename());
                // Only the category at index 0 starts selected. If it was skipped, `setItemSelect`
                // below sets the highlight.
                if (i == 0)
                    topHorizontalListItem.add(new OtherOfferTabItem(i, typList.get(i).getTypename(), true));
                else
                    topHorizontalListItem.add(new OtherOfferTabItem(i, typList.get(i).getTypename(), false));
            }
        }
        viewPager.setAdapter(mFragmentViewPagerAdapter);
        // The limit equals the page count, so with 3 tabs every fragment stays alive once created
        // instead of being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(topHorizontalListItem.size());
        // Every category was empty, so no tabs are shown and the no-data view is shown instead.
        if (topHorizontalListItem.isEmpty()) {
            mAdapter.notifyDataSetChanged();
            tabRecyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        // Restores the previous selection. `selectedPosition` must be smaller than the new tab
        // count.
        setItemSelect(selectedPosition);
    }

    void getOfferListApi() {
        try {
            // a connected VPN blocks the request
            boolean isVpnEnable = new Utility().isVpnConnected(this);
            if (isVpnEnable) {
                // No request is sent and the loader is not shown, so the user must press retry
                // after disconnecting.
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                // The four request fields are joined with the no-break space character (U+00A0).
                String whiteSpace = String.valueOf((char) 160);
                // Order: the key from `NativeUtil`, the device id, the user id, then the session
                // id from preferences.
                final String fetchData = new NativeUtil().stringKey()
                        + whiteSpace + mAppPreferences.get(getString(R.string.deviceId))
                        + whiteSpace + userId
                        + whiteSpace + mAppPreferences.get(getString(R.string.session_id));
                // The stored `user_password` preference is passed as the second argument. The
                // callbacks run on the main thread, so they can touch views.
                api.Otheroffer(fetchData, mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<OtherOfferResponse>() {
                    @Override
                    public void onResponse(Call<OtherOfferResponse> call, Response<OtherOfferResponse> response) {
                        if (response != null)
                            try {
                                if (response.body() != null) {
                                    OtherOfferResponse resp = response.body();
                                    loader.dismiss();
                                    // Only status `"1"`, in any case, counts as success. A success
                                    // with an empty type list still shows the no-data view.
                                    if (resp.getRESPONSESTATUS() != null && resp.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        if (resp.getType() != null && resp.getType().size() > 0) {
                                            setDataInUI(resp.getType());
                                        } else {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        // Any other status shows the message the server sent.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", resp.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Exceptions thrown while reading the body or in `setDataInUI` end
                                // up here.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                    }

                    @Override
                    public void onFailure(Call<OtherOfferResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failed host lookup counts as a network problem and shows the
                                // no-network view. Any other message shows the no-data view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * `setCurrentItem` fires `onPageSelected` when the page changes, while `selectedPosition`
     * still holds the old index. That listener does the same highlight change, and this method
     * then stores the same position again.
     */
    public void setItemSelect(final int position) {
        // move the tab selection and the page to the given position
        topHorizontalListItem.get(selectedPosition).setSelected(false);
        topHorizontalListItem.get(position).setSelected(true);
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        selectedPosition = position;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout normalBannerContainer = findViewById(R.id.adContainer);
        // Fills the layout's ad container with a normal banner, passing null as the second
        // argument.
        mBannerUtils.NormalBanner(normalBannerContainer, null);
    }

    /**
     * Public so other code of this screen can request a rectangle banner using the two containers
     * given.
     */
    public void setAdapterBanner(ViewGroup containerDefault, ViewGroup containerAdgebra) {
        mBannerUtils.RectangleBannerWithoutAdgebra( containerDefault, containerAdgebra);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // Banners are paused before `super.onPause()` and destroyed before `super.onDestroy()`.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
