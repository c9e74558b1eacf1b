/*
 * Binds complaint messages to rows inflated from adapter_msg_detail_list, and renders any null
 * entry as a loader row. Each row shows title, reason, sender, date and description. It also shows
 * an attachment view when the attachment is a valid URL, and tapping that view opens the
 * attachment through ACTION_VIEW. Row taps reach openDetail only when the context is a
 * MsgListActivity. The list is held by reference, so the owner mutates it and notifies this
 * adapter.
 */
package com.melvevia.moneyfy.HelpCenter.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.ComplaintMsgList;
import com.melvevia.moneyfy.HelpCenter.Activity.MsgListActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class MsgDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;
    private Context mContext;
    private List<ComplaintMsgList> mList;
    private ClickListner mClickListner;

    /**
     * Keeps the caller's list rather than a copy, so the caller's changes show after a notify
     * call.
     */
    public MsgDetailsListAdapter(Context mContext, List<ComplaintMsgList> mList) {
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_detail_list, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row, and onCreateViewHolder turns that view type into a
        // LoadingViewHolder.
        if (mList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // item is null for loading rows, so it is only dereferenced inside the MyViewHolder
        // branch.
        ComplaintMsgList item = mList.get(position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            // Prefixing "" makes a null field display as the text "null" instead of throwing.
            holder1.description.setText("" + item.getMessageDescription());
            holder1.reason.setText("" + item.getCountryName());
            holder1.title.setText("" + item.getMessageTitle());
            holder1.fromId.setText("From : " + item.getFromId());
            holder1.dateTime.setText(new Utility().formatedDate(item.getMentionDate()));

            // The attachment view is hidden unless the value parses as a URL, so the click handler
            // below only runs for such values.
            if (item.getAttachment()!=null && URLUtil.isValidUrl(item.getAttachment()))
                holder1.attachment.setVisibility(View.VISIBLE);
            else holder1.attachment.setVisibility(View.GONE);

            holder1.itemView.setOnClickListener((View view) -> {
                // Taps do nothing unless the adapter was built with a MsgListActivity as its
                // context.
                if (mContext instanceof MsgListActivity) {
                    ((MsgListActivity) mContext).openDetail(item);
                }
            });
            holder1.attachment.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("" + item.getAttachment()));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + item.getAttachment()));
                        mContext.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e1) {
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
        /**
         * This itemView field is set to the same view passed to the base ViewHolder constructor.
         */
        View itemView, attachment;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            description = (TextView) itemView.findViewById(R.id.description);
            attachment = (View) itemView.findViewById(R.id.attachment);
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
