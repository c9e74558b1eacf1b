/*
 * Cart contents reply: the status and message, the product count, the cart rows and delivery
 * addresses, and the money amounts. The amounts are product price, shipping and total, plus the
 * parts payable from the wallet, the DMR wallet and the payment gateway. Unlike the other replies
 * here it has setters, so code can change fields after Gson fills them. It implements
 * Serializable, so Java serialization can carry it as long as the CartDetail and CartAddress
 * elements in its lists are serializable too.
 */
package com.melvevia.moneyfy.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.moneyfy.Api.Object.CartAddress;
import com.melvevia.moneyfy.Api.Object.CartDetail;

import java.io.Serializable;
import java.util.List;

public class CartDetailResponse implements Serializable {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Read from its own key, separate from cartDetails; nothing here keeps it equal to
     * cartDetails.size().
     */
    @SerializedName("TotalCartProduct")
    @Expose
    public int totalCartProduct;


    /**
     * Null when the reply has no "CartDetails" key, and the same holds for address and "Address".
     */
    @SerializedName("CartDetails")
    @Expose
    public List<CartDetail> cartDetails = null;
    @SerializedName("Address")
    @Expose
    public List<CartAddress> address = null;
    /**
     * The amounts are doubles and default to 0.0 when missing. None is recomputed here, so
     * totalAmount is whatever the reply sent, not a sum of price and shipping.
     */
    @SerializedName("TotalProductPrice")
    @Expose
    public double totalProductPrice;
    @SerializedName("ShippingCharges")
    @Expose
    public double shippingCharges;
    @SerializedName("TotalAmount")
    @Expose
    public double totalAmount;
    @SerializedName("PaybleAmountFromWallet")
    @Expose
    public double paybleAmountFromWallet;
    @SerializedName("PaybleAmountFromDMRWallet")
    @Expose
    public double paybleAmountFromDMRWallet;

     @SerializedName("PaymentgatewayAmount")
    @Expose
    public double paymentgatewayAmount;



    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCartProduct() {
        return totalCartProduct;
    }

    public List<CartDetail> getCartDetails() {
        return cartDetails;
    }

    public List<CartAddress> getAddress() {
        return address;
    }


    public double getTotalProductPrice() {
        return totalProductPrice;
    }

    public double getShippingCharges() {
        return shippingCharges;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPaybleAmountFromWallet() {
        return paybleAmountFromWallet;
    }
    public double getPaymentgatewayAmount() {
        return paymentgatewayAmount;
    }
    /**
     * Setters overwrite fields directly with no checks. A caller that edits cartDetails must also
     * update totalCartProduct and the amounts itself, because nothing here links them.
     */
    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalCartProduct(int totalCartProduct) {
        this.totalCartProduct = totalCartProduct;
    }

    public void setCartDetails(List<CartDetail> cartDetails) {
        this.cartDetails = cartDetails;
    }

    public void setAddress(List<CartAddress> address) {
        this.address = address;
    }



    public void setTotalProductPrice(double totalProductPrice) {
        this.totalProductPrice = totalProductPrice;
    }

    public void setShippingCharges(double shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPaybleAmountFromWallet(double paybleAmountFromWallet) {
        this.paybleAmountFromWallet = paybleAmountFromWallet;
    }

    public void setPaymentgatewayAmount(double paymentgatewayAmount) {
        this.paymentgatewayAmount = paymentgatewayAmount;
    }

    public double getPaybleAmountFromDMRWallet() {
        return paybleAmountFromDMRWallet;
    }

    public void setPaybleAmountFromDMRWallet(double paybleAmountFromDMRWallet) {
        this.paybleAmountFromDMRWallet = paybleAmountFromDMRWallet;
    }
}
