/*
 * Represents one cart line loaded from JSON through @SerializedName keys and marked Serializable
 * so it can be passed on as a serialized object. Every field is read through a getter. Quantity
 * alone has a setter, so it is the one value meant to change after loading.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartDetail implements Serializable {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("Qty")
    @Expose
    public Integer qty;
    @SerializedName("ProductId")
    @Expose
    public Integer productId;
    @SerializedName("Name")
    @Expose
    public String name;
    /**
     * Amount arrives as a String, so any arithmetic with qty needs a parse first.
     */
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("Weight")
    @Expose
    public String weight;
    @SerializedName("Image1")
    @Expose
    public String image1;
    @SerializedName("Image2")
    @Expose
    public String image2;
    @SerializedName("Image3")
    @Expose
    public String image3;

    public String getColumn1() {
        return column1;
    }

    public Integer getId() {
        return id;
    }

    public Integer getQty() {
        return qty;
    }

    /**
     * Overwrites only the local quantity; nothing here recomputes the amount or sends the change
     * anywhere.
     */
    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getWeight() {
        return weight;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
