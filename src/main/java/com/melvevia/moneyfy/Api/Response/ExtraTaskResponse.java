/*
 * Parsed reply holding a string status, a message and a list of ExtraTaskList entries, each
 * returned by a plain getter.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.ExtraTaskList;

import java.util.List;

public class ExtraTaskResponse {

    /**
     * The Java name status is bound to the JSON key RESPONSESTATUS only through this annotation.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Stays null when the key is missing, so a loop over the list needs a null check first.
     */
    @SerializedName("ExtraTaskList")
    @Expose
    public List<ExtraTaskList> extraTaskList = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ExtraTaskList> getExtraTaskList() {
        return extraTaskList;
    }
}
