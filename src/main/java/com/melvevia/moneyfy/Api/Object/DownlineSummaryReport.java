/*
 * Holds per-level downline counts and income read from JSON, all as primitives, so any absent key
 * reads as 0 and no getter returns null.
 */
package com.melvevia.moneyfy.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownlineSummaryReport {
    @SerializedName("Column1")
    @Expose
    public int column1;
    @SerializedName("active")
    @Expose
    public int active;
    @SerializedName("deactive")
    @Expose
    public int deactive;
    @SerializedName("total")
    @Expose
    public int total;
    @SerializedName("levelcount")
    @Expose
    public int levelcount;
    @SerializedName("RowNumber")
    @Expose
    public int rowNumber;

    /**
     * Package-private and without a setter, yet Gson still fills it, because Gson binds fields by
     * reflection whatever their access modifier.
     */
    @SerializedName("Income")
    @Expose
    double Income;

    public int getColumn1() {
        return column1;
    }

    public int getActive() {
        return active;
    }

    public int getDeactive() {
        return deactive;
    }

    public int getTotal() {
        return total;
    }

    public int getLevelcount() {
        return levelcount;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public double getIncome() {
        return Income;
    }
}
