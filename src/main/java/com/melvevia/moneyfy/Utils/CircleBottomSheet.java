/*
 * Shows a bottom sheet that lists circles read from a JSON string stored in AppPreferences under
 * the key named by R.string.circle_list_data. Gson turns that string into a CircleResponse, and
 * its circle list feeds a CircleListAdapter. Tapping a row passes the row's number and status to
 * the callback set through setCallBack, then closes the sheet.
 */
package com.melvevia.moneyfy.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Adapter.CircleListAdapter;
import com.melvevia.moneyfy.Recharge.ApiUtil.CircleData;
import com.melvevia.moneyfy.Recharge.ApiUtil.CircleResponse;

import java.util.ArrayList;
import java.util.List;

public class CircleBottomSheet extends BottomSheetDialogFragment {

    List<CircleData> mListData = new ArrayList<>();
    ButtonCallBack mButtonCallBack;

    public void setCallBack(ButtonCallBack mButtonCallBack) {
        this.mButtonCallBack = mButtonCallBack;
    }

    AppPreferences mAppPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_circle, container, false);
        mAppPreferences = new AppPreferences(getActivity());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The stored JSON is parsed again each time the view is created, so the list shows the
        // preferences as they are when the sheet opens.
        mListData = new Gson().fromJson(mAppPreferences.get(getActivity().getResources().getString(R.string.circle_list_data)), CircleResponse.class).getCircle();
        recyclerView.setAdapter(new CircleListAdapter(mListData, getActivity(), new CircleListAdapter.ViewClick() {
            @Override
            public void onClick(Integer number, String status) {
                // When no callback has been set, the tap is not reported but the sheet still
                // closes.
                if (mButtonCallBack != null)
                    mButtonCallBack.onProcceed(number, status);
                dismiss();
            }
        }));

        return view;
    }

    public interface ButtonCallBack {
        void onProcceed(Integer proceed, String status);

    }
}
