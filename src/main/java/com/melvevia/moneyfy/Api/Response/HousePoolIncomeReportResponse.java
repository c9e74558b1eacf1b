/*
 * Reply wrapper with an int status, a message and a list of HouseIncomeReportData rows.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.HouseIncomeReportData;

import java.util.ArrayList;

public class HousePoolIncomeReportResponse {
    int RESPONSESTATUS;
    String message;
    /**
     * With no annotation, name-based binding uses this exact field name as the key; the list stays
     * null when that key is absent.
     */
    ArrayList<HouseIncomeReportData> HouseIncomeReport;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<HouseIncomeReportData> getHouseIncomeReport() {
        return HouseIncomeReport;
    }
}
