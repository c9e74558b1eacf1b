/*
 * Holds, as one enum instance, the ad placement and unit IDs, the server URLs and a few keys and
 * codes that other classes read. The URL fields are built once, when the instance is created, from
 * `http`, `domain` and `webUrl`. Each field can only use fields declared above it. Reassigning
 * `domain` or `http` later leaves the URLs already built unchanged.
 */
package com.melvevia.moneyfy.ApiHit;

public enum ApplicationConstant {
    INSTANCE;

    public final String FB_ADS_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public final String FB_ADS_REWARDED_VIDEO_ID = "YOUR_FB_REWARDED_VIDEO_PLACEMENT_ID";
    public final String FB_ADS_300_250_BANNER_ID = "YOUR_FB_300_250_BANNER_PLACEMENT_ID";
    public final String FB_ADS_NORMAL_BANNER_ID = "YOUR_FB_NORMAL_BANNER_PLACEMENT_ID";
    public String Ad_Mob_Banner = "YOUR_ADMOB_BANNER_UNIT_ID";
    public String Ad_Mob_Rewarded_Video = "YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID";
    public String Ad_Mob_Intertial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public String domain = "example-host.example";
    public String http = "https://";
    public String webUrl = http + "www." + domain + "/";
    public String imagePathUrl = http + domain + "/user/img/";
    public String moneyTransgferLink = webUrl + "user/MoneyTransfer.aspx";
    public String baseUrl = http + "app." + domain + "/webservices/secureservice.asmx/";
    public String refferalUrl = webUrl + "signup.aspx?UserId=";
    public String viewBillUrl = webUrl + "PrintElectricity.aspx?refid=";
    public String genelogyUrl = http + "www." + domain + "/GenealogyReport.aspx?userid=";
    public String baseUrlAdgebra = "https://adgebra.co.in";
    public String baseUrlCatterPillars = "http://app.catterpillars.in";
    public String ADS_ID = "advertismentId";
    public String baseUrlAzora = "https://api.azora.in/";
    public String TOPIC_BROADCAST = "TOPIC_BROADCAST";
    public int PICK_CONTACT = 1240;

}
