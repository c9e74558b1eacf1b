/*
 * Holds one plan offer with amount, description and validity, all set through the constructor;
 * message is the only field it leaves unset.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import java.io.Serializable;

public class PlanType implements Serializable {
    public String rs;
    public String desc;
    public String validity;
    /**
     * The constructor does not set this, so it stays null unless assigned directly.
     */
    public String message;

    public PlanType(String rs, String desc, String validity) {
        this.rs = rs;
        this.desc = desc;
        this.validity = validity;
    }

    public String getRs() {
        return rs;
    }

    public String getDesc() {
        return desc;
    }

    public String getValidity() {
        return validity;
    }

    public String getMessage() {
        return message;
    }

}
