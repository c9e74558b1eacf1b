/*
 * Requests phone-state, camera and storage permissions that are not yet granted, under
 * DeviceId.REQUEST_PERMISSIONS. onRequestPermissionsResult must be fed the activity's permission
 * result. It reports the id from DeviceId through the callback only when every requested
 * permission was granted.
 */
package com.melvevia.moneyfy.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RunTimePermissionCheck {
    private static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void checkPhonePermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PHONE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are already granted, nothing is requested and no result arrives, so the
        // callback is not triggered through this class.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), DeviceId.REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, ImeiPermissionCallback callback) {
        // Ignores other request codes and an empty result array, which Android gives when the
        // request is interrupted.
        if (requestCode != DeviceId.REQUEST_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        // Any single denial returns silently; the caller is not told.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onSuccess(DeviceId.INSTANCE.getDeviceId(activity));
    }

    public interface ImeiPermissionCallback {
        void onSuccess(String deviceId);
    }
}
