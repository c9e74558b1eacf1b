/* Stand-in for IronSource's mediation SDK (not served): it never shows an ad; every banner load reports a no-fill error to the banner's listener on the main looper. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSource {
    private static final int ERROR_CODE_NO_FILL = 606;

    public static void init(Activity activity, String appKey) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!banner.mDestroyed && banner.mBannerListener != null) {
                banner.mBannerListener.onBannerAdLoadFailed(new IronSourceError(ERROR_CODE_NO_FILL, "No ads to show"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.mDestroyed = true;
    }
}
