/*
 * Inflates a vertical RecyclerView and fills it only when the arguments hold a non-null list under
 * that key. With no arguments or a null list, no adapter is set and the list shows nothing.
 */
package com.melvevia.moneyfy.Dashboard.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.OtherOfferTypelist;
import com.melvevia.moneyfy.Dashboard.Adapter.OtherOfferAdapter;
import com.melvevia.moneyfy.R;

import java.util.List;

/**
 * One page of OtherOfferActivity: lists the offers of the "OtherOfferType" argument.
 */
public class OtherOfferFragment extends Fragment {

    RecyclerView recyclerView;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_other_offer, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (getArguments() != null) {
            // getSerializable returns a plain Serializable, hence the unchecked cast and
            // suppressed warning. The caller must store a List of OtherOfferTypelist under
            // "OtherOfferType", or a ClassCastException follows.
            List<OtherOfferTypelist> list = (List<OtherOfferTypelist>) getArguments().getSerializable("OtherOfferType");
            if (list != null) {
                recyclerView.setAdapter(new OtherOfferAdapter(list, getActivity(), R.layout.adapter_other_offer));
            }
        }
        return v;
    }
}
