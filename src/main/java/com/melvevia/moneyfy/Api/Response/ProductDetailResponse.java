/*
 * Gson model for one product's detail reply: a status and message plus the product's id, category,
 * name, description, stock, amount, BV, weight and up to three image values. Each is mapped from
 * the JSON key named in its annotation and exposed through a read-only getter.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("ProductId")
    @Expose
    public String productId;
    /**
     * Boxed Integer, so a missing "CategoryId" key reads back as null rather than 0; the same
     * holds for the other Integer and Double fields.
     */
    @SerializedName("CategoryId")
    @Expose
    public Integer categoryId;
    @SerializedName("ProductName")
    @Expose
    public String productName;
    @SerializedName("Description")
    @Expose
    public String description;
    /**
     * The JSON key is spelled "AvailabeStock", and the field and getter follow that spelling; the
     * annotation value must match the server's key exactly for the field to be filled.
     */
    @SerializedName("AvailabeStock")
    @Expose
    public Integer availabeStock;
    /**
     * Amount is kept as text, unlike the numeric stock and BV values, so any parsing is left to
     * the caller.
     */
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("BV")
    @Expose
    public Double bV;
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

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getAvailabeStock() {
        return availabeStock;
    }

    public String getAmount() {
        return amount;
    }

    public Double getbV() {
        return bV;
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
