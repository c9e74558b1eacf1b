/*
 * General reply holding a message, a numeric status, a user id, a reference id and a URL. Where an
 * alternate is given, Gson accepts either spelling of the key.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BasicResponse {
    @SerializedName(alternate = "MESSAGE", value = "message")
    @Expose
    public String message;
    /**
     * Declared int, so a missing key leaves 0. Gson parses a quoted number such as "1", but
     * non-numeric text makes the whole parse fail.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    public int status;

    @SerializedName("UserId")
    @Expose
    public String UserId;
    @SerializedName(alternate = "REFID", value = "Refid")
    @Expose
    public String Refid;
    /**
     * Filled from "URL" or "urlimage"; serializing writes "URL".
     */
    @SerializedName(alternate = "urlimage", value = "URL")
    @Expose
    public String URL;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return UserId;
    }

    public String getRefid() {
        return Refid;
    }

    public String getURL() {
        return URL;
    }
}
