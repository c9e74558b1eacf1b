/*
 * Screen that asks for the transaction password and returns it as an activity result. Submit
 * rejects an empty field. Otherwise it passes the text to CustomAlertDialog.transactionPassApi
 * together with the dialog, loader and preferences, plus a TransactionPassCallBack. That
 * callback's positive click puts the password in the result and finishes. Close finishes without
 * setting a result, so the caller receives RESULT_CANCELED. Two medium banners are shown and
 * follow the activity's lifecycle.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;

public class TransactionPassEnterActivity extends AppCompatActivity {
    BannerUtils mBannerUtils;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader mCustomLoader;
    AppPreferences mAppPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_pass_enter);
        mBannerUtils=new BannerUtils(TransactionPassEnterActivity.this);
        mCustomAlertDialog=new CustomAlertDialog(TransactionPassEnterActivity.this);
        mCustomLoader=new CustomLoader(TransactionPassEnterActivity.this,R.style.TransparentTheme);
        mAppPreferences=new AppPreferences(TransactionPassEnterActivity.this);

        showBanner();
        EditText passwordEt=findViewById(R.id.passwordEt);
        TextView forgotPass=findViewById(R.id.forgotPass);
        findViewById(R.id.submitBtn).setOnClickListener(v->{
            // Empty input keeps the user here with a field error and focus, and no request is
            // made.
            if(passwordEt.getText().toString().isEmpty()){
                passwordEt.setError(getString(R.string.fieldEmpty));
                passwordEt.requestFocus();
            }else {
                // A fresh callback is built on each submit, and it reads the field only when its
                // positive click fires.
                mCustomAlertDialog.transactionPassApi(passwordEt.getText().toString(),mCustomAlertDialog,mCustomLoader,mAppPreferences,new TransactionPassCallBack(TransactionPassEnterActivity.this,passwordEt));
            }
        });
        findViewById(R.id.closeBtn).setOnClickListener(v->finish());
    }

    /**
     * Fills each of the two ad containers with one medium banner and no listener.
     */
    void showBanner(){
        mBannerUtils.MediumBanner((ViewGroup) findViewById(R.id.adContainer1),null);
        mBannerUtils.MediumBanner((ViewGroup) findViewById(R.id.adContainer2),null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same null check guards the banner in onPause and onDestroy.
        if(mBannerUtils!=null){
            mBannerUtils.onResume();
        }
    }

    @Override
    protected void onPause() {
        if(mBannerUtils!=null){
            mBannerUtils.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(mBannerUtils!=null){
            mBannerUtils.onDestroy();
        }
        super.onDestroy();
    }
}
