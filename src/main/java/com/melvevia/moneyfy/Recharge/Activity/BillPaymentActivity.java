/*
 * Shows the bill payment screen for the operator passed in the intent, checks the account number
 * and up to four extra fields against that operator's rules, and pays in two stages. When the
 * operator has bill viewing enabled, the button first fetches the bill, fills the bill card and
 * then switches itself to payment mode; otherwise it pays straight away. Payment asks the server
 * how the amount splits across the two wallets and the payment gateway, shows a bottom sheet,
 * collects a transaction pass in another screen and sends the recharge from onActivityResult. The
 * split response, offer details and fetched bill reference are fields that carry state between
 * these steps. A pager of recent recharges is loaded on first resume, after each payment and when
 * the app returns from the background.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.melvevia.moneyfy.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.moneyfy.Api.Response.RechargeRespone;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Interfaces.ApplicationBackgroundCallBack;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.ApiUtil.FetchBillResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReport;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.DotPagerUtils.RechargeReportPagerAdapter;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.PaymentTypesBottomSheet;
import com.melvevia.moneyfy.Utils.Utility;
import com.melvevia.moneyfy.Utils.UtilsEditTextValidate;
import com.solutions.viewpagerdotsindicator.SpringDotsIndicator;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the application background callback so onForground and onBackground can
 * refresh the recent recharge pager.
 */
public class BillPaymentActivity extends AppCompatActivity implements ApplicationBackgroundCallBack {

