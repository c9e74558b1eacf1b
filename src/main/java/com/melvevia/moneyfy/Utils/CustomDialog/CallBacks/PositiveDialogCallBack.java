/*
 * Single-method callback for a dialog's positive action, carrying no data.
 */
package com.melvevia.moneyfy.Utils.CustomDialog.CallBacks;

public interface PositiveDialogCallBack {
    public void onPositiveClick();
}
