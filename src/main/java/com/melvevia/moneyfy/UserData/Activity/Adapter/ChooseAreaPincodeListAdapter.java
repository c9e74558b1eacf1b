/*
 * Works like the single-choice radio list for plain strings, but each row is a PincodeArea whose
 * office name is shown and matched, and a click hands the whole PincodeArea object to the
 * listener. A preselected office name checks its row once while binding; after that the stored row
 * position decides the checked state. A click records the position, rebinds all rows through
 * notifyDataSetChanged so the old row clears, then notifies the listener.
 */
package com.melvevia.moneyfy.UserData.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.PincodeArea;
import com.melvevia.moneyfy.R;

import java.util.List;

public class ChooseAreaPincodeListAdapter extends RecyclerView.Adapter<ChooseAreaPincodeListAdapter.MyViewHolder> {
    private static ChooseAreaPincodeListAdapter.ClickListner mClickListner;
    private List<PincodeArea> mList;
    Context context;
    int selectdPosition = -1;
    String selectedText;

    public ChooseAreaPincodeListAdapter(Context context, List<PincodeArea> mList, String selectedText, ClickListner clickListner) {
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
        final PincodeArea item = mList.get(position);
        holder.value.setText(item.getOfficename());

        // Every bind sets the checked state explicitly, because recycled views keep the state of
        // the row they showed before.
        if (selectdPosition != -1 && position == selectdPosition) {
            holder.value.setChecked(true);
        } else {
            holder.value.setChecked(false);
        }

        // The preselection text is used up on its first match, so later rebinds cannot override a
        // click.
        if (selectedText.equalsIgnoreCase(item.getOfficename())) {
            holder.value.setChecked(true);
            selectdPosition = position;
            selectedText = "";
        }
        holder.value.setOnClickListener(view -> {
            // With no listener set, a click neither moves the selection nor triggers a rebind.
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
        void onItemClick(int position, PincodeArea pincodeArea, View view);
    }

}
