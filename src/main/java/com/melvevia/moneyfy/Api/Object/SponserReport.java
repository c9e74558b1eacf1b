/*
 * Holds one row of a sponsor report as Gson parses it. Every value, status and dates included, is
 * kept as a String and returned unchanged by its getter. The st and Msg keys are read from the
 * same JSON object as the member details.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponserReport {
    @SerializedName("st")
    @Expose
    public String st;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("Userid")
    @Expose
    public String userid;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("parentuserid")
    @Expose
    public String parentuserid;
    @SerializedName("Status")
    @Expose
    public String status;
    /**
     * The key is spelled "MObile" with that exact casing; a server sending "Mobile" would leave
     * this field null.
     */
    @SerializedName("MObile")
    @Expose
    public String mObile;
    /**
     * Registration and activation dates stay raw text in the server's format.
     */
    @SerializedName("regdate")
    @Expose
    public String regdate;
    @SerializedName("ActivateDate")
    @Expose
    public String activateDate;

    public String getSt() {
        return st;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public String getStatus() {
        return status;
    }

    public String getmObile() {
        return mObile;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public String getPosition() {
        return Position;
    }

    /**
     * This field is declared after the getters, but Gson maps fields by name, so the order makes
     * no difference.
     */
    @SerializedName("Position")
    @Expose
    public String Position;
}
