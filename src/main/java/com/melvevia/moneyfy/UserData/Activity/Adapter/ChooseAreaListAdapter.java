/*
 * Shows a list of plain strings as a single-choice list of radio buttons and reports the chosen
 * one to a listener supplied by the caller. The selection lives in the adapter as a row position.
 * A preselected text is matched once while rows bind. Each click records its position, rebinds
 * every row so only that one stays checked, then calls the listener.
 */
package com.melvevia.moneyfy.UserData.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;

import java.util.List;

public class ChooseAreaListAdapter extends RecyclerView.Adapter<ChooseAreaListAdapter.MyViewHolder> {
    private static ChooseAreaListAdapter.ClickListner mClickListner;
    private List<String> mList;
    Context context;
    /**
     * -1 means no row is chosen yet; any other value is the index of the checked row.
     */
    int selectdPosition = -1;
    String selectedText;

    public ChooseAreaListAdapter(Context context, List<String> mList, String selectedText, ChooseAreaListAdapter.ClickListner clickListner) {
        this.mList = mList;
        this.context = context;
        this.selectedText = selectedText;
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
        final String item = mList.get(position);
        holder.value.setText(item);

        if (selectdPosition != -1 && position == selectdPosition) {
            holder.value.setChecked(true);
        } else {
            holder.value.setChecked(false);
        }

        // Matching ignores case, so "north" checks a row reading "North". It records that index
        // and blanks the text, so the preselection fires only once and later clicks take over; it
        // applies only when that row is actually bound.
        if (selectedText.equalsIgnoreCase(item)) {
            holder.value.setChecked(true);
            selectdPosition = position;
            selectedText = "";
        }
        holder.value.setOnClickListener(view -> {
            if (mClickListner != null) {
                selectdPosition = position;
                notifyDataSetChanged();
               mClickListner.onItemClick(position, item, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton value;

        public MyViewHolder(View itemView) {
            super(itemView);
            value = (RadioButton) itemView.findViewById(R.id.radioBtn);
        }
    }

    public interface ClickListner {
        void onItemClick(int position, String pincodeArea, View view);
    }

}
