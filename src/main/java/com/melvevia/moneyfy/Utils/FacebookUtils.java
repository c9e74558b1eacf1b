/*
 * Links a Facebook account to the signed-in app user. fbLogin starts a Facebook login for email
 * and public_profile and, on success, fetches the profile through a Graph me-request. It then
 * hands the id, name, email and a picture URL to FacebookLinkApi. That method posts them to the
 * app's server through Retrofit with a credential string built from AppPreferences. On a status of
 * 1 it stores the link flag and picture URL and notifies FacebookSucessCallBAck. The caller's
 * CustomLoader and CustomAlertDialog report progress and results, and the Facebook session is
 * logged out after each profile fetch.
 */
package com.melvevia.moneyfy.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single-element enum used as a stateless singleton; all state arrives through method parameters.
 */
public enum FacebookUtils {
    INSTANCE;

    FacebookUtils() {

    }

    /**
     * Package-private and reached from the Graph callback in fbLogin. When Utility reports an
     * active VPN it shows the VPN dialog and sends nothing. Otherwise it shows the loader and
     * enqueues the call, whose Retrofit callbacks run later on the main thread.
     */
    void FacebookLinkApi(final Activity mActivity, String facebookId, final String name, final String email, String userImage, final CustomAlertDialog mCustomAlertDialog,
                         final CustomLoader loader,
                         final AppPreferences mAppPreferences, final FacebookSucessCallBAck mFacebookSucessCallBAck) {

        try {

            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Cancelable, so the user can close the loader while the request is in flight; the
                // callbacks still run and dismiss it.
                loader.setCancelable(true);
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins the NativeUtil key with the stored device ID, user ID
                // and session ID, using U+00A0 no-break spaces. Each value is read from
                // AppPreferences under its string-resource key.
                epi.FacebookLinkUpdate(new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(mActivity.getResources().getString(R.string.deviceId))
                        + '\u00A0' + mAppPreferences.get(mActivity.getResources().getString(R.string.user_id))
                        + '\u00A0' + mAppPreferences.get(mActivity.getResources().getString(R.string.session_id)),
                        mAppPreferences.get(mActivity.getResources().getString(R.string.user_password)),
                        facebookId,
                        userImage,
                        name,
                        email
                ).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        loader.dismiss();
                        // A null response skips all handling and shows no dialog; only the loader
                        // was dismissed above.
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse basicResponse = response.body();
                                    // Only status 1 counts as linked. Any other status shows the
                                    // server message, or the generic error string when the message
                                    // is null.
                                    if (basicResponse.getStatus() == 1) {

                                        // Stores 1 under the facebook-link key and the picture URL
                                        // under the icon key before the callback, so the callback
                                        // can already read the new values.
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_facebook_link), 1);
                                        mAppPreferences.set(mActivity.getResources().getString(R.string.user_icon), userImage);

                                        if (mFacebookSucessCallBAck != null)
                                            mFacebookSucessCallBAck.onSucess();

                                        mCustomAlertDialog.showOneBtnDialog("Success",
                                                basicResponse.getMessage(),
                                                "Ok", true);

                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!",
                                                basicResponse.getMessage() != null ?
                                                        basicResponse.getMessage() : mActivity.getResources().getString(R.string.something_error),
                                                "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    // An empty body shows the generic error string.
                                    mCustomAlertDialog.showOneBtnDialog("Error!", mActivity.getResources().getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                loader.dismiss();
                                // Any exception raised while handling the body is shown through
                                // its message.
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        // Network or conversion failures show the throwable's message.
                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        loader.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            // Catches anything thrown while setting up or enqueuing the call; the callbacks above
            // handle failures that come later.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * The login result reaches the callback registered below only if the calling activity forwards
     * onActivityResult to mCallbackManager. Because the result arrives later through that
     * forwarding, it is fine to start the login before registering the callback.
     */
    public void fbLogin(final Activity mActivity, CallbackManager mCallbackManager, final CustomAlertDialog mCustomAlertDialog, final CustomLoader loader, final AppPreferences mAppPreferences, final FacebookSucessCallBAck mFacebookSucessCallBAck) {
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The lambda runs once Graph answers, with the fields named in the Bundle below.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        (object, response) -> {
                            String facebookId, userImage, name, email, birthday;

                            // A null object means Graph returned no user data. The method shows
                            // the generic error and logs out, so the next attempt starts a new
                            // login.
                            if (object == null) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", mActivity.getResources().getString(R.string.something_error), "Ok", true);
                                LoginManager.getInstance().logOut();
                                return;
                            }

                            // optString with an empty default turns a missing field, such as an
                            // email the user withheld, into an empty string instead of null.
                            facebookId = object.optString("id", "");
                            // The picture URL is built from the Graph ID and is saved as the
                            // user's icon once the server confirms the link.
                            userImage = "https://graph.facebook.com/" + facebookId + "/picture?type=normal";
                            name = object.optString("name", "");
                            email = object.optString("email", "");
                            birthday = object.optString("birthday", "");

                            FacebookLinkApi(mActivity, facebookId, name, email, userImage, mCustomAlertDialog,
                                    loader, mAppPreferences, mFacebookSucessCallBAck);

                            // Runs right after the link call is enqueued, not after the server
                            // answers.
                            LoginManager.getInstance().logOut();
                        });

                Bundle parameters = new Bundle();
                // Without a fields parameter, the me-request returns only default fields, so the
                // email would be absent.
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();


            }

            @Override
            public void onCancel() {
                // Cancel and error only show a toast; the loader has not been shown yet at this
                // point.
                Toast.makeText(mActivity, "Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(mActivity, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called only after the server returns status 1 and the preferences have been updated.
     */
    public interface FacebookSucessCallBAck {
        void onSucess();
    }
}
