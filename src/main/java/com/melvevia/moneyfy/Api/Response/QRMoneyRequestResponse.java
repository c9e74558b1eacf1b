/*
 * Gson model for the reply to a QR money request, holding a boolean status, a numeric status code
 * and a message.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QRMoneyRequestResponse {

    @SerializedName("status")
    @Expose
    public boolean status;
    @SerializedName("RESPONSESTATUS")
    @Expose
    public int RESPONSESTATUS;
    /**
     * Filled from either "message" or "MESSAGE"; if both keys appear, the one read last wins.
     */
    @SerializedName(value = "message",alternate = "MESSAGE")
    @Expose
    public String message;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
