/*
 * Shows one help-center complaint thread and lets the user post a reply with an optional picked
 * image. onCreate reads the thread id, title and reason from the launching intent, wires the
 * views, banners and image picker, then loads the thread through GetMsgList, which refills the
 * shared mMsgList that the adapter renders. submitForm checks the narration field and hands off to
 * SubmitRequestApi, which base64-encodes any picked image, posts the reply and, on success, clears
 * the draft and reloads the thread. Both network methods show the loader first and dismiss it in
 * each callback branch, and they switch to the empty or network-error placeholders only while
 * mMsgList is empty.
 */
package com.melvevia.moneyfy.HelpCenter.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.roundpay.imagepicker.ImagePicker;
import com.melvevia.moneyfy.Api.Object.ComplaintMsgList;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.ComplaintMsgListResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.HelpCenter.Adapter.MsgDetailsListAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.melvevia.moneyfy.Utils.UtilsEditTextValidate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgDetailActivity extends AppCompatActivity {

    /**
     * Thread id from the "MSG_ID" extra, 0 when the extra is absent; it is sent with both the list
     * request and the reply.
     */
    int msgId;
    /**
     * Placeholders shown in place of the list when nothing is loaded; retryBtn runs GetMsgList
     * again.
     */
    View noNetworkView, noDataView, retryBtn;
    private RecyclerView recyclerView;
    private AppCompatImageView selectedImage;
    private AppCompatTextView title, reason;
    private AppPreferences mAppPreferences;
    private String userId, userName;
    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    ArrayList<Object> mPurposeList = new ArrayList<>();
    /**
     * Backing list handed to MsgDetailsListAdapter by reference, so it is cleared and refilled in
     * place and the adapter sees the change after notifyDataSetChanged. Its size decides whether
     * the placeholders may replace the list.
     */
    ArrayList<ComplaintMsgList> mMsgList = new ArrayList<>();
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private RelativeLayout adContainer, adContainer1;
    private BannerUtils mBannerUtils;
    private ImagePicker imagePicker;

    /**
     * Set by the picker callback and reset to null after a successful reply; while null the reply
     * goes out with an empty image name and payload.
     */
    private File selectedImageFile;


    private AppCompatTextView reasonTv, reasonTitle, subjectTitle, narrationTitle, register;

    private AppCompatImageView logoIv;

    private AppCompatEditText subjectEt, narration;

    private View imageParentView;

    private RelativeLayout imageView;

    /**
     * Sent as its decimal text with every reply; as an int field it starts at 0.
     */
    private int selectedReasonId;

    MsgDetailsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);

        setTitle("Reply");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);

        mAppPreferences = new AppPreferences(this);

        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));

        msgId = getIntent().getIntExtra("MSG_ID", 0);

        // findViews must run before the listeners and texts below, because it assigns title,
        // reason, register, imageParentView and the rest.
        findViews();
        setBanner();

        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to setText.
        title.setText("" + getIntent().getStringExtra("Title"));
        reason.setText("" + getIntent().getStringExtra("Reason"));

        register.setOnClickListener(view -> {

            submitForm();
        });

        imageParentView.setOnClickListener(view-> {

            imagePicker.choosePicture(true);
        });

        // reverseLayout is true, so item 0 is drawn at the bottom and later items stack upward,
        // like a chat.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MsgDetailsListAdapter(this, mMsgList);
        recyclerView.setAdapter(adapter);

        retryBtn.setOnClickListener(view-> {

            GetMsgList();
        });

        // Initial load; the retry button triggers the same call.
        GetMsgList();
    }

    private void findViews() {

        // getDimension returns pixels as a float; truncating to int gives the square size for
        // Glide's override and the corner radius.
        int imageSize = (int) getResources().getDimension(R.dimen.dp_180);
        int radius = (int) getResources().getDimension(R.dimen.dp_9);

        RequestOptions requestOptions = new RequestOptions()
                .centerInside()
                .override(imageSize, imageSize)
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .priority(Priority.HIGH);

        // The callback receives the picked image Uri (cropped first, because of setWithImageCrop);
        // its path becomes selectedImageFile, which SubmitRequestApi reads later, and Glide
        // previews it in selectedImage with the options above.
        imagePicker = new ImagePicker(this, null, imageUri -> {
            selectedImageFile = new File(imageUri.getPath());

            Glide
                    .with(this)
                    .load(selectedImageFile)
                    .apply(requestOptions)
                    .into(selectedImage);

        }).setWithImageCrop();

        imageParentView = findViewById(R.id.imageParentView);
        imageView = findViewById(R.id.imageView);
        recyclerView = findViewById(R.id.recyclerView);
        selectedImage = findViewById(R.id.selectedImage);
        title = findViewById(R.id.title);
        reason = findViewById(R.id.reason);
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
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        // Replaces the text of the shared no-data layout so it refers to complaint messages.
        TextView noDataTv = findViewById(R.id.errorMsg);
        noDataTv.setText("You don't have any Complaint Message.");

        retryBtn = findViewById(R.id.retryBtn);
    }

    void submitForm() {
        // Only the narration is validated, through validateName; on failure the method returns and
        // no request is made.
        if (!mUtilsEditTextValidate.validateName(this, narration)) return;


        SubmitRequestApi();
    }

    /**
     * When a VPN is detected only the VPN dialog is shown and nothing is requested. Otherwise the
     * loader is shown and the thread is fetched asynchronously, with the outcome handled on the
     * Retrofit callbacks.
     */
    void GetMsgList() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);

                // The first argument joins the native key, device id, user id and session id with
                // U+00A0 no-break spaces; the stored password and msgId follow as separate
                // arguments.
                Call<ComplaintMsgListResponse> call = service.getmessagedescription(
                        new NativeUtil().stringKey() + "\u00A0"
                                + mAppPreferences.get(getString(R.string.deviceId)) + "\u00A0"
                                + userId + "\u00A0"
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        msgId
                );

                call.enqueue(new Callback<ComplaintMsgListResponse>() {
                    @Override
                    public void onResponse(Call<ComplaintMsgListResponse> call, Response<ComplaintMsgListResponse> response) {

                        // A response without a body falls to the generic error branch further
                        // down.
                        if (response != null) {
                            try {
                                if (response != null && response.body() != null) {
                                    ComplaintMsgListResponse listBody = response.body();

                                    loader.dismiss();

                                    // The status is compared as text, case-insensitively, with
                                    // "1"; any other value shows the server's message.
                                    if (listBody.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // A non-empty list replaces the old contents. An empty or
                                        // null list keeps what is on screen: if 3 messages were
                                        // already shown and a refresh returns none, the 3 stay
                                        // visible, no placeholder appears, and only the server
                                        // message is shown.
                                        if (listBody.getInboxDetail() != null && listBody.getInboxDetail().size() > 0) {
                                            mMsgList.clear();
                                            mMsgList.addAll(listBody.getInboxDetail());

                                            adapter.notifyDataSetChanged();
                                        } else {

                                            // The no-data view is shown only when nothing is
                                            // displayed, so a failed refresh never hides loaded
                                            // messages.
                                            if (mMsgList.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }

                                            mCustomAlertDialog.showOneBtnDialog("Error!",
                                                    listBody.getMessage(), "Ok",
                                                    true);
                                        }

                                    } else {

                                        if (mMsgList.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }

                                        mCustomAlertDialog.showOneBtnDialog("Error!",
                                                listBody.getMessage(), "Ok",
                                                true);
                                    }

                                } else {
                                    loader.dismiss();

                                    if (mMsgList.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }

                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            getString(R.string.something_error), "Ok",
                                            true);
                                }
                            } catch (Exception e) {
                                // Any exception raised while reading the body, such as from a null
                                // status string, ends here and is reported with the same
                                // empty-list handling.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mMsgList.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }

                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                        e.getMessage(), "Ok",
                                        true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ComplaintMsgListResponse> call, Throwable t) {

                        try {
                            // The no-data view is set first and replaced below by the
                            // network-error view when the failure is a failed host name lookup.
                            if (mMsgList.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A host name that cannot be resolved is reported with this
                                // message text, so the network-error view and internet message are
                                // shown instead of the raw error.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mMsgList.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }

                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg), "Ok",
                                            true);

                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!",
                                            t.getMessage(), "Ok",
                                            true);
                                }
                            } else {

                                // A failure without a message text gets the generic error string.
                                mCustomAlertDialog.showOneBtnDialog("Error!",
                                        getString(R.string.something_error), "Ok",
                                        true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!",
                                    e.getMessage(), "Ok",
                                    true);
                        }

                    }
                });
            }
        } catch (Exception e) {
            // Catches failures thrown while building or queueing the request, before any callback
            // runs.
            loader.dismiss();
            if (mMsgList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                    "Ok",
                    true);
        }

    }


    /**
     * Same VPN check, loader and authentication arguments as GetMsgList, but posts the reply. The
     * image, if any, is read synchronously on the calling thread before the request is queued.
     */
    void SubmitRequestApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);

                // Both stay empty when no image was picked, and are sent that way.
                String imgBase64 = "";
                String imgName = "";
                // isFile skips a path that no longer exists or names a directory.
                if (selectedImageFile != null && selectedImageFile.isFile()) {

                    byte[] imageByteArray = fullyReadFileToBytes(selectedImageFile);
                    // NO_WRAP produces one base64 line without newline characters.
                    imgBase64 = Base64.encodeToString(imageByteArray, Base64.NO_WRAP);

                    // Example: userId "42" and a clock value of 1000 give "42_1000_Complaint.jpg".
                    imgName = userId + "_" + System.currentTimeMillis() + "_Complaint.jpg";

                }


                Call<BasicResponse> call = service.Composemail(
                        new NativeUtil().stringKey() + "\u00A0"
                                + mAppPreferences.get(getString(R.string.deviceId)) + "\u00A0"
                                + userId + "\u00A0"
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        "" + selectedReasonId,
                        subjectEt.getText().toString(),
                        narration.getText().toString(),
                        msgId, imgName,
                        imgBase64);

                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {

                        if (response != null) {
                            try {
                                if (response != null && response.body() != null) {
                                    BasicResponse listBody = response.body();

                                    loader.dismiss();

                                    // Unlike the list call, success here is the integer status 1.
                                    if (listBody.getStatus() == 1) {

                                        // Only the narration and picked file are cleared; the
                                        // subject text stays as typed.
                                        narration.setText("");
                                        selectedImageFile = null;

                                        // Reloading shows the new reply, and RESULT_OK tells the
                                        // launching screen that a reply was posted once this
                                        // screen finishes.
                                        GetMsgList();

                                        setResult(Activity.RESULT_OK);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", listBody.getMessage(), "Ok", true);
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
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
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
     * Allocates an array of the file's length, cast to int, and tries to fill it in one read. If
     * that read is short, the loop reads the remainder into tmpBuff and copies each chunk to
     * offset size - remain: for a 10-byte file whose first read returns 6, remain is 4 and the
     * next chunk lands at index 6. The stream is closed in finally, and an IOException goes to the
     * caller, whose outer catch shows it in a dialog.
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


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * mBannerUtils is created here, so onResume, onPause and onDestroy rely on setBanner having
     * run in onCreate.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);

        // These locals shadow the fields of the same names; they look up the same two containers,
        // the first for a normal banner and the second for a medium one.
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        RelativeLayout adContainer1 = (RelativeLayout) findViewById(R.id.adContainer1);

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
        // Banners are paused before the activity's own pause, and destroyed before super.onDestroy
        // below.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can finish a gallery or camera pick and call the callback set up
        // in findViews.
        imagePicker.handleActivityResult(resultCode, requestCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the picker go on with a pick once the permissions it asked for are granted.
        imagePicker.handlePermission(requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // The static camera file name is saved with userId so a pending camera capture can be
        // found again after the activity is recreated.
        savedInstanceState.putString("photopath", ImagePicker.currentCameraFileName);
        savedInstanceState.putString("userId", userId);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores only when the key is present, the static name is shorter than 5 characters
            // (for example empty after the process restarts) and userId is non-null; userId was
            // read again in onCreate, which runs before this method.
            if (savedInstanceState.containsKey("photopath") && ImagePicker.currentCameraFileName.length() < 5 && userId != null) {
                ImagePicker.currentCameraFileName = savedInstanceState.getString("photopath");
                userId = savedInstanceState.getString("userId");
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
