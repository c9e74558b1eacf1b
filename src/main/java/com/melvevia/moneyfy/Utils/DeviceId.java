/*
 * Collects device identifiers and telephony details for the app. advertiseId runs on a background
 * thread and stores the advertising ID in AppPreferences, falling back to the Settings.Secure
 * Android ID, with the manufacturer and model appended. getDeviceId picks its source by SDK level:
 * a MediaDrm property from getUniqueID at 29 and above, getImei at 26 to 28, and getDeviceId below
 * that. getMobileNumber, getNetworkProvider and getIMEI need an Activity context. Without
 * READ_PHONE_STATE they only request it and return an empty result, so callers must call again
 * after the permission callback arrives with the matching request code.
 */
package com.melvevia.moneyfy.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Single-element enum, so DeviceId.INSTANCE is the one shared instance; its only state is the
 * constants below.
 */
public enum DeviceId {
    INSTANCE;

    /**
     * Request code that getMobileNumber and getNetworkProvider pass when asking for
     * READ_PHONE_STATE; the activity's permission callback receives it.
     */
    public static final int REQUEST_PERMISSIONS = 20;

    public static final int REQUEST_PERMISSIONS_PICKER = 2308;
    /**
     * getIMEI uses this separate code for the same permission, so the callback can tell an IMEI
     * request apart from the other two.
     */
    public static final int REQUEST_READ_PHONE_STATE = 0XA; //10

    DeviceId() {

    }

