/*
 * Carries one purchase from the game into the SDK. XXOrderUtils.getOrder sends productId,
 * productName, price, serverId, roleId and extension to the server. XxControlCenter.pay reads
 * orderID to build the cashier URL, so orderID must be set between those two calls. The other
 * setters keep ntfUrl, discount and showObj, and toString prints them with the rest.
 */
package com.zennolio.game.sdk;

/**
 * 支付参数
 */
public class XXPayParams {
    public String productId, productName, serverId, roleId;
    /**
     * The price is sent as float text, so 6 becomes "6.0" in the order request.
     */
    public float price;
    public String extension, orderID, ntfUrl, discount, showObj;

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setNtfUrl(String ntfUrl) {
        this.ntfUrl = ntfUrl;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setShowObj(String showObj) {
        this.showObj = showObj;
    }

    @Override
    public String toString() {
        return "XXPayParams{productId=" + productId + ", productName=" + productName + ", price=" + price
                + ", serverId=" + serverId + ", roleId=" + roleId + ", extension=" + extension + ", orderID=" + orderID
                + ", ntfUrl=" + ntfUrl + ", discount=" + discount + ", showObj=" + showObj + "}";
    }
}
