/*
 * Downline summary reply: a status, a message, a record count as text and DownlineSummaryReport
 * rows, with getters that return the fields unchanged.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.DownlineSummaryReport;

import java.util.List;

public class DownlineSummaryResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Defaults to null, unlike the empty list in DownlineReportResponse, so a missing key gives
     * null here.
     */
    @SerializedName("DownlineSummaryReport")
    @Expose
    public List<DownlineSummaryReport> downlineSummaryReport = null;
    /**
     * Kept as a String and never checked against the size of downlineSummaryReport.
     */
    @SerializedName("RecordCount")
    @Expose
    public String recordCount;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public List<DownlineSummaryReport> getDownlineSummaryReport() {
        return downlineSummaryReport;
    }


}
