/*
 * Lists quantity strings as rows, colouring the selected position with colorAccent and every other
 * row black. A tap records the new selection, rebinds all rows so the highlight moves, then passes
 * the position and text to the listener. The listener sits in a static field set by the
 * constructor, so creating another instance replaces it for all instances.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;

import java.util.List;

public class ChooseQuantityListAdapter extends RecyclerView.Adapter<ChooseQuantityListAdapter.MyViewHolder> {

    private List<String> mList;
    Context context;
    private static ClickListner mClickListner;
    /**
     * -1 means no row is highlighted; the constructor value can set any index, including one
     * outside the list, which highlights nothing.
     */
    int selectdPosition = -1;

    public ChooseQuantityListAdapter(Context c, List<String> list, int selectedPos, ClickListner mLocalPartnerListner) {
        this.mList = list;
        this.context = c;
        ChooseQuantityListAdapter.mClickListner = mLocalPartnerListner;
        this.selectdPosition = selectedPos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_choose_quantity, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String item = mList.get(position);
        holder.text.setText(item);

        if (selectdPosition != -1 && position == selectdPosition)
            holder.text.setTextColor(context.getResources().getColor(R.color.colorAccent));
        else
            holder.text.setTextColor(Color.BLACK);

        // If no listener is set, a tap does nothing, not even move the highlight. Otherwise
        // notifyDataSetChanged rebinds every row before the listener runs, so the new colour is
        // requested before the caller, for example, dismisses the popup.
        holder.itemView.setOnClickListener(view -> {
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
        View itemView;
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            text = itemView.findViewById(R.id.text);
        }
    }

    public interface ClickListner {
        void onItemClick(int position, String item, View v);
    }

}
