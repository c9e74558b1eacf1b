/*
 * Shows the account-creation screen. It finds its views, fills two banner areas, picks one of two
 * backgrounds at random, and its login link finishes the activity to return to the screen that
 * started it.
 */
package com.melvevia.moneyfy.UserData.Activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;

import java.util.Random;

public class CreateAccountActivity extends AppCompatActivity {
    private TextView loginTv;
    private EditText mobileEt;
    CustomAlertDialog mCustomAlertDialog;
    BannerUtils mBannerUtils;
    private ImageView logoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        findViews();
        setBanner();
        mCustomAlertDialog = new CustomAlertDialog(this);
        Random random = new Random();
        // 0 to 49: even values give splash1 with the colour logo, odd values give splash2 with the
        // white logo, one half each.
        int num = random.nextInt(50);
        if (num % 2 == 0){
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        }
        else{
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }
        // finish() returns to the screen that opened this one instead of starting a new login
        // screen.
        loginTv.setOnClickListener(v -> finish());
    }

    /**
     * Must run before the background choice in onCreate, which uses logoIv.
     */
    void findViews() {
        loginTv = (TextView) findViewById(R.id.login);
        mobileEt = (EditText) findViewById(R.id.mobile);
        logoIv = findViewById(R.id.logo);
    }

    /**
     * Creates mBannerUtils, which the lifecycle callbacks below forward to, so it must run in
     * onCreate.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout mNormalLayout = (RelativeLayout) findViewById(R.id.adContainer);
        RelativeLayout mMediumLayout = (RelativeLayout) findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(mNormalLayout, null);
        mBannerUtils.MediumBanner(mMediumLayout, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }


}
