/*
 * Describes one recharge history row mapped from JSON by Gson: request and transaction IDs,
 * mobiles, amounts, balance, status text, dates, operator data and dispute state. Most getters
 * return fields as is. getOperatorLogo turns a relative path into a full address using
 * ApplicationConstant's webUrl, and getOperatorType swaps null for an empty string. Being
 * Serializable lets a row be passed whole between components.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;

import java.io.Serializable;

public class RechargeReport implements Serializable {

    @SerializedName("ReqId")
    @Expose
    public int reqId;
    @SerializedName("RechargeMobile")
    @Expose
    public String rechargeMobile;
    @SerializedName("Username")
    @Expose
    public String username;
    @SerializedName("UserMobile")
    @Expose
    public String userMobile;
    /**
     * Primitive doubles and ints become 0 when their keys are absent, so a missing amount reads as
     * 0.0.
     */
    @SerializedName("RechargeAmount")
    @Expose
    public double rechargeAmount;
    @SerializedName("disputestatus")
    @Expose
    public int disputestatus;
    @SerializedName("balanceamount")
    @Expose
    public double balanceamount;
    @SerializedName("TransactionId")
    @Expose
    public String transactionId;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Message and Msg are different JSON keys feeding separate fields; Gson matches keys
     * case-sensitively, so one never fills the other.
     */
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("Entrydate")
    @Expose
    public String entrydate;
    @SerializedName("LiveID")
    @Expose
    public String liveID;
    @SerializedName("OperatorId")
    @Expose
    public int operatorId;
    @SerializedName("Operator")
    @Expose
    public String operator;
    @SerializedName("OperatorLogo")
    @Expose
    public String operatorLogo;
    @SerializedName("OperatorType")
    @Expose
    public String operatorType;
    @SerializedName("ColumnStatus")
    @Expose
    public String columnStatus;

    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("ViewBill")
    @Expose
    public String ViewBill;

    @SerializedName("apiname")
    @Expose
    public String apiname;

    public String getColumnStatus() {
        return columnStatus;
    }

    public String getMsg() {
        return msg;
    }

    public int getReqId() {
        return reqId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUsername() {
        return username;
    }

    public String getRechargeMobile() {
        return rechargeMobile;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public int getDisputestatus() {
        return disputestatus;
    }

    /**
     * The only setter in the class, so disputestatus is the one field with a mutator; every other
     * field is written only by the mapper or by direct field access.
     */
    public void setDisputestatus(int disputestatus) {
        this.disputestatus = disputestatus;
    }

    public double getBalanceamount() {
        return balanceamount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEntrydate() {
        return entrydate;
    }

    public String getLiveID() {
        return liveID;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getOperator() {
        return operator;
    }

    // Relative logo paths are resolved against the web base URL
    public String getOperatorLogo() {
        if (operatorLogo!=null) {
            // Any string containing "http" anywhere is returned unchanged. Otherwise the path is
            // appended to webUrl with no separator added, so "img/op.png" needs webUrl to end in
            // "/" to form a valid address. A null value falls through and is returned as null.
            if (operatorLogo.contains("http")) {
                return operatorLogo;
            }
            return ApplicationConstant.INSTANCE.webUrl + operatorLogo;
        }
        return operatorLogo;
    }

    public String getViewBill() {
        return ViewBill;
    }

    public String getApiname() {
        return apiname;
    }

    public String getOperatorType() {

        // Never returns null: a missing type gives "", so callers can compare or display it
        // without a null check.
        return operatorType==null?"":operatorType;
    }
}
