/*
 * Runs a recharge or bill-payment screen for one operator, which arrives in the launching Intent.
 * The typed account number is checked against that operator's rules. The screen then either
 * fetches a bill, or asks the server how the amount splits across wallets and a payment gateway,
 * shows a payment sheet, collects a transaction password, sends the recharge and opens a status
 * screen. isFetchBill picks which path the main button takes. fetchBillRefrenceId, the offer
 * fields and mCalculateRechargeAmountResponse carry data between these steps. Recent recharges
 * fill a paged view, and phone contacts feed number suggestions.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.moneyfy.Api.Response.RechargeRespone;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Interfaces.ApplicationBackgroundCallBack;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.ContactListAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.ContactNumber;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthInfoResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.FetchBillResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReport;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CircleBottomSheet;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.CustomViewPager;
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

public class RechargeActivity extends AppCompatActivity implements ApplicationBackgroundCallBack {

    //UI Variables
    CardView billInfoView;
    /**
     * Shown only after a DTH customer-info lookup returns status "1".
     */
    private CardView customerInfoView;
    private AppCompatTextView billCustName, customerIdTitle, customerId, dueAmt, billDate, billPeriod, dueDate, custName, custStatus, custPlan, custBalance, custMonthlyRecharge, custNextRecharge,
            tvNumberError, tvNotice, tvDisplayNote, tvAmountError, tvAmountBillDummy, opTitle;
    private AppCompatImageView bbpsLogo, opImage, rupeesIcon;
    /**
     * rlAmount holds the editable amount field. rlAmountDummy is a read-only amount label used
     * when the operator does not allow partial payment.
     */
    private RelativeLayout recentMainView, rlAmount, rlPrepaidNumber, recentView, pagerView, rlAmountDummy;
    private LinearLayout llOffer, billPeriodView, billDateView;
    private AppCompatAutoCompleteTextView etNumber;
    private AppCompatButton btnBrowsePlan, btnRoffer, btnRecharge;
    private ImageView mobileIcon, ivContact;
    private AppCompatEditText etAmount;
    private TextView tvRecentRecharge, tvSeeMore;
    private CustomViewPager viewpager;
    /**
     * Read from the Intent in setUiData on the first onResume. Its rules drive the input type,
     * length filter, validation, plan screens and every request, and the click handlers
     * dereference it without a null check.
     */
    OperatorObject mOperatorObject;
    private AppPreferences mAppPreferences;
    /**
     * Offer data starts from the Intent extras. onOfferApply replaces it, and onRemove or a
     * successful recharge clears it. offerReffrenceId starts empty; when it is non-empty, the
     * status screen is told an offer was applied.
     */
    String   offerCode,offerName,offerShortDesc,offerReffrenceId;

    //Loader
    private CustomLoader loader;
    /**
     * Checks the amount field before the amount-calculation request is sent.
     */
    UtilsEditTextValidate      mUtilsEditTextValidate;
    private SpringDotsIndicator pagerIndicator;
    private MKLoader mkLoader;

    private View viewMobileLine, viewRupeesLine;
    /**
     * Request codes for the plan, R-offer and history screens; onActivityResult matches the first
     * two.
     */
    int INTENT_ROFFER_REQUEST = 413, INTENT_VIEW_PLAN_REQUEST = 543,
            INTENT_RECHARGE_HISTORY_VIEWALL = 120;

    //Variables
    boolean isScreenOpen;
    /**
     * isAppFromBackground is set by onBackground only when the screen was interactive; onForground
     * reloads recent recharges only in that case.
     */
    private boolean isAppFromBackground, isContactClick;
    String type;
    /**
     * True while the main button reads "Fetch Bill"; the click handler then calls submitFetchBill
     * instead of submitRecharge.
     */
    boolean isFetchBill = false;
    /**
     * Fallback operator-type code for the amount calculation, set from type: Postpaid gives "6",
     * Prepaid "1", DTH "2". Any other type leaves the last value, starting at "0".
     */
    String apiType = "0";
    /**
     * Filled when the amount calculation succeeds. The INTENT_PASS_SCREEN branch reads its wallet
     * split when it sends the recharge.
     */
    private CalculateRechargeAmountResponse mCalculateRechargeAmountResponse;
    /**
     * Set once contacts have been read, so a later call from the permission callback adds nothing
     * twice.
     */
    private boolean isContactListFetch;

    //Contact List
    private ContactListAdapter mContactListAdapter;
    /**
     * Suggestion list for the number field, built from the phone's contacts.
     */
    ArrayList<ContactNumber> mContactNumbersList = new ArrayList<>();
    /**
     * Cleaned numbers already added to the suggestion list, used to drop duplicates across
     * contacts.
     */
    ArrayList<String> duplicateCheckArray = new ArrayList<>();
    /**
     * Allowed first characters for the account number, taken from the operator's StartsWith list.
     */
    ArrayList<String> startWithArray = new ArrayList<>();
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult.
     */
    private int RECHARGE_INTENT_REQUEST = 632, INTENT_RECHARGE_STATUS = 724, INTENT_PASS_SCREEN = 5187, CONTACT_PERMISSION_REQUEST = 3129;
    /**
     * RefID of the last fetched bill, sent with the recharge. It is cleared when a fetch starts
     * and after a status reset, so an older bill reference does not travel with a new payment.
     */
    private String fetchBillRefrenceId = "";
    /**
     * Used by the background callbacks to tell whether the screen is on.
     */
    private PowerManager pm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only binds views and reads extras here. Operator-dependent setup waits for onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAppPreferences = new AppPreferences(this);
        // Registers this screen for app-wide foreground and background events; onDestroy removes
        // it only if it is still the registered one.
        MyApplication.mApplicationBackgroundCallBack = this;
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        loader = new CustomLoader(RechargeActivity.this, R.style.TransparentTheme);
        mUtilsEditTextValidate = new UtilsEditTextValidate();

        // Offer extras from the launching screen pre-apply an offer. getStringExtra returns null
        // when an extra is absent.
        offerCode=getIntent().getStringExtra("OfferCode");
        offerCode=getIntent().getStringExtra("OfferCode");
        offerName=getIntent().getStringExtra("OfferName");
        offerShortDesc=getIntent().getStringExtra("OfferShortDesc");
        offerReffrenceId="";
        // Views must be bound before onResume, because setUiData writes into them.
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First resume only: setUiData must run before the others because it loads mOperatorObject
        // and type, which the later steps and all click handlers read.
        if (!isScreenOpen) {
            isScreenOpen = true;
            setUiData();
            setReportData();
            setContactList();
        }
    }

    /**
     * Binds every view and wires the buttons. The handlers read type and mOperatorObject, which
     * setUiData fills on the first onResume.
     */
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
        bbpsLogo = findViewById(R.id.bbpsLogo);
        opImage = findViewById(R.id.opImage);
        opTitle = findViewById(R.id.op_title);

        customerInfoView = findViewById(R.id.customerInfoView);
        custName = findViewById(R.id.custName);
        custStatus = findViewById(R.id.custStatus);
        custPlan = findViewById(R.id.custPlan);
        custBalance = findViewById(R.id.custBalance);
        custMonthlyRecharge = findViewById(R.id.custMonthlyRecharge);
        custNextRecharge = findViewById(R.id.custNextRecharge);

        rlAmount = findViewById(R.id.rl_amount);
        rlAmountDummy = findViewById(R.id.rl_amountDummy);
        tvAmountBillDummy = findViewById(R.id.tv_amountDummy);


        mobileIcon = findViewById(R.id.mobileIcon);
        viewMobileLine = findViewById(R.id.viewMobileLine);
        etNumber = findViewById(R.id.et_number);
         ivContact = findViewById(R.id.iv_contact);
        ivContact.setOnClickListener(v -> openContact());
        tvNumberError = findViewById(R.id.tv_numberError);
        rlPrepaidNumber = findViewById(R.id.rl_prepaid_number);

        rupeesIcon = findViewById(R.id.rupeesIcon);
        viewRupeesLine = findViewById(R.id.viewRupeesLine);
        etAmount = findViewById(R.id.et_amount);
        tvAmountError = findViewById(R.id.tv_amountError);
        tvNotice = findViewById(R.id.tv_notice);
        tvDisplayNote = findViewById(R.id.tv_displayNote);
        llOffer = findViewById(R.id.ll_offer);
        btnBrowsePlan = findViewById(R.id.btn_browsePlan);
        btnRoffer = findViewById(R.id.btn_roffer);
        btnRecharge = findViewById(R.id.btn_recharge);
        recentMainView = findViewById(R.id.recentMainView);
        recentView = findViewById(R.id.recentView);
        tvRecentRecharge = findViewById(R.id.tv_recent_recharge);
        tvSeeMore = findViewById(R.id.tv_seeMore);
        pagerView = findViewById(R.id.pagerView);
        viewpager = findViewById(R.id.viewpager);
        pagerIndicator = findViewById(R.id.indicator);
         mkLoader = findViewById(R.id.mkLoader);

            // One button serves both modes: in fetch mode it loads the bill, otherwise it starts
            // the payment flow.
            btnRecharge.setOnClickListener(v -> {
            if (isFetchBill) {
                submitFetchBill();
            } else {
                submitRecharge();
            }
        });

        /*Browse Plan Button*/
        btnBrowsePlan.setOnClickListener(v -> {
            // DTH opens its plan list with a fixed CircleZone of "1". Other types first pick a
            // circle in a bottom sheet, and the selected integer becomes the CircleZone extra.
            // Both plan screens answer under INTENT_VIEW_PLAN_REQUEST.
            if (type.equalsIgnoreCase("DTH")) {
                startActivityForResult(new Intent(RechargeActivity.this, DthPlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("Operator", mOperatorObject)
                        .putExtra("CircleZone", "1"), INTENT_VIEW_PLAN_REQUEST);
            } else {
                CircleBottomSheet sheet = new CircleBottomSheet();
                sheet.show(getSupportFragmentManager(), "");
                sheet.setCallBack(new CircleBottomSheet.ButtonCallBack() {
                    @Override
                    public void onProcceed(Integer integer, String selected_item) {
                        startActivityForResult(new Intent(RechargeActivity.this, ViewPlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("Operator", mOperatorObject)
                                .putExtra("CircleZone", "" + integer), INTENT_VIEW_PLAN_REQUEST);
                    }
                });
            }
        });

        /*R-Offer Button*/
        btnRoffer.setOnClickListener(v -> {

            // The number must be present and pass numberValidation before an offer or info lookup.
            // The empty check must come first, because numberValidation reads the first character.
            if (etNumber.getText().length() == 0) {
                etNumber.setError(getString(R.string.fieldEmpty));
                etNumber.requestFocus();
                return;
            }
            if (!numberValidation())
                return;

            // For DTH, the customer info is looked up in place instead of opening another screen.
            if (type.equalsIgnoreCase("DTH")) {
                DTHinfo();
            } else {
                // R-offer results come back under INTENT_ROFFER_REQUEST, whose branch of
                // onActivityResult shows the plan text as plain text.
                startActivityForResult(new Intent(RechargeActivity.this, ROfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("Operator", mOperatorObject)
                        .putExtra("Number", etNumber.getText().toString()), INTENT_ROFFER_REQUEST);
            }
        });

        /*See More Button*/
        tvSeeMore.setOnClickListener(v -> {
            // Opens the full recharge report; no result is expected back.
            startActivity(new Intent(RechargeActivity.this, RechargeReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

    }

    /**
     * Applies the operator's rules and the Intent's prefill values to the form. It runs once, from
     * the first onResume.
     */
    void setUiData() {
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        // AccountInputType 1 gives a numeric keyboard and 2 gives text; any other value keeps the
        // layout's input type.
        if (mOperatorObject != null && mOperatorObject.getAccountInputType() == 1) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mOperatorObject != null && mOperatorObject.getAccountInputType() == 2) {
            etNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        }  if (mOperatorObject!=null && mOperatorObject.getMaxLength()>0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(mOperatorObject.getMaxLength());
            etNumber.setFilters(filterArray);

        }if (mOperatorObject!=null && mOperatorObject.getStartsWith()!=null && !mOperatorObject.getStartsWith().isEmpty()) {
            startWithArray=new ArrayList<>(Arrays.asList(mOperatorObject.getStartsWith().split(",")));
        } else if (mOperatorObject!=null && mOperatorObject.getStartsWith()!=null && !mOperatorObject.getStartsWith().isEmpty()  && !mOperatorObject.getStartsWith().equalsIgnoreCase("0")) {
            startWithArray.add(mOperatorObject.getStartsWith());
        }

        // Type is compared case-insensitively below and in the click handlers, so it must be
        // present in the Intent.
        type = getIntent().getStringExtra("Type");
       // getDoubleExtra returns 0 when the extra is absent. An absent amount and an amount of 0 both
       // leave the field empty.
       Double amount = getIntent().getDoubleExtra("Amount",0);
        if (amount !=null && amount !=0) {
            // The amount is reformatted through Utility before being shown.
            etAmount.setText(new Utility().formatedAmount(""+amount));
        }

        // A number passed in, for example from a previous recharge, is prefilled.
        String number = getIntent().getStringExtra("Number");
        if (number !=null && !number.isEmpty()) {
            etNumber.setText(number);
        }

        opTitle.setText("" + mOperatorObject.getOPNAME());

        Glide.with(this).load(mOperatorObject.getOperatorimage()).apply(MyApplication.optionsCircleImage).into(opImage);

        // Postpaid hides the offer row and titles the screen as a bill payment; otherwise the
        // title is type plus " Recharge", so "DTH" gives "DTH Recharge".
        if (type.equalsIgnoreCase("Postpaid")) {
            setTitle(type + " Bill Payment");
            llOffer.setVisibility(View.GONE);
        } else {
            setTitle(type + " Recharge");
            if (type.equalsIgnoreCase("DTH")) {
                mobileIcon.setImageResource(R.drawable.ic_dth_black);
                btnBrowsePlan.setText("DTH Plan");
                btnRoffer.setText("DTH Info");
            }
        }
        // Shows the BBPS logo only when BBPS_Status is 1.
        if (mOperatorObject.getBBPS_Status() == 1) {
            bbpsLogo.setVisibility(View.VISIBLE);
        }
        // Operators with ViewBill_Status 1 start in fetch mode, which hides the amount row until a
        // bill is loaded.
        if (mOperatorObject.getViewBill_Status() == 1) {
            changeSubmitBtn(true);
        }
        // The operator's own label for the account field replaces the hint; numberValidation also
        // uses it in its error texts.
        if (mOperatorObject.getAccountDisplay() !=null && !mOperatorObject.getAccountDisplay().isEmpty()) {
            etNumber.setHint(mOperatorObject.getAccountDisplay());
        }
        if (mOperatorObject.getDisplaynote() !=null && !mOperatorObject.getDisplaynote().isEmpty()) {
            tvDisplayNote.setVisibility(View.VISIBLE);
            tvDisplayNote.setText(mOperatorObject.getDisplaynote());
        }
    }

    /**
     * Loads recent recharges, using mkLoader as the inline progress view, and rebuilds the pager
     * on success. Errors are ignored, so the previous pager stays. It runs on the first resume,
     * after a status reset and on return from the background.
     */
    void setReportData() {
        ApiHitUtils.INSTANCE.LastRechargeReport(this, mkLoader,new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object o) {
                RechargeReportResponse mResponse = (RechargeReportResponse) o;
                List<RechargeReport> mList = mResponse.getRechargeReport();
                setupViewPager(mList);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /////////////////////////////////////////////////////////// DTH Process Start /////////////////////////////////////////////////////

    /*DTH Customer Info Fetch*/
    public void DTHinfo() {
        // The first request parameter joins the result of NativeUtil().stringKey() with the stored
        // device id, user id and session id; FetchBill builds it the same way.
        try {
            loader.show();
            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // A non-breaking space separates the joined fields.
            String hashCode = '\u00A0' + "";
            retrofit2.Call<DthInfoResponse> call = endPointInterface.GetDTHCustomerInfo(new NativeUtil().stringKey()
                    + hashCode + mAppPreferences.get(getString(R.string.deviceId)) + hashCode
                    + mAppPreferences.get(getString(R.string.user_id)) + hashCode
                    + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                    "" + mOperatorObject.getOPID(), etNumber.getText().toString());
            // Retrofit runs the call off the main thread and delivers the callbacks on the main
            // thread, so the views can be updated directly.
            call.enqueue(new Callback<DthInfoResponse>() {
                @Override
                public void onResponse(Call<DthInfoResponse> call, Response<DthInfoResponse> response) {
                    try {
                        // The loader is dismissed before any branch, so it closes whatever the
                        // outcome.
                        if (loader != null && loader.isShowing()) loader.dismiss();
                        // Status "1" means success and fills the info card. Other statuses show
                        // the server's message, and a missing body or status shows a generic
                        // error.
                        if (response.body() != null && response.body().getRESPONSESTATUS() != null) {
                            if (response.body().getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                setCustomerInfoDetail(response.body());
                            } else {
                                ApiHitUtils.INSTANCE.Error(RechargeActivity.this, "" + response.body().getMessage());
                            }
                        } else {
                            ApiHitUtils.INSTANCE.Error(RechargeActivity.this, getString(R.string.something_error));
                        }
                    } catch (Exception e) {
                        if (loader != null && loader.isShowing()) loader.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<DthInfoResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing()) loader.dismiss();
                    ApiHitUtils.INSTANCE.Error(RechargeActivity.this, t.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*Show DTH Customer Info*/
    void setCustomerInfoDetail(DthInfoResponse mInfoResponse) {
        // Shows the DTH customer card with the name, status, plan, balance, monthly recharge and
        // next recharge date from the response.
        customerInfoView.setVisibility(View.VISIBLE);
        custName.setText(mInfoResponse.getCustomerName());
        custStatus.setText(mInfoResponse.getStatus());
        custPlan.setText(mInfoResponse.getPlanname());
        custBalance.setText(mInfoResponse.getBalance());
        custMonthlyRecharge.setText(mInfoResponse.getMonthlyRecharge());
        custNextRecharge.setText(mInfoResponse.getNextRechargeDate());
    }
    /////////////////////////////////////////////////////////// DTH Process End /////////////////////////////////////////////////////


    /////////////////////////////////////////////////////////// Bill Payment Process Start /////////////////////////////////////////////////////

    /*Submit Detail for Fetch Bill Detail*/
    void submitFetchBill() {

        // Same checks as the R-offer button. The amount is not checked, because the fetched bill
        // supplies it.
        if (etNumber.getText().length() == 0) {
            etNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();
            return;
        }
        if (!numberValidation())
            return;

        FetchBill();

    }

    /*Fetch Bill Info from Server*/
    public void FetchBill() {
        // The previous bill reference and card are cleared first, so that a failed fetch leaves no
        // older bill on screen or attached to the payment.
        fetchBillRefrenceId = "";
        billInfoView.setVisibility(View.GONE);
        rlAmountDummy.setVisibility(View.GONE);
        try {
            loader.show();
            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            String hashCode = '\u00A0' + "";
            retrofit2.Call<FetchBillResponse> call = endPointInterface.FetchBill(new NativeUtil().stringKey()
                    + hashCode + mAppPreferences.get(getString(R.string.deviceId)) + hashCode
                    + mAppPreferences.get(getString(R.string.user_id)) + hashCode
                    + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                    etNumber.getText().toString(), "" + mOperatorObject.getOPID(),
                    "", "", "", "");
            call.enqueue(new Callback<FetchBillResponse>() {
                @Override
                public void onResponse(Call<FetchBillResponse> call, Response<FetchBillResponse> response) {
                    try {
                        if (loader != null && loader.isShowing()) loader.dismiss();
                        // Status "1" fills the bill card; other outcomes switch to direct payment
                        // mode.
                        if (response.body() != null && response.body().getRESPONSESTATUS() != null) {
                            if (response.body().getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                setBillInfoDetail(response.body());
                            } else {
                                // Any failed fetch switches to direct payment mode with the amount
                                // field shown, so the user can still pay without fetched bill
                                // details. fetchBillRefrenceId stays empty, as it is cleared when
                                // the fetch starts.
                                changeSubmitBtn(false);
                                ApiHitUtils.INSTANCE.Error(RechargeActivity.this, "" + response.body().getMSG());
                            }
                        } else {
                            changeSubmitBtn(false);
                            ApiHitUtils.INSTANCE.Error(RechargeActivity.this, getString(R.string.something_error));
                        }
                    } catch (Exception e) {
                        // An exception while handling the response also falls back to direct
                        // payment and shows the exception message.
                        if (loader != null && loader.isShowing()) loader.dismiss();
                        changeSubmitBtn(false);
                        ApiHitUtils.INSTANCE.Error(RechargeActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FetchBillResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing()) loader.dismiss();
                    changeSubmitBtn(false);
                    ApiHitUtils.INSTANCE.Error(RechargeActivity.this, t.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            changeSubmitBtn(false);
            ApiHitUtils.INSTANCE.Error(RechargeActivity.this, ex.getMessage());
        }
    }

    /*Change Bill Payment Button*/
    void changeSubmitBtn(boolean isFetch) {
        // false switches to pay mode, labelled "Bill Payment" with the amount row visible. true
        // switches to fetch mode, labelled "Fetch Bill" with the amount row hidden.
        if (!isFetch) {
            btnRecharge.setText("Bill Payment");
            isFetchBill = false;
            rlAmount.setVisibility(View.VISIBLE);
        } else {
            btnRecharge.setText("Fetch Bill");
            isFetchBill = true;
            rlAmount.setVisibility(View.GONE);
        }
    }

    /*Set Payment UI Data for Bill Payment*/
    void setBillInfoDetail(FetchBillResponse mInfoResponse) {
        // Fills the bill card from a successful fetch and switches the button to pay mode.
        billInfoView.setVisibility(View.VISIBLE);
        billCustName.setText(mInfoResponse.getCustomerName());
        // The RefID is stored so that the INTENT_PASS_SCREEN branch sends it with the recharge.
        fetchBillRefrenceId = mInfoResponse.getRefID();
        customerId.setText(mInfoResponse.getMOBILE());
        // A period of "NA", or a missing or empty one, hides the period row.
        if (mInfoResponse.getBillPeriod() != null && !mInfoResponse.getBillPeriod().isEmpty() && !mInfoResponse.getBillPeriod().equalsIgnoreCase("NA")) {
            billPeriodView.setVisibility(View.VISIBLE);
            billPeriod.setText(mInfoResponse.getBillPeriod());
        } else billPeriodView.setVisibility(View.GONE);

        // A date of "0001-01-01", or a missing or empty one, hides the date row.
        if (mInfoResponse.getBillDate() != null && !mInfoResponse.getBillDate().isEmpty() && !mInfoResponse.getBillDate().equalsIgnoreCase("0001-01-01")) {
            billDateView.setVisibility(View.VISIBLE);
            billDate.setText(mInfoResponse.getBillDate());
        } else billDateView.setVisibility(View.GONE);
        dueAmt.setText(mInfoResponse.getDueAmt());
        dueDate.setText(mInfoResponse.getDueDate());
        // The due amount goes into both etAmount and the read-only label. submitRecharge always
        // reads etAmount, so the fetched amount is what gets paid even when only the label is
        // visible.
        etAmount.setText(mInfoResponse.getDueAmt());
        tvAmountBillDummy.setText(mInfoResponse.getDueAmt());

        // Switches to pay mode directly instead of through changeSubmitBtn, because the amount
        // row's visibility is decided just below.
        btnRecharge.setText("Bill Payment");
        isFetchBill = false;

        // A fixed amount applies only when ViewBill_Status is 1 and PartialPay is "0": the
        // editable row is hidden and the label is shown. A PartialPay of "1" or null keeps the
        // amount editable.
        if(mOperatorObject.getViewBill_Status()==1&&
                mOperatorObject.getPartialPay()!=null && mOperatorObject.getPartialPay().equalsIgnoreCase("0") ) {
            rlAmount.setVisibility(View.GONE);
            rlAmountDummy.setVisibility(View.VISIBLE);
        }
        else{
            rlAmount.setVisibility(View.VISIBLE);
            rlAmountDummy.setVisibility(View.GONE);
        }
    }
    /////////////////////////////////////////////////////////// Bill Payment Process End /////////////////////////////////////////////////////


    /*Set Main View Pager Data*/
    void setupViewPager(List<RechargeReport> list) {
         // An offscreen limit equal to the page count keeps every page alive. Padding with
         // clipping turned off lets the edges of the neighbouring cards show. The indicator is
         // attached after the adapter so that it can read the page count.
         RechargeReportPagerAdapter adapter = new RechargeReportPagerAdapter(this,list);
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(adapter.getCount());
        viewpager.setPageMargin(25);
        viewpager.setPadding(25, 20, 25, 5);
        viewpager.setClipToPadding(false);
        viewpager.setClipChildren(false);
        pagerIndicator.setViewPager(viewpager);

    }

    /*Open Phone Contact Picker*/
    void openContact() {
        // Lets the user pick a single phone entry; the PICK_CONTACT branch of onActivityResult
        // reads the result.
        Intent mcontactIntent = new Intent(Intent.ACTION_PICK);
        mcontactIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mcontactIntent.setDataAndType(Uri.parse("content://contacts"), ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(mcontactIntent, ApplicationConstant.INSTANCE.PICK_CONTACT);
    }

    /*Suggest Phone Contacts in the Number Field*/
    void setContactList() {
        // Returns at once if contacts were already read. Without permission it requests it and
        // returns, and onRequestPermissionsResult calls this method again on grant.
        if (isContactListFetch) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_PERMISSION_REQUEST);
            return;
        }
        isContactListFetch = true;
        // Column order is name, number, photo URI, matching the indexes 0, 1 and 2 read below.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each number is cleaned before the duplicate check, so "+91 (12) 345-67" becomes
                // "1234567" and matches a plain "1234567" already added. Null and empty numbers
                // are skipped.
                String number = cursor.getString(1) == null ? "" : SetNumber(cursor.getString(1));
                if (!number.isEmpty() && !duplicateCheckArray.contains(number)) {
                    duplicateCheckArray.add(number);
                    mContactNumbersList.add(new ContactNumber(cursor.getString(0), number, cursor.getString(2)));
                }
            }
            cursor.close();
        }
        mContactListAdapter = new ContactListAdapter(this, R.layout.adapter_contact_list, mContactNumbersList);
        // A threshold of 1 shows suggestions after the first typed character.
        etNumber.setThreshold(1);
        etNumber.setAdapter(mContactListAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant retries the scan. On denial, the number field gets no suggestions on this
        // screen, because onResume does not call setContactList again.
        if (requestCode == CONTACT_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setContactList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the DATA column of the chosen phone row and writes the cleaned number into the
        // field. Any exception, such as a null number, is swallowed and leaves the field
        // unchanged.
        if (requestCode == ApplicationConstant.INSTANCE.PICK_CONTACT && resultCode == RESULT_OK) {
            try {
                Uri contactData = data.getData();

                String phoneNo = null;

                String[] projection = {ContactsContract.CommonDataKinds.Phone.DATA};
                Cursor cursor = null;

                if (contactData != null) cursor = getContentResolver().query(contactData, projection, null, null, null);

                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {

                            phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
                            etNumber.setText(SetNumber(phoneNo));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception wx) {
            }
        } else if (requestCode == INTENT_ROFFER_REQUEST && resultCode == RESULT_OK) {
            if (null != data) {

                // The returned amount is trimmed before it goes into the amount field.
                String Amount = data.getStringExtra("Amount");
                String planDesc = data.getStringExtra("Plan");

                etAmount.setText(Amount.trim());

                tvNotice.setText(planDesc);
                tvNotice.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == INTENT_VIEW_PLAN_REQUEST && resultCode == RESULT_OK) {
            if (null != data) {

                // Unlike the R-offer branch, the plan text here is rendered as HTML through
                // Utility.
                String Amount = data.getStringExtra("Amount");
                String Plan = data.getStringExtra("Plan");

                etAmount.setText(Amount.trim());

                new Utility().setTextViewHTML(RechargeActivity.this, tvNotice, Plan);
                tvNotice.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == INTENT_RECHARGE_STATUS && resultCode == RESULT_OK) {
            // After the status screen returns OK, the form and any fetched bill are cleared and
            // recent recharges are reloaded so the new one appears.
            etAmount.setText("");
            etNumber.setText("");
            fetchBillRefrenceId = "";
            billInfoView.setVisibility(View.GONE);
            rlAmountDummy.setVisibility(View.GONE);
            // Bill operators go back to fetch mode, because setBillInfoDetail had switched them to
            // pay mode.
            if (mOperatorObject.getViewBill_Status() == 1) {
                changeSubmitBtn(true);
            }
            setReportData();
        }
        else if (requestCode == INTENT_PASS_SCREEN && resultCode == RESULT_OK) {
            // Sends the recharge with the stored bill reference, the current form values, the
            // wallet split from the last calculation, the offer data and the entered transaction
            // password. mCalculateRechargeAmountResponse is always set here, because this screen
            // is opened only from the payment sheet, which appears after a successful calculation.
            ApiHitUtils.INSTANCE.Recharge(this, fetchBillRefrenceId, etNumber.getText().toString(),
                    etAmount.getText().toString(), type, "" + mOperatorObject.getOPID(), "", "",
                    "", "", mCalculateRechargeAmountResponse.getData().getAmountFromMoneyFyWallet()
                    , mCalculateRechargeAmountResponse.getData().getAmountFromDMRWallet(),
                    mCalculateRechargeAmountResponse.getData().getAmountFromPaymentGateway(),
                     offerReffrenceId, offerCode,
                    data.getStringExtra("TRANSACTIONPASS"), new ApiHitUtils.ApiCallBack() {
                        @Override
                        public void onSucess(Object o) {
                            RechargeRespone mRespone = (RechargeRespone) o;
                            // Opened for a result, so that the INTENT_RECHARGE_STATUS branch can
                            // reset the form when it returns OK.
                            startActivityForResult(new Intent(RechargeActivity.this, RechargeStatusActivity.class)
                                    .putExtra("Response", mRespone)
                                    .putExtra("Operator", mOperatorObject)
                                    .putExtra("CustomMsg", getString(R.string.custom_billMsg))
                                    .putExtra("WalletAmountData", mCalculateRechargeAmountResponse)
                                    .putExtra("Type", type)
                                    .putExtra("Number", etNumber.getText().toString())
                                    .putExtra("IsOfferApplied", !(offerReffrenceId == null || offerReffrenceId.isEmpty()))
                                    .putExtra("OfferCode", offerCode)
                                    .putExtra("OfferName", offerName)
                                    .putExtra("OfferShortDesc", offerShortDesc)
                                    .putExtra("Amount", etAmount.getText().toString()), INTENT_RECHARGE_STATUS);
                            // The offer is cleared after the Intent has captured its values, so
                            // the next recharge on this screen starts without it.
                            offerCode="";
                            offerName="";
                            offerShortDesc="";
                            offerReffrenceId="";
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }
    }


    /*Filter Mobile Number String from Contact Number*/
    public String SetNumber(String getNumber) {
        // Strips "+91", brackets, spaces, dashes and underscores; "+91 (12) 345-67" gives
        // "1234567". The input must be non-null: setContactList maps null to empty first, and the
        // contact-pick branch catches the exception.
        return getNumber.replace("+91", "").replace("(", "")
                .replace(")", "").replace(" ", "").replace("-", "").replace("_", "").replaceAll(" ", "").trim();
    }


    /*Validate Entered Number*/
    boolean numberValidation() {
        // The first character must be in startWithArray when that list is non-empty. substring(0,
        // 1) needs non-empty text, which every caller checks first. Only the first failing rule is
        // reported, because the rules form one else-if chain.
        if (startWithArray!=null && startWithArray.size()>0 && !startWithArray.contains(etNumber.getText().toString().substring(0, 1))) {
            etNumber.setError(mOperatorObject.getAccountDisplay() + " should start with " + mOperatorObject.getStartsWith());
            etNumber.requestFocus();
            return false;
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0 && mOperatorObject.getMinLength() != mOperatorObject.getMaxLength()) {
            if (etNumber.getText().length()<mOperatorObject.getMinLength()) {
                etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength()+ " to " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            }
            else if (etNumber.getText().length()>mOperatorObject.getMaxLength()) {
                etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength()+ " to " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            }
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0 && mOperatorObject.getMinLength() == mOperatorObject.getMaxLength() &&
                etNumber.getText().length() != mOperatorObject.getMaxLength()) {
            etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMaxLength());
            etNumber.requestFocus();
            return false;
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() == 0 &&
                etNumber.getText().length() != mOperatorObject.getMinLength()) {
            etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength());
            etNumber.requestFocus();
            return false;

        } else if (mOperatorObject.getMinLength() == 0 && mOperatorObject.getMaxLength() != 0 &&
                etNumber.getText().length() != mOperatorObject.getMaxLength()) {
            etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMaxLength());
            etNumber.requestFocus();
            return false;
        }
        // Reached when the first character is allowed and the length rule for this operator
        // passes.
        return true;
    }


    /////////////////////////////////////////////////////////// Recharge Process Start /////////////////////////////////////////////////////

    /*Submit Detail For Recharge to server*/
    void submitRecharge() {

        // Checks run in order: number present, number valid, then amount. Each failure focuses the
        // field and stops before any request.
        if (etNumber.getText().length() == 0) {
            etNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();
            return;
        }
        if (!numberValidation())
            return;
        if (!mUtilsEditTextValidate.validateName(this, etAmount)) return;

        // Maps the screen type to a fallback type code.
        if (type.equalsIgnoreCase("Postpaid")) {
            apiType = "6";
        } else if (type.equalsIgnoreCase("Prepaid")) {
            apiType = "1";
        } else if (type.equalsIgnoreCase("DTH")) {
            apiType = "2";
        }

        /*Calculate Amount Status*/
        ApiHitUtils.INSTANCE.CalculateRechargeAmount(this, etAmount.getText().toString().trim(),
                mOperatorObject.getOPTYPE() != 0 ? "" + mOperatorObject.getOPTYPE() : apiType, new ApiHitUtils.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        // Stored for the INTENT_PASS_SCREEN branch, which sends this split with
                        // the recharge.
                        mCalculateRechargeAmountResponse=(CalculateRechargeAmountResponse) o;

                        // The sheet shows the operator, number, amount, wallet split and any
                        // applied offer. Proceeding opens the password screen, whose result sends
                        // the recharge.
                        PaymentTypesBottomSheet sheet = new PaymentTypesBottomSheet();
                        sheet.show(getSupportFragmentManager(),"" + etAmount.getText().toString());
                        sheet.setAmountData(mOperatorObject.getOperatorimage(),mOperatorObject.getOPNAME(),""+mOperatorObject.getOPID(),
                                etNumber.getText().toString(),
                                etAmount.getText().toString(),
                                mCalculateRechargeAmountResponse.getData().getAmountFromMoneyFyWallet(),
                                mCalculateRechargeAmountResponse.getData().getAmountFromDMRWallet(),
                                mCalculateRechargeAmountResponse.getData().getAmountFromPaymentGateway(),offerCode,offerName,offerShortDesc);
                        sheet.setCallBack(new PaymentTypesBottomSheet.ButtonCallBack() {
                            @Override
                            public void onProcceed() {
                                startActivityForResult(new Intent(RechargeActivity.this, TransactionPassEnterActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),INTENT_PASS_SCREEN);
                            }

                            @Override
                            public void onRemove() {
                                // Removing the offer clears all four fields, so the later recharge
                                // and status screen carry no offer.
                                offerCode="";
                                 offerName="";
                                 offerShortDesc="";
                                 offerReffrenceId="";
                            }

                            @Override
                            public void onOfferApply(String offerReffrenceId1,String offerCode1,String offerName1,String offerShortDesc1) {
                                // An offer applied in the sheet replaces the current one and is
                                // sent with the recharge.
                                offerCode=offerCode1;
                               offerName=offerName1;
                                offerShortDesc=offerShortDesc1;
                                offerReffrenceId=offerReffrenceId1;
                            }
                        });

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }
    /////////////////////////////////////////////////////////// Recharge Process End /////////////////////////////////////////////////////


    /////////////////////////////////////////////////////////// Common Process Start /////////////////////////////////////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        switch (item.getItemId()) { // Menu item click actions
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onForground() {
        // isInteractive is used on API 20 and later, and isScreenOn before that. The report
        // reloads only if the earlier background event happened with the screen on.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn())) {
            if (isAppFromBackground) {
                setReportData();
            }
        }
    }

    @Override
    public void onBackground() {
        // Records whether the app went to the background with the screen on, so that onForground
        // can tell whether to reload.
        if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn())) {
            isAppFromBackground = true;
        } else isAppFromBackground = false;
    }

    @Override
    protected void onDestroy() {
        // Clears the app-wide callback only while it still points here, so a callback registered
        // by a newer screen is left in place.
        if (MyApplication.mApplicationBackgroundCallBack == this) {
            MyApplication.mApplicationBackgroundCallBack = null;
        }
        super.onDestroy();
    }
    /////////////////////////////////////////////////////////// Common Process End /////////////////////////////////////////////////////

}
