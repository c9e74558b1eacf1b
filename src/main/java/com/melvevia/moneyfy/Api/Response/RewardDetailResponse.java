/*
 * Gson model for a reward detail reply: an integer status, a message and the RewardList entries
 * under "rewardlist", read through getters.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.RewardList;

import java.util.List;

public class RewardDetailResponse {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public int RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("rewardlist")
    @Expose
    public List<RewardList> rewardlist = null;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<RewardList> getRewardlist() {
        return rewardlist;
    }
}
