/*
 * Loads a banner ad into a caller's container from one of three sources, tried in a fixed order:
 * Facebook Audience Network while fBannerLoadErrorCount is within bannerErrorMaxCount, then
 * IronSource while ironBannerLoadErrorCount is within it, then Adgebra native ads. The counters
 * are only read here. Each Facebook or IronSource load gets a listener object that is handed this
 * instance and the containers. Every Facebook AdView and IronSource banner created is kept in a
 * list until onDestroy releases them. onResume and onPause pass the activity lifecycle on to
 * IronSource.
 */
package com.melvevia.moneyfy.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.Utils.adgebra.AdgebraAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BannerUtils {
    /**
     * Failure counters that pick the ad source. They are package-visible, so code in this package
     * can change them; nothing in this class does.
     */
    int fBannerLoadErrorCount = 0;
    int ironBannerLoadErrorCount = 0;
    /**
     * The check is inclusive: with 2, counts 0, 1 and 2 keep a source in use and a count of 3
     * moves on to the next one.
     */
    int bannerErrorMaxCount = 2;

    private final Activity mActivity;
    /**
     * Each created view is added here so onDestroy can release it. The lists only grow until
     * onDestroy, one entry per banner request.
     */
    private final List<AdView> mFbAdViews = new ArrayList<>();
    private final List<IronSourceBannerLayout> mIronBanners = new ArrayList<>();
    private final Random mRandom = new Random();
    /**
     * Last rectangle view, set when a Facebook rectangle is created (before its load result is
     * known) or when an Adgebra rectangle arrives. Null until then.
     */
    private View mLoadedRectangleBanner;

    public BannerUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 50dp-high Facebook banner, else IronSource BANNER, else the small Adgebra native ad.
     */
    public void NormalBanner(ViewGroup adContainer, ViewGroup adContainerParent) {
        if (fBannerLoadErrorCount <= bannerErrorMaxCount) {
            AdView adView = createFbAdView(ApplicationConstant.INSTANCE.FB_ADS_NORMAL_BANNER_ID, AdSize.BANNER_HEIGHT_50);
            loadFbAdView(adView, new FbNormalBannerListener(this, adContainer, adContainerParent, adView));
        } else if (ironBannerLoadErrorCount <= bannerErrorMaxCount) {
            loadIronBanner(adContainer, ISBannerSize.BANNER, new IronSourceNormalBannerListener(this, adContainer, adContainerParent));
        } else {
            loadAdgebraBanner(adContainer, adContainerParent, false, false);
        }
    }

    /**
     * Uses the same Facebook placement id as the normal banner at 90dp height, falls back to
     * IronSource LARGE, and then to the big Adgebra native ad.
     */
    public void MediumBanner(ViewGroup adContainer, ViewGroup adContainerParent) {
        if (fBannerLoadErrorCount <= bannerErrorMaxCount) {
            AdView adView = createFbAdView(ApplicationConstant.INSTANCE.FB_ADS_NORMAL_BANNER_ID, AdSize.BANNER_HEIGHT_90);
            loadFbAdView(adView, new FbMediumBannerListener(this, adContainer, adContainerParent, adView));
        } else if (ironBannerLoadErrorCount <= bannerErrorMaxCount) {
            loadIronBanner(adContainer, ISBannerSize.LARGE, new IronMediumBannerListener(this, adContainer, adContainerParent));
        } else {
            loadAdgebraBanner(adContainer, adContainerParent, true, false);
        }
    }

    /**
     * Package-private. It differs from NormalBanner only in the Facebook size, fixed 320x50.
     */
    void SmallBanner(ViewGroup adContainer, ViewGroup adContainerParent) {
        if (fBannerLoadErrorCount <= bannerErrorMaxCount) {
            AdView adView = createFbAdView(ApplicationConstant.INSTANCE.FB_ADS_NORMAL_BANNER_ID, AdSize.BANNER_320_50);
            loadFbAdView(adView, new FbSmallBannerListener(this, adContainer, adContainerParent, adView));
        } else if (ironBannerLoadErrorCount <= bannerErrorMaxCount) {
            loadIronBanner(adContainer, ISBannerSize.BANNER, new IronSmallBannerListener(this, adContainer, adContainerParent));
        } else {
            loadAdgebraBanner(adContainer, adContainerParent, false, false);
        }
    }

    /**
     * Uses its own Facebook placement id at 250dp height, then IronSource RECTANGLE, then the big
     * Adgebra ad in rectangle mode.
     */
    public void RectangleBanner(ViewGroup adContainer, ViewGroup adContainerParent) {
        if (fBannerLoadErrorCount <= bannerErrorMaxCount) {
            AdView adView = createFbAdView(ApplicationConstant.INSTANCE.FB_ADS_300_250_BANNER_ID, AdSize.RECTANGLE_HEIGHT_250);
            // Stored before loading, so getLoadedRectangleBanner can return this view even if its
            // load later fails.
            mLoadedRectangleBanner = adView;
            loadFbAdView(adView, new FbRectangleBannerListener(this, adContainer, adContainerParent, adView));
        } else if (ironBannerLoadErrorCount <= bannerErrorMaxCount) {
            loadIronBanner(adContainer, ISBannerSize.RECTANGLE, new IronRectangleBannerListener(this, adContainer, adContainerParent));
        } else {
            loadAdgebraBanner(adContainer, adContainerParent, true, true);
        }
    }

    /**
     * Has no third branch. Once both counters exceed the limit, nothing loads and the containers
     * are left as they are. It never sets mLoadedRectangleBanner.
     */
    public void RectangleBannerWithoutAdgebra(ViewGroup adContainer, ViewGroup adContainerParent) {
        if (fBannerLoadErrorCount <= bannerErrorMaxCount) {
            AdView adView = createFbAdView(ApplicationConstant.INSTANCE.FB_ADS_300_250_BANNER_ID, AdSize.RECTANGLE_HEIGHT_250);
            loadFbAdView(adView, new FbRectangleWithoutAdgebraListener(this, adContainer, adContainerParent, adView));
        } else if (ironBannerLoadErrorCount <= bannerErrorMaxCount) {
            loadIronBanner(adContainer, ISBannerSize.RECTANGLE, new IronRectangleWithoutAdgebraListener(this, adContainer, adContainerParent));
        }
    }

    /**
     * Picks NormalBanner or MediumBanner, each with roughly even odds.
     */
    public void RandomBanner(ViewGroup adContainer, ViewGroup adContainerParent) {
        if (mRandom.nextBoolean()) {
            NormalBanner(adContainer, adContainerParent);
        } else {
            MediumBanner(adContainer, adContainerParent);
        }
    }

    /**
     * Picks SmallBanner or NormalBanner, each with roughly even odds.
     */
    public void RandomSmallBanner(ViewGroup adContainer, ViewGroup adContainerParent) {
        if (mRandom.nextBoolean()) {
            SmallBanner(adContainer, adContainerParent);
        } else {
            NormalBanner(adContainer, adContainerParent);
        }
    }

    /**
     * Returns the most recent rectangle view, or null if none has been created or received yet.
     */
    View getLoadedRectangleBanner() {
        return mLoadedRectangleBanner;
    }

    public void onResume() {
        IronSource.onResume(mActivity);
    }

    public void onPause() {
        IronSource.onPause(mActivity);
    }

    /**
     * Releases every tracked Facebook and IronSource view. Adgebra views are not tracked, so they
     * are not released here.
     */
    public void onDestroy() {
        for (AdView adView : mFbAdViews) {
            adView.destroy();
        }
        mFbAdViews.clear();
        for (IronSourceBannerLayout banner : mIronBanners) {
            IronSource.destroyBanner(banner);
        }
        mIronBanners.clear();
    }

    private AdView createFbAdView(String placementId, AdSize adSize) {
        AdView adView = new AdView(mActivity, placementId, adSize);
        mFbAdViews.add(adView);
        return adView;
    }

    /**
     * The Facebook listener is attached through the load config. The view is not put in any
     * container here; it goes to the listener together with the containers.
     */
    private void loadFbAdView(AdView adView, AdListener listener) {
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * The IronSource banner replaces the container's children before it loads. With a null
     * container it loads without being shown. It is registered first, so onDestroy releases it
     * even if the load fails.
     */
    private void loadIronBanner(ViewGroup adContainer, ISBannerSize size, BannerListener listener) {
        IronSourceBannerLayout banner = IronSource.createBanner(mActivity, size);
        mIronBanners.add(banner);
        banner.setBannerListener(listener);
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(banner);
        }
        IronSource.loadBanner(banner);
    }

    /**
     * isBig chooses the full native ad over the small one. isRectangle makes the delivered view
     * the stored rectangle.
     */
    private void loadAdgebraBanner(ViewGroup adContainer, ViewGroup adContainerParent, boolean isBig, boolean isRectangle) {
        AdgebraAds.AdsCallBack callBack = new AdgebraAds.AdsCallBack() {
            @Override
            public void adLoaded(View view) {
                if (isRectangle) {
                    mLoadedRectangleBanner = view;
                }
                // Shows the container, and the parent when one is given, then replaces the
                // container's children with the ad view. With a null container the view is only
                // recorded.
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    if (adContainerParent != null) {
                        adContainerParent.setVisibility(View.VISIBLE);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }

            // Left empty: on an Adgebra failure the containers stay unchanged and no further
            // source is tried.
            @Override
            public void Error() {
            }
        };
        if (isBig) {
            new AdgebraAds().setNativeAds(mActivity, callBack);
        } else {
            new AdgebraAds().setSmallNativeAds(mActivity, callBack);
        }
    }
}
