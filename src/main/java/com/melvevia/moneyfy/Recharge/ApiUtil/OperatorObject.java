/*
 * Describes one operator from the catalogue: ID, name and type, display labels and a note, image,
 * BBPS and view-bill flags, a partial-pay setting, and the rules for the account input such as
 * length bounds, input type and required prefix.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import java.io.Serializable;

public class OperatorObject implements Serializable {
    public String Displayalue1;
    public String Displayalue2;
    public String Displayalue3;
    public String Displayalue4;
    public String AccountDisplay;
    public String displaynote;
    public String Operatorimage;
    /**
     * Primitive int flags read 0 when the reply omits them, so a missing flag and an explicit 0
     * look the same.
     */
    public int BBPS_Status;
    public int ViewBill_Status;
    public String PartialPay;
    /**
     * MinLength and MaxLength also become 0 when absent, so 0 cannot tell a missing bound from a
     * stated one.
     */
    public int MinLength;
    public int MaxLength;
    public int AccountInputType;
    public String StartsWith;
    public int OPID;
    public String OPNAME;
    public int OPTYPE;

    public int getOPID() {
        return OPID;
    }

    public String getOPNAME() {
        return OPNAME;
    }

    public int getOPTYPE() {
        return OPTYPE;
    }

    public String getDisplayalue1() {
        return Displayalue1;
    }

    public String getDisplayalue2() {
        return Displayalue2;
    }

    public String getDisplayalue3() {
        return Displayalue3;
    }

    public String getDisplayalue4() {
        return Displayalue4;
    }

    public String getAccountDisplay() {
        // Falls back to the label "Number" when no label came: null or "" gives "Number",
        // "Consumer ID" is returned as is, and a blank " " is not empty, so it passes through
        // unchanged.
        if (AccountDisplay==null || AccountDisplay.isEmpty()){
            return "Number";
        }
        return AccountDisplay;
    }

    public String getDisplaynote() {
        return displaynote;
    }

    public String getOperatorimage() {
        return Operatorimage;
    }

    public int getBBPS_Status() {
        return BBPS_Status;
    }

    public int getViewBill_Status() {
        return ViewBill_Status;
    }

    public String getPartialPay() {
        return PartialPay;
    }

    public int getMinLength() {
        return MinLength;
    }

    public int getMaxLength() {
        return MaxLength;
    }

    public int getAccountInputType() {
        return AccountInputType;
    }

    public String getStartsWith() {
        return StartsWith;
    }
}
