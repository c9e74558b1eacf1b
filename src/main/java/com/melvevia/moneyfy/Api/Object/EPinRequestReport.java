/*
 * Holds one e-pin request row read from JSON, covering the requester, amount, payment details,
 * approval and routing, each field bound by @SerializedName. Getters return stored values as they
 * are, except getApproveDate, which turns a null or empty approval date into an empty string. Only
 * id and depositBankID are boxed Integers. Everything else, including amount and userId, is a
 * String.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EPinRequestReport {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("UserId")
    @Expose
    public String userId;
    /**
     * Amount is text, so totals or comparisons need a parse, and a null or empty value must be
     * handled before parsing.
     */
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("ApproveBy")
    @Expose
    public String approveBy;
    @SerializedName("ApproveDate")
    @Expose
    public String approveDate;
    @SerializedName("TransactionId")
    @Expose
    public String transactionId;
    @SerializedName("MentionBy")
    @Expose
    public String mentionBy;
    @SerializedName("MentionDate")
    @Expose
    public String mentionDate;
    @SerializedName("PaymentMode")
    @Expose
    public String paymentMode;
    @SerializedName("OnlineTransactionId")
    @Expose
    public String onlineTransactionId;
    @SerializedName("img")
    @Expose
    public String img;
    @SerializedName("Narration")
    @Expose
    public String narration;
    /**
     * Stays null when the key is absent; check for null before unboxing, and compare with equals
     * rather than ==.
     */
    @SerializedName("DepositBankID")
    @Expose
    public Integer depositBankID;
    /**
     * RequestType and RequestType1, like RequestTo and RequestTo1, are separate keys bound to
     * separate fields, and this class never copies or merges one into the other.
     */
    @SerializedName("RequestType")
    @Expose
    public String requestType;
    @SerializedName("RequestType1")
    @Expose
    public String requestType1;
    @SerializedName("RequestTo1")
    @Expose
    public String requestTo1;
    @SerializedName("RequestTo")
    @Expose
    public String requestTo;
    @SerializedName("UserName")
    @Expose
    public String userName;

    @SerializedName("accno2")
    @Expose
    public String accno2;

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getApproveBy() {
        return approveBy;
    }

    /**
     * The only getter here that normalizes its value: both null and "" return "", so callers never
     * receive null from it.
     */
    public String getApproveDate() {
        if(approveDate!=null && !approveDate.isEmpty()){
            return approveDate;
        }else {
            return "";
        }
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getOnlineTransactionId() {
        return onlineTransactionId;
    }

    public String getImg() {
        return img;
    }

    public String getNarration() {
        return narration;
    }

    public Integer getDepositBankID() {
        return depositBankID;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestTo() {
        return requestTo;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccno2() {
        return accno2;
    }

    public String getRequestType1() {
        return requestType1;
    }

    public String getRequestTo1() {
        return requestTo1;
    }
}