    /**
     * Used as the fallback identifier by both advertiseId and getUniqueID.
     */
    public String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns at once, because the lookup runs on AsyncTask's executor and getAdvertisingIdInfo
     * may not run on the main thread. The value is stored under ADS_ID as "id (manufacturer
     * model)"; for example, MANUFACTURER "abc" and MODEL "x1" give "<id> (abc x1)".
     */
    public void advertiseId(final Context context) {
        final AppPreferences mAppPreferences = new AppPreferences(context);
        final String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // A null or empty advertising ID falls back to the Android ID with the same
                    // device suffix.
                    if (adInfo != null && adInfo.getId() != null && !adInfo.getId().isEmpty())
                        mAppPreferences.setPermanent(ApplicationConstant.INSTANCE.ADS_ID, (adInfo.getId() + " (" + deviceName + ")"));
                    else
                        mAppPreferences.setPermanent(ApplicationConstant.INSTANCE.ADS_ID, androidId(context) + " (" + deviceName + ")");
                } catch (Exception e) {
                    // Any failure of the lookup also stores the Android ID, so ADS_ID is written
                    // on every path.
                    mAppPreferences.setPermanent(ApplicationConstant.INSTANCE.ADS_ID, androidId(context) + " (" + deviceName + ")");
                }
            }
        });
    }

    /**
     * Returns true only when the permission is granted right now; unlike the methods below, it
     * never requests anything.
     */
    public static boolean CheckPermission(Context context, String Permission) {
        boolean status = (ContextCompat.checkSelfPermission(context, Permission)
                == PackageManager.PERMISSION_GRANTED);
        return status;
    }

    /**
     * this method return device id , based on sdk version  of level
     */
    public String getDeviceId(Context context) {
        // Stays empty if a telephony call throws, because the catch below swallows every
        // exception.
        String deviceID = "";
        // create instance of telephony manager
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // On API 29 and above, the value from getUniqueID has its spaces and hyphens removed
            // and is cut to 15 characters.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                deviceID = getUniqueID(context);
                deviceID = deviceID.replaceAll(" ", "").replaceAll("-", "");
                // If the stripped value is shorter than 15 characters, substring throws; the catch
                // then returns the stripped but uncut value assigned on the line above.
                deviceID = deviceID.substring(0, 15);


            } else if (android.os.Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT <= 28) {
                // Each phone-type branch calls getImei, so the result comes from the same call
                // whichever type matches.
                if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                    deviceID = mTelephonyManager.getImei();

                } else if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    deviceID = mTelephonyManager.getImei();

                } else if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_SIP) {
                    deviceID = mTelephonyManager.getImei();

                } else if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    deviceID = mTelephonyManager.getImei();
                }
            } else {
                // Below API 26, the older TelephonyManager.getDeviceId supplies the ID.
                deviceID = mTelephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        return deviceID;

    }

    /**
     * Returns the Base64 of the device-unique-ID bytes from a MediaDrm built with the UUID below.
     * Any failure to open the DRM or read the property returns the Android ID instead.
     */
    String getUniqueID(@NonNull Context context) {

        final UUID WIDEVINE_SYSTEM_ID = new UUID(-1301668207276963122L, -6645017420763422227L);

        MediaDrm wvDrm = null;
        try {
            wvDrm = new MediaDrm(WIDEVINE_SYSTEM_ID);
            byte[] widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            return Base64.getEncoder().encodeToString(widevineId);

        } catch (Exception e) {
            // Widevine DRM not accessible; fall back to the Android ID
            return androidId(context);
        } finally {
            if (wvDrm != null) {
                // close() exists from API 28 on; older levels call release(). The finally block
                // runs whether the read succeeded or not.
                if (Build.VERSION.SDK_INT >= 28) wvDrm.close();
                else wvDrm.release();
            }
        }
    }

    /**
     * this method return list of sim numbers
     */
    public ArrayList<String> getMobileNumber(Context context) {
        // On API 22 and above, returns one entry per active subscription; below that, at most the
        // single line number.
        boolean status = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED);
        // The cast runs before the permission check, so a non-Activity Context throws
        // ClassCastException here on every call.
        Activity activity = ((Activity) context);
        ArrayList<String> simList = new ArrayList<>();
        if (!status) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PERMISSIONS);
        } else {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            try {
                if (Build.VERSION.SDK_INT >= 22) {
                    SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
                    List lstSubInfo = mSubscriptionManager.getActiveSubscriptionInfoList();
                    // If getActiveSubscriptionInfoList returns null, this loop throws and the
                    // catch returns the list as it stands, here empty. Entries may be null or
                    // empty when a SIM reports no number.
                    for (Object subscriptionInfo : lstSubInfo) {
                        simList.add(((SubscriptionInfo) subscriptionInfo).getNumber());
                    }
                } else {
                    // The pre-22 path adds the number only when it is non-null and non-empty.
                    if (telephonyManager.getLine1Number() != null && telephonyManager.getLine1Number().length() > 0) {
                        simList.add(telephonyManager.getLine1Number());
                    }
                }
            } catch (Exception e) {

            }
        }


        return simList;
    }


    /**
     * this method return list of network provider
     */
    public ArrayList<String> getNetworkProvider(Context context) {
        // Follows the same permission flow as getMobileNumber but collects carrier names instead
        // of numbers.
        ArrayList<String> networkProviderList = new ArrayList<>();
        boolean status = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED);
        Activity activity = ((Activity) context);
        if (!status) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PERMISSIONS);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (Build.VERSION.SDK_INT >= 22) {
                    SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
                    List lstSubInfo = mSubscriptionManager.getActiveSubscriptionInfoList();
                    for (Object subscriptionInfo : lstSubInfo) {
                        // getCarrierName returns a CharSequence, hence toString; there is one name
                        // per active subscription, so a dual-SIM device gives two entries.
                        networkProviderList.add(((SubscriptionInfo) subscriptionInfo).getCarrierName().toString());
                    }
                } else {
                    // Below API 22, only the single registered operator name is available, and it
                    // is skipped when empty.
                    String networkOperator = telephonyManager.getNetworkOperatorName();
                    if (networkOperator != null && !networkOperator.isEmpty())
                        networkProviderList.add(networkOperator);
                }
            } catch (Exception e) {

            }
        }
        return networkProviderList;

    }

    /**
     * this method return imei no of device
     */
    public String getIMEI(Context context) {
        // Returns an empty string when the permission is missing (after requesting it with
        // REQUEST_READ_PHONE_STATE) or when getDeviceId throws SecurityException.
        boolean status = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED);
        Activity activity = ((Activity) context);
        String imei = "";
        if (!status) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // Only SecurityException is caught here; other exceptions reach the caller.
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
            }
        }
        return imei;

    }
}
