package com.melvevia.moneyfy.Dashboard.Activity;

import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.RewardStatusData;
import com.melvevia.moneyfy.Api.Response.DownlineSponserEPinResponse;
import com.melvevia.moneyfy.Api.Response.NewsResponse;
import com.melvevia.moneyfy.Api.Response.UserBalanceResponse;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.Dashboard.Model.HomeCategoryList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.MyApplication;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Home screen that fills its wallet, status and network views from a fresh server response or,
 * when none is given, from values cached in AppPreferences.
 */
public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {

    private TextView userNameTv;

    private TextView userEmailTv;
    private TextView userMobileTv;
    private TextView statusTextTv;

    private AppCompatImageView statusIcon;
    AppCompatImageView userIcon;
    private TextView userIdTv;
    View mobileVerifyView,becomSellerView,emailVerifyView;
    private View retopupActionView;
    private TextView mainWalletTv;
    private TextView payoutWalletTv;
    private TextView taskWalletTv;
    private TextView fundWalletTv;
    private TextView retopupWalletTv;
    private TextView moneyfyWalletTv;
    private TextView moneyfyPurchaseWalletTv;
    private TextView shoppingWalletTv;
    private TextView ePinWalletTv;
    private TextView travelWalletTv;
    private TextView totalGaurentedFundTv;
    private TextView totalIncomeTv;
    private TextView shoppingCommisionTv;
    private TextView rechargeCommissionTv;
    TextView affiliateIncome, gpiIncome;
    private TextView noticeTextTv;

    String userId;

    TextView todayJoiningBvTv, holdJoiningBvTv, balanceJoiningBvTv;
    TextView GPILEFTBVTV, GPIRIGHTBVTV;
    TextView todayHoldJoiningBvTv;
    TextView requiredShoppingMsgTv;
    CardView requiredShoppingMsgView;
    private boolean isUserActive = false;
    TextView linkFacebookTv;
    private TextView linkViewLeft,linkViewRight;
    TextView leftBvTv, rightBvTv;
    boolean isFacebookLink = false;
    AppPreferences mAppPreferences;
    TextView domainLeft,domainRight;

    private TextView ePinUserCountTv, sponserUserCountTv, downlineUserCountTv;
    private TextView ePinActiveTv, sponserActiveTv, downlineActiveTv;
    private TextView ePinDeactiveTv, sponserDeactiveTv, downlineDeactiveTv;
    TextView retopupMsgTv;
    View retopupMsgView;

    /**
     * Fills the notice from the cached JSON. When nothing is cached or the news field is null, the
     * notice keeps its earlier text.
     */
    void setNewsData() {
        NewsResponse response =
                new Gson().fromJson(mAppPreferences.get(getString(R.string.news_response)), NewsResponse.class);
        if (response != null) {
            if (response.getNews() != null){
                noticeTextTv.setText(response.getNews());
            }
        }
    }



    /**
     * Views are filled by leg, not by their names: the downline views show right-leg counts, the
     * ePin views show left-leg counts, and the sponser views show direct counts. A null response
     * leaves every view with its earlier text.
     */
    void setDownlineSponserEpinData(DownlineSponserEPinResponse response) {
        if (response != null) {
            downlineUserCountTv.setText("Total User : " + response.getTotalRight());
            downlineActiveTv.setText(response.getRightActive());
            downlineDeactiveTv.setText(response.getRightDeactive());
            sponserUserCountTv.setText("Total User : " + response.getTotalDirect());
            sponserActiveTv.setText(response.getActiveDirect());
            sponserDeactiveTv.setText(response.getDeactiveDirect());
            ePinUserCountTv.setText("Total User : " + response.getTotalLeft());
            ePinActiveTv.setText(response.getLeftActive());
            ePinDeactiveTv.setText(response.getLeftDeactive());
            leftBvTv.setText("Business Value : " + response.getLeftBV());
            rightBvTv.setText("Business Value : " + response.getRightBV());
            // A null or empty notice hides the card, so a blank message never shows an empty
            // banner.
            if (response.getRetopupNotice()!=null && !response.getRetopupNotice().isEmpty()){
                retopupMsgView.setVisibility(View.VISIBLE);
                retopupMsgTv.setText(response.getRetopupNotice());
            }else {
                retopupMsgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads user details from AppPreferences. If userId has not been set yet, the ID label is left
     * empty.
     */
    void setUserData() {
        userIdTv.setText(userId);
        userNameTv.setText(mAppPreferences.get(getString(R.string.user_name)));
        userEmailTv.setText(mAppPreferences.get(getString(R.string.user_email)));
        userMobileTv.setText(mAppPreferences.get(getString(R.string.user_mobile)));
        // Only a cached value containing "http", which also covers "https", is loaded as the
        // avatar. Anything else hides the icon instead of leaving an empty image.
        if (mAppPreferences.get(getString(R.string.user_icon)) != null
                && mAppPreferences.get(getString(R.string.user_icon)).contains("http")) {
            userIcon.setVisibility(View.VISIBLE);
            Glide.with(DashboardActivity.this)
                    .load(mAppPreferences.get(getString(R.string.user_icon)))
                    .apply(MyApplication.optionsCircleUserImage)
                    .into(userIcon);
        } else {
            userIcon.setVisibility(View.GONE);
        }
    }
    void setWalletData(UserBalanceResponse response) {
        // A null response means there is no fresh balance, so the else branch repaints the same
        // views from values cached in AppPreferences.
        if (response != null) {

            // A value of 1 means verified and hides the prompt. Any other value, including 0,
            // shows it.
            if (response.getIsmobileVerify()==1)
                mobileVerifyView.setVisibility(View.GONE);
            else
                mobileVerifyView.setVisibility(View.VISIBLE);

            if (response.getIsEmailVerify()==1)
                emailVerifyView.setVisibility(View.GONE);
            else
                emailVerifyView.setVisibility(View.VISIBLE);

            linkViewLeft.setText(response.getLeftRefrrallink());
            linkViewRight.setText(response.getRightRefrrallink());
            Uri uri=Uri.parse(response.getLeftRefrrallink());
            String leftDomain = uri.getHost();
            Uri uriRight=Uri.parse(response.getRightRefrrallink());
            String rightDomain = uriRight.getHost();
            domainLeft.setText(leftDomain);
            domainRight.setText(rightDomain);
            // isUserActive mirrors the status shown here. Both branches set it together with the
            // label, so the two must change together.
            if (response.getActiveStatus() == 1) {
                statusTextTv.setText("Active");
                isUserActive = true;
                statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                statusIcon.setImageResource(R.drawable.ic_shield_active);
            } else {
                statusTextTv.setText("Deactive");
                isUserActive = false;
                statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusIcon.setImageResource(R.drawable.ic_shield_deactive);
            }
            mainWalletTv.setText(getString(R.string.rupees) + " " + response.getMainwallet());
            payoutWalletTv.setText(getString(R.string.rupees) + " " + response.getDmrwallet());
            taskWalletTv.setText(getString(R.string.rupees) + " " + response.getTaskwallet());
            fundWalletTv.setText(getString(R.string.rupees) + " " + response.getFundwallet());
            retopupWalletTv.setText(getString(R.string.rupees) + " " + response.getRetopupwallet());

            todayHoldJoiningBvTv.setText("BV - " +response.getTodayHoldJoiningBV());

            todayJoiningBvTv.setText("BV - " +response.getTodayJoiningBV());
            holdJoiningBvTv.setText("BV - " + response.getHoldJoiningBV());
            balanceJoiningBvTv.setText("BV - " + response.getBalanceJoiningBV());
            ePinWalletTv.setText(getString(R.string.rupees) + " " + response.getEpinwallet());
            // Both Moneyfy views read getMoneyfywallet, so they always show the same amount. The
            // cached branch likewise reads one key for both.
            moneyfyPurchaseWalletTv.setText(getString(R.string.rupees) + " " + response.getMoneyfywallet());
            moneyfyWalletTv.setText(getString(R.string.rupees) + " " + response.getMoneyfywallet());
            travelWalletTv.setText(getString(R.string.rupees) + " " + response.getTravelfund());
            totalGaurentedFundTv.setText(getString(R.string.rupees) + " "
                    + response.getTotalGurantedFund());
            totalIncomeTv.setText(getString(R.string.rupees) + " "
                    + response.getTotalIncome());
            shoppingCommisionTv.setText(getString(R.string.rupees) + " "
                    + response.getShopcommission());
            rechargeCommissionTv.setText(getString(R.string.rupees) + " "
                    + response.getRechargecommission());
            affiliateIncome.setText(getString(R.string.rupees) + " "
                    + response.getAffliateIncome());
            gpiIncome.setText(getString(R.string.rupees) + " " + response.getGPIIncome());
            GPILEFTBVTV.setText("" + response.getGPILEFTBV());
            GPIRIGHTBVTV.setText("" + response.getGPIRIGHTBV());
            // A retopup status of 1 hides the retopup action, and any other value shows it. The
            // seller flag below follows the same rule.
            if (response.getRetopupstatus() == 1) {
                retopupActionView.setVisibility(View.GONE);
            } else {
                retopupActionView.setVisibility(View.VISIBLE);
            }
            if (response.getIsSeller() == 1) {
                becomSellerView.setVisibility(View.GONE);
            } else {
                becomSellerView.setVisibility(View.VISIBLE);
            }

            // Any nonzero required-shopping value shows the banner, negative values included.
            if (response.getRequieredShopping() != 0) {
                requiredShoppingMsgView.setVisibility(View.VISIBLE);
                requiredShoppingMsgTv.setText("" + response.getShoppingMSG());

                // Alpha runs from 0 to 1 in 500 ms and then back, so one blink lasts 1000 ms. It
                // repeats until the view's animation is cleared. Each call starts a new animation
                // on the view, replacing the running one.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);

                requiredShoppingMsgView.startAnimation(anim);

                // From the 22nd day to the end of the month, also show the dialog
                Calendar calendar = Calendar.getInstance();
                int currentDate = calendar.get(Calendar.DATE);
                int maxDate = calendar.getActualMaximum(Calendar.DATE);
                // The upper bound always holds, because the day of the month never exceeds the
                // month's actual maximum. The test therefore reduces to "day 22 or later", and the
                // dialog opens on every call on those days. In a 30-day month that is days 22 to
                // 30, nine days.
                if (currentDate>= 22 && currentDate<=maxDate){
                    showShoppingRequiredDialog(DashboardActivity.this,response.getShoppingMSG());
                }
            } else {
                requiredShoppingMsgView.setVisibility(View.GONE);
            }


        } else {

            // The cached flags follow the same rule as the response: 1 hides the verification
            // prompt, and anything else shows it.
            if (mAppPreferences.getInt(getString(R.string.user_mobile_verified))==1)
                mobileVerifyView.setVisibility(View.GONE);
            else
                mobileVerifyView.setVisibility(View.VISIBLE);

            if (mAppPreferences.getInt(getString(R.string.user_email_verified))==1)
                emailVerifyView.setVisibility(View.GONE);
            else
                emailVerifyView.setVisibility(View.VISIBLE);


            if (mAppPreferences.getInt(getString(R.string.user_active_status)) == 1) {
                statusTextTv.setText("Active");
                isUserActive = true;
                statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                statusIcon.setImageResource(R.drawable.ic_shield_active);
            } else {
                statusTextTv.setText("Deactive");
                isUserActive = false;
                statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusIcon.setImageResource(R.drawable.ic_shield_deactive);
            }
            mainWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_main_wallet)));
            payoutWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_dmr_wallet)));
            taskWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_task_wallet)));
            fundWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_fund_wallet)));
            retopupWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_retopup_wallet)));

            todayHoldJoiningBvTv.setText("BV - " +mAppPreferences.get(getString(R.string.today_hold_joining_bv)));

            todayJoiningBvTv.setText("BV- " +mAppPreferences.get(getString(R.string.today_joining_bv)));
            holdJoiningBvTv.setText("BV - " +mAppPreferences.get(getString(R.string.hold_joining_bv)));
            balanceJoiningBvTv.setText("BV - " +mAppPreferences.get(getString(R.string.balance_joining_bv)));
            ePinWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_epin_wallet)));
            moneyfyPurchaseWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_moneyfy_wallet)));
            moneyfyWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_moneyfy_wallet)));
            travelWalletTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_travel_wallet)));
            totalGaurentedFundTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_total_gaurented_fund)));
            totalIncomeTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_total_income)));
            shoppingCommisionTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_shopping_commission)));
            rechargeCommissionTv.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.user_recharge_commission)));
            affiliateIncome.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.AffliateIncome)));
            gpiIncome.setText(getString(R.string.rupees) + " "
                    + mAppPreferences.get(getString(R.string.GPIIncome)));
            GPILEFTBVTV.setText(""
                    + mAppPreferences.get(getString(R.string.GPILEFTBV)));
            GPIRIGHTBVTV.setText(""
                    + mAppPreferences.get(getString(R.string.GPIRIGHTBV)));

            if (mAppPreferences.getInt(getString(R.string.user_retopup_action_status)) == 1) {
                retopupActionView.setVisibility(View.GONE);
            } else {
                retopupActionView.setVisibility(View.VISIBLE);
            }


            if (mAppPreferences.getInt(getString(R.string.IS_SELLER)) == 1) {
                becomSellerView.setVisibility(View.GONE);
            } else {
                becomSellerView.setVisibility(View.VISIBLE);
            }

            // The stored amount must be numeric text, because Double.parseDouble throws
            // NumberFormatException on anything else. This cached branch shows the blinking banner
            // but never opens the shopping dialog.
            if (Double.parseDouble(mAppPreferences.getDoubleString(getString(R.string.requiered_shopping_amt))) != 0) {
                requiredShoppingMsgView.setVisibility(View.VISIBLE);
                requiredShoppingMsgTv.setText(mAppPreferences.get(getString(R.string.requiered_shopping_msg)));

                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);


                requiredShoppingMsgView.startAnimation(anim);

            } else {
                requiredShoppingMsgView.setVisibility(View.GONE);
            }
        }
        // The shopping wallet, the Facebook link state and the reward status always come from
        // preferences, even when a fresh response is passed. They show whatever was last cached.
        shoppingWalletTv.setText(getString(R.string.rupees) + " "
                + mAppPreferences.get(getString(R.string.user_shopping_wallet)));


        if (mAppPreferences.getInt(getString(R.string.user_facebook_link)) == 1) {
            isFacebookLink = true;
            linkFacebookTv.setText("View Page");
        } else {
            isFacebookLink = false;
            linkFacebookTv.setText("Click to Link");
        }

        RewardStatusData data =
                new Gson().fromJson(mAppPreferences.get(getString(R.string.reward_status)),
                        RewardStatusData.class);
        setRewardStatus(data);

    }

    /**
     * The order of the adds is the on-screen order. The numbers are not in sequence (3, 10, 11, 5,
     * ...), so sorting by them would reorder the tiles. The "\n" breaks each label onto two lines.
     */
    ArrayList<HomeCategoryList> setHorizontalListData() {
        ArrayList<HomeCategoryList> list = new ArrayList<>();
        list.add(new HomeCategoryList(3,
                R.drawable.ic_add_user2, "Add\nMember"));
        list.add(new HomeCategoryList(10,
                R.drawable.ic_user_activate, "Activate\nMember"));
        list.add(new HomeCategoryList(11,
                R.drawable.ic_add_money, "Add\nFunds"));
        list.add(new HomeCategoryList(5,
                R.drawable.ic_ffund_request, "Fund\nRequest"));
        list.add(new HomeCategoryList(4,
                R.drawable.ic_my_downline2, "My\nDownline"));
        list.add(new HomeCategoryList(6,
                R.drawable.ic_my_income2, "My\nIncome"));
        list.add(new HomeCategoryList(9,
                R.drawable.ic_other_offer2, "Top Stores\nOffers"));
        list.add(new HomeCategoryList(7,
                R.drawable.ic_money_transfer2, "Money\nTransfer"));
        return list;
    }

    /**
     * The order of the adds sets the display order here too. Broadband carries 28 but sits fifth,
     * between 24 and 25.
     */
    ArrayList<HomeCategoryList> setUtilityListData() {
        ArrayList<HomeCategoryList> list = new ArrayList<>();
        list.add(new HomeCategoryList(21,
                R.drawable.ic_prepaid, "Prepaid Mobile"));
        list.add(new HomeCategoryList(22,
                R.drawable.ic_postpaid, "Postpaid Mobile"));
        list.add(new HomeCategoryList(23,
                R.drawable.ic_dth, "DTH"));
        list.add(new HomeCategoryList(24,
                R.drawable.ic_landline, "Landline"));
        list.add(new HomeCategoryList(28,
                R.drawable.ic_router, "Broadband"));
        list.add(new HomeCategoryList(25,
                R.drawable.ic_electricity, "Electricity"));
        list.add(new HomeCategoryList(26,
                R.drawable.ic_water, "Water"));
        list.add(new HomeCategoryList(27,
                R.drawable.ic_gas, "LPG Gas"));
        list.add(new HomeCategoryList(29,
                R.drawable.ic_piped_gas, "Piped Gas"));
        list.add(new HomeCategoryList(30,
                R.drawable.ic_loan, "Loan Repayment"));
        list.add(new HomeCategoryList(31,
                R.drawable.ic_life_insurance, "Life Insurance Premium"));
        list.add(new HomeCategoryList(32,
                R.drawable.ic_health_insurance, "Health Insurance"));
        list.add(new HomeCategoryList(33,
                R.drawable.ic_fastag, "FASTag"));
        list.add(new HomeCategoryList(34,
                R.drawable.ic_cable_tv, "Cable TV"));
        list.add(new HomeCategoryList(35,
                R.drawable.ic_municiple_taxes, "Municipal Taxes"));
        list.add(new HomeCategoryList(36,
                R.drawable.ic_education_fee, "Education Fees"));
        list.add(new HomeCategoryList(37,
                R.drawable.ic_housing_society, "Housing Society"));
        list.add(new HomeCategoryList(38,
                R.drawable.ic_bike_insurance, "Bike Insurance"));
        list.add(new HomeCategoryList(39,
                R.drawable.ic_car_insurance, "Four Wheeler Insurance"));
        return list;
    }
}
