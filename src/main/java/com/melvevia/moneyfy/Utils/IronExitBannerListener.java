/*
 * Listens to an ironSource banner meant for the exit screen, held in slot 0 of a one-element array
 * shared with its creator. A successful load tags that view "ExitAd". A failed load replaces slot
 * 0 with the view from BannerUtils.getLoadedRectangleBanner. The click and screen callbacks take
 * no action.
 */
package com.melvevia.moneyfy.Utils;

import android.view.View;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

class IronExitBannerListener implements BannerListener {
    final BannerUtils bannerUtils;
    final View[] viewAd;

    IronExitBannerListener(BannerUtils bannerUtils, View[] viewAd) {
        this.bannerUtils = bannerUtils;
        this.viewAd = viewAd;
    }

    @Override
    public void onBannerAdLoaded() {
        viewAd[0].setTag("ExitAd");
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        viewAd[0] = bannerUtils.getLoadedRectangleBanner();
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
