/*
 * Handles the result of loading a Facebook normal banner. A loaded banner replaces the container's
 * children, and the container and its parent, if given, are made visible. A failed load calls
 * BannerUtils.NormalBanner again with the same two containers, as long as the shared retry count
 * allows it.
 */
package com.melvevia.moneyfy.Utils;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;

class FbNormalBannerListener extends AbstractAdListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;
    final AdView fbAdView;

    FbNormalBannerListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent, AdView fbAdView) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
        this.fbAdView = fbAdView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
        // fBannerLoadErrorCount is shared with the medium, rectangle and small listeners, so
        // failures of one size use up the retries of the others; the check runs before the
        // increment, so a maximum of 1 allows two retries.
        if (bannerUtils.fBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.fBannerLoadErrorCount = bannerUtils.fBannerLoadErrorCount + 1;
            bannerUtils.NormalBanner(adContainer, adContainerParent);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        // With a null container the loaded banner is not shown at all.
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
