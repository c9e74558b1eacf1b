/*
 * Shows an operator's recharge plans in tabs, with one tab for each plan category returned by a
 * plan lookup request. onCreate reads the operator object and circle zone from the launching
 * intent, hides the tabs and note, and then calls ViewPlan. ViewPlan sends the request unless a
 * VPN is detected. On a successful response, each key of the "records" object becomes a
 * PlanFragment, added to the shared adapter through setupViewPager, and only then is the adapter
 * attached and the tabs shown. ItemClick returns the chosen amount and plan text to the caller as
 * an OK result and closes the screen.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.ViewPagerAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorObject;
import com.melvevia.moneyfy.Recharge.Fragment.PlanFragment;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPlanActivity extends AppCompatActivity {

    private CustomAlertDialog mCustomAlertDialog = null;
    private CustomLoader loader = null;
    private TabLayout tabLayout = null;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private AppPreferences mAppPreferences = null;


    TextView tv_note;
    /**
     * Operator read from the "Operator" extra. Its name sets the title and its id is sent with the
     * plan request, so this screen needs that extra to be present.
     */
    private OperatorObject mOperatorObject = null;
    /**
     * Value of the "CircleZone" extra, passed unchanged as the last request argument. It is null
     * if the extra is absent.
     */
    private String circleZone = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCustomAlertDialog = new CustomAlertDialog(ViewPlanActivity.this);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        // The cast requires the "Operator" extra to hold an OperatorObject.
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");

        circleZone = getIntent().getStringExtra("CircleZone");

        setTitle(mOperatorObject.getOPNAME() + " Plans");

        tabLayout = findViewById(R.id.tabs);
        tv_note = findViewById(R.id.tv_note);
        // Tabs and the note stay hidden until a successful response fills the adapter, so a failed
        // or empty lookup shows neither of them.
        tabLayout.setVisibility(View.GONE);
        tv_note.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        // Created empty here and filled by setupViewPager. All fragments are added before the
        // adapter is attached to the pager in ViewPlan.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ViewPlan(this);

    }

    /**
     * If an active VPN is detected, shows a dialog and makes no network call. Otherwise it shows
     * the loader and enqueues the call, so the method returns before any result arrives.
     * Exceptions thrown while building or enqueuing the call dismiss the loader and report their
     * message through ApiHitUtils.
     */
    public void ViewPlan(Activity mActivity) {

        try {

            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface git = ApiClient.getClient().create(EndPointInterface.class);


                // The first argument joins the native key, device id, user id and session id from
                // preferences, with a non-breaking space between each. The stored password, the
                // operator id as text and the circle zone follow as separate arguments.
                Call<JsonObject> call = git.ViewPlan(new NativeUtil().stringKey()  + "\u00A0" +
                        mAppPreferences.get(getString(R.string.deviceId)) + "\u00A0" +
                        mAppPreferences.get(getString(R.string.user_id)) + "\u00A0" +
                        mAppPreferences.get(getString(R.string.session_id)),  mAppPreferences.get(getString(R.string.user_password)),
                        mOperatorObject.getOPID() + "", circleZone);

                call.enqueue(new Callback<JsonObject>() {
                    public void onResponse(Call<JsonObject> mCall, Response<JsonObject> mResponse) {

                        if (mResponse != null) {
                            try {

                                if (mResponse.body() != null) {

                                    JsonObject jsonObject = mResponse.body();

                                    // The Gson body is re-serialised and parsed as an org.json
                                    // JSONObject so that keys() and optJSONArray can be used
                                    // below.
                                    JSONObject js = new JSONObject(new Gson().toJson(jsonObject));


                                    // The status must be the string "1", compared ignoring case. A
                                    // missing status or any other value shows the
                                    // plans-not-available error.
                                    if (js.has("RESPONSESTATUS") && js.optString("RESPONSESTATUS").equalsIgnoreCase("1")) {
                                        if (js.has("records")) {
                                            JSONObject jsonObjectRecord = js.optJSONObject("records");

                                            // Each key of records is one plan category. For
                                            // example, keys "topup" and "data" produce two tabs
                                            // titled "TOPUP" and "DATA", in the iterator's order.
                                            Iterator<String> ite = jsonObjectRecord.keys();

                                            int count = 0;
                                            while (ite.hasNext()) {
                                                count = count + 1;
                                                String key = ite.next();
                                                // optJSONArray gives null when a value is not an
                                                // array. setupViewPager then throws on toString, and
                                                // the catch below reports plans not available.
                                                setupViewPager(key.toUpperCase(), jsonObjectRecord.optJSONArray(key));

                                            }

                                            // count equals the number of categories, so the pager
                                            // keeps every category's fragment alive while the user
                                            // swipes between tabs.
                                            viewPager.setOffscreenPageLimit(count);
                                            viewPager.setAdapter(adapter);
                                            tabLayout.setVisibility(View.VISIBLE);
                                            tv_note.setVisibility(View.VISIBLE);
                                            // Tab titles come from the adapter's page titles, so
                                            // this must run after setAdapter.
                                            tabLayout.setupWithViewPager(viewPager);
                                        } else {
                                            ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.plans_not_available));

                                        }
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.plans_not_available));
                                    }


                                    // Reached after the success path and after both
                                    // plans-not-available branches, so the loader closes in each
                                    // of those cases.
                                    loader.dismiss();

                                } else {
                                    loader.dismiss();
                                    ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.something_error));

                                }
                            } catch (Exception e) {
                                // Parsing errors land here, including a records value that is not
                                // an object, because optJSONObject then returns null and keys()
                                // throws.
                                Log.e("" + "exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.plans_not_available));
                            }
                        }
                    }

                    // A message containing "No address associated with hostname", which appears
                    // when the host name cannot be resolved, gets the internet error dialog. Other
                    // non-empty messages are shown as they are, and a null or empty message gets
                    // the generic error.
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    ApiHitUtils.INSTANCE.NetworkError(mActivity, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(mActivity, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.something_error));
                            }

                        } catch (IllegalStateException ex) {
                            // Only an IllegalStateException raised inside the block above is
                            // caught, and its message is shown through the same error helper.
                            ApiHitUtils.INSTANCE.Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            ApiHitUtils.INSTANCE.Error(mActivity, ex.getMessage());
        }
    }


    /**
     * Wraps one category in a PlanFragment. Its arguments carry the upper-cased category under
     * "Type" and the plan array as JSON text under "ResponseData", and the fragment is appended to
     * the adapter with the category as its title.
     */
    private void setupViewPager(String Type, JSONArray jsonArray) {


        PlanFragment mPlanFragment = new PlanFragment();
        Bundle arg = new Bundle();
        arg.putString("Type", Type);
        arg.putString("ResponseData", jsonArray.toString());
        mPlanFragment.setArguments(arg);
        adapter.addFragment(mPlanFragment, Type + "");

    }


    /**
     * Returns the amount under "Amount" and the plan text under "Plan" with RESULT_OK, then
     * finishes. The launching screen reads both values in its result callback.
     */
    public void ItemClick(String Amount, String Plan) {
        Intent intent = new Intent();
        intent.putExtra("Amount", Amount);
        intent.putExtra("Plan", Plan);

        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button behaves like a back press; every other item is handled by the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
