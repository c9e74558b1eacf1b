/*
 * Mutable holder for an order-placement reply: status and message, the order and new order
 * numbers, a transaction id, and the payment values Checksum, Merchantkey, MID_ID, CHANNELID,
 * INDUSTRYTYPEID, WEBSTAGING and Paymentgetway. Each field is a package-private String with a
 * matching getter and setter, so the object can be parsed from a reply or built by hand.
 * Implementing Serializable lets the filled object be written out and restored through Java
 * serialization.
 */
package com.melvevia.moneyfy.Api.Response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Objects
 * serialized earlier read back only while the fields and methods stay the same.
 */
public class PlaceOrderCartResponse  implements Serializable {

    String RESPONSESTATUS;
    String message;
    String OrderNo;
    /**
     * NewOrderNo is a value separate from OrderNo; nothing here copies one into the other.
     */
    String NewOrderNo;
    String TransactionId;
    /**
     * Values are stored and returned unchanged; no checksum is computed or checked in this class.
     */
    String Checksum;
    String Merchantkey;
    String MID_ID;
    String CHANNELID;
    String INDUSTRYTYPEID;
    String WEBSTAGING;
    String Paymentgetway;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getChecksum() {
        return Checksum;
    }

    public String getMerchantkey() {
        return Merchantkey;
    }

    public String getMID_ID() {
        return MID_ID;
    }

    public String getCHANNELID() {
        return CHANNELID;
    }

    public String getINDUSTRYTYPEID() {
        return INDUSTRYTYPEID;
    }

    public String getWEBSTAGING() {
        return WEBSTAGING;
    }

    public String getNewOrderNo() {
        return NewOrderNo;
    }

    public String getPaymentgetway() {
        return Paymentgetway;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Assigns the capitalised field directly; the parameter name differs only in case, so no this
     * prefix is needed.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setNewOrderNo(String newOrderNo) {
        NewOrderNo = newOrderNo;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setChecksum(String checksum) {
        Checksum = checksum;
    }

    public void setMerchantkey(String merchantkey) {
        Merchantkey = merchantkey;
    }

    public void setMID_ID(String MID_ID) {
        this.MID_ID = MID_ID;
    }

    public void setCHANNELID(String CHANNELID) {
        this.CHANNELID = CHANNELID;
    }

    public void setINDUSTRYTYPEID(String INDUSTRYTYPEID) {
        this.INDUSTRYTYPEID = INDUSTRYTYPEID;
    }

    public void setWEBSTAGING(String WEBSTAGING) {
        this.WEBSTAGING = WEBSTAGING;
    }

    public void setPaymentgetway(String paymentgetway) {
        Paymentgetway = paymentgetway;
    }
}
