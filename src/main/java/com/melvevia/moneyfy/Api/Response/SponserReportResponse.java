/*
 * Gson model for a SponserReport reply: a status read from "RESPONSESTATUS", a message and the
 * SponserReport rows under "Report".
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.SponserReport;

import java.util.ArrayList;
import java.util.List;

public class SponserReportResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("Report")
    @Expose
    public List<SponserReport> report = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SponserReport> getReport() {
        return report;
    }
}
