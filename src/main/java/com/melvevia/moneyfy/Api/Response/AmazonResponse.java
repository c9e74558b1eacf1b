/*
 * Holds a status string, a message and a list of AmazonDetail items; with no name annotations,
 * Gson's default naming matches JSON keys to the field names as written.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.AmazonDetail;

import java.util.ArrayList;

public class AmazonResponse {
    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    String RESPONSESTATUS;
    public String getMessage() {
        return message;
    }

    String message;

    public ArrayList<AmazonDetail> getDetail() {
        return Detail;
    }



    /**
     * Starts empty, so getDetail returns an empty list rather than null when the key is absent.
     */
    ArrayList<AmazonDetail>Detail=new ArrayList<>();


}
