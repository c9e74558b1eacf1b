/*
 * Handles the result of loading a Facebook medium banner. On success, the banner view replaces
 * whatever the container held, and the container and its optional parent become visible. On an
 * error, it asks BannerUtils.MediumBanner to load again into the same containers.
 */
package com.melvevia.moneyfy.Utils;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;

class FbMediumBannerListener extends AbstractAdListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;
    final AdView fbAdView;

    FbMediumBannerListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent, AdView fbAdView) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
        this.fbAdView = fbAdView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
        // The retry counter lives on BannerUtils and the other Fb size listeners use it too;
        // because the test is <=, a maximum of 2 lets counts 0, 1 and 2 each retry, three retries
        // in all.
        if (bannerUtils.fBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.fBannerLoadErrorCount = bannerUtils.fBannerLoadErrorCount + 1;
            bannerUtils.MediumBanner(adContainer, adContainerParent);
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
            // Clearing the container first stops an earlier banner from sitting next to the new
            // one.
            adContainer.removeAllViews();
            adContainer.addView(fbAdView);
        }
    }
}
