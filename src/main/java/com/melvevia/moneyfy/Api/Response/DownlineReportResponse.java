/*
 * Downline report reply: a status, a message, a downline count kept as text, and the
 * DownlineReport rows.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.DownlineReport;

import java.util.ArrayList;
import java.util.List;

public class DownlineReportResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("DownlineCount")
    @Expose
    public String downlineCount;
    /**
     * Starts as an empty ArrayList, so getDownlineReport returns an empty list instead of null
     * when the key is absent. An explicit JSON null still sets it to null.
     */
    @SerializedName("DownlineReport")
    @Expose
    public List<DownlineReport> downlineReport = new ArrayList<>();


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDownlineCount() {
        return downlineCount;
    }

    public List<DownlineReport> getDownlineReport() {
        return downlineReport;
    }
}
