/*
 * Plain holder for one report row, with every field kept as a string.
 */
package com.melvevia.moneyfy.Reports.Model;

public class TotalIncomeList {
    String userid;
    String date;
    String transactionId;
    String description;
    String credit;
    String debit;
    String time;
}
