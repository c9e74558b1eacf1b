/*
 * Shows one product fetched from the server by the id passed in the launching intent, and lets the
 * user buy it or add it to the cart. onCreate binds the views through findViews, then
 * GetProductDetail requests the product and fills the page, switching between the content, a
 * no-data view and a no-network view; the retry button repeats that request. The buy and cart
 * buttons both call CartUpdateApi, which adds one unit, stores the returned cart total in
 * preferences and then either opens the cart screen or shows a toast. The toolbar cart badge is
 * drawn from the cartCount field, which is refreshed from preferences in onCreateOptionsMenu and
 * onResume and from the server after each add.
 */
package com.melvevia.moneyfy.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Response.CartAddResponse;
import com.melvevia.moneyfy.Api.Response.ProductDetailResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.ProductDetailImageListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity extends AppCompatActivity {
    private TextView titleText;
    private TextView priceText;
    private TextView mrpText;
    private TextView weightText;
    private TextView availabilityText;
    private TextView textRatingsReviews;
    private TextView descriptionTitle;
    private TextView additionalDescriptionTitle;
    private WebView descriptionWebView;
    private WebView additionalDescriptionWebView;
    private ImageView banner;
    private RecyclerView imageRecyclerView;
    private ProgressBar progressBar;
    private View noDataView;
    private View noNetworkView;
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    /**
     * Read from the "ProductId" intent extra in onCreate and sent with both the detail request and
     * the add-to-cart request.
     */
    private String productId;
    private CustomLoader loader;
    ProductDetailImageListAdapter mProductDetailImageListAdapter;
    private NestedScrollView scrollbar;
    private LinearLayout descriptionView, bottomBtnView;
    private LinearLayout detailView;
    private LinearLayout additionalDescriptionView;
    private LinearLayout descriptinAdditionalDescView;
    private LinearLayout discountView;
    private TextView discountText;
    private TextView deliveryType;
    private TextView textCartsItemCount;
    private TextView textActionBuy;
    private TextView textActionCart;
    private TextView textRatings;
    /**
     * Count drawn by setupCartBadges; set from stored preferences in onResume and
     * onCreateOptionsMenu, and from the server total after a successful add.
     */
    int cartCount;

    View retryBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCustomAlertDialog = new CustomAlertDialog(ProductDetailActivity.this);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        // Must be read before GetProductDetail runs below, because that request sends it.
        productId = getIntent().getStringExtra("ProductId");
        // Must run before GetProductDetail and the listeners below, since both use the view fields
        // it fills.
        findViews();
        GetProductDetail();

        // Retry repeats the whole detail request, including the VPN check and the loader.
        retryBtn.setOnClickListener(view -> GetProductDetail());

        // Buy passes true so that, after a successful add, CartUpdateApi opens the cart screen
        // instead of showing a toast.
        textActionBuy.setOnClickListener(view -> {
            CartUpdateApi(true);
        });

        textActionCart.setOnClickListener(view -> {
            CartUpdateApi(false);
        });
    }

    /**
     * Binds every view field the response callbacks touch, and sets the shared error text shown
     * whenever the no-data view is made visible.
     */
    private void findViews() {
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("Sorry, Product details not found.");

        retryBtn = findViewById(R.id.retryBtn);
        scrollbar = (NestedScrollView) findViewById(R.id.scrollbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        banner = (ImageView) findViewById(R.id.banner);
        imageRecyclerView = (RecyclerView) findViewById(R.id.imageRecyclerView);
        // Horizontal strip of thumbnails under the main banner; setImageList supplies its adapter.
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleText = (TextView) findViewById(R.id.titleText);
        priceText = (TextView) findViewById(R.id.priceText);
        mrpText = (TextView) findViewById(R.id.mrpText);
        discountView = (LinearLayout) findViewById(R.id.discountView);
        discountText = (TextView) findViewById(R.id.discountText);
        weightText = (TextView) findViewById(R.id.weightText);
        deliveryType = (TextView) findViewById(R.id.deliveryType);
        availabilityText = (TextView) findViewById(R.id.availabilityText);
        textRatings = (TextView) findViewById(R.id.text_ratings);
        textRatingsReviews = (TextView) findViewById(R.id.text_ratings_reviews);
        detailView = (LinearLayout) findViewById(R.id.detailView);
        descriptinAdditionalDescView = (LinearLayout) findViewById(R.id.descriptinAdditionalDescView);
        descriptionView = (LinearLayout) findViewById(R.id.descriptionView);
        descriptionTitle = (TextView) findViewById(R.id.descriptionTitle);
        descriptionWebView = (WebView) findViewById(R.id.descriptionWebView);
        additionalDescriptionView = (LinearLayout) findViewById(R.id.additionalDescriptionView);
        additionalDescriptionTitle = (TextView) findViewById(R.id.additionalDescriptionTitle);
        additionalDescriptionWebView = (WebView) findViewById(R.id.additionalDescriptionWebView);
        bottomBtnView = (LinearLayout) findViewById(R.id.bottomBtnView);
        textActionBuy = (TextView) findViewById(R.id.text_action_buy);
        textActionCart = (TextView) findViewById(R.id.text_action_cart);
        // These two lookups assign noDataView and noNetworkView a second time, and these later
        // values are the ones the callbacks use.
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);

        // Only the description WebView gets JavaScript, a default font size of 14 and a
        // transparent background (colour 0); the additional-description WebView keeps its
        // defaults.
        WebSettings mWebSettings = descriptionWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultFontSize(14);
        descriptionWebView.setBackgroundColor(0);
    }


    /**
     * Requests the product details asynchronously and renders them. The loader is shown first and
     * dismissed on each path: when a VPN is detected (a dialog is shown and no request is sent),
     * in the callback branches, and in the outer catch for exceptions thrown while building the
     * request. Exceptions inside the callbacks are handled there, because the callbacks run later,
     * outside this try.
     */
    public void GetProductDetail() {
        try {
            loader.show();
            Utility mUtility = new Utility();
            if (mUtility.isVpnConnected(this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                NativeUtil mNativeUtil = new NativeUtil();
                // Key parts are joined with a no-break space
                char separator = (char) 160;
                // The parts are joined in this order: the native stringKey, then the stored device
                // id, user id and session id.
                String key = mNativeUtil.stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) + separator + mAppPreferences.get(getString(R.string.user_id)) + separator + mAppPreferences.get(getString(R.string.session_id));
                String pass = mAppPreferences.get(getString(R.string.user_password));

                // The stored password is sent as its own argument beside the key, together with
                // the product id.
                Call<ProductDetailResponse> call = apiService.GetProductDetail(key, pass, productId);
                call.enqueue(new Callback<ProductDetailResponse>() {
                    @Override
                    public void onResponse(Call<ProductDetailResponse> call1, Response<ProductDetailResponse> response) {
                        if (response != null) {
                            try {
                                // A null body, which Retrofit gives for example on a non-2xx HTTP
                                // status, goes to the generic error branch below.
                                if (response.body() != null) {
                                    ProductDetailResponse mProductDetailResponse = response.body();
                                    if (loader != null) {
                                        loader.dismiss();
                                    }
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.GONE);
                                    // Only a RESPONSESTATUS of "1", compared ignoring case, counts
                                    // as success; any other status, or a missing one, shows the
                                    // no-data view with the server's message.
                                    if (mProductDetailResponse.getRESPONSESTATUS() != null && mProductDetailResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        scrollbar.setVisibility(View.VISIBLE);
                                        bottomBtnView.setVisibility(View.VISIBLE);
                                        titleText.setText(mProductDetailResponse.getProductName());
                                        // Shown as the rupees string, a space, then the amount;
                                        // for example an amount of 250 ends in " 250".
                                        priceText.setText(getString(R.string.rupees) + " " + mProductDetailResponse.getAmount());
                                        // mrpText shows the BV value with a "BV " prefix, not an
                                        // MRP.
                                        mrpText.setText("BV " + mProductDetailResponse.getbV());
                                        // A null or empty weight hides the row instead of showing
                                        // a bare "Net Content " label.
                                        if (mProductDetailResponse.getWeight() != null && !mProductDetailResponse.getWeight().isEmpty()) {
                                            weightText.setText("Net Content " + mProductDetailResponse.getWeight());
                                        } else {
                                            weightText.setVisibility(View.GONE);
                                        }
                                        // Shows the stock count followed by " Stocks"; for example
                                        // a stock of 12 gives "12 Stocks".
                                        availabilityText.setText(mProductDetailResponse.getAvailabeStock() + " Stocks");
                                        if (mProductDetailResponse.getDescription() != null && mProductDetailResponse.getDescription().length() > 0) {
                                            // The description is rendered as HTML from a string;
                                            // with a null base URL, relative references in it
                                            // resolve against about:blank.
                                            descriptionWebView.loadDataWithBaseURL(null, mProductDetailResponse.getDescription(), "text/html", "UTF-8", null);
                                        } else {
                                            descriptionView.setVisibility(View.GONE);
                                        }

                                        // Images are set only on success, after the text fields.
                                        setImageList(mProductDetailResponse);

                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        String msg = mProductDetailResponse.getMessage();
                                        // The server's message is passed to ApiHitUtils.Error
                                        // while the no-data view stays visible.
                                        ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
                                    }

                                } else {
                                    if (loader != null) {
                                        loader.dismiss();
                                    }
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    String msg = getString(R.string.something_error);
                                    ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
                                }
                            } catch (Exception e) {
                                // Any exception while filling the views lands here and shows the
                                // no-data view with the exception's message.
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                String msg = e.getMessage();
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductDetailResponse> call1, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            // The null-or-empty check must come first, because contains below
                            // would throw on a null message.
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                String msg = getString(R.string.something_error);
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
                            } else if (t.getMessage().contains("No address associated with hostname")) {
                                noNetworkView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                ApiHitUtils.INSTANCE.NetworkError(ProductDetailActivity.this, getString(R.string.internet_error_msg));
                            } else {
                                String msg = t.getMessage();
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
                            }
                        } catch (IllegalStateException e) {
                            // Only IllegalStateException is caught here; other exception types
                            // thrown in this block are not.
                            String msg = e.getMessage();
                            ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (loader != null) {
                loader.dismiss();
            }
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            String msg = e.getMessage();
            ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
        }
    }



    /**
     * Adds this product to the cart with a fixed quantity, using the same VPN check, key layout
     * and password as GetProductDetail. isFromBuy changes only what happens after success: true
     * opens CartDetailActivity and false shows a toast. Unlike the detail request, failures here
     * only report an error and never change the no-data or no-network views.
     */
    public void CartUpdateApi(boolean isFromBuy) {
        try {
            loader.show();
            Utility mUtility = new Utility();
            if (mUtility.isVpnConnected(this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                NativeUtil mNativeUtil = new NativeUtil();
                // Key parts are joined with a no-break space
                char separator = (char) 160;
                String key = mNativeUtil.stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) + separator + mAppPreferences.get(getString(R.string.user_id)) + separator + mAppPreferences.get(getString(R.string.session_id));
                String pass = mAppPreferences.get(getString(R.string.user_password));
                // Quantity is sent as a string, so each tap adds one unit.
                String qty = "1";

                Call<CartAddResponse> call = apiService.AddToCart(key, pass, productId,qty);
                call.enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call1, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                CartAddResponse mCartAddResponse = response.body();
                                if (mCartAddResponse != null) {
                                    if (mCartAddResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // The server's total is saved to preferences first, so
                                        // other screens pick it up in onResume, and then copied
                                        // into cartCount to redraw this screen's badge.
                                        mAppPreferences.set(getString(R.string.cart_count), mCartAddResponse.getTotalCartCount());
                                        cartCount = mCartAddResponse.getTotalCartCount();
                                        setupCartBadges();
                                        if(isFromBuy) {
                                            // FLAG_ACTIVITY_SINGLE_TOP reuses the cart activity if
                                            // it is already at the top of the stack instead of
                                            // starting another copy.
                                            startActivity(new Intent(ProductDetailActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        }else {
                                            Toast.makeText(ProductDetailActivity.this,"Add to cart successfully",Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, mCartAddResponse.getMessage());
                                    }
                                } else {
                                    ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                // Exceptions here show the generic message rather than the
                                // exception text, unlike GetProductDetail.
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartAddResponse> call1, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                            } else if (t.getMessage().contains("No address associated with hostname")) {
                                ApiHitUtils.INSTANCE.NetworkError(ProductDetailActivity.this, getString(R.string.internet_error_msg));
                            } else {
                                String msg = t.getMessage();
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, msg);
                            }
                        } catch (IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (loader != null) {
                loader.dismiss();
            }
            ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, e.getMessage());
        }
    }

    /**
     * Keeps each of the three image fields only if it is non-null, non-empty and contains "http";
     * for example a valid image1, an empty image2 and a valid image3 give two entries. The first
     * kept image becomes the banner, and with none kept the banner is left as it was. Tapping a
     * thumbnail marks it selected and loads its URL into the banner.
     */
    void setImageList(ProductDetailResponse mProductDetailResponse){
        List<String> bannerList=new ArrayList<>();
        if(mProductDetailResponse.getImage1()!=null && !mProductDetailResponse.getImage1().isEmpty() && mProductDetailResponse.getImage1().contains("http")){
            bannerList.add(mProductDetailResponse.getImage1());
        }
        if(mProductDetailResponse.getImage2()!=null && !mProductDetailResponse.getImage2().isEmpty() && mProductDetailResponse.getImage2().contains("http")){
            bannerList.add(mProductDetailResponse.getImage2());
        }
        if(mProductDetailResponse.getImage3()!=null && !mProductDetailResponse.getImage3().isEmpty() && mProductDetailResponse.getImage3().contains("http")){
            bannerList.add(mProductDetailResponse.getImage3());
        }
        if (bannerList.size() > 0) {
            Glide.with(this).load(bannerList.get(0)).apply(MyApplication.optionsRectangleImage).into(banner);
        }
        ProductDetailImageListAdapter mProductDetailImageListAdapter=new ProductDetailImageListAdapter(this,bannerList);
        imageRecyclerView.setAdapter(mProductDetailImageListAdapter);
        // The listener captures the local adapter, so the selection is applied to the adapter
        // attached just above.
        mProductDetailImageListAdapter.setOnItemClickListener((position, data, view) -> {
            mProductDetailImageListAdapter.setSelection(position);
            Glide.with(ProductDetailActivity.this).load(data).apply(MyApplication.optionsRectangleImage).into(banner);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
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
        // Taps on the custom cart action view are handled by this listener and open the cart
        // screen.
        actionView.setOnClickListener(view -> {
            startActivity(new Intent(ProductDetailActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        return true;
    }

    @Override
    protected void onResume() {
        // Reloads the count each time the screen comes back to the foreground, so adds made on
        // other screens appear on the badge.
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        super.onResume();
    }

    /**
     * Hides the badge at 0, shows the exact number up to 99 and "99+" above that; for example 5
     * shows "5" and 150 shows "99+". Does nothing until onCreateOptionsMenu has set
     * textCartsItemCount.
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
