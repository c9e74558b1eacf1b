/*
 * Shows a searchable list of referred users in a RecyclerView. Each row has a name, a contact
 * value and buttons to chat, text or call. The constructor makes mFilterList share the full list.
 * getFilter swaps mFilterList for a matching subset and stores the lowercased query in searchText,
 * and onBindViewHolder then paints the first match in each shown field red. Level-one rows show
 * the mobile number and an icon, while other rows show the user id instead. All three buttons act
 * on the row's mobile number through openCallMsg or openWhatsapp, which fall back step by step
 * when no app takes the intent.
 */
package com.melvevia.moneyfy.Task.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.GetMoneyfyTaskFirstLevelDetails;
import com.melvevia.moneyfy.R;

import java.util.ArrayList;
import java.util.Locale;

public class FirstLevelUserAdapter extends RecyclerView.Adapter<FirstLevelUserAdapter.MyViewHolder> implements Filterable {

    private Activity mContext;
    private ArrayList<GetMoneyfyTaskFirstLevelDetails> mList;
    /**
     * Rows actually shown and counted. It starts as the same list object as mList and is replaced,
     * not edited, by publishResults.
     */
    private ArrayList<GetMoneyfyTaskFirstLevelDetails> mFilterList;
    /**
     * Lowercased last query. It is null until the first filter run, and null or empty means
     * nothing is highlighted.
     */
    private String searchText;

