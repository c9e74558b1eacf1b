/*
 * Displays a web page in a WebView at genelogyUrl followed by the stored user id, with a banner ad
 * in adContainer. onCreate sets up the toolbar, banner and WebView, then loads the page, or shows
 * the VPN dialog instead when a VPN is detected. The WebViewClient hides the progress bar when a
 * page finishes. Back presses walk the WebView history first. The resume, pause and destroy
 * callbacks pass through to the banner helper.
 */
package com.melvevia.moneyfy.MyTeam.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.moneyfy.ApiHit.ApplicationConstant;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.moneyfy.Utils.Utility;

/**
 * Shows the member's genealogy tree, the web page at genelogyUrl + user id.
 */
public class GenelogyActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    BannerUtils mBannerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genelogy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Genealogy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        mBannerUtils = new BannerUtils(this);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        mBannerUtils.NormalBanner(adContainer, null);

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Setting a WebViewClient keeps link navigation inside this WebView, and on the loading
        // path onPageFinished is what hides the spinner.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // With a VPN the page is never loaded, so the spinner is hidden here; otherwise it stays
        // until onPageFinished.
        if (new Utility().isVpnConnected(this)) {
            progressBar.setVisibility(View.GONE);
            mCustomAlertDialog.showVpnEnableDialog();
        } else {
            webView.loadUrl(ApplicationConstant.INSTANCE.genelogyUrl + mAppPreferences.get(getString(R.string.user_id)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView, and closes the activity only
        // when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the activity at once, without walking the WebView history as
        // back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerUtils.onResume();
    }

    @Override
    protected void onPause() {
        mBannerUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBannerUtils.onDestroy();
        super.onDestroy();
    }
}
