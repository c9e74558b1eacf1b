/*
 * Holder for a level-wise report reply: an integer status, a message, two counts and the
 * RoyalityLevelWiseData rows held in DownlineSummaryReport, read through getters.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.RoyalityLevelWiseData;

import java.util.ArrayList;

public class RoyalityLevelWiseResponse {
    int RESPONSESTATUS;
    String message;
    /**
     * Counts are doubles, so callers that show them as whole numbers must format or cast them.
     */
    double RecordCount;
    double HoldCount;
    ArrayList<RoyalityLevelWiseData> DownlineSummaryReport;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public double getRecordCount() {
        return RecordCount;
    }

    public double getHoldCount() {
        return HoldCount;
    }

    public ArrayList<RoyalityLevelWiseData> getDownlineSummaryReport() {
        return DownlineSummaryReport;
    }
}
