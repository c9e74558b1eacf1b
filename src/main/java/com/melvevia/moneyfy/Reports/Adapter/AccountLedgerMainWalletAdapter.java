package com.melvevia.moneyfy.Reports.Adapter;

import android.app.Activity;

import com.melvevia.moneyfy.Api.Object.AccountLedgerReport;

import java.util.ArrayList;

/**
 * Main wallet tab of AccountLedgerActivity: ledger rows with balances; a null row is the loader.
 */
public class AccountLedgerMainWalletAdapter extends AllIncomeAdapter {
    public AccountLedgerMainWalletAdapter(Activity mContext, ArrayList<AccountLedgerReport> mList) {
        super(mContext, mList, true);
    }
}
