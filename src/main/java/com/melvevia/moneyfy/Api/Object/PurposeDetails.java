/*
 * Pairs a purpose text with its numeric id, each read through a getter.
 */
package com.melvevia.moneyfy.Api.Object;

public class PurposeDetails {
    String Purpose;
    int PurposeID;

    public int getPurposeID() {
        return PurposeID;
    }

    public String getPurpose() {
        return Purpose;
    }
}
