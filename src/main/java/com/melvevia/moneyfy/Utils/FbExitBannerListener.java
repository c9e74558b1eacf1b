/*
 * Tracks the load of an exit-screen Facebook banner held in slot 0 of a one-element array shared
 * with its creator. A loaded ad is tagged "ExitAd". On an error, slot 0 is replaced with the view
 * from BannerUtils.getLoadedRectangleBanner, and the array's other holders see that replacement.
 */
package com.melvevia.moneyfy.Utils;

import android.view.View;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

class FbExitBannerListener extends AbstractAdListener {
    final BannerUtils bannerUtils;
    final View[] viewAd;

    FbExitBannerListener(BannerUtils bannerUtils, View[] viewAd) {
        this.bannerUtils = bannerUtils;
        this.viewAd = viewAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
        viewAd[0] = bannerUtils.getLoadedRectangleBanner();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        viewAd[0].setTag("ExitAd");
    }
}
