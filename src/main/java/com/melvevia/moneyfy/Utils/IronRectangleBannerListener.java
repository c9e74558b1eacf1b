/*
 * Retries an ironSource rectangle banner through BannerUtils.RectangleBanner when loading fails,
 * keeping the same container and parent. A successful load and the click and screen callbacks take
 * no action in this listener.
 */
package com.melvevia.moneyfy.Utils;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

class IronRectangleBannerListener implements BannerListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;

    IronRectangleBannerListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
    }

    @Override
    public void onBannerAdLoaded() {

    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // The check runs before the increment, so a maximum of 2 allows three retries; the count
        // is shared with the other Iron listeners and is kept apart from the Facebook one.
        if (bannerUtils.ironBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.ironBannerLoadErrorCount = bannerUtils.ironBannerLoadErrorCount + 1;
            bannerUtils.RectangleBanner(adContainer, adContainerParent);
        }
    }

    @Override
    public void onBannerAdClicked() {

    }

    @Override
    public void onBannerAdScreenPresented() {

    }

    @Override
    public void onBannerAdScreenDismissed() {

    }

    @Override
    public void onBannerAdLeftApplication() {

    }
}
