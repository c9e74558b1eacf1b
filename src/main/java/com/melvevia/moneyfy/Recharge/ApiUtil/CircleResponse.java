/*
 * Wraps a circle lookup reply as a status string, a message and a list of CircleData entries; the
 * list stays null until something fills it.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import java.util.List;

public class CircleResponse {
    public String RESPONSESTATUS;
    public String message;
    public List<CircleData> Circle = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<CircleData> getCircle() {
        return Circle;
    }
}
