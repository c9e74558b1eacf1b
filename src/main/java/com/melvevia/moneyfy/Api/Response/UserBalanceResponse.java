/*
 * Gson model for a user's balance and profile reply: wallet and income amounts, BV figures,
 * verification and status flags, level values, referral links and a few texts, each mapped from
 * the JSON key in its annotation. Most amount getters pass the raw string through formatedAmount,
 * which trims zero fractions and rounds others to two places. The GPI, level, link and message
 * getters return the stored text unchanged. A handful of setters let callers overwrite wallet,
 * income, level, user id and version values locally, and later getter calls see those values.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBalanceResponse {
    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("mainwallet")
    @Expose
    private String mainwallet;
    @SerializedName("taskwallet")
    @Expose
    private String taskwallet;
    @SerializedName("dmrwallet")
    @Expose
    private String dmrwallet;
    @SerializedName("Version")
    @Expose
    private String version;
    @SerializedName("facebookid")
    @Expose
    private String facebookid;
    /**
     * Reads as 0 when its key is missing, since it is a primitive; the same applies to the other
     * int fields and to RequieredShopping.
     */
    @SerializedName("activeStatus")
    @Expose
    private int activeStatus;
    @SerializedName("IsmobileVerify")
    @Expose
    private int ismobileVerify;
    @SerializedName("IsEmailVerify")
    @Expose
    private int isEmailVerify;
    @SerializedName("Retopupstatus")
    @Expose
    private int Retopupstatus;
    /**
     * The JSON key is "FundWallet" while the field is fundwallet; the annotation, not the field
     * name, decides the match.
     */
    @SerializedName("FundWallet")
    @Expose
    private String fundwallet;
    @SerializedName("Retopupwallet")
    @Expose
    private String Retopupwallet;
    @SerializedName("TotalGurantedFund")
    @Expose
    private String totalGurantedFund;
    @SerializedName("TotalIncome")
    @Expose
    private String totalIncome;
    @SerializedName("Rechargecommission")
    @Expose
    private String rechargecommission;
    @SerializedName("travelfund")
    @Expose
    private String travelfund;
    @SerializedName("Shopcommission")
    @Expose
    private String shopcommission;
    @SerializedName("Taskcommission")
    @Expose
    private String taskcommission;
    /**
     * ProductDetailUrl and the referral link fields are plain strings returned exactly as
     * received.
     */
    @SerializedName("ProductDetailUrl")
    @Expose
    private String ProductDetailUrl;
    @SerializedName("MyLevel")
    @Expose
    private String myLevel;
    @SerializedName("CurrentLevel")
    @Expose
    private String currentLevel;
    @SerializedName("Istask")
    @Expose
    private int Istask;
    @SerializedName("LeftRefrrallink")
    @Expose
    private String leftRefrrallink;
    @SerializedName("RightRefrrallink")
    @Expose
    private String rightRefrrallink;
    @SerializedName("epinwallet")
    @Expose
    private String epinwallet;
    @SerializedName("moneyfywallet")
    @Expose
    private String moneyfywallet;
    @SerializedName("IsSeller")
    @Expose
    private int IsSeller;

    @SerializedName("BalanceJoiningBV")
    @Expose
    private String BalanceJoiningBV;

    /**
     * A double returned as is, unlike the string amounts, so it skips formatedAmount and any
     * display rounding is left to the caller.
     */
    @SerializedName("RequieredShopping")
    @Expose
    private double RequieredShopping;


    @SerializedName("HoldJoiningBV")
    @Expose
    private String HoldJoiningBV;

    @SerializedName("TodayJoiningBV")
    @Expose
    private String TodayJoiningBV;

    @SerializedName("TodayHoldJoiningBV")
    @Expose
    private String TodayHoldJoiningBV;

    /**
     * The GPI values and AffliateIncome are returned raw by their getters, without the trimming
     * the wallet amounts get.
     */
    @SerializedName("GPILEFTBV")
    @Expose
    private String GPILEFTBV;

    @SerializedName("GPIRIGHTBV")
    @Expose
    private String GPIRIGHTBV;

    @SerializedName("GPIIncome")
    @Expose
    private String GPIIncome;

    @SerializedName("AffliateIncome")
    @Expose
    private String AffliateIncome;

    @SerializedName("ShoppingMSG")
    @Expose
    private String ShoppingMSG;

    public String getTodayHoldJoiningBV() {
        // Formatted like the wallet amounts, so a missing value reads as "0".
        return formatedAmount(TodayHoldJoiningBV);
    }

    public String getShoppingMSG() {
        return ShoppingMSG;
    }

    public String getHoldJoiningBV() {
        return formatedAmount(HoldJoiningBV);
    }

    public String getTodayJoiningBV() {
        return formatedAmount(TodayJoiningBV);
    }

    public String getBalanceJoiningBV() {
        return formatedAmount(BalanceJoiningBV);
    }

    public double getRequieredShopping() {
        return RequieredShopping;
    }

    public int getIsSeller() {
        return IsSeller;
    }

    public String getGPILEFTBV() {
        return GPILEFTBV;
    }

    public String getGPIRIGHTBV() {
        return GPIRIGHTBV;
    }

    public String getGPIIncome() {
        return GPIIncome;
    }

    public String getAffliateIncome() {
        return AffliateIncome;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMainwallet()
    {
        // Formats the stored value on every call, so a value set through setMainwallet is
        // formatted too: "150.00" reads back as "150".
        return formatedAmount(mainwallet);
    }

    /**
     * Stores the raw text; formatting happens only when getMainwallet reads it, so the stored
     * value keeps its original form.
     */
    public void setMainwallet(String mainwallet) {
        this.mainwallet = mainwallet;
    }

    public String getTaskwallet() {
        return formatedAmount(taskwallet);
    }

    public String getFundwallet() {
        return formatedAmount(fundwallet);
    }

    public void setTaskwallet(String taskwallet) {
        this.taskwallet = taskwallet;
    }

    public String getDmrwallet() {
        return formatedAmount(dmrwallet);
    }

    public String getRetopupwallet() {
        return formatedAmount(Retopupwallet);
    }

    public void setDmrwallet(String dmrwallet) {
        this.dmrwallet = dmrwallet;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public int getIsmobileVerify() {
        return ismobileVerify;
    }

    public int getIsEmailVerify() {
        return isEmailVerify;
    }

    public String getTotalGurantedFund() {
        return formatedAmount(totalGurantedFund);
    }

    public void setTotalGurantedFund(String totalGurantedFund) {
        this.totalGurantedFund = totalGurantedFund;
    }

    public int getRetopupstatus() {
        return Retopupstatus;
    }

    public String getTotalIncome() {
        return formatedAmount(totalIncome);
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getRechargecommission() {
        return formatedAmount(rechargecommission);
    }

    public void setRechargecommission(String rechargecommission) {
        this.rechargecommission = rechargecommission;
    }

    public String getTravelfund() {
        return formatedAmount(travelfund);
    }

    public String getShopcommission() {
        return formatedAmount(shopcommission);
    }

    public void setShopcommission(String shopcommission) {
        this.shopcommission = shopcommission;
    }

    public String getTaskcommission() {
        return formatedAmount(taskcommission);
    }

    public void setTaskcommission(String taskcommission) {
        this.taskcommission = taskcommission;
    }

    public String getProductDetailUrl() {
        return ProductDetailUrl;
    }

    public String getMyLevel() {
        return myLevel;
    }

    public void setMyLevel(String myLevel) {
        this.myLevel = myLevel;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getIstask() {
        return Istask;
    }

    public String getLeftRefrrallink() {
        return leftRefrrallink;
    }

    public String getRightRefrrallink() {
        return rightRefrrallink;
    }

    public String getEpinwallet() {
        return formatedAmount(epinwallet);
    }

    public String getMoneyfywallet()
    {
        return formatedAmount(moneyfywallet);
    }


    /**
     * Shared by the amount getters. A fraction made of one to four zeros is removed, and any other
     * fraction is parsed and printed with two decimals. It is public, so callers can apply the
     * same formatting to their own values.
     */
    public String formatedAmount(String value)
    {
        // Returns "0" for null or empty input, so none of the formatted getters hands back null.
        if (value!=null && !value.isEmpty()) {
            if (value.contains(".")) {
                // Slices from the first dot: "1200.000" gives ".000", so the third branch returns
                // "1200".
                String lastStr = value.substring(value.indexOf("."));
                if (lastStr.equalsIgnoreCase(".0")) {
                    // Because lastStr is exactly ".0", the text holds only this one dot, so
                    // replace drops just the tail: "40.0" becomes "40".
                    return value.replace(".0", "");
                } else if (lastStr.equalsIgnoreCase(".00")) {
                    return value.replace(".00", "");
                } else if (lastStr.equalsIgnoreCase(".000")) {
                    return value.replace(".000", "");
                } else if (lastStr.equalsIgnoreCase(".0000")) {
                    return value.replace(".0000", "");
                } else {
                    // Any other fraction is parsed and printed with two decimals in the default
                    // locale: "7.5" becomes "7.50" and "7.456" becomes "7.46". Text that is not a
                    // number, such as "1.2.3", throws NumberFormatException from
                    // Double.parseDouble.
                    double balanceD = Double.parseDouble(value);
                    return String.format("%.2f",balanceD);
                }
            } else
                return value;
        }
        else
            return "0";
    }
}
