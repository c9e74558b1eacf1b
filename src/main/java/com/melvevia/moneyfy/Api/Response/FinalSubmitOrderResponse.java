/*
 * Holds order reply values as strings: status, message, order number, total amount, order date,
 * shipping address, pincode, mobile, new balance and transaction id. It has no annotations, so any
 * name-based JSON binding must match these exact field spellings. Implementing Serializable lets
 * the whole object be written out and restored through Java serialization.
 */
package com.melvevia.moneyfy.Api.Response;

import java.io.Serializable;

public class FinalSubmitOrderResponse  implements Serializable {
    String RESPONSESTATUS;
    String message;
    String OrderNo;
    /**
     * The amount and the balance are strings, so any arithmetic on them needs parsing first.
     */
    String TotalAmount;
    String Orderdate;
    String ShippingAddress;
    String Pincode;
    String Mobile;
    String Newbalance;
    String TransactionID;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getOrderdate() {
        return Orderdate;
    }

    public String getShippingAddress() {
        return ShippingAddress;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNewbalance() {
        return Newbalance;
    }

    public String getTransactionID() {
        return TransactionID;
    }
}
