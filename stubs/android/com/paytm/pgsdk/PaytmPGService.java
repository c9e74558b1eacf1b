/* Stand-in for the Paytm payment gateway SDK (not served): no payment is made; every transaction ends unpaid through the app's callback (someUIErrorOccurred), posted on the main looper. */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG, PaytmPaymentTransactionCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.someUIErrorOccurred("Paytm payment is not available in this build"));
    }
}
