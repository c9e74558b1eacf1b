/*
 * Runs the screen where a signed-in user files a complaint: they pick a reason from a list the
 * server sends, type or dictate a subject and a description, can attach a cropped image, and then
 * submit. onCreate reads the user id from preferences, binds the views, loads two banners and
 * fetches the reason list in the background. Tapping the reason field shows the cached list, or
 * fetches it again and then reopens itself. Submitting checks the three inputs and posts the form
 * through Retrofit, with any image sent as Base64; the screen closes when the status is 1. Speech
 * results and the image picker both come back through onActivityResult and are told apart by
 * request code.
 */
package com.melvevia.moneyfy.HelpCenter.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.roundpay.imagepicker.ImagePicker;
import com.melvevia.moneyfy.Api.Object.PurposeDetails;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.ComplaintPurposeResponse;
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
import com.melvevia.moneyfy.Utils.UtilsEditTextValidate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComposeComplaintActivity extends AppCompatActivity {

    private AppCompatEditText subjectEt, narration;
    private AppCompatTextView reasonTv, subjectTitle, narrationTitle, register, reasonTitle;
    private AppCompatImageView selectedImage, logoIv;
    private RelativeLayout imageView;

    private AppPreferences mAppPreferences;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private BannerUtils mBannerUtils;
    private RelativeLayout adContainer, adContainer1;

    /**
     * Set only by the image picker callback in findViews. While it is null, an empty image name
     * and empty image data are sent.
     */
    private File selectedImageFile;
    private ImagePicker imagePicker;
    private String userId, userName;
    /**
     * Written in the same dialog callback that fills reasonTv, so a non-empty reason label means
     * this id has been set. It stays 0 until the user chooses a reason.
     */
    private int selectedReasonId;
    /**
     * Holds the server's PurposeDetails items typed as Object; the chooser callback casts them
     * back. getPurposeListApi fills it, and every read happens in the click handler on reasonTv.
     */
    ArrayList<Object> mPurposeList = new ArrayList<>();
    /**
     * Request codes for the two speech prompts. onActivityResult compares results against them,
     * and any code that matches neither is passed to the image picker.
     */
    private int INTENT_SUBJECT_VOICE = 6213;
    private int INTENT_DESCRIPTION_VOICE = 9217;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_complaint);

        setTitle("Write Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        findViews();
        setBanner();

        // nextInt(50) gives 0 to 49, so each theme is picked for 25 of the 50 values. For example,
        // 14 is even and gives splash1 with the colour logo, while 27 gives splash2 with the white
        // logo.
        Random random = new Random();
        int index = random.nextInt(50);
        if (index % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }

        // If the list is empty, tapping starts a fetch instead of showing an empty chooser. The
        // fetch calls performClick only after it has added at least one item, so this handler
        // cannot loop.
        reasonTv.setOnClickListener(view -> {
            if (mPurposeList != null && mPurposeList.size() > 0) {

                // The callback gets the shown label s and its index i. The index points into
                // mPurposeList in the same order the server returned the items.
                mCustomAlertDialog.choosePlanDialog(this, mPurposeList, "Choose Reason", (s, i) -> {
                    reasonTv.setText(s);
                    selectedReasonId = ((PurposeDetails) mPurposeList.get(i)).getPurposeID();
                });
            } else {
                // Passing true makes the fetch click reasonTv again once the list is filled, so
                // the chooser opens without a second tap.
                getPurposeListApi(true);

            }
        });

        findViewById(R.id.subjectVoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput(INTENT_SUBJECT_VOICE);
            }
        });

        findViewById(R.id.descVoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput(INTENT_DESCRIPTION_VOICE);
            }
        });

        register.setOnClickListener(view -> submitForm());
        imageView.setOnClickListener(view -> imagePicker.choosePicture(true));

        // Loads the reasons ahead of time with isOnClick false, so the chooser does not pop up
        // when the screen opens.
        getPurposeListApi(false);

    }

    private void findViews() {
        // The picker must exist before onActivityResult or onRequestPermissionsResult forwards
        // anything to it. It is built here because findViews runs from onCreate. Its callback
        // turns the returned URI path into a File and shows a rounded preview with Glide.
        imagePicker = new ImagePicker(this, null, imageUri -> {
            selectedImageFile = new File(imageUri.getPath());
            Glide.with(this).load(selectedImageFile).apply(MyApplication.optionsRoundedCornerImage).into(selectedImage);
        }).setWithImageCrop();
        imageView = findViewById(R.id.imageView);
        selectedImage = findViewById(R.id.selectedImage);
        adContainer = findViewById(R.id.adContainer);
        logoIv = findViewById(R.id.logo);
        reasonTv = findViewById(R.id.reasonTv);
        reasonTitle = findViewById(R.id.reasonTitle);
        subjectEt = findViewById(R.id.subjectEt);
        subjectTitle = findViewById(R.id.subjectTitle);
        narrationTitle = findViewById(R.id.narrationTitle);
        narration = findViewById(R.id.narration);
        register = findViewById(R.id.register);
        adContainer1 = findViewById(R.id.adContainer1);
    }

    /**
     * Asks for free-form speech in the device locale. REQUEST_CODE decides which field gets the
     * text when the result arrives. If no app can handle speech recognition, a toast is shown
     * instead of letting the exception end the activity.
     */
    private void promptSpeechInput(int REQUEST_CODE) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks run in order and stop at the first failure: first the reason label, then the subject,
     * then the narration. The request is sent only when all three pass.
     */
    void submitForm() {
        if (reasonTv.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select reason first", "Ok", true);
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, subjectEt)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, narration)) {
            return;
        }
        SubmitRequestApi();
    }


    void SubmitRequestApi() {
        try {

            // With a VPN active, the network call is skipped and only the VPN dialog is shown.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The loader is shown before the asynchronous call, and each callback path that
                // handles a response or failure dismisses it.
                loader.show();

                EndPointInterface mService = ApiClient.getClient().create(EndPointInterface.class);
                // The auth fields are joined with a no-break space
                String b = "\u00A0";
                String profileImage = "";
                String image_Name = "";
                // The isFile check keeps a path that no longer exists, or is not a regular file,
                // from being read.
                if (selectedImageFile != null && selectedImageFile.isFile()) {
                    // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the
                    // field.
                    profileImage = Base64.encodeToString(fullyReadFileToBytes(selectedImageFile), Base64.NO_WRAP);
                    // For example, user id 42 and a time of 123 ms give "42_123_Complaint.jpg".
                    // The time part keeps each upload name distinct.
                    image_Name = userId + "_" + System.currentTimeMillis() + "_" + "Complaint" + ".jpg";
                }
                // The first argument joins four values with the separator above: a native key, the
                // device id, the user id and the session id. The password goes as its own
                // argument, and the reason id is turned into text, so 3 becomes "3".
                Call<BasicResponse> request = mService.Composemail(new NativeUtil().stringKey() + b + mAppPreferences.get(getString(R.string.deviceId)) + b + userId + b + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),
                        ""+selectedReasonId, subjectEt.getText().toString(), narration.getText().toString(), 0, image_Name, profileImage);

                // Retrofit on Android delivers these callbacks on the main thread, so they can
                // show dialogs and finish the activity directly.
                request.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {

                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse basicRsp = response.body();
                                    loader.dismiss();
                                    // Only status 1 counts as success. Its dialog finishes the
                                    // activity when Ok is pressed, and any other status shows the
                                    // server's message and keeps the form.
                                    if (basicRsp.getStatus() == 1) {
                                        mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", basicRsp.getMessage(), "Ok", false, () -> finish());
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", basicRsp.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A response with no body, such as an HTTP error, gets the
                                    // generic error message.
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // This text comes from a failed host lookup, which usually means
                                // there is no connection, so the user sees the internet message
                                // instead of the raw error.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Reads the whole file into one array sized from its length. If the first read returns less,
     * the loop reads the rest through tmpBuff and copies it to the right place. For example, with
     * size 10 and a first read of 6, remain is 4, the next bytes land at offset 10 - 4 = 6, and
     * remain drops by however many were read.
     */
    byte[] fullyReadFileToBytes(File f) throws IOException {
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        byte tmpBuff[] = new byte[size];
        FileInputStream fis = new FileInputStream(f);
        try {

            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            fis.close();
        }

        return bytes;
    }

    /**
     * isOnClick is true only when the fetch was started by a tap on the reason field. It decides
     * whether the chooser opens once the data arrives.
     */
    void getPurposeListApi(boolean isOnClick) {
        try {

            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface mService = ApiClient.getClient().create(EndPointInterface.class);
                String b = "\u00A0";
                Call<ComplaintPurposeResponse> request = mService.GetPurposeList(new NativeUtil().stringKey() + b + mAppPreferences.get(getString(R.string.deviceId)) + b + userId + b + mAppPreferences.get(getString(R.string.session_id)));

                request.enqueue(new Callback<ComplaintPurposeResponse>() {
                    @Override
                    public void onResponse(Call<ComplaintPurposeResponse> call, Response<ComplaintPurposeResponse> response) {

                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ComplaintPurposeResponse basicRsp = response.body();
                                    loader.dismiss();
                                    // This endpoint reports status as text, so "1" is compared
                                    // ignoring case, while the submit endpoint compares an int
                                    // status.
                                    if (basicRsp.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (basicRsp.getDetails() != null && basicRsp.getDetails().size() > 0) {
                                            // Clearing before adding replaces the list, so
                                            // repeated fetches never duplicate reasons.
                                            mPurposeList.clear();
                                            mPurposeList.addAll(basicRsp.getDetails());
                                            if (isOnClick) {
                                                reasonTv.performClick();
                                            }
                                        } else {
                                            // A success status with no items counts as an error,
                                            // and the server's message is shown.
                                            mCustomAlertDialog.showOneBtnDialog("Error!", basicRsp.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", basicRsp.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ComplaintPurposeResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * The action bar's up arrow acts like the back button and leaves this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the two containers with a normal banner and a medium banner. mBannerUtils is created
     * here, and the lifecycle methods below rely on it, so this must run in onCreate before
     * onResume.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        RelativeLayout nativeRL = findViewById(R.id.adContainer);
        RelativeLayout nativeRL1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(nativeRL, null);
        mBannerUtils.MediumBanner(nativeRL1, null);
    }

    /**
     * Forwards resume, pause and destroy to the banners. Pause and destroy reach the banners
     * before the superclass call.
     */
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


    /**
     * Each speech result puts the top candidate into its field and moves the cursor to the end. A
     * speech request that was cancelled, or that returned no data, fails its own check and falls
     * through to the image picker too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_SUBJECT_VOICE && resultCode == RESULT_OK && data != null) {

            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            subjectEt.setText(result.get(0));
            subjectEt.setSelection(subjectEt.getText().length());
        } else if (requestCode == INTENT_DESCRIPTION_VOICE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            narration.setText(result.get(0));
            narration.setSelection(narration.getText().length());
        } else {
            // The picker takes the result code before the request code, which is the reverse of
            // this method's order.
            imagePicker.handleActivityResult(resultCode, requestCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the picker, so it can carry on with the camera or gallery once
        // access is granted.
        imagePicker.handlePermission(requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Saves the picker's static camera file name and the user id, so a photo being taken
        // survives the activity being recreated.
        state.putString("photopath", ImagePicker.currentCameraFileName);
        state.putString("userId", userId);
        super.onSaveInstanceState(state);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Restores the values only when the saved bundle has a camera path, the static name is
        // shorter than five characters, and userId is already set by onCreate.
        if (state != null && state.containsKey("photopath") && ImagePicker.currentCameraFileName.length() < 5 && userId != null) {
            ImagePicker.currentCameraFileName = state.getString("photopath");
            userId = state.getString("userId");
        }
        super.onRestoreInstanceState(state);
    }
}
