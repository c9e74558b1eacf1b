/*
 * Complaint message list reply: a status string, a message, and one field that holds the message
 * rows under any of three key names.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.ComplaintMsgList;

import java.util.List;

public class ComplaintMsgListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Accepts "InboxDetail", "FillDetail" or "SendboxDetail". If several are present the last one
     * read wins, and serializing writes "InboxDetail".
     */
    @SerializedName(alternate = {"FillDetail", "SendboxDetail"}, value = "InboxDetail")
    @Expose
    public List<ComplaintMsgList> inboxDetail = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<ComplaintMsgList> getInboxDetail() {
        return inboxDetail;
    }

}
