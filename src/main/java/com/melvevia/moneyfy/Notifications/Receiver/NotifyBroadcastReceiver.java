/*
 * Handles a notification broadcast in one of two ways. If the IsCancel extra is true, it removes
 * the notification named by notificationId. Otherwise it opens ConfirmationPayActivity with the
 * same extras.
 */
package com.melvevia.moneyfy.Notifications.Receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvevia.moneyfy.Dashboard.QRScan.Activity.ConfirmationPayActivity;

public class NotifyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = NotifyBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Defaults to 0 when the extra is absent.
        int notificationId = intent.getIntExtra("notificationId", 0);
        if (intent.getBooleanExtra("IsCancel", false)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        } else {
            // putExtras copies every extra of the broadcast, so the activity gets whatever data
            // the sender attached.
            Intent startQR = new Intent(context, ConfirmationPayActivity.class).putExtras(intent);
            // NEW_TASK is needed because a receiver's context is not an Activity.
            startQR.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startQR);

        }


    }
}
