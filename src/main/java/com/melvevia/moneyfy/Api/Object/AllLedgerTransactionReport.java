/*
 * Maps one ledger transaction from JSON through @SerializedName keys and returns each value
 * through a plain getter with no conversion. Unlike AccountLedgerReport, the amounts and userID
 * are primitives, so a missing key leaves 0.0 or 0 and these getters never return null.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllLedgerTransactionReport {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("Msg")
    @Expose
    public String msg;
    /**
     * Key casing differs from AccountLedgerReport: crAmount, remark and TransactionID here,
     * against CrAmount, Remark and TransactionId there. A mismatched key binds nothing and
     * silently leaves the default value.
     */
    @SerializedName("crAmount")
    @Expose
    public double crAmount;
    @SerializedName("DrAmount")
    @Expose
    public double drAmount;
    @SerializedName("oldbalance")
    @Expose
    public double oldbalance;
    @SerializedName("CurrentBalance")
    @Expose
    public double currentBalance;
    @SerializedName("MentionDate")
    @Expose
    public String mentionDate;
    @SerializedName("userID")
    @Expose
    public int userID;
    @SerializedName("remark")
    @Expose
    public String remark;
    @SerializedName("TransactionType")
    @Expose
    public String transactionType;
    @SerializedName("TransactionID")
    @Expose
    public String transactionID;

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public double getCrAmount() {
        return crAmount;
    }

    public double getDrAmount() {
        return drAmount;
    }

    public double getOldbalance() {
        return oldbalance;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public int getUserID() {
        return userID;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getRemark() {
        return remark;
    }
}
