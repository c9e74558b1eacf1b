/*
 * Fills team-member cards from a list of SponserReport entries, showing name, user id, status,
 * mobile number, standing position, registration date and activation date. The status badge and
 * the left stripe turn green when the status equals "Active", ignoring case, and red for any other
 * value. Dates go through Utility.formatedDate, and a missing date shows "-". The level and upline
 * sections of the shared layout are hidden once, when each holder is created, because
 * onBindViewHolder never fills them.
 */
package com.melvevia.moneyfy.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.SponserReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class DirectUserDetailAdapter extends RecyclerView.Adapter<DirectUserDetailAdapter.MyViewHolder> {
    /**
     * Only the reference is kept. Changes made to this list by the caller need a notify call
     * before they are shown.
     */
    private List<SponserReport> mList;
    int subListVisiblePos = -1;
    private Context mContext;
    /**
     * Set only through setOnSubListItemClickListener.
     */
    private ClickListner mClickListner;

    public DirectUserDetailAdapter(Context mContext, List<SponserReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_member, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SponserReport sponserReport = mList.get(position);
        holder.userName.setText(sponserReport.getUsername());
        holder.userId.setText(sponserReport.getUserid());
        holder.status.setText(sponserReport.getStatus());
        // The standing-position row is shown only for a non-null, non-empty value. It is hidden
        // otherwise, so a recycled card does not keep the previous member's position.
        if (sponserReport.getPosition() != null && !sponserReport.getPosition().isEmpty()) {
            holder.staindingPosView.setVisibility(View.VISIBLE);
            holder.position.setText(sponserReport.getPosition());
        } else {
            holder.staindingPosView.setVisibility(View.GONE);
        }
        holder.userMobile.setText(sponserReport.getmObile());
        // equalsIgnoreCase also treats "ACTIVE" or "active" as active. Every other status,
        // including an empty one, gets the red styling.
        if (sponserReport.getStatus().equalsIgnoreCase("Active")) {
            holder.status.setBackgroundResource(R.drawable.rounded_green);
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        } else {
            holder.status.setBackgroundResource(R.drawable.rounded_red);
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        }
        // A null or empty date shows "-" and is not formatted. A present value is passed to a new
        // Utility instance for formatting.
        if (sponserReport.getRegdate() != null && !sponserReport.getRegdate().isEmpty()) {
            holder.regDate.setText(new Utility().formatedDate(sponserReport.getRegdate()));
        } else {
            holder.regDate.setText("-");
        }
        if (sponserReport.getActivateDate() != null && !sponserReport.getActivateDate().isEmpty()) {
            holder.activeDate.setText(new Utility().formatedDate(sponserReport.getActivateDate()));
        } else {
            holder.activeDate.setText("-");
        }
    }

    public interface ClickListner {
        /**
         * pos, lastClickedItem and subListItem describe a click in a nested list, together with
         * the clicked view.
         */
        void onItemClick(int pos, int lastClickedItem, String subListItem, View view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces any listener set earlier. Passing null clears it.
     */
    public void setOnSubListItemClickListener(ClickListner clickListner) {
        mClickListner = clickListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout topView;
        private AppCompatTextView userName, userId, userMobile, status, level, regDate, activeDate, position;
        private LinearLayout userIdView, leftView, statusView, levelView, uplineIdView, staindingPosView;
        /**
         * This field hides the itemView field inherited from RecyclerView.ViewHolder. Both refer
         * to the same row view.
         */
        View itemView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView = itemView;
            topView = itemView.findViewById(R.id.topView);
            userName = itemView.findViewById(R.id.userName);
            userIdView = itemView.findViewById(R.id.userIdView);
            leftView = itemView.findViewById(R.id.leftView);
            userId = itemView.findViewById(R.id.userId);
            userMobile = itemView.findViewById(R.id.userMobile);
            statusView = itemView.findViewById(R.id.statusView);
            status = itemView.findViewById(R.id.status);
            position = itemView.findViewById(R.id.position);
            staindingPosView = itemView.findViewById(R.id.staindingPosView);
            levelView = itemView.findViewById(R.id.levelView);
            // Nothing in onBindViewHolder makes the level section visible again, so it stays
            // hidden for the holder's whole life.
            levelView.setVisibility(View.GONE);
            level = itemView.findViewById(R.id.level);
            uplineIdView = itemView.findViewById(R.id.uplineIdView);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);
            // The upline section is hidden for the same reason as the level section: this adapter
            // never sets an upline id.
            uplineIdView.setVisibility(View.GONE);
        }


    }
}
