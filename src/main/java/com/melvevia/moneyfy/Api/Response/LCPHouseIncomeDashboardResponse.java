/*
 * Gson writes these private fields from JSON, and only getters expose them. The shopping totals
 * and the LCP3 matching values are doubles, the house and LCP incomes are strings, and the
 * targets, pair counts and other LCP3 figures are ints. Nothing is derived here: each getter
 * returns its field exactly as parsed.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LCPHouseIncomeDashboardResponse {

    /**
     * Absent ints read as 0 and absent strings as null, so a zero target cannot be told apart from
     * a missing one.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    private int RESPONSESTATUS;
    @SerializedName("LEFTShopping")
    @Expose
    private double LEFTShopping;
    @SerializedName("RIGHTShopping")
    @Expose
    private double RIGHTShopping;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("yellowhouseincome")
    @Expose
    private String yellowhouseincome;
    /**
     * Several JSON keys differ in case from the field names, so these annotations carry the
     * mapping. The Java names can change freely, but the key strings must match the reply.
     */
    @SerializedName("Redhouseincome")
    @Expose
    private String redhouseincome;
    @SerializedName("Greenhouseincome")
    @Expose
    private String greenhouseincome;
    @SerializedName("LCP1Income")
    @Expose
    private String lCP1Income;
    @SerializedName("LCP2Income")
    @Expose
    private String lCP2Income;
    @SerializedName("LCP1target")
    @Expose
    private int lCP1target;
    @SerializedName("LCP1CompletedPair")
    @Expose
    private int lCP1CompletedPair;
    /**
     * Remaining pair counts come straight from the reply; nothing here computes them as target
     * minus completed.
     */
    @SerializedName("LCP1RemainingPair")
    @Expose
    private int lCP1RemainingPair;
    @SerializedName("LCP2Target")
    @Expose
    private int lCP2Target;
    @SerializedName("LCP2CompletedPair")
    @Expose
    private int lCP2CompletedPair;
    @SerializedName("LCP2RemainingPair")
    @Expose
    private int lCP2RemainingPair;
    /**
     * Held as an int, so a fractional JSON number here fails parsing, while the matching shopping
     * values below accept fractions as doubles.
     */
    @SerializedName("LCP3SponserShopping")
    @Expose
    private int lCP3SponserShopping;
    @SerializedName("LCP3SponserShoppingTarget")
    @Expose
    private int LCP3SponserShoppingTarget;
    @SerializedName("LCP3Pair")
    @Expose
    private int lCP3Pair;
    @SerializedName("LCP3PairTarget")
    @Expose
    private int LCP3PairTarget;
    @SerializedName("LCP3MatchingShopping")
    @Expose
    private double LCP3MatchingShopping;
    @SerializedName("LCP3MatchingShoppingTarget")
    @Expose
    private double LCP3MatchingShoppingTarget;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public double getLEFTShopping() {
        return LEFTShopping;
    }

    public double getRIGHTShopping() {
        return RIGHTShopping;
    }

    public String getMessage() {
        return message;
    }

    public String getYellowhouseincome() {
        return yellowhouseincome;
    }

    public String getRedhouseincome() {
        return redhouseincome;
    }

    public String getGreenhouseincome() {
        return greenhouseincome;
    }

    public String getLCP1Income() {
        return lCP1Income;
    }

    public String getLCP2Income() {
        return lCP2Income;
    }

    public int getLCP1target() {
        return lCP1target;
    }

    public int getLCP1CompletedPair() {
        return lCP1CompletedPair;
    }

    public int getLCP1RemainingPair() {
        return lCP1RemainingPair;
    }

    public int getLCP2Target() {
        return lCP2Target;
    }

    public int getLCP2CompletedPair() {
        return lCP2CompletedPair;
    }

    public int getLCP2RemainingPair() {
        return lCP2RemainingPair;
    }

    /**
     * This getter name keeps a lowercase l, unlike the LCP1 and LCP2 getters; callers use
     * getlCP3SponserShopping and getlCP3Pair.
     */
    public int getlCP3SponserShopping() {
        return lCP3SponserShopping;
    }

    public int getLCP3SponserShoppingTarget() {
        return LCP3SponserShoppingTarget;
    }

    public int getlCP3Pair() {
        return lCP3Pair;
    }

    public int getLCP3PairTarget() {
        return LCP3PairTarget;
    }

    public double getLCP3MatchingShopping() {
        return LCP3MatchingShopping;
    }

    public double getLCP3MatchingShoppingTarget() {
        return LCP3MatchingShoppingTarget;
    }
}
