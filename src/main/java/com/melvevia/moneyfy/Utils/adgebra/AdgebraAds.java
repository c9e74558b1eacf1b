/*
 * Fetches ads from a remote service and delivers them to the caller through callback interfaces.
 * Each public entry point reads the cached IP address and user id from AppPreferences. If no IP is
 * cached, it first requests one, stores it, and then requests ads. The single-ad path fills a big
 * or small layout from the first returned item and hands the View to AdsCallBack. The list path
 * drops items without a title or message and hands the rest to AdsListCallBack. Nothing is
 * returned directly: every result arrives later through a callback, and the isBig field is read
 * only when the ad response arrives.
 */
package com.melvevia.moneyfy.Utils.adgebra;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.adgebra.model.AdgebraViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdgebraAds {

     /**
      * Selects the big layout, then starts the IP-then-ad request chain. The finished view or an
      * error is reported later to mAdsCallBack.
      */
     public void setNativeAds(Activity mContext, AdsCallBack mAdsCallBack) {
        mAppPreferencesService = new AppPreferences(mContext);
        isBig = true;
        getIpAddress(mContext, mAdsCallBack);
    }

    /**
     * Same chain as setNativeAds, but with the small layout. Because isBig is an instance field, a
     * response that arrives after another entry call on this object uses that later call's layout
     * choice.
     */
    public void setSmallNativeAds(Activity mContext, AdsCallBack mAdsCallBack) {
        mAppPreferencesService = new AppPreferences(mContext);
        isBig = false;
        getIpAddress(mContext, mAdsCallBack);
    }

    /**
     * ads_count is passed unchanged as the count argument of the ad request. The filtered list
     * arrives later through mAdsCallBack.
     */
    public void getListAds(Activity mContext, String ads_count, AdsListCallBack mAdsCallBack) {
        mAppPreferencesService = new AppPreferences(mContext);
        getIpAddress(mContext, ads_count, mAdsCallBack);
    }

    /**
     * Replaced on every entry call and again in getIpAddress. The IP callback writes through
     * whichever instance is current when it runs.
     */
    AppPreferences mAppPreferencesService;
    /**
     * Picks the inflated layout and the banner image rule in getAdsdata.
     */
    boolean isBig = false;

    /**
     * Both preference values are read before any network call. The user_id captured here is the
     * one sent with the ad request, even if the preference changes while the IP lookup is pending.
     */
    private void getIpAddress(Activity mContext, AdsCallBack mAdsCallBack) {
        mAppPreferencesService = new AppPreferences(mContext);
        String ipAddress = mAppPreferencesService.get(mContext.getResources().getString(R.string.ip_address));
        String user_id = mAppPreferencesService.get(mContext.getResources().getString(R.string.user_id));

        // A null or empty cached IP forces a lookup. A non-empty cached IP skips the network and
        // goes straight to the ad request.
        if (ipAddress == null || ipAddress.length() <= 0) {
            Call<String> call1 = ApiClient.getConnectCatterpilars().create(EndPointInterface.class).getIpAddress();
            if (call1 != null) {
                call1.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Only a non-null body is stored and used. If the body is null, the chain
                        // stops and mAdsCallBack is never called.
                        if (response != null && response.body() != null) {
                            String ipaddress = response.body().toString();
                            if (ipaddress != null) {
                                // Caching the IP lets later calls take the direct branch without
                                // another lookup.
                                mAppPreferencesService.set(mContext.getResources().getString(R.string.ip_address), ipaddress);
                                getAdsdata(mContext, user_id, ipaddress, mAdsCallBack);

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed IP lookup only logs and cancels. Neither adLoaded nor Error is
                        // invoked, so the caller gets no answer.
                        t.printStackTrace();
                        call.cancel();
                    }
                });
            }
        } else {
            getAdsdata(mContext, user_id, ipAddress, mAdsCallBack);
        }
    }

    /**
     * List counterpart of the method above, with the same caching and the same silent stop on
     * failure or a null body. It ends in getAdsListdata, which needs no Activity.
     */
    private void getIpAddress(Activity mContext, String ads_count, AdsListCallBack mAdsCallBack) {
        mAppPreferencesService = new AppPreferences(mContext);
        String ipAddress = mAppPreferencesService.get(mContext.getResources().getString(R.string.ip_address));
        String user_id = mAppPreferencesService.get(mContext.getResources().getString(R.string.user_id));

        if (ipAddress == null || ipAddress.length() <= 0) {
            Call<String> call1 = ApiClient.getConnectCatterpilars().create(EndPointInterface.class).getIpAddress();
            if (call1 != null) {
                call1.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null && response.body() != null) {
                            String ipaddress = response.body().toString();
                            if (ipaddress != null) {
                                mAppPreferencesService.set(mContext.getResources().getString(R.string.ip_address), ipaddress);
                                getAdsListdata(ads_count, user_id, ipaddress, mAdsCallBack);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                        call.cancel();
                    }
                });
            }
        } else {
            getAdsListdata(ads_count, user_id, ipAddress, mAdsCallBack);
        }
    }

    /**
     * Requests ads with the count argument fixed to "1". Only the first returned item is ever
     * used.
     */
    private void getAdsdata(Activity mContext, String user_id, String ipaddress, AdsCallBack mAdsCallBack) {
        Call<List<AdgebraViewModel>> call1 = ApiClient.getConnectAdgebra().create(EndPointInterface.class).getAdgebraAds("3147", "9", user_id, "1", "1", ipaddress, "app-up50", "YOUR_ADGEBRA_KEY");
        if (call1 != null) {
            call1.enqueue(new Callback<List<AdgebraViewModel>>() {
                @Override
                public void onResponse(Call<List<AdgebraViewModel>> call, Response<List<AdgebraViewModel>> response) {
                    // A null response, a null body or an empty list each lead to Error, through
                    // the else branches below.
                    if (response != null) {
                        List<AdgebraViewModel> adgebraViewModelList = response.body();
                        if (adgebraViewModelList != null && adgebraViewModelList.size() > 0) {
                            // isDestroyed exists only from API 17. On older devices only the
                            // isFinishing check guards against building views for a dead Activity.
                            // When either check returns early, neither callback method is called.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (mContext.isDestroyed()) {
                                    return;
                                }
                            }

                            if (mContext.isFinishing()) {
                                return;
                            }

                            // The first item must have all six fields non-null and non-empty,
                            // whatever layout is used. For example, an item with an empty 990x505
                            // image is rejected even for the small layout, which never shows that
                            // image.
                            if (adgebraViewModelList.get(0).getTrackerUrl() == null || adgebraViewModelList.get(0).getTrackerUrl().isEmpty()
                                    || adgebraViewModelList.get(0).getNotificationMessage() == null || adgebraViewModelList.get(0).getNotificationMessage().isEmpty()
                                    || adgebraViewModelList.get(0).getNotificationTitle() == null || adgebraViewModelList.get(0).getNotificationTitle().isEmpty()
                                    || adgebraViewModelList.get(0).getIcon() == null || adgebraViewModelList.get(0).getIcon().isEmpty()
                                    || adgebraViewModelList.get(0).getNotificationImage() == null || adgebraViewModelList.get(0).getNotificationImage().isEmpty()
                                    || adgebraViewModelList.get(0).getImg990x505() == null || adgebraViewModelList.get(0).getImg990x505().isEmpty()) {
                                if (mAdsCallBack != null)
                                    mAdsCallBack.Error();
                            } else {
                                // The layout is inflated with a null parent, so the root's layout_
                                // attributes are not applied. The caller supplies layout params
                                // when it attaches the view.
                                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View adView1 = null;
                                if (isBig) {
                                    adView1 = inflater.inflate(R.layout.adgebra_ad_view, null);
                                } else {
                                    adView1 = inflater.inflate(R.layout.adgebra_small_ad_view, null);
                                }

                                View adView = adView1;

                                // Storing the tracker URL as the tag lets the caller read it back
                                // from the delivered view.
                                adView.setTag(adgebraViewModelList.get(0).getTrackerUrl());
                                // Both layouts must define the banner, icon, msg and title ids. A
                                // missing id gives null here and fails at the first use below.
                                AppCompatImageView mediaView = adView.findViewById(R.id.banner);
                                AppCompatImageView adIcon = adView.findViewById(R.id.icon);
                                AppCompatTextView body = adView.findViewById(R.id.msg);
                                AppCompatTextView adHeadline = adView.findViewById(R.id.title);

                                try {
                                    // Title and message arrive URL-encoded. If decoding is
                                    // unsupported or fails, only '+' is turned into a space, e.g.
                                    // "Big+Sale" becomes "Big Sale".
                                    body.setText(URLDecoder.decode(adgebraViewModelList.get(0).getNotificationMessage(), "UTF-8"));
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                    body.setText(adgebraViewModelList.get(0).getNotificationMessage().replaceAll("[+]", " "));
                                }
                                try {
                                    adHeadline.setText(URLDecoder.decode(adgebraViewModelList.get(0).getNotificationTitle(), "UTF-8"));
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                    adHeadline.setText(adgebraViewModelList.get(0).getNotificationTitle().replaceAll("[+]", " "));
                                }


                                // thumbnail(0.7f) loads the same icon at 70% size first and shows
                                // it until the full image is ready.
                                Glide.with(mContext).
                                        load(adgebraViewModelList.get(0).
                                                getIcon())
                                        .thumbnail(0.7f)
                                        .apply(MyApplication.optionsRectangleImage)
                                        .into(adIcon);

                                // Any exception or OutOfMemoryError thrown while starting the
                                // banner load is swallowed. The ad view is still delivered, just
                                // without a banner.
                                try {
                                    // Screens below density 2 get the notification image, and
                                    // denser screens get the 990x505 image. For example, density
                                    // 1.5 loads the notification image, while 2.0 or 3.0 loads the
                                    // 990x505 one.
                                    float density = mContext.getResources().getDisplayMetrics().density;
                                    if (isBig) {

                                        Glide.with(mContext).
                                                load(density < 2f ? adgebraViewModelList.get(0).
                                                        getNotificationImage() : adgebraViewModelList.get(0).
                                                        getImg990x505())
                                                .apply(MyApplication.optionsRectangleImage).
                                                into(mediaView);
                                    } else {
                                        // The small layout ignores screen density and never loads
                                        // the 990x505 image.
                                        Glide.with(mContext).
                                                load(adgebraViewModelList.get(0).
                                                        getNotificationImage().isEmpty() ? adgebraViewModelList.get(0).
                                                        getImageUrl() : adgebraViewModelList.get(0).
                                                        getNotificationImage())
                                                .apply(MyApplication.optionsRectangleImage).
                                                into(mediaView);
                                    }

                                } catch (OutOfMemoryError ignore) {
                                } catch (Exception ignore) {
                                }


                                // Clicking opens the tracker URL with ACTION_VIEW. If no activity
                                // handles it, the same intent is tried once more, and then
                                // failures are silently ignored, as is any other exception.
                                adView.setOnClickListener(view -> {
                                    try {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adgebraViewModelList.get(0).getTrackerUrl()));
                                        mContext.startActivity(browserIntent);
                                    } catch (ActivityNotFoundException e) {
                                        try {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adgebraViewModelList.get(0).getTrackerUrl())));
                                        } catch (ActivityNotFoundException ane) {

                                        }
                                    } catch (Exception ignored) {

                                    }

                                });


                                // The view is delivered only after its text, images and click
                                // handler are set, so the caller receives a fully wired view.
                                // Glide may still be loading the images at that point.
                                if (mAdsCallBack != null) {
                                    mAdsCallBack.adLoaded(adView);
                                }

                            }
                        } else {
                            // Reached when the body is null or the list is empty.
                            if (mAdsCallBack != null)
                                mAdsCallBack.Error();
                        }
                    } else {
                        // Reached when the response object itself is null.
                        if (mAdsCallBack != null)
                            mAdsCallBack.Error();
                    }
                }

                @Override
                public void onFailure(Call<List<AdgebraViewModel>> call, Throwable t) {
                    // A network or parsing failure of the ad request is reported as Error, unlike
                    // a failure of the IP lookup.
                    t.printStackTrace();
                    call.cancel();
                    if (mAdsCallBack != null)
                        mAdsCallBack.Error();
                }
            });
        }
    }

    /**
     * Requests ads_count items and passes the surviving items on as plain data. Nothing is
     * inflated here, so no Activity checks are needed.
     */
    private void getAdsListdata(String ads_count, String user_id, String ipaddress, AdsListCallBack mAdsCallBack) {
        Call<List<AdgebraViewModel>> call1 = ApiClient.getConnectAdgebra().create(EndPointInterface.class).getAdgebraAds("3147", "9", user_id, ads_count, "1", ipaddress, "app-up50", "YOUR_ADGEBRA_KEY");
        if (call1 != null) {
            call1.enqueue(new Callback<List<AdgebraViewModel>>() {
                @Override
                public void onResponse(Call<List<AdgebraViewModel>> call, Response<List<AdgebraViewModel>> response) {
                    if (response != null) {
                        List<AdgebraViewModel> adgebraViewModelList = response.body();
                        if (adgebraViewModelList != null && adgebraViewModelList.size() > 0) {
                            List<AdgebraViewModel> adgebraViewModelArrayList = new ArrayList<>();
                            // Only the title and message are checked; icon, image and tracker
                            // fields may be empty. For example, if five items come back and two
                            // have an empty title, the callback receives three.
                            for (AdgebraViewModel ads : adgebraViewModelList) {
                                if (ads.getNotificationTitle() != null && !ads.getNotificationTitle().isEmpty() && ads.getNotificationMessage() != null && !ads.getNotificationMessage().isEmpty()) {
                                    adgebraViewModelArrayList.add(ads);
                                }
                            }
                            // The list can be empty when every item fails the filter. In that case
                            // adLoaded is called with an empty list rather than Error.
                            if (mAdsCallBack != null) {
                                mAdsCallBack.adLoaded(adgebraViewModelArrayList);
                            }
                        } else {
                            if (mAdsCallBack != null)
                                mAdsCallBack.Error();
                        }
                    } else {
                        if (mAdsCallBack != null)
                            mAdsCallBack.Error();
                    }
                }

                @Override
                public void onFailure(Call<List<AdgebraViewModel>> call, Throwable t) {
                    t.printStackTrace();
                    call.cancel();
                    if (mAdsCallBack != null)
                        mAdsCallBack.Error();
                }
            });
        }
    }


    /**
     * For the single-ad path. Each request calls at most one of these two methods.
     */
    public interface AdsCallBack {
        void adLoaded(View view);

        void Error();

    }

    /**
     * For the list path. adLoaded may receive an empty list.
     */
    public interface AdsListCallBack {
        void adLoaded(List<AdgebraViewModel> adgebraViewModelList);

        void Error();

    }
}
