/*
 * Shows a list of first-level user details, handed in through the fragment arguments, as a
 * vertical RecyclerView, or an empty-state view when that list is null or empty. onCreateView
 * reads the arguments and builds the adapter. onSearch then passes query text to that adapter's
 * filter, so it only has an effect after a non-empty list has been displayed.
 */
package com.melvevia.moneyfy.Task.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.GetMoneyfyTaskFirstLevelDetails;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Task.Adapter.FirstLevelUserAdapter;
import com.melvevia.moneyfy.Utils.AppPreferences;

import java.util.ArrayList;

public class FragmentFirstLevelUser extends Fragment {
    RecyclerView recyclerView;
    View noDataView, noNetworkView, retryBtn;
    AppPreferences pref;
    int type, level;
    /**
     * Starts empty but is replaced in onCreateView by the list from the arguments, which may be
     * null.
     */
    ArrayList<GetMoneyfyTaskFirstLevelDetails> mList = new ArrayList<>();
    FirstLevelUserAdapter mFirstLevelUserAdapter;

    public FragmentFirstLevelUser() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_first_level_user, container, false);
        pref = new AppPreferences(getActivity());
        noDataView = v.findViewById(R.id.noDataView);
        noNetworkView = v.findViewById(R.id.noNetworkView);
        retryBtn = v.findViewById(R.id.retryBtn);
        ((TextView) v.findViewById(R.id.errorMsg)).setText("User not found.");
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getArguments must have been given a Bundle before the view is created; Bundle.getInt
        // returns 0 for a missing Type or Level key.
        type = getArguments().getInt("Type");
        level = getArguments().getInt("Level");
        mList = (ArrayList<GetMoneyfyTaskFirstLevelDetails>) getArguments().getSerializable("List");
        if (mList != null && mList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            mFirstLevelUserAdapter = new FirstLevelUserAdapter(getActivity(), mList);
            recyclerView.setAdapter(mFirstLevelUserAdapter);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Does nothing while the adapter is null, which is the case before onCreateView and whenever
     * the list was null or empty; the adapter check comes first, so mList.size() is never reached
     * with a null list.
     */
    public void onSearch(String query) {
        if (mFirstLevelUserAdapter != null && mList.size() > 0) {
            mFirstLevelUserAdapter.getFilter().filter(query);
        }
    }
}
