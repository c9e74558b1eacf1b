/*
 * Gson target for the company bank account list: a status string, a message and BankAccount
 * entries, each returned as read.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.BankAccount;

import java.util.List;

public class CompanyBankListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Read from "BankAccount"; null when that key is missing.
     */
    @SerializedName("BankAccount")
    @Expose
    public List<BankAccount> bankAccount = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<BankAccount> getBankAccount() {
        return bankAccount;
    }

}
