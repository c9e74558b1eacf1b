/*
 * Carries one e-pin record read from JSON, each field tied to its key by @SerializedName and
 * returned unchanged by a getter. The ids, status, plan id and amount are boxed types, so each is
 * null when the payload omits it. franchiseeid is a String even though the other ids are Integers.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EPinReport {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("EPinNo")
    @Expose
    public String ePinNo;
    @SerializedName("GenerateUserId")
    @Expose
    public Integer generateUserId;
    @SerializedName("UsedUserId")
    @Expose
    public Integer usedUserId;
    /**
     * A boxed Double; auto-unboxing a null amount, for example in arithmetic, throws
     * NullPointerException.
     */
    @SerializedName("Amount")
    @Expose
    public Double amount;
    /**
     * Kept as a raw Integer code; this class attaches no meaning to its values.
     */
    @SerializedName("EPinStatus")
    @Expose
    public Integer ePinStatus;
    @SerializedName("MentionBy")
    @Expose
    public String mentionBy;
    @SerializedName("MentionDate")
    @Expose
    public String mentionDate;
    @SerializedName("planid")
    @Expose
    public Integer planid;
    @SerializedName("Franchiseeid")
    @Expose
    public String franchiseeid;

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getId() {
        return id;
    }

    public String getePinNo() {
        return ePinNo;
    }

    public Integer getGenerateUserId() {
        return generateUserId;
    }

    public Integer getUsedUserId() {
        return usedUserId;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getePinStatus() {
        return ePinStatus;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public Integer getPlanid() {
        return planid;
    }

    public String getFranchiseeid() {
        return franchiseeid;
    }
}
