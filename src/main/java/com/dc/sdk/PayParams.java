/*
 * Mutable holder of one order: the game fills it through setters, and DCPlatform.pay hands it to
 * ZentaVoSDK.pay. No setter checks its value, so nulls and zeros are stored as given, and a field
 * never set keeps its default (null, or 0 for the ints).
 */
package com.dc.sdk;

/**
 * An order the game asks the platform to pay. Price is in fen.
 */
public class PayParams {
    /**
     * The game's own order number, read back through getOrderID because there is no getCpOrderId.
     */
    private String cpOrderId;
    /**
     * buyNum and coinNum are stored as given; nothing in this class ties them to price.
     */
    private int buyNum;
    private int coinNum;
    private String extension;
    /**
     * Whole fen, so 6.00 yuan is 600. An int holds at most 2147483647 fen.
     */
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    /**
     * Role level, server ID and VIP are kept as strings, so the game passes "30" rather than 30,
     * and no number parsing takes place here.
     */
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String signType;
    private String userId;
    private String payNotifyUrl;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    /**
     * The game's order number, as set by setCpOrderId.
     */
    public String getOrderID() {
        return cpOrderId;
    }
}
