/*
 * Describes one payment mode: ids, name, charges as a string, a message and an image reference.
 * The fields are package-private and read through getters.
 */
package com.melvevia.moneyfy.Api.Object;

public class PaymentModeList {
    int Column1;
    int Id;
    String name;
    String Charges;
    String msg;
    String IMG;

    public int getColumn1() {
        return Column1;
    }

    public String getMsg() {
        return msg;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public String getCharges() {
        return Charges;
    }

    public String getIMG() {
        return IMG;
    }
}
