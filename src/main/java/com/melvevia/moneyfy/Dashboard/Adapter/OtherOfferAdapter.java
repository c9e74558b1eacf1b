/*
 * Shows offer cards with a type label, title, description, an optional cashback line and an image
 * loaded by Glide, and opens the offer's link when a card is tapped. Before opening, the URL's
 * placeholders are filled from values kept in AppPreferences. Each bind also hands the card's ad
 * container and parent card to the hosting OtherOfferActivity, so the context must be that
 * activity. The item layout is chosen by the caller.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.OtherOfferTypelist;
import com.melvevia.moneyfy.Dashboard.Activity.OtherOfferActivity;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class OtherOfferAdapter extends RecyclerView.Adapter<OtherOfferAdapter.MyViewHolder> {

    private Activity mContext;
    private List<OtherOfferTypelist> transactionsList;
    private AppPreferences pref;
    int layout;
    public OtherOfferAdapter(List<OtherOfferTypelist> moviesList, Activity context, int layout) {
        this.transactionsList = moviesList;
        this.mContext = context;
        this.layout = layout;
        // Preferences are opened once here and read on every tap to fill the URL placeholders.
        pref=new AppPreferences(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        OtherOfferTypelist  model= transactionsList.get(position);

        holder.tv_type.setText(model.getOffername());

        holder.tvOtherOfferDescription.setText(model.getDescription());
        holder.tvOtherOfferTitle.setText(model.getTitle());

        // Cashback is shown only when the commission is non-null, non-empty and not NA in any
        // letter case. For example RS 50 becomes ₹50-style text because RS is replaced by U+20B9,
        // the rupee sign. The replace is case-sensitive, so only uppercase RS changes.
        if(model.getCommission()!=null && !model.getCommission().isEmpty() && !model.getCommission().equalsIgnoreCase("NA")){
            holder.tvOtherOfferCashBack.setText((model.getCommission()+"").replace("RS","\u20B9"));
            holder.tvOtherOfferCashBack.setVisibility(View.VISIBLE);
        }else
            holder.tvOtherOfferCashBack.setVisibility(View.GONE);

        // Glide scopes the load to the activity and applies the shared rectangle options from
        // MyApplication. A new load into the same recycled ImageView replaces any pending one.
        Glide.with(mContext).load(model.getImage()).apply(MyApplication.optionsRectangleImage).into(holder.otherOfferImage);
        // The URL is read when the card is tapped, not when it is bound, so the placeholders use
        // whatever preference values exist at that moment.
        holder.itemView.setOnClickListener(v -> {

            String link= model.getUrl();

            // Fill the offer link's placeholders with the stored user values
            if(link.contains("{USERID}"))
                link=link.replace("{USERID}",pref.get(mContext.getResources().getString(R.string.user_id)));
            // {CLICKID} is filled from the value stored under the user_mobile key, and both
            // {DEVICEID} and {ANDROIDID} come from the same deviceId key. Each replace swaps every
            // occurrence of its token.
            if(link.contains("{CLICKID}"))
                link=link.replace("{CLICKID}",pref.get(mContext.getResources().getString(R.string.user_mobile)));
            if(link.contains("{DEVICEID}"))
                link=link.replace("{DEVICEID}",pref.get(mContext.getResources().getString(R.string.deviceId)));
            if(link.contains("{ANDROIDID}"))
                link=link.replace("{ANDROIDID}",pref.get(mContext.getResources().getString(R.string.deviceId)));

            // If no activity handles ACTION_VIEW for the link, the ActivityNotFoundException
            // branch tries again through a chooser dialog.
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mContext.startActivity(browserIntent);
            }catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mContext.startActivity(Intent.createChooser(intent, null));
            }catch (Exception e){

            }
        });

        ((OtherOfferActivity) mContext).setAdapterBanner(holder.adContainer,holder.adParentView);

    }

    @Override
    public int getItemCount() {
        return transactionsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        private RelativeLayout adContainer;
        private CardView adParentView;
        View otherOfferView;
        public TextView tvOtherOfferDescription,tvOtherOfferCashBack,tvOtherOfferTitle;
        ImageView otherOfferImage;
        public TextView tv_type;
        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            // The ad card and its container are kept so that bind can pass them to the activity's
            // banner setup.
            adParentView=(CardView)view.findViewById(R.id.adView);
            adContainer=(RelativeLayout)view.findViewById(R.id.adContainer);

            otherOfferView =  view.findViewById(R.id.otherOfferView);
            tvOtherOfferDescription=(TextView)view.findViewById(R.id.tv_other_offer_description);
            tvOtherOfferCashBack=(TextView)view.findViewById(R.id.tv_other_offer_cashback);
            tvOtherOfferTitle=(TextView)view.findViewById(R.id.tv_other_offer_title);
            otherOfferImage=(ImageView)view.findViewById(R.id.offerImage);

            tv_type=(TextView)view.findViewById(R.id.tv_type);
        }
    }

    private void setSubCategoryString(TextView storeSubCategory, String subCategory) {
        if(subCategory!=null && !subCategory.isEmpty() && subCategory.length()>0){
            if(subCategory.length()>45){
                subCategory=subCategory.substring(0,46);
                subCategory=subCategory.substring(0,subCategory.lastIndexOf(","))+" & More";
                storeSubCategory.setText(subCategory);
            }else {
                storeSubCategory.setText(subCategory);
            }
        }else{
            storeSubCategory.setVisibility(View.GONE);
        }
    }

}
