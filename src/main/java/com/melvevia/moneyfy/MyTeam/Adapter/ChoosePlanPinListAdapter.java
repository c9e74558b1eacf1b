/*
 * Backs a RecyclerView of single-choice radio-button rows built from a mixed list of objects. Each
 * row's label depends on the entry's type: the plan name, the e-pin number, the account number
 * followed by the bank name in parentheses, the purpose, or a String entry as it stands. The index
 * of the chosen row is kept in selectdPosition and shared by every bound row. A click stores the
 * new index, rebinds all rows so only that one stays checked, and then passes the position and the
 * same label to the listener.
 */
package com.melvevia.moneyfy.MyTeam.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.BankAccount;
import com.melvevia.moneyfy.Api.Object.EPinReport;
import com.melvevia.moneyfy.Api.Object.Plan;
import com.melvevia.moneyfy.Api.Object.PurposeDetails;
import com.melvevia.moneyfy.R;

import java.util.List;

public class ChoosePlanPinListAdapter extends RecyclerView.Adapter<ChoosePlanPinListAdapter.MyViewHolder> {
    /**
     * Listener given to this adapter when it was constructed.
     */
    private ClickListner mClickListner;
    Context context;

    /**
     * Entries are expected to be Plan, EPinReport, BankAccount, PurposeDetails or String. Only the
     * reference is stored, so the caller's later changes to this list show after a notify call.
     */
    private List<Object> mList;
    /**
     * -1 means no row is chosen yet. It is set only by the click handlers in onBindViewHolder.
     */
    int selectdPosition = -1;

    public ChoosePlanPinListAdapter(Context context, List<Object> list, ClickListner clickListner) {
        this.mList = list;
        this.context = context;
        mClickListner = clickListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_area, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The instanceof chain picks the label and callback text for the entry's type. An entry of
        // any other type leaves the holder's text, check state and click handler as they were from
        // its last bind.
        Object obj = mList.get(position);
        if (obj instanceof Plan) {
            holder.value.setText(((Plan) obj).getPlanName());
            // The check state is set in both branches because holders are recycled. For example,
            // if the holder that showed checked row 2 is reused for row 9, the else branch clears
            // it.
            if (selectdPosition != -1 && position == selectdPosition) {
                holder.value.setChecked(true);
            } else {
                holder.value.setChecked(false);
            }

            // The lambda captures this bind's position. notifyDataSetChanged rebinds every row,
            // which refreshes each captured value. When no listener was given, a click changes
            // neither the selection nor the check marks.
            holder.value.setOnClickListener(view -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    // The rebind comes before the callback, so the previously checked row is
                    // cleared and the new row is checked.
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, ((Plan) obj).getPlanName(), view);
                }
            });
        } else if (obj instanceof EPinReport) {
            holder.value.setText(((EPinReport) obj).getePinNo());

            if (selectdPosition != -1 && position == selectdPosition) {
                holder.value.setChecked(true);
            } else {
                holder.value.setChecked(false);
            }

            holder.value.setOnClickListener(view -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, ((EPinReport) obj).getePinNo(), view);
                }
            });
        } else if (obj instanceof BankAccount) {
            // With account "1234" and bank "ABC", the row reads "1234 (ABC)". The callback gets
            // the same text.
            holder.value.setText(((BankAccount) obj).getAccountNo() + " (" + ((BankAccount) obj).getBankName() + ")");
            if (selectdPosition != -1 && position == selectdPosition) {
                holder.value.setChecked(true);
            } else {
                holder.value.setChecked(false);
            }

            holder.value.setOnClickListener(view -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, ((BankAccount) obj).getAccountNo() + " (" + ((BankAccount) obj).getBankName() + ")", view);
                }
            });
        } else if (obj instanceof PurposeDetails) {
            // Concatenating with "" turns whatever getPurpose returns into a String before it is
            // shown or reported.
            holder.value.setText("" + ((PurposeDetails) obj).getPurpose());
            if (selectdPosition != -1 && position == selectdPosition) {
                holder.value.setChecked(true);
            } else {
                holder.value.setChecked(false);
            }

            holder.value.setOnClickListener(view -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, "" + ((PurposeDetails) obj).getPurpose(), view);
                }
            });
        }else if(obj instanceof String){
            holder.value.setText((String) obj);
            if (selectdPosition != -1 && position == selectdPosition) {
                holder.value.setChecked(true);
            } else {
                holder.value.setChecked(false);
            }
            holder.value.setOnClickListener(view -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, (String) obj, view);
                }
            });
        }
    }

    public interface ClickListner {
        /**
         * pos is the adapter position of the clicked row. name is exactly the label that row
         * displays.
         */
        void onItemClick(int pos, String name, View view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The radio button with id radioBtn carries both the label and the check state.
         */
        RadioButton value;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.radioBtn);
        }
    }
}
