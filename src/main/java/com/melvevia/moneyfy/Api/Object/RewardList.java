/*
 * Holds one reward row that Gson fills from JSON, matching each key to the name in its
 * @SerializedName. Getters return the public fields unchanged. Ids and status are ints, while
 * points, BV, balances, charges, the payable amount and the achieve date stay strings, so any
 * arithmetic or date handling must parse them first. @Expose only matters when Gson is built with
 * excludeFieldsWithoutExposeAnnotation; then it limits parsing to marked fields.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardList {
    /**
     * Gson matches keys case-sensitively, so "LeftId" must arrive with this exact casing. A
     * missing key leaves the int at 0.
     */
    @SerializedName("LeftId")
    @Expose
    public int leftId;

    public int getLeftId() {
        return leftId;
    }

    public int getRightId() {
        return rightId;
    }

    public String getPoint() {
        return point;
    }

    public String getLeftBV() {
        return leftBV;
    }

    public String getRightBV() {
        return rightBV;
    }

    public String getLeftbalance() {
        return leftbalance;
    }

    public String getRightBalance() {
        return rightBalance;
    }

    public String getAward() {
        return award;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getAchieved() {
        return achieved;
    }

    public String getAdminper() {
        return adminper;
    }

    public String getAdmincharge() {
        return admincharge;
    }

    public String getTds() {
        return tds;
    }

    public String getTdscharge() {
        return tdscharge;
    }

    public String getPaybleamount() {
        return paybleamount;
    }

    /**
     * Status is a primitive int, so a missing key or a JSON null both read as 0 rather than as an
     * absent value.
     */
    public int getStatus() {
        return status;
    }

    public String getAchievedate() {
        return achievedate;
    }

    public String getImg() {
        return img;
    }

    @SerializedName("RightId")
    @Expose
    public int rightId;
    @SerializedName("point")
    @Expose
    public String point;
    @SerializedName("LeftBV")
    @Expose
    public String leftBV;
    @SerializedName("RightBV")
    @Expose
    public String rightBV;
    /**
     * This key is all lower case while its right-hand twin "RightBalance" is capitalized. Each
     * must match the server's casing exactly or stay null.
     */
    @SerializedName("leftbalance")
    @Expose
    public String leftbalance;
    @SerializedName("RightBalance")
    @Expose
    public String rightBalance;
    @SerializedName("Award")
    @Expose
    public String award;
    @SerializedName("AwardName")
    @Expose
    public String awardName;
    @SerializedName("achieved")
    @Expose
    public String achieved;
    @SerializedName("adminper")
    @Expose
    public String adminper;
    @SerializedName("admincharge")
    @Expose
    public String admincharge;
    @SerializedName("tds")
    @Expose
    public String tds;
    @SerializedName("tdscharge")
    @Expose
    public String tdscharge;
    @SerializedName("paybleamount")
    @Expose
    public String paybleamount;
    @SerializedName("status")
    @Expose
    public int status;
    /**
     * The date is kept as raw text in whatever format the server sends; nothing here parses it.
     */
    @SerializedName("Achievedate")
    @Expose
    public String achievedate;
    @SerializedName("img")
    @Expose
    public String img;

}
