/*
 * Sets up a ZXing scanner view limited to QR codes, asks for camera permission if needed, and runs
 * the camera on a handler thread between onResume and onPause. handleResult routes each decoded
 * text to the pay screen, the browser or an error dialog. The scanner does not deliver another
 * result until resumeCameraPreview is called, so every path that keeps this screen open goes
 * through the dialog callback that calls it. The pay screen's result comes back through
 * onActivityResult.
 */
package com.melvevia.moneyfy.Dashboard.QRScan.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvevia.moneyfy.Dashboard.QRScan.QrScannerViewUtils.CameraHandlerThread;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.CustomDialog.CustomAlertDialog;

import java.util.Collections;

import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code with the camera. A upi://pay code (pa = UPI id, pn = name) opens QRPayActivity;
 * a paid result is passed back as RESULT_OK. A code starting with the "URL" extra opens in the
 * browser.
 */
public class QRScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * These request codes separate the pay screen's result from the permission reply.
     */
    private static final int INTENT_PAY = 7341;
    private static final int CAMERA_PERMISSION_CODE = 7342;
    private ZXingScannerView mScannerView;
    private CameraHandlerThread mCameraHandlerThread;
    private CustomAlertDialog mCustomAlertDialog;
    private String productUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Scan QR Code");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCustomAlertDialog = new CustomAlertDialog(this);
        productUrl = getIntent().getStringExtra("URL");

        FrameLayout contentFrame = findViewById(R.id.contentFrame);
        mScannerView = new ZXingScannerView(this);
        mScannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        contentFrame.addView(mScannerView);
        // Without permission, nothing starts here; onResume skips startCamera, and the camera
        // waits for onRequestPermissionsResult.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        }
    }

    boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    void startCamera() {
        // The null check stops a second resume from opening another handler thread while one is
        // running.
        if (mCameraHandlerThread == null) {
            mScannerView.setResultHandler(this);
            mCameraHandlerThread = new CameraHandlerThread(mScannerView);
            mCameraHandlerThread.startCamera(CameraUtils.getDefaultCameraId());
        }
    }

    void stopCamera() {
        // The preview stops before the thread quits, and the field is nulled so startCamera can
        // run again on the next resume.
        mScannerView.stopCamera();
        if (mCameraHandlerThread != null) {
            mCameraHandlerThread.quit();
            mCameraHandlerThread = null;
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // A null result or null text becomes "", which matches neither branch and ends at the
        // error dialog.
        String text = rawResult == null || rawResult.getText() == null ? "" : rawResult.getText().trim();
        // The UPI scheme check ignores case, but the product URL check below is case-sensitive.
        if (text.toLowerCase().startsWith("upi://pay")) {
            Uri uri = Uri.parse(text);
            String upi = uri.getQueryParameter("pa");
            if (upi != null && !upi.isEmpty()) {
                String name = uri.getQueryParameter("pn");
                startActivityForResult(new Intent(this, QRPayActivity.class).putExtra("UPI", upi)
                        .putExtra("Name", name == null ? "" : name), INTENT_PAY);
                // The return skips the dialog. While the pay screen is open, onPause stops the
                // camera, and onResume starts it again when the user comes back.
                return;
            }
        } else if (productUrl != null && !productUrl.isEmpty() && text.startsWith(productUrl)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
                // The scanner closes once another app takes the link. If none can, the toast shows
                // and control falls through to the error dialog.
                finish();
                return;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app found to open this link", Toast.LENGTH_SHORT).show();
            }
        }
        // Ok calls resumeCameraPreview with this handler, so scanning continues after the user
        // dismisses the dialog.
        mCustomAlertDialog.showOneBtnDialogWithCallback("Error!", "Invalid QR Code. Please scan a UPI QR code.", "Ok", false,
                () -> mScannerView.resumeCameraPreview(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK from the pay screen leaves the scanner open and
        // sets no result here.
        if (requestCode == INTENT_PAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty grantResults, which Android returns when the request is interrupted, counts
            // as denied and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(this, "Camera permission is required to scan a QR code", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
