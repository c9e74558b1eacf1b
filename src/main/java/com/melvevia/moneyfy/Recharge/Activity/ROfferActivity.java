/*
 * Requests the operator's R-offers for the mobile number passed in the starting intent and lists
 * them in a vertical RecyclerView, then returns the picked offer to the caller. onCreate reads the
 * Operator and Number extras, sets up the list and calls ViewRoffer. ViewRoffer checks for a VPN,
 * shows the loader and enqueues the request. A reply with status "1" and at least one record fills
 * the list through ViewRofferAdapter, which is given this activity. ItemClick returns Amount and
 * Plan extras with RESULT_OK and closes the screen.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.ViewRofferAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Recharge.ApiUtil.PlanType;
import com.melvevia.moneyfy.Recharge.ApiUtil.ROfferResponse;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ROfferActivity extends AppCompatActivity {

   private RecyclerView mRecyclerView;
   private OperatorObject mOperatorObject;
   /**
    * Mobile number from the Number extra, sent as the last argument of the R-offer request.
    */
   private String number;
   private CustomLoader loader;
   private AppPreferences mAppPreferences;
   private CustomAlertDialog mCustomAlertDialog;
   TextView tv_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCustomAlertDialog = new CustomAlertDialog(ROfferActivity.this);
        mAppPreferences = new AppPreferences(ROfferActivity.this);
        loader = new CustomLoader(ROfferActivity.this, R.style.TransparentTheme);

        // An OperatorObject under "Operator" is required, because getOPNAME is called on it right
        // after.
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        number = getIntent().getStringExtra("Number");
        setTitle(mOperatorObject.getOPNAME()+" ROffer");

        mRecyclerView=findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_note=findViewById(R.id.tv_note);
        // The note stays hidden until the list has been filled with records.
        tv_note.setVisibility(View.GONE);
        ViewRoffer(ROfferActivity.this);
    }

    public void ViewRoffer(final Activity mActivity) {
        try {
            // When a VPN is detected, no request is sent and only the dialog appears; the loader
            // is not shown on that path.
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Key, device id, user id and session id joined by no-break spaces
                Call<ROfferResponse> response = mApiInterface.ViewROffer(new NativeUtil().stringKey()+"\u00A0"+mAppPreferences.get(getString(R.string.deviceId))+"\u00A0"+mAppPreferences.get(getString(R.string.user_id))+"\u00A0"+mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),String.valueOf(mOperatorObject.getOPID()),number);
                // The call runs asynchronously, and ViewRoffer returns at once. Errors inside the
                // callbacks are handled there, not by the outer catch.
                response.enqueue(new Callback<ROfferResponse>() {
                    @Override
                    public void onResponse(Call<ROfferResponse> call, Response<ROfferResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    ROfferResponse mPlan = response.body();
                                    // Records are listed only when RESPONSESTATUS equals "1"
                                    // ignoring case and the record list is non-null and non-empty.
                                    if (mPlan.getRESPONSESTATUS() != null && mPlan.getRESPONSESTATUS().equalsIgnoreCase("1") && mPlan.getRecords()!=null && mPlan.getRecords().size() > 0) {
                                        ViewRofferAdapter adapter= new ViewRofferAdapter(mPlan.getRecords(),ROfferActivity.this);
                                        mRecyclerView.setAdapter(adapter);
                                        tv_note.setVisibility(View.VISIBLE);
                                    }else if(mPlan.getRESPONSESTATUS() != null && !mPlan.getRESPONSESTATUS().equalsIgnoreCase("1")){
                                        if(mPlan.getRecords()!=null && mPlan.getRecords().size()>0 && ((PlanType) mPlan.getRecords().get(0)).getMessage()!=null ) {
                                            ApiHitUtils.INSTANCE.Error(mActivity,((PlanType) mPlan.getRecords().get(0)).getMessage());
                                        }else{
                                            ApiHitUtils.INSTANCE.Error(mActivity,"ROffer Not found");
                                        }
                                    }
                                    // Runs whatever the status, including when nothing was listed
                                    // or reported, so the loader always closes once a body has
                                    // arrived.
                                    loader.dismiss();
                                } else {
                                    loader.dismiss();
                                    ApiHitUtils.INSTANCE.Error(mActivity,getString(R.string.something_error));
                                }
                            }
                        }catch (Exception e1){
                            Log.e("exception",e1.getMessage());
                            loader.dismiss();
                            ApiHitUtils.INSTANCE.Error(mActivity,getString(R.string.plans_not_available));
                        }
                    }

                    @Override
                    public void onFailure(Call<ROfferResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A hostname lookup failure maps to the app's internet error
                                // message. Other non-empty messages are shown as they are, and a
                                // null or empty message gets the generic error.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    ApiHitUtils.INSTANCE.NetworkError(mActivity,getString(R.string.internet_error_msg));
                                }else {
                                    ApiHitUtils.INSTANCE.Error(mActivity,t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(mActivity,getString(R.string.something_error));
                            }
                        }catch (IllegalStateException e){
                            ApiHitUtils.INSTANCE.Error(mActivity,e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            ApiHitUtils.INSTANCE.Error(mActivity,e.getMessage());
        }
    }

    /**
     * Ends the screen with RESULT_OK and the picked amount and plan as extras, for the activity
     * that started this one to read.
     */
    public void ItemClick(String amount,String plan) {
        Intent mIntent= new Intent();
        mIntent.putExtra("Amount",amount);
        mIntent.putExtra("Plan",plan);
        setResult(RESULT_OK,mIntent);
        finish();
    }
}
