/*
 * Shows a shopping screen that lists categories, first from a JSON response cached in preferences
 * and then refreshed from the server, and opens a product list for a tapped category. The same
 * screen hosts a bottom navigation bar, a button that asks the server for a link and opens it in a
 * browser, and a cart badge in the toolbar that reflects a stored count. The category list object
 * is shared by the adapter and the refresh callbacks, so the adapter has to exist before any
 * refresh result arrives.
 */
package com.melvevia.moneyfy.Shopping.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.AmazonDetail;
import com.melvevia.moneyfy.Api.Object.ShoppingCategory;
import com.melvevia.moneyfy.Api.Response.AmazonResponse;
import com.melvevia.moneyfy.Api.Response.ShoppingCategoryResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Activity.SupportActivity;
import com.melvevia.moneyfy.Dashboard.Activity.UserDetailActivity;
import com.melvevia.moneyfy.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.ShoppingCategoryListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingDashboardActivity extends AppCompatActivity {
    View homeView, addFundView, profileView, supportView, shoppingView, bottomView, noDataView, noNetworkView, retryBtn;
    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    /**
     * Whatever list is assigned here before the adapter is built becomes the adapter's backing
     * list, so later updates must change it in place rather than reassign the field, or the
     * adapter would keep showing the old list.
     */
    List<ShoppingCategory> shoppingCategories = new ArrayList<>();
    ShoppingCategoryListAdapter shoppingCategoryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_dashboard);
        // The loader and dialog are created before findViews and the first fetch because both use
        // them.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // findViews must run before getCategoryShopping, since the fetch callbacks touch the
        // adapter and the empty-state views it sets up.
        findViews();
        getCategoryShopping();
    }
    void findViews(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Shopping");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bottomView = findViewById(R.id.bottomView);
        // The bottom bar appears only when the caller passed FromBottom as true; a missing extra
        // defaults to false and hides it.
        if (getIntent().getBooleanExtra("FromBottom", false)){
            bottomView.setVisibility(View.VISIBLE);
        }else {
            bottomView.setVisibility(View.GONE);
        }
        homeView = findViewById(R.id.HomeView);
        addFundView = findViewById(R.id.AddFundView);
        profileView = findViewById(R.id.ProfileView);
        supportView = findViewById(R.id.SupportView);
        shoppingView = findViewById(R.id.ShoppingView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        retryBtn = findViewById(R.id.retryBtn);
        TextView errorMsg= findViewById(R.id.errorMsg);
        errorMsg.setText("Sorry, Category not available.");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The null checks keep the initial empty list when there is no usable cached response, so
        // the adapter never receives a null list.
        ShoppingCategoryResponse response = new Gson().fromJson(mAppPreferences.get(getString(R.string.shopping_category)), ShoppingCategoryResponse.class);
        if (response != null && response.getShoppingCategories()!=null){
            shoppingCategories = response.getShoppingCategories();
        }
        recyclerView.setAdapter(shoppingCategoryListAdapter = new ShoppingCategoryListAdapter(this, shoppingCategories, true));
        // The category id is turned into a string before it is put in the extra, so the product
        // screen receives it as text.
        shoppingCategoryListAdapter.setOnItemClickListener((position, categoryId, title, view) -> startActivity(new Intent(ShoppingDashboardActivity.this, ProductListActivity.class).putExtra("Title", title).putExtra("CategoryId", categoryId+"").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        retryBtn.setOnClickListener(view -> getCategoryShopping());
        homeView.setOnClickListener(v -> finish());
        // The tab handlers finish this screen before starting the next one and pass FromBottom
        // along, so switching tabs does not pile screens onto the back stack.
        addFundView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(ShoppingDashboardActivity.this, AddFundActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        profileView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(ShoppingDashboardActivity.this, UserDetailActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        supportView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(ShoppingDashboardActivity.this, SupportActivity.class).putExtra("FromBottom", true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        findViewById(R.id.azoraView).setOnClickListener(view -> new Utility().openAzoraApp(ShoppingDashboardActivity.this));
        findViewById(R.id.amazonView).setOnClickListener(view -> getAmazonUrl());
    }
    /**
     * Asks the server for a shopping link and opens the first returned URL in a browser, showing a
     * dialog for every failure path instead of throwing.
     */
    void getAmazonUrl(){
        try {
            // With a VPN active no request is made and the loader is never shown.
            if (new Utility().isVpnConnected(this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else{
                loader.show();
                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Request key fields are separated by a non-breaking space
                char ch = 160;
                // The key joins four stored values in this fixed order: the native key, device id,
                // user id and session id; for example "k", "d", "u" and "s" become k, d, u and s
                // with a char 160 between each pair.
                apiInterface.GetAmazonUrl(new NativeUtil().stringKey()+ch+mAppPreferences.get(getString(R.string.deviceId))+ch+mAppPreferences.get(getString(R.string.user_id))+ch+mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<AmazonResponse>() {
                    @Override
                    public void onResponse(Call<AmazonResponse> call, Response<AmazonResponse> response) {
                        // The loader is dismissed first so that every response branch below leaves
                        // it hidden.
                        loader.dismiss();
                        try {
                            if (response!=null){
                                AmazonResponse body = response.body();
                                if (body==null){
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }else{
                                    // Only a status of "1" counts as success; any other value
                                    // falls through to the server's message, and a null status
                                    // throws and is reported by the catch below.
                                    if (body.getRESPONSESTATUS().equalsIgnoreCase("1")){
                                        if (body.getDetail()!=null && body.getDetail().size()>0){
                                            try {
                                                // Only the first detail entry is used; prefixing ""
                                                // means a null URL becomes the text "null" rather
                                                // than a null reference.
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + ((AmazonDetail) body.getDetail().get(0)).getUrl()));
                                                startActivity(browserIntent);
                                            } catch (Exception e) {
                                                // The fallback builds the same view intent another
                                                // way; if this also throws, the outer catch shows
                                                // the exception message.
                                                Intent openBrowser = new Intent(Intent.ACTION_VIEW);
                                                openBrowser.setData(Uri.parse("" + ((AmazonDetail) body.getDetail().get(0)).getUrl()));
                                                startActivity(openBrowser);
                                            }
                                        }else{
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "Data not found.", "Ok", true);
                                        }
                                    }else{
                                        if (body.getMessage()!=null){
                                            mCustomAlertDialog.showOneBtnDialog("Error!", ""+body.getMessage(), "Ok", true);
                                        }else{
                                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Prefixing "" keeps the dialog text non-null even when the exception
                            // carries no message.
                            mCustomAlertDialog.showOneBtnDialog("Error!", ""+e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<AmazonResponse> call, Throwable t) {
                        loader.dismiss();
                        mCustomAlertDialog.showOneBtnDialog("Error!", ""+t.getMessage(), "Ok", true);
                    }
                });
            }
        } catch (Exception e) {
            // This catch covers failures while building or sending the request, so it dismisses
            // the loader whether or not it was shown.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ""+e.getMessage(), "Ok", true);
        }
    }
    /**
     * Reloads categories through the shared helper, handing it the loader and dialog, and updates
     * either the list or the empty-state views from its callbacks.
     */
    void getCategoryShopping(){
        loader.show();
        ApiHitUtils.INSTANCE.GetCategory(ShoppingDashboardActivity.this, loader, mCustomAlertDialog, mAppPreferences, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object body) {
                // The cast assumes the helper delivers a ShoppingCategoryResponse on success.
                ShoppingCategoryResponse response = (ShoppingCategoryResponse) body;
                if (response.getShoppingCategories()!=null && response.getShoppingCategories().size()>0){
                    noDataView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                    // Clearing and refilling keeps the same list object the adapter holds, so
                    // notifyDataSetChanged shows the new items.
                    shoppingCategories.clear();
                    shoppingCategories.addAll(response.getShoppingCategories());
                    shoppingCategoryListAdapter.notifyDataSetChanged();
                }else{
                    // An empty server result shows the no-data view only when nothing is already
                    // displayed; cached categories stay on screen otherwise.
                    if (shoppingCategories.size()==0) {
                        noDataView.setVisibility(View.VISIBLE);
                        noNetworkView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Errors are ignored while categories are displayed; with an empty list, the
                // message "data" selects the no-data view and any other message the network error
                // view.
                if (shoppingCategories.size()==0) {
                    if (message.equalsIgnoreCase("data")){
                        noDataView.setVisibility(View.VISIBLE);
                        noNetworkView.setVisibility(View.GONE);
                    }else {
                        noDataView.setVisibility(View.GONE);
                        noNetworkView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Cart item count read from preferences on menu creation and on each resume.
     */
    private int cartCount;
    /**
     * Stays null until the options menu is built, which is why setupCartBadges checks it before
     * use.
     */
    private TextView textCartsItemCount;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopping, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartsItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        cartCount = new AppPreferences(this).getInt(getString(R.string.cart_count));
        setupCartBadges();
        // Tapping the badge's action view, not the menu item itself, opens the cart.
        actionView.setOnClickListener(v -> startActivity(new Intent(ShoppingDashboardActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        return true;
    }

    @Override
    protected void onResume() {
        // Rereading the count on every resume makes the badge reflect changes made on other
        // screens, such as the cart.
        cartCount = new AppPreferences(this).getInt(getString(R.string.cart_count));
        setupCartBadges();
        super.onResume();
    }

    void setupCartBadges() {
        if (textCartsItemCount != null) {
            // A count of 0 hides the badge, 150 shows "99+", and 7 shows "7"; a negative count
            // reaches the last branch and is shown as is.
            if (cartCount == 0) {
                textCartsItemCount.setVisibility(View.GONE);
            } else if (cartCount > 99) {
                textCartsItemCount.setVisibility(View.VISIBLE);
                textCartsItemCount.setText("99+");
            } else {
                textCartsItemCount.setVisibility(View.VISIBLE);
                textCartsItemCount.setText(cartCount + "");
            }
        }
    }
}
