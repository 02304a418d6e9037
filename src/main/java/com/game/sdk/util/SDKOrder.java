/*
 * Holds the order parameters the game passes for one purchase, parsed from a JSON string by the
 * second constructor or filled through setters. SDKHelper.pay reads the getters to build the
 * platform PayParams, prefixing order and role ids with the server id. Almost every key is
 * optional and falls back to a default; amount is the one key whose absence makes parsing throw.
 */
package com.game.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/*游戏方传入的订单参数*/
public class SDKOrder {
    /**
     * Used as the prefix of both the order id and the role id sent to the platform, joined with
     * "_".
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Kept as text here, unlike SDKRole's long createTime; the parsed default is the current Unix
     * seconds written as a string.
     */
    private String createTime;
    private String vip;
    private String level;
    /**
     * Forwarded to the platform as the coin count.
     */
    private int balance;
    private String orderNo;
    private String productId;
    private String productName;
    private String productDesc;
    private int count;
    /**
     * Forwarded unchanged as the PayParams price; 0 when the JSON omits it.
     */
    private int price;
    /**
     * Read with getDouble, so it is the only key that must be present and numeric.
     */
    private double amount;
    private String extra;
    private String partyId;
    private String partyName;
    /**
     * Defaults to "MD5" when the JSON omits it.
     */
    private String signType;
    private String notifyUrl;
    private String httpSignUrl;
    private String gameId;

    /**
     * Empty order for filling through setters; string fields stay null and numbers 0 until set.
     */
    public SDKOrder(){}

    /**
     * Throws JSONException when the text is not a JSON object or amount is missing or not numeric;
     * every other key is read with an opt getter and falls back to a default.
     */
    public SDKOrder(String json) throws JSONException{
        JSONObject jobject = new JSONObject(json);
        setServerId(jobject.optString("serverId"));
        setServerName(jobject.optString("serverName"));
        setRoleId(jobject.optString("roleId"));
        setRoleName(jobject.optString("roleName"));
        // A missing createTime becomes the current time in whole seconds as text, e.g.
        // 1700000000123 ms gives "1700000000".
        setCreateTime(jobject.optString("createTime", String.valueOf(System.currentTimeMillis()/1000)));
        setVip(jobject.optString("vip"));
        setLevel(jobject.optString("level"));
        // An absent or non-numeric balance becomes 0; optInt truncates a fractional value, so 9.7
        // becomes 9.
        setBalance(jobject.optInt("balance", 0));
        setOrderNo(jobject.optString("orderNo"));
        setProductId(jobject.optString("productId"));
        setProductName(jobject.optString("productName"));
        setProductDesc(jobject.optString("productDesc"));
        // optInt with no fallback gives 0 for a missing count.
        setCount(jobject.optInt("count"));
        setPrice(jobject.optInt("price", 0));
        // Unlike every other key, getDouble throws here, so no order can be built without amount.
        setAmount(jobject.getDouble("amount"));
        // extra and the optional strings after it default to an empty string rather than null.
        setExtra(jobject.optString("extra", ""));
        setPartyId(jobject.optString("partyId", ""));
        setPartyName(jobject.optString("partyName", ""));
        setSignType(jobject.optString("signType", "MD5"));
        setNotifyUrl(jobject.optString("notifyUrl", ""));
        setHttpSignUrl(jobject.optString("httpSignUrl", ""));
        // gameId falls back to a fixed literal when the JSON omits it.
        setGameId(jobject.optString("gameId", "YOUR_GAME_ID"));
    }
    public double getAmount() {
        return this.amount;
    }

    public int getBalance() {
        return this.balance;
    }

    public int getCount() {
        return this.count;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getHttpSignUrl() {
        return this.httpSignUrl;
    }

    public String getLevel() {
        return this.level;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPartyId() {
        return this.partyId;
    }

    public String getPartyName() {
        return this.partyName;
    }

    public int getPrice() {
        return this.price;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getSignType() {
        return this.signType;
    }

    public String getVip() {
        return this.vip;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHttpSignUrl(String httpSignUrl) {
        this.httpSignUrl = httpSignUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
