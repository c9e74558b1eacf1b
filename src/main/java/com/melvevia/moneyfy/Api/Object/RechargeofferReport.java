/*
 * Describes one recharge offer read from JSON by Gson. It holds the offer id, name and code; the
 * operator with its id and image; the denomination and its type; the payout limit and type; the
 * amount and its type; short and long descriptions; status; and the offer image, alongside Type,
 * Column1 and Msg values. Most offer fields are named after their upper-case JSON keys, and the
 * getters only read the fields.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargeofferReport {
    @SerializedName("Type")
    @Expose
    public String type;
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("Msg")
    @Expose
    public String msg;
    /**
     * OFFERID, OPERATORID and PAYOUTLIMIT are primitive ints and AMOUNT is a double, so keys
     * missing from the JSON leave them at 0 rather than null.
     */
    @SerializedName("OFFERID")
    @Expose
    public int OFFERID;
    @SerializedName("OFFERNAME")
    @Expose
    public String OFFERNAME;
    @SerializedName("OPERATORID")
    @Expose
    public int OPERATORID;
    @SerializedName("DENOMINATIONTYPE")
    @Expose
    public String DENOMINATIONTYPE;
    /**
     * DENOMINATION arrives as a string, unlike the numeric AMOUNT, so any formatting in it is kept
     * as sent.
     */
    @SerializedName("DENOMINATION")
    @Expose
    public String DENOMINATION;
    @SerializedName("PAYOUTLIMIT")
    @Expose
    public int PAYOUTLIMIT;
    @SerializedName("AMOUNT")
    @Expose
    public double AMOUNT;
    @SerializedName("OFFERCODE")
    @Expose
    public String OFFERCODE;
    @SerializedName("SHORTDESCRITION")
    @Expose
    public String SHORTDESCRITION;
    @SerializedName("LONGDESCRIPTION")
    @Expose
    public String LONGDESCRIPTION;
    @SerializedName("Operator")
    @Expose
    public String operator;
    @SerializedName("PAYOUTTYPE")
    @Expose
    public String PAYOUTTYPE;
    @SerializedName("AMOUNTTYPE")
    @Expose
    public String AMOUNTTYPE;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("OFFERIMAGE")
    @Expose
    public String OFFERIMAGE;
    @SerializedName("OperatorImage")
    @Expose
    public String operatorImage;

    public String getType() {
        return type;
    }

    public String getColumn1() {
        return column1;
    }

    public String getMsg() {
        return msg;
    }

    public int getOFFERID() {
        return OFFERID;
    }

    public String getOFFERNAME() {
        return OFFERNAME;
    }

    public int getOPERATORID() {
        return OPERATORID;
    }

    public String getDENOMINATIONTYPE() {
        return DENOMINATIONTYPE;
    }

    public String getDENOMINATION() {
        return DENOMINATION;
    }

    public int getPAYOUTLIMIT() {
        return PAYOUTLIMIT;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public String getOFFERCODE() {
        return OFFERCODE;
    }

    public String getSHORTDESCRITION() {
        return SHORTDESCRITION;
    }

    public String getLONGDESCRIPTION() {
        return LONGDESCRIPTION;
    }

    public String getOperator() {
        return operator;
    }

    public String getPAYOUTTYPE() {
        return PAYOUTTYPE;
    }

    public String getAMOUNTTYPE() {
        return AMOUNTTYPE;
    }

    public String getStatus() {
        return status;
    }

    public String getOFFERIMAGE() {
        return OFFERIMAGE;
    }

    public String getOperatorImage() {
        return operatorImage;
    }
}
