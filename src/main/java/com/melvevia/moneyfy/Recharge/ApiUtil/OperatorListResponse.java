/*
 * Holds one operator catalogue reply: a status, a message and a separate OperatorObject list for
 * each service kind, from prepaid, postpaid and DTH through utilities and broadband to LPG, loans,
 * insurance, cable TV, FASTag, municipal taxes, education fees and housing societies. Each getter
 * returns its field as is, so a caller picks the list that matches the service it shows. Being
 * Serializable lets the whole reply be passed between components as one object.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

import java.io.Serializable;
import java.util.List;

public class OperatorListResponse implements Serializable {
   public  String RESPONSESTATUS;
    public String message;
    /**
     * Every list starts null and getters return it unchanged, so a category absent from the reply
     * yields null rather than an empty list; check before iterating or sizing.
     */
    public List<OperatorObject> prepaidOperator = null;
    public List<OperatorObject> postpaidOperator = null;
    public List<OperatorObject> dthOperator = null;
    public List<OperatorObject> landlineOperator = null;
    public List<OperatorObject> electricityOperator = null;
    public List<OperatorObject> gasOperator = null;
    public List<OperatorObject> waterOperator = null;
    public List<OperatorObject> broadbandOperator = null;

    public List<OperatorObject> LPGGasOperator = null;
    public List<OperatorObject> LoanRepaymentOperator = null;
    public List<OperatorObject> LifeInsurancePremiumOperator = null;
    public List<OperatorObject> CableTVOperator = null;
    public List<OperatorObject> FASTagOperator = null;
    public List<OperatorObject> MunicipalTaxesOperator = null;
    public List<OperatorObject> EducationFeesOperator = null;
    public List<OperatorObject> HousingSocietyOperator = null;
    public List<OperatorObject> HealthInsuranceOperator = null;


    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<OperatorObject> getPrepaidOperator() {
        return prepaidOperator;
    }

    public List<OperatorObject> getPostpaidOperator() {
        return postpaidOperator;
    }

    public List<OperatorObject> getDthOperator() {
        return dthOperator;
    }

    public List<OperatorObject> getLandlineOperator() {
        return landlineOperator;
    }

    public List<OperatorObject> getElectricityOperator() {
        return electricityOperator;
    }

    public List<OperatorObject> getGasOperator() {
        return gasOperator;
    }

    public List<OperatorObject> getBroadbandOperator() {
        return broadbandOperator;
    }

    public List<OperatorObject> getWaterOperator() {
        return waterOperator;
    }

    public List<OperatorObject> getLPGGasOperator() {
        return LPGGasOperator;
    }

    public List<OperatorObject> getLoanRepaymentOperator() {
        return LoanRepaymentOperator;
    }

    public List<OperatorObject> getLifeInsurancePremiumOperator() {
        return LifeInsurancePremiumOperator;
    }

    public List<OperatorObject> getCableTVOperator() {
        return CableTVOperator;
    }

    public List<OperatorObject> getFASTagOperator() {
        return FASTagOperator;
    }

    public List<OperatorObject> getMunicipalTaxesOperator() {
        return MunicipalTaxesOperator;
    }
    public List<OperatorObject> getEducationFeesOperator() {
        return EducationFeesOperator;
    }

    public List<OperatorObject> getHousingSocietyOperator() {
        return HousingSocietyOperator;
    }

    public List<OperatorObject> getHealthInsuranceOperator() {
        return HealthInsuranceOperator;
    }
}
