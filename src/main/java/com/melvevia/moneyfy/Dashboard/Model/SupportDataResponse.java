/*
 * Gson model for a support-details reply: each field takes the JSON value under the key in its
 * @SerializedName, and the getters return those same fields unchanged. Keys absent from the JSON
 * leave their field null, so any getter can return null. The fields are public as well, so a value
 * set directly is what the getter then returns. @Expose matters only when the Gson instance is
 * built to exclude unannotated fields, and every field here carries it.
 */
package com.melvevia.moneyfy.Dashboard.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportDataResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    /**
     * Lowercase key, unlike the status key above it.
     */
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Keys from here on contain spaces, which no Java identifier can, so the annotation is what
     * links them to these fields.
     */
    @SerializedName("Company Name")
    @Expose
    public String companyName;
    @SerializedName("Header Title")
    @Expose
    public String headerTitle;
    @SerializedName("Website")
    @Expose
    public String website;
    @SerializedName("Company Instagram Account")
    @Expose
    public String companyInstagramAccount;
    @SerializedName("Company Twitter Account")
    @Expose
    public String companyTwitterAccount;
    @SerializedName("Company Facebook Account")
    @Expose
    public String companyFacebookAccount;
    @SerializedName("Company Address")
    @Expose
    public String companyAddress;
    /**
     * Shopping, recharge and sales contacts each come as four strings; numbers are held as String,
     * so the text the reply sends, such as a leading plus sign, is kept as it is.
     */
    @SerializedName("Shopping Support Mobile Number")
    @Expose
    public String shoppingSupportMobileNumber;
    @SerializedName("Shopping Support E-Mail ID")
    @Expose
    public String shoppingSupportEMailID;
    @SerializedName("Shopping Support Phone Number")
    @Expose
    public String shoppingSupportPhoneNumber;
    @SerializedName("Shopping Support WhatsApp Number")
    @Expose
    public String shoppingSupportWhatsAppNumber;
    @SerializedName("Recharge Support Mobile Number")
    @Expose
    public String rechargeSupportMobileNumber;
    @SerializedName("Recharge Support E-Mail ID")
    @Expose
    public String rechargeSupportEMailID;
    @SerializedName("Recharge Support Phone Number")
    @Expose
    public String rechargeSupportPhoneNumber;
    @SerializedName("Recharge Support WhatsApp Number")
    @Expose
    public String rechargeSupportWhatsAppNumber;
    /**
     * Sales keys list e-mail first, unlike the two support groups above, which start with mobile.
     */
    @SerializedName("Sales Person E-Mail ID")
    @Expose
    public String salesPersonEMailID;
    @SerializedName("Sales Person Mobile Number")
    @Expose
    public String salesPersonMobileNumber;
    @SerializedName("Sales Person Phone Number")
    @Expose
    public String salesPersonPhoneNumber;
    @SerializedName("Sales Person WhatsApp Number")
    @Expose
    public String salesPersonWhatsAppNumber;

    /**
     * Getter names follow field names, so this one keeps the all-capitals form.
     */
    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getWebsite() {
        return website;
    }

    public String getCompanyInstagramAccount() {
        return companyInstagramAccount;
    }

    public String getCompanyTwitterAccount() {
        return companyTwitterAccount;
    }

    public String getCompanyFacebookAccount() {
        return companyFacebookAccount;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getShoppingSupportMobileNumber() {
        return shoppingSupportMobileNumber;
    }

    public String getShoppingSupportEMailID() {
        return shoppingSupportEMailID;
    }

    public String getShoppingSupportPhoneNumber() {
        return shoppingSupportPhoneNumber;
    }

    public String getShoppingSupportWhatsAppNumber() {
        return shoppingSupportWhatsAppNumber;
    }

    public String getRechargeSupportMobileNumber() {
        return rechargeSupportMobileNumber;
    }

    public String getRechargeSupportEMailID() {
        return rechargeSupportEMailID;
    }

    public String getRechargeSupportPhoneNumber() {
        return rechargeSupportPhoneNumber;
    }

    public String getRechargeSupportWhatsAppNumber() {
        return rechargeSupportWhatsAppNumber;
    }

    public String getSalesPersonEMailID() {
        return salesPersonEMailID;
    }

    public String getSalesPersonMobileNumber() {
        return salesPersonMobileNumber;
    }

    public String getSalesPersonPhoneNumber() {
        return salesPersonPhoneNumber;
    }

    /**
     * Last getter; none of the getters convert or check values.
     */
    public String getSalesPersonWhatsAppNumber() {
        return salesPersonWhatsAppNumber;
    }

}
