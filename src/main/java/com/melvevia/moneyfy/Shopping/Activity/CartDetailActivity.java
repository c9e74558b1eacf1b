/*
 * Shows the user's cart, lets them change quantities or remove items, and carries an order through
 * placement, online payment and final submission. Every server call builds the same header from a
 * native key, device id, user id and session id joined by (char) 160, and checks for an active VPN
 * before sending anything. GetCartDetail fills the shared list, the price rows and the address
 * cards, and stores the response that PlaceOrder later reads. PlaceOrder then picks Razorpay,
 * Paytm or no gateway, and the payment results are passed to one of two final submit calls that
 * open ShoppingStatusActivity. When that screen returns RESULT_OK, the cart is loaded again.
 */
package com.melvevia.moneyfy.Shopping.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.melvevia.moneyfy.Api.Object.CartAddress;
import com.melvevia.moneyfy.Api.Object.CartDetail;
import com.melvevia.moneyfy.Api.Object.RazorpayRequest;
import com.melvevia.moneyfy.Api.Response.CartAddResponse;
import com.melvevia.moneyfy.Api.Response.CartDetailResponse;
import com.melvevia.moneyfy.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.moneyfy.Api.Response.PlaceOrderResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.CartListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Razorpay's PaymentResultWithDataListener so the Checkout opened in initRazorPaySdk
 * reports back to this activity through onPaymentSuccess and onPaymentError.
 */
