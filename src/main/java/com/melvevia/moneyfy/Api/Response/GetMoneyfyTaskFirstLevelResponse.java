/*
 * Reply wrapper with an int status, a message and a list of GetMoneyfyTaskFirstLevelDetails
 * entries that getDetail returns.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.GetMoneyfyTaskFirstLevelDetails;

import java.util.ArrayList;

public class GetMoneyfyTaskFirstLevelResponse {
    int RESPONSESTATUS;
    String message;
    /**
     * Starts as an empty list, so when the object is built through its constructor, a reply
     * without Detail still gives getDetail a non-null list.
     */
    ArrayList<GetMoneyfyTaskFirstLevelDetails> Detail=new ArrayList<>();

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GetMoneyfyTaskFirstLevelDetails> getDetail() {
        return Detail;
    }
}
