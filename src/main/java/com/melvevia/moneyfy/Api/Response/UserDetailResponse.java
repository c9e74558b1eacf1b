/*
 * Carries one user's profile reply as Gson reads it: status and message, identity and contact
 * details, postal address, nominee, identity numbers, photo and bank account. Every field is a
 * String named by its SerializedName key, and a missing key leaves its getter returning null.
 * Getters cover every field, but setters exist for only part of them. Callers can change address,
 * gender, PAN, nominee and bank values on a parsed object, while the rest keep the parsed values.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetailResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    /**
     * Gson accepts either "Message" or "message" for this field. If both appear in one object, the
     * one read last is kept.
     */
    @SerializedName(value = "Message", alternate = "message")
    @Expose
    private String message;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Pincode")
    @Expose
    private String pincode;
    @SerializedName("AreaName")
    @Expose
    private String areaName;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * The state comes from the "Statenew" key, and the getter and setter keep that name.
     */
    @SerializedName("Statenew")
    @Expose
    private String statenew;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * Aadhaar number, photo, Facebook id and country have getters only, so they cannot be changed
     * after parsing.
     */
    @SerializedName("AadharNo")
    @Expose
    private String aadharNo;
    @SerializedName("PanNumber")
    @Expose
    private String panNumber;
    @SerializedName("NomineeName")
    @Expose
    private String nomineeName;
    @SerializedName("NomineeRelation")
    @Expose
    private String nomineeRelation;
    @SerializedName("UserPhoto")
    @Expose
    private String userPhoto;
    @SerializedName("Facebookid")
    @Expose
    private String facebookid;
    @SerializedName("AccountHolderName")
    @Expose
    private String accountHolderName;
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("IFSCCode")
    @Expose
    private String iFSCCode;
    @SerializedName("BranchName")
    @Expose
    private String branchName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Setters are present for gender, address, pincode, area, city, state, PAN, nominee and bank
     * fields only. Status, message, user id, name, email and mobile have no setter.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStatenew() {
        return statenew;
    }

    public void setStatenew(String statenew) {
        this.statenew = statenew;
    }

    public String getCountry() {
        return country;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getNomineeRelation() {
        return nomineeRelation;
    }

    public void setNomineeRelation(String nomineeRelation) {
        this.nomineeRelation = nomineeRelation;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * The accessor names follow the field iFSCCode with its lowercase i, giving getiFSCCode and
     * setiFSCCode, and the JSON key is IFSCCode.
     */
    public String getiFSCCode() {
        return iFSCCode;
    }

    public void setiFSCCode(String iFSCCode) {
        this.iFSCCode = iFSCCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
