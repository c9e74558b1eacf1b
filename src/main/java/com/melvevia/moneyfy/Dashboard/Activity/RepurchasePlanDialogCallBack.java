/*
 * Dialog callback that, on the positive button, starts `RepurchasePlanActivity` from the given
 * `DashboardActivity`, ignoring the string argument. `FLAG_ACTIVITY_SINGLE_TOP` reuses an instance
 * already at the top of the task instead of stacking another. Cancel does nothing.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import android.content.Intent;

import com.melvevia.moneyfy.MyTeam.Activity.RepurchasePlanActivity;
import com.melvevia.moneyfy.Utils.CustomDialog.CallBacks.AbstractDialogCallBack;

class RepurchasePlanDialogCallBack extends AbstractDialogCallBack {
    final DashboardActivity dashboardActivity;

    RepurchasePlanDialogCallBack(DashboardActivity dashboardActivity) {
        this.dashboardActivity = dashboardActivity;
    }

    @Override
    public void onPositiveClick(String string1) {
        // `setFlags` replaces all flags on the intent, leaving only `FLAG_ACTIVITY_SINGLE_TOP`.
        dashboardActivity.startActivity(new Intent(dashboardActivity, RepurchasePlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onCancelClick() {

    }
}
