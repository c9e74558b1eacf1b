/*
 * Represents one item of an order as parsed by Gson and formats its money fields when they are
 * read. Raw amounts stay strings in the public fields. getUnitAmount, getTotalAmount, getmRP and
 * getOrderAmount pass them through Utility.formatedAmount. getShippingCharges first checks for a
 * zero value and adds a rupee sign.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.Serializable;

public class SubOrderList implements Serializable {

    /**
     * The public fields hold raw strings, so reading an amount field directly skips the formatting
     * its getter applies.
     */
    @SerializedName("Image")
    @Expose
    public String image;
    @SerializedName("OrderNo")
    @Expose
    public String orderNo;
    @SerializedName("Qty")
    @Expose
    public String qty;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("PosId")
    @Expose
    public String posId;
    @SerializedName("UnitAmount")
    @Expose
    public String unitAmount;
    @SerializedName("TotalAmount")
    @Expose
    public String totalAmount;
    @SerializedName("StatusType")
    @Expose
    public String statusType;
    @SerializedName("MRP")
    @Expose
    public String mRP;
    @SerializedName("CourierTrackingNo")
    @Expose
    public String courierTrackingNo;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQty() {
        return qty;
    }

    public String getName() {
        return name;
    }

    public String getPosId() {
        return posId;
    }

    public String getUnitAmount() {
        // Each call builds a new Utility and formats the raw string. The field itself is never
        // changed, so repeated calls give the same output.
        return new Utility().formatedAmount(unitAmount);
    }

    public String getTotalAmount() {
        return new Utility().formatedAmount(totalAmount);
    }

    public String getStatusType() {
        return statusType;
    }

    public String getmRP() {
        return new Utility().formatedAmount(mRP);
    }

    public String getCourierTrackingNo() {
        return courierTrackingNo;
    }

    public String getShippingCharges() {
        // Null, empty, "0" and "0.00" all show as "Free". Any other text, say "40", is formatted
        // and returned as " ₹ " followed by the result, with a space on each side of the sign. A
        // zero written another way, such as "0.0" or "00", is not caught and gets formatted
        // instead.
        if (shippingCharges == null || shippingCharges.isEmpty() || shippingCharges.equalsIgnoreCase("0") || shippingCharges.equalsIgnoreCase("0.00")) {
            return "Free";
        }

        return " \u20b9 " + new Utility().formatedAmount(shippingCharges);
    }

    @SerializedName("ShippingCharges")
    @Expose
    public String shippingCharges;

    public String getOrderAmount() {
        return new Utility().formatedAmount(orderAmount);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @SerializedName("OrderAmount")
    @Expose
    public String orderAmount;
    @SerializedName("Filter")
    @Expose
    public String filter;

    /**
     * The filter value comes back exactly as the server sent it, with no formatting.
     */
    public String getFilter() {
        return filter;
    }
}
