/*
 * Lists the products of one category, taken from the "CategoryId" intent extra, in a two-column
 * grid, and opens ProductDetailActivity for a tapped product. getListData hands the request to
 * ApiHitUtils.GetProductList together with the loader and a callback. On success the callback
 * installs a new adapter; on error it shows either the no-data view or the no-network view. The
 * retry button calls getListData again. The toolbar cart badge is read from stored preferences in
 * onCreateOptionsMenu and onResume and uses the same hidden, exact and "99+" rules as the detail
 * screen.
 */
package com.melvevia.moneyfy.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Response.ProductListResponse;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.ProductListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomLoader;

public class ProductListActivity extends AppCompatActivity {
    private RecyclerView shoppingRecyclerView;
    View noDataView, noNetworkView, retryBtn;
    /**
     * Category id from the launching intent, sent with each product-list request.
     */
    private String categoryId;
    private ProductListAdapter productListAdapter;
    private AppPreferences mAppPreferences;
    private CustomLoader loader;
    private int cartCount;
    private TextView textCartsItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        shoppingRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        shoppingRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        categoryId = getIntent().getStringExtra("CategoryId");
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("Sorry, Products not available.");
        retryBtn = findViewById(R.id.retryBtn);
        // Retry repeats the same list request for the same category.
        retryBtn.setOnClickListener(view -> getListData());
        getListData();
    }

    /**
     * Shows the loader and passes it to GetProductList; this method itself never dismisses it.
     */
    void getListData() {
        loader.show();
        ApiHitUtils.INSTANCE.GetProductList(this, categoryId, loader, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object o) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                ProductListResponse mProductListResponse = (ProductListResponse) o;
                // Each success builds a fresh adapter that replaces any earlier one, for example
                // after a retry.
                productListAdapter = new ProductListAdapter(ProductListActivity.this, mProductListResponse.getData());
                shoppingRecyclerView.setAdapter(productListAdapter);
                productListAdapter.setOnItemClickListener((position, id, data, view) -> {
                    // The tapped item's data string becomes the detail screen's title and its id
                    // is turned into a string for "ProductId", the two extras
                    // ProductDetailActivity reads.
                    startActivity(new Intent(ProductListActivity.this, ProductDetailActivity.class).putExtra("Title", data).putExtra("ProductId", "" + id).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                });
            }


            @Override
            public void onError(String msg) {
                // "2" signals a network error
                if (msg.equalsIgnoreCase("2")) {
                    noNetworkView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                } else {
                    // Any other message, including real error text, shows the no-data view.
                    noNetworkView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopping, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartsItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        actionView.setOnClickListener(view -> {
            startActivity(new Intent(ProductListActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        return true;
    }

    @Override
    protected void onResume() {
        // Reloads the stored count each time the screen resumes, so adds made on the detail or
        // cart screens appear here.
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        super.onResume();
    }

    /**
     * Badge rules: hidden at 0, the exact number up to 99, "99+" above 99; for example 100 shows
     * "99+". Does nothing before the menu has been created.
     */
    void setupCartBadges() {
        if (textCartsItemCount != null) {
            if (cartCount == 0) {
                textCartsItemCount.setVisibility(View.GONE);
            } else {
                int count=cartCount;
                if (count > 99) {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("99+");
                } else {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("" + count);
                }
            }
        }
    }
}
