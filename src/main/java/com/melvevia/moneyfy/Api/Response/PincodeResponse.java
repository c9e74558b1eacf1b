/*
 * Holds a pin code lookup reply parsed by Gson: a status string, the city and state, and a list of
 * area names. If the Area key is missing, getArea returns null rather than an empty list.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PincodeResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Area")
    @Expose
    private List<String> area;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;

    public String getStatus() {
        return status;
    }

    public List<String> getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
