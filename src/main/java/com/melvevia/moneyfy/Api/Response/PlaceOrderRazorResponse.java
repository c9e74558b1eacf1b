/*
 * Gson target for a reply carrying checkout values: key and order ids, name, description, image,
 * prefill name, contact and email, amount, theme colour and currency, plus a status and a message.
 * Each public field also has a getter that returns it unchanged, so callers can read it either
 * way.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceOrderRazorResponse {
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
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string, a Double for a number by
     * default, a map for an object, a list for an array, or null.
     */
    @SerializedName("description")
    @Expose
    public Object description;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("Prefill_name")
    @Expose
    public String prefillName;
    @SerializedName("Prefill_contact")
    @Expose
    public String prefillContact;
    @SerializedName("Prefill_email")
    @Expose
    public String prefillEmail;
    /**
     * As an int, the amount must arrive as a whole number: a fractional value fails parsing, and
     * an absent one reads as 0.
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
    /**
     * The status here is a string, unlike the int statuses in some other replies, so it is
     * compared as text.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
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

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }
}
