/*
 * Receives the gender picked in the gender dialog and writes it into the profile screen's
 * genderTv; the position argument goes unused.
 */
package com.melvevia.moneyfy.UserData.Activity;

import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;

class GenderSelectCallback implements CustomAlertDialog.DialogChoosePlanPinCallBack {
    final  UpdateProfileActivity activity;

    GenderSelectCallback(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(String gender, int position) {
        activity.genderTv.setText(gender);
    }
}
