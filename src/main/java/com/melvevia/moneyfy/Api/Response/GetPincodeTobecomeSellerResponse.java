/*
 * Reply wrapper with an int status, a message and a list of PincodeArea entries.
 */
package com.melvevia.moneyfy.Api.Response;

import com.melvevia.moneyfy.Api.Object.PincodeArea;

import java.util.ArrayList;

public class GetPincodeTobecomeSellerResponse {
    int RESPONSESTATUS;
    String message;
    /**
     * Has no initialiser, so it stays null when the reply lacks details.
     */
    ArrayList<PincodeArea> details;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PincodeArea> getDetails() {
        return details;
    }
}
