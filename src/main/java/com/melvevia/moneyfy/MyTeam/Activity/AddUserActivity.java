/*
 * Lets a signed-in user register a new member under their own id. onCreate reads the user's id,
 * name and session values from AppPreferences, wires up the form and starts loading the plan list.
 * Choosing a plan fetches that plan's e-pins, entering an upline id looks up the upline's name,
 * and a six-character pincode fills in city, state and the area choices; each of these is a
 * Retrofit call whose callbacks write back into the shared views and lists. submitForm checks the
 * fields in a fixed order and only then calls addUserApi, which sends the whole form and closes
 * the screen after a success dialog. Every server call first checks for an active VPN and shows a
 * dialog instead of calling out when one is found.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.moneyfy.Api.Object.EPinReport;
import com.melvevia.moneyfy.Api.Object.Plan;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.Api.Response.EPinListResponse;
import com.melvevia.moneyfy.Api.Response.PincodeResponse;
import com.melvevia.moneyfy.Api.Response.PlanListResponse;
import com.melvevia.moneyfy.Api.Response.UplineNameResponse;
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

public class AddUserActivity extends AppCompatActivity {
    /**
     * Logged-in user's id, read in onCreate before findViews so it can be shown as the referral
     * id. It is also the third part of the key string built for each request.
     */
    private String userId;
    private String userName;
    private AppCompatImageView logoIv;
    private AppCompatTextView referralIdTv;
    private LinearLayout uplineDetailView;
    private AppCompatTextView referralIdTitle;
    private AppCompatTextView referralNameTv;
    private AppCompatTextView referralNameTitle;
    private AppCompatEditText uplineIdEt;
    private AppCompatTextView uplineIdTitle;
    private AppCompatTextView uplineNameTv;
    private AppCompatTextView uplineNameTitle;
    /**
     * This is a plain LinearLayout, not an Android RadioGroup, so nothing groups the four radio
     * buttons; the listeners in onCreate keep each pair exclusive by hand.
     */
    private LinearLayout radioGroup;
    private RadioButton radioButtonFree;
    private RadioButton radioButtonPin;
    private RadioButton radioButtonLeft;
    private RadioButton radioButtonRight;
    private LinearLayout pinDetailView;
    AppCompatTextView planTv;
    private AppCompatTextView planTitle;
    AppCompatTextView ePinTv;
    private AppCompatTextView ePinTitle;
    AppCompatTextView amountTv;
    private AppCompatTextView amountTitle;
    private AppCompatEditText nameEt;
    private AppCompatTextView nameTitle;
    private AppCompatEditText mobileEt;
    private AppCompatTextView mobileTitle;
    private AppCompatEditText emailIdEt;
    private AppCompatTextView emailIdTitle;
    AppCompatTextView genderTv;
    private AppCompatTextView genderTitle;
    private AppCompatTextView addressTitle;
    private AppCompatEditText addressEt;
    private AppCompatEditText pincodeEt;
    private AppCompatTextView pincodeTitle;
    AppCompatTextView areaTv;
    private AppCompatTextView areaTitle;
    private AppCompatTextView cityTv;
    private AppCompatTextView cityTitle;
    private AppCompatTextView stateTv;
    private AppCompatTextView stateTitle;
    private AppCompatEditText country;
    private AppCompatTextView countryTitle;
    private AppCompatEditText passwordEt;
    private AppCompatTextView passwordTitle;
    private AppCompatEditText confPasswordEt;
    private AppCompatTextView confPasswordTitle;
    private AppCompatTextView register;
    AppPreferences mAppPreferences;
    CustomLoader loader;
    UtilsEditTextValidate mUtilsEditTextValidate;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Side to place the new member on: 1 for the left button, 2 for the right, sent as-is to the
     * add-user call. It starts at 1, which matches the left choice.
     */
    int standPosition = 1;
    /**
     * Holds Plan objects typed as Object, so the same choosePlanDialog can list both plans and
     * pins; readers cast back to Plan by index.
     */
    ArrayList<Object> mPlansList = new ArrayList<>();
    /**
     * EPinReport entries for the currently selected plan only; it is cleared whenever a new plan
     * is picked.
     */
    ArrayList<Object> mEPinList = new ArrayList<>();
    /**
     * Area names from the last successful pincode lookup, offered by the area dialog; it is
     * emptied whenever the pincode reaches six characters again.
     */
    ArrayList<String> areaList = new ArrayList<>();
    /**
     * Id of the chosen plan, set by the plan dialog and sent as text by getEPinListApi to request
     * that plan's pins.
     */
    int selectedPlanId;
    /**
     * Set by the pin dialog from the chosen EPinReport; the add-user request itself sends the
     * pin's displayed text from ePinTv.
     */
    int selectedEPinId;
    private RelativeLayout adContainer;
    private RelativeLayout adContainer1;
    private BannerUtils mBannerUtils;

    /**
     * Builds the screen and hooks every listener. The order matters: the preference values must be
     * read before findViews displays them, and setBanner must run here so mBannerUtils exists
     * before onResume uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setTitle("Add User");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate=new UtilsEditTextValidate();
        loader=new CustomLoader(this,R.style.TransparentTheme);
        mCustomAlertDialog=new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // A null value from preferences here would show as empty in the referral fields and be
        // joined as "null" into every request key.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));

        findViews();
        setBanner();
        // nextInt(50) returns 0 to 49; an even number such as 24 picks splash1 with the coloured
        // logo, and an odd one such as 37 picks splash2 with the white logo.
        Random rand = new Random();
        int number = rand.nextInt(50);
        if (number%2==0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logoIv.setImageResource(R.drawable.ic_logo_color);
        }else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logoIv.setImageResource(R.drawable.ic_logo_white);
        }

        // Checking Free unchecks Pin and hides the pin section; the unchecked button's listener
        // receives false and does nothing, so the two listeners cannot call each other in a loop.
        radioButtonFree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioButtonPin.setChecked(false);
                pinDetailView.setVisibility(View.GONE);
            }
        });
        // Checking Pin unchecks Free and shows the plan, pin and amount fields that submitForm
        // then requires.
        radioButtonPin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                radioButtonFree.setChecked(false);
                pinDetailView.setVisibility(View.VISIBLE);
            }
        });

        // Left and right are kept exclusive the same way, and each records its side in
        // standPosition (left 1, right 2).
        radioButtonLeft.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                radioButtonRight.setChecked(false);
                standPosition = 1;
            }
        });
        radioButtonRight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                radioButtonLeft.setChecked(false);
                standPosition = 2;
            }
        });

        // The area dialog lists whatever the last pincode lookup put in areaList, with the current
        // text passed in as the preselected value.
        areaTv.setOnClickListener(view -> {
            mCustomAlertDialog.chooseAreaDialog(AddUserActivity.this, areaList, areaTv.getText().toString(), new CustomAlertDialog.DialogChooseAccounytCallBack() {
                @Override
                public void onPositiveClick(String selectedVal, int selectedPos, int id) {
                    areaTv.setText(selectedVal);
                }
            });
        });

        // Plans come from getPlanListApi; if that call has not finished, the dialog opens on an
        // empty list.
        planTv.setOnClickListener(view -> {
            mCustomAlertDialog.choosePlanDialog(AddUserActivity.this, mPlansList, "Choose your Plan", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
                @Override
                public void onPositiveClick(String text, int selectedPos) {
                    planTv.setText(text);
                    // selectedPos indexes mPlansList, so a plan with amount 500 shows "₹ 500" and
                    // its id is stored for the pin request that follows.
                    if (mPlansList!=null && mPlansList.size()>0){
                        amountTv.setText("₹ "+((Plan) mPlansList.get(selectedPos)).getPlanAmount());
                        selectedPlanId = ((Plan) mPlansList.get(selectedPos)).getId();
                        // pins belong to the selected plan, so drop those of a previous plan
                        mEPinList.clear();
                        ePinTv.setText("");
                        getEPinListApi();
                    }

                }
            });
        });
        // The pin dialog reuses the plan dialog with mEPinList, which holds only pins of the last
        // chosen plan.
        ePinTv.setOnClickListener(view -> {
            mCustomAlertDialog.choosePlanDialog(AddUserActivity.this, mEPinList, "Choose your Pin", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
                @Override
                public void onPositiveClick(String text, int selectedPos) {
                    ePinTv.setText(text);
                    // The size check skips the cast when the list is empty, so a choice made
                    // before any pins arrive leaves selectedEPinId as it was.
                    if (mEPinList!=null && mEPinList.size()>0){
                        selectedEPinId = ((EPinReport) mEPinList.get(selectedPos)).getId();
                    }

                }
            });
        });
        // Gender is picked from a dialog rather than typed, with the current text preselected.
        genderTv.setOnClickListener(view -> {
            mCustomAlertDialog.chooseGenderDialog(AddUserActivity.this, genderTv.getText().toString(), new CustomAlertDialog.DialogChoosePlanPinCallBack() {
                @Override
                public void onPositiveClick(String text, int selectedPos) {
                    genderTv.setText(text);
                }
            });
        });

        // Runs on both gaining and losing focus, but only when the id has at least 4 characters
        // and no name has been filled in yet. For example, "1234" with an empty name triggers a
        // lookup, while "123" does not.
        uplineIdEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (uplineIdEt.getText().length()>=4 && uplineNameTv.getText().length()==0){
                getUplineNameApi();
            }
        });

        // Only afterTextChanged does any work; the other two callbacks are required by the
        // TextWatcher interface.
        uplineIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name on any edit lets the next focus change look the id up
                // again.
                uplineNameTv.setText("");
            }
        });

        // Watches the pincode so city, state and areas can be filled in automatically from the
        // server.
        pincodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "56000" does nothing, adding "1" to make "560001" starts a
                // lookup, and deleting a digit and retyping it starts another.
                String pincode = pincodeEt.getText().toString();
                // This fires each time the text reaches exactly 6 characters, including after
                // edits that return it to 6. The old area, city, state and area list are cleared
                // because they belong to the previous pincode.
                if (pincode.length()==6){
                    areaTv.setText("");
                    cityTv.setText("");
                    stateTv.setText("");
                    areaList.clear();
                    pincodeDataApi(pincode);
                }
            }
        });
        
        // Registration runs only through submitForm, which validates the form before anything is
        // sent.
        register.setOnClickListener(view -> {
            submitForm();
        });
        // The plan list is requested once, when the screen is created, so it is usually ready
        // before the user opens the plan dialog.
        getPlanListApi();
    }

    /**
     * Binds every view from activity_add_user and fills in the referral id and name, which are
     * displayed but not edited on this screen.
     */
    private void findViews() {
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        logoIv = (AppCompatImageView) findViewById(R.id.logo);
        referralIdTv = (AppCompatTextView) findViewById(R.id.referralIdEt);
        referralIdTv.setText(userId);
        uplineDetailView = (LinearLayout) findViewById(R.id.uplineDetailView);
        referralIdTitle = (AppCompatTextView) findViewById(R.id.referralIdTitle);
        referralNameTv = (AppCompatTextView) findViewById(R.id.referralNameEt);
        referralNameTv.setText(userName);
        referralNameTitle = (AppCompatTextView) findViewById(R.id.referralNameTitle);
        uplineIdEt = (AppCompatEditText) findViewById(R.id.uplineIdEt);
        uplineIdTitle = (AppCompatTextView) findViewById(R.id.uplineIdTitle);
        uplineNameTv = (AppCompatTextView) findViewById(R.id.uplineNameEt);
        uplineNameTitle = (AppCompatTextView) findViewById(R.id.uplineNameTitle);
        radioGroup = (LinearLayout) findViewById(R.id.radioGroup);
        radioButtonFree = (RadioButton) findViewById(R.id.radioButtonFree);
        radioButtonPin = (RadioButton) findViewById(R.id.radioButtonPin);
        radioButtonLeft = (RadioButton) findViewById(R.id.radioButtonLeft);
        radioButtonRight = (RadioButton) findViewById(R.id.radioButtonRight);
        pinDetailView = (LinearLayout) findViewById(R.id.pinDetailView);
        planTv = (AppCompatTextView) findViewById(R.id.planTv);
        planTitle = (AppCompatTextView) findViewById(R.id.planTitle);
        ePinTv = (AppCompatTextView) findViewById(R.id.ePinTv);
        ePinTitle = (AppCompatTextView) findViewById(R.id.ePinTitle);
        amountTv = (AppCompatTextView) findViewById(R.id.amountTv);
        amountTitle = (AppCompatTextView) findViewById(R.id.amountTitle);
        nameEt = (AppCompatEditText) findViewById(R.id.nameEt);
        nameTitle = (AppCompatTextView) findViewById(R.id.nameTitle);
        mobileEt = (AppCompatEditText) findViewById(R.id.mobileEt);
        mobileTitle = (AppCompatTextView) findViewById(R.id.mobileTitle);
        emailIdEt = (AppCompatEditText) findViewById(R.id.emailIdEt);
        emailIdTitle = (AppCompatTextView) findViewById(R.id.emailIdTitle);
        genderTv = (AppCompatTextView) findViewById(R.id.genderTv);
        genderTitle = (AppCompatTextView) findViewById(R.id.genderTitle);
        addressTitle = (AppCompatTextView) findViewById(R.id.addressTitle);
        addressEt = (AppCompatEditText) findViewById(R.id.addressEt);
        pincodeEt = (AppCompatEditText) findViewById(R.id.pincodeEt);
        pincodeTitle = (AppCompatTextView) findViewById(R.id.pincodeTitle);
        areaTv = (AppCompatTextView) findViewById(R.id.areaTv);
        areaTitle = (AppCompatTextView) findViewById(R.id.areaTitle);
        cityTv = (AppCompatTextView) findViewById(R.id.cityTv);
        cityTitle = (AppCompatTextView) findViewById(R.id.cityTitle);
        stateTv = (AppCompatTextView) findViewById(R.id.stateTv);
        stateTitle = (AppCompatTextView) findViewById(R.id.stateTitle);
        country = (AppCompatEditText) findViewById(R.id.country);
        countryTitle = (AppCompatTextView) findViewById(R.id.countryTitle);
        passwordEt = (AppCompatEditText) findViewById(R.id.passwordEt);
        passwordTitle = (AppCompatTextView) findViewById(R.id.passwordTitle);
        confPasswordEt = (AppCompatEditText) findViewById(R.id.confPasswordEt);
        confPasswordTitle = (AppCompatTextView) findViewById(R.id.confPasswordTitle);
        register = (AppCompatTextView) findViewById(R.id.register);
        adContainer1 = (RelativeLayout) findViewById(R.id.adContainer1);
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, so the user sees one error
     * at a time. The UtilsEditTextValidate methods return false for an invalid field.
     */
    void submitForm(){
        // Upline id and name are required only while the upline section is visible (not GONE); a
        // filled name means the lookup in getUplineNameApi succeeded.
        if (uplineDetailView.getVisibility() != View.GONE && !mUtilsEditTextValidate.validateName(this,uplineIdEt)) return;
        if (uplineDetailView.getVisibility() != View.GONE && !mUtilsEditTextValidate.validateName(this,uplineNameTv)) return;
        // Plan, pin and amount are required only for a pin-based join; for a free join they are
        // skipped, even if text remains in them.
        if (radioButtonPin.isChecked() && !mUtilsEditTextValidate.validateName(this,planTv)) return;
        if (radioButtonPin.isChecked() && !mUtilsEditTextValidate.validateName(this,ePinTv)) return;
        if (radioButtonPin.isChecked() && !mUtilsEditTextValidate.validateName(this,amountTv)) return;
        if (!mUtilsEditTextValidate.validateName(this,nameEt)) return;
        if (!mUtilsEditTextValidate.validateMobile(this,mobileEt)) return;
        if (!mUtilsEditTextValidate.validateEmail(this,emailIdEt)) return;
        if (!mUtilsEditTextValidate.validateName(this,genderTv)) return;
        if (!mUtilsEditTextValidate.validateName(this,addressEt)) return;
        if (!mUtilsEditTextValidate.validatePincode(this,pincodeEt)) return;
        if (!mUtilsEditTextValidate.validateName(this,areaTv)) return;
        if (!mUtilsEditTextValidate.validateName(this,cityTv)) return;
        if (!mUtilsEditTextValidate.validateName(this,stateTv)) return;
        if (!mUtilsEditTextValidate.validatePassword(this, passwordEt)) return;
        if (!mUtilsEditTextValidate.validatePassword(this, confPasswordEt)) return;
        // The match check runs only after both password fields have passed on their own, so a
        // short password is reported before any mismatch.
        if (!mUtilsEditTextValidate.validateConfiormPassword(this, passwordEt, confPasswordEt)) return;
        // Reached only when every check above has passed.
        addUserApi();
    }

    /**
     * Sends the form to MoneyfyUserAdd and reports the result in dialogs. The loader is shown
     * before the call and dismissed on every response or failure path.
     */
    void addUserApi(){
        try {

            // With a VPN active the request is not sent and the loader is never shown.
            if(new Utility().isVpnConnected(this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                loader.show();
                EndPointInterface mRestService = ApiClient.getClient().create(EndPointInterface.class);
                // U+00A0 is the no-break space that separates the parts of the key string.
                String extra = String.valueOf(Character.toChars(0x00A0));
                // The first argument joins stringKey, device id, user id and session id with three
                // no-break spaces. After the stored password come the upline id, side (1 or 2),
                // join type "E" for pin or "F" for free, the pin's text and the typed member
                // details, in that order.
                mRestService.MoneyfyUserAdd(new NativeUtil().stringKey()+extra+ mAppPreferences.get(getString(R.string.deviceId))+extra+
                                userId+extra+mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),uplineIdEt.getText().toString(), standPosition, radioButtonPin.isChecked()?"E":"F",ePinTv.getText().toString(),
                        nameEt.getText().toString(), mobileEt.getText().toString(), emailIdEt.getText().toString(),
                        genderTv.getText().toString(),  addressEt.getText().toString(), pincodeEt.getText().toString(), areaTv.getText().toString(),cityTv.getText().toString(),
                        stateTv.getText().toString(),passwordEt.getText().toString()
                        ).enqueue(new Callback<BasicResponse>() {
                    // A body with status 1 counts as success; any other status shows the server's
                    // message, and a missing body shows the generic error string.
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response!=null){
                            try {
                                BasicResponse d = response.body();
                                if (d!=null) {
                                    loader.dismiss();
                                    if (d.getStatus()==1) {
                                        // When the server returns the new member's id, it is
                                        // appended to the success message on its own line.
                                        if (d.getUserId()!=null) {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", d.getMessage() + "\nUserId : " + d.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    // The screen closes only when the user presses Ok on
                                                    // the success dialog, not when the response arrives.
                                                    finish();
                                                }
                                            });
                                        }else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", d.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        }
                                    }else { mCustomAlertDialog.showOneBtnDialog("Error!", d.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e){ loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    // Network-level failures land here rather than in onResponse.
                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try{
                            loader.dismiss();
                            if (t.getMessage()!=null && !t.getMessage().isEmpty()) {
                                // A message containing this text comes from a failed host lookup,
                                // so the user gets the internet-error text instead of the raw
                                // exception message.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                }else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            }else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        }catch (IllegalStateException e){
                            // If showing a dialog throws IllegalStateException, it tries once more
                            // with that exception's message.
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) { loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Looks up a six-digit pincode and fills city, state and areaList. Unlike the other calls it
     * shows no loader, and it sends only the pincode, with no key string.
     */
    public void pincodeDataApi(String pincode) {
        try {

            if(new Utility().isVpnConnected(this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                // This lookup uses ApiClient.getConnectAzora instead of getClient, so its base
                // setup differs from the other requests here.
                EndPointInterface mRestService = ApiClient.getConnectAzora().create(EndPointInterface.class);
                mRestService.GetPincodeDetails(pincode).enqueue(new Callback<PincodeResponse>() {
                    @Override
                    public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
                        if (response != null) {
                            try {
                                PincodeResponse d = response.body();
                                if (d != null) {
                                    // The status comes back as a string and is compared to "1"; a
                                    // null status throws, and the catch below shows the generic
                                    // error.
                                    if (d.getStatus().equalsIgnoreCase("1")) {
                                        // The list is replaced rather than appended to, so the
                                        // area dialog offers only areas for this pincode.
                                        areaList.clear();
                                        areaList.addAll(d.getArea());
                                        cityTv.setText(d.getCity());
                                        stateTv.setText(d.getState());
                                    } else {
                                        // Every failure in this lookup shows the same generic
                                        // error text; the server's message is not displayed.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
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
        } catch (Exception e) {
            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
        }
    }

    /**
     * Loads the plans offered for registration into mPlansList. It is called once, from onCreate.
     */
    void getPlanListApi(){
        try {

            if(new Utility().isVpnConnected(this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                EndPointInterface mRestService = ApiClient.getClient().create(EndPointInterface.class);
                String extraSpace = String.valueOf(Character.toChars(0x00A0));
                mRestService.GetListPlan(new NativeUtil().stringKey() + extraSpace + mAppPreferences.get(getString(R.string.deviceId)) + extraSpace +
                        userId + extraSpace + mAppPreferences.get(getString(R.string.session_id))
                ).enqueue(new Callback<PlanListResponse>() {
                    @Override
                    public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                        if (response != null) {
                            try {
                                PlanListResponse d = response.body();
                                if (d != null) {
                                    // The loader is dismissed here even though this method does
                                    // not show it.
                                    loader.dismiss();
                                    if (d.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (d.getPlan() != null && d.getPlan().size() > 0) {
                                            // Items are appended, not replacing what is there; the
                                            // list starts empty because the method runs once per
                                            // screen.
                                            mPlansList.addAll(d.getPlan());

                                        } else {
                                            // An empty plan list with status 1 is still treated as
                                            // an error and shows the server's message.
                                            mCustomAlertDialog.showOneBtnDialog("Error!", d.getMessage(), "Ok", true);

                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", d.getMessage(), "Ok", true);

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
                    public void onFailure(Call<PlanListResponse> call, Throwable t) {
                        try{
                            loader.dismiss();
                            if (t.getMessage()!=null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                }else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            }else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        }catch (IllegalStateException e){
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) { loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Fetches the e-pins for selectedPlanId into mEPinList. It is started from the plan dialog
     * after that list has been cleared, so the list ends up holding only the new plan's pins.
     */
    void getEPinListApi(){
        try {

            if(new Utility().isVpnConnected(this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                // The loader stays visible until a response or failure arrives, which blocks the
                // form while the pins load.
                loader.show();
                EndPointInterface mRestService = ApiClient.getClient().create(EndPointInterface.class);
                String extraSpace = String.valueOf(Character.toChars(0x00A0));
                // Besides the usual key string and stored password, the plan id is sent as text,
                // for example 3 becomes "3".
                mRestService.GetEPinForReg(new NativeUtil().stringKey() + extraSpace + mAppPreferences.get(getString(R.string.deviceId)) + extraSpace +
                        userId + extraSpace + mAppPreferences.get(getString(R.string.session_id)),mAppPreferences.get(getString(R.string.user_password)),String.valueOf(selectedPlanId)
                ).enqueue(new Callback<EPinListResponse>() {
                    @Override
                    public void onResponse(Call<EPinListResponse> call, Response<EPinListResponse> response) {
                        if (response != null) {
                            try {
                                EPinListResponse d = response.body();
                                if (d != null) {
                                    loader.dismiss();
                                    if (d.getStatus().equalsIgnoreCase("1")) {
                                        if (d.getePinReport() != null && d.getePinReport().size() > 0) {
                                            // When the server returns no pins, mEPinList stays
                                            // empty and the pin dialog will have nothing to show.
                                            mEPinList.addAll(d.getePinReport());

                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", d.getMessage(), "Ok", true);

                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", d.getMessage(), "Ok", true);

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
                    public void onFailure(Call<EPinListResponse> call, Throwable t) {
                        try{
                            loader.dismiss();
                            if (t.getMessage()!=null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                }else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            }else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        }catch (IllegalStateException e){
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
     * Looks up the name for the typed upline id and writes it into uplineNameTv, which submitForm
     * requires while the upline section is shown.
     */
    void getUplineNameApi(){
        try {

            if(new Utility().isVpnConnected(this)){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                loader.show();
                EndPointInterface mRestService = ApiClient.getClient().create(EndPointInterface.class);
                String extraSpace = String.valueOf(Character.toChars(0x00A0));
                // The id is read at call time, so later edits are not looked up until the next
                // qualifying focus change.
                mRestService.GetUplineDetail(new NativeUtil().stringKey() + extraSpace + mAppPreferences.get(getString(R.string.deviceId)) + extraSpace +
                        userId + extraSpace + mAppPreferences.get(getString(R.string.session_id)),mAppPreferences.get(getString(R.string.user_password)),
                        uplineIdEt.getText().toString()
                ).enqueue(new Callback<UplineNameResponse>() {
                    @Override
                    public void onResponse(Call<UplineNameResponse> call, Response<UplineNameResponse> response) {
                        if (response != null) {
                            try {
                                UplineNameResponse d = response.body();
                                if (d != null) {
                                    loader.dismiss();
                                    if (d.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A found name clears any earlier error on the name field
                                        // before it is shown.
                                        if (d.getUserName() != null) {
                                            uplineNameTv.setError(null);
                                            uplineNameTv.setText(d.getUserName());

                                        } else {
                                            // When no name comes back, the server's message is set
                                            // as the field's error, the field gets focus and the
                                            // same message is shown in a dialog.
                                            uplineNameTv.setError(d.getMessage());
                                            uplineNameTv.requestFocus();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", d.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", d.getMessage(), "Ok", true);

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
                    public void onFailure(Call<UplineNameResponse> call, Throwable t) {
                        try{
                            loader.dismiss();
                            if (t.getMessage()!=null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                }else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            }else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        }catch (IllegalStateException e){
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) { loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }


    /**
     * The action bar's up arrow, enabled in onCreate, acts like the back button and is reported as
     * handled; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates mBannerUtils and loads a normal banner into the top container and a medium one into
     * the second container.
     */
    void setBanner(){
        mBannerUtils = new BannerUtils(this);
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        adContainer1 = (RelativeLayout) findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
    }
    /**
     * Forwards the resume to the banners; this relies on onCreate having already run setBanner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    /**
     * The banners are paused before the activity's own pause handling runs.
     */
    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    /**
     * The banners are released before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
