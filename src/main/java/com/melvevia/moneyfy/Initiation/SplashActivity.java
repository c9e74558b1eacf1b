/*
 * Shows a splash screen, initialises the IronSource SDK and then decides where to go. A missing
 * SIM shows a SIM error dialog; otherwise a connected VPN shows a VPN dialog; otherwise, after a
 * short delay, it opens the dashboard or the login screen depending on the stored login flag, and
 * finishes itself.
 */
package com.melvevia.moneyfy.Initiation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.UserData.Activity.LoginActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.Utility;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before routing to the next screen.
     */
    private static int SPLASH_TIME_OUT = 500;
    CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mCustomAlertDialog = new CustomAlertDialog(this);

        IronSource.init(this, getString(R.string.ironsource_key));
        boolean isVpnConnected = new Utility().isVpnConnected(SplashActivity.this);

        // The SIM check runs before the VPN check, so a device failing both sees only the SIM
        // dialog, and in both dialog cases this method starts no activity.
        if (!new Utility().isSimAvailable(this)){
            mCustomAlertDialog.showSimErrorDialog(getString(R.string.sim_error_msg));
        }else if (isVpnConnected){
            mCustomAlertDialog.showVpnEnableDialog();
        }else {
            new Handler().postDelayed(() -> {
                // Only a stored login flag of exactly 1 opens the dashboard; any other stored
                // value goes to the login screen.
                if (new AppPreferences(SplashActivity.this).getInt(getString(R.string.is_login)) == 1) {
                    startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                }  else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }, SPLASH_TIME_OUT);
        }
    }
}
