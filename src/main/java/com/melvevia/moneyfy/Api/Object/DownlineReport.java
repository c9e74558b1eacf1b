/*
 * Describes one member row of a downline listing parsed from JSON via @SerializedName, with a
 * getter per field and no transformation. Every field is a String, including userid, parentuserid,
 * userlevel and rowNumber. Sorting or comparing them as numbers needs an explicit parse, since
 * string order puts "10" before "9".
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownlineReport {
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("parentuserid")
    @Expose
    public String parentuserid;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("regdate")
    @Expose
    public String regdate;
    @SerializedName("userlevel")
    @Expose
    public String userlevel;
    @SerializedName("UserName")
    @Expose
    public String userName;
    @SerializedName("ActivateDate")
    @Expose
    public String activateDate;
    /**
     * RowNumber is text here but an int in DownlineSummaryReport, so the same key is parsed
     * differently by the two classes.
     */
    @SerializedName("RowNumber")
    @Expose
    public String rowNumber;
    @SerializedName("StandingPosition")
    @Expose
    public String standingPosition;

    public String getStandingPosition() {
        return standingPosition;
    }

    public String getColumn1() {
        return column1;
    }

    public String getUserid() {
        return userid;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public String getStatus() {
        return status;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public String getRowNumber() {
        return rowNumber;
    }
}
