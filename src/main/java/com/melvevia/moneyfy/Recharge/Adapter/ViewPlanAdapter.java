/*
 * Shows a JSONArray of recharge plans, one row per element, with validity, amount and description.
 * Tapping a row hands the plan's amount and description to ViewPlanActivity.ItemClick, so the
 * context must be that activity. Missing keys are read as empty strings through optString, and an
 * empty validity or description is shown as "N/A".
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.ViewPlanActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPlanAdapter extends RecyclerView.Adapter<ViewPlanAdapter.MyViewHolder> {

     private JSONArray operatorList;
     private Context mContext;

    public ViewPlanAdapter(JSONArray operatorList, Context mContext) {
        this.operatorList = operatorList;
        this.mContext = mContext;
    }

     public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView validity,amount,description;
        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            validity = (TextView) view.findViewById(R.id.validity);
            amount = (TextView) view.findViewById(R.id.amount);
            description = (TextView) view.findViewById(R.id.description);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recharge_plan, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // optJSONObject gives null for an element that is not a JSON object, and that row is then
        // left unbound.
        final JSONObject  planType = operatorList.optJSONObject(position);
        if (planType != null)
        {

            if (!planType.optString("validity","").isEmpty()) {
                holder.validity.setText(  planType.optString("validity",""));
            } else {
                holder.validity.setText("N/A");
            }

            // The empty string adds nothing, so "rs" = "199" shows the rupee sign, a space and
            // 199. A missing "rs" leaves only the sign and a space.
            holder.amount.setText(mContext.getResources().getString(R.string.rupees) + "" + " " + planType.optString("rs",""));


            holder.itemView.setOnClickListener(view -> ((ViewPlanActivity) mContext).ItemClick("" + planType.optString("rs",""), "" + planType.optString("desc","")));


            if (!planType.optString("desc","").isEmpty()) {
                holder.description.setText( planType.optString("desc",""));
            } else {
                holder.description.setText("N/A");
            }






        }

    }


    @Override
    public int getItemCount() {
        // The count is the array length, so the array must not be null.
        return operatorList.length();
    }
}
