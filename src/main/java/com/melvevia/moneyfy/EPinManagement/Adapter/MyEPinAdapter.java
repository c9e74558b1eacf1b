/*
 * Supplies a RecyclerView with rows inflated from the adapter_my_epin layout. getItemCount always
 * reports seven rows, independent of the list passed in, and onBindViewHolder sets nothing, so
 * every row shows the layout exactly as inflated.
 */
package com.melvevia.moneyfy.EPinManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.DownlineReport;
import com.melvevia.moneyfy.R;

import java.util.List;

public class MyEPinAdapter extends RecyclerView.Adapter<MyEPinAdapter.MyViewHolder> {

    private List<DownlineReport> mList;
    private Context mContext;
    private ClickListner mClickListner;
    int subListVisiblePos = -1;

    public MyEPinAdapter(Context mContext, List<DownlineReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_epin, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // The count is fixed at seven and the size of mList plays no part, so even a null or empty
        // list gives seven rows.
        return 7;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Replaces any earlier listener; mClickListner is null until this is called.
     */
    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        public void onItemClick(int position, int groupPosition, String navFunction, View view);
    }
}
