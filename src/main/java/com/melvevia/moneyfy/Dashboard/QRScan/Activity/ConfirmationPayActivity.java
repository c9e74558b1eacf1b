/*
 * Shows a payment request that arrives as a JSON string in the intent extra "DATA", lets the
 * signed-in user confirm it, and sends a wallet transfer to the server. onCreate parses the JSON,
 * fills the views and stores the amount, franchisee id, order number, mobile and user id in fields
 * that makePayment later sends. The pay button calls makePayment only when the stored login mobile
 * matches the mobile in the JSON. makePayment switches the screen to a waiting state and queues
 * the request through Retrofit. Its callbacks set the title, message colour and a tinted status
 * mark, which setGif plays once.
 */
package com.melvevia.moneyfy.Dashboard.QRScan.Activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.moneyfy.Api.Response.QRMoneyRequestResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.tuyenmonkey.mkloader.MKLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmationPayActivity extends AppCompatActivity {
    ImageView statusIcon;
    TextView frenchiseName,frenchiseeid, orderNo, amt, notice,msg, userName, userNumber,payBtn,title;
    private CustomAlertDialog mCustomAlertDialog;
    private Utility mUtiity;
    /**
     * Filled in onCreate and read by makePayment, so makePayment depends on onCreate having parsed
     * the data first.
     */
    private String jsonAmt,jsonfrenchiseeid,jsonOrderNo,jsonMobNum,intentType,jsonUserId;
    private String userId;
    MKLoader loader;
    AppPreferences mAppPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_pay);
        mUtiity=new Utility();
        // DATA must hold a JSON object. A missing value or a non-object makes the parse below
        // throw, and then onCreate fails.
        String data = getIntent().getStringExtra("DATA");
        // TYPE is not read here. It is passed unchanged as the last argument of the transfer call,
        // so it may be null.
        intentType = getIntent().getStringExtra("TYPE");
        // The default of 0 means there is no notification to clear. Any other id is cancelled, so
        // the notification that opened this screen is removed.
        int notificationId = getIntent().getIntExtra("notificationId",0);
        if(notificationId!=0){
            NotificationManager myNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            myNotificationManager.cancel(notificationId);
        }
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(data).getAsJsonObject();
        frenchiseName = findViewById(R.id.frenchiseName);
        frenchiseeid = findViewById(R.id.frenchiseeid);
        orderNo = findViewById(R.id.orderNo);
        amt = findViewById(R.id.amt);
        msg = findViewById(R.id.msg);
        notice = findViewById(R.id.notice);
        statusIcon = findViewById(R.id.statusIcon);

        userName =findViewById(R.id.userName);
        userNumber=  findViewById(R.id.userNumber);
        payBtn=  findViewById(R.id.payBtn);
        title = findViewById(R.id.title);
        loader = findViewById(R.id.loader);
        mAppPreferences = new AppPreferences(this);
        // userId goes into the request key built in makePayment, not into the body fields.
        userId = mAppPreferences.get(getString(R.string.user_id));
        // Captured by the pay button listener and compared there with the mobile from the JSON.
        String userMobNum = mAppPreferences.get(getString(R.string.user_mobile));

        // Each json.get returns null for an absent key, so a missing field makes getAsString throw
        // here and stops onCreate.
        frenchiseName.setText(json.get("Franchiseename").getAsString());

        jsonfrenchiseeid = json.get("FranchiseeId").getAsString();
        frenchiseeid.setText(""+jsonfrenchiseeid);

        jsonOrderNo = json.get("OrderNo").getAsString();
        orderNo.setText("Order No : " + jsonOrderNo);

        // The raw string is kept for the request, and only the displayed text is formatted.
        jsonAmt = json.get("Amount").getAsString();
        amt.setText("₹ "+mUtiity.formatedAmount(""+jsonAmt));

        jsonUserId = json.get("Userid").getAsString();
        // Shows the name followed by the id in brackets, for example NAME (42).
        userName.setText(""+json.get("Username").getAsString()+" ("+jsonUserId+")");

        jsonMobNum = json.get("UserMobile").getAsString();
        userNumber.setText(""+jsonMobNum);



        findViewById(R.id.closeIv).setOnClickListener(v -> {
            finish();
        });
        payBtn.setOnClickListener(v -> {
            // The JSON mobile is trimmed and compared without regard to case, but the stored
            // mobile is not trimmed. A stored "12345" matches a JSON " 12345 ", while a stored
            // "12345 " does not.
            if(userMobNum.equalsIgnoreCase(json.get("UserMobile").getAsString().trim())){
                makePayment(this);
            }else{
                // On a mismatch no request is sent, and the error names both the logged-in number
                // and the number the QR expects.
                ApiHitUtils.INSTANCE.Error(this,"This QR is not valid for - "+userMobNum+", you have to login with - "+json.get("UserMobile").getAsString().trim());
            }
        });
    }

    public void makePayment(Activity context){
        // When offline, only an error dialog is shown and the views keep their current state.
        if (mUtiity.isNetworkAvaliable(this)) {
            try {
                    // Puts the screen into the waiting state. Hiding the pay button stops a second
                    // tap while the request is in flight.
                    loader.setVisibility(View.VISIBLE);
                    msg.setVisibility(View.VISIBLE);
                    notice.setVisibility(View.VISIBLE);
                    payBtn.setVisibility(View.GONE);
                    EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                    // Joins four parts, separated by the no-break space U+00A0: the native key,
                    // the stored device id, the user id and the stored session id.
                    String app_sdkKey = new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' +mAppPreferences.get(getString(R.string.session_id));

                    // A null or empty amount, franchisee id or user id is sent as "0", so an empty
                    // Amount goes out as "0". Mobile, order number and type are sent as they are.
                    Call<QRMoneyRequestResponse> responseCall = apiService.WalletTransferFranchisee_Monefy(app_sdkKey,
                            mAppPreferences.get(getString(R.string.user_password)),
                            jsonMobNum,
                            jsonOrderNo,
                            jsonAmt!=null && !jsonAmt.isEmpty() ? jsonAmt:"0",
                            jsonfrenchiseeid!=null && !jsonfrenchiseeid.isEmpty() ? jsonfrenchiseeid:"0",
                            jsonUserId!=null && !jsonUserId.isEmpty() ? jsonUserId:"0",
                            intentType
                    );
                    // enqueue returns at once. Retrofit on Android runs these callbacks on the
                    // main thread, so they can update views directly.
                    responseCall.enqueue(new Callback<QRMoneyRequestResponse>() {
                        @Override
                        public void onResponse(Call<QRMoneyRequestResponse> call, Response<QRMoneyRequestResponse> response) {
                            try {
                                loader.setVisibility(View.GONE);
                                notice.setVisibility(View.GONE);
                                // A null body, which Retrofit gives for non-success HTTP codes,
                                // falls to the generic error branch below with the pay button
                                // shown again.
                                if(response.body()!=null){
                                    statusIcon.setVisibility(View.VISIBLE);
                                    msg.setVisibility(View.VISIBLE);
                                    payBtn.setVisibility(View.GONE);
                                    // RESPONSESTATUS 1 means the server handled the request, and
                                    // isStatus then decides success or failure. In both of these
                                    // cases the pay button stays hidden, so a transfer the server
                                    // has handled cannot be sent again from this screen.
                                    if(response.body().getRESPONSESTATUS()==1){
                                        if(response.body().isStatus()){
                                            title.setText("Payment Successfull");
                                            setGif(R.drawable.check_mark_success);
                                            msg.setText("Payment done Successfully");
                                            msg.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                                            ImageViewCompat.setImageTintList(statusIcon, ContextCompat.getColorStateList(context, R.color.colorDarkGreen));
                                        }else{
                                            title.setText("Payment Failed");
                                            // Failure with the server's own message, shown in red.
                                            msg.setText(""+response.body().getMessage());
                                            setGif(R.drawable.cross_mark_failure);
                                            msg.setTextColor(getResources().getColor(R.color.colorDarkRed));
                                            ImageViewCompat.setImageTintList(statusIcon, ContextCompat.getColorStateList(context, R.color.colorDarkRed));
                                        }

                                    }else{
                                        payBtn.setVisibility(View.VISIBLE);
                                        statusIcon.setVisibility(View.VISIBLE);
                                        title.setText("Payment Failed");
                                        msg.setVisibility(View.VISIBLE);
                                        msg.setText(""+response.body().getMessage());
                                        setGif(R.drawable.cross_mark_failure);
                                        msg.setTextColor(getResources().getColor(R.color.colorDarkRed));
                                        ImageViewCompat.setImageTintList(statusIcon, ContextCompat.getColorStateList(context, R.color.colorDarkRed));
                                    }
                                }else{
                                    payBtn.setVisibility(View.VISIBLE);
                                    statusIcon.setVisibility(View.VISIBLE);
                                    title.setText("Payment Failed");
                                    msg.setVisibility(View.VISIBLE);
                                    msg.setText(getString(R.string.something_error));
                                    setGif(R.drawable.cross_mark_failure);
                                    msg.setTextColor(getResources().getColor(R.color.colorDarkRed));
                                    ImageViewCompat.setImageTintList(statusIcon, ContextCompat.getColorStateList(context, R.color.colorDarkRed));
                                }
                            } catch (Exception e) {
                               payBtn.setVisibility(View.VISIBLE);
                               loader.setVisibility(View.GONE);
                               notice.setVisibility(View.GONE);
                               ApiHitUtils.INSTANCE.Error(context, e.getMessage());
                                statusIcon.setVisibility(View.VISIBLE);
                                title.setText("Payment Failed");
                                msg.setTextColor(getResources().getColor(R.color.colorDarkRed));
                                msg.setVisibility(View.VISIBLE);
                                msg.setText(e.getMessage());
                                setGif(R.drawable.cross_mark_failure);
                                ImageViewCompat.setImageTintList(statusIcon, ContextCompat.getColorStateList(context, R.color.colorDarkRed));
                            }
                        }
                        @Override
                        public void onFailure(Call<QRMoneyRequestResponse> call, Throwable t) {
                            payBtn.setVisibility(View.VISIBLE);
                            notice.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.VISIBLE);
                            msg.setVisibility(View.VISIBLE);
                            title.setText("Payment Failed");
                            msg.setTextColor(getResources().getColor(R.color.colorDarkRed));
                            setGif(R.drawable.cross_mark_failure);
                            ImageViewCompat.setImageTintList(statusIcon, ContextCompat.getColorStateList(context, R.color.colorDarkRed));
                            try {
                                // A null or empty message falls back to the generic error text. A
                                // message containing the hostname-lookup failure text is replaced
                                // by the internet error string.
                                if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                    if (t.getMessage().contains("No address associated with hostname")) {
                                        msg.setText(getString(R.string.internet_error_msg));
                                        ApiHitUtils.INSTANCE.Error(context,context.getResources().getString(R.string.internet_error_msg));
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(context,t.getMessage());
                                        msg.setText(t.getMessage());
                                    }
                                } else {
                                    ApiHitUtils.INSTANCE.Error(context,context.getResources().getString(R.string.something_error));
                                    msg.setText(getString(R.string.something_error));
                                }
                            } catch (IllegalStateException e) {
                                ApiHitUtils.INSTANCE.Error(context,e.getMessage());
                                msg.setText(e.getMessage());
                            }
                        }
                    });
                } catch(Exception e){
                    e.printStackTrace();
                    payBtn.setVisibility(View.VISIBLE);
                    notice.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    ApiHitUtils.INSTANCE.Error(context,e.getMessage());
                    statusIcon.setVisibility(View.VISIBLE);
                    msg.setVisibility(View.VISIBLE);
                    msg.setText(e.getMessage());
                    title.setText("Payment Failed");
                    msg.setTextColor(getResources().getColor(R.color.colorDarkRed));
                    setGif(R.drawable.cross_mark_failure);
                    ImageViewCompat.setImageTintList(statusIcon, ContextCompat.getColorStateList(context, R.color.colorDarkRed));
                }
        } else {
            // This branch runs before any view is changed, so the pay button stays visible.
            ApiHitUtils.INSTANCE.Error(context,getResources().getString(R.string.internet_error_msg));
        }
    }
    /**
     * Loads a drawable resource into statusIcon through Glide. An animated resource is set to play
     * once rather than loop.
     */
    void setGif(int gif){
        // A reply that comes after the screen is closed has no screen to show its mark on.
        if (isDestroyed()) return;
        Glide.with(this).load(gif).into(new DrawableImageViewTarget(statusIcon) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // A drawable that is not a GIF is shown as it is, without a loop count.
                if (resource instanceof GifDrawable) {
                    // set the repeat count to 1. The gif will only loop once.
                    // Must do this before calling super.onResourceReady().
                    ((GifDrawable) resource).setLoopCount(1);
                }

                //Calling super causes the gif to be started.
                super.onResourceReady(resource, transition);
            }
        });
    }

}
