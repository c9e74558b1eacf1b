/*
 * Fetches DTH plans for the operator and circle named in the starting intent, splits them into one
 * tab per distinct recharge type, and returns the chosen plan to the caller as the activity
 * result. onCreate reads the extras and calls ViewPlan. ViewPlan checks for a VPN, shows the
 * loader and enqueues the request. A successful reply goes through dataParse, which collects the
 * types in order of first appearance and then builds the pager. Each DthPlanFragment receives its
 * type and the whole response. ItemClick is the exit path, returning Amount and Plan extras with
 * RESULT_OK.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.ViewPagerAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthPlanResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthPlans;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Recharge.Fragment.DthPlanFragment;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DthPlanActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Distinct recharge types in order of first appearance in the response; each becomes a tab
     * title and a fragment's type argument. The list is only appended to and never cleared, so a
     * second call to dataParse would add only the types not seen before.
     */
    ArrayList<String> rechargeType = new ArrayList<>();
    private OperatorObject mOperatorObject;
    private String circleZone;
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    private CustomAlertDialog mCustomAlertDialog;
    TextView tv_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_plan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCustomAlertDialog = new CustomAlertDialog(DthPlanActivity.this);
        mAppPreferences = new AppPreferences(DthPlanActivity.this);
        loader = new CustomLoader(DthPlanActivity.this, R.style.TransparentTheme);

        // The caller must supply an OperatorObject under "Operator", because getOPNAME is called
        // on it right after. CircleZone is passed unchanged to the plan request.
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        circleZone = getIntent().getStringExtra("CircleZone");
        setTitle(mOperatorObject.getOPNAME() + " Plans");

        tabLayout = findViewById(R.id.tabs);
        tv_note = findViewById(R.id.tv_note);
        // Tabs and note stay hidden until a usable plan list arrives, so an error reply leaves an
        // empty screen behind the error message.
        tabLayout.setVisibility(View.GONE);
        tv_note.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ViewPlan(DthPlanActivity.this);
    }

    public void ViewPlan(final Activity mActivity) {
        try {
            // When a VPN is detected, no request is sent and only the dialog appears; the loader
            // is not shown on that path.
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Key, device id, user id and session id joined by no-break spaces
                Call<DthPlanResponse> response = mApiInterface.ViewDTHPlan(new NativeUtil().stringKey()+"\u00A0"+mAppPreferences.get(getString(R.string.deviceId))+"\u00A0"+mAppPreferences.get(getString(R.string.user_id))+"\u00A0"+mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),String.valueOf(mOperatorObject.getOPID()),circleZone);
                // Retrofit runs the call asynchronously and later delivers onResponse or
                // onFailure. ViewPlan returns right after enqueueing, so the outer catch covers
                // only failures while building the call.
                response.enqueue(new Callback<DthPlanResponse>() {
                    @Override
                    public void onResponse(Call<DthPlanResponse> call, Response<DthPlanResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    DthPlanResponse mPlan = response.body();
                                    // Plans are shown only when RESPONSESTATUS equals "1" ignoring
                                    // case and the list holds at least one entry. Any other
                                    // status, a null list or an empty list shows the
                                    // plans-not-available error instead.
                                    if (mPlan.getRESPONSESTATUS() != null && mPlan.getRESPONSESTATUS().equalsIgnoreCase("1") && mPlan.getResponse()!=null && mPlan.getResponse().size() > 0) {
                                        tv_note.setVisibility(View.VISIBLE);
                                        dataParse(mPlan);
                                    }else{
                                        ApiHitUtils.INSTANCE.Error(mActivity,getString(R.string.plans_not_available));
                                    }
                                    // Runs after dataParse has built the tabs, and also on the
                                    // not-available branch, so the loader closes in both cases.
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
                    public void onFailure(Call<DthPlanResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A hostname lookup failure is reported as a network error with
                                // the app's internet message. Any other non-empty message is shown
                                // as it is, and a null or empty one falls back to the generic
                                // error.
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

    private void dataParse(DthPlanResponse response) {
        if(response!=null && response.getResponse()!=null && response.getResponse().size()>0) {
            for (DthPlans mPlans : response.getResponse()){
                String type=mPlans.getRechargeType();
                // The contains check keeps types unique while keeping their order: types "A", "B",
                // "A", "C" yield tabs A, B, C.
                if(!rechargeType.contains(type)){
                    this.rechargeType.add(type);
                }
            }
        }
        setupViewPager(response);
        // setupWithViewPager takes its tab titles from the pager's adapter, so setupViewPager must
        // have attached the adapter before this call.
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(DthPlanResponse response) {
        // The adapter attached to the pager is created here, with one page per entry of
        // rechargeType.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i=0;i<rechargeType.size();i++) {
            DthPlanFragment fragment= new DthPlanFragment();
            Bundle bundle=new Bundle();
            bundle.putString("type",rechargeType.get(i).toString());
            // Every fragment receives the full response along with its own type string. The
            // response must be Serializable for putSerializable.
            bundle.putSerializable("response",response);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment,""+rechargeType.get(i).toString());
        }
        // Setting the offscreen limit to the tab count keeps every plan page alive, so swiping
        // between types does not rebuild fragments; with three types the limit is 3.
        viewPager.setOffscreenPageLimit(rechargeType.size());
        viewPager.setAdapter(adapter);
    }

    /**
     * Ends the screen with RESULT_OK and the chosen amount and plan as extras, for the activity
     * that started this one to read.
     */
    public void ItemClick(String amount,String plan) {
        Intent mIntent= new Intent();
        mIntent.putExtra("Amount",amount);
        mIntent.putExtra("Plan",plan);
        setResult(RESULT_OK,mIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
