/*
 * Serializable Gson model for a shopping category reply: a status, a message and the
 * ShoppingCategory entries taken from the "data" key, read through getters.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.ShoppingCategory;

import java.io.Serializable;
import java.util.List;

public class ShoppingCategoryResponse implements Serializable {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public List<ShoppingCategory> shoppingCategories = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<ShoppingCategory> getShoppingCategories() {
        return shoppingCategories;
    }
}
