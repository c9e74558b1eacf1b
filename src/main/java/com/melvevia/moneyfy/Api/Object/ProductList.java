/*
 * Describes one product read from JSON by Gson: ids, name, description, stock, price, weight,
 * business volume and up to three image references. Price and weight stay as the JSON strings.
 * Stock and the ids are Integers and BV is a Double, so those fields are null when their keys are
 * absent.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductList {
    @SerializedName("ProductId")
    @Expose
    public Integer productId;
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
     * The key text must match the JSON exactly, while the Java field name can change without
     * affecting parsing.
     */
    @SerializedName("AvailabeStock")
    @Expose
    public Integer availabeStock;
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("Weight")
    @Expose
    public String weight;
    @SerializedName("BV")
    @Expose
    public Double bV;
    /**
     * Images sit in three fixed slots rather than a list, and any slot may be null when its key is
     * missing.
     */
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

    public Integer getProductId() {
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
