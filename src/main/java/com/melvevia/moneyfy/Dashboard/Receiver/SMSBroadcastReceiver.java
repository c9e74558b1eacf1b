/*
 * Receives SMS Retriever broadcasts and passes either a code taken from the message or a timeout
 * to the listener set through setOnOtpListeners. Broadcasts that arrive before a listener is set,
 * carry no extras, have another action or lack a status are ignored.
 */
package com.melvevia.moneyfy.Dashboard.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvevia.moneyfy.Dashboard.CallBacks.OtpReceivedInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * The pattern takes the first standalone run of 4 to 6 digits. "Code 123456, valid 10 min"
     * yields 123456, while "1234567" has no match, because word boundaries reject a part of a
     * longer run.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b\\d{4,6}\\b");
    private OtpReceivedInterface mOtpReceivedInterface;

    public void setOnOtpListeners(OtpReceivedInterface otpReceivedInterface) {
        mOtpReceivedInterface = otpReceivedInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (mOtpReceivedInterface == null || extras == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Status status = extras.getParcelable(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        // Status codes other than SUCCESS and TIMEOUT reach neither listener method.
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            Matcher matcher = OTP_PATTERN.matcher(message == null ? "" : message);
            if (matcher.find()) {
                mOtpReceivedInterface.onOtpReceived(matcher.group());
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            mOtpReceivedInterface.onOtpTimeout();
        }
    }
}
