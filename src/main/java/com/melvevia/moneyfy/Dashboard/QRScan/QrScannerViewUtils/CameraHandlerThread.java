/*
 * Opens a camera on its own background looper thread and then hands the opened camera back to the
 * scanner view on the main thread. The constructor starts the thread, so startCamera can post work
 * to its looper straight away.
 */
package com.melvevia.moneyfy.Dashboard.QRScan.QrScannerViewUtils;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.core.CameraWrapper;

public class CameraHandlerThread extends HandlerThread {
    private static final String LOG_TAG = "CameraHandlerThread";

    private BarcodeScannerView mScannerView;

    public CameraHandlerThread(BarcodeScannerView scannerView) {
        super("CameraHandlerThread");
        mScannerView = scannerView;
        // The thread is started here so that getLooper() in startCamera returns a live looper; on
        // a thread that has not been started, HandlerThread.getLooper() returns null.
        start();
    }

    public void startCamera(final int cameraId) {
        Handler localHandler = new Handler(getLooper());
        localHandler.post(new Runnable() {
            @Override
            public void run() {
                // The camera is opened on this background thread, which keeps the blocking open
                // call off the UI thread.
                final Camera camera = CameraUtils.getCameraInstance(cameraId);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Preview setup touches the view, so it is posted back to the main looper rather
                // than run on the camera thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScannerView.setupCameraPreview(CameraWrapper.getWrapper(camera, cameraId));
                    }
                });
            }
        });
    }
}
