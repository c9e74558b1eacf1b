/*
 * Gson model for one Adgebra ad item, filled from the JSON keys named in @SerializedName. It has
 * only getters, and any key missing from the JSON leaves its field null. @Expose matters only if
 * Gson is built to exclude fields without that annotation.
 */
package com.melvevia.moneyfy.Utils.adgebra.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdgebraViewModel {

    @SerializedName("TrackerUrl")
    @Expose
    private String trackerUrl;
    @SerializedName("NotificationTitle")
    @Expose
    private String notificationTitle;
    @SerializedName("NotificationMessage")
    @Expose
    private String notificationMessage;
    @SerializedName("Icon")
    @Expose
    private String icon;
    @SerializedName("NotificationImage")
    @Expose
    private String notificationImage;
    @SerializedName("Img990x505")
    @Expose
    private String img990x505;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    public String getTrackerUrl() {
        return trackerUrl;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getIcon() {
        return icon;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public String getImg990x505() {
        return img990x505;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
