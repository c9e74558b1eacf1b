/*
 * Describes one offer inside an OtherOfferType group: id, image, name, title, description, link
 * and commission, all kept as the strings Gson reads.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherOfferTypelist {
    @SerializedName("offerid")
    @Expose
    public String offerid;
    /**
     * The JSON key is "img", not "image"; the getter name follows the Java field.
     */
    @SerializedName("img")
    @Expose
    public String image;
    @SerializedName("offername")
    @Expose
    public String offername;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("url")
    @Expose
    public String url;
    /**
     * Commission stays a string, so any number format or symbol in the JSON is kept as sent.
     */
    @SerializedName("commission")
    @Expose
    public String commission;

    public String getOfferid() {
        return offerid;
    }

    public String getImage() {
        return image;
    }

    public String getOffername() {
        return offername;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getCommission() {
        return commission;
    }
}
