/*
 * Shows a table of downline counts per level, one row for each DownlineSummaryReport, with its
 * level number and its active, deactive and total counts. A null entry in the list stands for a
 * loading row. getItemViewType reports that row as VIEW_TYPE_LOADING, onCreateViewHolder inflates
 * loader_view for it, and onBindViewHolder leaves it empty. All other entries use
 * adapter_downline_summary.
 */
package com.melvevia.moneyfy.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.DownlineSummaryReport;
import com.melvevia.moneyfy.R;

import java.util.List;

public class DownlineSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DownlineSummaryReport> mList;
    /**
     * These two values are what getItemViewType returns and what onCreateViewHolder receives as
     * viewType.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;
    private Context mContext;
    private ClickListner mClickListner;

    public DownlineSummaryAdapter(Context mContext, List<DownlineSummaryReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        // Any viewType other than VIEW_TYPE_LOADING gets a summary row.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            mViewHolder = new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_downline_summary, parent, false);
            mViewHolder = new MyViewHolder(view);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For the loading row this is null. It is only read inside the MyViewHolder branch, which
        // that row never reaches.
        DownlineSummaryReport downlineSummaryReport = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Concatenating with "" hands setText a String. If the getter returns an int, this
            // shows the number as text, because setText(int) would take it as a resource id.
            myViewHolder.levelNo.setText("" + downlineSummaryReport.getLevelcount());
            myViewHolder.active.setText("" + downlineSummaryReport.getActive());
            myViewHolder.deactive.setText("" + downlineSummaryReport.getDeactive());
            myViewHolder.total.setText("" + downlineSummaryReport.getTotal());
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

    public void setOnSubListItemClickListener(ClickListner clickListner) {
        mClickListner = clickListner;
    }

    /**
     * Holds no views of its own. The inflated loader_view is shown as it is.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * levelNo, active, deactive and total map to the four columns of adapter_downline_summary.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView levelNo, total, active, deactive;
        View itemView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            levelNo = itemView.findViewById(R.id.level_no);
            active = itemView.findViewById(R.id.active);
            deactive = itemView.findViewById(R.id.deactive);
            total = itemView.findViewById(R.id.total);
        }
    }
}
