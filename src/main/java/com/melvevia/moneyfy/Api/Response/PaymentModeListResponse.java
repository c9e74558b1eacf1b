/*
 * Reply holding a string status, a message, a list of PaymentModeList entries and three int
 * values, one for each wallet name, each with a plain getter.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.PaymentModeList;

import java.util.ArrayList;

public class PaymentModeListResponse {
    String RESPONSESTATUS;
    String message;
    ArrayList<PaymentModeList> Detail;
    /**
     * As primitive ints, any of these missing from the reply reads as 0. With no annotations,
     * name-based binding needs these exact spellings.
     */
    int EpinwalletPaymentGetway;
    int PayoutwalletPaymentGetway;
    int FundwalletPaymentGetway;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PaymentModeList> getDetail() {
        return Detail;
    }

    public int getEpinwalletPaymentGetway() {
        return EpinwalletPaymentGetway;
    }

    public int getPayoutwalletPaymentGetway() {
        return PayoutwalletPaymentGetway;
    }

    public int getFundwalletPaymentGetway() {
        return FundwalletPaymentGetway;
    }
}
