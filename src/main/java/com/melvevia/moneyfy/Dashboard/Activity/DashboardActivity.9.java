package com.melvevia.moneyfy.Dashboard.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.MenuItemCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.MeetingNotificationList;
import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.Api.Response.BecomeASellerResponse;
import com.melvevia.moneyfy.Api.Response.DashboardPopupResponse;
import com.melvevia.moneyfy.Api.Response.ExtraTaskAllListResponse;
import com.melvevia.moneyfy.Api.Response.ShoppingBalanceResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.QRScanActivity;
import com.melvevia.moneyfy.Notifications.Fragment.NotificationFragment;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.ApiUtil.CircleResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.moneyfy.Shopping.Activity.CartDetailActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.RewardedVideoUtils;
import com.melvevia.moneyfy.Utils.Utility;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard screen. Most requests here check for a VPN first; while one is connected, only the VPN
 * dialog is shown and no request is made. Keyed requests join stringKey, device id, user id and
 * session id into one key.
 */
public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {
    /**
     * Filled only by getMendetoryAppListApi.
     */
    List<TaskList> mendatoryAllAppList = new ArrayList<>();

    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    String userId;
    private int notificationUnReadCount, cartCount;
    private Utility mUtility;

    private TextView textNotificationItemCount, textCartsItemCount, shoppingWalletTv;

    private AlertDialog alertDialogDashboard;
    private String ProductDetailUrl;
    private Dialog dialogInfo;
    /**
     * isMeetingAlertShown stops the meeting alert from being chained twice from the popup's
     * dismiss. isVideoAdsPlaying guards showVideoAds.
     */
    private boolean isMeetingAlertShown, isVideoAdsPlaying;
    private RewardedVideoUtils mRewarderVideoUtils;
    private long voiceMinutes;
    private MeetingNotificationList meetingPopupData;


    /**
     * Returns early while the dialog is already up, so repeated taps do not stack dialogs. Each
     * field is concatenated with "", so a null value shows as the text "null" instead of throwing.
     */
    void showInfoBecomeSellerDialog(BecomeASellerResponse clickedResponse) {
        if (dialogInfo != null && dialogInfo.isShowing())
            return;
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_become_seller, null);
        final View closeBtn = dialogView.findViewById(R.id.closeBtn);
        TextView msg = dialogView.findViewById(R.id.msg);
        TextView franchiseeId = dialogView.findViewById(R.id.franchiseId);
        TextView login = dialogView.findViewById(R.id.login);
        TextView mobile = dialogView.findViewById(R.id.mobile);
        TextView pass = dialogView.findViewById(R.id.pass);
        dialogInfo = new Dialog(DashboardActivity.this, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
        dialogInfo.setContentView(dialogView);
        dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        msg.setText(clickedResponse.getMessage() + "");
        franchiseeId.setText(clickedResponse.getFranchiseeId() + "");
        mobile.setText(clickedResponse.getMobile() + "");
        pass.setText(clickedResponse.getPassword() + "");
        login.setOnClickListener(view -> {
            try {
                // The store app is tried first. If no activity handles the market URI, the web
                // listing is opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.melvevia.moneyfy.buisness")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.melvevia.moneyfy.buisness")));
            }
        });
        closeBtn.setOnClickListener(view -> dialogInfo.dismiss());
        dialogInfo.show();
    }

    /**
     * Fetches the circle list. The whole response is cached as JSON only when the status is "1"
     * and at least one circle is returned. Any other result shows the server message. The user id
     * comes from preferences, not from the userId field.
     */
    void getCircleListApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                // non-breaking space separates the fields of the request key
                char ch = (char) 160;
                Call<CircleResponse> call = api.GetCircleList(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + mAppPreferences.get(getString(R.string.user_id)) + ch + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<CircleResponse>() {
                    @Override
                    public void onResponse(Call<CircleResponse> call, Response<CircleResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CircleResponse objRegisterResponse = response.body();
                                    // A null status throws here. The catch below turns that into
                                    // an error dialog showing the exception message.
                                    if (objRegisterResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && objRegisterResponse.getCircle() != null && objRegisterResponse.getCircle().size() > 0) {
                                        mAppPreferences.set(getString(R.string.circle_list_data), new Gson().toJson(objRegisterResponse));
                                    } else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", objRegisterResponse.getMessage(), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } catch (Exception e) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CircleResponse> call, Throwable t) {
                        try {
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A DNS lookup failure is matched by its message text so the user
                                // sees the internet error text instead of the raw exception.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }


    /**
     * The loader is shown only when isShowLoader is true, but it is dismissed on every outcome.
     * The operator list is cached whenever the status is "1", even if the list is empty.
     */
    void getOperatorListApi(boolean isShowLoader) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (isShowLoader) loader.show();
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                char ch = (char) 160;
                Call<OperatorListResponse> call = api.getOperator(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + userId +
                        ch + mAppPreferences.get(getString(R.string.session_id)));
                call.enqueue(new Callback<OperatorListResponse>() {
                    @Override
                    public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                        if (response != null) {
                            try {
                                // The loader is dismissed before any error dialog is shown, so the
                                // two never overlap.
                                loader.dismiss();
                                if (response.body() != null) {
                                    OperatorListResponse objRegisterResponse = response.body();
                                    if (objRegisterResponse.getRESPONSESTATUS().equalsIgnoreCase("1"))
                                        mAppPreferences.set(getString(R.string.operator_list_data), new Gson().toJson(objRegisterResponse));
                                    else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", objRegisterResponse.getMessage(), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            loader.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Uses a separate client and is keyed only by the stored mobile number. Every failure is
     * ignored, so the cached balance and the label keep their previous values.
     */
    void getShoppingBalanceApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface api = ApiClient.getConnectAzora().create(EndPointInterface.class);
                Call<ShoppingBalanceResponse> call = api.GetShoppingBalance(mAppPreferences.get(getString(R.string.user_mobile)));
                call.enqueue(new Callback<ShoppingBalanceResponse>() {
                    @Override
                    public void onResponse(Call<ShoppingBalanceResponse> call, Response<ShoppingBalanceResponse> response) {
                        try {
                            if (response != null && response.body() != null) {
                                ShoppingBalanceResponse obj = response.body();
                                if (obj.getStatus()) {
                                    mAppPreferences.set(getString(R.string.user_shopping_wallet), obj.getBalance());
                                    // The balance preference is already written before this line.
                                    // If the view throws here, the catch drops it silently,
                                    // leaving the stored and displayed balances out of step.
                                    shoppingWalletTv.setText(getString(R.string.rupees) + " " + obj.getBalance());
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ShoppingBalanceResponse> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * The list is replaced only when the status is "1" and the task list is non-empty. An empty or
     * failed reply keeps the previous entries.
     */
    void getMendetoryAppListApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                char ch = (char) 160;
                Call<ExtraTaskAllListResponse> call = api.GetMandatoryApp(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + userId + ch + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<ExtraTaskAllListResponse>() {
                    @Override
                    public void onResponse(Call<ExtraTaskAllListResponse> call, Response<ExtraTaskAllListResponse> response) {
                        try {
                            if (response != null && response.body() != null) {
                                ExtraTaskAllListResponse obj = response.body();

                                // The loader is dismissed only when a body arrives. A failed call
                                // or an empty body leaves it as it was.
                                loader.dismiss();
                                if (obj.getStatus().equalsIgnoreCase("1") && obj.getTaskList() != null && obj.getTaskList().size() > 0) {
                                    mendatoryAllAppList.clear();
                                    mendatoryAllAppList.addAll(obj.getTaskList());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ExtraTaskAllListResponse> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * A popup is shown only for status "1" with a non-empty image; all failures are ignored.
     */
    void getDashboardPopupApi() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) mCustomAlertDialog.showVpnEnableDialog();
            else {
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
                char ch = (char) 160;
                Call<DashboardPopupResponse> call = api.GetDashBoardPopup(new NativeUtil().stringKey() + ch + mAppPreferences.get(getString(R.string.deviceId)) + ch + userId + ch + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<DashboardPopupResponse>() {
                    @Override
                    public void onResponse(Call<DashboardPopupResponse> call, Response<DashboardPopupResponse> response) {
                        try {
                            if (response != null && response.body() != null) {
                                DashboardPopupResponse obj = response.body();

                                loader.dismiss();
                                if (obj.getStatus().equalsIgnoreCase("1") && obj.getImg() != null && !obj.getImg().isEmpty()) {
                                    showDashBoardDialog(obj);
                                }

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<DashboardPopupResponse> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new dialog on every call and replaces the stored reference, so only the latest one
     * can be closed with the close icon.
     */
    void showDashBoardDialog(DashboardPopupResponse data) {
        alertDialogDashboard = new AlertDialog.Builder(this, R.style.full_screen_dialog).create();
        alertDialogDashboard.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_dashboard_popup, null);
        alertDialogDashboard.setView(dialogView);
        TextView msg = dialogView.findViewById(R.id.msg);
        AppCompatImageView imageBanner = dialogView.findViewById(R.id.imageBanner);
        View parentView = dialogView.findViewById(R.id.parentView);
        AppCompatImageView closeIcon = dialogView.findViewById(R.id.closeIcon);


        // The message is shown only when it is non-empty and not "NA" (any case). Otherwise its
        // visibility stays as inflated.
        if (data.getPopupMessage() != null && !data.getPopupMessage().isEmpty()&&!data.getPopupMessage().equalsIgnoreCase("NA")) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(data.getPopupMessage());
        }

        Glide.with(DashboardActivity.this).load(data.getImg()).apply(MyApplication.optionsRectangleImage).into(imageBanner);
        // Tapping the banner opens its URL. If no app can handle it, the tap does nothing.
        parentView.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.getUrl()));
                startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        closeIcon.setOnClickListener(view -> alertDialogDashboard.dismiss());
        // Dismissing the popup chains into the meeting alert, but only if it has not been shown
        // yet, meeting data is present and the time check passes. The time check gets the date and
        // start time joined by one space. The duration is passed as text, e.g. 15 becomes "15
        // minutes".
        alertDialogDashboard.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isMeetingAlertShown && meetingPopupData != null && isTimeBetween(meetingPopupData.getMeetingdate() + " " + meetingPopupData.getFromtime()))
                    showDialogMeetingAlert(meetingPopupData, voiceMinutes + " minutes");
            }
        });
        alertDialogDashboard.show();
    }

    /**
     * The flag stops a second ad run from starting while one is active. It is cleared only on
     * complete, error or close, not on load. If none of these fire, no later ad will start.
     */
    public void showVideoAds() {
        if (!isVideoAdsPlaying) {
            isVideoAdsPlaying = true;
            mRewarderVideoUtils.showAllVideoAds(new RewardedVideoUtils.videoCallBack() {
                @Override
                public void onComplete() {
                    isVideoAdsPlaying = false;
                }

                @Override
                public void onError() {
                    isVideoAdsPlaying = false;
                }

                @Override
                public void onClose() {
                    isVideoAdsPlaying = false;
                }

                @Override
                public void onLoaded() {

                }
            });
        }
    }

    /**
     * Request code identifying the QR scan result.
     */
    private int INTENT_QR = 6109;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_qr) {
            // Passes ProductDetailUrl as the "URL" extra. Single-top reuses an existing scanner at
            // the top of the stack.
            startActivityForResult(new Intent(this, QRScanActivity.class).putExtra("URL", ProductDetailUrl).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_QR);
        }
        // Refresh reloads the dashboard data. Only the balance call is asked to show the loader.
        if (id == R.id.action_refresh) {
            getSliderImage();
            getVideoSliderImage();
            getMeetingDataApi(true);
            GetLCPHouseIncomedashboard();
            gettDownlineDirectEpin();
            getCheckRetopupStatus();
            getBalanceApi(true);
            getRewardStatusApi();
            getShoppingBalanceApi();
        }


        // The result of super is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The badge views are assigned only here. Badge updates that arrive before the menu exists
        // are dropped by the null checks in the badge setters.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);

        final MenuItem notificationuItem = menu.findItem(R.id.action_notification);
        View actionCatifycationView = MenuItemCompat.getActionView(notificationuItem);
        textNotificationItemCount = actionCatifycationView.findViewById(R.id.notification_badge);
        setNotificationCount(false);


        actionCatifycationView.setOnClickListener(v -> {
            try {
                // When the update flag is set, notifications are fetched again instead of opening
                // the list.
                if (mAppPreferences.getBoolean(getString(R.string.notification_update_require))) {
                    notificationApi(true);
                } else {
                    NotificationFragment notificationFragment = new NotificationFragment();
                    // Not cancelable, so back or an outside tap will not close it.
                    notificationFragment.setCancelable(false);
                    notificationFragment.show(getSupportFragmentManager(), "1");
                }

            } catch (Exception e) {
            }
        });


        final MenuItem cartItem = menu.findItem(R.id.action_cart);
        View actionCartView = MenuItemCompat.getActionView(cartItem);
        textCartsItemCount = actionCartView.findViewById(R.id.cart_badge);
        // The cart count request is only started here. The cached count below is shown at once and
        // may be stale until the reply arrives.
        getCartCountApi();


        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        actionCartView.setOnClickListener(v -> startActivity(new Intent(DashboardActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));

        return true;
    }

    /**
     * 0 hides the badge, 1 to 99 shows the number, and above 99 shows "99+". A negative count
     * falls through and is shown as is, e.g. "-1".
     */
    void setupCartBadges() {
        if (textCartsItemCount != null) {
            if (cartCount == 0) {

                    textCartsItemCount.setVisibility(View.GONE);

            } else {
                if (cartCount > 99) {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("99+");
                } else {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("" + cartCount);
                }
            }
        }
    }

    /**
     * Same thresholds as the cart badge: 7 shows "7" and 100 shows "99+". Visibility is set only
     * when it differs from the current state.
     */
    private void setupNotificationBadge() {
        if (textNotificationItemCount != null) {
            if (notificationUnReadCount == 0) {
                if (textNotificationItemCount.getVisibility() != View.GONE) {
                    textNotificationItemCount.setVisibility(View.GONE);
                }

            } else {
                if (notificationUnReadCount < 100) {
                    textNotificationItemCount.setText(String.valueOf(notificationUnReadCount));
                } else {
                    textNotificationItemCount.setText("99+");
                }
                if (textNotificationItemCount.getVisibility() != View.VISIBLE) {
                    textNotificationItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Despite the name, this sets the notification unread count, not the cart count, and refreshes
     * only the notification badge.
     */
    public void cartUpdate(int value) {
        notificationUnReadCount = value;
        setupNotificationBadge();
    }

}
