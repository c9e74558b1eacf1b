/*
 * Carries a bill fetch reply: status codes, mobile, several reference IDs, customer name, bill
 * date and period, due date, due amount and a message, exposed only through getters.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

public class FetchBillResponse {
    /**
     * Every value is a String, including DueAmt and the dates, so a caller must parse the amount
     * (e.g. "450.00" to 450.00) before comparing or adding; fields are package-private without
     * setters.
     */
    String RESPONSESTATUS, STATUS, MOBILE, RPID, AGENTID, OPID, CustomerName, BillDate, BillPeriod,
            DueDate, MSG, DueAmt, RefID;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getRPID() {
        return RPID;
    }

    public String getAGENTID() {
        return AGENTID;
    }

    public String getOPID() {
        return OPID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getBillDate() {
        return BillDate;
    }

    public String getBillPeriod() {
        return BillPeriod;
    }

    public String getDueDate() {
        return DueDate;
    }

    public String getMSG() {
        return MSG;
    }

    public String getDueAmt() {
        return DueAmt;
    }

    public String getRefID() {
        return RefID;
    }
}