    public FirstLevelUserAdapter(Activity mContext, ArrayList<GetMoneyfyTaskFirstLevelDetails> mList) {
        this.mList = mList;
        this.mFilterList = mList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_first_level_user, parent,
                false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads from the filtered list, because adapter positions refer to what getItemCount
        // reports.
        final GetMoneyfyTaskFirstLevelDetails details = mFilterList.get(position);

        // Level-one rows identify the user by mobile number and deeper levels by user id, so the
        // highlight is run on whichever string is displayed.
        if (details.getLevelNO() == 1) {


            String columnName = details.getMobile();
            // Matching uses a lowercased copy while the original text is displayed, so the indices
            // found in str are applied to the original; they line up as long as lowercasing keeps
            // the length.
            String str = columnName.toLowerCase(Locale.getDefault());
            holder.userMobile.setText(details.getMobile());

            // Plain text is set first, so a recycled holder loses any earlier red span when this
            // row has no match.
            if (searchText != null && !searchText.isEmpty()) {

                if (str.contains(searchText)) {

                    // Only the first occurrence is coloured. For example, mobile "98765" with
                    // query "76" gives startPos 2 and endPos 4, so the characters at indexes 2 and
                    // 3 turn red.
                    int startPos = str.indexOf(searchText);
                    int endPos = startPos + searchText.length();

                    Spannable spanString = Spannable.Factory.getInstance().newSpannable(details.getMobile());
                    spanString.setSpan(new ForegroundColorSpan(
                            Color.RED), startPos,
                            endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.userMobile.setText(spanString);
                }

            }

        } else {

            // Concatenating with "" turns the user id into a String for both display and matching.
            String columnName = "" + details.getUserid();
            String str = columnName.toLowerCase(Locale.getDefault());
            holder.userMobile.setText("" + details.getUserid());

            if (searchText != null && !searchText.isEmpty()) {

                if (str.contains(searchText)) {

                    int startPos = str.indexOf(searchText);
                    int endPos = startPos + searchText.length();

                    Spannable spanString = Spannable.Factory.getInstance().newSpannable("" + details.getUserid());
                    spanString.setSpan(new ForegroundColorSpan(
                            Color.RED), startPos,
                            endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.userMobile.setText(spanString);
                }

            }

        }


        // The username is highlighted the same way for every level.
        String columnName = details.getUsername();
        String str = columnName.toLowerCase(Locale.getDefault());
        holder.userName.setText(details.getUsername());

        if (searchText != null && !searchText.isEmpty()) {

            if (str.contains(searchText)) {

                int startPos = str.indexOf(searchText);
                int endPos = startPos + searchText.length();

                Spannable spanString = Spannable.Factory.getInstance().newSpannable(details.getUsername());
                spanString.setSpan(new ForegroundColorSpan(
                        Color.RED), startPos,
                        endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.userName.setText(spanString);
            }

        }


        if (details.getLevelNO() == 1) {

            holder.iconView.setVisibility(View.VISIBLE);
        } else
            holder.iconView.setVisibility(View.GONE);


        // Listeners are set again on every bind because holders are recycled, so each click acts
        // on the current row's details.
        holder.whatsapp.setOnClickListener(v -> {
            // Spaces are stripped, so "98 765" becomes "98765" before the chat id or URI is built.
            String number = ("" + details.getMobile()).replaceAll(" ", "").trim();
            openWhatsapp(number);
        });

        holder.msg.setOnClickListener(v -> {
            // Both the smsto: and tel: URIs go through openCallMsg, which tries ACTION_DIAL first.
            Uri uri = Uri.parse("smsto:" + ("" + details.getMobile()).replaceAll(" ", "").trim());
            openCallMsg(uri);
        });

        holder.call.setOnClickListener(v -> {
            Uri uri = Uri.parse("tel:" + ("" + details.getMobile()).replaceAll(" ", "").trim());
            openCallMsg(uri);
        });

    }


    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // The platform runs performFiltering off the UI thread and publishResults on it. Here
        // performFiltering only reads mList and builds a new list, and all adapter state changes
        // happen in publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query is kept in publishResults so onBindViewHolder can highlight it. An
                // empty query shows the full list again.
                String query = charSequence.toString();
                ArrayList<GetMoneyfyTaskFirstLevelDetails> result;

                if (query.isEmpty()) {
                    result = mList;
                } else {
                    ArrayList<GetMoneyfyTaskFirstLevelDetails> filteredList = new ArrayList<>();



                    // A row matches if the query, compared without case, appears in its mobile,
                    // its user id or its username, whatever its level. A level-one row can
                    // therefore match on a user id that it neither displays nor highlights.
                    for (GetMoneyfyTaskFirstLevelDetails details : mList) {


                        if (details.getMobile().toLowerCase().contains(query.toLowerCase()) || ("" + details.getUserid()).toLowerCase().contains(query.toLowerCase()) || details.getUsername().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(details);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Set here rather than in performFiltering, so the highlight text and the shown
                // list change together.
                searchText = charSequence.toString().toLowerCase(Locale.getDefault());
                mFilterList = (ArrayList<GetMoneyfyTaskFirstLevelDetails>) filterResults.values;
                // A full rebind is needed because the whole list object was replaced.
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        View iconView;
        private AppCompatTextView userName;
        private AppCompatTextView userMobile;
        View whatsapp, msg, call;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;

            iconView = itemView.findViewById(R.id.iconView);
            userName = view.findViewById(R.id.userName);
            userMobile = view.findViewById(R.id.userMobile);
            whatsapp = view.findViewById(R.id.whatsapp);
            msg = view.findViewById(R.id.msg);
            call = view.findViewById(R.id.call);

        }
    }

    /**
     * Opens the URI with ACTION_DIAL. If no activity handles that, it retries with ACTION_VIEW,
     * and any further failure only shows an "App not found" toast.
     */
    void openCallMsg(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(viewIntent);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(mContext, "App not found", Toast.LENGTH_LONG).show();
            } catch (Exception e1) {
                Toast.makeText(mContext, "App not found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "App not found", Toast.LENGTH_LONG).show();
        }
    }

    void openWhatsapp(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.whatsapp",
                    "com.whatsapp.Conversation");
            intent.setComponent(cn);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra("jid", "91" + number + "@s.whatsapp.net");
            intent.setPackage("com.whatsapp");
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(
                        String.format("https://api.whatsapp.com/send?phone=%s", "91" + number)));
                // resolveActivity checks before launching, so the package-restricted intent is
                // only started when that package can handle it; otherwise the same address is
                // opened without a package, letting any viewer take it.
                if (mContext.getPackageManager().resolveActivity(intent, 0) != null) {
                    mContext.startActivity(intent);
                } else {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(String
                            .format("https://api.whatsapp.com/send?phone=%s", "91" + number)));
                    mContext.startActivity(in);
                }
            } catch (ActivityNotFoundException e1) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(String
                        .format("https://api.whatsapp.com/send?phone=%s", "91" + number)));
                mContext.startActivity(in);
            } catch (Exception e1) {
                Toast.makeText(mContext, "App not found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "App not found", Toast.LENGTH_LONG).show();
        }
    }

}
