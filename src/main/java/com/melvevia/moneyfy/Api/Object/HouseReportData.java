/*
 * Holds a pool id, level number, income and message as read-only values; the numeric fields read 0
 * when never set.
 */
package com.melvevia.moneyfy.Api.Object;

public class HouseReportData {
    String Msg;
    int poolid,LevelNo;
    double Income;

    public String getMsg() {
        return Msg;
    }

    public int getPoolid() {
        return poolid;
    }

    public double getIncome() {
        return Income;
    }

    public int getLevelNo() {
        return LevelNo;
    }
}
