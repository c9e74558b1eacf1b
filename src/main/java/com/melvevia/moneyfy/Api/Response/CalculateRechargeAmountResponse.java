/*
 * Serializable holder for a recharge amount calculation: a status, a message and one
 * CalculateRechargeAmountData object, all read by field name.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.CalculateRechargeAmountData;

import java.io.Serializable;

public class CalculateRechargeAmountResponse implements Serializable {
    /**
     * A boxed Integer, so it is null when absent, and unboxing it to int would then throw.
     */
    Integer RESPONSESTATUS;

    public String getMessage() {
        return message;
    }

    public Integer getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    String message;

    public CalculateRechargeAmountData getData() {
        return Data;
    }

    CalculateRechargeAmountData Data;
}
