package com.melvevia.moneyfy.Dashboard.Activity;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.RewardStatusData;
import com.melvevia.moneyfy.Api.Object.SliderList;
import com.melvevia.moneyfy.Api.Response.AmazonResponse;
import com.melvevia.moneyfy.Api.Response.LCPHouseIncomeDashboardResponse;
import com.melvevia.moneyfy.Api.Response.NewsResponse;
import com.melvevia.moneyfy.Api.Response.RewardStatusResponse;
import com.melvevia.moneyfy.Api.Response.SliderImageResponse;
import com.melvevia.moneyfy.Api.Response.SliderVideoResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.DotPagerUtils.DotIndicatorPagerAdapter;
import com.melvevia.moneyfy.Utils.DotPagerUtils.ZoomOutPageTransformer;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.solutions.viewpagerdotsindicator.SpringDotsIndicator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    private Utility mUtility;
    AppPreferences mAppPreferences;
    String userId;

    private TextView noticeTextTv;
    private boolean isUserActive;


    ViewPager viewPager;
    DotIndicatorPagerAdapter adapter;
    SpringDotsIndicator springDotsIndicator;
    Runnable runnable;
    View sliderView;
    private View videoView;

    /////-Pair-/////////////////
    private TextView lcp1Value,
            lcp1PairTargetAmountTv, lcp1RemainTargetAmountTv,
            lcp1CompletedPairAmountTv;

    private TextView lcp2Value,
            lcp2PairTargetAmountTv, lcp2RemainTargetAmountTv,
            lcp2CompletedPairAmountTv;

    private TextView lcp3PairTarget, lcp3PairComplete, lcp3PairRemaining, lcp3MatchingTarget, lcp3MatchingComplete,
            lcp3MatchingRemaining, lcp3SponsorTarget, lcp3SponsorComplete, lcp3SponsorRemaining, redHouseIncome,
            yellowHouseIncome, greenHouseIncome;


    private String lcp3LeftMatchingShopping = "";
    private String lcp3RightMatchingShopping = "";

    private ImageView lcp3PairStatus, lcp3MatchingStatus, lcp3SponserStatus;

    private Handler handler;
    private AppCompatImageView statusIcon;
    private TextView statusTextTv;
    private TextView linkViewLeft, linkViewRight;

    void setDrawerAnimation(DrawerLayout drawer) {
        View contentView = findViewById(R.id.mainContaint);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.open, R.string.close) {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                float slideX = drawerView.getWidth() * slideOffset;
                contentView.setTranslationX(slideX);
                contentView.setScaleX(1 - slideOffset / 6);
                contentView.setScaleY(1 - slideOffset / 6);
            }
        };
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerElevation(0f);
        drawer.addDrawerListener(actionBarDrawerToggle);
    }


    private void getInstalledApp(String extra, ImageView mIcon, LinearLayout mLinearLayout, boolean isLeft) {
        Drawable drawable = null;
        try {
            drawable = getPackageManager().getApplicationIcon(extra);
            mIcon.setImageDrawable(drawable);
            mLinearLayout.setOnClickListener(view -> shareContent(extra, isLeft));
        } catch (PackageManager.NameNotFoundException e) {
            mIcon.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
        }
    }


    private void shareContent(String shareVia, boolean isLeft) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml("<h>Hey your friend</h> <b>" +
                        "" + mAppPreferences.get(getString(R.string.user_name)) + "" +
                        "</b>" + " <h>Inviting you to join</h> " + "<b>" + getString(R.string.app_name) + "</b>" +
                        " <h>click on given link " + (isLeft ? "" + linkViewLeft.getText().toString() : "" + linkViewRight.getText().toString()) + " and create account for online earning. </h>")
                        .toString());
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + (isLeft ? " Left" : " Right") + " Refral link");
        if (shareVia != null) {
            sharingIntent.setPackage(shareVia);
        }
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setClipboard(String text) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Share Link", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(this, "Text Copied to clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    void getAmazonUrl() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                NativeUtil mNativeUtil=new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId+ (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<AmazonResponse> call = mEndPointInterface.GetAmazonUrl(key, mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<AmazonResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<AmazonResponse> call, @NotNull Response<AmazonResponse> response) {
                        loader.dismiss();
                        if (response != null && response.body() != null) {
                            try {
                                AmazonResponse mData = response.body();
                                if (mData != null) {
                                    if (mData.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (mData.getDetail() != null && mData.getDetail().size() > 0) {
                                            try {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + mData.getDetail().get(0).getUrl()));
                                                startActivity(browserIntent);
                                            } catch (Exception e) {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                                browserIntent.setData(Uri.parse("" + mData.getDetail().get(0).getUrl()));
                                                startActivity(browserIntent);
                                            }
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "Data not found.", "Ok", true);
                                        }
                                    } else {
                                        if (mData.getMessage() != null) {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "" + mData.getMessage(), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "" + getString(R.string.something_error), "Ok", true);
                                        }
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", "" + getString(R.string.something_error), "Ok", true);
                                }

                            } catch (Exception e) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", "" + e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<AmazonResponse> call, @NotNull Throwable t) {
                        loader.dismiss();
                        mCustomAlertDialog.showOneBtnDialog("Error!", "" + t.getMessage(), "Ok", true);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", "" + e.getMessage(), "Ok", true);
        }
    }

    void getNewsApi() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                NativeUtil mNativeUtil = new NativeUtil();
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<NewsResponse> call = mEndPointInterface.GetNews(key , mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<NewsResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<NewsResponse> call, @NotNull Response<NewsResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    NewsResponse mNewsResponse = response.body();
                                    if (mNewsResponse.getStatus().equalsIgnoreCase("1")) {
                                        mAppPreferences.set(getString(R.string.news_response), new Gson().toJson(mNewsResponse));
                                        noticeTextTv.setText(mNewsResponse.getNews());
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<NewsResponse> call, @NotNull Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }


    void GetLCPHouseIncomedashboard() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                NativeUtil mNativeUtil = new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<LCPHouseIncomeDashboardResponse> call = mEndPointInterface.GetLCPHouseIncomedashboard(key, mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<LCPHouseIncomeDashboardResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<LCPHouseIncomeDashboardResponse> call, @NotNull Response<LCPHouseIncomeDashboardResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    LCPHouseIncomeDashboardResponse mResponse = response.body();
                                    if (mResponse.getRESPONSESTATUS() == 1) {
                                        mAppPreferences.set(getString(R.string.lcp_house_income_data),new Gson().toJson(mResponse));
                                        setLcpHouseIncomeData(mResponse);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<LCPHouseIncomeDashboardResponse> call, @NotNull Throwable t) {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    void setLcpHouseIncomeData(LCPHouseIncomeDashboardResponse response) {
        if (response != null) {
            /**-First-Pair-**/
            lcp1Value.setText(getString(R.string.rupees) + " " +
                    mUtility.formatedAmount(response.getLCP1Income()));
            lcp1PairTargetAmountTv.setText("" + response.getLCP1target());
            lcp1CompletedPairAmountTv.setText("" + response.getLCP1CompletedPair());
            lcp1RemainTargetAmountTv.setText("" + response.getLCP1RemainingPair());
            /**-Second-Pair-**/
            lcp2Value.setText(getString(R.string.rupees) + " " +
                    mUtility.formatedAmount(response.getLCP2Income()));
            lcp2PairTargetAmountTv.setText("" + response.getLCP2Target());
            lcp2CompletedPairAmountTv.setText("" + response.getLCP2CompletedPair());
            lcp2RemainTargetAmountTv.setText("" + response.getLCP2RemainingPair());

            /**
             * third-Pair
             * */
            /**-pair-**/
            lcp3PairTarget.setText("" + response.getLCP3PairTarget());
            lcp3PairComplete.setText("" + response.getlCP3Pair());
            int lcp3PairRemainingInt = (response.getLCP3PairTarget() - response.getlCP3Pair());
            lcp3PairRemaining.setText("" + (lcp3PairRemainingInt < 0 ? 0 : lcp3PairRemainingInt));
            if (response.getlCP3Pair() >= response.getLCP3PairTarget()) {
                lcp3PairStatus.setImageResource(R.drawable.ic_target_complete);
            } else {
                lcp3PairStatus.setImageResource(R.drawable.ic_target_pending);
            }

            /**-match-**/
            lcp3MatchingTarget.setText(mUtility.formatedAmount("" + (response.getLCP3MatchingShoppingTarget())));
            lcp3MatchingComplete.setText(mUtility.formatedAmount("" + response.getLCP3MatchingShopping()));
            double leftMatchingRemainingDouble = response.getLCP3MatchingShoppingTarget() - response.getLCP3MatchingShopping();
            lcp3MatchingRemaining.setText(leftMatchingRemainingDouble  < 0 ? "0" :
                    mUtility.formatedAmount("" + leftMatchingRemainingDouble));
            if ((response.getLCP3MatchingShopping()) >= (response.getLCP3MatchingShoppingTarget())) {
                lcp3MatchingStatus.setImageResource(R.drawable.ic_target_complete);
            } else {
                lcp3MatchingStatus.setImageResource(R.drawable.ic_target_pending);
            }

            /**-shopping-**/
            lcp3SponsorTarget.setText("" + response.getLCP3SponserShoppingTarget());
            lcp3SponsorComplete.setText("" + response.getlCP3SponserShopping());
            int rightSponserRemainingInt = response.getLCP3SponserShoppingTarget() - response.getlCP3SponserShopping();
            lcp3SponsorRemaining.setText(rightSponserRemainingInt < 0 ? "0" : "" + rightSponserRemainingInt);
            if (response.getlCP3SponserShopping() >= response.getLCP3SponserShoppingTarget()) {
                lcp3SponserStatus.setImageResource(R.drawable.ic_target_complete);
            } else {
                lcp3SponserStatus.setImageResource(R.drawable.ic_target_pending);
            }


            redHouseIncome.setText(getString(R.string.rupees)+" "+mUtility.formatedAmount(response.getRedhouseincome()));
            yellowHouseIncome.setText(getString(R.string.rupees)+" "+mUtility.formatedAmount(response.getYellowhouseincome()));
            greenHouseIncome.setText(getString(R.string.rupees)+" "+mUtility.formatedAmount(response.getGreenhouseincome()));



            lcp3LeftMatchingShopping = mUtility.formatedAmount(""+response.getLEFTShopping());
            lcp3RightMatchingShopping = mUtility.formatedAmount(""+response.getRIGHTShopping());


        }
    }


    void getRewardStatusApi() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                NativeUtil mNativeUtil=new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<RewardStatusResponse> call = mEndPointInterface.GetRewardStatus(key , mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<RewardStatusResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<RewardStatusResponse> call, @NotNull Response<RewardStatusResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    RewardStatusResponse mRewardStatusResponse = response.body();
                                    if (mRewardStatusResponse.getRESPONSESTATUS() == 1) {
                                        if (mRewardStatusResponse.getData().getCurrentrank()!=null && !mRewardStatusResponse.getData().getCurrentrank().isEmpty()) {
                                            mAppPreferences.set(getString(R.string.reward_status), new Gson().toJson(mRewardStatusResponse.getData()));
                                            setRewardStatus(mRewardStatusResponse.getData());

                                        }
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<RewardStatusResponse> call, @NotNull Throwable t) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    void setRewardStatus(RewardStatusData data) {
        if (data != null) {
            statusTextTv.setText("" + data.getCurrentrank());
            isUserActive = true;
            statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
            Glide.with(this)
                    .load(data.getImageUrl())
                    .apply(MyApplication.optionsSquareImage)
                    .into(statusIcon);
        }
    }


    void getSliderImage() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                NativeUtil mNativeUtil=new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<SliderImageResponse> call = mEndPointInterface.GetSliderImage(key);
                call.enqueue(new Callback<SliderImageResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<SliderImageResponse> call, @NotNull Response<SliderImageResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    SliderImageResponse mSliderImageResponse = response.body();
                                    if (mSliderImageResponse.getStatus().equalsIgnoreCase("1")) {
                                        if (mSliderImageResponse.getSliderList() != null && mSliderImageResponse.getSliderList().size() > 0) {
                                            mAppPreferences.set(getString(R.string.sliderImageList), new Gson().toJson(mSliderImageResponse));
                                            sliderView.setVisibility(View.VISIBLE);
                                            setSliderData(mSliderImageResponse.getSliderList());
                                        } else {
                                            sliderView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        sliderView.setVisibility(View.GONE);
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SliderImageResponse> call, @NotNull Throwable t) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    void setSliderData(List<SliderList> list) {
        adapter = new DotIndicatorPagerAdapter(DashboardActivity.this, list);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        springDotsIndicator.setViewPager(viewPager);
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        postDelayedScrollNext();
    }


    void getVideoSliderImage() {
        try {
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                NativeUtil mNativeUtil = new NativeUtil();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String key = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<SliderVideoResponse> call = mEndPointInterface.getSliderVideo(key);
                call.enqueue(new Callback<SliderVideoResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<SliderVideoResponse> call, @NotNull Response<SliderVideoResponse> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    SliderVideoResponse mSliderVideoResponse = response.body();
                                    if (mSliderVideoResponse.getStatus().equalsIgnoreCase("1")) {
                                        if (mSliderVideoResponse.getVideoList() != null && mSliderVideoResponse.getVideoList().size() > 0) {
                                            setVideoData(mSliderVideoResponse.getVideoList());
                                        } else {
                                            videoView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        videoView.setVisibility(View.GONE);
                                    }
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SliderVideoResponse> call, @NotNull Throwable t) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }



}
