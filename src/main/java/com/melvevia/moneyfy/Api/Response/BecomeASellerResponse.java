/*
 * Plain holder for a seller sign-up reply: a numeric status and franchisee id, plus a message,
 * password, mobile and URL, all read by field name.
 */
package com.melvevia.moneyfy.Api.Response;

public class BecomeASellerResponse {
    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    int RESPONSESTATUS;
    public String getMessage() {
        return message;
    }

    String message;

    public int getFranchiseeId() {
        return FranchiseeId;
    }

    /**
     * An int, so it reads 0 when the reply leaves it out.
     */
    int FranchiseeId;

    public String getPassword() {
        return Password;
    }

    public String getMobile() {
        return Mobile;
    }

    String Password;
    String Mobile;
    String URL;

    public String getURL() {
        return URL;
    }
}
