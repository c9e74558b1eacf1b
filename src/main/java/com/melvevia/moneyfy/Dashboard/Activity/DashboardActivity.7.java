package com.melvevia.moneyfy.Dashboard.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.ShoppingCategory;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.CheckRetopupStatusResponse;
import com.melvevia.moneyfy.Api.Response.DownlineSponserEPinResponse;
import com.melvevia.moneyfy.Api.Response.ShoppingCategoryResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.moneyfy.MyTeam.Activity.RepurchasePlanActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Shopping.Adapter.ShoppingCategoryListAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.AbstractDialogCallBack;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity implements OtpReceivedInterface {


    AppPreferences mAppPreferences;
    BannerUtils mBannerUtils;
    String userId;


    private View retopupNoticeView;
    private View retopupCountView;
    TextView retopupCountTv;
    private View retopupActionView;
    private SwitchCompat retopupSwitch;
    TextView retopupNoticeMsg;
    private Utility mUtility;



    private Handler handler;
    private Handler handlerVideo;
    ViewPager viewPager;
    private ViewPager viewpagerVideo;
    ShoppingCategoryListAdapter shoppingCategoryListAdapter;
    List<ShoppingCategory> shoppingCategoryList = new ArrayList<>();
    private ShoppingCategoryResponse mShoppingCategoryResponse;
    Runnable runnable, runnableVideo;
    View shoppingCategoryView;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    ImageView shoppingArrow;
    private int cartCount;


    /**
     * Self-rescheduling banner auto-scroll that advances one page every 2000 ms. On the first call
     * with no handler it creates one and re-enters, so exactly one post is made. The chain stops
     * for good once the pager has no adapter at tick time, because nothing is reposted then. The
     * field runnable always holds the most recently posted tick.
     */
    private void postDelayedScrollNext() {
        if (handler != null) {
            handler.postDelayed(
                    runnable = () -> {
                        if (viewPager.getAdapter() != null) {
                            // Wraps from the last page back to the first. With 5 pages, page 4
                            // goes to page 0 rather than past the end.
                            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                                viewPager.setCurrentItem(0);
                                postDelayedScrollNext();
                                return;
                            }
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            postDelayedScrollNext();
                        }
                    }, 2000
            );
        } else {
            handler = new Handler();
            postDelayedScrollNext();
        }
    }

    /**
     * Same self-rescheduling loop for the video pager, on its own handler and a 3000 ms period, so
     * the two pagers tick independently.
     */
    private void postDelayedVideoScrollNext() {
        if (handlerVideo != null) {
            handlerVideo.postDelayed(
                    runnableVideo = () -> {
                        if (viewpagerVideo.getAdapter() != null) {
                            if (viewpagerVideo.getCurrentItem() == viewpagerVideo.getAdapter().getCount() - 1) {
                                viewpagerVideo.setCurrentItem(0);
                                postDelayedVideoScrollNext();
                                return;
                            }
                            viewpagerVideo.setCurrentItem(viewpagerVideo.getCurrentItem() + 1);
                            postDelayedVideoScrollNext();
                        }
                    }, 3000
            );
        } else {
            handlerVideo = new Handler();
            postDelayedVideoScrollNext();
        }
    }


    /**
     * Returns the URL-decoded form of the text, and "" for null. For example, "Hello%20World+1"
     * becomes "Hello World 1". UTF-8 is a charset every Java platform must support, so the
     * fallback that only turns '+' into spaces is practically unreachable.
     */
    String getAdgebraText(String stUrl) {
        if (stUrl != null) {
            try {
                stUrl = URLDecoder.decode(stUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                stUrl = stUrl.replaceAll("[+]", " ");
            }
            return stUrl;
        }
        return "";
    }





    /**
     * Fetches the downline sponsor e-pin data. It returns early behind a VPN dialog when a VPN is
     * connected. Network failures and exceptions are ignored silently.
     */
    void gettDownlineDirectEpin() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // Key, device id, user id and session id joined by non-breaking spaces
            endPointInterface.GetDownlineSponserEPin(new NativeUtil().stringKey() +
                            "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" +
                            userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)),
                    mAppPreferences.get(getString(R.string.user_password)))
                    .enqueue(new Callback<DownlineSponserEPinResponse>() {
                        @Override
                        public void onResponse(Call<DownlineSponserEPinResponse> call, Response<DownlineSponserEPinResponse> response) {
                            try {
                                if (response != null && response.body() != null) {
                                    DownlineSponserEPinResponse mCommonResponse = response.body();
                                    // The status is a string compared case-insensitively with "1".
                                    // Other statuses leave the cache and the UI unchanged.
                                    if (mCommonResponse.getStatus().equalsIgnoreCase("1")) {
                                        // The JSON is cached before the UI is updated, so the
                                        // stored copy survives even if setDownlineSponserEpinData
                                        // throws inside this try.
                                        mAppPreferences.set(getString(R.string.downline_sponser_ePin_response), new Gson().toJson(mCommonResponse));
                                        setDownlineSponserEpinData(mCommonResponse);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailure(Call<DownlineSponserEPinResponse> call, Throwable t) {

                        }
                    });
        } catch (Exception ignored) {

        }
    }


    /**
     * Shows the loader, then asks the helper for an insurance URL of the given type. The URL is
     * opened in an external viewer only when it parses as a valid URL. Anything else shows a
     * generic error dialog.
     */
    void GetInsuranceUrl(int type) {
        loader.show();
        ApiHitUtils.INSTANCE.GetInsuranceUrl(DashboardActivity.this, loader, type, mCustomAlertDialog, mAppPreferences, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                BasicResponse mBasicResponse = (BasicResponse) object;
                if (mBasicResponse.getURL() != null && URLUtil.isValidUrl(mBasicResponse.getURL())) {
                    try {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(mBasicResponse.getURL()));
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        // If no installed activity can handle the URL, nothing is opened and no
                        // message is shown.
                        try {
                            Intent viewIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(mBasicResponse.getURL()));
                            startActivity(viewIntent);
                        } catch (ActivityNotFoundException ignored) {
                        }

                    }
                } else {
                    mCustomAlertDialog.showOneBtnDialog("Error!", "Some thing wrong, please try after some time", "Ok", true);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    /**
     * On success the switch is unchecked and the action view is hidden, whatever the response
     * contains.
     */
    void UpdatRetopupStatus() {
        loader.show();
        ApiHitUtils.INSTANCE.UpdateRetopupStatus(DashboardActivity.this, loader, mCustomAlertDialog, mAppPreferences, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                BasicResponse mBasicResponse = (BasicResponse) object;
                retopupSwitch.setChecked(false);
                retopupActionView.setVisibility(View.GONE);
            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    /**
     * Shows at most 6 categories. For example, 9 categories list the first 6 and show the arrow,
     * while exactly 6 list all of them with the arrow hidden. A null or empty list hides the whole
     * section.
     */
    void getCategoryShopping() {
        ApiHitUtils.INSTANCE.GetCategory(DashboardActivity.this, loader, mCustomAlertDialog, mAppPreferences, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                mShoppingCategoryResponse = (ShoppingCategoryResponse) object;
                if (mShoppingCategoryResponse.getShoppingCategories() != null && mShoppingCategoryResponse.getShoppingCategories().size() > 0) {
                    shoppingCategoryView.setVisibility(View.VISIBLE);
                    if (mShoppingCategoryResponse.getShoppingCategories().size() > 6) {
                        // Items are appended to shoppingCategoryList, not replaced, so the list
                        // keeps whatever it held before this reply.
                        shoppingCategoryList.addAll(mShoppingCategoryResponse.getShoppingCategories().subList(0, 6));
                    } else {
                        shoppingCategoryList.addAll(mShoppingCategoryResponse.getShoppingCategories());
                    }
                    shoppingCategoryListAdapter.notifyDataSetChanged();
                    if (mShoppingCategoryResponse.getShoppingCategories().size() > 6) {
                        shoppingArrow.setVisibility(View.VISIBLE);
                    } else {
                        shoppingArrow.setVisibility(View.GONE);
                    }
                } else {
                    shoppingCategoryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    void getCartCountApi() {
        ApiHitUtils.INSTANCE.CartCountApi(DashboardActivity.this, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                // The callback object must be an Integer here. The badge is refreshed from the new
                // value right away.
                cartCount = (Integer) object;
                setupCartBadges();

            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * Checks whether a re-topup is due and drives the notice, count and dialog from the reply. A
     * connected VPN blocks the request and shows a dialog instead. Request failures and exceptions
     * are swallowed without user feedback.
     */
    void getCheckRetopupStatus() {
        try {
            if (mUtility.isVpnConnected(DashboardActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();

            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // Key, device id, user id and session id joined by non-breaking spaces
            endPointInterface.GetCheckretopupStatus(new NativeUtil().stringKey() +
                            "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" +
                            userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)),
                    mAppPreferences.get(getString(R.string.user_password)))
                    .enqueue(new Callback<CheckRetopupStatusResponse>() {
                        @Override
                        public void onResponse(Call<CheckRetopupStatusResponse> call, Response<CheckRetopupStatusResponse> response) {
                            try {
                                if (response != null && response.body() != null) {
                                    CheckRetopupStatusResponse mCheckRetopupStatusResponse = response.body();
                                    loader.dismiss();
                                    // Only statuses 1 and 2 show the notice and the re-topup
                                    // dialog. Any other value hides the notice.
                                    if (mCheckRetopupStatusResponse.getRESPONSESTATUS() == 1 || mCheckRetopupStatusResponse.getRESPONSESTATUS() == 2) {
                                        retopupNoticeView.setVisibility(View.VISIBLE);
                                        // Prefixing "" turns the value into text. A null message
                                        // is therefore shown as the word "null".
                                        retopupNoticeMsg.setText("" + mCheckRetopupStatusResponse.getMessage());
                                        // A count of 0 hides the count view instead of showing
                                        // "0".
                                        if (mCheckRetopupStatusResponse.getRetopupCount() != 0) {
                                            retopupCountView.setVisibility(View.VISIBLE);
                                            retopupCountTv.setText("" + mCheckRetopupStatusResponse.getRetopupCount());
                                        } else {
                                            retopupCountView.setVisibility(View.GONE);
                                        }

                                        // Confirming the dialog first asks for the password.
                                        // RepurchasePlanActivity opens only after that second
                                        // dialog is confirmed.
                                        showDialogReTopup("" + mCheckRetopupStatusResponse.getMessage(), mCheckRetopupStatusResponse.getRetopupCount(), true, mBannerUtils, false, true, true, new AbstractDialogCallBack() {
                                            @Override
                                            public void onPositiveClick(String message) {
                                                mCustomAlertDialog.openPasswordDialog(false, true, true, mAppPreferences, mCustomAlertDialog, loader, new AbstractDialogCallBack() {
                                                    @Override
                                                    public void onPositiveClick(String message) {
                                                        // SINGLE_TOP reuses the plan screen if it is already
                                                        // on top instead of stacking a second copy.
                                                        startActivity(new Intent(DashboardActivity.this, RepurchasePlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                                    }

                                                    @Override
                                                    public void onCancelClick() {

                                                    }
                                                });

                                            }
                                        });
                                    } else {
                                        retopupNoticeView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckRetopupStatusResponse> call, Throwable t) {

                        }
                    });
        } catch (Exception ignored) {

        }

    }



}
