/*
 * Shows support contacts in a RecyclerView, binding each item's two icons, value and title, and
 * turns a tap into an intent that openContact builds from the item's type. The list is stored by
 * reference, so changes made to it by the caller need a notify call on this adapter.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Model.SupportContactDataItem;
import com.melvevia.moneyfy.R;

import java.util.List;

/**
 * Support contacts. A tap dials (types 1 and 2), opens WhatsApp (3) or writes an e-mail (4).
 */
public class SupportContactDataListAdapter extends RecyclerView.Adapter<SupportContactDataListAdapter.MyViewHolder> {

    private Context mContext;
    private List<SupportContactDataItem> mList;

    public SupportContactDataListAdapter(Context context, List<SupportContactDataItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_support_contact, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SupportContactDataItem model = mList.get(position);
        holder.listIcon.setImageResource(model.getListIcon());
        holder.icon.setImageResource(model.getIcon());
        holder.value.setText(model.getValue());
        holder.title.setText(model.getTitle());
        // The lambda captures this row's model, so a recycled holder gets a listener for its new
        // item on every bind.
        holder.itemView.setOnClickListener(v -> openContact(model));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Types other than 3 and 4 fall to the dial branch, so an unknown type code also opens the
     * dialer with the value.
     */
    private void openContact(SupportContactDataItem model) {
        String value = model.getValue();
        Intent intent;
        if (model.getType() == 3) {
            // Every non-digit is stripped, then a bare 10-digit number gets the 91 prefix. For
            // example, "98765 43210" becomes 9876543210 and then 919876543210, while "+91 98765
            // 43210" is already 12 digits and is left as 919876543210.
            String number = value.replaceAll("[^0-9]", "");
            if (number.length() == 10) {
                number = "91" + number;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number));
        } else if (model.getType() == 4) {
            // The raw value becomes the mailto address, and ACTION_SENDTO limits the choice to
            // apps that handle that scheme.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
        } else {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
        }
        // Without a matching app, startActivity throws ActivityNotFoundException, which the toast
        // reports instead of letting the tap crash.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "No app found to open " + value, Toast.LENGTH_SHORT).show();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView listIcon, icon;
        TextView value, title;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            listIcon = view.findViewById(R.id.listIcon);
            icon = view.findViewById(R.id.icon);
            value = view.findViewById(R.id.value);
            title = view.findViewById(R.id.title);
        }
    }
}
