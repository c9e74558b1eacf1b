/*
 * Bundles one UPI transfer request, with the constructor setting all seven fields at once and the
 * getters returning them unchanged. Every value, the amount included, is a String, so the caller
 * formats the amount before building it.
 */
package com.melvevia.moneyfy.Api.Object;

public class SendMoneyUPI {
    public String UPIID;
    public String NAME;
    public String AMOUNT;
    public String REMARK;
    public String OTP;

    public String getMOBILENO() {
        return MOBILENO;
    }

    public String getREFERENCEID() {
        return REFERENCEID;
    }

    public String getOTP() {
        return OTP;
    }

    public String MOBILENO;
    public String REFERENCEID;

    /**
     * Parameter order differs from field order: MOBILENO and REFERENCEID come before OTP, so
     * callers must pass them in those positions.
     */
    public SendMoneyUPI(String UPIID, String NAME, String AMOUNT, String REMARK, String MOBILENO, String REFERENCEID, String OTP) {
        this.UPIID = UPIID;
        this.NAME = NAME;
        this.AMOUNT = AMOUNT;
        this.REMARK = REMARK;
        this.MOBILENO = MOBILENO;
        this.REFERENCEID = REFERENCEID;
        this.OTP = OTP;
    }

    public String getUPIID() {
        return UPIID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public String getREMARK() {
        return REMARK;
    }
}
