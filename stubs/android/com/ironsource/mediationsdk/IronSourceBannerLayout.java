/* Stand-in for IronSource's banner view (not served): an empty FrameLayout that holds the banner listener. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    boolean mDestroyed;
    BannerListener mBannerListener;

    public IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener bannerListener) {
        mBannerListener = bannerListener;
    }
}
