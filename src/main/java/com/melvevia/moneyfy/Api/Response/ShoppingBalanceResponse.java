/*
 * Gson model for a shopping balance reply; its getter turns the raw balance text into a display
 * string.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingBalanceResponse {

    @SerializedName(value = "Status",alternate = "status")
    @Expose
    private boolean status;

    @SerializedName(value = "Message",alternate = "message")
    @Expose
    private String message;

    /**
     * Read from "Balance" or, failing that, "data", and kept as text so getBalance can trim it.
     */
    @SerializedName(value = "Balance",alternate = "data")
    @Expose
    private String balance;

    public String getBalance() {
        // Null or empty becomes "0", and text without a dot is returned unchanged.
        if (balance!=null && !balance.isEmpty()) {
            if (balance.contains(".")) {
                // Takes the first dot and everything after it: "250.00" gives ".00", which matches
                // a branch and yields "250".
                String lastStr = balance.substring(balance.indexOf("."));
                if (lastStr.equalsIgnoreCase(".0")) {
                    return balance.replace(".0", "");
                } else if (lastStr.equalsIgnoreCase(".00")) {
                    return balance.replace(".00", "");
                } else if (lastStr.equalsIgnoreCase(".000")) {
                    return balance.replace(".000", "");
                } else if (lastStr.equalsIgnoreCase(".0000")) {
                    return balance.replace(".0000", "");
                } else {
                    // Other fractions are parsed and formatted to two places in the default
                    // locale: "12.5" gives "12.50" and "3.456" gives "3.46". Text that is not a
                    // number throws NumberFormatException.
                    double balanceD = Double.parseDouble(balance);
                    return String.format("%.2f",balanceD);
                }
            } else
                return balance;
        }
        else
            return "0";
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
