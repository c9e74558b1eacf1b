/*
 * Lists the sub-items of one drawer row, showing only each item's name, and reports a tapped
 * item's position, id and name to the listener set with setOnItemClickListener.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Model.DrawerSubListItem;
import com.melvevia.moneyfy.R;

import java.util.List;

public class DrawerSubListAdapter extends RecyclerView.Adapter<DrawerSubListAdapter.MyViewHolder> {

    private Context mContext;
    private List<DrawerSubListItem> mDrawerListItems;
    private ClickListner mClickListner;
    public DrawerSubListAdapter(Context context, List<DrawerSubListItem> moviesList) {
        this.mDrawerListItems = moviesList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_drawer_sub_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DrawerSubListItem  model= mDrawerListItems.get(position);
        // Concatenating with an empty string passes the text null to setText instead of a null
        // reference when the name is missing.
        holder.categoryName.setText(""+model.getName());

    }

    @Override
    public int getItemCount() {
        return mDrawerListItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        public TextView categoryName;
        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            categoryName = view.findViewById(R.id.categoryName);
            // The holder itself is the click listener, set once at creation, so the tapped item is
            // looked up by adapter position at click time rather than captured at bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DrawerSubListItem currentList=    mDrawerListItems.get(getAdapterPosition());
            // The listener is called without a null check, so setOnItemClickListener must run
            // before a row can be tapped; DrawerListAdapter sets it right after creating this
            // adapter.
            mClickListner.onItemClick(getAdapterPosition(),currentList.getId(),currentList.getName(),v);
        }
    }

    public void setOnItemClickListener(ClickListner clicklistner){
        mClickListner=clicklistner;
    }

    public interface ClickListner {

        void onItemClick(int  position, int id, String name, View v);
    }
}
