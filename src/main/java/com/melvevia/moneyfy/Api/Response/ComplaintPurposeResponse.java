/*
 * Gson target for the list of complaint purposes: a status string, a message and PurposeDetails
 * entries.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.PurposeDetails;

import java.util.List;

public class ComplaintPurposeResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Read from the lower-case key "details"; null when absent.
     */
    @SerializedName("details")
    @Expose
    public List<PurposeDetails> details = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<PurposeDetails> getDetails() {
        return details;
    }

}
