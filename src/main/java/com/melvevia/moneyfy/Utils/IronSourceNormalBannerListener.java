/*
 * Retries an ironSource normal banner through BannerUtils.NormalBanner when loading fails, with
 * the same container and parent. A successful load and the click and screen callbacks take no
 * action in this listener.
 */
package com.melvevia.moneyfy.Utils;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

class IronSourceNormalBannerListener implements BannerListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;

    IronSourceNormalBannerListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
    }

    @Override
    public void onBannerAdLoaded() {

    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // The Iron retry count is shared across the Iron listeners and is kept separate from the
        // Facebook count; a maximum of 3 allows four retries from a count of zero.
        if (bannerUtils.ironBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.ironBannerLoadErrorCount = bannerUtils.ironBannerLoadErrorCount + 1;
            bannerUtils.NormalBanner(adContainer, adContainerParent);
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
