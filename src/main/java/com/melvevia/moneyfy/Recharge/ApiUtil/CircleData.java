/*
 * Holds one entry of a circle lookup: a name, a code, a numeric ID and two free-text fields. There
 * are no setters, so values are only read through the getters.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

public class CircleData {
    public String Column1;
    public String msg;
    public String Circlename;
    public String Circlecode;
    public Integer CircleID;

    public String getColumn1() {
        return Column1;
    }

    public String getMsg() {
        return msg;
    }

    public String getCirclename() {
        return Circlename;
    }

    public String getCirclecode() {
        return Circlecode;
    }

    public Integer getCircleID() {
        return CircleID;
    }
}
