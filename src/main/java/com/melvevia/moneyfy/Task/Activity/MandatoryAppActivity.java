/*
 * Lists mandatory apps from a TaskList list passed in the "AppList" extra, with a banner ad above
 * it. Each onResume removes entries whose package mCustomAlertDialog.isPackageExit reports. Once
 * none are left, it shows rewarded video ads, finishes and opens EarnExtraActivity. The banner and
 * rewarded-video helpers get the activity's resume, pause and destroy calls.
 */
package com.melvevia.moneyfy.Task.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Adapter.MandatoryAppListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.RewardedVideoUtils;

import java.util.ArrayList;
import java.util.List;

public class MandatoryAppActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    MandatoryAppListAdapter mAppListAdapter;
    View noDataView, noNetworkView, retryBtn;
    AppPreferences mAppPreferences;
    private String userId;
    String typeId;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    List<TaskList> mTaskLists= new ArrayList<>();
    BannerUtils mBannerUtils;
    private RewardedVideoUtils mRewarderVideoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandatory_app);
        setTitle("Mandatory App");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setBanner();
        mRewarderVideoUtils = new RewardedVideoUtils(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Task.");
        retryBtn = findViewById(R.id.retryBtn);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager((new LinearLayoutManager(this)));
        // Replaces the initial empty list with the one from the launching intent. onResume later
        // removes entries from this list.
        mTaskLists = (List<TaskList>) getIntent().getSerializableExtra("AppList");
        mAppListAdapter = new MandatoryAppListAdapter(this, mTaskLists);
        mRecyclerView.setAdapter(mAppListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adContainerView = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainerView, null);
    }
    /**
     * Places a rectangle banner into the given containers using the same BannerUtils instance as
     * the top banner.
     */
    public void setAdapterBanner(ViewGroup adContainer, ViewGroup adMobAdContainer) {
        mBannerUtils.RectangleBanner(adContainer, adMobAdContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerUtils != null)
            mBannerUtils.onResume();
        if (mRewarderVideoUtils != null)
            mRewarderVideoUtils.onResume();
        // Records whether anything was removed, so the adapter is refreshed once after the loop
        // rather than on every removal.
        boolean isClear=false;
        // Drop apps that are already installed
        for (int i = 0; i < mTaskLists.size(); i++) {
            if (mCustomAlertDialog.isPackageExit(mTaskLists.get(i).getPackageName())) {
                mTaskLists.remove(i);
                // Removing at i shifts the next entry down into i, so i is stepped back to check
                // it. For example, with [A, B] and A removed at i 0, i becomes -1, then 0, and B
                // is checked next.
                i--;
                isClear=true;
            }
        }
        if(isClear)
            mAppListAdapter.notifyDataSetChanged();
        // This also runs when the list arrived empty, so the activity then leaves on its first
        // resume.
        if (mTaskLists.size() == 0) {
            showVideoAds();
            finish();
            // FLAG_ACTIVITY_SINGLE_TOP reuses an EarnExtraActivity already at the top of the task
            // instead of stacking a second one.
            startActivity(new Intent(this, EarnExtraActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Override
    protected void onDestroy() {
        if (mBannerUtils != null)
            mBannerUtils.onDestroy();
        if (mRewarderVideoUtils != null)
            mRewarderVideoUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mBannerUtils != null)
            mBannerUtils.onPause();
        if (mRewarderVideoUtils != null)
            mRewarderVideoUtils.onPause();
        super.onPause();
    }

    /**
     * All four callbacks are empty, so nothing waits for the ad's outcome. onResume calls finish
     * right after this returns.
     */
    public void showVideoAds(){
        mRewarderVideoUtils.showAllVideoAds(new RewardedVideoUtils.videoCallBack() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onClose() {

            }
        });
    }
}
