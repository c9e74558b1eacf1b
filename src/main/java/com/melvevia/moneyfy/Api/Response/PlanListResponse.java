/*
 * Gson model for a plan list reply: a status, a message, the Plan entries under the "Plan" key,
 * the current package and the user name, each read through a getter.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.Plan;

import java.util.List;

public class PlanListResponse {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Plan")
    @Expose
    public List<Plan> plan = null;
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("Package")
    @Expose
    public String CurrentPackage;
    @SerializedName("Username")
    @Expose
    public String Username;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return Username;
    }

    public String getCurrentPackage() {
        // An absent or empty "Package" value is reported as the string "0", so this getter never
        // returns null or an empty string.
        if (CurrentPackage!=null && !CurrentPackage.isEmpty())
        {
            return CurrentPackage;
        }
        else
            return "0";

    }

    public List<Plan> getPlan() {
        return plan;
    }
}
