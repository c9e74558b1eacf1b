/*
 * Wraps the video reply parsed by Gson: a status string from RESPONSESTATUS and the VideoList
 * entries as an ArrayList of YoutubeLinkData, which is null when the key is missing.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.YoutubeLinkData;

import java.util.ArrayList;

public class SliderVideoResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("VideoList")
    @Expose
    private ArrayList<YoutubeLinkData> videoList;

    public String getStatus() {
        return status;
    }

    public ArrayList<YoutubeLinkData> getVideoList() {
        return videoList;
    }
}
