/*
 * Holds a recharge offer check reply: status, message, offer name, short description and a
 * reference id, all strings read by field name.
 */
package com.melvevia.moneyfy.Api.Response;

public class CheckRechargeOfferResponse {
    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    String RESPONSESTATUS;

    public String getMessage() {
        return message;
    }

    String message;

    public String getOffername() {
        return offername;
    }

    String offername;

    public String getShortdescription() {
        return shortdescription;
    }

    String shortdescription;

    public String getReferenceId() {
        return ReferenceId;
    }

    /**
     * Under default naming the JSON key must be "ReferenceId" exactly, including case.
     */
    String ReferenceId;

}
