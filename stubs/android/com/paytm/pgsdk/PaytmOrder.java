/* Stand-in for the Paytm order parameters (not served). */
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    public PaytmOrder(HashMap<String, String> requestParamMap) {
    }
}
