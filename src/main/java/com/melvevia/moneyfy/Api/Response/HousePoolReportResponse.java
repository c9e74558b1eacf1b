/*
 * Reply wrapper holding an int status, a message, Pending and Paid totals as doubles, and a list
 * of HouseReportData rows.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.HouseReportData;

import java.util.ArrayList;

public class HousePoolReportResponse {
    int RESPONSESTATUS;
    String message;
    /**
     * Primitive doubles read as 0.0 when the reply omits them, so a missing total looks the same
     * as zero.
     */
    double Pending;
    double Paid;
    ArrayList<HouseReportData> HouseDetailReport;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public double getPending() {
        return Pending;
    }

    public double getPaid() {
        return Paid;
    }

    public ArrayList<HouseReportData> getHouseDetailReport() {
        return HouseDetailReport;
    }
}
