/*
 * Gson maps a reply with a string status, a message and a list of EPinRequestReport rows; the
 * getters return the parsed values unchanged.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.EPinRequestReport;

import java.util.List;

public class EPinRequestReportResponse {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Accepts the list under either EPinRequestReport or FundRequestReport, so one class can read
     * both replies; if both keys appear, Gson keeps the last one it reads. Stays null when neither
     * key is present.
     */
    @SerializedName(value = "EPinRequestReport",alternate = "FundRequestReport")
    @Expose
    public List<EPinRequestReport> ePinRequestReport = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<EPinRequestReport> getePinRequestReport() {
        return ePinRequestReport;
    }
}
