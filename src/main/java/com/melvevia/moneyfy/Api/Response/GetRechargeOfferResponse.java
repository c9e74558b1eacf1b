/*
 * Gson fills a string status, a message and a list of RechargeofferReport rows from the reply; the
 * getters return them directly.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.RechargeofferReport;

import java.util.List;

public class GetRechargeOfferResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The JSON key starts with a lowercase r. Only an exact match lets Gson fill this list;
     * otherwise it stays null.
     */
    @SerializedName("rechargeofferReport")
    @Expose
    public List<RechargeofferReport> rechargeofferReport = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<RechargeofferReport> getRechargeofferReport() {
        return rechargeofferReport;
    }
}
