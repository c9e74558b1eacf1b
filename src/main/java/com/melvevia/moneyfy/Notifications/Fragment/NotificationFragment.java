/*
 * Bottom sheet that lists notifications saved in AppPreferences. onCreateView inflates the layout
 * and creates the preferences, then GetID wires the views and calls setListData. setListData
 * parses the stored JSON into the list field before NotificationListAdapter is built on that same
 * list. An empty result shows noDataView instead. Only the close button is handled, by dismissing
 * the sheet.
 */
package com.melvevia.moneyfy.Notifications.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.melvevia.moneyfy.Api.Object.NotificationList;
import com.melvevia.moneyfy.Api.Response.NotificationListResponse;
import com.melvevia.moneyfy.Notifications.Adapter.NotificationListAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    ImageView imgCancel;
    ArrayList<NotificationList> list = new ArrayList<>();
    NotificationClickCallBack notificationClickCallBack;
    Context context;
    TextView tv_header_name;
    public AppPreferences preferencesService;
    NotificationListAdapter mAdapter;
    RecyclerView recycler_view;
    View noDataView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Must exist before GetID, because setListData reads the stored JSON from it.
        preferencesService = new AppPreferences(getActivity());
        GetID(view);
        return view;
    }

    private void GetID(View view) {
        tv_header_name = view.findViewById(R.id.tv_header_name);
        noDataView = view.findViewById(R.id.noDataView);
        TextView errorMsg = view.findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any notification.");
        imgCancel = (ImageView) view.findViewById(R.id.img_close);
        recycler_view = view.findViewById(R.id.recycler_view);
        tv_header_name.setText("Notifications");
        imgCancel.setOnClickListener(this);
        recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // Runs after noDataView is found, since it toggles its visibility, and before the adapter
        // is created, so the adapter starts with the loaded items.
        setListData();
        mAdapter = new NotificationListAdapter(getActivity(), list);
        recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    void setListData() {
        // The preference key comes from a string resource. Gson yields null when nothing is
        // stored, and that case is checked below.
        NotificationListResponse notificationListResponse = new Gson().fromJson(preferencesService.get(getActivity().getResources().getString(R.string.notification_data)), NotificationListResponse.class);
        // This local list shadows the field. Items reach the field only if at least one was
        // parsed.
        List<NotificationList> list = new ArrayList<>();
        if (notificationListResponse != null) {
            if (notificationListResponse.getNotificationList() != null && notificationListResponse.getNotificationList().size() > 0) {
                list.addAll(notificationListResponse.getNotificationList());
            }
        }

        if (list.size() > 0) {
            // Appends without clearing, so running this twice on one fragment would duplicate
            // rows.
            this.list.addAll(list);
            noDataView.setVisibility(View.GONE);
        } else
            noDataView.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View view) {
        try {
            // Clicks from any other view are ignored.
            if (view == imgCancel) {
                this.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Single no-argument callback that a host can implement to hear about notification clicks.
     */
    public interface NotificationClickCallBack {
        void clickCallBack();
    }
}
