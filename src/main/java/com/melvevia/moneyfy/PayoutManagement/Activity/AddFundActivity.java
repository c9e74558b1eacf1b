/*
 * Tops up one of three wallets (ePin "E", fund "F" or payout "P", picked by radio button) through
 * either the Paytm or the Razorpay payment SDK. On create it reads cached gateway codes and then
 * refreshes them, with the list of payment modes, from the server. Tapping a mode records its name
 * and calls submitDetail, which routes to a gateway by the checked wallet's code. Each gateway
 * path places an order on the server, opens the SDK checkout, turns the SDK result into JSON and
 * posts it to a final endpoint. It then stores the new balance on success and opens
 * ShoppingStatusActivity either way. The methods share walletType, the amount field,
 * selectedMethod, razorPayOrderId and mCartDetailResponse.
 */
package com.melvevia.moneyfy.PayoutManagement.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.melvevia.moneyfy.Api.Object.PaymentModeList;
import com.melvevia.moneyfy.Api.Response.CartDetailResponse;
import com.melvevia.moneyfy.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.moneyfy.Api.Response.PaymentModeListResponse;
import com.melvevia.moneyfy.Api.Response.PlaceOrderRazorResponse;
import com.melvevia.moneyfy.Api.Response.PlaceOrderResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Activity.SupportActivity;
import com.melvevia.moneyfy.Dashboard.Activity.UserDetailActivity;
import com.melvevia.moneyfy.PayoutManagement.Adapter.GatewayTypeAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.moneyfy.Shopping.Activity.ShoppingStatusActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.melvevia.moneyfy.Utils.UtilsEditTextValidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFundActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    CustomLoader loader;
    AppPreferences mAppPreferences;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    RadioGroup mRadioGroup;
    RadioButton ePinRadio;
    RadioButton payoutRadio;
    RadioButton fundRadio;
    private ImageView logoIv;
    CustomAlertDialog mCustomAlertDialog;
    private String userId;
    private String userName;
    private AppCompatEditText amount;
    private AppCompatTextView register;
    private AppCompatTextView balance, balanceTitle, amountTitle;
    /**
     * Wallet code sent with each order request. It starts as "E" to match the ePin balance shown
     * first, and the radio listener in findViews rewrites it on every change.
     */
    String walletType = "E";
    private BannerUtils mBannerUtils;
    /**
     * Name of the last payment mode row passed to paymentTypeClick. It stays null until one is
     * tapped, and initRazorPaySdk reads it to choose a prefilled checkout method.
     */
    private String selectedMethod;

    RecyclerView recyclerView;
    GatewayTypeAdapter mGatewayTypeAdapter;
    /**
     * This same list object is handed to the adapter in findViews, so appending to it and then
     * calling notifyDataSetChanged is how rows appear.
     */
    private ArrayList<PaymentModeList> mList = new ArrayList<>();
    /**
     * Gateway code for each wallet. submitDetail treats 1 as Paytm and 2 as Razorpay, and any
     * other value starts no payment. They are loaded from preferences in onCreate and replaced by
     * GetPaymentmodeList.
     */
    private int EpinwalletPaymentGetway, PayoutwalletPaymentGetway, FundwalletPaymentGetway;

    private static final String TAG = "Razorpay";
    /**
     * Order id of the open Razorpay checkout. It is kept so razorpayValidate can still report the
     * order when the SDK returns no payment data.
     */
    private String razorPayOrderId;

    //region for bottom navigation
    View bottomView, homeView, profileView, supportView, shoppingView, addFundView;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund);
        // Navigation bar colour can only be set from API 21 (Lollipop) up, so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setTitle("Add Fund");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is the third part of the space-joined value sent as the first argument of every
        // API call in this activity.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        // findViews must run before the random background below, which sets logoIv, and before
        // GetPaymentmodeList, whose response notifies the adapter created there.
        findViews();
        setBanner();

        // nextInt(50) gives 0 to 49, 25 even and 25 odd values, so each background is picked half
        // the time. For example, 37 % 2 = 1 selects splash2 with the white logo.
        int anInt = new Random().nextInt(50) % 2;
        if (anInt==0){
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        }else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }

        // Cached codes let a tap be routed even if the refresh below fails; a successful refresh
        // overwrites them.
        EpinwalletPaymentGetway = mAppPreferences.getInt(getString(R.string.EpinwalletPaymentGetway));
        PayoutwalletPaymentGetway = mAppPreferences.getInt(getString(R.string.PayoutwalletPaymentGetway));
        FundwalletPaymentGetway = mAppPreferences.getInt(getString(R.string.FundwalletPaymentGetway));

        GetPaymentmodeList();
    }

    private void findViews() {

        //region for bottom navigation
        bottomView = findViewById(R.id.bottomView);
        // The bottom navigation bar shows only when the starting intent carries FromBottom=true.
        // The nav handlers below relaunch the other screens with that same extra.
        if (getIntent().getBooleanExtra("FromBottom", false))
            bottomView.setVisibility(View.VISIBLE);
        else
            bottomView.setVisibility(View.GONE);

        homeView = findViewById(R.id.HomeView);
        addFundView = findViewById(R.id.AddFundView);
        profileView = findViewById(R.id.ProfileView);
        supportView = findViewById(R.id.SupportView);
        shoppingView = findViewById(R.id.ShoppingView);
        //endregion

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        ePinRadio = (RadioButton) findViewById(R.id.ePinRadio);
        payoutRadio = (RadioButton) findViewById(R.id.payoutRadio);
        fundRadio = (RadioButton) findViewById(R.id.fundRadio);
        logoIv = (ImageView) findViewById(R.id.logo);
        recyclerView = findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager is set before the adapter so the list can lay out as soon
        // as rows are added.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGatewayTypeAdapter = new GatewayTypeAdapter(mList, this);
        recyclerView.setAdapter(mGatewayTypeAdapter);
        balance = (AppCompatTextView) findViewById(R.id.balance);
        // The first balance shown is the ePin wallet, which matches the default walletType "E".
        balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_epin_wallet))));
        balanceTitle = (AppCompatTextView) findViewById(R.id.balanceTitle);
        amount = (AppCompatEditText) findViewById(R.id.amount);
        amountTitle = (AppCompatTextView) findViewById(R.id.amountTitle);

        // Keeps walletType and the balance text in step with the checked button. Any id other than
        // ePin or fund falls to the last branch, so the payout button maps to "P" and the dmr
        // wallet balance.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.ePinRadio) {
                walletType = "E";
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_epin_wallet))));
            } else if (checkedId == R.id.fundRadio) {
                walletType = "F";
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_fund_wallet))));
            } else {
                walletType = "P";
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_dmr_wallet))));

            }
        });

        // Home only closes this screen, returning to whatever launched it.
        homeView.setOnClickListener(v -> finish());
        // Each other nav target closes this screen and starts the target with FromBottom=true and
        // FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is reused rather than stacked.
        profileView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, UserDetailActivity.class).putExtra("FromBottom",true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        supportView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, SupportActivity.class).putExtra("FromBottom",true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        shoppingView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, ShoppingDashboardActivity.class).putExtra("FromBottom",true).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
    }

    void submitDetail(){
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (mRadioGroup.getCheckedRadioButtonId() == -1) {
            mCustomAlertDialog.showOneBtnDialog("Wallet Type", "Please select wallet type", "OK", true);
        } else if (!mUtilsEditTextValidate.validateName(AddFundActivity.this, amount)) {
            return;
        } else {
            // A RadioGroup checks at most one button and each code holds one value, so at most one
            // of these six branches runs. For example, fund checked with FundwalletPaymentGetway =
            // 2 calls only AddfundRazorPay; a code of 0 for the checked wallet calls nothing.
            if (ePinRadio.isChecked() && EpinwalletPaymentGetway==1){ // Paytm
                AddFund();
            }
            if (ePinRadio.isChecked() && EpinwalletPaymentGetway==2){ // RazorPay
                AddfundRazorPay();
            }

            if (payoutRadio.isChecked() && PayoutwalletPaymentGetway==1){ // Paytm
                AddFund();
            }
            if (payoutRadio.isChecked() && PayoutwalletPaymentGetway==2){ // RazorPay
                AddfundRazorPay();
            }

            if (fundRadio.isChecked() && FundwalletPaymentGetway==1) { // Paytm
                AddFund();
            }
            if (fundRadio.isChecked() && FundwalletPaymentGetway==2) { // RazorPay
                AddfundRazorPay();
            }
        }
    }


    void AddFund() {
        try {
            // With a VPN active the request is not sent and only a dialog is shown, so the loader
            // is never raised on that path.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins stringKey, device id, user id and session id with
                // non-breaking spaces (U+00A0). Every request here builds it the same way. The
                // amount text and walletType go to the server as they are.
                mApiInterface.Addfund(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), amount.getText().toString(), walletType, "1").enqueue(new Callback<PlaceOrderResponse>() {
                    @Override
                    public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    PlaceOrderResponse mFundWalletResponse = response.body();
                                    // RESPONSESTATUS "1" means the order was placed. Paytm
                                    // checkout opens only when the server also marks the gateway
                                    // "YES".
                                    if (mFundWalletResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (mFundWalletResponse.getPaymentgetway().equalsIgnoreCase("YES")){
                                            initPaytmSdk(mFundWalletResponse);
                                        }else {
                                            mCustomAlertDialog.showOneBtnDialog("Error", "Payment Mode not available.", "OK", true);

                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error", "" + mFundWalletResponse.getMessage(), "OK", true);

                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);

                                }
                                // Every branch inside the try ends by dismissing the loader, and
                                // the catch dismisses it too, so it does not stay up after a
                                // response arrives.
                                loader.dismiss();
                            } catch (Exception ex) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error", ex.getMessage(), "OK", true);

                            }
                        } else {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);

                        }
                    }

                    @Override
                    public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                        loader.dismiss();
                        // Failure text is sorted into three cases. A message holding the DNS
                        // lookup error gets the internet error string, another non-empty message
                        // is shown as is, and a null or empty one gets the generic error.
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname"))
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            else
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                    }
                });
            }
        } catch (Exception ex) {
            // Reached when building or enqueuing the request throws, for example while reading
            // preferences or creating the client.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error", ex.getMessage(), "OK", true);

        }
    }

    void AddfundRazorPay() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                mApiInterface.AddfundRazor(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), amount.getText().toString(), walletType, "1").enqueue(new Callback<PlaceOrderRazorResponse>() {
                    @Override
                    public void onResponse(Call<PlaceOrderRazorResponse> call, Response<PlaceOrderRazorResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    PlaceOrderRazorResponse mPlaceOrderRazorResponse = response.body();
                                    if (mPlaceOrderRazorResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A non-null, non-empty key id is what allows checkout to
                                        // open. Without it the user sees "Payment Mode not
                                        // available" even though the order call itself succeeded.
                                        if (mPlaceOrderRazorResponse.getKeyId()!=null && !mPlaceOrderRazorResponse.getKeyId().isEmpty()){
                                            initRazorPaySdk(mPlaceOrderRazorResponse);

                                        }else {
                                            mCustomAlertDialog.showOneBtnDialog("Error", "Payment Mode not available.", "OK", true);

                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error", "" + mPlaceOrderRazorResponse.getMessage(), "OK", true);

                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);

                                }
                                // The loader is dismissed right after checkout is asked to open.
                                // Results arrive later through onPaymentSuccess or onPaymentError.
                                loader.dismiss();
                            } catch (Exception ex) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error", ex.getMessage(), "OK", true);

                            }
                        } else {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);

                        }
                    }

                    @Override
                    public void onFailure(Call<PlaceOrderRazorResponse> call, Throwable t) {
                        loader.dismiss();
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname"))
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            else
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error", ex.getMessage(), "OK", true);

        }
    }

    void GetPaymentmodeList(){
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                mApiInterface.GetPaymentmodeList(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<PaymentModeListResponse>() {
                    @Override
                    public void onResponse(Call<PaymentModeListResponse> call, Response<PaymentModeListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    PaymentModeListResponse mPaymentModeListResponse = response.body();
                                    if (mPaymentModeListResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A status of "1" replaces the in-memory gateway codes and
                                        // caches them under the same keys onCreate reads, so the
                                        // next launch starts with these values.
                                        EpinwalletPaymentGetway = mPaymentModeListResponse.getEpinwalletPaymentGetway();
                                        PayoutwalletPaymentGetway = mPaymentModeListResponse.getPayoutwalletPaymentGetway();
                                        FundwalletPaymentGetway = mPaymentModeListResponse.getFundwalletPaymentGetway();
                                        mAppPreferences.set(getString(R.string.EpinwalletPaymentGetway), EpinwalletPaymentGetway);
                                        mAppPreferences.set(getString(R.string.PayoutwalletPaymentGetway), PayoutwalletPaymentGetway);
                                        mAppPreferences.set(getString(R.string.FundwalletPaymentGetway), FundwalletPaymentGetway);

                                        // Rows are appended only when the detail list is non-null
                                        // and non-empty. Otherwise the gateway codes above are
                                        // still kept, but an error dialog is shown.
                                        if (mPaymentModeListResponse.getDetail() != null && mPaymentModeListResponse.getDetail().size() > 0) {
                                            // addAll appends to whatever mList already holds.
                                            // onCreate is the only caller shown, so the list
                                            // starts empty.
                                            mList.addAll(mPaymentModeListResponse.getDetail());
                                            mGatewayTypeAdapter.notifyDataSetChanged();
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error", "Payment Mode not available.", "OK", true);

                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error", "" + mPaymentModeListResponse.getMessage(), "OK", true);

                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);

                                }
                                loader.dismiss();
                            } catch (Exception ex) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error", ex.getMessage(), "OK", true);

                            }
                        } else {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);

                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentModeListResponse> call, Throwable t) {
                        loader.dismiss();
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname"))
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            else
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error", ex.getMessage(), "OK", true);

        }
    }

    void initRazorPaySdk(PlaceOrderRazorResponse mPlaceOrderRazorResponse){
        // The Checkout instance is set up with the key id the server returned for this order.
        final Checkout co = new Checkout();
        co.setKeyID(mPlaceOrderRazorResponse.getKeyId());
        co.setImage(R.drawable.ic_moneyfy_logo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", mPlaceOrderRazorResponse.getName());
            // getColor returns an ARGB int; masking with 0x00ffffff drops the alpha byte before
            // hex formatting. For example, 0xFF3F51B5 becomes 0x3F51B5 and then "#3f51b5".
            options.put("theme.color", "#"+Integer.toHexString(ContextCompat.getColor(this,R.color.colorPrimary)&0x00ffffff));
            options.put("prefill.contact", mPlaceOrderRazorResponse.getPrefillContact());
            options.put("prefill.email", mPlaceOrderRazorResponse.getPrefillEmail());
            // The method is chosen by lower-case substring tests on the tapped mode's name. The
            // tests are independent ifs, so a later match overwrites an earlier one: "UPI Wallet"
            // ends as "wallet". A name matching none of them leaves prefill.method unset.
            if (selectedMethod!=null){
                if (selectedMethod.toLowerCase().contains("card")){
                    options.put("prefill.method", "card");
                }
                if (selectedMethod.toLowerCase().contains("net banking")||selectedMethod.toLowerCase().contains("netbanking")){

                    options.put("prefill.method", "netbanking");
                }
                if (selectedMethod.toLowerCase().contains("upi")){
                    options.put("prefill.method", "upi");
                }
                if (selectedMethod.toLowerCase().contains("wallet")){
                    options.put("prefill.method", "wallet");
                }
                if (selectedMethod.toLowerCase().contains("emi")){
                    options.put("prefill.method", "emi");
                }
            }
            options.put("description", mPlaceOrderRazorResponse.getDescription());
            options.put("image", mPlaceOrderRazorResponse.getImage());
            // Saved before open so razorpayValidate can fall back on it when the SDK result has no
            // data or no order id.
            razorPayOrderId = mPlaceOrderRazorResponse.getOrderId();
            options.put("order_id", razorPayOrderId);
            options.put("currency", mPlaceOrderRazorResponse.getCurrency());
            options.put("amount", mPlaceOrderRazorResponse.getAmount());

            // The activity itself implements PaymentResultWithDataListener, so the checkout result
            // comes back to onPaymentSuccess or onPaymentError below.
            co.open(this, options);
        } catch (Exception e) {
            // An exception while building options or opening checkout is only logged; the user
            // sees no dialog and no final request is made.
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }

    }

    void initPaytmSdk(PlaceOrderResponse mPlaceOrderResponse) {
        // Uses the Paytm production service for every transaction started here.
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<>();

        // The order fields come from the server response, while the customer id, mobile and email
        // come from stored preferences. TXN_AMOUNT is the amount field's text at this moment.
        paramMap.put("MID", mPlaceOrderResponse.getMID_ID());
        paramMap.put("ORDER_ID", mPlaceOrderResponse.getNewOrderNo());
        paramMap.put("CUST_ID", mAppPreferences.get(getString(R.string.user_id)));
        paramMap.put("MOBILE_NO", mAppPreferences.get(getString(R.string.user_mobile)));
        paramMap.put("EMAIL", mAppPreferences.get(getString(R.string.user_email)));
        paramMap.put("CHANNEL_ID", mPlaceOrderResponse.getCHANNELID());
        paramMap.put("TXN_AMOUNT", amount.getText().toString());
        paramMap.put("WEBSITE", mPlaceOrderResponse.getWEBSTAGING());
        paramMap.put("INDUSTRY_TYPE_ID", mPlaceOrderResponse.getINDUSTRYTYPEID());
        // The callback URL is built from the new order number the server returned.
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + mPlaceOrderResponse.getNewOrderNo());
        paramMap.put("CHECKSUMHASH", mPlaceOrderResponse.getChecksum());
        PaytmOrder order = new PaytmOrder(paramMap);
        // The order must be initialized on the service before startPaymentTransaction runs. The
        // null argument passes no certificate.
        Service.initialize(order, null);

        // every failure path is reported to the server as a cancelled transaction
        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        // Each locally detected failure builds a gateway-shaped bundle with status
                        // TXN_CANCEL and response code 44444, carrying the SDK's message or a
                        // fixed one.
                        paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "" + inErrorMessage), mPlaceOrderResponse);
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        // A real gateway response is forwarded as is, whatever its status.
                        paytmValidate(inResponse, mPlaceOrderResponse);
                    }

                    @Override
                    public void networkNotAvailable() {
                        paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "Network not available."), mPlaceOrderResponse);
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "" + inErrorMessage), mPlaceOrderResponse);
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "" + inErrorMessage), mPlaceOrderResponse);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        paytmValidate(paytmFailedData(mPlaceOrderResponse, 44444, "TXN_CANCEL", "Transaction canceled by user"), mPlaceOrderResponse);
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        // The SDK's own bundle is forwarded here and may be null; paytmValidate
                        // then sends an empty JSON object.
                        paytmValidate(inResponse, mPlaceOrderResponse);
                    }

                });
    }

    /**
     * Turns whatever bundle it gets into a JSON string, rebuilds the cart record, and hands both
     * to FinalAddFund with the order that was placed.
     */
    void paytmValidate(Bundle inResponse, PlaceOrderResponse mPlaceOrderResponse) {
        JSONObject mJsonObject = new JSONObject();
        String paytmTxnId = "";
        if (inResponse != null) {
            // Returns null when the bundle has no TXNID key, and paytmFailedData always sets it to
            // "". That value reaches the status screen as PaytmTxnId.
            paytmTxnId = (String) inResponse.get("TXNID");
            for (String str : inResponse.keySet()) {
                try {
                    // A key whose value cannot be put into the JSON is skipped, because the
                    // JSONException is swallowed.
                    mJsonObject.put(str, inResponse.get(str));
                } catch (JSONException e) {
                }
            }
        }
        double amt = 0;
        mCartDetailResponse = new CartDetailResponse();
        try {
            // Text that is not a number, such as "", leaves amt at 0. For example, "250" gives
            // 250.0 for both the gateway amount and the total.
            amt = Double.parseDouble(amount.getText().toString());
        } catch (NumberFormatException e) {
        }
        mCartDetailResponse.setPaymentgatewayAmount(amt);
        mCartDetailResponse.setTotalAmount(amt);
        FinalAddFund(mJsonObject.toString(), paytmTxnId, mPlaceOrderResponse);
    }

    /**
     * Builds a bundle with the same keys a gateway response carries, so failures and real
     * responses reach the server in one shape. The int code is stored as text, for example 44444
     * becomes "44444", and the currency is fixed to INR.
     */
    private Bundle paytmFailedData(PlaceOrderResponse mPlaceOrderResponse, int resonseCode, String status, String msg) {
        Bundle inResponse = new Bundle();
        inResponse.putString("STATUS", status);
        inResponse.putString("CHECKSUMHASH", mPlaceOrderResponse.getChecksum());
        inResponse.putString("BANKNAME", "");
        inResponse.putString("ORDERID", mPlaceOrderResponse.getNewOrderNo());
        inResponse.putString("TXNAMOUNT", amount.getText().toString());
        inResponse.putString("MID", mPlaceOrderResponse.getMID_ID());
        inResponse.putString("TXNID", "");
        inResponse.putString("RESPCODE", "" + resonseCode);
        inResponse.putString("PAYMENTMODE", "");
        inResponse.putString("BANKTXNID", "");
        inResponse.putString("CURRENCY", "INR");
        inResponse.putString("GATEWAYNAME", "");
        inResponse.putString("RESPMSG", msg);
        return inResponse;
    }

    void FinalAddFund(String PaymentResponse, String paytmTxnId, PlaceOrderResponse mPlaceOrderResponse) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Sends the JSON result with the order number, new order number and transaction id
                // from the placed order, so the server can match the payment to that order.
                mApiInterface.finalAddfund(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), PaymentResponse, mPlaceOrderResponse.getOrderNo(), mPlaceOrderResponse.getNewOrderNo(), mPlaceOrderResponse.getTransactionId(), "1").enqueue(new Callback<FinalSubmitOrderResponse>() {
                    @Override
                    public void onResponse(Call<FinalSubmitOrderResponse> call, Response<FinalSubmitOrderResponse> response) {

                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    FinalSubmitOrderResponse mFinalSubmitOrderResponse = response.body();
                                    // The loader is dismissed as soon as a body exists, before the
                                    // status is checked, because both outcomes below leave this
                                    // screen for the status screen.
                                    loader.dismiss();
                                    if (mFinalSubmitOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        amount.setText("");
                                        // Which preference gets the new balance depends on the
                                        // radio button checked when the response arrives, not when
                                        // the order was placed.
                                        if (ePinRadio.isChecked()) {
                                            balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mFinalSubmitOrderResponse.getNewbalance()));
                                            mAppPreferences.set(getString(R.string.user_epin_wallet), mFinalSubmitOrderResponse.getNewbalance());
                                        } else if (fundRadio.isChecked()) {
                                            balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mFinalSubmitOrderResponse.getNewbalance()));
                                            mAppPreferences.set(getString(R.string.user_fund_wallet), mFinalSubmitOrderResponse.getNewbalance());
                                        } else {
                                            balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mFinalSubmitOrderResponse.getNewbalance()));
                                            mAppPreferences.set(getString(R.string.user_dmr_wallet), mFinalSubmitOrderResponse.getNewbalance());

                                        }

                                        // Success and failure open the same status screen with the
                                        // same extras apart from IsSuccess. This activity is not
                                        // finished, so it stays in the back stack.
                                        Intent mIntent = new Intent(AddFundActivity.this, ShoppingStatusActivity.class);
                                        mIntent.putExtra("IsSuccess", true);
                                        mIntent.putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse);
                                        mIntent.putExtra("CartData", mCartDetailResponse);
                                        mIntent.putExtra("AddFund", true);
                                        mIntent.putExtra("PaytmTxnId", paytmTxnId);
                                        mIntent.putExtra("OrderResponse", mPlaceOrderResponse);
                                        startActivity(mIntent);

                                    } else {
                                        Intent mIntent = new Intent(AddFundActivity.this, ShoppingStatusActivity.class);
                                        mIntent.putExtra("IsSuccess", false);
                                        mIntent.putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse);
                                        mIntent.putExtra("CartData", mCartDetailResponse);
                                        mIntent.putExtra("PaytmTxnId", paytmTxnId);
                                        mIntent.putExtra("AddFund", true);
                                        mIntent.putExtra("OrderResponse", mPlaceOrderResponse);
                                        startActivity(mIntent);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }
                            } catch (Exception ex) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FinalSubmitOrderResponse> call, Throwable t) {
                        // An IllegalStateException raised while dismissing the loader or showing
                        // the first dialog is caught and its message shown instead.
                        try {

                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException ie) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ie.getMessage(), "Ok", true);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fund_request, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The menu entry opens the fund request screen; SINGLE_TOP reuses it if it is already
            // on top.
            case R.id.action_fund_request:
                startActivity(new Intent(AddFundActivity.this, FundRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return true;
            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Two banners are loaded, a normal one and a medium one, each into its own container from the
     * layout.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adcontainer = findViewById(R.id.adContainer);
        RelativeLayout adcontainer1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adcontainer, null);
        mBannerUtils.MediumBanner(adcontainer1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mBannerUtils is created in setBanner during onCreate, so it is set by the time any
        // lifecycle forward below runs.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {

        // Banners are paused before super.onPause and destroyed before super.onDestroy, while the
        // activity is still fully active.
        mBannerUtils.onPause();

        super.onPause();

    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Public entry point taking one payment mode row. Each call stores its name and immediately
     * starts a payment attempt with the current wallet choice and amount.
     */
    public void paymentTypeClick(PaymentModeList mPaymentModeList) {
        selectedMethod = mPaymentModeList.getName();

        submitDetail();

    }

    /**
     * Rebuilt by paytmValidate and razorpayValidate just before each final request, then read in
     * that request's callback to pass as the CartData extra.
     */
    private CartDetailResponse mCartDetailResponse;
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Success is reported with the fixed code 44444 and message "Payment Success"; the order,
        // payment and signature values are taken from paymentData.
        razorpayValidate(44444, "Payment Success", paymentData);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // The SDK's error code and description are forwarded with whatever paymentData it
        // supplies.
        razorpayValidate(i, s, paymentData);
    }

    void razorpayValidate(int responseCode, String responseMsg, PaymentData paymentData) {
        JSONObject mJsonObject = new JSONObject();
        // When paymentData holds non-empty JSON, that object is sent as it is. Otherwise a JSON
        // holding only razorpay_order_id, saved when checkout opened, is sent.
        if (paymentData != null && paymentData.getData() != null && paymentData.getData().length() != 0) {
            mJsonObject = paymentData.getData();


        } else {
            try {
                mJsonObject.put("razorpay_order_id", razorPayOrderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        double amt = 0;
        mCartDetailResponse = new CartDetailResponse();
        try {
            amt = Double.parseDouble(amount.getText().toString());
        } catch (NumberFormatException e) {
        }
        mCartDetailResponse.setPaymentgatewayAmount(amt);
        mCartDetailResponse.setTotalAmount(amt);

        // The order id comes from paymentData when it has one, otherwise from razorPayOrderId.
        // String concatenation turns a missing payment id or signature into the text "null", and
        // amt 250 into "250.0". For example, an error with null paymentData sends payment id
        // "null" and signature "null".
        FinalFundaddRazor(mJsonObject.toString(), "" + ((paymentData != null && paymentData.getOrderId() != null) ? paymentData.getOrderId() : razorPayOrderId), "" + amt, "" + (paymentData != null ? paymentData.getPaymentId() : null), responseCode, "" + responseMsg, "" + (paymentData != null ? paymentData.getSignature() : null));
    }

    /**
     * The amount parameter hides the amount field inside this method, which is why the callback
     * clears the field through AddFundActivity.this.amount.
     */
    void FinalFundaddRazor(String ordernaration, String ors, String amount, String razorpayPaymentID, int reason, String OrderMsgReponse,
                           String razorpaySignature) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first two arguments are built the same way as in the other requests; the
                // rest pass this method's parameters with the constant "1" last.
                mApiInterface.FinalFundaddRazor(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), amount, ors, razorpayPaymentID, razorpaySignature, OrderMsgReponse, reason, ordernaration, "1").enqueue(new Callback<FinalSubmitOrderResponse>() {
                    @Override
                    public void onResponse(Call<FinalSubmitOrderResponse> call, Response<FinalSubmitOrderResponse> response) {

                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    FinalSubmitOrderResponse mFinalSubmitOrderResponse = response.body();
                                    // A PlaceOrderResponse is built locally for the status screen.
                                    // Its order number and transaction id come from the final
                                    // response, or fall back to ors when those are null.
                                    PlaceOrderResponse mPlaceOrderResponse = new PlaceOrderResponse();
                                    mPlaceOrderResponse.setOrderNo(mFinalSubmitOrderResponse.getOrderNo() != null ? mFinalSubmitOrderResponse.getOrderNo() : "" + ors);
                                    mPlaceOrderResponse.setTransactionId(mFinalSubmitOrderResponse.getTransactionID() != null ? mFinalSubmitOrderResponse.getTransactionID() : "" + ors);

                                    loader.dismiss();
                                    if (mFinalSubmitOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        AddFundActivity.this.amount.setText("");
                                        balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mFinalSubmitOrderResponse.getNewbalance()));
                                        // The nested ternary picks the preference key from the
                                        // checked radio: ePin gives the epin wallet, fund gives
                                        // the fund wallet, and otherwise the dmr wallet.
                                        mAppPreferences.set(getString(ePinRadio.isChecked() ? R.string.user_epin_wallet : fundRadio.isChecked() ? R.string.user_fund_wallet : R.string.user_dmr_wallet), mFinalSubmitOrderResponse.getNewbalance());

                                        Intent mIntent = new Intent(AddFundActivity.this, ShoppingStatusActivity.class);
                                        mIntent.putExtra("IsSuccess", true);
                                        mIntent.putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse);
                                        mIntent.putExtra("CartData", mCartDetailResponse);
                                        mIntent.putExtra("AddFund", true);
                                        // ors goes under the PaytmTxnId key, so the status screen
                                        // reads one key for both gateways.
                                        mIntent.putExtra("PaytmTxnId", ors);
                                        mIntent.putExtra("OrderResponse", mPlaceOrderResponse);
                                        startActivity(mIntent);

                                    } else {
                                        Intent mIntent = new Intent(AddFundActivity.this, ShoppingStatusActivity.class);
                                        mIntent.putExtra("IsSuccess", false);
                                        mIntent.putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse);
                                        mIntent.putExtra("CartData", mCartDetailResponse);
                                        mIntent.putExtra("PaytmTxnId", ors);
                                        mIntent.putExtra("AddFund", true);
                                        mIntent.putExtra("OrderResponse", mPlaceOrderResponse);
                                        startActivity(mIntent);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }
                            } catch (Exception ex) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FinalSubmitOrderResponse> call, Throwable t) {
                        try {

                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException ie) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ie.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);

        }
    }
}
