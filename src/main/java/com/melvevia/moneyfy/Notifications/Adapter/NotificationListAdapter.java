/*
 * Shows a list of notifications in a RecyclerView, one row per NotificationList item, with a
 * rounded image loaded by Glide, HTML-rendered title and message, and a post date. Unread rows get
 * a light grey background and read rows a transparent one. Tapping a row marks its item read in
 * the shared list and, when the context is a DashboardActivity, reports the tap there through
 * setNotificationCount and setNotificationData. One set of Glide options is built in the
 * constructor and reused for every row.
 */
package com.melvevia.moneyfy.Notifications.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melvevia.moneyfy.Api.Object.NotificationList;
import com.melvevia.moneyfy.Dashboard.Activity.DashboardActivity;
import com.melvevia.moneyfy.R;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    Context context;
    private List<NotificationList> mList;
    /**
     * Built once per adapter so each bind reuses the same sizing, placeholder and caching settings
     * instead of rebuilding them.
     */
    private final RequestOptions optionsRoundedCornerImage;


    public NotificationListAdapter(Context context, List<NotificationList> mList) {
        this.mList = mList;
        this.context = context;
        // getDimension returns pixels for the current density, and the int cast drops the
        // fraction.
        int width = (int) context.getResources().getDimension(R.dimen.dp_180);
        int margin = (int) context.getResources().getDimension(R.dimen.dp_9);
        // Images are requested at width by width pixels, center-cropped and given corners of
        // radius margin. The placeholder shows while loading and the error drawable on failure;
        // ALL caches both source and resized data on disk.
        optionsRoundedCornerImage = new RequestOptions()
                .centerInside()
                .override(width, width)
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(margin))
                .priority(Priority.HIGH);

    }


    @Override
    public NotificationListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationListAdapter.MyViewHolder holder, int position) {
        NotificationList item = mList.get(position);
        // thumbnail(0.5f) first shows a half-resolution version of the same image while the full
        // one loads.
        Glide.with(context)
                .load(item.getImage())
                .thumbnail(0.5f)
                .apply(optionsRoundedCornerImage)
                .into(holder.icon);
        // fromHtml turns markup in the title and message into styled text rather than showing raw
        // tags.
        holder.title.setText(Html.fromHtml(item.getTitle()));
        holder.message.setText(Html.fromHtml(item.getMessage()));
        holder.time.setText(item.getPostDate());
        // Both branches set a colour because holders are recycled; without the transparent branch
        // a reused row could keep a previous row's grey.
        if (item.isRead()) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey));

        // The lambda captures the item and position from this bind. The background is cleared at
        // once. setNotificationCount(true) is called only when the item was still unread, so
        // repeat taps do not report again. setRead runs before setNotificationData.
        holder.itemView.setOnClickListener(v -> {
            if (context != null) {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                if (!item.isRead()) {
                    if (context instanceof DashboardActivity) {
                        ((DashboardActivity) context).setNotificationCount(true);
                    }

                }
                item.setRead(true);
                if (context instanceof DashboardActivity) {
                    ((DashboardActivity) context).setNotificationData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which the caller still holds and may fill.
        return mList.size();
    }

    /**
     * Looks up the row's views once so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView icon;
        private AppCompatTextView title,message,time;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);

        }
    }
}
