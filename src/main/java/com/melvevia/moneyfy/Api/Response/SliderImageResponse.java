/*
 * Wraps the slider image reply parsed by Gson: a status string read from the RESPONSESTATUS key
 * and the SliderList entries. The list stays null when that key is absent.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.SliderList;

import java.util.List;

public class SliderImageResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("SliderList")
    @Expose
    private List<SliderList> sliderList;

    public String getStatus() {
        return status;
    }

    public List<SliderList> getSliderList() {
        return sliderList;
    }
}
