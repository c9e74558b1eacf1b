/*
 * Holds a server reply that Gson fills from JSON: a status string, a message and a list of
 * EPinReport rows, each read back through a plain getter.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.EPinReport;

import java.util.List;

public class EPinListResponse {


    /**
     * Status stays as the raw JSON string, so callers compare it as text rather than as a number.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Stays null when the reply has no EPinReport key.
     */
    @SerializedName("EPinReport")
    @Expose
    public List<EPinReport> ePinReport = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<EPinReport> getePinReport() {
        return ePinReport;
    }
}
