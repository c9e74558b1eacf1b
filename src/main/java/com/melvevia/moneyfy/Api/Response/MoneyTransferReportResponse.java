/*
 * Parsed reply with an int status exposed as getStatus, a message and a list of
 * MoneyTransferReport rows.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.MoneyTransferReport;

import java.util.List;

public class MoneyTransferReportResponse {

    /**
     * The field is named status but bound to RESPONSESTATUS; as an int it reads as 0 when the key
     * is absent.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    public int status;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("MoneyTransferReport")
    @Expose
    public List<MoneyTransferReport> moneyTransferReport = null;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MoneyTransferReport> getMoneyTransferReport() {
        return moneyTransferReport;
    }
}
