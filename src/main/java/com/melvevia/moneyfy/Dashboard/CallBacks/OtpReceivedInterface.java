/*
 * Callback contract reporting either a received one-time code string or a timeout.
 */
package com.melvevia.moneyfy.Dashboard.CallBacks;

public interface OtpReceivedInterface {

    void onOtpReceived(String otp);

    void onOtpTimeout();
}
