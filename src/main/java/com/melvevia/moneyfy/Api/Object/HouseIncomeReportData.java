/*
 * Holds one income row with status, message, transaction date, level number and payable amount,
 * returned without conversion; unset numbers read 0 and unset strings read null.
 */
package com.melvevia.moneyfy.Api.Object;

public class HouseIncomeReportData {
    String Status,Msg,transactiondate;
    int levelno;
    double paybleamount;

    public String getMsg() {
        return Msg;
    }

    public double getPaybleamount() {
        return paybleamount;
    }

    public int getLevelno() {
        return levelno;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public String getStatus() {
        return Status;
    }
}
