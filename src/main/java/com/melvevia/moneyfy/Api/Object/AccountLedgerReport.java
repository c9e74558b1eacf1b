/*
 * Holds one ledger row read from JSON, each field bound to the key in its @SerializedName
 * annotation and returned unchanged by its getter. The amounts, balances and userID are boxed
 * types, so a missing or null JSON value leaves them null rather than zero. formatedAmount is the
 * only method that transforms text, and it works on whatever string is passed in, not on this
 * object's fields.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountLedgerReport {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("MentionDate")
    @Expose
    public String mentionDate;
    @SerializedName("userID")
    @Expose
    public Integer userID;
    @SerializedName("TransactionId")
    @Expose
    public String transactionId;
    @SerializedName("TransactionType")
    @Expose
    public String transactionType;
    /**
     * Debit and credit use the keys DrAmount and CrAmount, but AllLedgerTransactionReport spells
     * the credit key crAmount, so the two classes do not bind the same payload the same way.
     */
    @SerializedName("DrAmount")
    @Expose
    public Double drAmount;
    @SerializedName("CrAmount")
    @Expose
    public Double crAmount;
    @SerializedName("oldbalance")
    @Expose
    public Double oldbalance;
    @SerializedName("CurrentBalance")
    @Expose
    public Double currentBalance;
    @SerializedName("Remark")
    @Expose
    public String remark;
    @SerializedName("walletType")
    @Expose
    public String walletType;

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public Integer getUserID() {
        return userID;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public Double getDrAmount() {
        return drAmount;
    }

    public Double getCrAmount() {
        return crAmount;
    }

    public Double getOldbalance() {
        return oldbalance;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public String getRemark() {
        return remark;
    }

    public String getWalletType() {
        return walletType;
    }

    /**
     * Takes the text from the first '.' to the end and, if it is exactly .0, .00, .000 or .0000,
     * removes that run. So "150.0" becomes "150" and "75.00" becomes "75". "12.50" stays
     * unchanged, and so does "1.0E7", whose suffix is ".0E7".
     */
    public String formatedAmount(String amount){
        if(amount!=null&&!amount.isEmpty()) {
            if(amount.contains(".")) {
                String temp = amount.substring(amount.indexOf("."));
                if (temp.equalsIgnoreCase(".0")) {
                    amount = amount.replace(".0", "");
                } else if (temp.equalsIgnoreCase(".00")) {
                    amount = amount.replace(".00", "");
                } else if (temp.equalsIgnoreCase(".000")) {
                    amount = amount.replace(".000", "");
                } else if (temp.equalsIgnoreCase(".0000")) {
                    amount = amount.replace(".0000", "");
                }
            }
        }else {
            // Null and empty input both return "0" rather than passing the blank through.
            amount = "0";
        }
        return amount;
    }
}
