/*
 * Groups offers under a type id and name, with the offers themselves held in the "Typelist" JSON
 * array.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherOfferType {
    @SerializedName("typeid")
    @Expose
    public String typeid;
    @SerializedName("typename")
    @Expose
    public String typename;
    /**
     * Stays null when the JSON has no "Typelist" key, and getTypelist then returns null.
     */
    @SerializedName("Typelist")
    @Expose
    public List<OtherOfferTypelist> typelist = null;

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public List<OtherOfferTypelist> getTypelist() {
        return typelist;
    }
}
