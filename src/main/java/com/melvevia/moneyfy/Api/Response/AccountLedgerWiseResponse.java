/*
 * Gson target for a ledger-wise reply that carries a status string, a message and a list of
 * LevelList rows.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.LevelList;

import java.util.List;

public class AccountLedgerWiseResponse {
	@SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Filled from the JSON key "data", not "levelList"; it stays null when that key is missing.
     */
    @SerializedName("data")
    @Expose
    public List<LevelList> levelList = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LevelList> getLevelList() {
        return levelList;
    }

}
