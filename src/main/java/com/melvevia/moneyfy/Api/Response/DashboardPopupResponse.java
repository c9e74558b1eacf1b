/*
 * Dashboard popup reply: status, id, message, popup text, a Url and an img value, all strings that
 * their getters return unchanged.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardPopupResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("popupMessage")
    @Expose
    public String popupMessage;
    /**
     * Gson matches keys case-sensitively: "Url" and "img" only match as written, so a reply using
     * "URL" or "image" leaves these null.
     */
    @SerializedName("Url")
    @Expose
    public String Url;
    @SerializedName("img")
    @Expose
    public String img;
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getUrl() {
        return Url;
    }public String getImg() {
        return img;
    }

}
