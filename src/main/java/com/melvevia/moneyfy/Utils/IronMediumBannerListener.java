/*
 * Retries an ironSource medium banner through BannerUtils.MediumBanner when loading fails, using
 * the same container and parent. A successful load and the click and screen callbacks take no
 * action here.
 */
package com.melvevia.moneyfy.Utils;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

class IronMediumBannerListener implements BannerListener {
    final BannerUtils bannerUtils;
    final ViewGroup adContainer;
    final ViewGroup adContainerParent;

    IronMediumBannerListener(BannerUtils bannerUtils, ViewGroup adContainer, ViewGroup adContainerParent) {
        this.bannerUtils = bannerUtils;
        this.adContainer = adContainer;
        this.adContainerParent = adContainerParent;
    }

    @Override
    public void onBannerAdLoaded() {

    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // ironBannerLoadErrorCount is separate from the Facebook counter but shared by the Iron
        // listeners, so the two networks keep separate retry budgets; a maximum of 1 allows two
        // retries (counts 0 and 1).
        if (bannerUtils.ironBannerLoadErrorCount <= bannerUtils.bannerErrorMaxCount) {
            bannerUtils.ironBannerLoadErrorCount = bannerUtils.ironBannerLoadErrorCount + 1;
            bannerUtils.MediumBanner(adContainer, adContainerParent);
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