public class CartDetailActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    private CustomLoader loader;
    /**
     * Holds the last cart response from GetCartDetail. PlaceOrder, the payment setup and the final
     * submit calls all read amounts and addresses from it. isAddressValid only becomes true after
     * this is loaded, so the place-order button cannot reach PlaceOrder with it null.
     */
    private CartDetailResponse mCartDetailResponse;
    Utility mUtility;
    private String intentProductId;
    CartListAdapter mCartOrderListAdapter;
    /**
     * The same list instance is handed to CartListAdapter. It is therefore changed in place
     * (clear, addAll, setQty) and followed by notifyDataSetChanged, never replaced.
     */
    ArrayList<CartDetail> mCartOrderLists = new ArrayList<>();
    /**
     * Read once in onCreate. The order and final submit calls use this copy, while the cart calls
     * read the preference again each time they run.
     */
    private String userId;
    /**
     * Gates the place-order button. It is set only in GetCartDetail's success branch, from the
     * addresses' own validity flags. When a response carries no address at all, it keeps its
     * previous value.
     */
    boolean isAddressValid = false;
    /**
     * Set from PlaceOrder's reply and read later by the Paytm callbacks, FinalPlaceOrderRazor and
     * FinalSubmitOrder. Those steps only start after a successful place-order reply.
     */
    private PlaceOrderResponse mPlaceOrderResponse;
    /**
     * Razorpay order id saved in initRazorPaySdk. razorpayValidate falls back to it when the SDK's
     * PaymentData has no data or no order id.
     */
    private String razorPayOrderId;
    /**
     * Request code used when opening ShoppingStatusActivity; onActivityResult matches on it to
     * reload the cart.
     */
    private int INTENT_SHOPPING_STATUS = 6297;
    /**
     * When true, GetCartDetail does not show the server message for a non-success status. It is
     * set true after a removal or a return from the status screen. It is set false on the first
     * load and after a quantity update.
     */
    private boolean isfromOtherCartDetail;
    private AppCompatTextView totalItemPrice, shippingCharge, payAmount, totalAmount, paytmAmount, walletAmount, walletDmtAmount;
    private RelativeLayout paytmView, walletView, walletDmtView;
    private View savePriceTopLine;
    private LinearLayout addressContainer;
    private AppCompatTextView noAddress, priceTitle, savePrice;
    private CardView priceDetailView, addressView;
    private LinearLayout billingAddressView, shippingAddressView, bottomBtnView, bottomPriceDetailView;
    private AppCompatTextView nameShipping, addressTypeShipping, addressShipping, contactShipping, emailShipping;
    private AppCompatTextView nameBilling, addressTypeBilling, addressBilling, contactBilling, emailBilling, addressBtn;
    private TextView bottomPrice, priceDetail;
    private TextView textActionPlaceOrder;
    View retryBtn, noDataView, noNetworkView;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    /**
     * Creates the helpers and binds the views first, because the adapter setup and the click
     * wiring below use recyclerView and the buttons. It then builds the adapter with its quantity
     * and delete handlers and starts the first cart load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_detail);
        mCustomAlertDialog = new CustomAlertDialog(CartDetailActivity.this);
        mAppPreferences = new AppPreferences(CartDetailActivity.this);
        loader = new CustomLoader(CartDetailActivity.this, R.style.TransparentTheme);
        mUtility = new Utility();
        findViews();
        intentProductId = getIntent().getStringExtra("ProductId");
        userId = mAppPreferences.get(getString(R.string.user_id));
        // The quantity callback writes the new quantity into the local row and redraws at once, so
        // the change shows before the server answers. It then sends the row's product id and
        // quantity; a successful reply triggers a full reload that replaces these local values.
        mCartOrderListAdapter = new CartListAdapter(CartDetailActivity.this, mCartOrderLists, "Cart", (position, newQty) -> {
            try {
                mCartOrderLists.get(position).setQty(newQty);
            } catch (NumberFormatException ignored) {
            }
            mCartOrderListAdapter.notifyDataSetChanged();
            CartUpdateApi("" + mCartOrderLists.get(position).getProductId(), "" + newQty);
        });
        // Delete asks for confirmation first, and only the positive button calls CartRemoveApi. It
        // sends the row's getId(), not its product id, even though the parameter is named
        // productId.
        mCartOrderListAdapter.setOnDeleteClickListener((position, model) -> mCustomAlertDialog.showTwoBtnDialogWithCallBack("Remove", "Are you sure you want to remove?", "Remove", "Cancel", true, new PositiveDialogCallBack() {
            @Override
            public void onPositiveClick() {
                CartRemoveApi("" + mCartOrderLists.get(position).getId());
            }
        }));
        recyclerView.setAdapter(mCartOrderListAdapter);
        // Asks the price card's parent to treat the card as its focused child, which lets the
        // enclosing NestedScrollView bring the price breakdown into view when the bottom total is
        // tapped.
        bottomPriceDetailView.setOnClickListener(v -> {
            ((ViewParent) priceDetailView.getParent()).requestChildFocus(priceDetailView, priceDetailView);
        });
        // Hides both error views, then reloads. GetCartDetail makes one of them visible again if
        // the retry fails.
        retryBtn.setOnClickListener(v -> {
            hideShowErrorView(View.GONE, View.GONE);
            GetCartDetail();
        });
        // An order can only be placed after the last cart load found valid addresses. Otherwise an
        // error message asks the user to update the address first.
        textActionPlaceOrder.setOnClickListener(v -> {
            if (isAddressValid) {
                PlaceOrder();
            } else {
                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, "Address is Invalid, Please Update your address before place Order.");
            }
        });
        // The first load is not a follow-up refresh, so a non-success server message is shown to
        // the user.
        isfromOtherCartDetail = false;
        GetCartDetail();


    }


    /**
     * Sets up the toolbar with an up arrow and binds every view field. It must run before any
     * other method touches these views, which is why onCreate calls it before creating the
     * adapter.
     */
    void findViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        ((TextView) findViewById(R.id.errorMsg)).setText("Sorry, Cart details not found.");
        retryBtn = findViewById(R.id.retryBtn);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CartDetailActivity.this));

        priceDetailView = (CardView) findViewById(R.id.priceDetailView);
        priceTitle = (AppCompatTextView) findViewById(R.id.priceTitle);
        totalItemPrice = (AppCompatTextView) findViewById(R.id.totalItemPrice);
        shippingCharge = (AppCompatTextView) findViewById(R.id.shippingCharge);
        totalAmount = (AppCompatTextView) findViewById(R.id.totalAmount);
        walletAmount = (AppCompatTextView) findViewById(R.id.walletAmount);
        walletDmtAmount = (AppCompatTextView) findViewById(R.id.walletDmtAmount);
        paytmView = (RelativeLayout) findViewById(R.id.paytmView);
        walletView = (RelativeLayout) findViewById(R.id.walletView);
        walletDmtView = (RelativeLayout) findViewById(R.id.walletDmtView);
        paytmAmount = (AppCompatTextView) findViewById(R.id.paytmAmount);
        payAmount = (AppCompatTextView) findViewById(R.id.payAmount);
        savePriceTopLine = (View) findViewById(R.id.savePriceTopLine);
        savePrice = (AppCompatTextView) findViewById(R.id.savePrice);
        addressView = (CardView) findViewById(R.id.addressView);
        noAddress = (AppCompatTextView) findViewById(R.id.noAddress);
        addressContainer = (LinearLayout) findViewById(R.id.addressContainer);
        billingAddressView = (LinearLayout) findViewById(R.id.billingAddressView);
        nameBilling = (AppCompatTextView) findViewById(R.id.nameBilling);
        addressTypeBilling = (AppCompatTextView) findViewById(R.id.addressTypeBilling);
        addressBilling = (AppCompatTextView) findViewById(R.id.addressBilling);
        contactBilling = (AppCompatTextView) findViewById(R.id.contactBilling);
        emailBilling = (AppCompatTextView) findViewById(R.id.emailBilling);
        shippingAddressView = (LinearLayout) findViewById(R.id.shippingAddressView);
        nameShipping = (AppCompatTextView) findViewById(R.id.nameShipping);
        addressTypeShipping = (AppCompatTextView) findViewById(R.id.addressTypeShipping);
        addressShipping = (AppCompatTextView) findViewById(R.id.addressShipping);
        contactShipping = (AppCompatTextView) findViewById(R.id.contactShipping);
        emailShipping = (AppCompatTextView) findViewById(R.id.emailShipping);
        addressBtn = (AppCompatTextView) findViewById(R.id.addressBtn);
        bottomBtnView = (LinearLayout) findViewById(R.id.bottomBtnView);

        bottomPriceDetailView = (LinearLayout) findViewById(R.id.bottomPriceDetailView);
        bottomPrice = (TextView) findViewById(R.id.bottom_price);
        priceDetail = (TextView) findViewById(R.id.priceDetail);
        textActionPlaceOrder = (TextView) findViewById(R.id.text_action_place_order);


    }


    /**
     * Loads the cart and redraws the list, the price rows and the address cards, keeping the reply
     * in mCartDetailResponse for the order flow. The loader is shown before the VPN check, so the
     * VPN branch, the reply handlers and the outer catch each dismiss it themselves.
     */
    public void GetCartDetail() {
        try {
            loader.show();
            // An active VPN stops the request: the loader shown just before is dismissed and a VPN
            // dialog is shown instead.
            if (new Utility().isVpnConnected(CartDetailActivity.this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Header string: native key, device id, user id and session id joined by (char)
                // 160, the non-breaking space. The stored password goes as a separate argument.
                // The same layout is repeated in every call in this class.
                Call<CartDetailResponse> call = apiService.GetCartDetail(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + mAppPreferences.get(getString(R.string.user_id)) + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<CartDetailResponse>() {
                    @Override
                    public void onResponse(Call<CartDetailResponse> call, Response<CartDetailResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    mCartDetailResponse = response.body();
                                    if (loader != null) {
                                        loader.dismiss();
                                    }
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.GONE);

                                    // Only status "1" counts as success; a null status falls
                                    // through to the error branch below.
                                    if (mCartDetailResponse.getRESPONSESTATUS() != null && mCartDetailResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        scrollView.setVisibility(View.VISIBLE);
                                        bottomBtnView.setVisibility(View.VISIBLE);
                                        // A success reply with a null or empty list is treated as
                                        // an empty cart.
                                        if (mCartDetailResponse.getCartDetails() != null && mCartDetailResponse.getCartDetails().size() > 0) {
                                            mCartOrderLists.clear();
                                            mCartOrderLists.addAll(mCartDetailResponse.getCartDetails());
                                            mCartOrderListAdapter.notifyDataSetChanged();
                                            // The title uses the cart count stored before this
                                            // reply; the stored count is only updated after this
                                            // block.
                                            priceTitle.setText("Price (" + mAppPreferences.getInt(getString(R.string.cart_count)) + ")");
                                            totalItemPrice.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalProductPrice()));
                                            // A shipping charge of exactly 0 is shown as the word
                                            // Free instead of an amount.
                                            if (mCartDetailResponse.getShippingCharges() != 0) {
                                                shippingCharge.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getShippingCharges()));
                                            } else {
                                                shippingCharge.setText("Free");
                                            }
                                            totalAmount.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalAmount()));

                                            // Each of the three payment rows is shown only when
                                            // its amount is non-zero. payAmount and bottomPrice
                                            // are overwritten in the order wallet, DMR wallet,
                                            // gateway, so the last non-zero one wins. With total
                                            // 500, wallet 200 and gateway 300, both end up showing
                                            // 300; with no gateway part they show the total, 500.
                                            // If all three are zero, neither text is touched.
                                            if (mCartDetailResponse.getPaybleAmountFromWallet() != 0) {
                                                walletView.setVisibility(View.VISIBLE);
                                                payAmount.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalAmount()));
                                                walletAmount.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getPaybleAmountFromWallet()));
                                                bottomPrice.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalAmount()));
                                            } else {
                                                walletView.setVisibility(View.GONE);
                                            }

                                            if (mCartDetailResponse.getPaybleAmountFromDMRWallet() != 0) {
                                                walletDmtView.setVisibility(View.VISIBLE);
                                                payAmount.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalAmount()));
                                                walletDmtAmount.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getPaybleAmountFromDMRWallet()));
                                                bottomPrice.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalAmount()));
                                            } else {
                                                walletDmtView.setVisibility(View.GONE);
                                            }

                                            if (mCartDetailResponse.getPaymentgatewayAmount() != 0) {
                                                paytmView.setVisibility(View.VISIBLE);
                                                payAmount.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getPaymentgatewayAmount()));
                                                paytmAmount.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getPaymentgatewayAmount()));
                                                bottomPrice.setText("\u20B9 " + mUtility.formatedAmount("" + mCartDetailResponse.getPaymentgatewayAmount()));
                                            } else {
                                                paytmView.setVisibility(View.GONE);
                                            }

                                            // Address order matters: index 0 is used as shipping
                                            // and index 1 as billing. With two or more entries,
                                            // both must be valid; with one entry, only shipping
                                            // must be valid.
                                            CartAddress billingAddress = null;
                                            CartAddress shippingAddress = null;
                                            if (mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 1) {
                                                billingAddress = mCartDetailResponse.getAddress().get(1);
                                                shippingAddress = mCartDetailResponse.getAddress().get(0);
                                                billingAddressView.setVisibility(View.VISIBLE);
                                                shippingAddressView.setVisibility(View.VISIBLE);
                                                if (billingAddress.isAddressValid()&&shippingAddress.isAddressValid()){
                                                    isAddressValid = true;
                                                }else {
                                                    isAddressValid = false;
                                                }
                                            } else if (mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 0) {
                                                shippingAddress = mCartDetailResponse.getAddress().get(0);
                                                billingAddressView.setVisibility(View.GONE);
                                                shippingAddressView.setVisibility(View.VISIBLE);
                                                if (shippingAddress.isAddressValid()){
                                                    isAddressValid = true;
                                                }else {
                                                    isAddressValid = false;
                                                }
                                            }
                                            // Billing takes priority for filling the text fields.
                                            // When a billing address exists, only its fields are
                                            // written; otherwise shipping's are written. With
                                            // neither, the no-address message replaces the
                                            // container.
                                            if (billingAddress != null) {
                                                addressContainer.setVisibility(View.VISIBLE);
                                                noAddress.setVisibility(View.GONE);
                                                nameBilling.setText(billingAddress.getUserName());
                                                addressBilling.setText(billingAddress.getCombineAddress());
                                                contactBilling.setText(billingAddress.getMobile());
                                                emailBilling.setText(billingAddress.getEmail());
                                            } else if (shippingAddress != null) {
                                                addressContainer.setVisibility(View.VISIBLE);
                                                noAddress.setVisibility(View.GONE);
                                                nameShipping.setText(shippingAddress.getUserName());
                                                addressShipping.setText(shippingAddress.getCombineAddress());
                                                contactShipping.setText(shippingAddress.getMobile());
                                                emailShipping.setText(shippingAddress.getEmail());
                                            } else {
                                                addressContainer.setVisibility(View.GONE);
                                                noAddress.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // Empty cart: the stored count is reset, and the
                                            // no-data view replaces the scroll content and the
                                            // bottom bar.
                                            mAppPreferences.set(getString(R.string.cart_count), 0);
                                            scrollView.setVisibility(View.GONE);
                                            bottomBtnView.setVisibility(View.GONE);
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        // Runs after both the filled-list and the empty-cart
                                        // branches, so the stored count ends as the server's
                                        // total, overriding the reset to 0 above.
                                        mAppPreferences.set(getString(R.string.cart_count), mCartDetailResponse.getTotalCartProduct());
                                    } else {
                                        // On a non-success status, the cart count is fetched
                                        // separately and stored when it arrives; a failure of that
                                        // call is ignored.
                                        ApiHitUtils.INSTANCE.CartCountApi(CartDetailActivity.this, new ApiHitUtils.ApiCallBack() {
                                            @Override
                                            public void onSucess(Object data) {
                                                mAppPreferences.set(getString(R.string.cart_count), (int) data);
                                            }

                                            @Override
                                            public void onError(String error) {

                                            }
                                        });
                                        scrollView.setVisibility(View.GONE);
                                        bottomBtnView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        // Follow-up refreshes after a removal or after the status
                                        // screen skip this message. Only the first load, or a
                                        // reload after a quantity change, shows it.
                                        if (!isfromOtherCartDetail){
                                            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, mCartDetailResponse.getMessage());
                                        }

                                    }

                                } else {
                                    // A reply with no body is shown as the empty state with a
                                    // generic error.
                                    if (loader != null) {
                                        loader.dismiss();
                                    }
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                // Any exception while drawing the reply ends in the empty state,
                                // with the exception's own message shown.
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, e.getMessage());
                            }

                        }
                    }

                    // On a failed request, a message containing the resolver text "No address
                    // associated with hostname" is taken as no internet: the no-network view and a
                    // network dialog are shown. Other failures show the no-data view with the
                    // failure message, or a generic one when the message is null or empty.
                    @Override
                    public void onFailure(Call<CartDetailResponse> call, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    ApiHitUtils.INSTANCE.NetworkError(CartDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (java.lang.IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, e.getMessage());
                        }

                    }
                });
            }
        } catch (Exception ex) {
            // Covers exceptions thrown while building or enqueuing the call, before any callback
            // runs.
            if (loader != null) {
                loader.dismiss();
            }
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, ex.getMessage());
        }
    }

    /**
     * The status screen returns here under INTENT_SHOPPING_STATUS. Only RESULT_OK triggers a
     * reload, and it is marked as a follow-up, so a non-success cart reply shows no error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_SHOPPING_STATUS && resultCode == Activity.RESULT_OK) {
            isfromOtherCartDetail = true;
            GetCartDetail();
        }
    }

    /**
     * Removes one cart row on the server, using the row id passed by the delete handler. The
     * loader is dismissed before the reply is examined. On status "1", the server message is shown
     * and the cart is reloaded as a follow-up, which shows its own loader.
     */
    public void CartRemoveApi(String productId) {
        try {
            loader.show();
            if (new Utility().isVpnConnected(CartDetailActivity.this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Same header layout as GetCartDetail, with the row id added as the last argument.
                Call<CartAddResponse> call = apiService.RemoveProductFromCart(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + mAppPreferences.get(getString(R.string.user_id)) + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), productId);
                call.enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                CartAddResponse mCartAddResponse = response.body();
                                if (mCartAddResponse != null) {
                                    // Only status "1" counts as removed; any other status shows
                                    // the server message and leaves the list unchanged.
                                    if (mCartAddResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        ApiHitUtils.INSTANCE.Success(CartDetailActivity.this, mCartAddResponse.getMessage());
                                        // Marked as a follow-up before reloading, so the reload
                                        // does not show a second message on top of the success
                                        // message.
                                        isfromOtherCartDetail = true;
                                        GetCartDetail();
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, mCartAddResponse.getMessage());
                                    }
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                // Exceptions while reading the reply, including a null status, end
                                // in a generic error with the list left as it was.
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }

                        }
                    }

                    // A failed request shows a network dialog for the resolver message and an
                    // error for anything else; the loader is dismissed first in both cases.
                    @Override
                    public void onFailure(Call<CartAddResponse> call, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    ApiHitUtils.INSTANCE.NetworkError(CartDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (java.lang.IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                        }

                    }
                });
            }
        } catch (Exception ex) {
            if (loader != null) {
                loader.dismiss();
            }
            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, ex.getMessage());
        }
    }


    /**
     * Sends a new quantity for one product through RemoveQtyFromCart. The list already shows the
     * new value when this is called. On success, the returned total cart count is stored and the
     * cart reloaded with follow-up mode off, so a non-success reload still reports its message.
     */
    public void CartUpdateApi(String productId, String qty) {
        try {
            loader.show();
            if (new Utility().isVpnConnected(CartDetailActivity.this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Same header layout as GetCartDetail, followed by the product id and the quantity
                // as text.
                Call<CartAddResponse> call = apiService.RemoveQtyFromCart(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + mAppPreferences.get(getString(R.string.user_id)) + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), productId, qty);
                call.enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                CartAddResponse mCartAddResponse = response.body();
                                if (mCartAddResponse != null) {
                                    if (mCartAddResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // The count from this reply is stored first; the reload
                                        // then stores the cart reply's own total over it.
                                        mAppPreferences.set(getString(R.string.cart_count), mCartAddResponse.getTotalCartCount());
                                        isfromOtherCartDetail = false;
                                        GetCartDetail();
                                    } else {
                                        // A rejected update shows the server message, but the
                                        // local row keeps the quantity the adapter already wrote.
                                        ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, mCartAddResponse.getMessage());
                                    }
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }

                        }
                    }

                    // Failure handling matches CartRemoveApi: loader dismissed, then either a
                    // network dialog for the resolver message or an error.
                    @Override
                    public void onFailure(Call<CartAddResponse> call, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    ApiHitUtils.INSTANCE.NetworkError(CartDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (java.lang.IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                        }

                    }
                });
            }
        } catch (Exception ex) {
            if (loader != null) {
                loader.dismiss();
            }
            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, ex.getMessage());
        }
    }


    /**
     * Sets the two error views independently; the retry button passes GONE for both.
     */
    void hideShowErrorView(int noDataViewVisibility, int noNetworkViewVisibility) {
        noDataView.setVisibility(noDataViewVisibility);
        noNetworkView.setVisibility(noNetworkViewVisibility);
    }

    /**
     * The toolbar up arrow (android.R.id.home) behaves like the back button; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Creates the order on the server from the last cart reply and the first address, then chooses
     * how to pay. It reads amounts directly from mCartDetailResponse, relying on the
     * isAddressValid gate in onCreate for a prior successful GetCartDetail with at least one
     * address.
     */
    void PlaceOrder() {
        try {
            // Unlike the cart calls, the loader is shown only after the VPN check, so the VPN
            // branch has nothing to dismiss.
            if (new Utility().isVpnConnected(CartDetailActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);

                // Sends the total, the wallet, DMR wallet and gateway amounts, and the shipping
                // charge from the cart reply. Name, contact and postal fields come from index 0,
                // the entry drawn as shipping in GetCartDetail. The fixed "1" is sent as-is.
                Call<PlaceOrderResponse> call = apiService.PlaceOrder(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), "1",
                        mCartDetailResponse.getTotalAmount(), mCartDetailResponse.getPaybleAmountFromWallet(), mCartDetailResponse.getPaybleAmountFromDMRWallet(), mCartDetailResponse.getPaymentgatewayAmount(), mCartDetailResponse.getShippingCharges(),
                        mCartDetailResponse.getAddress().get(0).getUserName(), mCartDetailResponse.getAddress().get(0).getEmail(), mCartDetailResponse.getAddress().get(0).getMobile(),
                        mCartDetailResponse.getAddress().get(0).getAddress(), mCartDetailResponse.getAddress().get(0).getCity(),
                        mCartDetailResponse.getAddress().get(0).getPinCode(), mCartDetailResponse.getAddress().get(0).getLandMark(), mCartDetailResponse.getAddress().get(0).getState());
                call.enqueue(new Callback<PlaceOrderResponse>() {
                    @Override
                    public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    // Stored in the field for the payment callbacks and the final
                                    // submit calls, which read it after this method has returned.
                                    mPlaceOrderResponse = response.body();
                                    loader.dismiss();
                                    if (mPlaceOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A gateway is used only when the cart has a non-zero
                                        // gateway amount and the server answered Paymentgetway
                                        // "YES", in any case. A Razorpay request in the reply
                                        // selects Razorpay; otherwise Paytm is charged the gateway
                                        // amount. For example, gateway 0 with wallet 500 goes
                                        // straight to FinalSubmitOrder with status "0" and no
                                        // payment data.
                                        if (mCartDetailResponse.getPaymentgatewayAmount() != 0 && mCartDetailResponse.getPaymentgatewayAmount() != 0 && mPlaceOrderResponse.getPaymentgetway().equalsIgnoreCase("YES")) {
                                            if (mPlaceOrderResponse.getRazorpayRequest() != null) {
                                                initRazorPaySdk(mPlaceOrderResponse.getRazorpayRequest());
                                            } else {
                                                initPaytmSdk("" + mCartDetailResponse.getPaymentgatewayAmount());
                                            }
                                        } else {
                                            FinalSubmitOrder("0", "", "", mPlaceOrderResponse);
                                        }
                                    } else {
                                        // A non-success order reply stops the flow with the
                                        // server's message; no payment is started.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mPlaceOrderResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }

                        }
                    }

                    // Failure handling for the order call uses dialogs rather than the cart
                    // screen's error views; the resolver message is shown as a network issue.
                    @Override
                    public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (java.lang.IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }

                    }
                });
            }
        } catch (Exception ex) {
            // An exception while building the call, for example while reading the cart reply's
            // addresses, ends here with its message in a dialog.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }


    /**
     * Opens Razorpay Checkout with values from the place-order reply; the result comes back
     * through onPaymentSuccess or onPaymentError. Dotted keys such as theme.color and
     * prefill.contact are put as flat option names.
     */
    void initRazorPaySdk(RazorpayRequest mRazorpayRequest) {
        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setKeyID(mRazorpayRequest.getKeyId());
        co.setImage(R.drawable.ic_moneyfy_logo);
        JSONObject options = null;
        try {
            options = new JSONObject();
            options.put("name", mRazorpayRequest.getName());
            // Masks off the alpha byte of the primary colour before writing it as hex. For
            // example, 0xFF3F51B5 & 0x00FFFFFF is 0x3F51B5, sent as "#3f51b5".
            options.put("theme.color", "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary) & 0x00ffffff));
            options.put("prefill.contact", mRazorpayRequest.getPrefillContact());
            options.put("prefill.email", mRazorpayRequest.getPrefillEmail());
            options.put("description", mRazorpayRequest.getDescription());
            options.put("image", mRazorpayRequest.getImage());
            options.put("order_id", mRazorpayRequest.getOrderId());
            // Saved for razorpayValidate, which falls back to it when PaymentData has no data or
            // no order id.
            razorPayOrderId = mRazorpayRequest.getOrderId();
            options.put("currency", mRazorpayRequest.getCurrency());
            options.put("amount", mRazorpayRequest.getAmount());
            co.open(activity, options);
        } catch (Exception e) {
        }
    }

    /**
     * Success and error both go to razorpayValidate. Success passes the fixed code 44444 and the
     * text "Payment Success" in place of an SDK error code and message.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        razorpayValidate(44444, "Payment Success", paymentData);
    }

    /**
     * The SDK's error code and description are passed through unchanged, so they reach the server
     * as errorCode and errorMsg.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        razorpayValidate(i, s, paymentData);
    }


    /**
     * Builds the payment JSON, then calls FinalPlaceOrderRazor on the main thread after a 3000 ms
     * delay. The JSON is the SDK's own data when present and non-empty; otherwise it holds only
     * razorpay_order_id from razorPayOrderId. The loader shown here stays up through the delay and
     * is dismissed by FinalPlaceOrderRazor.
     */
    void razorpayValidate(int resultCode, String responseMessage, PaymentData paymentData) {
        JSONObject jsonObject = new JSONObject();
        if (paymentData != null && paymentData.getData() != null && paymentData.getData().length() > 0) {
            jsonObject = paymentData.getData();
        } else {
            try {
                jsonObject.put("razorpay_order_id", razorPayOrderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        loader.show();
        // Serialised before posting, so the delayed task sends the JSON exactly as built here.
        final String jsonData = jsonObject.toString();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                // Passes payment status "1" for both success and error; the outcome travels in
                // resultCode, responseMessage and the JSON. The order id prefers PaymentData's own
                // value and falls back to razorPayOrderId. Appending "" turns a null message or
                // signature into the text "null".
                FinalPlaceOrderRazor("1", jsonData, paymentData.getOrderId() != null ? paymentData.getOrderId() : razorPayOrderId + "", "" + mCartDetailResponse.getPaymentgatewayAmount(), paymentData.getPaymentId(), resultCode, responseMessage + "", paymentData.getSignature() + "");
            }
        }, 3000);
    }

    /**
     * Final submit for Razorpay payments, keyed by the order number in mPlaceOrderResponse. Either
     * reply status opens ShoppingStatusActivity, with IsSuccess telling it which. A missing body,
     * an exception or a network failure keeps this screen and shows a dialog.
     */
    void FinalPlaceOrderRazor(String paymentStatus, String paymentMessage, String orderId, String orderAmount, String paymentGetWayId, int errorCode, String errorMsg, String signature) {
        try {
            // Dismisses the loader that razorpayValidate left on before showing the VPN dialog.
            if (new Utility().isVpnConnected(CartDetailActivity.this)) {
                loader.dismiss();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);

                // Sends the order number from the place-order reply together with the gateway's
                // order id, payment id, signature, error text, error code and the payment JSON,
                // followed by a fixed "1".
                Call<FinalSubmitOrderResponse> call = apiService.finalsubmitorderRazor(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                        paymentStatus, mPlaceOrderResponse.getOrderNo(), orderAmount, orderId, paymentGetWayId, signature, errorMsg, errorCode, paymentMessage, "1");
                call.enqueue(new Callback<FinalSubmitOrderResponse>() {
                    @Override
                    public void onResponse(Call<FinalSubmitOrderResponse> call, Response<FinalSubmitOrderResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    FinalSubmitOrderResponse mSubmitOrderResponse = response.body();
                                    loader.dismiss();
                                    if (mSubmitOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // The status screen receives the submit reply, the cart
                                        // reply, the Razorpay payment id under the key PaytmTxnId,
                                        // and the place-order reply. Its RESULT_OK return reloads
                                        // the cart through onActivityResult.
                                        startActivityForResult(new Intent(CartDetailActivity.this, ShoppingStatusActivity.class).putExtra("IsSuccess", true)
                                                .putExtra("FinalSubmitOrderResponse"
                                                        , mSubmitOrderResponse).putExtra("CartData", mCartDetailResponse)
                                                .putExtra("PaytmTxnId", paymentGetWayId).putExtra("OrderResponse", mPlaceOrderResponse), INTENT_SHOPPING_STATUS);
                                    } else {
                                        startActivityForResult(new Intent(CartDetailActivity.this, ShoppingStatusActivity.class).putExtra("IsSuccess", false)
                                                .putExtra("FinalSubmitOrderResponse"
                                                        , mSubmitOrderResponse).putExtra("CartData", mCartDetailResponse)
                                                .putExtra("PaytmTxnId", paymentGetWayId).putExtra("OrderResponse", mPlaceOrderResponse), INTENT_SHOPPING_STATUS);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    // Same dialog-based failure handling as PlaceOrder. The payment has already
                    // been made by the gateway at this point, but no status screen is opened.
                    @Override
                    public void onFailure(Call<FinalSubmitOrderResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (java.lang.IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }


    /**
     * Starts a Paytm production transaction for amountToPay, using merchant values and the
     * checksum from the place-order reply and contact details from preferences. Every callback
     * ends in paytmValidate. Real responses and cancels pass the SDK's bundle; UI, network,
     * authentication, page-load and back-press failures pass a bundle built by paytmFailedData.
     */
    void initPaytmSdk(String amountToPay) {
        PaytmPGService Service;
        Service = PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", mPlaceOrderResponse.getMID_ID());
        // The new order number, not the plain order number, identifies the transaction to Paytm
        // and is reused in the callback address and in paytmFailedData.
        paramMap.put("ORDER_ID", mPlaceOrderResponse.getNewOrderNo());
        paramMap.put("CUST_ID", mAppPreferences.get(getString(R.string.user_id)));
        paramMap.put("MOBILE_NO", mAppPreferences.get(getString(R.string.user_mobile)));
        paramMap.put("EMAIL", mAppPreferences.get(getString(R.string.user_email)));
        paramMap.put("CHANNEL_ID", mPlaceOrderResponse.getCHANNELID());
        paramMap.put("TXN_AMOUNT", amountToPay);
        paramMap.put("WEBSITE", mPlaceOrderResponse.getWEBSTAGING());
        paramMap.put("INDUSTRY_TYPE_ID", mPlaceOrderResponse.getINDUSTRYTYPEID());
        // The callback address carries the same new order number as ORDER_ID, matching the
        // parameter above.
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/" + "theia/paytmCallback?ORDER_ID=" + mPlaceOrderResponse.getNewOrderNo());
        paramMap.put("CHECKSUMHASH", mPlaceOrderResponse.getChecksum());
        PaytmOrder Order = new PaytmOrder(paramMap);

        Service.initialize(Order, null);

        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

            /*Call Backs*/
            public void someUIErrorOccurred(String inErrorMessage) {
                // Failures raised on the device are reported like a cancelled transaction: status
                // TXN_CANCEL, code 44444 and the SDK's message text.
                paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "" + inErrorMessage, amountToPay), mPlaceOrderResponse);
            }

            public void onTransactionResponse(Bundle inResponse) {
                paytmValidate(inResponse, mPlaceOrderResponse);
            }

            public void networkNotAvailable() {
                // No network is reported with a fixed message instead of an SDK message.
                paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "Network not available.", amountToPay), mPlaceOrderResponse);
            }

            public void clientAuthenticationFailed(String inErrorMessage) {
                paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "" + inErrorMessage, amountToPay), mPlaceOrderResponse);
            }

            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "" + inErrorMessage, amountToPay), mPlaceOrderResponse);
            }

            public void onBackPressedCancelTransaction() {
                // A back press inside the payment page is reported as a user cancel with a fixed
                // message.
                paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "Transaction canceled by user", amountToPay), mPlaceOrderResponse);
            }

            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                // A cancel that comes with a bundle forwards the SDK's data unchanged, exactly
                // like a normal response.
                paytmValidate(inResponse, mPlaceOrderResponse);
            }
        });
    }


    /**
     * Copies every key of the Paytm bundle into a JSON object and submits it with
     * FinalSubmitOrder; TXNID becomes the transaction id passed to the status screen. A null
     * bundle still submits, with the JSON "{}" and an empty id. Status "1" is sent for every
     * outcome, and the gateway's STATUS travels inside the JSON.
     */
    void paytmValidate(Bundle inResponse, PlaceOrderResponse mPlaceOrderResponse) {
        JSONObject object = new JSONObject();
        String paytmTxnId = "";
        if (inResponse != null) {
            // TXNID is cast to String. For a bundle from paytmFailedData, it is the empty string.
            paytmTxnId = (String) inResponse.get("TXNID");
            for (String key : inResponse.keySet()) {
                try {
                    // A key whose value the JSON object rejects is skipped, and copying continues
                    // with the next key.
                    object.put(key, inResponse.get(key));
                } catch (JSONException e) {
                }
            }
        }
        FinalSubmitOrder("1", object.toString(), paytmTxnId, mPlaceOrderResponse);
    }

    /**
     * Builds a bundle shaped like a Paytm response for failures raised on the device. Order id,
     * amount, merchant id and checksum come from the place-order reply; transaction and bank
     * fields are empty; STATUS, RESPCODE and RESPMSG carry the failure. For example, a back press
     * yields STATUS TXN_CANCEL, RESPCODE "44444" and RESPMSG "Transaction canceled by user".
     */
    private Bundle paytmFailedData(PlaceOrderResponse mPlaceOrderResponse, int code, String status, String message, String amountToPay) {
        Bundle bundle = new Bundle();
        bundle.putString("STATUS", status);
        bundle.putString("CHECKSUMHASH", mPlaceOrderResponse.getChecksum());
        bundle.putString("BANKNAME", "");
        bundle.putString("ORDERID", mPlaceOrderResponse.getNewOrderNo());
        bundle.putString("TXNAMOUNT", amountToPay);
        bundle.putString("MID", mPlaceOrderResponse.getMID_ID());
        bundle.putString("TXNID", "");
        bundle.putString("RESPCODE", code + "");
        bundle.putString("PAYMENTMODE", "");
        bundle.putString("BANKTXNID", "");
        // Currency is fixed to INR, matching the rupee sign used for every amount shown in
        // GetCartDetail.
        bundle.putString("CURRENCY", "INR");
        bundle.putString("GATEWAYNAME", "");
        bundle.putString("RESPMSG", message);
        return bundle;
    }

    /**
     * Final submit used after Paytm and for orders with no gateway part. paymentStatus is "0",
     * with an empty message and id, when no gateway was used, and "1" with the Paytm JSON
     * otherwise. Both reply statuses open ShoppingStatusActivity, with IsSuccess set to match.
     */
    void FinalSubmitOrder(String paymentStatus, String paymentMessage, String paytmTxnId, PlaceOrderResponse mPlaceOrderResponse) {
        try {
            // On a VPN, only the dialog is shown; the loader is shown after this check, so there
            // is nothing to dismiss here.
            if (new Utility().isVpnConnected(CartDetailActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);

                // Sends the order number, new order number and transaction id from the place-order
                // reply passed in as a parameter (which shadows the field), followed by a fixed
                // "1".
                Call<FinalSubmitOrderResponse> call = apiService.FinalSubmitOrder(new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                        paymentStatus, paymentMessage, mPlaceOrderResponse.getOrderNo(), mPlaceOrderResponse.getNewOrderNo(), mPlaceOrderResponse.getTransactionId(), "1");
                call.enqueue(new Callback<FinalSubmitOrderResponse>() {
                    @Override
                    public void onResponse(Call<FinalSubmitOrderResponse> call, Response<FinalSubmitOrderResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    FinalSubmitOrderResponse mSubmitOrderResponse = response.body();
                                    loader.dismiss();
                                    if (mSubmitOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // On success, the status screen gets the submit reply, the
                                        // cart reply, the Paytm transaction id (empty for
                                        // no-gateway orders) and the place-order reply. Returning
                                        // with RESULT_OK reloads the cart.
                                        startActivityForResult(new Intent(CartDetailActivity.this, ShoppingStatusActivity.class)
                                                .putExtra("IsSuccess", true)
                                                .putExtra("FinalSubmitOrderResponse", mSubmitOrderResponse).putExtra("CartData", mCartDetailResponse)
                                                .putExtra("PaytmTxnId", paytmTxnId).putExtra("OrderResponse", mPlaceOrderResponse), INTENT_SHOPPING_STATUS);
                                    } else {
                                        // A non-success reply still opens the status screen, with
                                        // IsSuccess false, instead of showing a dialog here.
                                        startActivityForResult(new Intent(CartDetailActivity.this, ShoppingStatusActivity.class)
                                                .putExtra("IsSuccess", false)
                                                .putExtra("FinalSubmitOrderResponse", mSubmitOrderResponse).putExtra("CartData", mCartDetailResponse)
                                                .putExtra("PaytmTxnId", paytmTxnId).putExtra("OrderResponse", mPlaceOrderResponse), INTENT_SHOPPING_STATUS);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }

                        }
                    }

                    // Network failures keep this screen with a dialog; the resolver message is
                    // shown as a network issue, other messages as errors.
                    @Override
                    public void onFailure(Call<FinalSubmitOrderResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (java.lang.IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // An exception while building the call ends here with the loader dismissed and its
            // message shown in a dialog.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }


}
