/*
 * Holds one level's income figures and member counts. Without annotations, a parser must match
 * field names exactly, including the capitalized Income and HoldIncome.
 */
package com.melvevia.moneyfy.Api.Object;

public class RoyalityLevelWiseData {
    double Income;
    double HoldIncome;
    int active;
    int deactive;
    int total;
    int levelcount;
    /**
     * The date stays raw text; callers parse it if they need ordering.
     */
    String transactiondate;

    public double getIncome() {
        return Income;
    }

    public double getHoldIncome() {
        return HoldIncome;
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

    public String getTransactiondate() {
        return transactiondate;
    }
}
