/*
 * Builds one page of plan listings. It parses the "ResponseData" argument as a JSON array and,
 * when the array has entries, shows them through ViewPlanAdapter in a vertical list; otherwise it
 * shows the no-data view.
 */
package com.melvevia.moneyfy.Recharge.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.ViewPlanAdapter;

import org.json.JSONArray;

/**
 * One plan category of ViewPlanActivity: lists the plans of the "ResponseData" argument (a JSON
 * array of {validity, rs, desc}); "Type" is the category name.
 */
public class PlanFragment extends Fragment {

    RecyclerView recycler_view;
    TextView noData;
    ViewPlanAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list_fragment, container, false);
        recycler_view = v.findViewById(R.id.recycler_view);
        noData = v.findViewById(R.id.noData);
        // Missing arguments, a missing key, or text that is not a JSON array all throw here and
        // end in the catch, so the fragment shows the no-data view instead of failing.
        try {
            JSONArray plans = new JSONArray(getArguments().getString("ResponseData"));
            // An empty array such as [] leaves the list without an adapter and shows only the
            // no-data view.
            if (plans.length() > 0) {
                noData.setVisibility(View.GONE);
                mAdapter = new ViewPlanAdapter(plans, getActivity());
                recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_view.setAdapter(mAdapter);
            } else {
                noData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            noData.setVisibility(View.VISIBLE);
        }
        return v;
    }
}
