/*
 * Holds one post office area for a pincode: office name, numeric pincode, area id and a message,
 * each read through a getter.
 */
package com.melvevia.moneyfy.Api.Object;

public class PincodeArea {
    String officename;
    int pincode;
    String msg;
    int AreaID;

    public String getMsg() {
        return msg;
    }

    public String getOfficename() {
        return officename;
    }

    public int getPincode() {
        return pincode;
    }

    public int getAreaID() {
        return AreaID;
    }
}
