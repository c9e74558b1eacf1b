/*
 * Carries the reply to a DTH customer lookup: status, message, customer name, balance, monthly
 * amount, plan name, and the last and next recharge details, all exposed only through getters.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

public class DthInfoResponse {
    /**
     * Fields are package-private with no setters, so only same-package code or reflection can fill
     * them; amounts and dates are raw strings that must be parsed before arithmetic.
     */
    String RESPONSESTATUS, message, MonthlyRecharge, Balance, customerName, status, NextRechargeDate;
    String lastrechargeamount, lastrechargedate, planname;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getMonthlyRecharge() {
        return MonthlyRecharge;
    }

    public String getBalance() {
        return Balance;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getStatus() {
        return status;
    }

    public String getNextRechargeDate() {
        return NextRechargeDate;
    }

    public String getLastrechargeamount() {
        return lastrechargeamount;
    }

    public String getLastrechargedate() {
        return lastrechargedate;
    }

    public String getPlanname() {
        return planname;
    }
}
