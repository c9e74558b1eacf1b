/*
 * Gson model for an upline lookup reply: status and message strings plus the user name, user id, a
 * Status value and the package, each read through a getter.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UplineNameResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("UserName")
    @Expose
    public String UserName;
    @SerializedName("UserId")
    @Expose
    public String UserId;
    /**
     * Separate from RESPONSESTATUS: this value comes from the "Status" key.
     */
    @SerializedName("Status")
    @Expose
    public String Status;
    @SerializedName("Package")
    @Expose
    public String CurrentPackage;

    public String getCurrentPackage() {
        // An absent or empty "Package" value comes back as "0", the same rule PlanListResponse
        // applies.
        if (CurrentPackage!=null && !CurrentPackage.isEmpty())
        {
            return CurrentPackage;
        }
        else
            return "0";
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserId() {
        return UserId;
    }
}
