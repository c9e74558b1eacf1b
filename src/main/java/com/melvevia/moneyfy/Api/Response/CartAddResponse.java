/*
 * Reply to adding a product to the cart: a status string, a message and two cart counters, read
 * from the keys in the annotations.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartAddResponse {
    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCartCount() {
        return totalCartCount;
    }

    public int getTotalCartProduct() {
        return totalCartProduct;
    }

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Both counters are primitive ints, so they read 0 when the reply omits them.
     */
    @SerializedName("TotalCartCount")
    @Expose
    public int totalCartCount;
    @SerializedName("TotalCartProduct")
    @Expose
    public int totalCartProduct;
}
