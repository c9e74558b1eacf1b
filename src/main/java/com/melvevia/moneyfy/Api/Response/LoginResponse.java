/*
 * Carries the login reply as Gson parses it from JSON, each private field taking the value of the
 * key in its SerializedName annotation. @Expose marks every field for Gson instances built to read
 * only exposed fields. Every value arrives as a String, including status, wallet amounts and the
 * session id, so callers compare or parse the text themselves. There are no setters, so after
 * parsing the object is only read. A key missing from the reply leaves its getter returning null.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * The server key is RESPONSESTATUS, so the JSON name and the field name differ here.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("UName")
    @Expose
    private String uName;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("UMail")
    @Expose
    private String uMail;
    @SerializedName("UMobile")
    @Expose
    private String uMobile;
    @SerializedName("Role")
    @Expose
    private String role;
    /**
     * The wallet and fund amounts are text; numeric use needs parsing, which throws on null or
     * non-numeric values.
     */
    @SerializedName("Mainwallet")
    @Expose
    private String mainwallet;
    @SerializedName("Taskwallet")
    @Expose
    private String taskwallet;
    @SerializedName("Retopupwallet")
    @Expose
    private String retopupwallet;
    @SerializedName("Travelfund")
    @Expose
    private String travelfund;
    @SerializedName("DMRwallet")
    @Expose
    private String dMRwallet;
    @SerializedName("Icon")
    @Expose
    private String icon;
    @SerializedName("Facebookid")
    @Expose
    private String facebookid;
    @SerializedName("DeviceStatus")
    @Expose
    private String deviceStatus;
    @SerializedName("SupportEmail")
    @Expose
    private String supportEmail;
    @SerializedName("SupportNumber")
    @Expose
    private String supportNumber;
    /**
     * The session id is kept as received; nothing here checks that it is present or non-empty.
     */
    @SerializedName("SessionID")
    @Expose
    private String sessionID;
    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("IsExist")
    @Expose
    private String isExist;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUName() {
        return uName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUMail() {
        return uMail;
    }

    public String getUMobile() {
        return uMobile;
    }

    public String getRole() {
        return role;
    }

    public String getMainwallet() {
        return mainwallet;
    }

    public String getTaskwallet() {
        return taskwallet;
    }

    public String getRetopupwallet() {
        return retopupwallet;
    }

    public String getTravelfund() {
        return travelfund;
    }

    public String getDMRwallet() {
        return dMRwallet;
    }

    public String getIcon() {
        return icon;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSupportNumber() {
        return supportNumber;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getKey() {
        return key;
    }

    public String getIsExist() {
        return isExist;
    }
}
