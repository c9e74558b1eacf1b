/*
 * Wraps a recharge history page: a status, a message, a total record count and a list of
 * RechargeReport rows, each read from the JSON key named in its @SerializedName.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeReportResponse {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("TotalRecord")
    @Expose
    public String totalRecord;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("RechargeReport")
    @Expose
    public List<RechargeReport> rechargeReport = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<RechargeReport> getRechargeReport() {
        return rechargeReport;
    }
    public String getTotalRecord() {
        return totalRecord;
    }
}
