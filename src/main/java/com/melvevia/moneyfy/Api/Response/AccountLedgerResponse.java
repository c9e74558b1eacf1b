/*
 * Holds one account ledger report reply as Gson fills it: a status string, a message, the ledger
 * rows, credit and debit totals and a record count, each read from the JSON key named in its
 * annotation. The credit and debit getters tidy their totals for display. They drop a fraction
 * made only of one to four zeros, and they turn a missing or empty total into "0". The other
 * getters return their fields unchanged.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.AccountLedgerReport;

import java.util.List;

public class AccountLedgerResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("AccountLedgerReport")
    @Expose
    public List<AccountLedgerReport> accountLedgerReport = null;
    @SerializedName("Totalcredit")
    @Expose
    public String totalCredit;
    @SerializedName("Totaldebit")
    @Expose
    public String totalDebit;
    @SerializedName("TotalRecord")
    @Expose
    public String totalRecord;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AccountLedgerReport> getAccountLedgerReport() {
        return accountLedgerReport;
    }
    /**
     * Takes the text from the first dot onward. If it is exactly ".0", ".00", ".000" or ".0000",
     * that part is removed, so "1500.00" becomes "1500". "1500.50" (suffix ".50") and "1500" come
     * back as given, and null or "" gives "0".
     */
    public String getTotalCredit() {
        if(totalCredit!=null && !totalCredit.isEmpty()) {
            if (totalCredit.contains(".")) {
                String value = totalCredit.substring(totalCredit.indexOf("."));
                if (value.equalsIgnoreCase(".0"))
                    return totalCredit.replace(".0", "");
                else if (value.equalsIgnoreCase(".00"))
                    return totalCredit.replace(".00", "");
                else if (value.equalsIgnoreCase(".000"))
                    return totalCredit.replace(".000", "");
                else if (value.equalsIgnoreCase(".0000"))
                    return totalCredit.replace(".0000", "");
                else
                    return totalCredit;
            } else
                return totalCredit;
        }else
            return "0";
    }
    /**
     * Applies the same rule as getTotalCredit to totalDebit: "250.0" gives "250", "250.75" is
     * unchanged, and null or "" gives "0".
     */
    public String getTotalDebit() {
        if(totalDebit!=null && !totalDebit.isEmpty()) {
            if (totalDebit.contains(".")) {
                String value = totalDebit.substring(totalDebit.indexOf("."));
                if (value.equalsIgnoreCase(".0"))
                    return totalDebit.replace(".0", "");
                else if (value.equalsIgnoreCase(".00"))
                    return totalDebit.replace(".00", "");
                else if (value.equalsIgnoreCase(".000"))
                    return totalDebit.replace(".000", "");
                else if (value.equalsIgnoreCase(".0000"))
                    return totalDebit.replace(".0000", "");
                else
                    return totalDebit;
            } else
                return totalDebit;
        }else
            return "0";
    }

    public String getTotalRecord() {
        return totalRecord;
    }
}
