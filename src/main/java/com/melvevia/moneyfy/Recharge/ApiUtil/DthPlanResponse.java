/*
 * Maps a DTH plan list reply onto a status, a message and a list of DthPlans, with each
 * @SerializedName naming the JSON key that Gson reads into its field.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DthPlanResponse implements Serializable {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public ArrayList<DthPlans> response = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DthPlans> getResponse() {
        return response;
    }
}
