/*
 * Represents one joining-kit product parsed from JSON through @SerializedName keys, with a getter
 * per field and no setters. productId and quantity are primitive ints, so missing keys read 0.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinigKit {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("ProductId")
    @Expose
    public int productId;
    @SerializedName("Productname")
    @Expose
    public String productname;
    @SerializedName("Quantity")
    @Expose
    public int quantity;
    /**
     * Stored as a float, which keeps about seven significant digits; its getter, getmRP, follows
     * the field name.
     */
    @SerializedName("MRP")
    @Expose
    public float mRP;
    @SerializedName("Image")
    @Expose
    public String image;

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductname() {
        return productname;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getmRP() {
        return mRP;
    }

    public String getImage() {
        return image;
    }
}
