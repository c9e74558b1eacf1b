/*
 * Gson target for a bank list reply: a status string, a message and the Banks entries, exposed
 * only through getters.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.Banks;

import java.util.ArrayList;

public class BanksListResponse {

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }
    public String getMessage() {
        return message;
    }

    public ArrayList<Banks> getBanks() {
        return banks;
    }

    @SerializedName("RESPONSESTATUS")
    @Expose
    String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    String message;
    /**
     * Read from the key "Banks"; it is null when the reply omits that key.
     */
    @SerializedName("Banks")
    @Expose
    ArrayList<Banks> banks;


}
