package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so any added field must also be serializable.
 */
public class ShoppingCategory implements Serializable {

    @Expose
    @SerializedName("Column1")
    public String column1;
    @Expose
    @SerializedName("CategoryId")
    public Integer categoryId;
    @Expose
    @SerializedName("CategoryName")
    public String categoryName;
    @Expose
    @SerializedName("CategoryImage")
    public String categoryImage;

    public String getColumn1() {
        return column1;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * Replacement is case-sensitive and hits the word "and" only. "Bags and Belts" gives "Bags &
     * Belts", "Candles" stays as it is, and so does "And".
     */
    public String getCategoryName() {
        if (categoryName != null)
            return categoryName.replaceAll("\\band\\b", "&");
        else {
            // Null names show this fallback instead of propagating null.
            return "No Name";
        }
    }


    public String getCategoryImage() {
        return categoryImage;
    }

}
