/*
 * Binds a list of task categories. Each row shows a title, a subtitle and a horizontal
 * RecyclerView filled by a new ExtraTaskSubListAdapter built from that category's tasks and id.
 * Rows whose task list is null or empty are set to GONE. The view-all link starts
 * ExtraTaskAllListActivity with "Title" and "Id" extras. Each row's ad views go to the hosting
 * EarnExtraActivity, which must be the context.
 */
package com.melvevia.moneyfy.Task.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.ExtraTaskList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Activity.EarnExtraActivity;
import com.melvevia.moneyfy.Task.Activity.ExtraTaskAllListActivity;

import java.util.List;

public class ExtraTaskListAdapter extends RecyclerView.Adapter<ExtraTaskListAdapter.MyViewHolder> {

    private Context mContext;
    private ClickListner mClickListner;
    private List<ExtraTaskList> mLists;


    public ExtraTaskListAdapter(Context mContext, List<ExtraTaskList> mList) {
        this.mLists = mList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public ExtraTaskListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_earn_extra_list, parent, false);
        return new ExtraTaskListAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ExtraTaskListAdapter.MyViewHolder holder, int position) {
        ExtraTaskList data = mLists.get(position);
        // Visibility is set to VISIBLE again here because a recycled holder may have been hidden
        // by the else branch.
        if (data.getTaskList() != null && data.getTaskList().size() > 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.title.setText(data.getTitle());
            holder.description.setText(data.getSubtitle());

            // A single task gets no end padding, and the sub-adapter then stretches that one card
            // to full width. Two or more tasks get dp_6 of end padding.
            if (data.getTaskList().size() == 1) {
                holder.recyclerView.setPadding(0, 0, 0, 0);
            } else {
                holder.recyclerView.setPadding(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp_6), 0);
            }
            // A new sub-adapter is built on every bind; the category id becomes its typeId and is
            // passed on to the detail dialog.
            ExtraTaskSubListAdapter adapter = new ExtraTaskSubListAdapter(mContext, data.getTaskList(), data.getId());
            holder.recyclerView.setAdapter(adapter);

            ((EarnExtraActivity)mContext).setAdapterBanner(holder.adContainer, holder.adParentView);
            // The lambda captures this row's data, so each link opens the full list for its own
            // category.
            holder.viewAll.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, ExtraTaskAllListActivity.class).putExtra("Title", data.getTitle()).putExtra("Id", data.getId()));
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private CardView adParentView;
        private RelativeLayout adContainer;
        private AppCompatTextView title;
        private AppCompatTextView description;
        private AppCompatTextView viewAll;
        private RecyclerView recyclerView;


        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            adParentView = itemView.findViewById(R.id.adView);
            adContainer = itemView.findViewById(R.id.adContainer);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            viewAll = itemView.findViewById(R.id.viewAll);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The horizontal layout manager is created once per holder; mContext is reachable
            // because MyViewHolder is an inner class of the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int count, int position, String type, View view);
    }

}
