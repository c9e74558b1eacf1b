package com.melvevia.moneyfy.ApiHit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.moneyfy.Api.Response.CartAddResponse;
import com.melvevia.moneyfy.Api.Response.ProductListResponse;
import com.melvevia.moneyfy.Api.Response.RechargeRespone;
import com.melvevia.moneyfy.Api.Response.ShoppingCategoryResponse;
import com.melvevia.moneyfy.Api.Response.UserBalanceResponse;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.tuyenmonkey.mkloader.MKLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum ApiHitUtils {
    INSTANCE;

    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    private CustomLoader loader;
    private AlertDialog alertDialogDashboard;

    void showLoader(Activity activity, boolean isCancel) {
        loader = new CustomLoader(activity, R.style.TransparentTheme);
        loader.setCancelable(isCancel);
        loader.show();
    }


    //Calculate recharge amount
    public void CalculateRechargeAmount(Activity mActivity, String operatorId, String amount, ApiCallBack mApiCallBack) {
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                showLoader(mActivity, false);
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.CalculateRechargeAmount(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                        , operatorId
                        , amount
                ).enqueue(new Callback<CalculateRechargeAmountResponse>() {
                    @Override
                    public void onResponse(Call<CalculateRechargeAmountResponse> call, Response<CalculateRechargeAmountResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CalculateRechargeAmountResponse calculateRechargeAmountResponse = response.body();
                                    loader.dismiss();
                                    if (calculateRechargeAmountResponse != null && calculateRechargeAmountResponse.getRESPONSESTATUS() == 1 && calculateRechargeAmountResponse.getData() != null) {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(calculateRechargeAmountResponse);
                                    } else  {
                                        Error(mActivity, calculateRechargeAmountResponse.getMessage());
                                    }
                                } else {
                                    loader.dismiss();
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                loader.dismiss();
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CalculateRechargeAmountResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            loader.dismiss();
            Error(mActivity, ex.getMessage());
        }
    }


    //Dispute Api
    public void DisputeRequestAdd(Activity mActivity, String requestId, int pos, ApiCallBack mApiCallBack) {
        try {
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                if (mCustomAlertDialog == null) {
                    mCustomAlertDialog = new CustomAlertDialog(mActivity);
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                showLoader(mActivity, false);
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.DisputeRequestAdd(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                        , requestId

                ).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse basicResponse = response.body();
                                    loader.dismiss();
                                    if (basicResponse != null && basicResponse.getStatus() == 1) {
                                        Success(mActivity, basicResponse.getMessage());
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(pos);
                                    } else if (basicResponse != null && basicResponse.getStatus() == 2) {
                                        if (basicResponse.getURL() != null && URLUtil.isValidUrl(basicResponse.getURL()))
                                            showDashBoardDialog(mActivity, basicResponse.getURL());
                                        else {
                                            Success(mActivity, "You Bill Payment will reflect within 72 hour of payment. if amount will not reflect after that TAT then Complain Again." +
                                                    " \nThanks ");
                                        }
                                    } else {
                                        Error(mActivity, basicResponse.getMessage());
                                    }
                                } else {
                                    loader.dismiss();
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                loader.dismiss();
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            loader.dismiss();
            Error(mActivity, ex.getMessage());
        }
    }

    void showDashBoardDialog(Activity mActivity, String url) {
        alertDialogDashboard = new AlertDialog.Builder(mActivity, R.style.full_screen_dialog).create();
        alertDialogDashboard.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_dashboard_popup, null);
        alertDialogDashboard.setView(view);
        AppCompatTextView msg = view.findViewById(R.id.msg);
        AppCompatImageView imageBanner = view.findViewById(R.id.imageBanner);
        view.findViewById(R.id.parentView);
        AppCompatImageView closeIcon = view.findViewById(R.id.closeIcon);

        Glide.with(mActivity).load(url).apply(MyApplication.optionsRectangleImage).into(imageBanner);

        closeIcon.setOnClickListener(v -> alertDialogDashboard.dismiss());

        alertDialogDashboard.show();
    }


    //Recharge Api
    public void Recharge(Activity mActivity, String reqFrom, String number, String mobileNumber,
                         String amount, String operatorCode, String extra1, String extra2, String extra3,
                         String extra4, String extra5, String extra6, String extra7,
                         String operatorName, String banks, String appKey
            , ApiCallBack mApiCallBack) {
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                showLoader(mActivity, false);
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.Recharge(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                        , number, mobileNumber, operatorCode, amount, extra1, extra2, extra3,
                        extra4, extra5, extra6, extra7, new NativeUtil().getSession(mAppPreferences),
                        mAppPreferences.get(mActivity.getResources().getString(R.string.recharge_app_key)),
                        operatorName != null ? operatorName : "",
                        banks != null ? banks : "", appKey,
                        reqFrom
                ).enqueue(new Callback<RechargeRespone>() {
                    @Override
                    public void onResponse(Call<RechargeRespone> call, Response<RechargeRespone> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    RechargeRespone rechargeRespone = response.body();
                                    loader.dismiss();
                                    if (rechargeRespone != null && rechargeRespone.getRESPONSESTATUS().equalsIgnoreCase("1") && rechargeRespone.getRechargeStatus() != null) {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(rechargeRespone);
                                        getBalanceApi(mActivity);
                                    } else {
                                        Error(mActivity, rechargeRespone.getMessage());
                                    }
                                } else {
                                    loader.dismiss();
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                loader.dismiss();
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeRespone> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            loader.dismiss();
            Error(mActivity, ex.getMessage());
        }
    }

    public interface ApiCallBack {
        void onSucess(Object response);
        void onError(String error);
    }


    public void getBalanceApi(Activity mActivity) {
        try {
            mCustomAlertDialog = new CustomAlertDialog(mActivity);
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.GetUserBalance(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                        , "10.6"
                ).enqueue(new Callback<UserBalanceResponse>() {
                    @Override
                    public void onResponse(Call<UserBalanceResponse> call, Response<UserBalanceResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UserBalanceResponse userBalanceResponse = response.body();
                                    if (userBalanceResponse.getStatus().equalsIgnoreCase("1")) {
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_main_wallet),
                                                userBalanceResponse.getMainwallet());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_task_wallet),
                                                userBalanceResponse.getTaskwallet());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_dmr_wallet),
                                                userBalanceResponse.getDmrwallet());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_retopup_wallet),
                                                userBalanceResponse.getRetopupwallet());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_retopup_action_status),
                                                userBalanceResponse.getRetopupstatus());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_moneyfy_wallet),
                                                userBalanceResponse.getMoneyfywallet());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_travel_wallet),
                                                userBalanceResponse.getTravelfund());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_epin_wallet),
                                                userBalanceResponse.getEpinwallet());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_active_status),
                                                userBalanceResponse.getActiveStatus());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_total_gaurented_fund),
                                                userBalanceResponse.getTotalGurantedFund());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_total_income),
                                                userBalanceResponse.getTotalIncome());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_recharge_commission),
                                                userBalanceResponse.getRechargecommission());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_shopping_commission),
                                                userBalanceResponse.getShopcommission());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_task_commision),
                                                userBalanceResponse.getTaskcommission());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_my_pool_level),
                                                userBalanceResponse.getMyLevel());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_is_task_eligible),
                                                userBalanceResponse.getIstask());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_current_pool_level),
                                                userBalanceResponse.getCurrentLevel());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_refferal_link_left),
                                                userBalanceResponse.getLeftRefrrallink());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_refferal_link_right),
                                                userBalanceResponse.getRightRefrrallink());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_mobile_verified),
                                                userBalanceResponse.getIsmobileVerify());

                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_email_verified),
                                                userBalanceResponse.getIsEmailVerify());

                                        if (userBalanceResponse.getVersion().equalsIgnoreCase("N")) {
                                            mCustomAlertDialog.versionDialog(mActivity);
                                        }

                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!",
                                                userBalanceResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            mActivity.getResources().getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception ex) {
                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                        ex.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBalanceResponse> call, Throwable t) {
                        try {
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            mActivity.getResources().getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", mActivity.getResources().getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }

        } catch (Exception ex) {
            mCustomAlertDialog.showOneBtnDialog("Error!",
                    ex.getMessage(), "Ok", true);
        }
    }


    public void LastRechargeReport(Activity mActivity, MKLoader mkLoader, ApiCallBack mApiCallBack) {
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                mkLoader.setVisibility(View.GONE);
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.GetlastRechargeReport(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                        , "5"
                ).enqueue(new Callback<RechargeReportResponse>() {
                    @Override
                    public void onResponse(Call<RechargeReportResponse> call, Response<RechargeReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    RechargeReportResponse lastRechargeReport = response.body();
                                    mkLoader.setVisibility(View.GONE);
                                    if (lastRechargeReport.getRESPONSESTATUS() != null &&
                                            lastRechargeReport.getRESPONSESTATUS().equalsIgnoreCase("1")
                                            && lastRechargeReport.getRechargeReport() != null
                                            && lastRechargeReport.getRechargeReport().size() > 0) {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(lastRechargeReport);
                                    } else {
                                        Error(mActivity, lastRechargeReport.getMessage());
                                    }
                                } else {
                                    mkLoader.setVisibility(View.GONE);
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                mkLoader.setVisibility(View.GONE);
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeReportResponse> call, Throwable t) {
                        try {
                            mkLoader.setVisibility(View.GONE);
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));
                                } else {
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                Error(mActivity, mActivity.getResources().getString(R.string.
                                        something_error));
                            }
                        } catch (IllegalStateException ex) {
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            mkLoader.setVisibility(View.GONE);
            Error(mActivity, ex.getMessage());
        }
    }


    public void GetInsuranceUrl(Activity mActivity, CustomLoader loader, int id, CustomAlertDialog mCustomAlertDialog, AppPreferences mAppPreferences, ApiCallBack mApiCallBack) {
        try {
            if (new Utility().isVpnConnected(mActivity)) {
                if (loader != null)
                    loader.dismiss();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.GetInsuranceUrl(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                        , id
                ).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse getInsuranceResponse = response.body();
                                    if (loader != null)
                                        loader.dismiss();
                                    if (getInsuranceResponse.getStatus() == 1) {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(getInsuranceResponse);
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError("data");
                                        Error(mActivity, getInsuranceResponse.getMessage());
                                    }
                                } else {
                                    if (loader != null)
                                        loader.dismiss();
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("data");
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                if (loader != null)
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("data");
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            if (loader != null)
                                loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("network");
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("data");
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("data");
                                Error(mActivity, mActivity.getResources().getString(R.string.
                                        something_error));
                            }
                        } catch (IllegalStateException ex) {
                            if (mApiCallBack != null)
                                mApiCallBack.onError("data");
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            if (loader != null)
                loader.dismiss();
            if (mApiCallBack != null)
                mApiCallBack.onError("data");
            Error(mActivity, ex.getMessage());
        }
    }


    public void UpdateRetopupStatus(Activity mActivity, CustomLoader loader, CustomAlertDialog mCustomAlertDialog, AppPreferences mAppPreferences, ApiCallBack mApiCallBack) {
        try {
            if (new Utility().isVpnConnected(mActivity)) {
                if (loader != null)
                    loader.dismiss();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.UpdateRetopupStatus(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                ).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse updateDisableResponse = response.body();
                                    if (loader != null)
                                        loader.dismiss();
                                    if (updateDisableResponse.getStatus() == 1) {
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_retopup_action_status),
                                                1);
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(updateDisableResponse);
                                        Success(mActivity, "Repurchase Wallet auto deduction Successfully Disable");

                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError("data");
                                        Error(mActivity, updateDisableResponse.getMessage());
                                    }
                                } else {
                                    if (loader != null)
                                        loader.dismiss();
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("data");
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                if (loader != null)
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("data");
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            if (loader != null)
                                loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("network");
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("data");
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("data");
                                Error(mActivity, mActivity.getResources().getString(R.string.
                                        something_error));
                            }
                        } catch (IllegalStateException ex) {
                            if (mApiCallBack != null)
                                mApiCallBack.onError("data");
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            if (loader != null)
                loader.dismiss();
            if (mApiCallBack != null)
                mApiCallBack.onError("data");
            Error(mActivity, ex.getMessage());
        }
    }

    public void GetCategory(Activity mActivity, CustomLoader loader, CustomAlertDialog mCustomAlertDialog, AppPreferences mAppPreferences, ApiCallBack mApiCallBack) {
        try {
            if (new Utility().isVpnConnected(mActivity)) {
                if (loader != null)
                    loader.dismiss();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.GetCategory(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                ).enqueue(new Callback<ShoppingCategoryResponse>() {
                    @Override
                    public void onResponse(Call<ShoppingCategoryResponse> call, Response<ShoppingCategoryResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ShoppingCategoryResponse shoppingCategoryResponse = response.body();
                                    if (loader != null)
                                        loader.dismiss();
                                    if (shoppingCategoryResponse.getRESPONSESTATUS() != null &&
                                            shoppingCategoryResponse.getRESPONSESTATUS().equalsIgnoreCase("1")
                                            && shoppingCategoryResponse.getShoppingCategories() != null
                                            && shoppingCategoryResponse.getShoppingCategories().size() > 0) {
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.shopping_category),
                                                new Gson().toJson(shoppingCategoryResponse));
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(shoppingCategoryResponse);
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError("data");
                                        Error(mActivity, shoppingCategoryResponse.getMessage());
                                    }
                                } else {
                                    if (loader != null)
                                        loader.dismiss();
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("data");
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                if (loader != null)
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("data");
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ShoppingCategoryResponse> call, Throwable t) {
                        try {
                            if (loader != null)
                                loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("network");
                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("data");
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("data");
                                Error(mActivity, mActivity.getResources().getString(R.string.
                                        something_error));
                            }
                        } catch (IllegalStateException ex) {
                            if (mApiCallBack != null)
                                mApiCallBack.onError("data");
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            if (loader != null)
                loader.dismiss();
            if (mApiCallBack != null)
                mApiCallBack.onError("data");
            Error(mActivity, ex.getMessage());
        }
    }

    public void GetProductList(Activity mActivity, String id, CustomLoader loader, ApiCallBack mApiCallBack) {
        try {
            if (mCustomAlertDialog == null) {
                mCustomAlertDialog = new CustomAlertDialog(mActivity);
            }
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                if (loader != null)
                    loader.dismiss();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.GetProductList(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                        , id
                ).enqueue(new Callback<ProductListResponse>() {
                    @Override
                    public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ProductListResponse productListResponse = response.body();
                                    if (loader != null)
                                        loader.dismiss();
                                    if (productListResponse.getRESPONSESTATUS() != null
                                            && productListResponse.getRESPONSESTATUS().equalsIgnoreCase("1")
                                            && productListResponse.getData() != null
                                            && productListResponse.getData().size() > 0) {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(productListResponse);
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onError("1");
                                        Error(mActivity, productListResponse.getMessage());
                                    }
                                } else {
                                    if (loader != null)
                                        loader.dismiss();
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("1");
                                    Error(mActivity, mActivity.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                if (loader != null)
                                    loader.dismiss();
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("1");
                                Error(mActivity, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductListResponse> call, Throwable t) {
                        try {
                            if (loader != null)
                                loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("2");
                                    NetworkError(mActivity,
                                            mActivity.getResources().getString(R.string.internet_error_msg));

                                } else {
                                    if (mApiCallBack != null)
                                        mApiCallBack.onError("1");
                                    Error(mActivity, t.getMessage());
                                }
                            } else {
                                if (mApiCallBack != null)
                                    mApiCallBack.onError("1");
                                Error(mActivity, mActivity.getResources().getString(R.string.
                                        something_error));
                            }
                        } catch (IllegalStateException ex) {
                            if (mApiCallBack != null)
                                mApiCallBack.onError("1");
                            Error(mActivity, ex.getMessage());
                        }
                    }
                });
            }

        } catch (Exception ex) {
            if (loader != null)
                loader.dismiss();
            if (mApiCallBack != null)
                mApiCallBack.onError("1");
            Error(mActivity, ex.getMessage());
        }
    }

    public void CartCountApi(Context mActivity, ApiCallBack mApiCallBack) {
        try {
            if (mAppPreferences == null) {
                mAppPreferences = new AppPreferences(mActivity);
            }
            if (new Utility().isVpnConnected(mActivity)) {
                if (mActivity instanceof Activity) {
                    mCustomAlertDialog = new CustomAlertDialog((Activity) mActivity);
                    mCustomAlertDialog.showVpnEnableDialog();
                }
            } else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);

                epi.GetCartCount(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.user_id)) + '\u00A0' +
                                mAppPreferences.get(mActivity.getResources().getString(R.string.session_id))
                        , mAppPreferences.get(mActivity.getResources().getString(R.string.user_password))
                ).enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                CartAddResponse cartAddResponse = response.body();
                                if (cartAddResponse != null) {
                                    if (cartAddResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(cartAddResponse.getTotalCartProduct());
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.cart_count),
                                                 cartAddResponse.getTotalCartProduct());
                                    } else {
                                        if (mApiCallBack != null)
                                            mApiCallBack.onSucess(0);
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.cart_count),
                                                 0);
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartAddResponse> call, Throwable t) {
                        try {
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {

                                } else {

                                }
                            } else {

                            }
                        } catch (IllegalStateException ex) {
                        }
                    }
                });
            }

        } catch (Exception ex) {
        }
    }


    public void Error(Activity mActivity, String msg) {
        mCustomAlertDialog = new CustomAlertDialog(mActivity);
        mCustomAlertDialog.showOneBtnDialog("Error!", msg, "Ok", true);
    }

    public void NetworkError(Activity mActivity, String msg) {
        mCustomAlertDialog = new CustomAlertDialog(mActivity);
        mCustomAlertDialog.showOneBtnDialog("Network issue!", msg, "Ok", true);
    }

    public void Success(Activity mActivity, String msg) {
        mCustomAlertDialog = new CustomAlertDialog(mActivity);
        mCustomAlertDialog.showOneBtnDialog("Success!", msg, "Ok", true);
    }

}
