/*
 * Feeds a RecyclerView with one cell per LevelList entry, each showing its title and its value
 * prefixed by the rupee string resource. The adapter keeps the caller's list object itself, not a
 * copy. Changes to that list therefore show only after the caller notifies the adapter.
 */
package com.melvevia.moneyfy.Reports.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.LevelList;
import com.melvevia.moneyfy.R;

import java.util.ArrayList;

/**
 * Horizontal strip of main wallet totals (title and amount) above the account ledger.
 */
public class AccountLedgerMainWalletGridAdapter extends RecyclerView.Adapter<AccountLedgerMainWalletGridAdapter.MyViewHolder> {
    private Activity mContext;
    private ArrayList<LevelList> mList;

    public AccountLedgerMainWalletGridAdapter(Activity mContext, ArrayList<LevelList> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_ledger_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LevelList model = mList.get(position);
        holder.title.setText(model.getTitle());
        // The value is appended exactly as getValue returns it, after the currency string and a
        // space; for a value of 1500 the cell reads the rupees string, a space, then 1500.
        holder.value.setText(mContext.getString(R.string.rupees) + " " + model.getValue());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, value;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            value = itemView.findViewById(R.id.value);
        }
    }
}
