/*
 * Shows the users at one referral level, split into Active, Hold and Deactive tabs with a shared
 * search box. onCreate builds the views and an empty pager, then GetLevelUser sends one Retrofit
 * request. Its callback sorts the returned users into lists and adds one FragmentFirstLevelUser
 * per list through setPagerData. The search box keeps a separate query for each tab position and
 * forwards every edit to the fragment of the selected tab. Empty, error and no-network results
 * switch between noDataView and noNetworkView.
 */
package com.melvevia.moneyfy.Task.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvevia.moneyfy.Api.Object.GetMoneyfyTaskFirstLevelDetails;
import com.melvevia.moneyfy.Api.Response.GetMoneyfyTaskFirstLevelResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Adapter.FragmentViewPagerAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Fragment.FragmentFirstLevelUser;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstLevelUserActivity extends AppCompatActivity {

  ViewPager viewPager;
  private FragmentViewPagerAdapter mFragmentViewPagerAdapter;
  TabLayout tabs;
  EditText searchEt;
  AppPreferences mAppPreferences;
  CustomAlertDialog mCustomAlertDialog;
  CustomLoader loader;
  private View noDataView, noNetworkView, retryBtn;
  /**
   * One saved query per tab. Positions 0, 1 and 2 match the order onResponse adds pages: Active,
   * Hold, then Deactive.
   */
  String activeUserSearchStr = "", holdUserSearchStr = "", deactiveUserSearchStr = "";
  /**
   * Read from the "LevelCount" extra, defaulting to 1. It is sent with the request, passed to each
   * fragment as "Level", and decides whether the Deactive tab is always shown.
   */
  int intentLevelCount = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first_level_user);
    initToolBar();
    intentLevelCount = getIntent().getIntExtra("LevelCount", 1);
    mAppPreferences = new AppPreferences(this);
    loader = new CustomLoader(this, R.style.TransparentTheme);
    mCustomAlertDialog = new CustomAlertDialog(this);
    noDataView = findViewById(R.id.noDataView);
    noNetworkView = findViewById(R.id.noNetworkView);
    retryBtn = findViewById(R.id.retryBtn);
    searchEt = findViewById(R.id.searchEt);
    TextView errorMsg = findViewById(R.id.errorMsg);
    errorMsg.setText("User not found.");
    viewPager = findViewById(R.id.viewPager);
    tabs = findViewById(R.id.tabs);
    mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(mFragmentViewPagerAdapter);
    // A limit of 2 keeps up to two pages on each side alive, so with three tabs no fragment is
    // destroyed while swiping and each keeps its filtered list.
    viewPager.setOffscreenPageLimit(2);
    tabs.setupWithViewPager(viewPager);
    tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Putting the stored text back into searchEt fires onTextChanged, which reapplies that
        // query to the newly selected fragment and stores it again under the same position.
        if (tabs.getSelectedTabPosition() == 0) {
          if (activeUserSearchStr != null) {
            searchEt.setText(activeUserSearchStr);
            searchEt.setSelection(activeUserSearchStr.length());
          }
        } else if (tabs.getSelectedTabPosition() == 1) {
          if (holdUserSearchStr != null) {
            searchEt.setText(holdUserSearchStr);
            searchEt.setSelection(holdUserSearchStr.length());
          }
        } else {
          if (deactiveUserSearchStr != null) {
            searchEt.setText(deactiveUserSearchStr);
            searchEt.setSelection(deactiveUserSearchStr.length());
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    searchEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The position is -1 while no tab exists, for example before the response has added pages,
        // so there is no fragment to forward the query to.
        if (tabs.getSelectedTabPosition() < 0) return;
        ((FragmentFirstLevelUser) mFragmentViewPagerAdapter.getItem(tabs.getSelectedTabPosition())).onSearch(s.toString());
        // Save the query under the current position so it can be restored when the user comes back
        // to this tab.
        if (tabs.getSelectedTabPosition() == 0) {
          activeUserSearchStr = s.toString();
        } else if (tabs.getSelectedTabPosition() == 1) {
          holdUserSearchStr = s.toString();
        } else {
          deactiveUserSearchStr = s.toString();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Hide both status views before sending the same request again, so only the outcome of the new
    // call decides which view shows.
    retryBtn.setOnClickListener(v -> {
      noDataView.setVisibility(View.GONE);
      noNetworkView.setVisibility(View.GONE);
      GetLevelUser(this);
    });
    GetLevelUser(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Clearing the bundle after super drops the saved fragment state. A recreated activity
    // therefore starts with an empty pager and reloads through GetLevelUser in onCreate.
    outState.clear();
  }

  private void initToolBar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setTitle("First Level User");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(v -> {
      finish();
    });
  }

  /**
   * Shows the loader and enqueues one request built from stored preferences and intentLevelCount.
   * Every path, including an exception thrown before the call is enqueued, dismisses the loader
   * and leaves either the tabs or one status view visible.
   */
  public void GetLevelUser(Activity context) {
    try {
      loader.show();
      EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
      // Request key parts are joined with non-breaking spaces
      String space = String.valueOf((char) 160), url = new NativeUtil().stringKey() + space + mAppPreferences.get(getString(R.string.deviceId)) + space + mAppPreferences.get(getString(R.string.user_id)) + space + mAppPreferences.get(getString(R.string.session_id)), key = mAppPreferences.get(getString(R.string.user_password));
      // enqueue runs asynchronously, and Retrofit on Android delivers onResponse and onFailure on
      // the main thread, so the callbacks can touch views directly.
      mEndPointInterface.GetMoneyfytaskFirstlevel(
            url,
          key,
          intentLevelCount)
          .enqueue(new Callback<GetMoneyfyTaskFirstLevelResponse>() {
            @Override
            public void onResponse(Call<GetMoneyfyTaskFirstLevelResponse> call, Response<GetMoneyfyTaskFirstLevelResponse> response) {
              loader.dismiss();
              if (response != null) {
                try {
                  GetMoneyfyTaskFirstLevelResponse mResponse = response.body();
                  // Only RESPONSESTATUS 1 counts as success. Any other status shows the server
                  // message in the else branch below.
                  if (mResponse != null && mResponse.getRESPONSESTATUS() == 1) {
                    if (mResponse.getDetail() != null && mResponse.getDetail().size() > 0) {
                      tabs.setVisibility(View.VISIBLE);
                      noDataView.setVisibility(View.GONE);
                      noNetworkView.setVisibility(View.GONE);
                      ArrayList<GetMoneyfyTaskFirstLevelDetails> mActiveList = new ArrayList<>(), mDeactiveList = new ArrayList<>(), mHoldList = new ArrayList<>();
                      // Each user goes to exactly one of Active or Deactive by status, and also to
                      // Hold when hold is 1. For example, a user with status 0 and hold 1 appears
                      // in both the Deactive and Hold tabs.
                      for (GetMoneyfyTaskFirstLevelDetails mDetails : mResponse.getDetail()) {
                        if (mDetails.getStatus() == 0) {
                          mDeactiveList.add(mDetails);
                        } else {
                          mActiveList.add(mDetails);
                        }
                        if(mDetails.getHold() == 1){
                          mHoldList.add(mDetails);
                        }
                      }
                      // The order of these calls fixes the tab positions. The type values 1, 2 and
                      // 0 are what each fragment receives as "Type", not the tab index.
                      setPagerData(mActiveList, 1, "Active User");
                      setPagerData(mHoldList, 2, "Hold User");
                      // At level 1 the Deactive tab is always added, even when empty. At any other
                      // level it appears only when it has users, otherwise the pager has just two
                      // tabs.
                      if (intentLevelCount == 1)
                        setPagerData(mDeactiveList, 0, "Deactive User");
                      else if (mDeactiveList.size() > 0)
                        setPagerData(mDeactiveList, 0, "Deactive User");
                      // Tells the ViewPager, and through setupWithViewPager the TabLayout, that
                      // pages were added, so the new tabs appear.
                      mFragmentViewPagerAdapter.notifyDataSetChanged();
                    } else {
                      noDataView.setVisibility(View.VISIBLE);
                      noNetworkView.setVisibility(View.GONE);
                      ApiHitUtils.INSTANCE.Error(context, "Data not found");
                    }
                  } else {
                    // A null body, which Retrofit returns for non-2xx responses, falls to the
                    // generic error. A body with a failing status shows its own message.
                    if (mResponse != null && mResponse.getRESPONSESTATUS() != 1) {
                      noDataView.setVisibility(View.VISIBLE);
                      noNetworkView.setVisibility(View.GONE);
                      ApiHitUtils.INSTANCE.Error(context, "" + mResponse.getMessage());
                    } else {
                      noDataView.setVisibility(View.VISIBLE);
                      noNetworkView.setVisibility(View.GONE);
                      ApiHitUtils.INSTANCE.Error(context, getString(R.string.something_error));
                    }
                  }
                } catch (Exception e) {
                  noDataView.setVisibility(View.VISIBLE);
                  noNetworkView.setVisibility(View.GONE);
                  ApiHitUtils.INSTANCE.Error(context, "" + e.getMessage());
                }
              }
            }

            @Override
            public void onFailure(Call<GetMoneyfyTaskFirstLevelResponse> call, Throwable t) {
              loader.dismiss();
              try {
                // Classifies the failure by its message text. Only a hostname lookup failure
                // counts as a network problem. Every other failure shows the no-data view.
                if (t.getMessage() == null || t.getMessage().isEmpty()) {
                  noDataView.setVisibility(View.VISIBLE);
                  noNetworkView.setVisibility(View.GONE);
                  ApiHitUtils.INSTANCE.Error(context, getString(R.string.something_error));
                } else if (t.getMessage().contains("No address associated with hostname")) {
                  ApiHitUtils.INSTANCE.Error(context, getString(R.string.internet_error_msg));
                  noDataView.setVisibility(View.GONE);
                  noNetworkView.setVisibility(View.VISIBLE);
                } else {
                  noDataView.setVisibility(View.VISIBLE);
                  noNetworkView.setVisibility(View.GONE);
                  ApiHitUtils.INSTANCE.Error(context, "" + t.getMessage());
                }
              } catch (IllegalStateException e) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                ApiHitUtils.INSTANCE.Error(context, "" + e.getMessage());
              }
            }
          });
    } catch (Exception e) {
      loader.dismiss();
      noDataView.setVisibility(View.VISIBLE);
      noNetworkView.setVisibility(View.GONE);
      ApiHitUtils.INSTANCE.Error(context, "" + e.getMessage());
    }
  }

  /**
   * Builds one fragment with "Type", "Level" and the list as a Serializable "List" argument, then
   * appends it with its tab title. The adapter order therefore follows the call order.
   */
  private void setPagerData(ArrayList<GetMoneyfyTaskFirstLevelDetails> mList, int type, String title) {
    Bundle args = new Bundle();
    FragmentFirstLevelUser mFragmentFirstLevelUser = new FragmentFirstLevelUser();
    args.putInt("Type", type);
    args.putInt("Level", intentLevelCount);
    args.putSerializable("List", mList);
    mFragmentFirstLevelUser.setArguments(args);
    mFragmentViewPagerAdapter.addFragment(mFragmentFirstLevelUser, title);
  }
}
