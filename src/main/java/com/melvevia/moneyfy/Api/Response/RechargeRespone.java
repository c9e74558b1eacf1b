/*
 * Serializable holder for a recharge reply: status code, recharge status, message, transaction id
 * and date-time, all as strings read through getters.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeRespone implements Serializable {
    String RESPONSESTATUS;
    String RechargeStatus;
    /**
     * Accepts the key "Message" or "message"; the other fields rely on their exact field names as
     * keys.
     */
    @SerializedName(value = "Message", alternate = "message")
    @Expose
    String Message;
    String TransactionId;
    String DateTime;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getRechargeStatus() {
        return RechargeStatus;
    }

    public String getMessage() {
        return Message;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getDateTime() {
        return DateTime;
    }
}
