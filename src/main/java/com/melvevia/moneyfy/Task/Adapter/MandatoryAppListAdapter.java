/*
 * Lists offer apps as cards with a banner, an icon, a name and a type, and opens each offer's URL
 * in a viewer when its card is tapped. The constructor reads the user id and device id from
 * AppPreferences once. The click handler fills placeholders in the URL with these values and with
 * fields of the row's TaskList before launching it. Binding also asks the hosting activity to fill
 * the row's ad slot, so the Context passed in must be a MandatoryAppActivity.
 */
package com.melvevia.moneyfy.Task.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.TaskList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Activity.MandatoryAppActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class MandatoryAppListAdapter extends RecyclerView.Adapter<MandatoryAppListAdapter.MyViewHolder> {

    private Context mContext;
    private List<TaskList> mList;
    private MandatoryAppListAdapter.ClickListner mClickListner;

    private CharSequence deviceId;
    String userId;

    public MandatoryAppListAdapter(Context mContext, List<TaskList> mList) {
        this.mList = mList;
        this.mContext = mContext;
        // Read once at construction, so later changes to the stored values are not seen by this
        // adapter.
        userId = new AppPreferences(mContext).get(mContext.getResources().getString(R.string.user_id));
        deviceId = new AppPreferences(mContext).get(mContext.getResources().getString(R.string.deviceId));

    }

    @Override
    public MandatoryAppListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_earn_extra, parent,
                false);
        return new MandatoryAppListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MandatoryAppListAdapter.MyViewHolder holder, int position) {
        final TaskList details = mList.get(position);
        holder.appName.setText(details.getAppName());
        holder.appDetailText.setText(details.getAppType());

        // Glide loads images asynchronously into the holder's views, using shared rectangle
        // options for the banner and square options for the icon. thumbnail(0.6f) first shows the
        // icon at 60% size while the full image loads.
        Glide.with(mContext).load(details.getImage()).apply(MyApplication.optionsRectangleImage).into(holder.image);
        Glide.with(mContext)
                .load(details.getIconImage())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.icon);

        ((MandatoryAppActivity) mContext).setAdapterBanner(holder.adContainer, holder.adParentView);

        holder.itemView.setOnClickListener(view -> {
            // Each placeholder is replaced wherever it appears. {DEVICEID} and {ANDROIDID} both
            // take the stored device id, and {CLICKID} takes the user id. For example,
            // "x?u={USERID}&c={CLICKID}" with user id 42 becomes "x?u=42&c=42".
            String URL = details.getuRL();
            if (URL != null && !URL.isEmpty()) {
                if (URL.contains("{USERID}"))
                    URL = URL.replace("{USERID}", userId);
                if (URL.contains("{CAMPAIGNID}"))
                    URL = URL.replace("{CAMPAIGNID}", details.getCampaignId());
                if (URL.contains("{DEVICEID}"))
                    URL = URL.replace("{DEVICEID}", deviceId);
                if (URL.contains("{ANDROIDID}"))
                    URL = URL.replace("{ANDROIDID}", deviceId);
                if (URL.contains("{OFFERID}"))
                    URL = URL.replace("{OFFERID}", details.getOfferId());
                if (URL.contains("{VENDORID}"))
                    URL = URL.replace("{VENDORID}", details.getVendorId());
                if (URL.contains("{AMOUNT}"))
                    URL = URL.replace("{AMOUNT}", details.getAmount());
                if (URL.contains("{CLICKID}"))
                    URL = URL.replace("{CLICKID}", userId);
            }
            // A null URL makes the tap do nothing, while an empty one still goes on to Uri.parse.
            if (URL == null)
                return;
            // If no activity handles the view intent, a second ACTION_VIEW attempt is made. If
            // that also fails, the exception is swallowed and the tap has no visible effect.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(URL));
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView categoryName;
        private CardView adParentView;
        private RelativeLayout adContainer;
        private AppCompatImageView image, icon;
        private AppCompatTextView appName, appDetailText, shortdescription, amount;
        private LinearLayout coinView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;

            adParentView = itemView.findViewById(R.id.adView);
            adContainer = itemView.findViewById(R.id.adContainer);
            image = itemView.findViewById(R.id.image);
            icon = itemView.findViewById(R.id.icon);
            appName = itemView.findViewById(R.id.appName);
            appDetailText = (AppCompatTextView) itemView.findViewById(R.id.appDetailText);
            shortdescription = itemView.findViewById(R.id.shortdescription);
            // The short description and the coin view are hidden for every row in this list, right
            // when the holder is created.
            shortdescription.setVisibility(View.GONE);
            coinView = itemView.findViewById(R.id.coinView);
            coinView.setVisibility(View.GONE);
            amount = itemView.findViewById(R.id.amount);

        }
    }

    public void setOnSubListItemClickListener(MandatoryAppListAdapter.ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }


    public interface ClickListner {
        void onItemClick(int pos, int subPos, String action, View view);
    }
}
