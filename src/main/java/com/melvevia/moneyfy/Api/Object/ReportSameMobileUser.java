/*
 * Holds one user record read from JSON by Gson: the st and Msg values, user id and name, mobile,
 * email, three wallet balances, registration and activation dates, and status. The numbers use
 * boxed types, so a key missing from the JSON makes its getter return null, and unboxing that
 * result throws a NullPointerException.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportSameMobileUser {

    @SerializedName("st")
    @Expose
    public Integer st;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("UserId")
    @Expose
    public Integer userId;
    @SerializedName("UserName")
    @Expose
    public String userName;
    @SerializedName("Mobile")
    @Expose
    public String mobile;
    @SerializedName("Email")
    @Expose
    public String email;
    /**
     * Each wallet balance is a Double, so fractional amounts survive parsing, while the dates stay
     * strings in whatever format the JSON sends.
     */
    @SerializedName("MainWallet")
    @Expose
    public Double mainWallet;
    @SerializedName("TaskWallet")
    @Expose
    public Double taskWallet;
    @SerializedName("dmrWallet")
    @Expose
    public Double dmrWallet;
    @SerializedName("RegDate")
    @Expose
    public String regDate;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("activationdate")
    @Expose
    public String activationdate;


    public Integer getSt() {
        return st;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public Double getMainWallet() {
        return mainWallet;
    }

    public Double getTaskWallet() {
        return taskWallet;
    }

    public Double getDmrWallet() {
        return dmrWallet;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getStatus() {
        return status;
    }

    public String getActivationdate() {
        return activationdate;
    }
}
