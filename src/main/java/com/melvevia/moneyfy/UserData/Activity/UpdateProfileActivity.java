/*
 * Shows and edits the signed-in user's profile. onCreate first draws the last saved profile JSON
 * from preferences into the form, then getUserDetailApi refreshes it from the server and saves it
 * again. Typing a six-digit pincode calls pincodeDataApi, which fills city, state and the area
 * list that the area dialog offers; the gender and area dialogs write their picks back through the
 * two callback classes. The update button runs submitDetail's checks and then addUserDetailApi,
 * which sends the form and closes the screen on success.
 */
package com.melvevia.moneyfy.UserData.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.PincodeResponse;
import com.melvevia.moneyfy.Api.Response.UserDetailResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;
import com.melvevia.moneyfy.Utils.UtilsEditTextValidate;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends AppCompatActivity {

    /**
     * Package-private, unlike most other views, so AreaSelectCallback and GenderSelectCallback can
     * set the picked value on them.
     */
    AppCompatTextView areaTv;
    AppCompatTextView genderTv;


    private AppCompatImageView logoIv;
    private AppCompatTextView nameTv, nameTitle, emailIdTv, mobileTv, emailIdTitle, genderTitle,
            addressTitle, pincodeTitle, areaTitle, cityTitle, stateTv,  stateTitle,
            countryTitle, aadharTitle, panTitle, nomineeNameTitle, nomineeRelationTitle, cityTv;
    private AppCompatEditText addressEt, pincodeEt, country, aadharEt, panEt, nomineeNameEt,nomineeRelationEt;
    BannerUtils mBannerUtils;
    private AppCompatTextView updateTv;
    AppPreferences mAppPreferences;
    /**
     * Read once in onCreate from preferences; both server calls put it into the auth string.
     */
    private String userId;
    /**
     * Profile shared by setFieldData, the refresh and the update: it starts as the cached copy, is
     * replaced by the server's body, and after a successful update holds the submitted values in
     * memory.
     */
    private UserDetailResponse mUserDetailResponse;
    CustomLoader loader;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    /**
     * Areas for the current pincode; pincodeDataApi replaces its contents and the area dialog is
     * handed this same list, so it stays empty until a lookup succeeds.
     */
    ArrayList<String> areaList = new ArrayList<>();
    CustomAlertDialog mCustomAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // The navigation-bar color call exists only from Lollipop, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        setTitle("Update Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViews();
        setBanner();
        // Loader, preferences, validator and dialog helper are created here, before the listeners
        // and requests below can use them.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mAppPreferences = new AppPreferences(this);
        mUtilsEditTextValidate=new UtilsEditTextValidate();
        mCustomAlertDialog = new CustomAlertDialog(UpdateProfileActivity.this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        // nextInt(50) gives 0 to 49, of which 25 are even, so each look has an even chance; for
        // example 14 picks splash1 with the colored logo, 37 picks splash2 with the white logo.
        if (new Random().nextInt(50) % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }

        // The dialog gets the current text as its preselection, and the callback writes the new
        // choice into areaTv.
        areaTv.setOnClickListener((Going) -> {
            mCustomAlertDialog.chooseAreaDialog(this, areaList,areaTv.getText().toString(),
                    new AreaSelectCallback(this));
        });

        genderTv.setOnClickListener((Going) -> {
            mCustomAlertDialog.chooseGenderDialog(this,genderTv.getText().toString(),
                    new GenderSelectCallback(this));
        });


        // Only afterTextChanged acts; it reads the field again instead of using the Editable
        // argument.
        pincodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String PinCode = pincodeEt.getText().toString();
                    // The lookup fires only at exactly six characters: typing 12345 does nothing,
                    // the sixth digit making 123456 clears the area and queries, and a seventh
                    // character starts no further lookup.
                    if (PinCode.length() == 6) {
                        // The old area belongs to the previous pincode, so it is blanked until the
                        // user picks one from the new list.
                        areaTv.setText("");
                        pincodeDataApi(PinCode);
                    }
            }
        });

        // Showing the cached JSON first fills the form at once; the server refresh on the next
        // lines replaces it when the reply arrives. A null result leaves the form untouched
        // because setFieldData checks for it.
        mUserDetailResponse=new Gson().fromJson(mAppPreferences.get(getString(R.string.user_detail_response)), UserDetailResponse.class);
        setFieldData();
        getUserDetailApi();
    }


    /**
     * Copies mUserDetailResponse into the form and does nothing when it is null.
     */
    void setFieldData(){
        if (mUserDetailResponse!=null){

            nameTv.setText(mUserDetailResponse.getUserName());
            emailIdTv.setText(mUserDetailResponse.getEmail());
            mobileTv.setText(mUserDetailResponse.getMobile());
            genderTv.setText(mUserDetailResponse.getGender());
            addressEt.setText(mUserDetailResponse.getAddress());
            // Pincode must be set before area: setting a six-digit pincode fires the watcher,
            // which blanks areaTv and starts a lookup, so the saved area survives only because the
            // next line writes it afterwards.
            pincodeEt.setText(mUserDetailResponse.getPincode());
            areaTv.setText(mUserDetailResponse.getAreaName());
            cityTv.setText(mUserDetailResponse.getCity());
            stateTv.setText(mUserDetailResponse.getStatenew());
            country.setText(mUserDetailResponse.getCountry());
            aadharEt.setText(mUserDetailResponse.getAadharNo());
            panEt.setText(mUserDetailResponse.getPanNumber());
            nomineeNameEt.setText(mUserDetailResponse.getNomineeName());
            nomineeRelationEt.setText(mUserDetailResponse.getNomineeRelation());
        }
    }


    /**
     * Binds every view by id; the title views are bound here but not used elsewhere in this class.
     * The update button's listener is also attached here.
     */
    private void findViews() {
        logoIv = findViewById(R.id.logo);
        nameTv = findViewById(R.id.nameTv);
        nameTitle = findViewById(R.id.nameTitle);
        emailIdTv = findViewById(R.id.emailIdTv);
        mobileTv = findViewById(R.id.mobileTv);
        emailIdTitle = findViewById(R.id.emailIdTitle);
        genderTv = findViewById(R.id.genderTv);
        genderTitle = findViewById(R.id.genderTitle);
        addressTitle = findViewById(R.id.addressTitle);
        addressEt = findViewById(R.id.addressEt);
        pincodeEt = findViewById(R.id.pincodeEt);
        pincodeTitle = findViewById(R.id.pincodeTitle);
        areaTv = findViewById(R.id.areaTv);
        areaTitle = findViewById(R.id.areaTitle);
        cityTv = findViewById(R.id.cityTv);
        cityTitle = findViewById(R.id.cityTitle);
        stateTv = findViewById(R.id.stateTv);
        stateTitle = findViewById(R.id.stateTitle);
        country = findViewById(R.id.country);
        countryTitle = findViewById(R.id.countryTitle);
        aadharEt = findViewById(R.id.aadharEt);
        aadharTitle = findViewById(R.id.aadharTitle);
        panEt = findViewById(R.id.panEt);
        panTitle = findViewById(R.id.panTitle);
        nomineeNameEt = findViewById(R.id.nomineeNameEt);
        nomineeNameTitle = findViewById(R.id.nomineeNameTitle);
        nomineeRelationEt = findViewById(R.id.nomineeRelationEt);
        nomineeRelationTitle = findViewById(R.id.nomineeRelationTitle);

        updateTv = findViewById(R.id.updateTv);

        updateTv.setOnClickListener((Going) -> {
            submitDetail();
        });

    }


    /**
     * Refreshes the profile from the server. With a VPN active it shows the VPN dialog and sends
     * nothing; otherwise it shows the loader and enqueues GetUserDetail, whose result arrives
     * later on the callback below.
     */
    void getUserDetailApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            }
            else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Char 160 is the non-breaking space; it separates the four parts of the auth
                // string: key, device id, user id and session id, in that order.
                String space = String.valueOf((char) 160);
                String UserName = new NativeUtil().stringKey();
                String passwordAuth = UserName + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id));
                String Password = mAppPreferences.get(getString(R.string.user_password));
                Call<UserDetailResponse> call = mApiInterface.GetUserDetail(passwordAuth, Password);
                // Retrofit on Android delivers these callbacks on the main thread, so views and
                // dialogs are touched directly.
                call.enqueue(new Callback<UserDetailResponse>() {
                    @Override
                    public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                        if (response != null) {
                            try {
                                // A null body, as with an HTTP error status, gets the generic
                                // error dialog.
                                if (response.body() != null) {
                                    mUserDetailResponse = response.body();
                                    loader.dismiss();
                                    // Status is a string here and compared with "1" ignoring case,
                                    // while the update reply uses an int status.
                                    if (mUserDetailResponse.getStatus().equalsIgnoreCase("1")) {

                                        mAppPreferences.set(getString(R.string.user_name), mUserDetailResponse.getUserName());
                                        mAppPreferences.set(getString(R.string.user_email), mUserDetailResponse.getEmail());
                                        mAppPreferences.set(getString(R.string.user_mobile), mUserDetailResponse.getMobile());
                                        mAppPreferences.set(getString(R.string.user_icon), mUserDetailResponse.getUserPhoto());
                                        // The Facebook id is stored, and the link flag set to 1,
                                        // only when it is at least six characters long; a shorter
                                        // or missing id leaves previously stored values as they
                                        // were.
                                        if (mUserDetailResponse.getFacebookid() != null &&
                                                !mUserDetailResponse.getFacebookid().isEmpty() && mUserDetailResponse.getFacebookid().length() > 5) {
                                            mAppPreferences.set(getString(R.string.user_facebook_id), mUserDetailResponse.getFacebookid());
                                            mAppPreferences.set(getString(R.string.user_facebook_link), 1);
                                        }
                                        // The whole response is saved as JSON so the next onCreate
                                        // can show it before its network call returns;
                                        // setFieldData then redraws the form with the fresh data.
                                        mAppPreferences.set(getString(R.string.user_detail_response), new Gson().toJson(mUserDetailResponse));
                                        setFieldData();
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mUserDetailResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }


                            } catch (Exception e) {
                                // Any exception while reading the body, such as a null status,
                                // closes the loader and shows the exception's message.
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                        try {

                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // This is the text Android reports when a host name can't be
                                // resolved, so it is shown as a connection problem instead of the
                                // raw message.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                            }
                        } catch (IllegalStateException e) {
                            // An IllegalStateException raised while handling the failure gets its
                            // own message shown instead.
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }

        }catch (Exception e){
            // Catches errors from building or enqueueing the call; the loader is dismissed even if
            // it was never shown.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks run in order and stop at the first failure: gender, address (through validateName),
     * pincode, then area. The two validator calls return false to block the request; this method
     * shows no dialog of its own for them.
     */
    void submitDetail(){
        if (genderTv.getText().toString().isEmpty()){
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Gender First", "Ok", true);
        }
        else if (!mUtilsEditTextValidate.validateName(UpdateProfileActivity.this,addressEt)){
            return;
        }
        else if (!mUtilsEditTextValidate.validatePincode(UpdateProfileActivity.this,pincodeEt)){
            return;
        }
        else if (areaTv.getText().toString().isEmpty()){
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Area First", "Ok", true);
        }
        else
            addUserDetailApi();
    }

    /**
     * Sends the form to UpdateUserDetail with the same VPN check, loader and auth string as
     * getUserDetailApi. Name, mobile and email go from their display views; the country, aadharEt
     * and panEt values are not part of the request.
     */
    void addUserDetailApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                String space = String.valueOf((char) 160);
                String UserName = new NativeUtil().stringKey();
                String passwordAuth = UserName + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id));
                String Password = mAppPreferences.get(getString(R.string.user_password));
                // The literal "1" sits between state and area and "" between pincode and nominee
                // name; the argument order must match EndPointInterface.UpdateUserDetail.
                Call<BasicResponse> call = mApiInterface.UpdateUserDetail(passwordAuth, Password, nameTv.getText().toString(),
                        mobileTv.getText().toString(), emailIdTv.getText().toString(), genderTv.getText().toString(),
                        addressEt.getText().toString(), cityTv.getText().toString(), stateTv.getText().toString(),
                        "1", areaTv.getText().toString(), pincodeEt.getText().toString(), "",
                        nomineeNameEt.getText().toString(), nomineeRelationEt.getText().toString());
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mBasicResponse= response.body();
                                    loader.dismiss();
                                    // Success here is an int status equal to 1.
                                    if (mBasicResponse.getStatus() == 1) {
                                        // Only the in-memory profile is updated; preferences keep
                                        // the previous JSON until the next getUserDetailApi saves
                                        // a fresh copy.
                                        if (mUserDetailResponse != null) {
                                        mUserDetailResponse.setGender(genderTv.getText().toString());
                                        mUserDetailResponse.setAddress(addressEt.getText().toString());
                                        mUserDetailResponse.setPincode(pincodeEt.getText().toString());
                                        mUserDetailResponse.setAreaName(areaTv.getText().toString());
                                        mUserDetailResponse.setCity(cityTv.getText().toString());
                                        mUserDetailResponse.setStatenew(stateTv.getText().toString());
                                        mUserDetailResponse.setNomineeName(nomineeNameEt.getText().toString());
                                        mUserDetailResponse.setNomineeRelation(nomineeRelationEt.getText().toString());
                                        }
                                        // When the server returns a user id it is appended on a
                                        // new line; in both branches pressing Ok finishes the
                                        // activity.
                                        if (mBasicResponse.getUserId()!=null){
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mBasicResponse.getMessage()+"\nUserId : "+mBasicResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }});
                                        }
                                        else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mBasicResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }


                            } catch (Exception e) {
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

        }catch (Exception e){
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }



    /**
     * Looks up city, state and areas for a pincode through the getConnectAzora client, without
     * credentials or the loader. The watcher calls it for every pincode that reaches six
     * characters, including the one set by setFieldData.
     */
    public void pincodeDataApi(String PinCode) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface mApiInterface = ApiClient.getConnectAzora().create(EndPointInterface.class);
                Call<PincodeResponse> call = mApiInterface.GetPincodeDetails(PinCode);
                call.enqueue(new Callback<PincodeResponse>() {
                    @Override
                    public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
                        if (response != null) {
                            try {
                                PincodeResponse pincodeResponse = response.body();
                                if (pincodeResponse != null) {

                                    // On status "1" the area list is replaced, not appended, so
                                    // areas of a previous pincode never mix in; city and state are
                                    // overwritten with the lookup result.
                                    if (pincodeResponse.getStatus().equalsIgnoreCase("1")) {
                                        areaList.clear();
                                        areaList.addAll(pincodeResponse.getArea());
                                        cityTv.setText(pincodeResponse.getCity());
                                        stateTv.setText(pincodeResponse.getState());
                                    }
                                    else {
                                        // Any other status leaves the list, city and state as they
                                        // were and shows the generic error.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }

                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }


                            } catch (Exception e) {
                                // Unlike the other two calls, exceptions here show the generic
                                // message instead of their own text.
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PincodeResponse> call, Throwable t) {
                        try {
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
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        }
                    }
                });
            }

        }catch (Exception e){
            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
        }

    }




    /**
     * Loads a normal banner into adContainer and a medium one into adContainer1. It runs in
     * onCreate, so mBannerUtils exists before the lifecycle methods below use it.
     */
    void setBanner(){
        mBannerUtils =new BannerUtils(this);
        RelativeLayout adContainer= findViewById(R.id.adContainer);
        RelativeLayout adContainer1= findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer,null);
        mBannerUtils.MediumBanner(adContainer1,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banners resume after the activity resumes, and below they pause and are destroyed before
        // the activity's own pause and destroy.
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
}
