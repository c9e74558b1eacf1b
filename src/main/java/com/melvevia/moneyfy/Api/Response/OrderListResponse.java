/*
 * Reply wrapper whose string status, message and OrderList array Gson sets from JSON and the plain
 * getters return.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.OrderList;

import java.util.List;

public class OrderListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the reply lacks OrderList, so guard it before reading its size.
     */
    @SerializedName("OrderList")
    @Expose
    public List<OrderList> orderList = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderList> getOrderList() {
        return orderList;
    }
}
