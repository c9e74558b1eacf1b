package com.melvevia.moneyfy.Utils;

import com.bumptech.glide.request.target.ViewTarget;
import com.melvevia.moneyfy.ApiHit.ApiHitUtils;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for every test but keeps static state, while on a device
 * onCreate runs once a process: Glide's view tag is cleared so MyApplication.onCreate can set it
 * again, and the ApiHitUtils singleton forgets the preferences and dialog of an earlier test.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
            for (String name : new String[]{"mAppPreferences", "mCustomAlertDialog"}) {
                Field field = ApiHitUtils.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(ApiHitUtils.INSTANCE, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
