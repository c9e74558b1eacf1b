/*
 * Shared Gson target for several ledger transaction reports: a status string, a message, the
 * transaction rows, and credit and debit totals, with getters that return each field as read.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.AllLedgerTransactionReport;

import java.util.List;

public class AllLedgerResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Gson fills this one list from whichever of the four keys the reply uses. If more than one is
     * present, the last one read wins, and serializing writes it back as
     * "EpinledgertransactionReport".
     */
    @SerializedName(alternate = {"TravelFundtransactionReport", "RetopupledgertransactionReport",
            "fundwalletledgertransactionReport"}, value = "EpinledgertransactionReport")
    @Expose
    public List<AllLedgerTransactionReport> ledgertransactionReport = null;
    /**
     * These totals are returned raw, with no zero trimming or "0" fallback, so a missing total
     * stays null.
     */
    @SerializedName("Totalcredit")
    @Expose
    public String totalcredit;
    @SerializedName("Totaldebit")
    @Expose
    public String totaldebit;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalcredit() {
        return totalcredit;
    }

    public String getTotaldebit() {
        return totaldebit;
    }

    public List<AllLedgerTransactionReport> getLedgertransactionReport() {
        return ledgertransactionReport;
    }
}
