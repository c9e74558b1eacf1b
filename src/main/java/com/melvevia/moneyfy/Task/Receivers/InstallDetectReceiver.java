/*
 * Receives a broadcast and reads the encoded scheme-specific part of the intent's data URI, so the
 * intent must carry data.
 */
package com.melvevia.moneyfy.Task.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallDetectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getData().getEncodedSchemeSpecificPart();
    }
}
