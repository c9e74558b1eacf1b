/*
 * Handles the result of loading a Facebook rectangle banner. On success, the banner is placed as
 * the only child of the container, and the container and its parent, if any, are shown. On
 * failure, BannerUtils.RectangleBanner is called again for the same containers until the shared
 * Facebook retry count passes the maximum.
 */
package com.melvevia.moneyfy.Utils;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;

class FbRectangleBannerListener extends AbstractAdListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;
    final AdView fbAdView;

    FbRectangleBannerListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent, AdView fbAdView) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
        this.fbAdView = fbAdView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
        // The count is compared before it is incremented, so a maximum of 3 allows four further
        // attempts; the counter is shared across the Fb listeners for every banner size.
        if (bannerUtils.fBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.fBannerLoadErrorCount = bannerUtils.fBannerLoadErrorCount + 1;
            bannerUtils.RectangleBanner(adContainer, adContainerParent);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
            if (adContainerParent != null) {
                adContainerParent.setVisibility(View.VISIBLE);
            }
            // removeAllViews keeps only this banner in the container, even after a retry has run.
            adContainer.removeAllViews();
            adContainer.addView(fbAdView);
        }
    }
}
