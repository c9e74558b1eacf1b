/*
 * Pairs a title with a value read from JSON. getValue trims whole-number decimal suffixes for
 * display, while getTitle returns the title unchanged.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelList {
    @SerializedName("Title")
    @Expose
    public String title;
    @SerializedName("Value")
    @Expose
    public String value;

    public String getTitle() {
        return title;
    }

    /**
     * Applies the same rule as AccountLedgerReport.formatedAmount to the stored value without
     * changing the field. The text from the first '.' is compared with .0 through .0000, so
     * "250.00" returns "250" while "250.50" comes back as it is.
     */
    public String getValue() {
        if(value!=null&&!value.isEmpty()) {
            if (value.contains(".")) {
                String temp = value.substring(value.indexOf("."));
                if (temp.equalsIgnoreCase(".0")) {
                    return value.replace(".0", "");
                } else if (temp.equalsIgnoreCase(".00")) {
                    return value.replace(".00", "");
                } else if (temp.equalsIgnoreCase(".000")) {
                    return value.replace(".000", "");
                } else if (temp.equalsIgnoreCase(".0000")) {
                    return value.replace(".0000", "");
                } else {
                    return value;
                }
            } else {
                return value;
            }
        }else{
            // A null or empty value reads as "0", so this getter never returns null.
            return "0";
        }
    }
}
