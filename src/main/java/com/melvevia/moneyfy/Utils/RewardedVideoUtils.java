/*
 * Loads a Facebook rewarded video and shows it as soon as it loads, passing load, completion,
 * error and close events to the caller's videoCallBack. Only one ad is held at a time: each
 * showAllVideoAds call destroys the previous ad before creating a new one, and onDestroy releases
 * the current one.
 */
package com.melvevia.moneyfy.Utils;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;

public class RewardedVideoUtils {
    private final Activity mActivity;
    private RewardedVideoAd mRewardedVideoAd;

    public RewardedVideoUtils(Activity activity) {
        mActivity = activity;
    }

    public void showAllVideoAds(videoCallBack callBack) {
        // Releases any earlier ad so its listener cannot keep firing alongside the new one.
        destroyAd();
        mRewardedVideoAd = new RewardedVideoAd(mActivity, ApplicationConstant.INSTANCE.FB_ADS_REWARDED_VIDEO_ID);
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                callBack.onError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // onLoaded is reported before show is attempted. If the ad was destroyed meanwhile
                // or show returns false, onError follows, so a callback can receive both.
                callBack.onLoaded();
                if (mRewardedVideoAd == null || !mRewardedVideoAd.show()) {
                    callBack.onError();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onRewardedVideoClosed() {
                callBack.onClose();
            }
        };
        mRewardedVideoAd.loadAd(mRewardedVideoAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * onResume and onPause do nothing, so callers can forward lifecycle events without effect.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyAd();
    }

    private void destroyAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
    }

    /**
     * Events a caller receives for one showAllVideoAds call.
     */
    public interface videoCallBack {
        void onLoaded();

        void onComplete();

        void onError();

        void onClose();
    }
}
