package com.melvevia.moneyfy.Dashboard.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.MeetingNotificationList;
import com.melvevia.moneyfy.Api.Object.NotificationList;
import com.melvevia.moneyfy.Api.Object.YoutubeLinkData;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.NotificationListResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.Receiver.SMSBroadcastReceiver;
import com.melvevia.moneyfy.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.moneyfy.Notifications.Fragment.NotificationFragment;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.CustomViewPager;
import com.melvevia.moneyfy.Utils.DotPagerUtils.DotIndicatorMeetingPagerAdapter;
import com.melvevia.moneyfy.Utils.DotPagerUtils.DotIndicatorPagerAdapter;
import com.melvevia.moneyfy.Utils.DotPagerUtils.DotIndicatorVideoPagerAdapter;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.solutions.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {
    private boolean isMeetingAlertShown;

    private TextView otpResendBtnTextView;
    private TextView otpTimerTextView;
    private EditText otpEditText;
    String userId;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    CallbackManager callbackManager;
    View mobileVerifyView;
    List<NotificationList> storedNotificationList = new ArrayList<>();

    private Utility mUtility;
    private View videoView;
    private ViewPager viewpagerVideo;
    private SpringDotsIndicator springDotsVideoIndicator;
    private View meetingNoticeView;
    CustomViewPager viewPagerMeeting;
    private SpringDotsIndicator springDotsMeetingIndicator;
    DotIndicatorPagerAdapter adapter;
    private Handler handlerVideo;
    Runnable runnableVideo;
    SMSBroadcastReceiver mSmsBroadcastReceiver;
    private String otpRefId;
    CustomAlertDialog mCustomAlertDialog;
    private AlertDialog mOtpAlertDialog;
    private long voiceMinutes;

    private int notificationUnReadCount;
    private int INTENT_QR = 6109;

    void notificationApi(boolean isNotificationiconClick) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                if (isNotificationiconClick) {
                    loader.setCancelable(true);
                    loader.show();
                }
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<NotificationListResponse> callback = endPointInterface.GetNotificationsList(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))
                );
                callback.enqueue(new Callback<NotificationListResponse>() {
                    @Override
                    public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                        if (response != null) {
                            loader.dismiss();
                            try {
                                if (response.body() != null) {
                                    NotificationListResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus().equalsIgnoreCase("1")) {
                                        List<NotificationList> notificationList = jsonMyClass.getNotificationList();
                                        notificationUnReadCount = 0;
                                        if (notificationList != null && notificationList.size() > 0) {
                                            for (int i=0; i< notificationList.size(); i++) {
                                                if (storedNotificationList != null && storedNotificationList.size() > 0) {
                                                    for (int j=0; j< storedNotificationList.size(); j++) {
                                                        if (notificationList.get(i).getId().equalsIgnoreCase(storedNotificationList.get(j).getId())) {
                                                            notificationList.get(i).setRead(storedNotificationList.get(j).isRead());
                                                        }
                                                    }
                                                }

                                                if (!notificationList.get(i).isRead()) {
                                                    notificationUnReadCount++;
                                                }
                                            }
                                            jsonMyClass.setNotificationList(notificationList);
                                        }

                                        mAppPreferences.set(getString(R.string.notification_data), new Gson().toJson(jsonMyClass));
                                        setupNotificationBadge();
                                        mAppPreferences.set(getString(R.string.notification_update_require), false);
                                        try {
                                            if (isNotificationiconClick) {
                                                NotificationFragment fragment = new NotificationFragment();
                                                fragment.setCancelable(false);
                                                fragment.show(getSupportFragmentManager(), "1");
                                            }

                                            loader.dismiss();
                                        } catch (IllegalStateException ex) {
                                            loader.dismiss();
                                        }

                                        if (loader != null && loader.isShowing()) {
                                            loader.dismiss();
                                        }
                                    }
                                } else {
                                    loader.dismiss();
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
        }
    }

    public void setNotificationData(int position) {
        String notificationData = mAppPreferences.get(getString(R.string.notification_data));
        NotificationListResponse jsonMyClass = new Gson().fromJson(notificationData, NotificationListResponse.class);
        jsonMyClass.getNotificationList().get(position).setRead(true);
        mAppPreferences.set(getString(R.string.notification_data), new Gson().toJson(jsonMyClass));

        Intent intent = new Intent(this, NotificationDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("NotificationData", (Serializable) jsonMyClass.getNotificationList().get(position));
        startActivity(intent);
    }

    public void setNotificationCount(boolean isDecrease) {
        if (isDecrease) {
            if(notificationUnReadCount > 0) {
                notificationUnReadCount--;
            }
        } else {
            String notificationData = mAppPreferences.get(getString(R.string.notification_data));
            NotificationListResponse jsonMyClass = new Gson().fromJson(notificationData, NotificationListResponse.class);
            storedNotificationList.clear();
            if (jsonMyClass != null && jsonMyClass.getNotificationList() != null && jsonMyClass.getNotificationList().size() > 0) {
                storedNotificationList.addAll(jsonMyClass.getNotificationList());
            }
            notificationUnReadCount = 0;
            for (int i=0; i<storedNotificationList.size(); i++) {
                if (!storedNotificationList.get(i).isRead()) {
                    notificationUnReadCount++;
                }
            }
        }
        setupNotificationBadge();
    }

    void otpRequestApi(boolean isFromResend) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<BasicResponse> callback = endPointInterface.GetOtp(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))
                );
                callback.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        if (response != null) {

                            try {
                                if (response.body() != null) {
                                    BasicResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus() == 1) {
                                        Toast.makeText(DashboardActivity.this, "OTP Send successfuly", Toast.LENGTH_LONG).show();
                                        otpRefId = jsonMyClass.getRefid();
                                        if (!isFromResend) {
                                            registerSmsReceiver();
                                            startSMSListener();
                                            mCustomAlertDialog.openMobileVerifyDialog(

                                                    DashboardActivity.this,
                                                    mAppPreferences.get(getString(R.string.user_mobile)),
                                                    new CustomAlertDialog.DialogVerifyMobileCallBack() {
                                                        @Override
                                                        public void onInitDialog(EditText otpEditText, TextView tvResend, TextView tvTimer, AlertDialog alertDialog) {
                                                            DashboardActivity.this.otpEditText = otpEditText;
                                                            otpResendBtnTextView = tvResend;
                                                            otpTimerTextView = tvTimer;
                                                            mOtpAlertDialog = alertDialog;
                                                        }

                                                        @Override
                                                        public void onPositiveClick(String otpCode, AlertDialog alertDialog) {
                                                            mOtpAlertDialog = alertDialog;
                                                            otpVerifyApi(otpCode, alertDialog);
                                                        }

                                                        @Override
                                                        public void onResendClick() {
                                                            otpRequestApi(true);
                                                        }

                                                        @Override
                                                        public void onClose() {
                                                            unRegisterSmsReceiver();
                                                        }
                                                    }
                                            );
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", jsonMyClass.getMessage() != null ? jsonMyClass.getMessage() : getString(R.string.something_error), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    void emailVerifyRequestApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<BasicResponse> callback = endPointInterface.UserEmailVerify(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))
                );
                callback.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        if (response != null) {

                            try {
                                if (response.body() != null) {
                                    BasicResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus() == 1) {
                                        mCustomAlertDialog.showOneBtnDialog("Success", jsonMyClass.getMessage().contains("OTP") ? jsonMyClass.getMessage().replace("OTP", "Verification Link") : jsonMyClass.getMessage(), "Ok", true);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", jsonMyClass.getMessage() != null ? jsonMyClass.getMessage() : getString(R.string.something_error), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    void otpVerifyApi(String otpCode, AlertDialog alertDialog) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.setCancelable(true);
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<BasicResponse> callback = endPointInterface.GetOtpVerify(
                        new NativeUtil().stringKey() + '\u00A0'
                                + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0'
                                + userId + '\u00A0'
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        otpRefId,
                        otpCode
                );
                callback.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        if (response != null) {

                            try {
                                if (response.body() != null) {
                                    BasicResponse jsonMyClass = response.body();
                                    if (jsonMyClass.getStatus() == 1) {
                                        mobileVerifyView.setVisibility(View.GONE);
                                        mAppPreferences.set(getString(R.string.user_mobile_verified), 1);
                                        alertDialog.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Success", jsonMyClass.getMessage(), "Ok", true);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", jsonMyClass.getMessage() != null ? jsonMyClass.getMessage() : getString(R.string.something_error), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    void registerSmsReceiver() {
        mSmsBroadcastReceiver = new SMSBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(DashboardActivity.this);

// Add the SMS received action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

// Register the receiver
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }

    @Override
    public void onOtpReceived(String otp) {
        otpEditText.setText(otp);
        if (mOtpAlertDialog != null) {
            otpVerifyApi(otp, mOtpAlertDialog);
        }
    }

    @Override
    public void onOtpTimeout() {
        otpResendBtnTextView.setVisibility(View.VISIBLE);
        otpTimerTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_QR) {
            if (resultCode == RESULT_OK) {
                getBalanceApi(false);
            }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    void setVideoData(ArrayList<YoutubeLinkData> youtubeLinkDataList) {
        if (youtubeLinkDataList != null && youtubeLinkDataList.size() > 0) {
            dataParseVideoSliderImages(youtubeLinkDataList);
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    private void dataParseVideoSliderImages(final List<YoutubeLinkData> data) {
        if (data != null && data.size() > 0) {
            DotIndicatorVideoPagerAdapter adapter = new DotIndicatorVideoPagerAdapter(this, data) {
                @Override
                protected void onItemClick(View view, String youtubeLinkPath) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLinkPath)).putExtra("force_fullscreen", true));
                    } catch (ActivityNotFoundException ex) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLinkPath)));
                        } catch (ActivityNotFoundException ex1) {
                        }
                    } catch (Exception ex) {
                    }
                }
            };

            viewpagerVideo.setAdapter(adapter);
            viewpagerVideo.setOffscreenPageLimit(adapter.getCount());

            viewpagerVideo.setPageMargin(10);
            viewpagerVideo.setClipToPadding(false);

            springDotsVideoIndicator.setViewPager(viewpagerVideo);
            if (handlerVideo != null && runnableVideo != null) {
                handlerVideo.removeCallbacks(runnableVideo);
            }

            postDelayedVideoScrollNext();
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    private void dataParseMeetingSliderImages(final List<MeetingNotificationList> sliderList) {
        if (sliderList != null && sliderList.size() > 0) {
            meetingNoticeView.setVisibility(View.VISIBLE);
            for (MeetingNotificationList list : sliderList) {
                String dateString = list.getMeetingdate() + " " + list.getFromtime();
                if (!isMeetingAlertShown &&isTimeBetween(dateString)) {
                    showDialogMeetingAlert(list, voiceMinutes + " minutes");
                }
            }
            DotIndicatorMeetingPagerAdapter adapter = new DotIndicatorMeetingPagerAdapter(this, sliderList);
            viewPagerMeeting.setAdapter(adapter);
            viewPagerMeeting.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewPagerMeeting.setOffscreenPageLimit(adapter.getCount());

            viewPagerMeeting.setPageMargin(10);
            viewPagerMeeting.setPadding(10,10,10,10);
            viewPagerMeeting.setClipToPadding(false);
            viewPagerMeeting.setClipChildren(false);
            springDotsMeetingIndicator.setViewPager(viewPagerMeeting);
            if (sliderList.size() > 1) {
                springDotsMeetingIndicator.setVisibility(View.VISIBLE);
            } else {
                springDotsMeetingIndicator.setVisibility(View.GONE);
            }
            viewPagerMeeting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setTimerInCurrentPage(position, sliderList.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            setTimerInCurrentPage(0, sliderList.get(0));
        } else {
            meetingNoticeView.setVisibility(View.GONE);
        }
    }

}
