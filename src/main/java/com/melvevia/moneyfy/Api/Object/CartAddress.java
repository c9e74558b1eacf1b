/*
 * Holds a delivery address that Gson fills from JSON, each private field taking the capitalised
 * key named in its annotation, and derives two values from it: a one-line display string and a
 * completeness check. Both go through the private isEmpty helper, so null and whitespace-only text
 * count the same.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartAddress implements Serializable {
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("LandMark")
    @Expose
    private String landMark;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("PinCode")
    @Expose
    private String pinCode;

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPinCode() {
        return pinCode;
    }

    /**
     * Non-blank parts are trimmed and joined with ", ", then the pin code follows " - ". For
     * example, address "12 Main St", blank landmark, city "Pune", state "MH" and pin "411001" give
     * "12 Main St, Pune, MH - 411001". All fields blank give "".
     */
    public String getCombineAddress() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address, landMark, city, state}) {
            if (!isEmpty(part)) {
                sb.append(sb.length() > 0 ? ", " : "").append(part.trim());
            }
        }
        if (!isEmpty(pinCode)) {
            sb.append(sb.length() > 0 ? " - " : "").append(pinCode.trim());
        }
        return sb.toString();
    }

    /**
     * Landmark and email may be blank, but user name, mobile, address, city, state and pin code
     * must all hold non-blank text.
     */
    public boolean isAddressValid() {
        return !isEmpty(userName) && !isEmpty(mobile) && !isEmpty(address)
                && !isEmpty(city) && !isEmpty(state) && !isEmpty(pinCode);
    }

    private boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
