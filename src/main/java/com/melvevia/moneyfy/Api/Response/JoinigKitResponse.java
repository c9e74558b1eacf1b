/*
 * Gson target for a reply with an int status, a message and a list of JoinigKit entries.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.JoinigKit;

import java.util.List;

public class JoinigKitResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public int RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * The list is read from the JSON key EPinReport, not from a key named after the field.
     * Renaming the field changes nothing, but changing the annotation string does.
     */
    @SerializedName("EPinReport")
    @Expose
    public List<JoinigKit> joinigKit = null;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<JoinigKit> getJoinigKit() {
        return joinigKit;
    }
}
