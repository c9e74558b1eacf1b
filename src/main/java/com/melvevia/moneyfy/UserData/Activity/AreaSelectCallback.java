/*
 * Receives the area picked in the area dialog and writes its name into the profile screen's
 * areaTv; the position and id arguments go unused.
 */
package com.melvevia.moneyfy.UserData.Activity;

import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;

class AreaSelectCallback implements CustomAlertDialog.DialogChooseAccounytCallBack {
    final  UpdateProfileActivity activity;

    AreaSelectCallback(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(String area, int position, int id) {
        activity.areaTv.setText(area);
    }
}
