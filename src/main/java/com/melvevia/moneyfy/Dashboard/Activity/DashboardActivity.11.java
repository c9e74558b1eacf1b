package com.melvevia.moneyfy.Dashboard.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.MeetingNotificationList;
import com.melvevia.moneyfy.Api.Response.LCPHouseIncomeDashboardResponse;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Notifications.Receiver.NotifyBroadcastReceiver;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.DialogCallBack;
import com.melvevia.moneyfy.Utils.CustomViewPager;
import com.melvevia.moneyfy.Utils.RewardedVideoUtils;
import com.melvevia.moneyfy.Utils.Utility;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    AppPreferences mAppPreferences;
    Runnable runnable;

    Runnable runnableVideo;
    BannerUtils mBannerUtils;
    private CountDownTimer mCountDownMeetingTimer, mCountDownMeetingTimerDialog;
    private Dialog alertDialogMeeting;
    private AlertDialog alertDialogReTopup;
    private AlertDialog alertDialogDashboard;
    private RewardedVideoUtils mRewarderVideoUtils;

    private Dialog dialogShoppingWarning;
    private MeetingNotificationList meetingPopupData;

    /**
     * On each local broadcast it calls notificationApi(false).
     */
    private BroadcastReceiver mNotificationReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notificationApi(false);
        }
    };
    private TextToSpeech mTextToSpeech;

    /**
     * Builds "date time" strings in the "dd/MM/yyyy hh:mm a" pattern that CountTime parses, from
     * the meeting's date, start and end fields.
     */
    void setTimerInCurrentPage(int viewPager_position, MeetingNotificationList listObject) {
        View view = viewPagerMeeting.getChildAt(viewPager_position);
        TextView mTextView = view.findViewById(R.id.countdown);

        TextView timerTitleTv = view.findViewById(R.id.timerTitleTv);
        TextView btnTv = view.findViewById(R.id.btnTv);

        CountTime(listObject.getMeetingdate() + " " + listObject.getFromtime(), listObject.getMeetingdate() + " " + listObject.getTotime(), mTextView, timerTitleTv, btnTv, listObject);

    }

    /**
     * Updates one pager page's title, countdown and button for a meeting. A future start gets a
     * live countdown; otherwise the page shows a fixed ongoing or over state.
     */
    void CountTime(String objectFromTime, String objectToTime, TextView mTextView, TextView timerTitleTv, TextView btnTv, MeetingNotificationList dataObj) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date startDate = null;
        Date endDate = null;
        long startTime = 0;
        long endTime = 0;
        try {
            startDate = sdf.parse(objectFromTime);
            startTime = startDate.getTime();
            endDate = sdf.parse(objectToTime);
            endTime = endDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If either parse fails, startTime or endTime stays 0, so both differences go negative and
        // the page shows "Meeting Over".
        long diffStart = startTime - System.currentTimeMillis();

        long diffEnd = endTime - System.currentTimeMillis();

        if (diffStart > 0) {

            // Only one page countdown runs at a time. onFinish is invoked by hand so the labels
            // leave the countdown state before the old timer is cancelled.
            if (mCountDownMeetingTimer != null) {
                mCountDownMeetingTimer.onFinish();
                mCountDownMeetingTimer.cancel();
                mCountDownMeetingTimer = null;
            }
            timerTitleTv.setText("Meeting will start in");
            btnTv.setVisibility(View.VISIBLE);
            // Ticks every second and counts down to the start time, not the end time. A meeting
            // already under way takes the else branch instead.
            mCountDownMeetingTimer = new CountDownTimer(diffStart, 1000) {
                public void onTick(long millisUntilFinished) {
                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    long remainingMilliSecondsAfterDays = millisUntilFinished - TimeUnit.DAYS.toMillis(days);
                    long hours = TimeUnit.MILLISECONDS.toHours(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.HOURS.toMillis(hours);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMilliSecondsAfterDays);

                    // Formats the remainder as days:hours:minutes:seconds. For example, 90,061,000
                    // ms gives "01:01:01:01". Day counts above 99 simply widen the first field.
                    String timerText = String.format("%02d", days) + ":"
                            + String.format("%02d", hours) + ":"
                            + String.format("%02d", minutes) + ":"
                            + String.format("%02d", seconds);
                    mTextView.setText(timerText);

                    // minutes is the whole-minute part after days and hours are removed, so this
                    // opens the alert once less than 31 minutes remain. For example, 30 min 45 s
                    // left gives minutes = 30.
                    if (days == 0 && hours == 0 && minutes <= 30 && !isMeetingAlertShown) {
                        showDialogMeetingAlert(dataObj, minutes + " minutes");
                    }
                }

                public void onFinish() {
                    btnTv.setVisibility(View.VISIBLE);
                    timerTitleTv.setText("Meeting Alert");
                    mTextView.setText("Meeting Start");
                }
            }.start();

        } else {
            timerTitleTv.setText("Meeting Alert");
            if (diffEnd > 0) {
                btnTv.setVisibility(View.VISIBLE);
                mTextView.setText("Meeting Are Ongoing");
            } else {
                btnTv.setVisibility(View.GONE);
                mTextView.setText("Meeting Over");
            }
        }
    }

    /**
     * Set only when the meeting dialog is shown, and nothing here sets it back to false. After the
     * first alert, later ticks no longer open the dialog.
     */
    private boolean isMeetingAlertShown;
    private long voiceMinutes;

    /**
     * Reports whether the meeting time given is within the next 30 minutes, leaving the remaining
     * minute count in voiceMinutes.
     */
    boolean isTimeBetween(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date endDate = null;
        long endTime = 0;
        long diffEnd = 0;
        try {
            endDate = sdf.parse(dateTime);
            endTime = endDate.getTime();

            diffEnd = endTime - System.currentTimeMillis();
            long days = TimeUnit.MILLISECONDS.toDays(diffEnd);
            long remainingMilliSecondsAfterDays = diffEnd - TimeUnit.DAYS.toMillis(days);
            long hours = TimeUnit.MILLISECONDS.toHours(remainingMilliSecondsAfterDays);
            remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.HOURS.toMillis(hours);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilliSecondsAfterDays);

            // minutes is the minute component after whole days and hours are removed. With 1 h 0
            // min 30 s left it is 0, so this returns false. A time already past gives a negative
            // value and also returns false.
            if (endDate != null && minutes > 0) {
                long thirtyMinutesBefore = endDate.getTime() - (30 * 60 * 1000); // 30 minutes in milliseconds
                Date thirtyMinutesBeforeDate = new Date(thirtyMinutesBefore);

                long currentTime = System.currentTimeMillis();

                // True when now falls in the 30 minutes before dateTime. Twelve minutes before,
                // for example, this stores 12 in voiceMinutes and returns true.
                if (currentTime > thirtyMinutesBefore && thirtyMinutesBeforeDate.before(endDate)) {
                    voiceMinutes = minutes;
                    return true;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same flow as CountTime but for the dialog's views. It uses its own timer field, so the page
     * countdown keeps running alongside it.
     */
    void CountTimeDialog(String objectFromTime, String objectToTime, TextView mTextView, TextView timerTitleTv, MeetingNotificationList dataObj) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date startDate = null;
        Date endDate = null;
        long startTime = 0;
        long endTime = 0;
        try {
            startDate = sdf.parse(objectFromTime);
            startTime = startDate.getTime();
            endDate = sdf.parse(objectToTime);
            endTime = endDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diffStart = startTime - System.currentTimeMillis();

        long diffEnd = endTime - System.currentTimeMillis();

        if (diffStart > 0) {

            // Replaces any earlier dialog countdown before starting a new one.
            if (mCountDownMeetingTimerDialog != null) {
                mCountDownMeetingTimerDialog.onFinish();
                mCountDownMeetingTimerDialog.cancel();
                mCountDownMeetingTimerDialog = null;
            }
            timerTitleTv.setText("Meeting will start in");
            mCountDownMeetingTimerDialog = new CountDownTimer(diffStart, 1000) {
                public void onTick(long millisUntilFinished) {
                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    long remainingMilliSecondsAfterDays = millisUntilFinished - TimeUnit.DAYS.toMillis(days);
                    long hours = TimeUnit.MILLISECONDS.toHours(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.HOURS.toMillis(hours);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilliSecondsAfterDays);
                    remainingMilliSecondsAfterDays = remainingMilliSecondsAfterDays - TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMilliSecondsAfterDays);

                    String timerText = String.format("%02d", days) + ":"
                            + String.format("%02d", hours) + ":"
                            + String.format("%02d", minutes) + ":"
                            + String.format("%02d", seconds);
                    mTextView.setText(timerText);


                }

                public void onFinish() {
                    timerTitleTv.setText("Meeting Alert");
                    mTextView.setText("Meeting Start");
                }
            }.start();

        } else {
            timerTitleTv.setText("Meeting Alert");
            if (diffEnd > 0) {
                mTextView.setText("Meeting Are Ongoing");
            } else {
                mTextView.setText("Meeting Over");
            }
        }
    }

    /**
     * Shows at most one meeting dialog. minutes is only used in the spoken announcement when
     * getIsvoice() is 1.
     */
    public void showDialogMeetingAlert(MeetingNotificationList listObject, String minutes) {
        // While the dashboard dialog is up, the meeting is parked in meetingPopupData instead of
        // stacking a second dialog on top.
        if (alertDialogDashboard != null && alertDialogDashboard.isShowing()) {
            meetingPopupData = listObject;
            return;
        } else if (alertDialogMeeting != null && alertDialogMeeting.isShowing()) {
            meetingPopupData = null;
            return;
        } else {
            meetingPopupData = null;
            alertDialogMeeting = new Dialog(this);
            alertDialogMeeting.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_meeting_alert, null);
            alertDialogMeeting.setContentView(dialogView);

            LinearLayout meetingContentView = dialogView.findViewById(R.id.meetingContentView);
            TextView meetingTitle = dialogView.findViewById(R.id.meetingTitle);
            TextView startEndTime = dialogView.findViewById(R.id.startEndTime);
            TextView meetingDesc = dialogView.findViewById(R.id.meetingDesc);
            TextView timerTitleTv = dialogView.findViewById(R.id.timerTitleTv);
            TextView mTextView = dialogView.findViewById(R.id.countdown);
            TextView startDate = dialogView.findViewById(R.id.startDate);
            TextView startTime = dialogView.findViewById(R.id.startTime);
            TextView endDate = dialogView.findViewById(R.id.endDate);
            TextView endTime = dialogView.findViewById(R.id.endTime);
            TextView btnTv = dialogView.findViewById(R.id.btnTv);
            ImageView bgImage = dialogView.findViewById(R.id.bgImage);
            ImageView closeIv = dialogView.findViewById(R.id.closeIv);

            meetingTitle.setText("" + listObject.getTitle());
            meetingDesc.setText("" + listObject.getMessage());
            if (listObject.getLinkName() != null && !listObject.getLinkName().isEmpty()) {
                btnTv.setText("" + listObject.getLinkName());
            }
            startDate.setText(new Utility().formatedDateinWordMonth(listObject.getMeetingdate() + ""));
            startEndTime.setText("Start @ " + listObject.getFromtime());
            startTime.setText(listObject.getFromtime() + " - " + listObject.getTotime());

            Glide.with(this).load(listObject.getImage())
                    .apply(new RequestOptions().fitCenter().override(Target.SIZE_ORIGINAL).placeholder(R.drawable.video_meeting).error(R.drawable.video_meeting)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform())
                    .into(bgImage);

            // The dialog gets its own countdown, separate from the pager's.
            CountTimeDialog(listObject.getMeetingdate() + " " + listObject.getFromtime(), listObject.getMeetingdate() + " " + listObject.getTotime(), mTextView, timerTitleTv, listObject);
            if (listObject.getIsvoice() == 1) {
                sayText("Meeting will start in " + minutes);
            }
            btnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no installed app can open the meeting URL, the tap does nothing.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(listObject.getUrl()));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {

                    }

                }
            });
            closeIv.setOnClickListener(v -> alertDialogMeeting.dismiss());

            // Stops the dialog countdown so it no longer writes to the views of a dismissed
            // dialog.
            alertDialogMeeting.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mCountDownMeetingTimerDialog != null) {
                        mCountDownMeetingTimerDialog.onFinish();
                        mCountDownMeetingTimerDialog.cancel();
                        mCountDownMeetingTimerDialog = null;
                    }
                }
            });
            // Set before show() so the pager countdown stops asking for this alert.
            isMeetingAlertShown = true;
            alertDialogMeeting.show();
            // The window size is set after show() so it applies to the window the dialog has just
            // created.
            alertDialogMeeting.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Does nothing while a re-topup dialog is already visible. isFullScreen and isTranseBg only
     * change the window; isCancelable controls back and outside-touch dismissal.
     */
    public void showDialogReTopup(String msg, int cartQuantity, boolean isCancel, BannerUtils mBannerUtils, boolean isFullScreen, boolean isTranseBg, boolean isCancelable, DialogCallBack dialogCallBack) {
        if (alertDialogReTopup != null && alertDialogReTopup.isShowing()) {
            return;
        } else {
            alertDialogReTopup = new AlertDialog.Builder(this).create();
            alertDialogReTopup.setCancelable(isCancelable);
            if (isTranseBg) {
                alertDialogReTopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_retopup_with_ads, null);
            alertDialogReTopup.setView(dialogView);

            TextView closeBtn = dialogView.findViewById(R.id.closeBtn);
            TextView okBtn = dialogView.findViewById(R.id.okBtn);
            TextView title = dialogView.findViewById(R.id.title);
            View retopupCountView = dialogView.findViewById(R.id.retopupCountView);
            TextView retopupCountTxt = dialogView.findViewById(R.id.retopupCountTxt);
            // A quantity of 0 hides the count badge entirely.
            if (cartQuantity != 0) {
                retopupCountView.setVisibility(View.VISIBLE);
                retopupCountTxt.setText(cartQuantity + "");
            } else {
                retopupCountView.setVisibility(View.GONE);
            }
            // okBtn is made visible only when isCancel is true; otherwise it keeps the layout's
            // own visibility.
            if (isCancel) {
                okBtn.setVisibility(View.VISIBLE);
            }
            TextView message = dialogView.findViewById(R.id.message);
            message.setText(msg + "");
            LinearLayout loaderView = dialogView.findViewById(R.id.loaderView);
            LinearLayout mainContaintView = dialogView.findViewById(R.id.mainContaintView);
            RelativeLayout adContainer1 = dialogView.findViewById(R.id.adContainer1);
            RelativeLayout adContainer2 = dialogView.findViewById(R.id.adContainer2);

            mBannerUtils.MediumBanner(adContainer1, null);
            mBannerUtils.MediumBanner(adContainer2, null);
            closeBtn.setOnClickListener(v -> alertDialogReTopup.dismiss());
            // Dismisses before calling back. The callback always receives an empty string.
            okBtn.setOnClickListener(v -> {
                alertDialogReTopup.dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.onPositiveClick("");
                }
            });

            alertDialogReTopup.show();
            if (isFullScreen) {
                alertDialogReTopup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

    }

    private Handler handler;
    private Handler handlerVideo;
    CustomViewPager viewPagerMeeting;

    /**
     * Removes pending callbacks, receivers, timers and speech so none of them run against a
     * destroyed activity. super.onDestroy() comes last.
     */
    @Override
    protected void onDestroy() {
        unRegisterSmsReceiver();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (handlerVideo != null && runnableVideo != null) {
            handlerVideo.removeCallbacks(runnableVideo);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReciver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                new NotifyBroadcastReceiver());

        if (mBannerUtils != null) {
            mBannerUtils.onDestroy();
        }
        if (mRewarderVideoUtils != null) {
            mRewarderVideoUtils.onDestroy();
        }
        // Calling onFinish before cancel leaves the views with the finished labels.
        if (mCountDownMeetingTimer != null) {
            mCountDownMeetingTimer.onFinish();
            mCountDownMeetingTimer.cancel();
            mCountDownMeetingTimer = null;
        }

        if (mCountDownMeetingTimerDialog != null) {
            mCountDownMeetingTimerDialog.onFinish();
            mCountDownMeetingTimerDialog.cancel();
            mCountDownMeetingTimerDialog = null;
        }
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();

        }
        super.onDestroy();
    }

    private int cartCount;


    @Override
    protected void onResume() {
        super.onResume();
        // Re-posts the scrolling runnables that onPause removed, only once both handler and
        // runnable exist.
        if (handlerVideo != null && runnableVideo != null) {
            postDelayedVideoScrollNext();
        }
        if (handler != null && runnable != null) {
            postDelayedScrollNext();
        }
        // The cart count is re-read on every resume so the badges reflect changes made on other
        // screens.
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        if (mBannerUtils != null) {
            mBannerUtils.onResume();
        }
        if (mRewarderVideoUtils != null) {
            mRewarderVideoUtils.onResume();
        }
        setUserData();
        setWalletData(null);
        // Rebuilds the income section from the JSON last saved in preferences rather than waiting
        // for a fresh response.
        LCPHouseIncomeDashboardResponse lcpHouseIncomeDashboardResponseObj = new Gson().fromJson(mAppPreferences.get(getString(R.string.lcp_house_income_data)), LCPHouseIncomeDashboardResponse.class);
        setLcpHouseIncomeData(lcpHouseIncomeDashboardResponseObj);
    }

    @Override
    protected void onPause() {
        if (mBannerUtils != null) {
            mBannerUtils.onPause();
        }
        if (mRewarderVideoUtils != null) {
            mRewarderVideoUtils.onPause();
        }
        // Stops auto-scrolling while the screen is not visible. onResume posts it again.
        if (handlerVideo != null && runnableVideo != null) {
            handlerVideo.removeCallbacks(runnableVideo);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onPause();
    }

    void showAyetstudiosOfferWall() {
    }

    /**
     * Shares dialogShoppingWarning with showShoppingTaskDialog, so opening either one closes
     * whichever is showing.
     */
    public void showShoppingRequiredDialog(Activity context, String message) {
        try {
            if (dialogShoppingWarning != null && dialogShoppingWarning.isShowing()) {
                dialogShoppingWarning.dismiss();
            }

            dialogShoppingWarning = new Dialog(context);
            dialogShoppingWarning.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_warning_shopping_required, null);
            dialogShoppingWarning.setContentView(dialogView);

            TextView msg = dialogView.findViewById(R.id.msg);
            ImageView closeIcon = dialogView.findViewById(R.id.closeIcon);
            msg.setText(message + "");

            closeIcon.setOnClickListener(v -> {
                dialogShoppingWarning.dismiss();
            });

            dialogShoppingWarning.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same as showShoppingRequiredDialog but with the task layout. It uses the same shared field.
     */
    public void showShoppingTaskDialog(Activity context, String message) {
        try {
            if (dialogShoppingWarning != null && dialogShoppingWarning.isShowing()) {
                dialogShoppingWarning.dismiss();
            }

            dialogShoppingWarning = new Dialog(context);
            dialogShoppingWarning.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_warning_task_shop, null);
            dialogShoppingWarning.setContentView(dialogView);

            TextView msg = dialogView.findViewById(R.id.msg);
            ImageView closeIcon = dialogView.findViewById(R.id.closeIcon);
            msg.setText(message + "");

            closeIcon.setOnClickListener(v -> {
                dialogShoppingWarning.dismiss();
            });

            dialogShoppingWarning.show();
        } catch (Exception e) {

        }
    }

    public void sayText(String carName) {
        // Each call builds a new engine and stores it in mTextToSpeech. Speech can only start from
        // onInit, once the engine reports its status.
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                try {
                    if (mTextToSpeech != null) {
                        if (status == TextToSpeech.SUCCESS) {
                            // 0.65 is slower than the normal rate of 1.0. QUEUE_FLUSH below drops
                            // anything still queued on this engine.
                            mTextToSpeech.setSpeechRate(0.65f);
                            mTextToSpeech.setLanguage(new Locale("en", "IN"));
                            // The four-argument speak() exists only from API 21. Older devices use
                            // the three-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mTextToSpeech.speak(carName, TextToSpeech.QUEUE_FLUSH, null, null);
                            } else {
                                mTextToSpeech.speak(carName, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }
                    }

                } catch (Exception e) {
                    System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                }
            }
        });
    }


}
