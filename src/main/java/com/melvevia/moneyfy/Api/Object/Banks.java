/*
 * Describes one bank entry loaded from JSON via @SerializedName keys, with getters that return
 * each field as stored. bankId and accNolimit are boxed Integers that stay null when missing. The
 * IMPS, NEFT, AccVeri and IFSC values are kept as raw strings and are not interpreted here.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banks {
    @SerializedName("BankId")
    @Expose
    public Integer bankId;
    @SerializedName("BankName")
    @Expose
    public String bankName;
    @SerializedName("AccNolimit")
    @Expose
    public Integer accNolimit;
    @SerializedName("ShortCode")
    @Expose
    public String shortCode;
    @SerializedName("IMPS")
    @Expose
    public String iMPS;
    @SerializedName("NEFT")
    @Expose
    public String nEFT;
    @SerializedName("AccVeri")
    @Expose
    public String accVeri;
    @SerializedName("IFSC")
    @Expose
    public String iFSC;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives: a String for a string, a Double
     * for a number, or a map or list for an object or array. Callers must check the runtime type
     * before use.
     */
    @SerializedName("Logo")
    @Expose
    public Object logo;
    @SerializedName("MentionBy")
    @Expose
    public String mentionBy;
    @SerializedName("MentionDate")
    @Expose
    public String mentionDate;

    public Integer getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public Integer getAccNolimit() {
        return accNolimit;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getiMPS() {
        return iMPS;
    }

    public String getnEFT() {
        return nEFT;
    }

    public String getAccVeri() {
        return accVeri;
    }

    public String getiFSC() {
        return iFSC;
    }

    public Object getLogo() {
        return logo;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }
}
