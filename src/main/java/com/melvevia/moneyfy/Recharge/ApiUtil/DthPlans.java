/*
 * Describes one DTH plan (operator name, amount, validity, type and details), read from
 * capitalised JSON keys into camel-case fields through @SerializedName.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DthPlans implements Serializable {

    @SerializedName("OpName")
    @Expose
    public String opName;
    @SerializedName("RechargeAmount")
    @Expose
    public Integer rechargeAmount;
    @SerializedName("RechargeValidity")
    @Expose
    public String rechargeValidity;
    @SerializedName("RechargeType")
    @Expose
    public String rechargeType;
    @SerializedName("Details")
    @Expose
    public String details;

    public String getOpName() {
        return opName;
    }

    public Integer getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public String getDetails() {
        return details;
    }
}
