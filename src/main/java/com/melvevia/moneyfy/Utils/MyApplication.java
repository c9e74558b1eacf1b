/*
 * Sets up app-wide services when the process starts and shares them through static fields. It
 * initializes Firebase and two ad SDKs, subscribes to a messaging topic, publishes the instance,
 * and builds the Glide RequestOptions that screens reuse for placeholders, error images and
 * caching. The static fields are null until onCreate has run. MultiDex is installed in
 * attachBaseContext, which Android calls before onCreate.
 */
package com.melvevia.moneyfy.Utils;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.Dashboard.Interfaces.ApplicationBackgroundCallBack;
import com.melvevia.moneyfy.R;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate only after the SDK calls and topic subscription have run, so
     * getInstance returns null before then.
     */
    private static MyApplication mInstance;
    /**
     * Built once in onCreate and shared by all screens. The rectangle and square options keep the
     * original size and skip transformations. The NoCache variant differs only in not using the
     * disk cache. Both circle options crop to a circle.
     */
    public static RequestOptions optionsCircleImage,optionsCircleUserImage,optionsRoundedCornerImage,optionsRectangleImage,optionsRectangleImageNoCache,optionsSquareImage;

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        // Glide then stores its request under this id rather than the view's default tag, so a
        // view's own setTag value is left alone.
        ViewTarget.setTagId(R.id.glide_tag);
        AudienceNetworkAds.initialize(this);
        // The completion listener is empty, so nothing here waits for ad initialization before
        // continuing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Runs on every launch, subscribing the device to the broadcast topic named in
        // ApplicationConstant.
        FirebaseMessaging.getInstance().subscribeToTopic(ApplicationConstant.INSTANCE.TOPIC_BROADCAST);
        mInstance = this;
        optionsRectangleImage =  new RequestOptions().fitCenter().override(Target.SIZE_ORIGINAL).placeholder(R.drawable.placeholder_rectangle).error(R.drawable.no_image_found).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
        optionsRectangleImageNoCache =  new RequestOptions().fitCenter().override(Target.SIZE_ORIGINAL).placeholder(R.drawable.placeholder_rectangle).error(R.drawable.no_image_found).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH).dontAnimate().dontTransform();
        optionsSquareImage =  new RequestOptions().fitCenter().override(Target.SIZE_ORIGINAL).placeholder(R.drawable.placeholder_square).error(R.drawable.no_image_found).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
        optionsCircleImage = new RequestOptions().circleCrop().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        optionsCircleUserImage = new RequestOptions().circleCrop().placeholder(R.drawable.ic_user).error(R.drawable.ic_user).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        // After centerInside, the transforms call center-crops the image and then rounds its
        // corners with Glide's RoundedCorners at an 8-pixel radius.
        optionsRoundedCornerImage =  new RequestOptions().centerInside().placeholder(R.drawable.placeholder_square).error(R.drawable.no_image_found).diskCacheStrategy(DiskCacheStrategy.ALL).transforms(new CenterCrop(), new RoundedCorners(8)).priority(Priority.HIGH);

    }
    public static ApplicationBackgroundCallBack mApplicationBackgroundCallBack;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files are loadable when the
        // SDK initializations in onCreate run.
        MultiDex.install(this);
    }

}
