/*
 * Shows one row per level with the level number, active count, income and held income, and opens
 * FirstLevelUserActivity for that level when a row is tapped. Amounts are shown after the rupee
 * string resource and formatted by Utility.formatedAmount.
 */
package com.melvevia.moneyfy.Task.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.RoyalityLevelWiseData;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Activity.FirstLevelUserActivity;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class RoyalityLevelWiseAdapter extends RecyclerView.Adapter<RoyalityLevelWiseAdapter.MyViewHolder> {

    private Context mContext;
    private List<RoyalityLevelWiseData> mLists;
    private RoyalityLevelWiseAdapter.ClickListner mClickListner;

    public RoyalityLevelWiseAdapter(Context mContext, List<RoyalityLevelWiseData> mLists) {
        this.mLists = mLists;
        this.mContext = mContext;
    }

    @Override
    public RoyalityLevelWiseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_royality_level_wise, parent,
                false);
        return new RoyalityLevelWiseAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RoyalityLevelWiseAdapter.MyViewHolder holder, int position) {
        final RoyalityLevelWiseData data = mLists.get(position);
        // Concatenating with "" hands setText a String, so a numeric value is shown as text rather
        // than looked up as a resource id.
        holder.level.setText("" + data.getLevelcount());
        holder.active.setText("" + data.getTotal());
        // The income is turned into a string before formatting and shown after the rupee symbol
        // and a space. Held income on the next line follows the same pattern.
        holder.income.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount(data.getIncome() + ""));
        holder.hold.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount(data.getHoldIncome() + ""));

        holder.itemView.setOnClickListener(view -> {
            // The level goes along as the "LevelCount" extra. FLAG_ACTIVITY_SINGLE_TOP makes an
            // instance already at the top of the task receive the intent through onNewIntent
            // instead of a new instance being stacked.
            mContext.startActivity(new Intent(mContext, FirstLevelUserActivity.class)
                    .putExtra("LevelCount", data.getLevelcount())
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        });


    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private AppCompatTextView level, income, hold, active;
        View arrow;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;

            level = itemView.findViewById(R.id.level);
            income = itemView.findViewById(R.id.income);
            hold = itemView.findViewById(R.id.hold);
            active = itemView.findViewById(R.id.active);
            arrow = itemView.findViewById(R.id.arrow);


        }
    }

    public void setOnSubListItemClickListener(RoyalityLevelWiseAdapter.ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }


    public interface ClickListner {
        void onItemClick(int pos, int subPos, String action, View view);
    }
}
