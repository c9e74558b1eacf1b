/*
 * Carries one saved bank account read from JSON, with each field bound to its @SerializedName key
 * and returned unchanged by its getter. Only id is a boxed Integer and may be null when absent.
 * Every other field is a String, including the account number, so leading zeros are kept.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccount {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("AccountNo")
    @Expose
    public String accountNo;
    @SerializedName("AccountHolderName")
    @Expose
    public String accountHolderName;
    @SerializedName("BankName")
    @Expose
    public String bankName;
    /**
     * The key IFSCCode binds to iFSCCode, whose getter is getiFSCCode. The annotation, not the
     * field name, sets the key, so renaming the field alone keeps the binding.
     */
    @SerializedName("IFSCCode")
    @Expose
    public String iFSCCode;
    @SerializedName("BranchName")
    @Expose
    public String branchName;
    @SerializedName("MentionBy")
    @Expose
    public String mentionBy;
    @SerializedName("MentionDate")
    @Expose
    public String mentionDate;

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getId() {
        return id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getiFSCCode() {
        return iFSCCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }
}
