package com.melvevia.moneyfy.Dashboard.Activity;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import com.melvevia.moneyfy.Api.Response.BecomeASellerResponse;
import com.melvevia.moneyfy.Api.Response.GetPincodeTobecomeSellerResponse;
import com.melvevia.moneyfy.Api.Response.MeetingNotificationListResponse;
import com.melvevia.moneyfy.Api.Response.UserBalanceResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {
    CustomAlertDialog mCustomAlertDialog;
    private Utility mUtility;
    String userId;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    private View meetingNoticeView;
    private TextView linkViewLeft, linkViewRight;
    private boolean isUserActive;
    private AppCompatImageView statusIcon;
    private TextView statusTextTv;
    private String ProductDetailUrl;
    private String selectedAreaText = "";
    View becomSellerView;

    void getBalanceApi(boolean isLoaderShow) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (isLoaderShow)
                    loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Request key parts are joined with a non-breaking space
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<UserBalanceResponse> call = mEndPointInterface.GetUserBalance(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), "10.6");
                call.enqueue(new Callback<UserBalanceResponse>() {
                    @Override
                    public void onResponse(Call<UserBalanceResponse> call, Response<UserBalanceResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UserBalanceResponse mUserBalanceResponse = response.body();
                                    loader.dismiss();
                                    ProductDetailUrl = mUserBalanceResponse.getProductDetailUrl();
                                    if (mUserBalanceResponse.getStatus().equalsIgnoreCase("1")) {
                                        mAppPreferences.set(getString(R.string.user_main_wallet), mUserBalanceResponse.getMainwallet());
                                        mAppPreferences.set(getString(R.string.product_detail_url), mUserBalanceResponse.getProductDetailUrl());
                                        mAppPreferences.set(getString(R.string.user_task_wallet), mUserBalanceResponse.getTaskwallet());
                                        mAppPreferences.set(getString(R.string.user_fund_wallet), mUserBalanceResponse.getFundwallet());
                                        mAppPreferences.set(getString(R.string.user_dmr_wallet), mUserBalanceResponse.getDmrwallet());
                                        mAppPreferences.set(getString(R.string.user_retopup_wallet), mUserBalanceResponse.getRetopupwallet());
                                        mAppPreferences.set(getString(R.string.today_hold_joining_bv), mUserBalanceResponse.getTodayHoldJoiningBV());
                                        mAppPreferences.set(getString(R.string.today_joining_bv), mUserBalanceResponse.getTodayJoiningBV());
                                        mAppPreferences.set(getString(R.string.hold_joining_bv), mUserBalanceResponse.getHoldJoiningBV());
                                        mAppPreferences.set(getString(R.string.balance_joining_bv), mUserBalanceResponse.getBalanceJoiningBV());
                                        mAppPreferences.set(getString(R.string.requiered_shopping_amt), "" + mUserBalanceResponse.getRequieredShopping());
                                        mAppPreferences.set(getString(R.string.requiered_shopping_msg), "" + mUserBalanceResponse.getShoppingMSG());
                                        mAppPreferences.set(getString(R.string.user_retopup_action_status), mUserBalanceResponse.getRetopupstatus());
                                        mAppPreferences.set(getString(R.string.user_travel_wallet), mUserBalanceResponse.getTravelfund());
                                        mAppPreferences.set(getString(R.string.user_moneyfy_wallet), mUserBalanceResponse.getMoneyfywallet());
                                        mAppPreferences.set(getString(R.string.user_epin_wallet), mUserBalanceResponse.getEpinwallet());
                                        mAppPreferences.set(getString(R.string.user_active_status), mUserBalanceResponse.getActiveStatus());
                                        mAppPreferences.set(getString(R.string.user_total_gaurented_fund), mUserBalanceResponse.getTotalGurantedFund());
                                        mAppPreferences.set(getString(R.string.user_total_income), mUserBalanceResponse.getTotalIncome());
                                        mAppPreferences.set(getString(R.string.user_recharge_commission), mUserBalanceResponse.getRechargecommission());
                                        mAppPreferences.set(getString(R.string.user_shopping_commission), mUserBalanceResponse.getShopcommission());
                                        mAppPreferences.set(getString(R.string.user_task_commision), mUserBalanceResponse.getTaskcommission());
                                        mAppPreferences.set(getString(R.string.user_my_pool_level), mUserBalanceResponse.getMyLevel());
                                        mAppPreferences.set(getString(R.string.user_current_pool_level), mUserBalanceResponse.getCurrentLevel());
                                        mAppPreferences.set(getString(R.string.user_refferal_link_left), mUserBalanceResponse.getLeftRefrrallink());
                                        mAppPreferences.set(getString(R.string.user_refferal_link_right), mUserBalanceResponse.getRightRefrrallink());
                                        mAppPreferences.set(getString(R.string.user_is_task_eligible), mUserBalanceResponse.getIstask());
                                        mAppPreferences.set(getString(R.string.user_mobile_verified), mUserBalanceResponse.getIsmobileVerify());
                                        mAppPreferences.set(getString(R.string.user_email_verified), mUserBalanceResponse.getIsEmailVerify());

                                        mAppPreferences.set(getString(R.string.GPIIncome), mUserBalanceResponse.getGPIIncome());
                                        mAppPreferences.set(getString(R.string.AffliateIncome), mUserBalanceResponse.getAffliateIncome());
                                        mAppPreferences.set(getString(R.string.GPILEFTBV), mUserBalanceResponse.getGPILEFTBV());
                                        mAppPreferences.set(getString(R.string.GPIRIGHTBV), mUserBalanceResponse.getGPIRIGHTBV());
                                        mAppPreferences.set(getString(R.string.IS_SELLER), mUserBalanceResponse.getIsSeller());

                                        if (mUserBalanceResponse.getFacebookid() != null && !mUserBalanceResponse.getFacebookid().isEmpty() && mUserBalanceResponse.getFacebookid().length() > 5) {
                                            mAppPreferences.set(getString(R.string.user_facebook_id), mUserBalanceResponse.getFacebookid());
                                            mAppPreferences.set(getString(R.string.user_facebook_link), 1);
                                        }
                                        linkViewLeft.setText(mUserBalanceResponse.getLeftRefrrallink());
                                        linkViewRight.setText(mUserBalanceResponse.getRightRefrrallink());
                                        if (mUserBalanceResponse.getActiveStatus() == 1) {
                                            statusTextTv.setText("Active");
                                            isUserActive = true;
                                            statusTextTv.setTextColor(getResources().getColor(R.color.colorDarkGreen));
                                            statusIcon.setImageResource(R.drawable.ic_shield_active);
                                        } else {
                                            statusTextTv.setText("Deactive");
                                            statusTextTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                                            statusIcon.setImageResource(R.drawable.ic_shield_deactive);
                                        }
                                        setWalletData(mUserBalanceResponse);
                                        if (mUserBalanceResponse.getVersion().equalsIgnoreCase("N"))
                                            mCustomAlertDialog.versionDialog(DashboardActivity.this);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserBalanceResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<UserBalanceResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void getMeetingDataApi(boolean isLoaderShow) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                if (isLoaderShow)
                    loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<MeetingNotificationListResponse> call = mEndPointInterface.getMeetingScheduledetail(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<MeetingNotificationListResponse>() {
                    @Override
                    public void onResponse(Call<MeetingNotificationListResponse> call, Response<MeetingNotificationListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    MeetingNotificationListResponse mUserBalanceResponse = response.body();
                                    loader.dismiss();
                                    if (mUserBalanceResponse.getRESPONSESTATUS() == 1) {
                                        if (mUserBalanceResponse.getMeetingNotificationList() != null && mUserBalanceResponse.getMeetingNotificationList().size() > 0) {
                                            dataParseMeetingSliderImages(mUserBalanceResponse.getMeetingNotificationList());
                                        } else
                                            meetingNoticeView.setVisibility(View.GONE);
                                    } else
                                        meetingNoticeView.setVisibility(View.GONE);
                                } else
                                    loader.dismiss();
                            } catch (Exception e) {
                                loader.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MeetingNotificationListResponse> call, Throwable t) {
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
        }
    }

    void BecomeASellerApi(int pincode, int areaID) {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<BecomeASellerResponse> call = mEndPointInterface.BecomeASeller(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), pincode, areaID);
                call.enqueue(new Callback<BecomeASellerResponse>() {
                    @Override
                    public void onResponse(Call<BecomeASellerResponse> call, Response<BecomeASellerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BecomeASellerResponse mUserBalanceResponse = response.body();
                                    loader.dismiss();
                                    if (mUserBalanceResponse.getRESPONSESTATUS() == 1) {
                                        mAppPreferences.set(getString(R.string.IS_SELLER), 1);
                                        becomSellerView.setVisibility(View.GONE);
                                        getBalanceApi(false);
                                        showInfoBecomeSellerDialog(mUserBalanceResponse);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserBalanceResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<BecomeASellerResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void GetPincodeTobecomeSeller() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                char space = (char) 160;
                String uuid = new NativeUtil().stringKey();
                Call<GetPincodeTobecomeSellerResponse> call = mEndPointInterface.GetPincodeTobecomeSeller(uuid + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<GetPincodeTobecomeSellerResponse>() {
                    @Override
                    public void onResponse(Call<GetPincodeTobecomeSellerResponse> call, Response<GetPincodeTobecomeSellerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    GetPincodeTobecomeSellerResponse mUserBalanceResponse = response.body();
                                    loader.dismiss();
                                    if (mUserBalanceResponse.getRESPONSESTATUS() == 1) {
                                        if (mUserBalanceResponse.getDetails() != null && mUserBalanceResponse.getDetails().size() > 0) {
                                            mCustomAlertDialog.chooseAreaPincodeDialog(DashboardActivity.this, mUserBalanceResponse.getDetails(), selectedAreaText, (selectedArea, action, filled) -> {
                                                selectedAreaText = "" + selectedArea.getOfficename();
                                                BecomeASellerApi(selectedArea.getPincode(), selectedArea.getAreaID());
                                            });
                                        } else
                                            mCustomAlertDialog.showOneBtnDialog("Error!", "Area not available", "Ok", true);
                                    } else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserBalanceResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<GetPincodeTobecomeSellerResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

}
