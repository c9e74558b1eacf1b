/*
 * Lets the member enter a PAN number and attach a cropped photo, then uploads both to the server.
 * onCreate reads the user detail JSON cached in preferences and fills the PAN field from it at
 * once. It then asks GetUserDetail for fresh data, which replaces both the cache and the field on
 * success. Picking an image stores it in selectedImageFile and previews it; submitDetail checks
 * the PAN format and the image before uploadPanApi sends the file as Base64 text. Both network
 * calls stop at a VPN dialog when a VPN is detected, and share getAuth and showFailure.
 */
package com.melvevia.moneyfy.UserData.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.UserDetailResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.roundpay.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's PAN number and PAN card image: shows the saved PAN (GetUserDetail) and uploads a
 * new one with its image (UploadFile).
 */
public class AddPanCardDetailActivity extends AppCompatActivity {

    private AppCompatEditText panNumberEt;
    private AppCompatImageView selectedImage;
    private RelativeLayout imageView;
    private AppCompatTextView register;

    private AppPreferences mAppPreferences;
    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private BannerUtils mBannerUtils;
    private ImagePicker imagePicker;
    /**
     * Null until the picker returns an image; submitDetail refuses to upload until it names an
     * existing regular file.
     */
    private File selectedImageFile;
    /**
     * Cached user details; can be null, for example when nothing is cached yet, and both
     * setFieldData and the upload success path check for that.
     */
    private UserDetailResponse mUserDetailResponse;
    /**
     * Read once in onCreate and reused for the auth string and the upload file name.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pan_card_detail);
        setTitle("PAN Card Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        findViews();
        setBanner();

        // findViews must run first because setFieldData writes into panNumberEt; the cached PAN
        // shows at once and getUserDetailApi may overwrite it later.
        mUserDetailResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.user_detail_response)), UserDetailResponse.class);
        setFieldData();
        getUserDetailApi();
    }

    private void findViews() {
        // The picker crops before calling back; each pick replaces the previous file and its
        // rounded preview.
        imagePicker = new ImagePicker(this, null, imageUri -> {
            selectedImageFile = new File(imageUri.getPath());
            Glide.with(this).load(selectedImageFile).apply(MyApplication.optionsRoundedCornerImage).into(selectedImage);
        }).setWithImageCrop();
        panNumberEt = findViewById(R.id.panNumber);
        imageView = findViewById(R.id.imageView);
        selectedImage = findViewById(R.id.selectedImage);
        register = findViewById(R.id.register);
        imageView.setOnClickListener(view -> imagePicker.choosePicture(true));
        register.setOnClickListener(view -> submitDetail());
    }

    void setFieldData() {
        if (mUserDetailResponse != null && mUserDetailResponse.getPanNumber() != null) {
            panNumberEt.setText(mUserDetailResponse.getPanNumber());
        }
    }

    /**
     * Joins four parts, separated by the character with code 160: the key from NativeUtil, the
     * stored device id, the user id and the session id. Both API calls send this string as their
     * first argument.
     */
    String getAuth() {
        String sep = String.valueOf((char) 160);
        return new NativeUtil().stringKey() + sep + mAppPreferences.get(getString(R.string.deviceId)) + sep + userId + sep + mAppPreferences.get(getString(R.string.session_id));
    }

    void submitDetail() {
        panNumberEt.setError(null);
        // Input is trimmed and upper-cased before the whole-string match, so " abcde1234f " passes
        // as ABCDE1234F. ABCD1234F, with only four leading letters, fails with a field error and
        // focus.
        String pan = panNumberEt.getText().toString().trim().toUpperCase();
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            panNumberEt.setError("Enter a valid PAN number, e.g. ABCDE1234F");
            panNumberEt.requestFocus();
            return;
        }
        // isFile also rejects a picked path that no longer names a regular file.
        if (selectedImageFile == null || !selectedImageFile.isFile()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select PAN card image first", "Ok", true);
            return;
        }
        uploadPanApi(pan);
    }

    /**
     * The loader is shown before the file is read and encoded, so a read error thrown there
     * reaches the outer catch, which dismisses the loader again. NO_WRAP keeps the Base64 text on
     * one line. The file name joins the user id, the current time in milliseconds and
     * _PanCard.jpg, for example 42_<millis>_PanCard.jpg for user 42.
     */
    void uploadPanApi(String pan) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                String base64 = Base64.encodeToString(fullyReadFileToBytes(selectedImageFile), Base64.NO_WRAP);
                String fileName = userId + "_" + System.currentTimeMillis() + "_PanCard.jpg";
                EndPointInterface mService = ApiClient.getClient().create(EndPointInterface.class);
                mService.UploadFile(getAuth(), mAppPreferences.get(getString(R.string.user_password)), pan, fileName, base64).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        try {
                            loader.dismiss();
                            BasicResponse basicRsp = response.body();
                            if (basicRsp == null) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else if (basicRsp.getStatus() == 1) {
                                if (mUserDetailResponse != null) {
                                    mUserDetailResponse.setPanNumber(pan);
                                    mAppPreferences.set(getString(R.string.user_detail_response), new Gson().toJson(mUserDetailResponse));
                                }
                                mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", basicRsp.getMessage(), "Ok", false, () -> finish());
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", basicRsp.getMessage(), "Ok", true);
                            }
                        } catch (Exception e) {
                            // The loader was already dismissed on the first line, so any later
                            // exception in handling the reply is only logged and shown.
                            Log.e("exception", "" + e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        loader.dismiss();
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Runs without the loader and stays silent when the body is missing or its status is not the
     * text "1", leaving the cached PAN on screen; only transport failures reach showFailure.
     */
    void getUserDetailApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface mService = ApiClient.getClient().create(EndPointInterface.class);
                mService.GetUserDetail(getAuth(), mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<UserDetailResponse>() {
                    @Override
                    public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                        UserDetailResponse body = response.body();
                        if (body != null && body.getStatus() != null && body.getStatus().equalsIgnoreCase("1")) {
                            mUserDetailResponse = body;
                            mAppPreferences.set(getString(R.string.user_detail_response), new Gson().toJson(body));
                            setFieldData();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Picks the dialog from the throwable's message. No message or an empty one gives the generic
     * error, and a DNS lookup failure text gives the network message. Anything else is shown as it
     * is.
     */
    void showFailure(Throwable t) {
        if (t.getMessage() == null || t.getMessage().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
        } else if (t.getMessage().contains("No address associated with hostname")) {
            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
        } else {
            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
        }
    }

    /**
     * Sizes the buffer from the file length and loops, because one read may return fewer bytes
     * than asked; a 300,000-byte file may take several reads before offset reaches 300,000. If the
     * stream ends early, the loop stops and the rest of the buffer stays zero. The
     * try-with-resources closes the stream on both paths.
     */
    byte[] fullyReadFileToBytes(File f) throws IOException {
        byte[] bytes = new byte[(int) f.length()];
        try (FileInputStream fis = new FileInputStream(f)) {
            int offset = 0;
            while (offset < bytes.length) {
                int read = fis.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        }
        return bytes;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it behaves the same as the system back
            // key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills two containers, a normal banner in adContainer and a medium one in adContainer1; the
     * lifecycle methods below pass resume, pause and destroy on to the same helper.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        RelativeLayout adContainer1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the picker so it can deliver the chosen image to the callback set
        // in findViews.
        imagePicker.handleActivityResult(resultCode, requestCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.handlePermission(requestCode, grantResults);
    }
}