    CardView billInfoView;
    private AppCompatTextView billCustName, customerIdTitle, customerId, dueAmt,
            billDate, billPeriod, dueDate;
    private LinearLayout billDateView, billPeriodView;
    /**
     * Allowed first characters of the account number, filled from the operator's comma-separated
     * startsWith value; when it is empty, numberValidation skips the first-character check.
     */
    ArrayList<String> startWithArray = new ArrayList<>();
    private NestedScrollView scrollView;
    private AppCompatImageView bbpsLogo, opImage;
    private AppCompatTextView opTitle, tvNotice, tvAmountDummy, tvAmountError;
    private TextInputLayout tilNumber, tilDisplay1, tilDisplay2, tilDisplay3, tilDisplay4;
    private AppCompatEditText etNumber, etDisplay1, etDisplay2, etDisplay3, etDisplay4;
    private AppCompatButton btnRecharge;
    private TextView tvRecentRecharge, tvSeeMore;
    private AppCompatImageView rupeesIcon;
    private View viewRupeesLine;
    private MKLoader mkLoader;
    private ViewPager viewpager;
    private SpringDotsIndicator pagerIndicator;
    private RechargeReportPagerAdapter mSliderImageAdapter;
    private RelativeLayout pagerView, recentMainView, recentView, rlAmount, rlAmountDummy;
    private AppCompatEditText etAmount;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private AppPreferences mAppPreferences;
    private CustomLoader loader;
    OperatorObject mOperatorObject;
    /**
     * isScreenOpen makes onResume load the UI and report only once per activity instance;
     * isFetchBill decides whether the button fetches a bill or starts payment.
     */
    private boolean isScreenOpen, isFetchBill;
    /**
     * Request codes that onActivityResult uses to tell the recharge status screen apart from the
     * transaction pass screen.
     */
    private int INTENT_RECHARGE_STATUS = 724, INTENT_PASS_SCREEN = 5187;
    /**
     * Set by the amount split call in submitRecharge and read again in onActivityResult, so a pass
     * screen result is only expected after that call has succeeded.
     */
    private CalculateRechargeAmountResponse mCalculateRechargeAmountResponse;
    /**
     * The offer fields start from the intent extras and are changed by the bottom sheet callbacks;
     * fetchBillRefrenceId stays empty until a bill is fetched and is sent with the recharge.
     */
    private String offerCode, offerName, offerShortDesc, offerReffrenceId,
            type, apiType, fetchBillRefrenceId = "";
    private PowerManager pm;
    /**
     * Set by onBackground and read by onForground, so the report is reloaded only if the app went
     * to the background while the screen was on.
     */
    private boolean isAppFromBackground;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_bill_payment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAppPreferences = new AppPreferences(this);
        // The static callback is cleared in onDestroy only while it still points at this instance,
        // so a newer screen's registration is left alone.
        MyApplication.mApplicationBackgroundCallBack = this;
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        offerCode = getIntent().getStringExtra("OfferCode");
        offerName = getIntent().getStringExtra("OfferName");
        offerShortDesc = getIntent().getStringExtra("OfferShortDesc");
        // Starts as an empty string rather than null because it is compared with isEmpty when the
        // status screen is opened.
        offerReffrenceId = "";
        findViews();
    }

    private void findViews() {
        billInfoView = findViewById(R.id.billInfoView);
        billCustName = findViewById(R.id.billCustName);
        customerIdTitle = findViewById(R.id.customerIdTitle);
        customerId = findViewById(R.id.customerId);
        dueAmt = findViewById(R.id.dueAmt);
        billDateView = findViewById(R.id.billDateView);
        billDate = findViewById(R.id.billDate);
        billPeriodView = findViewById(R.id.billPeriodView);
        billPeriod = findViewById(R.id.billPeriod);
        dueDate = findViewById(R.id.dueDate);
        scrollView = findViewById(R.id.scrollView);
        bbpsLogo = findViewById(R.id.bbpsLogo);
        opImage = findViewById(R.id.op_image);
        opTitle = findViewById(R.id.op_title);
        tilNumber = findViewById(R.id.tilNumber);
        etNumber = findViewById(R.id.et_number);
        tvNotice = findViewById(R.id.tv_notice);
        tilDisplay1 = findViewById(R.id.tilDisplay1);
        etDisplay1 = findViewById(R.id.et_display_1);
        tilDisplay2 = findViewById(R.id.tilDisplay2);
        etDisplay2 = findViewById(R.id.et_display_2);
        tilDisplay3 = findViewById(R.id.tilDisplay3);
        etDisplay3 = findViewById(R.id.et_display_3);
        tilDisplay4 = findViewById(R.id.tilDisplay4);
        etDisplay4 = findViewById(R.id.et_display_4);
        rlAmount = findViewById(R.id.rl_amount);
        rlAmountDummy = findViewById(R.id.rl_amountDummy);
        // The fixed amount view is shown only after a fetched bill that does not allow partial
        // payment.
        rlAmountDummy.setVisibility(View.GONE);
        tvAmountDummy = findViewById(R.id.tv_amountDummy);
        rupeesIcon = findViewById(R.id.rupeesIcon);
        viewRupeesLine = findViewById(R.id.viewRupeesLine);
        etAmount = findViewById(R.id.et_amount);
        tvAmountError = findViewById(R.id.tv_amountError);
        btnRecharge = findViewById(R.id.btn_recharge);
        recentMainView = findViewById(R.id.recentMainView);
        recentView = findViewById(R.id.recentView);
        tvRecentRecharge = findViewById(R.id.tv_recent_recharge);
        tvSeeMore = findViewById(R.id.tv_seeMore);
        pagerView = findViewById(R.id.pagerView);
        mkLoader = findViewById(R.id.mkLoader);
        viewpager = findViewById(R.id.viewpager);
        pagerIndicator = findViewById(R.id.indicator);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the full account rule check on every edit, so errors appear while typing,
                // and the error is cleared only once the number passes.
                if (numberValidation())
                    tilNumber.setErrorEnabled(false);
            }
        });
        // The same button serves both stages; isFetchBill is set by changeSubmitBtn and set back
        // to false by setBillInfoDetail.
        btnRecharge.setOnClickListener(view -> {
            if (isFetchBill)
                submitFetchBill();
            else
                submitRecharge();
        });
        tvSeeMore.setOnClickListener(v ->
                startActivity(new Intent(this, RechargeReportActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }

    @Override
    protected void onDestroy() {
        if (MyApplication.mApplicationBackgroundCallBack == this)
            MyApplication.mApplicationBackgroundCallBack = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from the pass and status screens, so this guard stops
        // the form from being reset and the report from reloading each time.
        if (!isScreenOpen) {
            isScreenOpen = true;
            setUiData();
            setReportData();
        }
    }

    /**
     * Sets up the pager with an empty list; setReportData uses the overload below, which builds a
     * new adapter from the server data.
     */
    void setupViewPager() {
        mSliderImageAdapter = new RechargeReportPagerAdapter(this, new ArrayList<>());
        viewpager.setAdapter(mSliderImageAdapter);
        viewpager.setOffscreenPageLimit(mSliderImageAdapter.getCount());
        viewpager.setPageMargin(25);
        viewpager.setPadding(25, 20, 25, 20);
        viewpager.setClipToPadding(false);
        viewpager.setClipChildren(false);
        pagerIndicator.setViewPager(viewpager);
    }

    void setUiData() {
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        // Input type 1 gives a numeric keyboard and 2 gives a text keyboard; any other value keeps
        // the layout's input type.
        if (mOperatorObject != null && mOperatorObject.getAccountInputType() == 1)
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if (mOperatorObject != null && mOperatorObject.getAccountInputType() == 2)
            etNumber.setInputType(InputType.TYPE_CLASS_TEXT);

        // A positive max length caps typing with a LengthFilter, so the longer-than-max branch in
        // numberValidation can only be reached by prefilled text.
        if (mOperatorObject != null && mOperatorObject.getMaxLength() > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(mOperatorObject.getMaxLength());
            etNumber.setFilters(FilterArray);
        }

        // For example, "6,7,8,9" becomes four entries; each entry is compared with the number's
        // first character only, so an entry with a space or more than one character never matches.
        if (mOperatorObject != null && mOperatorObject.getStartsWith() != null &&
                !mOperatorObject.getStartsWith().isEmpty())
            startWithArray = new ArrayList<>(Arrays.asList(mOperatorObject.getStartsWith().split(",")));
        else if (mOperatorObject != null && mOperatorObject.getStartsWith() != null &&
                !mOperatorObject.getStartsWith().isEmpty() && !mOperatorObject.getStartsWith().equalsIgnoreCase("0"))
            startWithArray.add(mOperatorObject.getStartsWith());

        // The type extra gives the title and, in submitRecharge, the fallback operator type code
        // sent to the server.
        type = getIntent().getStringExtra("Type");
        setTitle(type + " Bill Payment");
        opTitle.setText("" + mOperatorObject.getOPNAME());
        // getDoubleExtra returns 0 when "Amount" is absent, so 0 means there is no amount to prefill.
        Double amount = getIntent().getDoubleExtra("Amount", 0);
        // Reusing the screen for a repeat payment: a nonzero amount is shown formatted by Utility,
        // and the number extra fills the account field.
        if (amount != null && amount != 0)
            etAmount.setText(new Utility().formatedAmount("" + amount));
        String number = getIntent().getStringExtra("Number");
        if (number != null && !number.isEmpty())
            etNumber.setText(number);
        Glide.with(this)
                .load(mOperatorObject.getOperatorimage())
                .apply(MyApplication.optionsCircleImage)
                .into(opImage);

        if (mOperatorObject != null) {
            if (mOperatorObject.getBBPS_Status() == 1)
                bbpsLogo.setVisibility(View.VISIBLE);
            // A bill-view operator starts in fetch mode, with the amount row hidden until a bill
            // arrives.
            if (mOperatorObject.getViewBill_Status() == 1)
                changeSubmitBtn(true);
            if (mOperatorObject.getDisplaynote() != null &&
                    !mOperatorObject.getDisplaynote().isEmpty()) {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText(mOperatorObject.getDisplaynote());
            }
            // The account label from the operator is also used as the field name in every
            // numberValidation error message.
            if (mOperatorObject.getAccountDisplay() != null &&
                    !mOperatorObject.getAccountDisplay().isEmpty()) {
                tilNumber.setHint(mOperatorObject.getAccountDisplay());
                customerIdTitle.setText("=> " + mOperatorObject.getAccountDisplay() + " : ");
            }

            // Each extra field is hidden unless the operator gives it a label; submitRecharge and
            // submitFetchBill validate only the visible ones, and their text is always sent, even
            // when empty.
            if (mOperatorObject.getDisplayalue1() != null &&
                    !mOperatorObject.getDisplayalue1().isEmpty()) {
                tilDisplay1.setVisibility(View.VISIBLE);
                tilDisplay1.setHint(mOperatorObject.getDisplayalue1());
            }
            if (mOperatorObject.getDisplayalue2() != null &&
                    !mOperatorObject.getDisplayalue2().isEmpty()) {
                tilDisplay2.setVisibility(View.VISIBLE);
                tilDisplay2.setHint(mOperatorObject.getDisplayalue2());
            }
            if (mOperatorObject.getDisplayalue3() != null &&
                    !mOperatorObject.getDisplayalue3().isEmpty()) {
                tilDisplay3.setVisibility(View.VISIBLE);
                tilDisplay3.setHint(mOperatorObject.getDisplayalue3());
            }
            if (mOperatorObject.getDisplayalue4() != null &&
                    !mOperatorObject.getDisplayalue4().isEmpty()) {
                tilDisplay4.setVisibility(View.VISIBLE);
                tilDisplay4.setHint(mOperatorObject.getDisplayalue4());
            }
        }
    }

    /**
     * Returns false and shows an error at the first broken rule. The prefix is checked first;
     * then, by min and max length: both set and different gives a range (min 10, max 12 accepts 10
     * to 12 characters), both set and equal needs that exact length, and only one set needs
     * exactly that one length (min 10, max 0 accepts only 10). When both are 0, only the prefix
     * rule applies.
     */
    boolean numberValidation() {
        if (startWithArray != null && startWithArray.size() > 0 && etNumber.getText().length() > 0
                && !startWithArray.contains(etNumber.getText().toString().substring(0, 1))) {
            tilNumber.setError(mOperatorObject.getAccountDisplay() + " should start with "
                    + mOperatorObject.getStartsWith());
            etNumber.requestFocus();
            return false;
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0
                && mOperatorObject.getMinLength() != mOperatorObject.getMaxLength()) {
            if (etNumber.getText().length() < mOperatorObject.getMinLength()) {
                tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of "
                        + mOperatorObject.getMinLength() + " to " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            } else if (etNumber.getText().length() > mOperatorObject.getMaxLength()) {
                tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of "
                        + mOperatorObject.getMinLength() + " to " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            }
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0
                && mOperatorObject.getMinLength() == mOperatorObject.getMaxLength()
                && etNumber.getText().length() != mOperatorObject.getMaxLength()) {
            tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of "
                    + mOperatorObject.getMaxLength());
            etNumber.requestFocus();
            return false;
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() == 0
                && etNumber.getText().length() != mOperatorObject.getMinLength()) {
            tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of "
                    + mOperatorObject.getMinLength());
            etNumber.requestFocus();
            return false;
        } else if (mOperatorObject.getMinLength() == 0 && mOperatorObject.getMaxLength() != 0
                && etNumber.getText().length() != mOperatorObject.getMaxLength()) {
            tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of "
                    + mOperatorObject.getMaxLength());
            etNumber.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Clears old errors, checks the fields in order and stops at the first failure, then asks the
     * server how the entered amount is split before any payment is made.
     */
    void submitRecharge() {
        tvAmountError.setVisibility(View.GONE);
        tilNumber.setErrorEnabled(false);
        tilDisplay1.setErrorEnabled(false);
        tilDisplay2.setErrorEnabled(false);
        tilDisplay3.setErrorEnabled(false);
        tilDisplay4.setErrorEnabled(false);

        if (etNumber.getText().length() == 0) {
            tilNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();
            return;
        } else if (!numberValidation())
            return;
        else if (tilDisplay1.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay1, tilDisplay1))
            return;
        else if (tilDisplay2.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay2, tilDisplay2))
            return;
        else if (tilDisplay3.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay3, tilDisplay3))
            return;
        else if (tilDisplay4.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay4, tilDisplay4))
            return;
        else if (etAmount.getText().toString().isEmpty()) {
            tvAmountError.setVisibility(View.VISIBLE);
            tvAmountError.setText(getString(R.string.fieldEmpty));
            return;
        } else {
            // The type name is matched without regard to case; if it matches none of these names,
            // apiType keeps whatever value it already had.
            if (type.equalsIgnoreCase("Landline")) {
                apiType = "3";
            } else if (type.equalsIgnoreCase("Electricity")) {
                apiType = "5";
            } else if (type.equalsIgnoreCase("Piped Gas")) {
                apiType = "9";
            } else if (type.equalsIgnoreCase("Water")) {
                apiType = "14";
            } else if (type.equalsIgnoreCase("Broadband")) {
                apiType = "15";
            } else if (type.equalsIgnoreCase("LPG Gas")) {
                apiType = "16";
            } else if (type.equalsIgnoreCase("Loan Repayment")) {
                apiType = "17";
            } else if (type.equalsIgnoreCase("Life Insurance Premium")) {
                apiType = "18";
            } else if (type.equalsIgnoreCase("Cable TV")) {
                apiType = "19";
            } else if (type.equalsIgnoreCase("FASTag")) {
                apiType = "20";
            } else if (type.equalsIgnoreCase("Health Insurance")) {
                apiType = "21";
            } else if (type.equalsIgnoreCase("Municipal Taxes")) {
                apiType = "22";
            } else if (type.equalsIgnoreCase("Education Fees")) {
                apiType = "23";
            } else if (type.equalsIgnoreCase("Housing Society")) {
                apiType = "24";
            }
            // The operator's own OPTYPE is used whenever it is nonzero, so the type-derived code
            // above is sent only when OPTYPE is 0.
            ApiHitUtils.INSTANCE.CalculateRechargeAmount(this,
                    etAmount.getText().toString().trim(),
                    mOperatorObject.getOPTYPE() != 0 ? mOperatorObject.getOPTYPE() + "" : apiType,
                    new ApiHitUtils.ApiCallBack() {
                        @Override
                        public void onSucess(Object o) {
                            // Kept in a field because onActivityResult sends the same three split
                            // amounts with the recharge after the pass screen returns.
                            mCalculateRechargeAmountResponse = (CalculateRechargeAmountResponse) o;
                            PaymentTypesBottomSheet mPaymentTypesBottomSheet = new PaymentTypesBottomSheet();
                            mPaymentTypesBottomSheet.show(getSupportFragmentManager(), etAmount.getText().toString());
                            mPaymentTypesBottomSheet.setAmountData(mOperatorObject.getOperatorimage(), mOperatorObject.getOPNAME(), mOperatorObject.getOPID() + "",
                                    etNumber.getText().toString(), etAmount.getText().toString(),
                                    mCalculateRechargeAmountResponse.getData().getAmountFromMoneyFyWallet(),
                                    mCalculateRechargeAmountResponse.getData().getAmountFromDMRWallet(),
                                    mCalculateRechargeAmountResponse.getData().getAmountFromPaymentGateway(),
                                    offerCode, offerName, offerShortDesc);
                            mPaymentTypesBottomSheet.setCallBack(new PaymentTypesBottomSheet.ButtonCallBack() {
                                @Override
                                public void onProcceed() {
                                    // The recharge itself is sent from onActivityResult once this
                                    // screen returns RESULT_OK with the entered pass.
                                    startActivityForResult(new Intent(BillPaymentActivity.this, TransactionPassEnterActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_PASS_SCREEN);
                                }

                                @Override
                                public void onRemove() {
                                    // Removing the offer clears all four offer fields, so neither
                                    // the recharge call nor the status screen gets stale offer
                                    // data.
                                    offerCode = "";
                                    offerName = "";
                                    offerShortDesc = "";
                                    offerReffrenceId = "";
                                }

                                @Override
                                public void onOfferApply(String offerRefId, String offerCode, String offerName, String shortDesc) {
                                    BillPaymentActivity.this.offerCode = offerCode;
                                    BillPaymentActivity.this.offerName = offerName;
                                    BillPaymentActivity.this.offerShortDesc = shortDesc;
                                    BillPaymentActivity.this.offerReffrenceId = offerRefId;
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
        }
    }

    /**
     * Runs the same field checks as submitRecharge but not the amount check, because the amount
     * row is hidden in fetch mode and is filled from the bill.
     */
    void submitFetchBill() {
        tilNumber.setErrorEnabled(false);
        tilDisplay1.setErrorEnabled(false);
        tilDisplay2.setErrorEnabled(false);
        tilDisplay3.setErrorEnabled(false);
        tilDisplay4.setErrorEnabled(false);

        if (etNumber.getText().length() == 0) {
            tilNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();
            return;
        } else if (!numberValidation())
            return;
        else if (tilDisplay1.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay1, tilDisplay1))
            return;
        else if (tilDisplay2.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay2, tilDisplay2))
            return;
        else if (tilDisplay3.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay3, tilDisplay3))
            return;
        else if (tilDisplay4.getVisibility() == View.VISIBLE
                && !mUtilsEditTextValidate.validateName(this, etDisplay4, tilDisplay4))
            return;
        else {
            FetchBill();
        }
    }

    void setReportData() {
        // Passes mkLoader to the helper, which is given the inline progress view for the recent
        // recharge area; the result replaces the pager adapter each time.
        ApiHitUtils.INSTANCE.LastRechargeReport(this, mkLoader,
                new ApiHitUtils.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        RechargeReportResponse mRechargeReportResponse = (RechargeReportResponse) o;
                        List<RechargeReport> data = mRechargeReportResponse.getRechargeReport();
                        setupViewPager(data);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    /**
     * Sends the account number, operator id and the four extra field values to the bill fetch
     * endpoint, and on status "1" fills the bill card and switches the button to payment mode.
     */
    public void FetchBill() {
        try {
            loader.show();
            EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
            // token parts are joined by a non-breaking space
            char separator = (char) 160;
            // The token joins the native key, device id, user id and session id from preferences
            // in that order; the stored password is sent as a separate argument.
            String token = new NativeUtil().stringKey() + separator
                    + mAppPreferences.get(getString(R.string.deviceId)) + separator
                    + mAppPreferences.get(getString(R.string.user_id)) + separator
                    + mAppPreferences.get(getString(R.string.session_id));
            Call<FetchBillResponse> call = apiService.FetchBill(token, mAppPreferences.get(getString(R.string.user_password)),
                    etNumber.getText().toString(), mOperatorObject.getOPID() + "",
                    etDisplay1.getText().toString(), etDisplay2.getText().toString(),
                    etDisplay3.getText().toString(), etDisplay4.getText().toString());
            call.enqueue(new Callback<FetchBillResponse>() {
                @Override
                public void onResponse(Call<FetchBillResponse> call, Response<FetchBillResponse> response) {
                    try {
                        // The loader is dismissed before the body is read, and again in the catch,
                        // so it does not stay on screen if handling the response throws.
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        // A body without a status gives the generic error; any status other than
                        // "1" shows the server's MSG text.
                        if (response.body() != null && response.body().getRESPONSESTATUS() != null) {
                            if (response.body().getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                setBillInfoDetail(response.body());
                            } else
                                ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this,
                                        "" + response.body().getMSG());
                        } else
                            ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this,
                                    getString(R.string.something_error));
                    } catch (Exception e) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FetchBillResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this, t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ApiHitUtils.INSTANCE.Error(this, e.getMessage());
        }
    }

    /**
     * true puts the screen in fetch mode with the amount row hidden; false shows the amount row
     * for direct payment.
     */
    void changeSubmitBtn(boolean flag) {
        if (!flag) {
            btnRecharge.setText("Bill Payment");
            isFetchBill = false;
            rlAmount.setVisibility(View.VISIBLE);
        } else {
            btnRecharge.setText("Fetch Bill");
            isFetchBill = true;
            rlAmount.setVisibility(View.GONE);
        }
    }

    void setBillInfoDetail(FetchBillResponse response) {
        billInfoView.setVisibility(View.VISIBLE);
        billCustName.setText(response.getCustomerName());
        // Stored so the later recharge call can refer to this fetched bill; it is cleared again
        // after a successful payment.
        fetchBillRefrenceId = response.getRefID();

        customerId.setText(response.getMOBILE());

        // A bill period of "NA" and a bill date equal to the literal "0001-01-01" are treated as
        // absent, and their rows are hidden.
        if (response.getBillPeriod() != null && !response.getBillPeriod().isEmpty() && !response.getBillPeriod().equalsIgnoreCase("NA")) {
            billPeriodView.setVisibility(View.VISIBLE);
            billPeriod.setText(response.getBillPeriod());
        } else
            billPeriodView.setVisibility(View.GONE);

        if (response.getBillDate() != null && !response.getBillDate().isEmpty() && !response.getBillDate().equalsIgnoreCase("0001-01-01")) {
            billDateView.setVisibility(View.VISIBLE);
            billDate.setText(response.getBillDate());
        } else
            billDateView.setVisibility(View.GONE);

        dueAmt.setText(response.getDueAmt());
        dueDate.setText(response.getDueDate());
        // The due amount fills both the editable field and the fixed display, so submitRecharge
        // reads the bill amount whichever view is visible.
        etAmount.setText(response.getDueAmt());
        tvAmountDummy.setText(response.getDueAmt());

        // Sets the payment mode directly instead of calling changeSubmitBtn, so the amount rows
        // can be chosen below based on partial payment.
        btnRecharge.setText("Bill Payment");
        isFetchBill = false;

        // A partial pay value of "0" locks the amount to the due amount shown in the fixed view;
        // any other value, or none, lets the user edit the amount.
        if (mOperatorObject.getViewBill_Status() == 1
                && mOperatorObject.getPartialPay() != null
                && mOperatorObject.getPartialPay().equalsIgnoreCase("0")) {
            rlAmount.setVisibility(View.GONE);
            rlAmountDummy.setVisibility(View.VISIBLE);
        } else {
            rlAmount.setVisibility(View.VISIBLE);
            rlAmountDummy.setVisibility(View.GONE);
        }
    }

    void setupViewPager(List<RechargeReport> mRechargeData) {
        RechargeReportPagerAdapter mSliderImageAdapter = new RechargeReportPagerAdapter(this, mRechargeData);
        viewpager.setAdapter(mSliderImageAdapter);
        // The offscreen limit equals the page count so every report page stays built, and turning
        // off padding clipping lets the next and previous pages show at the edges.
        viewpager.setOffscreenPageLimit(mSliderImageAdapter.getCount());
        viewpager.setPageMargin(25);
        viewpager.setPadding(25, 20, 25, 20);
        viewpager.setClipToPadding(false);
        viewpager.setClipChildren(false);
        pagerIndicator.setViewPager(viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the status screen returns OK, the form and bill reference are reset, bill-view
        // operators go back to fetch mode with the bill card hidden, and the recent list is
        // reloaded.
        if (requestCode == INTENT_RECHARGE_STATUS && resultCode == RESULT_OK) {
            etAmount.setText("");
            etNumber.setText("");
            fetchBillRefrenceId = "";
            if (mOperatorObject != null && mOperatorObject.getViewBill_Status() == 1) {
                changeSubmitBtn(true);
                billInfoView.setVisibility(View.GONE);
                rlAmountDummy.setVisibility(View.GONE);
            }
            setReportData();
        } else if (requestCode == INTENT_PASS_SCREEN && resultCode == RESULT_OK) {
            // Sends the recharge with the pass from the TRANSACTIONPASS extra and the split
            // amounts saved in submitRecharge; fetchBillRefrenceId is still empty when no bill was
            // fetched.
            ApiHitUtils.INSTANCE.Recharge(BillPaymentActivity.this, fetchBillRefrenceId,
                    etNumber.getText().toString(), etAmount.getText().toString(), type,
                    "" + mOperatorObject.getOPID(),
                    etDisplay1.getText().toString(), etDisplay2.getText().toString(),
                    etDisplay3.getText().toString(), etDisplay4.getText().toString(),
                    mCalculateRechargeAmountResponse.getData().getAmountFromMoneyFyWallet(),
                    mCalculateRechargeAmountResponse.getData().getAmountFromDMRWallet(),
                    mCalculateRechargeAmountResponse.getData().getAmountFromPaymentGateway(),
                    offerReffrenceId, offerCode,
                    data.getStringExtra("TRANSACTIONPASS"), new ApiHitUtils.ApiCallBack() {
                        @Override
                        public void onSucess(Object o) {
                            // The extras copy the offer values before they are cleared below, so
                            // the status screen still receives the offer that was used.
                            startActivityForResult(new Intent(BillPaymentActivity.this, RechargeStatusActivity.class)
                                    .putExtra("Response", (RechargeRespone) o)
                                    .putExtra("Operator", mOperatorObject)
                                    .putExtra("CustomMsg", getString(R.string.custom_billMsg))
                                    .putExtra("WalletAmountData", mCalculateRechargeAmountResponse)
                                    .putExtra("Type", type)
                                    .putExtra("Number", etNumber.getText().toString())
                                    .putExtra("IsOfferApplied", offerReffrenceId != null && !offerReffrenceId.isEmpty())
                                    .putExtra("OfferCode", offerCode)
                                    .putExtra("OfferName", offerName)
                                    .putExtra("OfferShortDesc", offerShortDesc)
                                    .putExtra("Amount", etAmount.getText().toString()),
                                    INTENT_RECHARGE_STATUS);
                            offerCode = "";
                            offerName = "";
                            offerShortDesc = "";
                            offerReffrenceId = "";
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
        }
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
    public void onForground() {
        // isInteractive exists from API 20; older devices fall back to isScreenOn, which the lint
        // suppression allows.
        @SuppressLint("NewApi") boolean isScreenOn = (Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn());
        if (isScreenOn && isAppFromBackground)
            setReportData();
    }

    @Override
    public void onBackground() {
        @SuppressLint("NewApi") boolean isScreenOn = (Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn());
        // Locking the screen also sends the app to the background; in that case the flag is false,
        // so unlocking does not reload the report.
        if (isScreenOn)
            isAppFromBackground = true;
        else
            isAppFromBackground = false;
    }
}
