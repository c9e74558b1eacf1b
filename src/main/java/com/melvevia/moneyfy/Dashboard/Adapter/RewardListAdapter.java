/*
 * Shows reward milestones, each with an award name and label, an optional achieved date, a status
 * badge, six left/right figures and an image. Status 1 gives a green Achieved badge, and any other
 * value gives a red Next Target badge. The six numbers are turned into strings and formatted by
 * Utility.formatedAmount. The image path gets the app's image base URL in front unless it already
 * contains http.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.RewardList;
import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.MyViewHolder> {

    private List<RewardList> mList;
    private Context mContext;
    public RewardListAdapter(Context mContext, List<RewardList> moviesList) {
        this.mList = moviesList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_award_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RewardList model = mList.get(position);
         // Concatenating with an empty string turns null values into the text null. The award
         // label is set again below, but only when its value is usable.
         holder.awardName.setText(""+model.getAward());
         holder.award.setText(""+model.getAwardName());

        // A missing, empty or -- award name hides the award label entirely.
        if (model.getAwardName()!=null && !model.getAwardName().isEmpty() && !model.getAwardName().equalsIgnoreCase("--")) {
            holder.award.setVisibility(View.VISIBLE);
            holder.award.setText("" + model.getAwardName());
        } else {
            holder.award.setVisibility(View.GONE);
        }

        // The date is hidden when it is null or empty; otherwise it is shown as given, with no
        // parsing.
        if (model.getAchievedate()!=null && !model.getAchievedate().isEmpty()) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText("" + model.getAchievedate());
        } else {
            holder.date.setVisibility(View.GONE);
        }

        // Only the value 1 counts as achieved; 0, 2 or any other status falls to Next Target.
        if(model.getStatus()==1) {
            holder.stauts.setText("Achieved");
            holder.stauts.setBackgroundResource(R.drawable.rounded_green_border);
            holder.stauts.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        }else {
            holder.stauts.setText("Next Target");
            holder.stauts.setBackgroundResource(R.drawable.rounded_red_border);
            holder.stauts.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
        }

        // The values come in left/right pairs: getLeftId and getRightId fill the reward row, the
        // BV getters fill the achieved row and the balance getters fill the balance row. A new
        // Utility is created for each call.
        holder.lbvReward.setText(new Utility().formatedAmount(""+model.getLeftId()));
        holder.rbvReward.setText(new Utility().formatedAmount(""+model.getRightId()));
        holder.lbvAchieved.setText(new Utility().formatedAmount(""+model.getLeftBV()));
        holder.rbvAchieved.setText(new Utility().formatedAmount(""+model.getRightBV()));
        holder.lbvBalance.setText(new Utility().formatedAmount(""+model.getLeftbalance()));
        holder.rbvBalance.setText(new Utility().formatedAmount(""+model.getRightBalance()));
         // For an image value of a.png, the load uses imagePathUrl followed by a.png, while a
         // value containing http anywhere is used as it is. Glide applies the shared square
         // options.
         Glide.with(mContext).load((!model.getImg().contains("http")? ApplicationConstant.INSTANCE.imagePathUrl:"")+model.getImg()+"").apply(MyApplication.optionsSquareImage).into(holder.icon);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Views are looked up once per holder, so binding only sets text, visibility, colors and the
     * image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private AppCompatImageView icon;
        private AppCompatTextView awardName;
        private AppCompatTextView award;
        private AppCompatTextView date;
        private AppCompatTextView stauts;
        private AppCompatTextView lbvReward;
        private AppCompatTextView rbvReward;
        private AppCompatTextView lbvAchieved;
        private AppCompatTextView rbvAchieved;
        private AppCompatTextView lbvBalance;
        private AppCompatTextView rbvBalance;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            icon = view.findViewById(R.id.icon);
            awardName = view.findViewById(R.id.awardName);
            award = view.findViewById(R.id.award);
            date = view.findViewById(R.id.date);
            stauts = view.findViewById(R.id.stauts);
            lbvReward = view.findViewById(R.id.lbvReward);
            rbvReward = view.findViewById(R.id.rbvReward);
            lbvAchieved = view.findViewById(R.id.lbvAchieved);
            rbvAchieved = view.findViewById(R.id.rbvAchieved);
            lbvBalance = view.findViewById(R.id.lbvBalance);
            rbvBalance = view.findViewById(R.id.rbvBalance);
        }
    }
}
