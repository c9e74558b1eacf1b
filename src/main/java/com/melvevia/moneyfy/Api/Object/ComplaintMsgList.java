/*
 * Holds one complaint message read from JSON, bound field by field through @SerializedName and
 * returned unchanged by getters. The message id is a primitive int, so an absent key yields 0.
 * Every other value, including the from and to ids, is a String.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintMsgList {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("msg")
    @Expose
    public String msg;
    /**
     * A real id of 0 cannot be told apart from a missing MsgId, because the primitive default is
     * also 0.
     */
    @SerializedName("MsgId")
    @Expose
    public int msgId;
    @SerializedName("FromId")
    @Expose
    public String fromId;
    @SerializedName("ToId")
    @Expose
    public String toId;
    @SerializedName("MessageTitle")
    @Expose
    public String messageTitle;
    @SerializedName("Attachment")
    @Expose
    public String attachment;
    @SerializedName("MessageDescription")
    @Expose
    public String messageDescription;
    /**
     * The key is lowercase mentionDate here, while other classes in this package use MentionDate;
     * key matching is case-sensitive.
     */
    @SerializedName("mentionDate")
    @Expose
    public String mentionDate;
    @SerializedName("CountryName")
    @Expose
    public String countryName;

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getMessageDescription() {
        return messageDescription;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public String getCountryName() {
        return countryName;
    }
}
