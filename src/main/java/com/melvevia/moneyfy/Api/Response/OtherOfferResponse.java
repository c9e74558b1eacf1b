/*
 * Gson maps a string status, a message and a list of OtherOfferType entries from the reply.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.OtherOfferType;

import java.util.List;

public class OtherOfferResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Read from the JSON key Type; it stays null when that key is absent.
     */
    @SerializedName("Type")
    @Expose
    public List<OtherOfferType> type = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<OtherOfferType> getType() {
        return type;
    }
}
