/*
 * Counts for a member's downline, directs, E-pins, and left and right sides, all read by Gson as
 * strings into private fields. Each count getter turns null or empty text into "0", so "" and a
 * missing key both show as "0", while "7" is returned as is. Only status, message and
 * RetopupNotice come back raw and may be null. Nothing is parsed to a number here, so a
 * non-numeric value passes straight through.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownlineSponserEPinResponse {

    /**
     * These fields are private but still filled, because Gson sets them by reflection.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("TotalDownline")
    @Expose
    private String totalDownline;
    @SerializedName("ActiveDownline")
    @Expose
    private String activeDownline;
    @SerializedName("DeactiveDownline")
    @Expose
    private String deactiveDownline;
    @SerializedName("TotalDirect")
    @Expose
    private String totalDirect;
    @SerializedName("ActiveDirect")
    @Expose
    private String activeDirect;
    @SerializedName("DeactiveDirect")
    @Expose
    private String deactiveDirect;
    @SerializedName("TotalEpin")
    @Expose
    private String totalEpin;
    @SerializedName("ActiveEpin")
    @Expose
    private String activeEpin;
    /**
     * The left and right groups mirror each other, each with a total, active, deactive and BV
     * value from its own key.
     */
    @SerializedName("TotalLeft")
    @Expose
    private String totalLeft;
    @SerializedName("LeftActive")
    @Expose
    private String leftActive;
    @SerializedName("LeftDeactive")
    @Expose
    private String leftDeactive;
    @SerializedName("LeftBV")
    @Expose
    private String leftBV;
    @SerializedName("TotalRight")
    @Expose
    private String totalRight;
    @SerializedName("RightActive")
    @Expose
    private String rightActive;
    @SerializedName("RightDeactive")
    @Expose
    private String rightDeactive;
    @SerializedName("RightBV")
    @Expose
    private String rightBV;

    @SerializedName("UsedEpin")
    @Expose
    private String usedEpin;

    /**
     * This one has no "0" fallback, so a reply without the key leaves it null.
     */
    @SerializedName("RetopupNotice")
    @Expose
    private String RetopupNotice;


    public String getRetopupNotice() {
        return RetopupNotice;
    }


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalDownline() {
        if(totalDownline!=null && !totalDownline.isEmpty())
        return totalDownline;
        else
            return "0";
    }

    /**
     * Active and deactive counts come from separate keys, so nothing here makes active plus
     * deactive equal the total.
     */
    public String getActiveDownline() {
        if(activeDownline!=null && !activeDownline.isEmpty())
        return activeDownline;
        else
            return "0";
    }

    public String getDeactiveDownline() {
        if(deactiveDownline!=null && !deactiveDownline.isEmpty())
        return deactiveDownline;
        else
            return "0";
    }

    public String getTotalDirect() {
        if(totalDirect!=null && !totalDirect.isEmpty())
        return totalDirect;
        else
            return "0";
    }

    public String getActiveDirect() {
        if(activeDirect!=null && !activeDirect.isEmpty())
        return activeDirect;
        else
            return "0";
    }

    public String getDeactiveDirect() {
        if(deactiveDirect!=null && !deactiveDirect.isEmpty())
        return deactiveDirect;
        else
            return "0";
    }

    /**
     * TotalEpin, ActiveEpin and UsedEpin are separate keys, and no getter derives one from the
     * others.
     */
    public String getTotalEpin() {
        if(totalEpin!=null && !totalEpin.isEmpty())
        return totalEpin;
        else
            return "0";
    }

    public String getActiveEpin() {
        if(activeEpin!=null && !activeEpin.isEmpty())
        return activeEpin;
        else
            return "0";
    }

    public String getTotalLeft() {
        if(totalLeft!=null && !totalLeft.isEmpty())
        return totalLeft;
        else
            return "0";
    }

    public String getLeftActive() {
        if(leftActive!=null && !leftActive.isEmpty())
        return leftActive;
        else
            return "0";
    }

    public String getLeftDeactive() {
        if(leftDeactive!=null && !leftDeactive.isEmpty())
        return leftDeactive;
        else
            return "0";
    }

    /**
     * BV values are returned exactly as sent, so "1250.00" keeps its decimals, unlike the zero
     * trimming in AccountLedgerResponse.
     */
    public String getLeftBV() {
        if(leftBV!=null && !leftBV.isEmpty())
        return leftBV;
        else
            return "0";
    }

    public String getRightBV() {
        if(rightBV!=null && !rightBV.isEmpty())
        return rightBV;
        else
            return "0";
    }

    public String getTotalRight() {
        if(totalRight!=null && !totalRight.isEmpty())
        return totalRight;
        else
            return "0";
    }

    public String getRightActive() {
        if(rightActive!=null && !rightActive.isEmpty())
        return rightActive;
        else
            return "0";
    }

    public String getRightDeactive() {
        if(rightDeactive!=null && !rightDeactive.isEmpty())
        return rightDeactive;
        else
            return "0";
    }

/**
 * Uses the same null-or-empty fallback, so an absent UsedEpin key also gives "0".
 */
public String getUsedEpin() {
        if(usedEpin!=null && !usedEpin.isEmpty())
        return usedEpin;
        else
            return "0";
    }

}
