/*
 * Shows a two-level accordion menu in which each row has a name, an icon and a nested RecyclerView
 * filled by DrawerSubListAdapter with that row's sub-items. At most one row is open at a time,
 * tracked by subListVisiblePos. Tapping a row toggles it and rebinds every row, so any other open
 * row closes. Taps on sub-items are passed on through the one ClickListner registered with
 * setOnSubListItemClickListener. collapseList lets the owner close the open row from outside.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Model.DrawerListItem;
import com.melvevia.moneyfy.R;

import java.util.List;

public class DrawerListAdapter extends RecyclerView.Adapter<DrawerListAdapter.MyViewHolder> {

    /**
     * Position of the expanded row, or -1 when none is open; a single index is kept, so only one
     * row can be expanded.
     */
    int subListVisiblePos = -1;
    private Context mContext;
    private List<DrawerListItem> mDrawerListItems;
    private ClickListner mClickListner;
    public DrawerListAdapter(Context context, List<DrawerListItem> moviesList) {
        this.mDrawerListItems = moviesList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_drawer_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DrawerListItem  model= mDrawerListItems.get(position);
        holder.categoryName.setText(""+model.getName());
        holder.icon.setImageResource(model.getIcon());

        // A new sub-adapter is built on every bind, so a recycled holder always shows its current
        // row's sub-items. Its lambda reads mClickListner at click time, so a listener set after
        // binding is still used.
        DrawerSubListAdapter mAdapter = new DrawerSubListAdapter(mContext, model.getSubListItems());
        holder.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((pos, id, name, view) -> {
                if(mClickListner!=null)
                    mClickListner.onItemClick(pos,id,name,view);
        });

        // Both branches set visibility and arrow, because a recycled holder may still carry the
        // state of the row it showed before.
        if(subListVisiblePos!=-1 && subListVisiblePos==position){
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_drop_up_grey);
        }else{
            holder.recyclerView.setVisibility(View.GONE);
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey);
        }

        // Tapping the open row closes it (3 becomes -1), and tapping another row moves the index
        // there. notifyDataSetChanged then rebinds all rows so the old row collapses.
        holder.itemView.setOnClickListener(v -> {
                if(subListVisiblePos==position)
                    subListVisiblePos=-1;
                else
                    subListVisiblePos=position;
                notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return mDrawerListItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        public TextView categoryName;
        ImageView icon,ivArrow;
        RecyclerView recyclerView;
        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            categoryName = view.findViewById(R.id.categoryText);
            icon =  view.findViewById(R.id.icon);
            ivArrow=view.findViewById(R.id.iv_arrow);
            recyclerView=view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setOnSubListItemClickListener(ClickListner clickListner){
        mClickListner=clickListner;
    }

    public interface ClickListner {

        void onItemClick(int  position, int id, String name, View v);
    }

    public void collapseList() {
        this.subListVisiblePos=-1;
        notifyDataSetChanged();
    }
}
