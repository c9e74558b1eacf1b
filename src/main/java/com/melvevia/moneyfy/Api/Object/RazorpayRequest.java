/*
 * Carries payment checkout parameters read from JSON by Gson: key id, order id, display name,
 * description and image, prefill name, contact and email, amount, theme colour and currency, plus
 * a response status and message. The getters only read the fields. Because the class is
 * Serializable, the object can go through Java serialization, which then also needs the value held
 * in description to be Serializable.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RazorpayRequest implements Serializable {

    @SerializedName("key_id")
    @Expose
    public String keyId;
    @SerializedName("order_id")
    @Expose
    public String orderId;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Typed as Object, so it holds whatever JSON value arrives, such as a String, a Map or null.
     */
    @SerializedName("description")
    @Expose
    public Object description;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("prefill_name")
    @Expose
    public String prefillName;
    @SerializedName("prefill_contact")
    @Expose
    public String prefillContact;
    @SerializedName("prefill_email")
    @Expose
    public String prefillEmail;
    /**
     * A primitive int, so a missing "amount" key leaves the field at 0.
     */
    @SerializedName("amount")
    @Expose
    public int amount;
    @SerializedName("themecolor")
    @Expose
    public String themecolor;
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String responsestatus;
    @SerializedName("message")
    @Expose
    public String message;

    public String getKeyId() {
        return keyId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public Object getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPrefillName() {
        return prefillName;
    }

    public String getPrefillContact() {
        return prefillContact;
    }

    public String getPrefillEmail() {
        return prefillEmail;
    }

    public int getAmount() {
        return amount;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public String getCurrency() {
        return currency;
    }

    public String getResponsestatus() {
        return responsestatus;
    }

    public String getMessage() {
        return message;
    }
}
