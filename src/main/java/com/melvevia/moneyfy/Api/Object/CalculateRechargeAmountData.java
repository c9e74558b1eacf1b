/*
 * Holds three amounts as strings, one per funding source, exposed read-only and Serializable for
 * Java object serialization; nothing here parses or adds them.
 */
package com.melvevia.moneyfy.Api.Object;

import java.io.Serializable;

public class CalculateRechargeAmountData implements Serializable
{
    String AmountFromMoneyFyWallet,AmountFromDMRWallet,AmountFromPaymentGateway;

    public String getAmountFromMoneyFyWallet() {
        return AmountFromMoneyFyWallet;
    }

    public String getAmountFromDMRWallet() {
        return AmountFromDMRWallet;
    }

    public String getAmountFromPaymentGateway() {
        return AmountFromPaymentGateway;
    }
}
