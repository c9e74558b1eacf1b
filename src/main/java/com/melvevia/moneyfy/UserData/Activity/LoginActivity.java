/*
 * Runs the sign-in screen: it places two ad banners, picks a random backdrop, gathers a device id
 * and a push token, and then sends the credentials to the login endpoint. onCreate wires the views
 * and buttons. onResume and onRequestPermissionsResult fill androidID and copy it into
 * preferences. submitLogin checks both fields and falls back to the stored device id and stored
 * push token, asking Firebase for a token when none is saved; every path that passes these checks
 * ends in LoginApi. When the status is "1", LoginApi saves the returned profile, wallet and
 * session values and opens the dashboard; any other result shows a one-button failure dialog.
 */
package com.melvevia.moneyfy.UserData.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.melvevia.moneyfy.Api.Response.LoginResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.DeviceId;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.RunTimePermissionCheck;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Read again at submit time by submitLogin and LoginApi, so their contents at the moment of
     * the request are what gets sent.
     */
    EditText userIdEt, passwordEt;
    TextView versionTv;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    RunTimePermissionCheck mRunTimePermissionCheck;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Created in setBanner, which onCreate calls, so the lifecycle overrides below can use it
     * without a null check.
     */
    BannerUtils mBannerUtils;
    /**
     * Only adsId gets an initial value; androidID and appKey stay null until onCreate, onResume or
     * a permission result fills them.
     */
    private String androidID, appKey, adsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // setNavigationBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        // Runs before any other setup so mBannerUtils is ready before onResume, which follows
        // onCreate.
        setBanner();
        mAppPreferences = new AppPreferences(LoginActivity.this);
        mCustomAlertDialog = new CustomAlertDialog(LoginActivity.this);
        mRunTimePermissionCheck = new RunTimePermissionCheck();
        loader = new CustomLoader(LoginActivity.this, R.style.TransparentTheme);
        loader.setCancelable(false);
        // appKey becomes the first segment of the user-id argument built in LoginApi.
        appKey = new NativeUtil().stringKey();

        // On API 30 and above, the advertising id lookup starts again if the saved value is null
        // or has no dash, so a missing or malformed id triggers a fresh fetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adsId = mAppPreferences.getPermanent(ApplicationConstant.INSTANCE.ADS_ID);
            if (adsId == null || (adsId != null && !adsId.contains("-"))) {
                DeviceId.INSTANCE.advertiseId(LoginActivity.this);
            }
        }

        userIdEt = findViewById(R.id.userId);
        passwordEt = findViewById(R.id.password);
        versionTv = findViewById(R.id.version);
        versionTv.setText("V 10.6");
        ImageView logo = findViewById(R.id.logo);
        // nextInt(50) returns 0 to 49, and 25 of those are even. For example, 14 picks splash1
        // with the colour logo, and 31 picks splash2 with the white logo.
        if (new Random().nextInt(50) % 2 == 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash1);
            logo.setImageResource(R.drawable.ic_logo_color);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.splash2);
            logo.setImageResource(R.drawable.ic_logo_white);
        }
        ((TextView) findViewById(R.id.term_and_privacy_txt)).setMovementMethod(LinkMovementMethod.getInstance());
        // FLAG_ACTIVITY_SINGLE_TOP reuses the target screen if it is already on top, so repeated
        // taps do not stack copies.
        findViewById(R.id.register).setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, CreateAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        findViewById(R.id.login).setOnClickListener(view -> submitLogin());
        findViewById(R.id.forgotPass).setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }

    /**
     * Attaches a normal banner and a medium banner to the two containers; both calls pass null as
     * their second argument.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(LoginActivity.this);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        RelativeLayout adContainer1 = findViewById(R.id.adContainer1);
        mBannerUtils.NormalBanner(adContainer, null);
        mBannerUtils.MediumBanner(adContainer1, null);
    }

    @Override
    protected void onPause() {
        // The banners are paused before super.onPause, the reverse of onResume, where super runs
        // first.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Lets the banner helper release its ads before the activity is torn down.
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
        // From API 23, phone state, camera and storage must all be granted before the id is read;
        // if any one is missing, the permission check runs instead. Below API 23, permissions are
        // granted at install, so the id is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                androidID = DeviceId.INSTANCE.getDeviceId(LoginActivity.this);
                // Empty or null ids are skipped, so an id saved earlier in preferences is not
                // overwritten with nothing.
                if (androidID != null && !androidID.isEmpty()) {
                    mAppPreferences.set(getString(R.string.deviceId), androidID);
                }
            } else {
                mRunTimePermissionCheck.checkPhonePermission(LoginActivity.this);
            }
        } else {
            androidID = DeviceId.INSTANCE.getDeviceId(LoginActivity.this);
            if (androidID != null && !androidID.isEmpty()) {
                mAppPreferences.set(getString(R.string.deviceId), androidID);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper reads the grant results and hands back an id through the callback; it gets
        // the same empty-value guard as onResume.
        mRunTimePermissionCheck.onRequestPermissionsResult(LoginActivity.this, requestCode, permissions, grantResults, id -> {
            androidID = id;
            if (androidID != null && !androidID.isEmpty()) {
                mAppPreferences.set(getString(R.string.deviceId), androidID);
            }
        });
    }

    /**
     * Works in order: it validates input, then makes sure a device id exists, then obtains a push
     * token, and only then calls LoginApi. It returns early without a network call when a field is
     * empty or no device id can be found.
     */
    void submitLogin() {
        // Only the first empty field gets the error and focus; the password is checked only once
        // the user id has text.
        if (userIdEt.getText().length() == 0) {
            userIdEt.setError(getString(R.string.field_empty));
            userIdEt.requestFocus();
            return;
        } else if (passwordEt.getText().length() == 0) {
            passwordEt.setError(getString(R.string.field_empty));
            passwordEt.requestFocus();
            return;
        } else {
            // Both errors are cleared once both fields have text, so old messages do not linger.
            userIdEt.setError(null);
            passwordEt.setError(null);
        }
        // If neither the permission flow nor onResume has set androidID in this session, the value
        // saved in preferences is used.
        if (androidID == null || androidID.isEmpty()) {
            androidID = mAppPreferences.get(getString(R.string.deviceId));
        }
        // With no id anywhere, the user is asked for permissions again and the login waits until
        // the next tap.
        if (androidID == null || androidID.isEmpty()) {
            mRunTimePermissionCheck.checkPhonePermission(LoginActivity.this);
            return;
        }
        String fcmToken = mAppPreferences.get(getString(R.string.notify_key));
        // If no token is saved, one is requested from Firebase; a non-empty result is stored and
        // used. An empty result or a failed request still calls LoginApi with the saved value,
        // which is null or empty at that point, so a missing token never blocks login.
        if (fcmToken == null || fcmToken.isEmpty()) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String pushToken = instanceIdResult.getToken();
                            if (pushToken != null && !pushToken.isEmpty()) {
                                mAppPreferences.set(getString(R.string.notify_key), pushToken);
                                LoginApi(pushToken);
                            } else {
                                LoginApi(fcmToken);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    LoginApi(fcmToken);
                }
            });
        } else {
            LoginApi(fcmToken);
        }
    }

    /**
     * Checks for a VPN first and refuses with a dialog if one is active; otherwise it shows the
     * loader and sends the login request asynchronously. Every exit from the callback dismisses
     * the loader except the case where response is null.
     */
    void LoginApi(String fcmToken) {
        try {
            if (new Utility().isVpnConnected(LoginActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mainInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Code 160 is the Unicode non-breaking space, used here as a separator.
                char ch = (char) 160;
                // The first argument joins three parts: appKey, a non-breaking space, androidID,
                // another non-breaking space, then the typed user id. The password, device id and
                // token are passed as separate arguments.
                Call<LoginResponse> register = mainInterface.LoginApi(appKey + ch + androidID + ch + userIdEt.getText().toString(), passwordEt.getText().toString(), androidID, fcmToken);
                register.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    LoginResponse loginResponse = response.body();
                                    // The loader is dismissed before the status check, so both the
                                    // success branch and the failure branch start with it hidden.
                                    loader.dismiss();
                                    // If getStatus returns null, the call throws, and the catch
                                    // below shows the generic error.
                                    if (loginResponse.getStatus().equalsIgnoreCase("1")) {
                                        /*Set User Data*/
                                        mAppPreferences.set(getString(R.string.is_login), 1);
                                        mAppPreferences.set(getString(R.string.user_name), loginResponse.getUName());
                                        mAppPreferences.set(getString(R.string.user_id), loginResponse.getUserID());
                                        mAppPreferences.set(getString(R.string.user_password), passwordEt.getText().toString());
                                        mAppPreferences.set(getString(R.string.user_email), loginResponse.getUMail());
                                        mAppPreferences.set(getString(R.string.user_mobile), loginResponse.getUMobile());
                                        mAppPreferences.set(getString(R.string.user_role), loginResponse.getRole());
                                        mAppPreferences.set(getString(R.string.user_main_wallet), loginResponse.getMainwallet());
                                        mAppPreferences.set(getString(R.string.user_task_wallet), loginResponse.getTaskwallet());
                                        mAppPreferences.set(getString(R.string.user_retopup_wallet), loginResponse.getRetopupwallet());
                                        mAppPreferences.set(getString(R.string.user_travel_wallet), loginResponse.getTravelfund());
                                        mAppPreferences.set(getString(R.string.user_dmr_wallet), loginResponse.getDMRwallet());
                                        // These counters and the shopping wallet are not taken
                                        // from the response; each login resets them to "0".
                                        mAppPreferences.set(getString(R.string.user_recharge_commission), "0");
                                        mAppPreferences.set(getString(R.string.user_shopping_commission), "0");
                                        mAppPreferences.set(getString(R.string.user_task_commision), "0");
                                        mAppPreferences.set(getString(R.string.user_my_pool_level), "0");
                                        mAppPreferences.set(getString(R.string.user_current_pool_level), "0");
                                        mAppPreferences.set(getString(R.string.user_shopping_wallet), "0");

                                        mAppPreferences.set(getString(R.string.user_icon), loginResponse.getIcon());

                                        // The length test above five already excludes empty
                                        // strings. When it passes, the id is saved and the link
                                        // flag is set to 1; otherwise values stored by an earlier
                                        // login are left unchanged.
                                        if (loginResponse.getFacebookid() != null && !loginResponse.getFacebookid().isEmpty() && loginResponse.getFacebookid().length() > 5) {
                                            mAppPreferences.set(getString(R.string.user_facebook_id), loginResponse.getFacebookid());
                                            mAppPreferences.set(getString(R.string.user_facebook_link), 1);
                                        }

                                        mAppPreferences.set(getString(R.string.device_status), loginResponse.getDeviceStatus());
                                        mAppPreferences.set(getString(R.string.support_email), loginResponse.getSupportEmail());
                                        mAppPreferences.set(getString(R.string.support_number), loginResponse.getSupportNumber());
                                        mAppPreferences.set(getString(R.string.session_id), loginResponse.getSessionID());
                                        mAppPreferences.set(getString(R.string.recharge_app_key), loginResponse.getKey());
                                        mAppPreferences.set(getString(R.string.is_exist), loginResponse.getIsExist());
                                        // finish comes before the dashboard starts, so pressing
                                        // back from the dashboard does not return to this screen.
                                        finish();
                                        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                                    } else {
                                        // A status other than "1" shows the server's own message
                                        // in the dialog.
                                        mCustomAlertDialog.showOneBtnDialog("Login Failed", loginResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A successful HTTP call with no body, such as an error status
                                    // code, lands here.
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Login Failed", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Login Failed", getString(R.string.something_error), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Matches the resolver text reported when the host cannot be
                                // looked up, and shows the internet error message rather than the
                                // generic one.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Login Failed", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Login Failed", getString(R.string.something_error), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Login Failed", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Login Failed", getString(R.string.something_error), "Ok", true);
                        }
                    }
                });

            }
        } catch (Exception ignored) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Login Failed", getString(R.string.something_error), "Ok", true);
        }
    }
}
