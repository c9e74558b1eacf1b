/*
 * Fetches the user's cashback offers from the server and lists them in a RecyclerView, and opens
 * the matching recharge or bill-payment screen for a chosen offer. onCreate wires the views and
 * starts getOfferListApi, whose Retrofit callbacks refill the shared offer list and toggle the
 * no-data and network-error views. onStart parses the cached operator list from preferences once,
 * and Recharge depends on it: until it is set, Recharge does nothing. showAppDetailDialog shows an
 * offer dialog whose button calls Recharge, which looks up the offer's operator by type and id and
 * starts the target activity. The banner helper is created in onCreate and then receives the
 * activity's resume, pause and destroy calls.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.RechargeofferReport;
import com.melvevia.moneyfy.Api.Response.GetRechargeOfferResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.CashbackOfferListAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that lists cashback offers and routes a chosen offer to the payment screen for its
 * service type.
 */
public class CashBackOfferActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    View noDataView, noNetworkView, retryBtn;
    /**
     * One list instance, handed to the adapter in onCreate; the response handler changes it only
     * with clear and addAll followed by notifyDataSetChanged, and never assigns a new list.
     */
    List<RechargeofferReport> mOfferLists = new ArrayList<>();
    CashbackOfferListAdapter mCashbackOfferListAdapter;
    /**
     * Makes onStart parse the operator list only on the first start of this instance; later
     * starts, such as returning from RechargeActivity, keep the object parsed the first time even
     * if preferences have changed since.
     */
    private boolean isScreenOpen;
    private String userId;
    /**
     * Stays null until onStart runs, and stays null after it if the stored JSON string is null or
     * empty, because Gson then returns null; Recharge returns early in that state.
     */
    private OperatorListResponse mOperatorListResponse;
    BannerUtils mBannerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_back_offer);
        setTitle("Cashback Offer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here, so every retry sends the same user id even if the stored value changes
        // while the screen is open.
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView txt = findViewById(R.id.errorMsg);
        txt.setText("You don't have any Task.");
        retryBtn = findViewById(R.id.retryBtn);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCashbackOfferListAdapter = new CashbackOfferListAdapter(this, mOfferLists);
        mRecyclerView.setAdapter(mCashbackOfferListAdapter);
        getOfferListApi();
        retryBtn.setOnClickListener(view -> getOfferListApi());
    }

    /**
     * Sends the offer request asynchronously and puts the screen into one of three states: the
     * filled list, the no-data view (with an error dialog when the call failed), or the
     * network-error view. It runs again each time the retry button is tapped.
     */
    void getOfferListApi() {
        try {
            Utility mUtility = new Utility();

            // With a VPN active, no request is sent, the loader is not shown and the current views
            // stay as they are; only the VPN dialog appears.
            if (mUtility.isVpnConnected(CashBackOfferActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                // Shown before enqueue and dismissed in the callbacks; on the VPN path above it is
                // never shown.
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char ch = 160;
                // The first argument joins four values in a fixed order: the NativeUtil key,
                // device id, user id and session id, with a single ch between each pair. The
                // stored password goes as a separate second argument.
                Call<GetRechargeOfferResponse> call = endPointInterface.GetRechargeOffer(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId))
                        + ch + userId + ch + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main
                // thread, so they can change views directly.
                call.enqueue(new Callback<GetRechargeOfferResponse>() {
                    @Override
                    public void onResponse(Call<GetRechargeOfferResponse> call, Response<GetRechargeOfferResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    GetRechargeOfferResponse getOfferListResponse = response.body();
                                    loader.dismiss();
                                    // Only a status equal to "1", compared ignoring case, counts
                                    // as success. Any other value, including null, shows the
                                    // no-data view and the server's message. The list is not
                                    // cleared on that path, so earlier rows stay in the adapter.
                                    if (getOfferListResponse.getRESPONSESTATUS() != null && getOfferListResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        // Both views are hidden before the report is checked, so a
                                        // successful non-empty result leaves only the list
                                        // visible.
                                        noDataView.setVisibility(View.GONE);

                                        if (getOfferListResponse.getRechargeofferReport() != null
                                                && getOfferListResponse.getRechargeofferReport().size() > 0) {
                                            // A non-empty report replaces the list. A null or
                                            // empty report clears mOfferLists and shows the
                                            // no-data view.
                                            mOfferLists.clear();
                                            mOfferLists.addAll(getOfferListResponse.getRechargeofferReport());
                                            mCashbackOfferListAdapter.notifyDataSetChanged();
                                        } else {
                                            mOfferLists.clear();
                                            mCashbackOfferListAdapter.notifyDataSetChanged();
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getOfferListResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // Retrofit gives a null body for responses with a non-2xx HTTP
                                    // status, so this branch covers server errors as well as empty
                                    // bodies.
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }

                            } catch (Exception e) {
                                // Any runtime error while handling the body, including one from
                                // the adapter update, ends here and is logged; its message is also
                                // shown to the user, and that message may be null.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetRechargeOfferResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Matching on this exception text separates a failed host-name
                                // lookup from other failures: that case shows the network-error
                                // view, and every other message shows the no-data view.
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
                                // A failure with a null or empty message falls back to the generic
                                // error string.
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
            // Covers only synchronous errors raised before or during enqueue, such as building the
            // client or reading preferences; errors inside the callbacks happen later and never
            // reach this catch.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Public entry point that shows the offer's detail dialog; its button passes the offer it
     * received to Recharge.
     */
    public void showAppDetailDialog(RechargeofferReport data) {
        mCustomAlertDialog.showCashBackOfferDialog(data, new CustomAlertDialog.CashbackOfferDialogCallBack() {
            @Override
            public void onBtnClick(RechargeofferReport mData) {
                Recharge(mData);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isScreenOpen) {
            isScreenOpen = true;
            // Reads the operator list that other code stored under this key as a JSON string;
            // parsing it once here avoids parsing it on every offer tap.
            String data = mAppPreferences.get(getString(R.string.operator_list_data));
            mOperatorListResponse = new Gson().fromJson(data, OperatorListResponse.class);
        }
    }

    /**
     * Picks the operator list by substring match on the offer type and opens the payment screen
     * with the operator and the offer's code, name and short description. The branches are tested
     * in order and the first match wins, so a type such as "Prepaid Mobile" goes to the Prepaid
     * branch. The checks are case-sensitive. Prepaid, Postpaid and DTH open RechargeActivity; the
     * other fourteen types open BillPaymentActivity. If no branch matches, or no operator has the
     * offer's id, nothing happens.
     */
    public void Recharge(RechargeofferReport mRechargeofferReport) {
        if (mOperatorListResponse == null) {
            return;
        }
        if (mRechargeofferReport.getType().contains("Prepaid")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getPrepaidOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                // The "Type" extra is this branch's fixed label, not the offer's raw type string.
                // setFlags replaces any existing flags with SINGLE_TOP, so if RechargeActivity is
                // already on top, that instance is reused instead of a new one being started.
                startActivity(new Intent(this, RechargeActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Prepaid")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Postpaid")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getPostpaidOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, RechargeActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Postpaid")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("DTH")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getDthOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, RechargeActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "DTH")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Landline")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getLandlineOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                // Landline and every type after it use BillPaymentActivity, with the same extras
                // as the recharge branches.
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Landline")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Electricity")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getElectricityOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Electricity")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Water")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getWaterOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Water")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("LPG Gas")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getLPGGasOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "LPG Gas")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Broadband")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getBroadbandOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Broadband")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Piped Gas")) {
            // Piped Gas looks up its operator in the general gas operator list. LPG Gas is tested
            // earlier and has its own list.
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getGasOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Piped Gas")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Loan Repayment")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getLoanRepaymentOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Loan Repayment")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Life Insurance Premium")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getLifeInsurancePremiumOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Life Insurance Premium")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Health Insurance")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getHealthInsuranceOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Health Insurance")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("FASTag")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getFASTagOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "FASTag")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Cable TV")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getCableTVOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Cable TV")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Municipal Taxes")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getMunicipalTaxesOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Municipal Taxes")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Education Fees")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getEducationFeesOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Education Fees")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (mRechargeofferReport.getType().contains("Housing Society")) {
            OperatorObject operator = getSelectedOperator(mOperatorListResponse.getHousingSocietyOperator(), mRechargeofferReport.getOPERATORID());
            if (operator != null) {
                startActivity(new Intent(this, BillPaymentActivity.class)
                        .putExtra("Operator", operator)
                        .putExtra("Type", "Housing Society")
                        .putExtra("OfferCode", mRechargeofferReport.getOFFERCODE())
                        .putExtra("OfferName", mRechargeofferReport.getOFFERNAME())
                        .putExtra("OfferShortDesc", mRechargeofferReport.getSHORTDESCRITION())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        }
    }

    /**
     * Linear scan that returns the first operator whose integer OPID equals mOPID, or null if none
     * does. For example, with OPIDs [5, 12, 12], an id of 12 returns the first 12 entry and an id
     * of 7 returns null.
     */
    private OperatorObject getSelectedOperator(List<OperatorObject> list, int mOPID) {
        OperatorObject mData = null;
        for (OperatorObject mOpID : list) {
            if (mOPID == mOpID.getOPID()) {
                mData = mOpID;
                break;
            }
        }
        return mData;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the banner helper and loads a standard banner into the adContainer layout. It runs
     * first in onCreate, so the lifecycle methods below always find mBannerUtils set.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout relativeLayout = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(relativeLayout, null);
    }

    /**
     * Public hook that loads a rectangle banner into the containers it is given. It depends on
     * setBanner having already run in onCreate.
     */
    public void setAdapterBanner(ViewGroup nativeContainer, ViewGroup scrTop) {
        mBannerUtils.RectangleBannerWithoutAdgebra(nativeContainer, scrTop);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed after the activity itself has resumed.
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses, which mirrors the order in onResume.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy tears down the activity.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
