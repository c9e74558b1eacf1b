/*
 * Holds a contact's name, number and image text as given to the constructor; there are no setters,
 * so the values stay as first passed.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

public class ContactNumber {
    private String name;
    private String number;
    private String image;

    public ContactNumber(String name, String number, String image) {
        this.name = name;
        this.number = number;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImage() {
        return image;
    }
}
