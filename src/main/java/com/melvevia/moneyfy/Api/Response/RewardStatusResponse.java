/*
 * Reward status reply: an integer status, a message and one RewardStatusData object, each read
 * through a getter, with the unannotated field names used as keys.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.RewardStatusData;

public class RewardStatusResponse {
    int RESPONSESTATUS;
    String message;
    RewardStatusData Data;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public RewardStatusData getData() {
        return Data;
    }
}
