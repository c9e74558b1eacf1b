/*
 * Holds one order as read from JSON by Gson, with its sub-orders under the "OrderList123" key. The
 * amount getters hand the raw strings to Utility.formatedAmount. getShippingAmount shows "Free"
 * for a zero or missing charge and prefixes any other charge with a rupee sign.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {
    @SerializedName("OrderNo")
    @Expose
    public String orderNo;
    @SerializedName("EntryDate")
    @Expose
    public String entryDate;
    @SerializedName("Address")
    @Expose
    public String address;
    @SerializedName("StatusType")
    @Expose
    public String statusType;
    @SerializedName("ShippingAmount")
    @Expose
    public String shippingAmount;
    @SerializedName("OrderAmount")
    @Expose
    public String orderAmount;
    @SerializedName("Amount")
    @Expose
    public String amount;
    /**
     * Stays null when the JSON has no "OrderList123" key, in which case getSubOrderList returns
     * null.
     */
    @SerializedName("OrderList123")
    @Expose
    public List<SubOrderList> orderList123 = null;

    public String getOrderNo() {
        return orderNo;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getAddress() {
        return address;
    }

    public String getStatusType() {
        return statusType;
    }

    public List<SubOrderList> getSubOrderList() {
        return orderList123;
    }

    public String getAmount() {
        return new Utility().formatedAmount(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShippingAmount() {
        if (shippingAmount != null && !shippingAmount.isEmpty()) {
            // Only the exact strings "0" and "0.00" count as free here; "0.0" goes on to the rupee
            // branch and through Utility.formatedAmount.
            if (shippingAmount.equalsIgnoreCase("0") || shippingAmount.equalsIgnoreCase("0.00")){
                return "Free";
            }
            return " ₹ "+new Utility().formatedAmount(shippingAmount);
        } else {
            return "Free";
        }
    }

    public String getOrderAmount() {
        return new Utility().formatedAmount(orderAmount);
    }
}
