/*
 * Gson fills a string status, a message and a NotificationList array; the list can also be
 * replaced afterwards through its setter.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.NotificationList;

import java.util.List;

public class NotificationListResponse {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("NotificationList")
    @Expose
    public List<NotificationList> notificationList = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationList> getNotificationList() {
        return notificationList;
    }

    /**
     * Stores the given reference as it is, so getNotificationList returns that same list, null
     * included.
     */
    public void setNotificationList(List<NotificationList> notificationList) {
        this.notificationList = notificationList;
    }
}
