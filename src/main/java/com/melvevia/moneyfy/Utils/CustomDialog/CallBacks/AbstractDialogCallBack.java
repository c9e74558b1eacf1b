/*
 * Leaves onPositiveClick(String) to subclasses and supplies empty cancel and no-argument positive
 * handlers.
 */
package com.melvevia.moneyfy.Utils.CustomDialog.CallBacks;

public abstract class AbstractDialogCallBack implements DialogCallBack {

    public void onPositiveClick() {

    }

    @Override
    public void onCancelClick() {

    }
}
