/*
 * Holds one meeting notification as read from JSON by Gson, mapping each PascalCase key such as
 * "Meetingdate" or "Isvoice" onto a public field through @SerializedName. The getters hand back
 * the stored values unchanged, except the two time getters, which strip a trailing ":00" seconds
 * part so "09:30:00" reads "09:30". The fields are only Strings and ints, so the whole object can
 * go through Java serialization.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MeetingNotificationList implements Serializable {
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("Title")
    @Expose
    public String title;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Url")
    @Expose
    public String url;
    @SerializedName("Image")
    @Expose
    public String image;
    @SerializedName("Meetingdate")
    @Expose
    public String meetingdate;
    @SerializedName("Fromtime")
    @Expose
    public String fromtime;
    @SerializedName("Totime")
    @Expose
    public String totime;
    @SerializedName("LinkName")
    @Expose
    public String linkName;
    /**
     * Read as an int, so when the JSON has no "Isvoice" key the field stays 0; isshow below
     * behaves the same way.
     */
    @SerializedName("Isvoice")
    @Expose
    public int isvoice;
    @SerializedName("Isshow")
    @Expose
    public int isshow;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("PostDate")
    @Expose
    public String postDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getMeetingdate() {
        return meetingdate;
    }

    /**
     * Removes the seconds ":00" after hours and minutes: "10:00:00 AM" gives "10:00 AM". Null
     * and empty values pass through unchanged.
     */
    public String getFromtime() {
        if (fromtime != null && !fromtime.isEmpty()) {
            // replaceFirst changes only the first match, and a value without a ":00" seconds part,
            // such as "10:30" or "10:30:15", comes back as it was.
            return fromtime.replaceFirst("(\\d+:\\d+):00", "$1");
        } else {
            return fromtime;
        }
    }

    /**
     * Applies the same trimming as getFromtime, this time to totime.
     */
    public String getTotime() {
        if (totime != null && !totime.isEmpty()) {
            return totime.replaceFirst("(\\d+:\\d+):00", "$1");
        } else {
            return totime;
        }
    }

    public int getIsvoice() {
        return isvoice;
    }

    public int getIsshow() {
        return isshow;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getType() {
        return type;
    }
}
