/*
 * Mutable holder for the result of placing an order: string fields for status, message, order and
 * transaction numbers and payment-gateway values, plus a nested RazorpayRequest. Each field is
 * read through a getter, and every field except the nested object is written through a setter. The
 * class carries no Gson annotations, so under Gson's default naming each field name, with its
 * exact capitalisation, is the JSON key it is matched to. Being Serializable, it can be passed
 * whole between components, which also needs the nested RazorpayRequest to be serializable
 * whenever it is non-null.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.RazorpayRequest;

import java.io.Serializable;

public class PlaceOrderResponse implements Serializable {
    String message;
    String OrderNo;
    String NewOrderNo;
    String TransactionId;
    String Checksum;
    String Merchantkey;
    String MID_ID;
    String CHANNELID;
    String INDUSTRYTYPEID;
    String WEBSTAGING;
    String Paymentgetway;
    /**
     * The field shares its name with its type; in expressions such as the getter's return
     * statement the name resolves to this field. It has no setter here, so it is filled only by
     * direct assignment or deserialization.
     */
    RazorpayRequest RazorpayRequest;

    public RazorpayRequest getRazorpayRequest() {
        return RazorpayRequest;
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    /**
     * Declared after its getter; field order does not affect access or Gson key matching.
     */
    String RESPONSESTATUS;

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
