/*
 * Holds one task offer parsed by Gson, with app, campaign, link and description fields returned
 * unchanged. Only getAmount changes its value, and the class is Serializable so a task can be
 * stored or passed whole.
 */
package com.melvevia.moneyfy.Api.Object;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskList implements Serializable {
    @SerializedName("TaskNo")
    @Expose
    public String taskNo;
    @SerializedName("AppName")
    @Expose
    public String appName;
    @SerializedName("CampaignId")
    @Expose
    public String campaignId;
    @SerializedName("OfferId")
    @Expose
    public String offerId;
    @SerializedName("AppType")
    @Expose
    public String appType;
    @SerializedName("PackageName")
    @Expose
    public String packageName;
    @SerializedName("IconImage")
    @Expose
    public String iconImage;

    /**
     * Returns "0" for null or empty, so callers always get text. Otherwise every ".00" is removed
     * wherever it appears: "25.00" gives "25", "25.50" stays "25.50", and "1.005" gives "15".
     */
    public String getAmount() {

        if (amount != null && !TextUtils.isEmpty(amount))
            return amount.replace(".00", "");
        else
            return "0";

    }

    @SerializedName("Amount")
    @Expose
    public String amount;

    public String getImage() {
        return image;
    }

    @SerializedName("Image")
    @Expose
    public String image;

    public String getIconImage() {
        return iconImage;
    }

    public String getAppName() {
        return appName;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getAppType() {
        return appType;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getTaskNo() {
        return taskNo;
    }

    /**
     * The keys "URL" and "URLId" map to uRL and uRLId; the lower-case u exists only in the Java
     * names.
     */
    public String getuRL() {
        return uRL;
    }

    public String getuRLId() {
        return uRLId;
    }

    public String getVendorId() {
        return vendorId;
    }

    /**
     * These fields are declared below the getters but are parsed the same way, since declaration
     * order plays no part in key mapping.
     */
    @SerializedName("LongDesc")
    @Expose
    public String longDesc;
    @SerializedName("VendorId")
    @Expose
    public String vendorId;
    @SerializedName("URL")
    @Expose
    public String uRL;
    @SerializedName("ShortDesc")
    @Expose
    public String shortDesc;
    @SerializedName("URLId")
    @Expose
    public String uRLId;


}
