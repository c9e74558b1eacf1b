/*
 * Fills team-member cards for downline users from a list of DownlineReport entries. A null entry
 * marks a loading row that gets loader_view instead. Each member card shows level, name, user id,
 * status, upline id, standing position and the formatted registration and activation dates. The
 * upline and standing sections appear only when their values are non-empty. Status styling is
 * green for "Active", ignoring case, and red otherwise. The mobile section is hidden once per
 * holder because this adapter never fills it.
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

import com.melvevia.moneyfy.Api.Object.DownlineReport;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class DownlineTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * null elements are allowed and are drawn as loading rows. Only the reference is kept, so any
     * appended or removed entries need a notify call.
     */
    private List<DownlineReport> mList;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;
    private Context mContext;
    /**
     * Stored by setOnSubListItemClickListener.
     */
    private ClickListner mClickListner;

    public DownlineTeamAdapter(Context mContext, List<DownlineReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        // viewType comes from getItemViewType. A loading row gets a LoadingViewHolder with no
        // bound fields.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            mViewHolder = new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_member, parent, false);
            mViewHolder = new MyViewHolder(view);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is null for a loading row, which is safe here because it is only read inside the
        // MyViewHolder branch.
        DownlineReport downlineReport = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.level.setText(downlineReport.getUserlevel());
            myViewHolder.userName.setText(downlineReport.getUserName());
            myViewHolder.userId.setText(downlineReport.getUserid());
            myViewHolder.status.setText(downlineReport.getStatus());
            // The upline section is shown only for a non-null, non-empty parent id. It is hidden
            // otherwise so a recycled card does not show another member's upline.
            if (downlineReport.getParentuserid() != null && !downlineReport.getParentuserid().isEmpty()) {
                myViewHolder.uplineIdView.setVisibility(View.VISIBLE);
                myViewHolder.uplineId.setText(downlineReport.getParentuserid());
            } else {
                myViewHolder.uplineIdView.setVisibility(View.GONE);
            }
            // The standing position follows the same show-or-hide rule, keeping stale values off
            // reused cards.
            if (downlineReport.getStandingPosition() != null && !downlineReport.getStandingPosition().isEmpty()) {
                myViewHolder.staindingPosView.setVisibility(View.VISIBLE);
                myViewHolder.position.setText(downlineReport.getStandingPosition());
            } else {
                myViewHolder.staindingPosView.setVisibility(View.GONE);
            }
            // equalsIgnoreCase matches "Active" in any letter case. Any other status gets the red
            // badge and the red left stripe.
            if (downlineReport.getStatus().equalsIgnoreCase("Active")) {
                myViewHolder.status.setBackgroundResource(R.drawable.rounded_green);
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
            } else {
                myViewHolder.status.setBackgroundResource(R.drawable.rounded_red);
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
            // A null or empty date shows "-". Otherwise the raw value is formatted by a new
            // Utility instance, and the activation date below works the same way.
            if (downlineReport.getRegdate() != null && !downlineReport.getRegdate().isEmpty()) {
                myViewHolder.regDate.setText(new Utility().formatedDate(downlineReport.getRegdate()));
            } else {
                myViewHolder.regDate.setText("-");
            }
            if (downlineReport.getActivateDate() != null && !downlineReport.getActivateDate().isEmpty()) {
                myViewHolder.activeDate.setText(new Utility().formatedDate(downlineReport.getActivateDate()));
            } else {
                myViewHolder.activeDate.setText("-");
            }
        }
    }

    // A null entry marks the loading row
    @Override
    public int getItemViewType(int position) {
        return ((mList.get(position)) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    public interface ClickListner {
        void onItemClick(int pos, int lastClickedSubItem, String selectdItem, View view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setOnSubListItemClickListener(ClickListner clickListner) {
        mClickListner = clickListner;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout topView;
        private AppCompatTextView userName, userId, uplineId, userMobile, status, level, regDate, activeDate, position;
        private LinearLayout userIdView, uplineIdView, leftView, mobileView, statusView, levelView, staindingPosView;
        /**
         * This field hides the inherited ViewHolder.itemView. Both point at the same inflated
         * card.
         */
        View itemView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            topView = itemView.findViewById(R.id.topView);
            userName = itemView.findViewById(R.id.userName);
            userIdView = itemView.findViewById(R.id.userIdView);
            uplineIdView = itemView.findViewById(R.id.uplineIdView);
            leftView = itemView.findViewById(R.id.leftView);
            userId = itemView.findViewById(R.id.userId);
            uplineId = itemView.findViewById(R.id.uplineId);
            userMobile = itemView.findViewById(R.id.userMobile);
            mobileView = itemView.findViewById(R.id.mobileView);
            // The mobile section is hidden at creation and never made visible in onBindViewHolder,
            // so it stays hidden for every member card.
            mobileView.setVisibility(View.GONE);
            statusView = itemView.findViewById(R.id.statusView);
            status = itemView.findViewById(R.id.status);
            levelView = itemView.findViewById(R.id.levelView);
            level = itemView.findViewById(R.id.level);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);
            staindingPosView = itemView.findViewById(R.id.staindingPosView);
            position = itemView.findViewById(R.id.position);
        }
    }
}
