/*
 * Binds complaint messages to rows inflated from adapter_msg_list, and renders any null entry as a
 * loader row. MsgListActivity builds it on its own mMsgList and calls notifyDataSetChanged after
 * refilling that list. Each row shows title, reason, sender, date and description. Tapping a row
 * hands the item to MsgListActivity.openDetail, which opens the detail screen.
 */
package com.melvevia.moneyfy.HelpCenter.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.ComplaintMsgList;
import com.melvevia.moneyfy.HelpCenter.Activity.MsgListActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;
    private Context mContext;
    private List<ComplaintMsgList> mList;
    private ClickListner mClickListner;

    /**
     * Stores the caller's list reference, so the activity's clear and addAll are seen here after
     * it notifies.
     */
    public MsgListAdapter(Context mContext, List<ComplaintMsgList> mList) {
        this.mList = mList;
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_list, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; onCreateViewHolder then inflates loader_view instead
        // of a message row.
        if (mList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a loading row, item is null but is never dereferenced, because that holder is not a
        // MyViewHolder.
        ComplaintMsgList item = mList.get(position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            // Prefixing "" shows a null field as the text "null" instead of throwing.
            holder1.description.setText("" + item.getMessageDescription());
            holder1.reason.setText("" + item.getCountryName());
            holder1.title.setText("" + item.getMessageTitle());
            holder1.fromId.setText("From : " + item.getFromId());
            // The displayed date string comes from Utility.formatedDate applied to the mention
            // date.
            holder1.dateTime.setText(new Utility().formatedDate(item.getMentionDate()));


            holder1.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Taps are ignored unless the context is a MsgListActivity, which is the case
                    // when that activity builds this adapter.
                    if (mContext instanceof MsgListActivity) {
                        ((MsgListActivity) mContext).openDetail(item);
                    }
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnSubListItemClickListener(ClickListner clickListner) {
        this.mClickListner = clickListner;
    }

    public interface ClickListner {
        void onItemClick(int listPos, int position, String command, View view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, dateTime, reason, fromId, description;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            description = (TextView) itemView.findViewById(R.id.description);
            title = (TextView) itemView.findViewById(R.id.title);
            fromId = (TextView) itemView.findViewById(R.id.fromId);
            reason = (TextView) itemView.findViewById(R.id.reason);
            dateTime = (TextView) itemView.findViewById(R.id.dateTime);


        }


    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
