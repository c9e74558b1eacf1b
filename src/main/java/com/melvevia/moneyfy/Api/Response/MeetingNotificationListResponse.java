/*
 * Gson fills an int status, a message and a MeetingNotificationList array from the reply; the
 * getters hand back those parsed values.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.MeetingNotificationList;

import java.util.List;

public class MeetingNotificationListResponse {


    /**
     * As an int, a missing status becomes 0, and a non-numeric status string fails parsing.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    public int RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("MeetingNotificationList")
    @Expose
    public List<MeetingNotificationList> meetingNotificationList = null;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<MeetingNotificationList> getMeetingNotificationList() {
        return meetingNotificationList;
    }
}
