/*
 * Shows the user's complaint messages, either received or sent depending on the "IS_INBOX" extra,
 * in a RecyclerView with a banner ad and an empty or network-error placeholder. onCreate looks up
 * the views, builds the loader, dialog and preferences, attaches a MsgListAdapter to the shared
 * mMsgList, and then calls GetMsgList. GetMsgList refuses to run while a VPN is connected.
 * Otherwise it enqueues a Retrofit call, and its callbacks either refill mMsgList in place and
 * notify the adapter, or show an error dialog. The adapter calls back into openDetail when a row
 * is tapped, and a RESULT_OK return from the detail screen reloads the list.
 */
package com.melvevia.moneyfy.HelpCenter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.ComplaintMsgList;
import com.melvevia.moneyfy.Api.Response.ComplaintMsgListResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.HelpCenter.Adapter.MsgListAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgListActivity extends AppCompatActivity {
    /**
     * The adapter is given this same instance in onCreate, so it is only cleared and refilled,
     * never reassigned; a new list here would leave the adapter showing the old one.
     */
    ArrayList<ComplaintMsgList> mMsgList = new ArrayList<>();
    MsgListAdapter adapter;
    View   noDataView, retryBtn;
    View noNetworkView;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    private RecyclerView recyclerView;
    AppPreferences mAppPreferences;
    private String userId ;
    /**
     * True lists the inbox; a missing "IS_INBOX" extra defaults to false, which selects the sent
     * box endpoint.
     */
    private boolean isInbox ;
    /**
     * Request code for the detail screen, matched again in onActivityResult.
     */
    private int INTENT_MSG_DETAILS=3298;
    private BannerUtils mBannerUtils;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews and setBanner, because both look up views with
        // findViewById.
        setContentView(R.layout.activity_msg_list);

        findViews();
        setBanner();
        // The loader, dialog and preferences must exist before GetMsgList runs, because every
        // branch of it uses them.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is read once here and reused for each request, so it is not re-read if the stored
        // value changes while this screen is open.
        userId = mAppPreferences.get(getString(R.string.user_id));
        isInbox=getIntent().getBooleanExtra("IS_INBOX",false);
        recyclerView.setLayoutManager(new LinearLayoutManager(MsgListActivity.this));
        adapter = new MsgListAdapter(this, mMsgList);
        recyclerView.setAdapter(adapter);

        // Retry reruns the whole fetch, including the VPN check.
        retryBtn.setOnClickListener(view -> GetMsgList());


        GetMsgList();

    }

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must come first, or getSupportActionBar two lines down returns no
        // bar to enable the Up arrow on.
        setSupportActionBar(toolbar);
        // Title comes from the caller's "Title" extra.
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Complaint Message.");
        retryBtn = findViewById(R.id.retryBtn);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {

                // The Up arrow behaves the same as the Back button.
                onBackPressed(); // close this activity and return to previous activity (if there is any)
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * mBannerUtils is created here in onCreate because onResume, onPause and onDestroy call it
     * without checks.
     */
    void setBanner() {
        mBannerUtils = new BannerUtils(this);
        adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and destroyed before super.onDestroy.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Fetches the inbox or the sent box, depending on isInbox. On success it replaces mMsgList; on
     * any failure it shows a dialog. The no-data or no-network view is switched on only while
     * mMsgList is still empty, so a failed refresh keeps the rows already shown.
     */
    void GetMsgList() {
        try {
            Utility mUtility = new Utility();
            // With a VPN active only the dialog appears: no loader and no request.
            if (mUtility.isVpnConnected(MsgListActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();

                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                Call<ComplaintMsgListResponse> listCall = null;
                if (isInbox) {
                    // The first argument joins four values with a non-breaking space (U+00A0): the
                    // NativeUtil key, the device id, the user id and the session id. The second is
                    // the stored password. Both endpoints take the same pair.
                    listCall = mEndPointInterface.getInbox((new NativeUtil().stringKey() + "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" + userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id))), mAppPreferences.get(getString(R.string.user_password)));
                } else {
                    listCall = mEndPointInterface.getSendbox((new NativeUtil().stringKey() + "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" + userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id))), mAppPreferences.get(getString(R.string.user_password)));
                }
                // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
                // thread, which is why they can touch the views directly.
                listCall.enqueue(new Callback<ComplaintMsgListResponse>() {
                    @Override
                    public void onResponse(Call<ComplaintMsgListResponse> call, Response<ComplaintMsgListResponse> response) {
                        if (response != null) {
                            try {

                                if (response.body() != null) {
                                    ComplaintMsgListResponse mComplaintRes = response.body();
                                    loader.dismiss();
                                    // The status "1", compared without case, means success. A null
                                    // status throws here and is handled by the catch below.
                                    if (mComplaintRes.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        // Only a non-empty list replaces the current rows. An
                                        // empty or null list keeps them and shows the server
                                        // message instead.
                                        if (mComplaintRes.getInboxDetail() != null && mComplaintRes.getInboxDetail().size() > 0) {

                                            mMsgList.clear();
                                            mMsgList.addAll(mComplaintRes.getInboxDetail());
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            if (mMsgList.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }

                                            mCustomAlertDialog.showOneBtnDialog("Error!", mComplaintRes.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        if (mMsgList.size() == 0) {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mComplaintRes.getMessage(), "Ok", true);
                                    }

                                } else {
                                    loader.dismiss();
                                    // Retrofit gives a null body for an unsuccessful HTTP status,
                                    // so this branch covers server errors as well as empty
                                    // replies.
                                    if (mMsgList.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // String.valueOf turns a null exception message into "null" for
                                // the log.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mMsgList.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ComplaintMsgListResponse> call, Throwable t) {
                        try {
                            // The no-data view is the default here; the host-lookup check below
                            // may swap it for the network view.
                            if (mMsgList.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                String msg = t.getMessage();
                                // The failure text is matched to detect a DNS lookup failure, such
                                // as having no connection. In that case the network-error view and
                                // the internet message are shown instead.
                                if (msg.contains("No address associated with hostname")) {
                                    if (mMsgList.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                            }

                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This catches exceptions thrown while building or enqueuing the call, not errors
            // inside the callbacks.
            loader.dismiss();
            if (mMsgList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Called by the adapters on a row tap. It passes the message id, the title, and the country
     * name under "Reason" to MsgDetailActivity, with clear-top and single-top flags, waiting for a
     * result under INTENT_MSG_DETAILS.
     */
    public void openDetail(ComplaintMsgList complaintMsgList) {
        startActivityForResult(new Intent(MsgListActivity.this, MsgDetailActivity.class)
                .putExtra("MSG_ID",complaintMsgList.getMsgId())
                .putExtra("Title",complaintMsgList.getMessageTitle())
                .putExtra("Reason",complaintMsgList.getCountryName())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP),INTENT_MSG_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a RESULT_OK return from the detail screen triggers a reload; a cancelled return
        // leaves the list as it is.
        if (requestCode == INTENT_MSG_DETAILS && resultCode == RESULT_OK) {
            GetMsgList();
        }

    }
}
