/*
 * Handles the result of loading a Facebook rectangle banner through the
 * RectangleBannerWithoutAdgebra path. On load, the banner becomes the container's only child, and
 * the container and its optional parent become visible. On an error, it calls
 * BannerUtils.RectangleBannerWithoutAdgebra again for the same containers while the shared count
 * allows.
 */
package com.melvevia.moneyfy.Utils;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;

class FbRectangleWithoutAdgebraListener extends AbstractAdListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;
    final AdView fbAdView;

    FbRectangleWithoutAdgebraListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent, AdView fbAdView) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
        this.fbAdView = fbAdView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
        // This uses the same fBannerLoadErrorCount as the other Fb listeners, so earlier failures
        // of other sizes leave fewer retries here; with a maximum of 2, three retries are possible
        // from a count of zero.
        if (bannerUtils.fBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.fBannerLoadErrorCount = bannerUtils.fBannerLoadErrorCount + 1;
            bannerUtils.RectangleBannerWithoutAdgebra(adContainer, adContainerParent);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        // The parent is optional, but without a container nothing is shown.
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
            if (adContainerParent != null) {
                adContainerParent.setVisibility(View.VISIBLE);
            }
            adContainer.removeAllViews();
            adContainer.addView(fbAdView);
        }
    }
}
