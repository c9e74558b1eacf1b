/* Stand-in for com.roundpay.imagepicker.ImagePicker (not served): picks an image with the system picker or the camera, copies it to a file in the cache and hands its file Uri to the listener; it does not crop. */
package com.roundpay.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
    public static String currentCameraFileName = "";

    private static final int REQUEST_PICK_IMAGE = 4301;
    private static final int REQUEST_CAMERA_PERMISSION = 4302;

    private final Activity mActivity;
    private final Fragment mFragment;
    private final OnImagePickedListener mListener;

    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        mActivity = activity;
        mFragment = fragment;
        mListener = listener;
    }

    public ImagePicker setWithImageCrop() {
        return this;
    }

    public void choosePicture(boolean includeCamera) {
        if (includeCamera && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.CAMERA};
            if (mFragment != null) {
                mFragment.requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        startPicker(includeCamera);
    }

    public void handlePermission(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            startPicker(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (currentCameraFileName.isEmpty()) {
            currentCameraFileName = newImageFile().getAbsolutePath();
        }
        File file = new File(currentCameraFileName);
        try (OutputStream out = new FileOutputStream(file)) {
            if (data.getData() != null) {
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData())) {
                    if (in == null) {
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                return;
            }
        } catch (IOException e) {
            return;
        }
        mListener.onImagePicked(Uri.fromFile(file));
    }

    private void startPicker(boolean includeCamera) {
        currentCameraFileName = newImageFile().getAbsolutePath();
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pickIntent, "Select image");
        if (includeCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        if (mFragment != null) {
            mFragment.startActivityForResult(chooser, REQUEST_PICK_IMAGE);
        } else {
            mActivity.startActivityForResult(chooser, REQUEST_PICK_IMAGE);
        }
    }

    private File newImageFile() {
        return new File(mActivity.getCacheDir(), "picked_image_" + System.currentTimeMillis() + ".jpg");
    }

    public interface OnImagePickedListener {
        void onImagePicked(Uri imageUri);
    }
}
