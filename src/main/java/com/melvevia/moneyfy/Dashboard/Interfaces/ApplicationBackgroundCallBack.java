/*
 * Callback pair that reports moves of the app to the background and back.
 */
package com.melvevia.moneyfy.Dashboard.Interfaces;

public interface ApplicationBackgroundCallBack {

    void onBackground();

    void onForground();
}
