/*
 * Sets up the My E-Pin screen: a toolbar with an Up arrow, a normal banner, and a vertical
 * RecyclerView bound through MyEPinAdapter to the mDownlineReports list. The banner follows the
 * activity's resume, pause and destroy calls, and the Up arrow is turned into a back press.
 */
package com.melvevia.moneyfy.EPinManagement.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Api.Object.DownlineReport;
import com.melvevia.moneyfy.EPinManagement.Adapter.MyEPinAdapter;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.CustomLoader;

import java.util.ArrayList;

public class MyEpinActivity extends AppCompatActivity {
    CustomLoader loader;
    AppPreferences mAppPreferences;
    MyEPinAdapter adapter;
    /**
     * Created together with the field, so it is non-null when handed to the adapter in onCreate.
     */
    ArrayList<DownlineReport> mDownlineReports = new ArrayList<>();
    private String userId;
    private View noDataView, networkErrorView;
    private RecyclerView recyclerView;
    CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_epin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("My E-Pin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setBanner runs first so mBannerUtils exists before onResume uses it; it does not depend
        // on the loader or preferences set up below.
        setBanner();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        recyclerView = findViewById(R.id.recyclerView);
        networkErrorView = findViewById(R.id.networkErrorView);
        noDataView = findViewById(R.id.noDataView);

        // A LinearLayoutManager built with only a context lays items out in a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyEPinAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private BannerUtils mBannerUtils;
    private RelativeLayout adContainer;

    /**
     * Fills adContainer with a normal banner; the mBannerUtils created here is used by all three
     * lifecycle overrides.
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
        // Paused before the superclass pause, and destroyed before the superclass destroy, in the
        // reverse of the resume order.
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
