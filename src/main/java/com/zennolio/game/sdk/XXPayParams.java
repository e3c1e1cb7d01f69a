package com.zennolio.game.sdk;

/**
 * 支付参数
 */
public class XXPayParams {
    public String productId, productName, productDesc, buyNum, coinNum, serverId, serverName, roleId, roleName, roleLevel;
    public float price;
    public String extension, orderID, ntfUrl, discount, showObj;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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
        return "XXPayParams{productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", price=" + price + ", buyNum=" + buyNum + ", coinNum=" + coinNum + ", serverId=" + serverId
                + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", extension=" + extension + ", orderID=" + orderID + ", ntfUrl=" + ntfUrl + ", discount=" + discount
                + ", showObj=" + showObj + "}";
    }
}
