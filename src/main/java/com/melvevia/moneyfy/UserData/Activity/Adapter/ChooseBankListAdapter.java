/*
 * Presents a searchable single-choice list of banks with radio buttons and reports the chosen
 * bank's id and name to a listener. Two lists are kept: mList holds every bank, and mListFilter
 * holds the rows currently shown, which the Filter replaces on each search. The selection is held
 * as the Banks object itself, set either by a preselected name found while binding or by a click.
 * Because it is held by object, it survives changes in row order. A click sets the selection,
 * rebinds all rows, then passes the id and name on.
 */
package com.melvevia.moneyfy.UserData.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.Banks;
import com.melvevia.moneyfy.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankListAdapter extends RecyclerView.Adapter<ChooseBankListAdapter.MyViewHolder> implements Filterable {
    private static ClickListner mClickListner;
    private List<Banks> mList;
    /**
     * Starts as the same list as mList. getItemCount and onBindViewHolder read only this list, so
     * adapter positions index the filtered rows.
     */
    private List<Banks> mListFilter;
    Context context;
    private Banks selectedBank;
    String selectedText;

    public ChooseBankListAdapter(Context context, List<Banks> mList, String selectedText, ClickListner clickListner) {
        this.mList = mList;
        this.selectedText = selectedText;
        this.mListFilter = mList;
        this.context = context;
        mClickListner = clickListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_choose_area, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Banks item = mListFilter.get(position);
        holder.value.setText(item.getBankName());

        // The chosen bank is kept as an item, so it stays marked whichever row it sits in after
        // filtering.
        if (selectedBank != null && item == selectedBank) {
            holder.value.setChecked(true);
        } else {
            holder.value.setChecked(false);
        }

        // A case-insensitive name match sets the selection once and empties the text, so later
        // binds rely only on selectedBank.
        if (selectedText.equalsIgnoreCase(item.getBankName())) {
            holder.value.setChecked(true);
            selectedText = "";
            selectedBank = item;
        }
        holder.value.setOnClickListener(view -> {
            if (mClickListner != null) {
                selectedBank = item;
                notifyDataSetChanged();
                mClickListner.onItemClick(item.getBankId(), item.getBankName(), view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListFilter.size();
    }

    public interface ClickListner {
        void onItemClick(int bankid, String bankName, View view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton value;

        public MyViewHolder(View itemView) {
            super(itemView);
            value = (RadioButton) itemView.findViewById(R.id.radioBtn);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Banks> result;

                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<Banks> filteredList = new ArrayList<>();
                    for (Banks row : mList) {
                        // match on bank name or short code, ignoring case
                        if (row.getBankName().toLowerCase().contains(charString.toLowerCase()) || row.getShortCode().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mListFilter = (ArrayList<Banks>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
