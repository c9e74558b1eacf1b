/*
 * Dialog callback that, on a positive click, returns the text in passwordEt to the caller of
 * TransactionPassEnterActivity under "TRANSACTIONPASS" with RESULT_OK, then closes that screen.
 */
package com.melvevia.moneyfy.Recharge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.AbstractDialogCallBack;

class TransactionPassCallBack extends AbstractDialogCallBack {
    final TransactionPassEnterActivity activity;
    final EditText passwordEt;

    TransactionPassCallBack(TransactionPassEnterActivity activity,EditText passwordEt) {
        this.activity = activity;
        this.passwordEt=passwordEt;
    }

    @Override
    public void onPositiveClick(String message) {
        // The activity's launching intent is reused as the result data, so its original extras go
        // back to the caller as well.
        Intent intent = this.activity.getIntent();
        intent.putExtra("TRANSACTIONPASS", passwordEt.getText().toString());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
