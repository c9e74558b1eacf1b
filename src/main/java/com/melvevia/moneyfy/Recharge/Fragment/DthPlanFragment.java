/*
 * Shows one tab of DTH plans: from the plan response passed in its arguments it keeps only the
 * plans whose recharge type matches the tab's type. It lists those plans, or shows the no-data
 * text when none match.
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
import com.melvevia.moneyfy.Recharge.Adapter.DthPlanListAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthPlanResponse;
import com.melvevia.moneyfy.Recharge.ApiUtil.DthPlans;

import java.util.ArrayList;

public class DthPlanFragment extends Fragment {

    RecyclerView recycler_view;
    DthPlanResponse mDthPlanResponse;
    ArrayList<DthPlans> dthPlanList = new ArrayList<>();
    TextView noData;
    DthPlanListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list_fragment, container, false);
        try {
            // Both arguments must be set by whoever creates the fragment. A missing bundle or a
            // missing response throws here or in the loop, is printed below, and the inflated view
            // is returned with no list attached.
            String serviceType = getArguments().getString("type");
            mDthPlanResponse = (DthPlanResponse) getArguments().getSerializable("response");
            recycler_view = v.findViewById(R.id.recycler_view);
            noData = v.findViewById(R.id.noData);
            // The list is a field that outlives the view, so it is emptied first; otherwise
            // recreating the view would show every plan twice.
            dthPlanList.clear();
            for (DthPlans dthPlans : mDthPlanResponse.getResponse()) {
                // The match ignores case, so a type of "abc" keeps plans tagged "ABC".
                if (dthPlans.getRechargeType().equalsIgnoreCase(serviceType)) {
                    dthPlanList.add(dthPlans);
                }
            }
            if (dthPlanList != null && dthPlanList.size() > 0) {
                noData.setVisibility(View.GONE);
                mAdapter = new DthPlanListAdapter(dthPlanList, getActivity());
                recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_view.setAdapter(mAdapter);
            } else {
                noData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
