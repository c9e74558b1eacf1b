/*
 * Supplies contact suggestions (name, number and photo) to a filterable adapter view and filters
 * them by number prefix. It keeps two copies of the items. mContactNumbersAll is the fixed source
 * for filtering, and mContactNumbersList is what getCount, getItem and getView show. The filter
 * builds matches from the full copy on a background thread, and publishResults replaces the
 * visible copy on the UI thread. Choosing a suggestion yields its number through
 * convertResultToString.
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.ApiUtil.ContactNumber;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactNumber> {
    private final Context mContext;
    private final int mLayoutResourceId;
    private final List<ContactNumber> mContactNumbersList;
    private final List<ContactNumber> mContactNumbersAll;

    public ContactListAdapter(Context context, int resource, List<ContactNumber> items) {
        super(context, resource, items);
        this.mContext = context;
        this.mLayoutResourceId = resource;
        // Both copies are new lists, so later changes to the caller's list do not reach this
        // adapter.
        this.mContactNumbersList = new ArrayList<>(items);
        this.mContactNumbersAll = new ArrayList<>(items);
    }

    /**
     * Count and items come from the visible copy, not from the list given to the superclass, so
     * filtering controls what is shown.
     */
    @Override
    public int getCount() {
        return mContactNumbersList.size();
    }

    @Override
    public ContactNumber getItem(int i) {
        return mContactNumbersList.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                // Inflation casts the context to Activity, so the adapter must be built with an
                // Activity context.
                LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
                view = layoutInflater.inflate(mLayoutResourceId, parent, false);
            }

            ContactNumber contactNumber = getItem(position);

            TextView txtName = (TextView) view.findViewById(R.id.name);
            TextView txtNumber = (TextView) view.findViewById(R.id.number);
            ImageView img = (ImageView) view.findViewById(R.id.icon);
            txtName.setText(contactNumber.getName());
            txtNumber.setText(contactNumber.getNumber());
            Glide.with(mContext).load(contactNumber.getImage())
                    .thumbnail(0.4f)
                    .apply(MyApplication.optionsCircleUserImage)
                    .into(img);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position in the visible copy.
        return i;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                return ((ContactNumber) (resultValue)).getNumber();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                List<ContactNumber> contactNumbers= new ArrayList<>();

                if (constraint != null) {
                    for (ContactNumber contactNumber : mContactNumbersAll) {
                        if (contactNumber.getNumber().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            contactNumbers.add(contactNumber);
                        }
                    }

                    filterResults.values = contactNumbers;
                    filterResults.count = contactNumbers.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                mContactNumbersList.clear();
                if (results != null && results.count > 0) {
                    List<?> resultList = (List<?>) results.values;
                    for (Object object : resultList) {
                        // The instanceof check keeps only ContactNumber items from the untyped
                        // result values.
                        if (object instanceof ContactNumber) {
                            mContactNumbersList.add((ContactNumber) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    mContactNumbersList.addAll(mContactNumbersAll);
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
