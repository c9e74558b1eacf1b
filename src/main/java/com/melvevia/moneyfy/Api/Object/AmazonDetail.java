/*
 * Holds one record with product, entry date, URL, track id, cashback and id, read back only
 * through getters. There are no annotations or setters, so the package-private fields are filled
 * by reflection or by code in this package, and any name-based mapping must match their exact
 * case.
 */
package com.melvevia.moneyfy.Api.Object;

public class AmazonDetail {
    int Column1;
    String msg;
    String Product,Entrydate,Url,TrackId;
    int Id;
    double Cashback;

    public String getUrl() {
        return Url;
    }

    public String getTrackId() {
        return TrackId;
    }

    public String getMsg() {
        return msg;
    }

    public String getProduct() {
        return Product;
    }

    public String getEntrydate() {
        return Entrydate;
    }

    public double getCashback() {
        return Cashback;
    }

    public int getColumn1() {
        return Column1;
    }

    public int getId() {
        return Id;
    }
}
