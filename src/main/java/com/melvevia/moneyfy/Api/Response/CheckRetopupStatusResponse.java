/*
 * Retopup status reply: a numeric status, a message, the Days value as text, and an int
 * RetopupCount that is 0 when absent.
 */
package com.melvevia.moneyfy.Api.Response;

public class CheckRetopupStatusResponse {
    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    int RESPONSESTATUS;
    public String getMessage() {
        return message;
    }

    String message;

    public String getDays() {
        return Days;
    }

    public int getRetopupCount() {
        return RetopupCount;
    }

    String Days;
    int RetopupCount;


}
