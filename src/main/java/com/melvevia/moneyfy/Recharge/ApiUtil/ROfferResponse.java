/*
 * Wraps a plan offer reply: the phone number and operator queried, a status, and a list of
 * PlanType records that is null until filled.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import java.util.List;

public class ROfferResponse {
    public List<PlanType> records = null;
    public String tel;
    public String operator;
    public String RESPONSESTATUS;

    public String getTel() {
        return tel;
    }

    public String getOperator() {
        return operator;
    }

    public List<PlanType> getRecords() {
        return records;
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }
}
