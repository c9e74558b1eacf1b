/*
 * Contract for dialog results: the positive click passes a string and cancel passes nothing.
 */
package com.melvevia.moneyfy.Utils.CustomDialog.CallBacks;

public interface DialogCallBack {
    public void onPositiveClick(String des);
    public void onCancelClick();
}
