/*
 * Gson model for a SameMobileUser report reply: a status, a message and the ReportSameMobileUser
 * rows under "Report".
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.ReportSameMobileUser;

import java.util.List;

public class SameMobileUserResponse {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Report")
    @Expose
    public List<ReportSameMobileUser> report = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ReportSameMobileUser> getReport() {
        return report;
    }
}
