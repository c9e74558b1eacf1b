/*
 * Retries an ironSource small banner through BannerUtils.SmallBanner when loading fails, keeping
 * the same container and parent. A successful load and the click and screen callbacks take no
 * action here.
 */
package com.melvevia.moneyfy.Utils;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

class IronSmallBannerListener implements BannerListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;

    IronSmallBannerListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
    }

    @Override
    public void onBannerAdLoaded() {

    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // The <= test lets a retry run while the shared Iron count still equals the maximum, so a
        // maximum of 2 allows three retries before failures stop here.
        if (bannerUtils.ironBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.ironBannerLoadErrorCount = bannerUtils.ironBannerLoadErrorCount + 1;
            bannerUtils.SmallBanner(adContainer, adContainerParent);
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
