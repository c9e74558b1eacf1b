/*
 * Describes one plan read from JSON by Gson: name, amount, business volume, monthly amount and
 * month count, permissions, status and creation date. The numbers use boxed types, so a key
 * missing from the JSON leaves its field null. A caller that unboxes such a getter's result into
 * int or double then gets a NullPointerException.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {
    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("PlanName")
    @Expose
    public String planName;
    @SerializedName("PlanAmount")
    @Expose
    public Integer planAmount;
    @SerializedName("BuisnessVolume")
    @Expose
    public Integer buisnessVolume;
    @SerializedName("CreateDate")
    @Expose
    public String createDate;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives: a String, a Double for any
     * number, a List, a Map or null.
     */
    @SerializedName("ProductId")
    @Expose
    public Object productId;
    @SerializedName("OperatorPermission")
    @Expose
    public String operatorPermission;
    /**
     * Only MonthlyAmount is a Double; the other numeric keys map to Integer.
     */
    @SerializedName("MonthlyAmount")
    @Expose
    public Double monthlyAmount;
    @SerializedName("CountMonth")
    @Expose
    public Integer countMonth;
    @SerializedName("MoneyTransfer")
    @Expose
    public Integer moneyTransfer;
    @SerializedName("Status")
    @Expose
    public Integer status;

    public Integer getId() {
        return id;
    }

    public String getPlanName() {
        return planName;
    }

    public Integer getPlanAmount() {
        return planAmount;
    }

    public Integer getBuisnessVolume() {
        return buisnessVolume;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Object getProductId() {
        return productId;
    }

    public String getOperatorPermission() {
        return operatorPermission;
    }

    public Double getMonthlyAmount() {
        return monthlyAmount;
    }

    public Integer getCountMonth() {
        return countMonth;
    }

    public Integer getMoneyTransfer() {
        return moneyTransfer;
    }

    public Integer getStatus() {
        return status;
    }
}
