/*
 * Lists the user's past orders and shows a cart badge in the toolbar, driven by a count stored in
 * preferences. onCreate binds the views and adapter, then requests the order history; the retry
 * button repeats the request. Each response either replaces the shared list or switches to the
 * no-data or no-network view through hideShowErrorView. setupBadge draws the badge and is called
 * from both onResume and onCreateOptionsMenu, because the badge view exists only once the menu is
 * built while the count is refreshed on every resume. Tapping the cart opens the cart detail
 * screen.
 */
package com.melvevia.moneyfy.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.OrderList;
import com.melvevia.moneyfy.Api.Response.OrderListResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.OrderListAdapter;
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

public class OrderListActivity extends AppCompatActivity {
    private View retryBtn;
    private View noDataView, noNetworkView;
    RecyclerView mRecyclerView;
    OrderListAdapter mOrderListAdapter;
    private CustomAlertDialog mCustomAlertDialog;
    private String userId;
    CustomLoader loader;
    AppPreferences pref;
    /**
     * Starts at 10 but is overwritten from preferences in every onResume.
     */
    int mCartItemCount = 10;
    BannerUtils mBannerUtils;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place.
     */
    private ArrayList<OrderList> mOrderDetailsList = new ArrayList<>();
    private int CART_ORDER_REQUEST = 569;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initToolBar();
        mBannerUtils = new BannerUtils(this);
        pref = new AppPreferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        // The user cannot dismiss the loader, so it stays up until a callback or the outer catch
        // dismisses it.
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        retryBtn = findViewById(R.id.retryBtn);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsgTv = findViewById(R.id.errorMsg);
        errorMsgTv.setText("Order not placed yet");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOrderListAdapter = new OrderListAdapter(this, mOrderDetailsList);
        mRecyclerView.setAdapter(mOrderListAdapter);
        userId = pref.get(getString(R.string.user_id));
        getOrderDetailApi();

        retryBtn.setOnClickListener(view -> getOrderDetailApi());
        setBanner();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Orders");
        // The navigation click finishes the activity directly, so the up arrow never reaches
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Creates a new BannerUtils in place of the one built in onCreate, so the lifecycle calls
     * below reach the instance that placed this banner.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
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

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
        // The stored count is read again on each resume, so coming back from the cart screen shows
        // the current value.
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopping, menu);
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        // The badge view exists only after this inflation, so setupBadge runs again here in case
        // onResume ran while it was still null.
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        setupBadge();
        // A custom action view does not pass its clicks to the menu item, so each click is
        // forwarded to onOptionsItemSelected by hand.
        actionView.setOnClickListener(v -> onOptionsItemSelected(menuItem));
        return true;
    }

    TextView textCartItemCount;

    /**
     * Hides the badge at zero and otherwise shows the count capped at 99: 150 shows as "99", 7 as
     * "7". It does nothing until the menu exists, and it changes visibility only when it differs.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart:
                Intent intent = new Intent(OrderListActivity.this, CartDetailActivity.class);
                // SINGLE_TOP reuses the cart screen if it is already on top, so repeated taps do
                // not stack copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
        // Every item, including the cart after it has started the cart screen, still falls through
        // to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the whole order history in one call, or shows only the VPN dialog if a VPN is
     * detected. The loader appears on every call, and every failure path shows an error view
     * whether or not rows are already listed.
     */
    public void getOrderDetailApi() {
        try {
            if (new Utility().isVpnConnected(OrderListActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                char c = '\u00A0';
                // The first argument joins the native key, device id, user id and session id with
                // U+00A0; the stored password follows, then two empty strings.
                Call<OrderListResponse> callPost = apiService.OrderHistory(new NativeUtil().stringKey() + c + pref.get(getString(R.string.deviceId)) + c + userId + c + pref.get(getString(R.string.session_id)),
                        pref.get(getString(R.string.user_password)),
                        "", "");
                callPost.enqueue(new Callback<OrderListResponse>() {
                    @Override
                    public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> result) {
                        if (result != null) {
                            try {
                                // The loader is dismissed before any branch, so the catch below
                                // does not need to dismiss it.
                                loader.dismiss();
                                OrderListResponse mRoot = result.body();
                                if (mRoot != null) {
                                    if (mRoot.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A null status or null order list throws and lands in the
                                        // catch, which shows the no-data view with no dialog.
                                        if (mRoot.getOrderList().size() > 0) {
                                            mOrderDetailsList.clear();
                                            mOrderDetailsList.addAll(mRoot.getOrderList());
                                            mOrderListAdapter.notifyDataSetChanged();
                                            // Both error views are hidden only when rows arrive.
                                            hideShowErrorView(View.GONE, View.GONE);
                                        } else {
                                            hideShowErrorView(View.VISIBLE, View.GONE);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mRoot.getMessage(), "Ok", true);
                                        hideShowErrorView(View.VISIBLE, View.GONE);
                                    }
                                } else {
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                }
                            } catch (Exception ex) {
                                hideShowErrorView(View.VISIBLE, View.GONE);
                            }
                        } else {
                            loader.dismiss();
                            hideShowErrorView(View.VISIBLE, View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // The platform's DNS-lookup failure text counts as no connection
                                // and shows the no-network view; any other message shows the
                                // no-data view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    hideShowErrorView(View.GONE, View.VISIBLE);

                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                hideShowErrorView(View.VISIBLE, View.GONE);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            hideShowErrorView(View.VISIBLE, View.GONE);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
            hideShowErrorView(View.VISIBLE, View.GONE);
        }

    }

    /**
     * The no-data visibility comes first, then the no-network one; callers pass View.GONE or
     * View.VISIBLE.
     */
    void hideShowErrorView(int noDataVisibility, int noNetworkVisibility) {
        noDataView.setVisibility(noDataVisibility);
        noNetworkView.setVisibility(noNetworkVisibility);
    }

    public void openOrderCart(OrderList model) {
    }
}
