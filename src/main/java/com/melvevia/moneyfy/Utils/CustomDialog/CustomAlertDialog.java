/*
 * Builds and shows the app's dialogs on one Activity: plain one- and two-button alerts, an HTML
 * prompt, a transaction password prompt checked with a Retrofit call, an update notice,
 * single-choice and list chooser dialogs, task and cashback offer cards, an OTP entry screen with
 * a resend countdown, and a promotional screen. Results go back through the small callback
 * interfaces declared here or imported. Several methods share one AlertDialog field and return
 * early while it is showing, so the first visible dialog in a group wins and later requests are
 * dropped. Chooser dialogs write the tapped row into shared selection fields that their OK buttons
 * read back.
 */
package com.melvevia.moneyfy.Utils.CustomDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.Banks;
import com.melvevia.moneyfy.Api.Object.PincodeArea;
import com.melvevia.moneyfy.Api.Object.RechargeofferReport;
import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.MyTeam.Adapter.ChoosePlanPinListAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.UserData.Activity.Adapter.ChooseAreaListAdapter;
import com.melvevia.moneyfy.UserData.Activity.Adapter.ChooseAreaPincodeListAdapter;
import com.melvevia.moneyfy.UserData.Activity.Adapter.ChooseBankListAdapter;
import com.melvevia.moneyfy.UserData.Activity.ChangeTransactionPasswordActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.DialogCallBack;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.PinEntryEditText;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomAlertDialog {
    /**
     * Builds every dialog except those where the caller passes its own Activity or Context. Also
     * serves startActivity, finish, clipboard and package lookups.
     */
    Activity mActivity;
    /**
     * Shared by showOneBtnDialog, showOneBtnDialogWithCallback, showTwoBtnDialogWithCallBack,
     * showEnableTwoBtnDialogWithCallBack, showSimErrorDialog and showVpnEnableDialog. Each returns
     * without showing anything while the dialog held here is visible, so at most one of these
     * alerts is on screen per instance.
     */
    private AlertDialog mDialog;
    /**
     * Index checked in showSingleChoiceAlert. It is seeded with the caller's default and
     * overwritten on each row tap, so Select reports the default when no row was touched.
     */
    private int selectedIndex;
    /**
     * Row label last reported by the area, gender, plan or bank chooser adapters. It is never
     * cleared between dialogs, so OK without a tap returns what an earlier chooser on this
     * instance left, or null on a fresh instance.
     */
    private String selectedValue;
    /**
     * Task link built by showExtraTaskDialog with its placeholders filled in; the task button
     * reads this field at the moment it is tapped.
     */
    private String appRedirectUrl;
    /**
     * alertDialogChooseArea is shared by the area, pincode and bank choosers, so only one of the
     * three can be open at once. alertDialogChooseGender is also reused by openMobileVerifyDialog.
     */
    private AlertDialog alertDialogVersion,alertDialogChooseArea,alertDialogChooseGender,alertDialogChoosePlan;
    /**
     * Pincode area tapped in chooseAreaPincodeDialog, read back by that dialog's OK button.
     */
    private PincodeArea selectedAreaValue;
    /**
     * Row position from the area, pincode, plan and gender choosers. Like selectedValue, it is
     * kept across dialogs.
     */
    private int selectedPosition;
    /**
     * Row position from the bank chooser only, kept apart from selectedPosition.
     */
    private int selectedId;
    /**
     * Guards for openMobileDialog and openPasswordDialog. They are package-private, so other
     * classes in this package can reach them. transactionPassApi dismisses alertDialogPassword on
     * success.
     */
    AlertDialog alertDialogMobile, alertDialogPassword;


    /**
     * Only stores the Activity; nothing is built until a show method is called.
     */
    public CustomAlertDialog(Activity activity) {
        this.mActivity=activity;
    }
    /**
     * Shows a titled message with one button that only dismisses. isCancellable decides whether
     * back press or an outside touch may close it. Any exception while building or showing is
     * swallowed, so callers get no signal of failure.
     */
    public void showOneBtnDialog(String title, String message, final String buttonName, boolean isCancellable){
        try {
            // Returns early if another alert on mDialog is visible; the new title and message are
            // discarded, not queued.
            if (mDialog!=null && mDialog.isShowing()){
                return;
            }

            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(title)
                    .setCancelable(isCancellable)
                    .setMessage(message)
                    .setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }catch (Exception e){
        }

    }
    /**
     * Same alert as showOneBtnDialog, but the button calls callBack.onPositiveClick after
     * dismissing. When cancellation is allowed, back press or an outside touch closes it without
     * calling back.
     */
    public void showOneBtnDialogWithCallback(String title, String message, final String buttonName, boolean isCancellable, PositiveDialogCallBack callBack){
        try {
            if (mDialog!=null && mDialog.isShowing()){
                return;
            }

            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(title)
                    .setCancelable(isCancellable)
                    .setMessage(message)
                    .setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (callBack!=null){
                                callBack.onPositiveClick();
                            }
                        }
                    })
                    .show();

        }catch (Exception e){
        }

    }

    /**
     * The positive button dismisses and then calls callBack.onPositiveClick; the negative button
     * only dismisses, with no callback. transactionPassApi uses this to offer a password change on
     * status 2.
     */
    public void showTwoBtnDialogWithCallBack(String title, String message, final String positiveBtnName, final String negativeBtnName, boolean isCancellable, PositiveDialogCallBack callBack){
        try {
            if (mDialog!=null && mDialog.isShowing()){
                return;
            }

            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(title)
                    .setCancelable(isCancellable)
                    .setMessage(message)
                    .setPositiveButton(positiveBtnName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (callBack!=null){
                                callBack.onPositiveClick();
                            }
                        }
                    })
                    .setNegativeButton(negativeBtnName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }catch (Exception e){
        }
    }
    /**
     * Enable/Cancel prompt whose message is parsed as HTML, so tags in message format the text.
     * Only Enable reaches the callback.
     */
    public void showEnableTwoBtnDialogWithCallBack(String title, String message, boolean isCancellable, PositiveDialogCallBack callBack){
        try {
            if (mDialog!=null && mDialog.isShowing()){
                return;
            }
            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(title)
                    .setCancelable(isCancellable)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton("Enable", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        if (callBack!=null){
                            callBack.onPositiveClick();
                        }
                    })
                    .setNegativeButton("Cancel", (dialogInterface, i) -> {
                        dialogInterface.dismiss();

                    })
                    .show();
            // The message view is looked up after show(), when the dialog's layout exists.
            // Centering and the condensed font therefore have to follow the show call.
            TextView messageText = mDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            messageText.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL));

        }catch (Exception e){}
    }

    /**
     * Shows the mobile-number layout, one at a time per instance. The OTP button reports an empty
     * string through callBack.onPositiveClick and leaves the dialog open. Only the close button
     * dismisses it here, and it then calls onCancelClick.
     */
    public void openMobileDialog(boolean mIsFullscreen, boolean mIsTransparent, boolean isCancelable, DialogCallBack callBack) {
        if (alertDialogMobile != null && alertDialogMobile.isShowing()) {
            return;
        }

        alertDialogMobile = new AlertDialog.Builder(mActivity).create();
        alertDialogMobile.setCancelable(isCancelable);

        // Clearing the window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        if (mIsTransparent) {
            alertDialogMobile.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        View alertView = mActivity.getLayoutInflater().inflate(R.layout.dialog_mobile_number, null);
        alertDialogMobile.setView(alertView);

        AppCompatTextView otpBtn = alertView.findViewById(R.id.otpBtn);
        AppCompatImageView closeBtn=alertView.findViewById(R.id.closeBtn);
        otpBtn.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onPositiveClick("");
            }

        });
        closeBtn.setOnClickListener(view -> {
            alertDialogMobile.dismiss();
            if (callBack != null) {
                callBack.onCancelClick();
            }
        });
        alertDialogMobile.show();
        // The full-screen size is applied after show(), to the window the dialog has just set up.
        if (mIsFullscreen) {
            alertDialogMobile.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * Prompts for the transaction password with the user id prefilled. Submit does nothing when
     * callBack is null. With an empty password it flags the field; otherwise it hands the text to
     * transactionPassApi and leaves the dialog open, because only a status 1 reply or the cancel
     * button dismisses it. preferences, customAlertDialog and customLoader are passed straight
     * through to the API call.
     */
    public void openPasswordDialog(boolean mIsFullscreen, boolean mIsTransparent, boolean isCancelable
            , AppPreferences preferences, CustomAlertDialog customAlertDialog, CustomLoader customLoader, DialogCallBack callBack) {
        try {
            if (alertDialogPassword != null && alertDialogPassword.isShowing()) {
                return;
            }

            alertDialogPassword = new AlertDialog.Builder(mActivity).create();
            alertDialogPassword.setCancelable(isCancelable);

            if (mIsTransparent) {
                alertDialogPassword.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            View alertView = mActivity.getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
            alertDialogPassword.setView(alertView);

            AppCompatTextView submitButton = alertView.findViewById(R.id.submitBtn);
            AppCompatTextView cancelButton = alertView.findViewById(R.id.cancelBtn);
            AppCompatEditText userIdText = alertView.findViewById(R.id.userId);
            AppCompatEditText passwordText = alertView.findViewById(R.id.password);
            // A separate AppPreferences built on mActivity supplies the prefilled user id, while
            // the API call reads the preferences argument.
            AppPreferences mPreferences = new AppPreferences(mActivity);
            userIdText.setText(mPreferences.get(mActivity.getResources().getString(R.string.user_id)));
            submitButton.setOnClickListener(v -> {
                if (callBack != null) {
                    // TextUtils.isEmpty is true for null or zero-length text, so a blank field
                    // never reaches the server; text made only of spaces is still sent.
                    if (TextUtils.isEmpty(passwordText.getText())){
                        passwordText.setError(mActivity.getString(R.string.error_msg));
                        passwordText.requestFocus();
                    }else {
                        // The request is asynchronous, so the error is cleared here before any
                        // reply has arrived.
                        transactionPassApi(passwordText.getText().toString(), customAlertDialog, customLoader, preferences, callBack);
                        passwordText.setError(null);
                    }
                }

            });
            cancelButton.setOnClickListener(view -> {
                alertDialogPassword.dismiss();
                if (callBack != null) {
                    callBack.onCancelClick();
                }
            });
            alertDialogPassword.show();
            if (mIsFullscreen) {
                alertDialogPassword.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }catch (Exception e){}

    }
    /**
     * Checks a transaction password with the server. With a VPN active it shows the VPN dialog on
     * customAlertDialog and sends nothing. Otherwise it shows customLoader and sends the joined
     * key string, the stored login password and transactionPass. Status 1 closes the password
     * dialog and passes transactionPass to callBack.onPositiveClick; status 2 offers a password
     * change; any other status shows the server message.
     */
    public void transactionPassApi(String transactionPass, CustomAlertDialog customAlertDialog, CustomLoader customLoader, AppPreferences preferences, DialogCallBack callBack) {
        try {
            if (new Utility().isVpnConnected(mActivity)) {
                customAlertDialog.showVpnEnableDialog();
            } else {
                // The loader goes up before the call is queued; the reply branches below take it
                // down before showing their dialog.
                customLoader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Non-breaking space separates the parts of the request key
                char specialChar = '\u00A0';
                String specialCharStr = String.valueOf(specialChar);
                // The key joins the NativeUtil key, device id, user id and session id in that
                // order. The second argument is the stored login password and the third the
                // entered transaction password. All preference keys are string resources, so
                // values must have been saved under the same resource strings.
                Call<BasicResponse> call = apiService.UserTransactionLogin(new NativeUtil().stringKey() + specialCharStr + preferences.get(mActivity.getResources().getString(R.string.deviceId)) + specialCharStr + preferences.get(mActivity.getResources().getString(R.string.user_id)) + specialCharStr + preferences.get(mActivity.getResources().getString(R.string.session_id)),
                        preferences.get(mActivity.getResources().getString(R.string.user_password)), transactionPass);
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {

                                if (response.body() != null) {
                                    BasicResponse data = response.body();
                                    customLoader.dismiss();
                                    // Status 1 accepts, 2 means a password change is required, and
                                    // any other value is an error carrying the server message.
                                    if (data.getStatus() == 1) {
                                        // The password prompt belongs to this instance, not to
                                        // customAlertDialog, so it is this object's prompt that
                                        // closes.
                                        if (alertDialogPassword!=null){
                                            alertDialogPassword.dismiss();
                                        }
                                        if (callBack!=null){
                                            callBack.onPositiveClick(transactionPass);
                                        }

                                    }else if (data.getStatus()==2){
                                            // Change closes the password prompt and opens
                                            // ChangeTransactionPasswordActivity; SINGLE_TOP reuses
                                            // that screen if it is already on top. Cancel leaves
                                            // the prompt open for another try. This goes through
                                            // customAlertDialog's mDialog guard, so it is dropped
                                            // if one of that instance's alerts is already visible.
                                            customAlertDialog.showTwoBtnDialogWithCallBack("Alert",data.getMessage(), "Change", "Cancel", true,
                                                    new PositiveDialogCallBack() {
                                                        @Override
                                                        public void onPositiveClick() {
                                                            if (alertDialogPassword!=null){
                                                                alertDialogPassword.dismiss();
                                                            }
                                                            mActivity.startActivity(new Intent(mActivity, ChangeTransactionPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                                        }
                                                    });
                                    }else {
                                        // The password dialog stays open on a rejected password,
                                        // so the user can type it again.
                                        customAlertDialog.showOneBtnDialog("Error!",data.getMessage(),"Ok",true);
                                    }
                                } else {
                                    customLoader.dismiss();
                                    customAlertDialog.showOneBtnDialog("Error!",mActivity.getResources().getString(R.string.something_error),"Ok",true);
                                }
                            }catch (Exception e){
                                customLoader.dismiss();
                                customAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            customLoader.dismiss();
                            // A failure whose message mentions a hostname lookup error is reported
                            // as a network problem using the stored internet message. Other
                            // non-empty messages are shown as they are, and a null or empty
                            // message falls back to the generic error string.
                            if (t.getMessage()!=null && !t.getMessage().isEmpty()){
                                if (t.getMessage().contains("No address associated with hostname")){
                                    customAlertDialog.showOneBtnDialog("Network issue!",mActivity.getResources().getString(R.string.internet_error_msg),"Ok",true);
                                }else {
                                    customAlertDialog.showOneBtnDialog("Error!",t.getMessage(),"Ok",true);
                                }
                            }else {
                                customAlertDialog.showOneBtnDialog("Error!",mActivity.getResources().getString(R.string.something_error),"Ok",true);
                            }
                        }catch (IllegalStateException e){
                            customAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
                        }

                    }

                });
            }
        } catch (Exception e) {
            // Errors raised while building or queuing the request land here; the loader is
            // dismissed and the exception message is shown.
            customLoader.dismiss();
            customAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
        }

    }
    /**
     * Shows a non-cancellable update notice, once at a time. The positive button gets a null
     * listener at build time and its real listener after show(). That replaces the default
     * dismiss-on-click, so OK opens the store while the notice stays up, and it is still showing
     * when the user comes back.
     */
    public void versionDialog(final Context context) {
        try {
            if (alertDialogVersion != null && alertDialogVersion.isShowing()) {
                return;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert!!");
            builder.setMessage("New Update Available.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", null);
            alertDialogVersion = builder.create();
            alertDialogVersion.show();
            // getButton only returns the button once the dialog has been shown, which is why this
            // lookup follows show().
            Button positiveButton = alertDialogVersion.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(view -> goToVersionUpdate(context));
        }catch (Exception e){}
    }

    /**
     * Opens the app's store listing through the market: scheme. When no app handles that URI,
     * ActivityNotFoundException leads to the same listing opened as a web page.
     */
    private void goToVersionUpdate(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melvevia.moneyfy")));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melvevia.moneyfy")));
        }
    }
    /**
     * Tapping a row only records its index. Select dismisses and reports the recorded index, so
     * with defaultSelected -1 and no tap the callback receives -1. Cancel dismisses and calls
     * onNegativeClick, while a back press closes the dialog without either callback.
     */
    public void showSingleChoiceAlert(String[] array,int defaultSelected,String title, String msg, SingleChoiceDialogCallBack callBack){
        try {
            selectedIndex=defaultSelected;
           AlertDialog.Builder builderSingle = new AlertDialog.Builder(mActivity);
            builderSingle.setTitle(title);
            // With no items, the message is shown instead, wrapped in a grey font tag and parsed
            // as HTML, so any markup inside msg is interpreted too.
            if (array.length==0){
                String styledText = "<font color='#646464'>"+msg+"</font>";
                builderSingle.setMessage(Html.fromHtml(styledText));
            }
            builderSingle.setSingleChoiceItems(array, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    selectedIndex=i;
                }
            });
            builderSingle.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callBack!=null){callBack.onPositiveClick(selectedIndex);}
                }
            });
            builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callBack!=null){callBack.onNegativeClick();}
                }
            });
            builderSingle.show();
        }catch (Exception e){}

    }

    /**
     * Result of showSingleChoiceAlert: the checked index on Select, or onNegativeClick on Cancel.
     */
    public interface SingleChoiceDialogCallBack{
        void onPositiveClick(int selectedPosition);
        void onNegativeClick();
    }




    /**
     * Full-screen card for one task: banner and icon loaded by Glide, name, type, descriptions and
     * reward, plus a button whose label depends on extraTaskType. The button dismisses the card
     * and passes the filled-in link and campaign id to callBack; with a null callBack it does
     * nothing. An exception anywhere, including from a null task field, means no card is shown.
     */
    public void showExtraTaskDialog(TaskList taskList, String extraTaskType, String userId, String deviceId, ExtraTaskDialogCallBack callBack){
        try {
            // The full_screen_dialog style plus a transparent window background give the card the
            // whole screen without the default frame.
            AlertDialog alertDialogTaskDetails = new AlertDialog.Builder(mActivity,R.style.full_screen_dialog).create();
            alertDialogTaskDetails.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = mActivity.getLayoutInflater().inflate(R.layout.dialog_extra_task_detail, null);
            alertDialogTaskDetails.setView(alertView);
            AppCompatTextView appTittle=alertView.findViewById(R.id.appName);
            AppCompatTextView apptype=alertView.findViewById(R.id.appTypeText);
            AppCompatTextView appDetail=alertView.findViewById(R.id.appDetailText);
            AppCompatTextView shortDesc=alertView.findViewById(R.id.shortdescription);
            AppCompatTextView okbtn=alertView.findViewById(R.id.taskAction);
            AppCompatImageView bannerImage=alertView.findViewById(R.id.imageBanner);
            AppCompatImageView appIcon=alertView.findViewById(R.id.imageApp);
            AppCompatTextView amount=alertView.findViewById(R.id.amount);
            AppCompatImageView closeIcon=alertView.findViewById(R.id.closeIcon);
            LinearLayout coinView=alertView.findViewById(R.id.coinView);
            // Both loads are tied to mActivity through Glide; the icon first shows a thumbnail at
            // 0.8 of its size.
            Glide.with(mActivity)
                    .load(taskList.getImage())
                    .apply(MyApplication.optionsRectangleImage)
                    .into(bannerImage);
            Glide.with(mActivity)
                    .load(taskList.getIconImage())
                    .apply(MyApplication.optionsSquareImage)
                    .thumbnail(0.8f)
                    .into(appIcon);
            appTittle.setText(taskList.getAppName());
            apptype.setText(taskList.getAppType());
            appDetail.setText(taskList.getLongDesc());
            shortDesc.setText(taskList.getShortDesc());

            // Only the exact strings "0" and "0.00" hide the reward row; "0.0" or "" still show
            // it, with the raw string as the amount.
            if (taskList.getAmount().equalsIgnoreCase("0") || taskList.getAmount().equalsIgnoreCase("0.00")){
                coinView.setVisibility(View.GONE);
            }else {
                coinView.setVisibility(View.VISIBLE);
                amount.setText(taskList.getAmount());
            }

            // Each known placeholder is swapped with String.replace, which changes every
            // occurrence. Example: a link ending "sub={USERID}&click={CLICKID}" with userId "U7"
            // becomes "sub=U7&click=U7", since both tokens take the user id; {DEVICEID} and
            // {ANDROIDID} both take deviceId. A null or empty link is left unchanged. A null
            // replacement value makes replace throw, and the outer catch then shows no card.
            appRedirectUrl = taskList.getuRL();
            if (appRedirectUrl != null && !appRedirectUrl.isEmpty()) {
                if (appRedirectUrl.contains("{USERID}")) {
                    appRedirectUrl = appRedirectUrl.replace("{USERID}", userId);
                }
                if (appRedirectUrl.contains("{CAMPAIGNID}")) {
                    appRedirectUrl = appRedirectUrl.replace("{CAMPAIGNID}", taskList.getCampaignId());
                }
                if (appRedirectUrl.contains("{DEVICEID}")) {
                appRedirectUrl = appRedirectUrl.replace("{DEVICEID}", deviceId);
                }
                if (appRedirectUrl.contains("{ANDROIDID}")) {
                    appRedirectUrl = appRedirectUrl.replace("{ANDROIDID}", deviceId);
                }
                if (appRedirectUrl.contains("{OFFERID}")) {
                    appRedirectUrl = appRedirectUrl.replace("{OFFERID}", taskList.getOfferId());
                }
                if (appRedirectUrl.contains("{VENDORID}")) {
                    appRedirectUrl = appRedirectUrl.replace("{VENDORID}", taskList.getVendorId());
                }
                if (appRedirectUrl.contains("{AMOUNT}")) {
                    appRedirectUrl = appRedirectUrl.replace("{AMOUNT}", taskList.getAmount());
                }
                if (appRedirectUrl.contains("{CLICKID}")) {
                    appRedirectUrl = appRedirectUrl.replace("{CLICKID}", userId);
                }
            }

            // Reads appRedirectUrl when tapped, not when built. If another task card was opened in
            // between, this button sends that card's link.
            okbtn.setOnClickListener(view -> {
                if(callBack!=null) {
                    alertDialogTaskDetails.dismiss();
                    callBack.onBtnClick(appRedirectUrl,taskList.getCampaignId());
                }
            });

            // Type "1" is an install task. If its package is already on the device, the button
            // turns grey and stops taking taps. setClickable(false) must come after
            // setOnClickListener, which itself marks the view clickable again.
            if (extraTaskType.equalsIgnoreCase("1")) {
                okbtn.setText("Install & Earn");
                if (isPackageExit(taskList.getPackageName())) {
                    okbtn.setText("Already Installed");
                    okbtn.setBackgroundColor(Color.GRAY);
                    okbtn.setClickable(false);
                }
            }else {
                okbtn.setText("Register & Earn");
            }
            closeIcon.setOnClickListener(view -> alertDialogTaskDetails.dismiss());

            alertDialogTaskDetails.show();


        }catch (Exception e){}
    }
    /**
     * Full-screen card for a recharge or bill cashback offer: images by Glide, name, operator,
     * short text, an HTML long description, and a copyable code. The action button dismisses the
     * card and passes the offer to callBack; without a callback it does nothing.
     */
    public void showCashBackOfferDialog(RechargeofferReport cashbackOffer, CashbackOfferDialogCallBack callBack){
        try {
            AlertDialog alertDialogOfferDetails = new AlertDialog.Builder(mActivity,R.style.full_screen_dialog).create();
            alertDialogOfferDetails.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = mActivity.getLayoutInflater().inflate(R.layout.dialog_cashback_offer_detail, null);
            alertDialogOfferDetails.setView(alertView);
            AppCompatTextView appTittle=alertView.findViewById(R.id.appName);
            AppCompatTextView apptype=alertView.findViewById(R.id.appTypeText);
            WebView appDetail=alertView.findViewById(R.id.longDescWeb);
            TextView offerCode=alertView.findViewById(R.id.code);
            TextView shareCode=alertView.findViewById(R.id.copyCodeTv);
            offerCode.setText(cashbackOffer.getOFFERCODE());
            AppCompatTextView shortDesc=alertView.findViewById(R.id.shortdescription);
            AppCompatTextView okbtn=alertView.findViewById(R.id.taskAction);
            // Prepaid and DTH offers get a Recharge label and every other type a Pay Bill label; a
            // null type throws, and the card is not shown.
            if (cashbackOffer.getType().equalsIgnoreCase("Prepaid") || cashbackOffer.getType().equalsIgnoreCase("DTH")) {
                okbtn.setText("Recharge");
            }else {
                okbtn.setText("Pay Bill");
            }
            AppCompatImageView bannerImage=alertView.findViewById(R.id.imageBanner);
            AppCompatImageView appIcon=alertView.findViewById(R.id.imageApp);
            AppCompatTextView amount=alertView.findViewById(R.id.amount);
            AppCompatImageView closeIcon=alertView.findViewById(R.id.closeIcon);
            LinearLayout coinView=alertView.findViewById(R.id.coinView);
            Glide.with(mActivity)
                    .load(cashbackOffer.getOFFERIMAGE())
                    .apply(MyApplication.optionsRectangleImage)
                    .into(bannerImage);
            Glide.with(mActivity)
                    .load(cashbackOffer.getOperatorImage())
                    .apply(MyApplication.optionsSquareImage)
                    .thumbnail(0.8f)
                    .into(appIcon);

            // Concatenating with "" turns the value into text; a null value appears as the word
            // null instead of throwing.
            appTittle.setText(""+cashbackOffer.getOFFERNAME());
            apptype.setText(""+cashbackOffer.getOperator());

            // The server's HTML is shown with JavaScript and file access turned off. The
            // transparent colour is replaced at once by the rounded border drawable set just after
            // it.
            WebSettings webSettings = appDetail.getSettings();
            webSettings.setJavaScriptEnabled(false);
            webSettings.setAllowFileAccess(false);
            appDetail.setBackgroundColor(Color.TRANSPARENT);
            appDetail.setBackgroundResource(R.drawable.rounded_border_primary);
            // With a null base URL, relative links in the HTML have nothing to resolve against.
            appDetail.loadDataWithBaseURL(null, cashbackOffer.getLONGDESCRIPTION(), "text/html", "utf-8", null);


            shortDesc.setText(""+cashbackOffer.getSHORTDESCRITION());
            // Tapping the copy label puts the offer code on the clipboard and shows a toast.
            shareCode.setOnClickListener(view -> setClipboard(""+cashbackOffer.getOFFERCODE()));


            okbtn.setOnClickListener(view -> {
                if(callBack!=null) {
                    alertDialogOfferDetails.dismiss();
                    callBack.onBtnClick(cashbackOffer);
                }
            });
            closeIcon.setOnClickListener(view -> alertDialogOfferDetails.dismiss());

            alertDialogOfferDetails.show();


        }catch (Exception e){}
    }


    /**
     * API levels below Honeycomb only have the older text-only ClipboardManager; newer ones take a
     * ClipData labelled "Offer Code". The toast follows either branch, and if the copy throws, no
     * toast appears.
     */
    private void setClipboard(String text) {
        try {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager)
                        mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Offer Code", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(mActivity,"Code Copied to clipboard",Toast.LENGTH_LONG).show();
        }catch (Exception e){}
    }

    /**
     * Asks PackageManager for the package's info: a result means installed, NameNotFoundException
     * means not installed. Other exceptions pass to the caller, where showExtraTaskDialog's catch
     * absorbs them.
     */
    public boolean isPackageExit(String targetPackage) {
        PackageManager pm = mActivity.getPackageManager();
        boolean flag;
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        return flag;
    }
    /**
     * Receives the task link with placeholders filled in, and the task's campaign id, when the
     * task button is tapped.
     */
    public interface ExtraTaskDialogCallBack{
        void onBtnClick(String appRedirectUrl, String campaignId);
    }
    /**
     * Receives the offer whose action button was tapped.
     */
    public interface CashbackOfferDialogCallBack{
        void onBtnClick(RechargeofferReport offer);
    }
    /**
     * Result of the area and bank choosers and of the promotional dialog: the chosen label, a
     * position and the list size. The promotional dialog sends "", 0, 0.
     */
    public interface DialogChooseAccounytCallBack{
        void onPositiveClick(String accounyt_name, int accounyt_type, int listsize);
    }
    /**
     * Result of chooseAreaPincodeDialog: the chosen PincodeArea, its position and the list size.
     */
    public interface DialogChooseAreaCallBack{
        void onPositiveClick(PincodeArea selectedAreaPin, int accounyt_type, int listsize);
    }

    /**
     * Non-cancellable notice whose only button closes the task. On API 16 and up it calls
     * finishAffinity, which finishes this Activity and the ones below it with the same affinity;
     * older versions use plain finish.
     */
    public void showSimErrorDialog(String message){
        try {
            if (mDialog!=null && mDialog.isShowing()){
                return;
            }

            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("No Authorize!")
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (Build.VERSION.SDK_INT >= 16){
                                mActivity.finishAffinity();
                            }else {
                                mActivity.finish();
                            }
                        }
                    })
                    .show();

        }catch (Exception e){

        }

    }
    /**
     * Non-cancellable VPN notice. Disable closes the app's activities the same way as
     * showSimErrorDialog, then opens VPN settings through the "android.net.vpn.SETTINGS" action.
     * It shares mDialog, so transactionPassApi's VPN check shows nothing new if an alert is
     * already up on that instance.
     */
    public void showVpnEnableDialog(){
        try {
            if (mDialog!=null && mDialog.isShowing()){
                return;
            }
            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("No Authorize!")
                    .setCancelable(false)
                    .setMessage(mActivity.getResources().getString(R.string.vpn_enable))
                    .setPositiveButton("Disable", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (Build.VERSION.SDK_INT >= 16){
                                mActivity.finishAffinity();
                            }else {
                                mActivity.finish();
                            }
                            Intent intent = new Intent("android.net.vpn.SETTINGS");
                            // NEW_TASK starts settings in a task of their own, apart from the task
                            // that was just finished.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                        }
                    })
                    .show();

        }catch (Exception e){}

    }


    /**
     * Chooser over a list of strings. Rows report their position and label to the shared selection
     * fields. OK dismisses and reports selectedValue, selectedPosition and List.size(); with a
     * null callback it does nothing. Cancel only dismisses. The selected argument goes to the
     * adapter alone, and the fields are not seeded from it, so OK without a tap reports whatever
     * the fields last held.
     */
    public void chooseAreaDialog(Activity activity, ArrayList<String> List, String selected, DialogChooseAccounytCallBack accounytCallBack){
        try {
            if (alertDialogChooseArea != null && alertDialogChooseArea.isShowing()) {
                return;
            }

            alertDialogChooseArea = new AlertDialog.Builder(activity).create();
            alertDialogChooseArea.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_choose_area, null);
            alertDialogChooseArea.setView(alertView);
            TextView okBtn = alertView.findViewById(R.id.OkBtn);
            TextView cancelBtn = alertView.findViewById(R.id.cancelBtn);
            NestedScrollView nestedscrollview = alertView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = alertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ChooseAreaListAdapter chooseAccountListAdapter = new ChooseAreaListAdapter(activity,List,
                    selected,
                    new ChooseAreaListAdapter.ClickListner() {
                        @Override
                        public void onItemClick(int position, String accounyt_name, View v) {
                            selectedPosition = position;
                            selectedValue = accounyt_name;
                        }
                    });
            recyclerView.setAdapter(chooseAccountListAdapter);

            okBtn.setOnClickListener(v -> {
                if (accounytCallBack!=null){
                    alertDialogChooseArea.dismiss();
                    accounytCallBack.onPositiveClick(selectedValue,selectedPosition,List.size());
                }


            });

            cancelBtn.setOnClickListener((View v)->{
                alertDialogChooseArea.dismiss();
            });
            alertDialogChooseArea.show();



        }catch (Exception e){
        }
    }

    /**
     * Same flow as chooseAreaDialog, but over PincodeArea items, reporting the picked PincodeArea
     * object instead of a label. It reuses the area layout and the shared alertDialogChooseArea
     * guard.
     */
    public void chooseAreaPincodeDialog(Activity activity, ArrayList<PincodeArea> List, String selected, DialogChooseAreaCallBack accounytCallBack){
        try {
            if (alertDialogChooseArea != null && alertDialogChooseArea.isShowing()) {
                return;
            }

            alertDialogChooseArea = new AlertDialog.Builder(activity).create();
            alertDialogChooseArea.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_choose_area, null);
            alertDialogChooseArea.setView(alertView);
            TextView okBtn = alertView.findViewById(R.id.OkBtn);
            TextView cancelBtn = alertView.findViewById(R.id.cancelBtn);
            NestedScrollView nestedscrollview = alertView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = alertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ChooseAreaPincodeListAdapter chooseAccountListAdapter = new ChooseAreaPincodeListAdapter(activity,List,
                    selected,
                    (position, area, v) -> {
                        selectedPosition = position;
                        selectedAreaValue = area;
                    });
            recyclerView.setAdapter(chooseAccountListAdapter);

            okBtn.setOnClickListener(v -> {
                if (accounytCallBack!=null){
                    alertDialogChooseArea.dismiss();
                    accounytCallBack.onPositiveClick(selectedAreaValue,selectedPosition,List.size());
                }
            });
            cancelBtn.setOnClickListener((View v)->{
                alertDialogChooseArea.dismiss();
            });
            alertDialogChooseArea.show();



        }catch (Exception e){
        }
    }
    /**
     * Full-screen bank chooser with a search box. The tapped row's position goes to selectedId and
     * its label to selectedValue, and OK reports those with List.size(). The clear icon empties
     * the box, which runs the filter again with empty text.
     */
    public void chooseBankDialog(Activity activity, ArrayList<Banks> List, String selected, DialogChooseAccounytCallBack accounytCallBack){
        try {
            if (alertDialogChooseArea != null && alertDialogChooseArea.isShowing()) {
                return;
            }

            // The platform full-screen theme gives the searchable list the whole screen.
            alertDialogChooseArea = new AlertDialog.Builder(activity,android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
            alertDialogChooseArea.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_choose_bank, null);
            alertDialogChooseArea.setView(alertView);
            TextView okBtn = alertView.findViewById(R.id.OkBtn);
            TextView cancelBtn = alertView.findViewById(R.id.cancelBtn);
            EditText searchView=alertView.findViewById(R.id.search);
            ImageView clearIcon=alertView.findViewById(R.id.clearIcon);
            clearIcon.setOnClickListener(view -> searchView.setText(""));
            NestedScrollView nestedscrollview = alertView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = alertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ChooseBankListAdapter chooseAccountListAdapter = new ChooseBankListAdapter(activity,List,
                    selected,
                    new ChooseBankListAdapter.ClickListner() {
                        @Override
                        public void onItemClick(int position, String accounyt_name, View v) {
                            selectedId = position;
                            selectedValue = accounyt_name;
                        }
                    });
            recyclerView.setAdapter(chooseAccountListAdapter);

            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole current text goes to the adapter's Filter, which runs
                    // asynchronously, so the list updates shortly after each change.
                    chooseAccountListAdapter.getFilter().filter(s);
                }
            });

            okBtn.setOnClickListener(v -> {
                if (accounytCallBack!=null){
                    alertDialogChooseArea.dismiss();
                    accounytCallBack.onPositiveClick(selectedValue,selectedId,List.size());
                }


            });

            cancelBtn.setOnClickListener((View v)->{
                alertDialogChooseArea.dismiss();
            });
            alertDialogChooseArea.show();



        }catch (Exception e){

        }
    }

    /**
     * Result of choosePlanDialog and chooseGenderDialog: a label and a position, with no list
     * size.
     */
    public interface DialogChoosePlanPinCallBack{
        void onPositiveClick(String accounyt_name, int accounyt_type);
    }
    /**
     * Uses the area layout with a caller-supplied title over a list of arbitrary objects shown by
     * ChoosePlanPinListAdapter; no preselected value is passed. OK reports selectedValue and
     * selectedPosition.
     */
    public void choosePlanDialog(Activity activity, ArrayList<Object> List, String title, DialogChoosePlanPinCallBack accounytCallBack){
        try {
            if (alertDialogChoosePlan != null && alertDialogChoosePlan.isShowing()) {
                return;
            }

            alertDialogChoosePlan = new AlertDialog.Builder(activity).create();
            alertDialogChoosePlan.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_choose_area, null);
            alertDialogChoosePlan.setView(alertView);
            TextView titleText = alertView.findViewById(R.id.title);
            titleText.setText(title);
            TextView okBtn = alertView.findViewById(R.id.OkBtn);
            TextView cancelBtn = alertView.findViewById(R.id.cancelBtn);
            NestedScrollView nestedscrollview = alertView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = alertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ChoosePlanPinListAdapter chooseAccountListAdapter = new ChoosePlanPinListAdapter(activity,List,
                    new ChoosePlanPinListAdapter.ClickListner() {
                        @Override
                        public void onItemClick(int position, String accounyt_name, View v) {
                            selectedPosition = position;
                            selectedValue = accounyt_name;
                        }
                    });
            recyclerView.setAdapter(chooseAccountListAdapter);

            okBtn.setOnClickListener(v -> {
                if (accounytCallBack!=null){
                    alertDialogChoosePlan.dismiss();
                    accounytCallBack.onPositiveClick(selectedValue,selectedPosition);
                }
            });

            cancelBtn.setOnClickListener((View v)->{
                alertDialogChoosePlan.dismiss();
            });
            alertDialogChoosePlan.show();



        }catch (Exception e){
        }
    }

    /**
     * Gender chooser built on the area layout and ChooseAreaListAdapter over a fixed two-item
     * list, so position 0 is Male and 1 is Female. Its guard field is also used by
     * openMobileVerifyDialog, so neither can open while the other is visible.
     */
    public void chooseGenderDialog(Activity activity, String selected, DialogChoosePlanPinCallBack accounytCallBack){
        try {
            if (alertDialogChooseGender != null && alertDialogChooseGender.isShowing()) {
                return;
            }

            alertDialogChooseGender = new AlertDialog.Builder(activity).create();
            alertDialogChooseGender.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_choose_area, null);
            alertDialogChooseGender.setView(alertView);
            TextView titleText = alertView.findViewById(R.id.title);
            titleText.setText("Choose your Gender");
            TextView okBtn = alertView.findViewById(R.id.OkBtn);
            TextView cancelBtn = alertView.findViewById(R.id.cancelBtn);
            NestedScrollView nestedscrollview = alertView.findViewById(R.id.nestedScrollView);
            RecyclerView recyclerView = alertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

            ArrayList<String> list=new ArrayList<>();
            list.add("Male");
            list.add("Female");

            ChooseAreaListAdapter chooseAccountListAdapter = new ChooseAreaListAdapter(activity,list,
                    selected,
                    new ChooseAreaListAdapter.ClickListner() {
                        @Override
                        public void onItemClick(int position, String accounyt_name, View v) {
                            selectedPosition = position;
                            selectedValue = accounyt_name;
                        }
                    });

            recyclerView.setAdapter(chooseAccountListAdapter);

            okBtn.setOnClickListener(v -> {
                if (accounytCallBack!=null){
                    alertDialogChooseGender.dismiss();
                    accounytCallBack.onPositiveClick(selectedValue,selectedPosition);
                }
            });

            cancelBtn.setOnClickListener((View v)->{
                alertDialogChooseGender.dismiss();
            });
            alertDialogChooseGender.show();



        }catch (Exception e){
        }
    }

    /**
     * Promotional dialog with two banner ads, a blinking reward label and a pulsing install
     * button. Skip only dismisses. Install dismisses and calls callBack with "", 0, 0 when a
     * callback is given. IllegalState and IllegalArgument exceptions are printed; anything else is
     * ignored.
     */
    public void FacebookLinkDialog(BannerUtils bannerUtils, DialogChooseAccounytCallBack callBack) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity, android.R.style.Theme_Light_NoTitleBar).create();
            View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_facebook_link, null);
            alertDialog.setView(view);
            TextView title = view.findViewById(R.id.title);
            TextView tenRupees = view.findViewById(R.id.tenRupees);
            TextView message = view.findViewById(R.id.msg);
            ImageView icon = view.findViewById(R.id.icon);
            View installButton = view.findViewById(R.id.installBtn);
            TextView skipBtn = view.findViewById(R.id.skipBtn);
            RelativeLayout adContainer1=view.findViewById(R.id.adContainer1);
            RelativeLayout adContainer2=view.findViewById(R.id.adContainer2);
            bannerUtils.NormalBanner(adContainer1,null);
            bannerUtils.NormalBanner(adContainer2,null);
            // Alpha runs from 0 to 1 in 50 ms after a 20 ms offset, reversed and repeated without
            // end, so the label flickers rapidly.
            Animation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
            blinkAnimation.setDuration(50);
            blinkAnimation.setStartOffset(20);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            tenRupees.startAnimation(blinkAnimation);

            // Grows to 120 percent around the view's centre over 750 ms and repeats without end;
            // with the default restart mode it snaps back to normal size at each cycle.
            Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(750);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            installButton.startAnimation(scaleAnimation);

            skipBtn.setOnClickListener(v -> alertDialog.dismiss());
            installButton.setOnClickListener(v -> {
                if (callBack != null) {
                    alertDialog.dismiss();
                    callBack.onPositiveClick("", 0, 0);

                }
            });
            alertDialog.show();

        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e){}
    }






    /**
     * Full-screen OTP dialog. onInitDialog hands the caller the pin field, resend label, timer and
     * dialog before it is shown, and then a 60-second countdown starts. Verify passes the code on
     * only when it has exactly six characters. The close image stops the countdown, calls onClose
     * and dismisses; apart from that, closing is left to the caller through the dialog it was
     * given.
     */
    public void openMobileVerifyDialog(Activity activity, String number, DialogVerifyMobileCallBack accounytCallBack){
        try {
            if (alertDialogChooseGender != null && alertDialogChooseGender.isShowing()) {
                return;
            }
            alertDialogChooseGender = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
            alertDialogChooseGender.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_otp_verification, null);
            alertDialogChooseGender.setView(alertView);

            TextView phoneText = alertView.findViewById(R.id.phone_text);
            phoneText.setText(number);
            TextView timer = alertView.findViewById(R.id.timer);
            TextView resendCode = alertView.findViewById(R.id.resendCode);
            PinEntryEditText editText = alertView.findViewById(R.id.txt_pin_entry);
            TextView verifyBtn = alertView.findViewById(R.id.verifyBtn);
            ImageView closeImg=alertView.findViewById(R.id.closeImage);
            resendCode.setVisibility(View.GONE);
            timer.setVisibility(View.VISIBLE);
            if (accounytCallBack != null) {
                accounytCallBack.onInitDialog(editText, resendCode, timer, alertDialogChooseGender);
            }
            // 60 × 1000 = 60,000 ms, one minute, ticking once a second in startTimer.
            long duration = 60 * 1000;
            startTimer(duration, timer, resendCode);

            verifyBtn.setOnClickListener(v -> {
                // Any six characters pass here; checking the content is up to the callback.
                if (editText.getText().length() != 6) {
                    editText.setError("Invalid OTP");
                    editText.requestFocus();
                } else {
                    if (accounytCallBack != null) {
                        accounytCallBack.onPositiveClick(editText.getText().toString(), alertDialogChooseGender);
                    }
                }
            });
            closeImg.setOnClickListener(view -> {
                stopCountdown();
                if (accounytCallBack != null) {
                    accounytCallBack.onClose();
                }
                alertDialogChooseGender.dismiss();
            });
            // Within this class, the resend label is made visible only in onFinish, which has
            // already cleared countDownTimer. Starting a new timer here therefore leaves no older
            // one running.
            resendCode.setOnClickListener(view -> {
                resendCode.setVisibility(View.GONE);
                timer.setVisibility(View.VISIBLE);
                long durations = 60 * 1000;
                startTimer(durations, timer, resendCode);
                if (accounytCallBack != null) {
                    accounytCallBack.onResendClick();
                }
            });
            // Back press and outside touch cannot close it, so closing goes through the close
            // image, which also stops the timer.
            alertDialogChooseGender.setCancelable(false);
            alertDialogChooseGender.show();
        }catch (Exception e){}
    }
    /**
     * Cancels the running countdown, if any, and clears the field, so a later stop does nothing.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * The one countdown this instance tracks: startTimer replaces it, and onFinish or
     * stopCountdown clear it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Counts down duration in one-second ticks, writing "Resend Code in mm:ss" to the timer label.
     * At the end it hides the label and shows the resend button.
     */
    private void startTimer(long duration,final TextView countdownTimerText,final TextView resendBtn) {
        countDownTimer=new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Gives minutes within the hour and seconds within the minute, both truncated.
                // Example: 125,000 ms gives 2 − 0 = 2 minutes and 125 − 120 = 5 seconds, so
                // "02:05"; 59,400 ms gives "00:59".
                String timerValueString = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                String displayCounter = "Resend Code in " + timerValueString;
                countdownTimerText.setText(displayCounter);
            }

            @Override
            public void onFinish() {
                countdownTimerText.setText("Resend Code in 00:00");
                countDownTimer = null;
                resendBtn.setVisibility(View.VISIBLE);
                countdownTimerText.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }
    /**
     * Hooks for openMobileVerifyDialog. onInitDialog runs before the dialog is shown.
     * onPositiveClick gets a six-character code and the dialog, which is left open for the caller
     * to dismiss. onResendClick runs after the timer restarts, and onClose after the timer stops
     * and before dismissal.
     */
    public interface DialogVerifyMobileCallBack {
        public void onInitDialog(EditText editText, TextView resendCode, TextView timer, AlertDialog alertDialogChooseGender);
        public void onPositiveClick(String code, AlertDialog alertDialogChooseGender);
        public void onResendClick();
        public void onClose();
    }
    /**
     * Inner and non-static, so an instance needs an enclosing CustomAlertDialog, as in outer.new
     * AbstractDialogCallBack(){...}. It gives empty onPositiveClick and onCancelClick, so
     * subclasses override only the events they need.
     */
    public abstract class AbstractDialogCallBack implements  DialogCallBack {
        @Override
        public void onPositiveClick(String otp) {
        }

        @Override
        public void onCancelClick() {
        }
    }
    /**
     * Whole hours between two millisecond timestamps, truncated toward zero. For example,
     * 5,400,000 ms (90 minutes) gives 1, and an end 90 minutes before the start gives −1.
     */
    public long hourDifference(long startDate, long endDate) {
        long difference = endDate - startDate;
        return TimeUnit.MILLISECONDS.toHours(difference);
    }

}
