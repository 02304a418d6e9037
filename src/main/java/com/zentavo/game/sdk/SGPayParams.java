/*
 * Holds the parameters of one payment order: product, price and quantity, the role and server
 * making the purchase, the order ID, coupon details and the three flags for hiding payment
 * methods. The caller fills it through the setters and payment code reads it back through the
 * getters. Nothing is checked or converted on the way in or out. The only computed value is
 * getPayInfo, which builds a small JSON string from two lookups made with the given Activity.
 */
package com.zentavo.game.sdk;

import android.app.Activity;

import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.mobile.utils.ImageUtils;

/**
 * 支付参数
 */
public class SGPayParams {

	/**
	 * Every String field here stays null until its setter is called; nothing in the class fills a
	 * default.
	 */
	private String status,// 状态
			productId,// 商品id
			productName,// 商品名称
			productDesc,// 商品描述
			serverId,// 服务器id
			roleId,// 角色id
			roleName,// 角色名称
			extension,// 扩展参数
			serverName,// 服务器名称
			vip,// VIP等级
			payNotifyUrl,// SDK服务器通知透传地址(选填)
			orderID;// 订单号
	/**
	 * These are plain ints with no range check, so zero, negative or unset values pass through
	 * unchanged; ratio is stored only and never used to derive coinNum from price.
	 */
	private int price, buyNum,// 购买数量
			coinNum,// 游戏币数量
			roleLevel,// 角色等级
			ratio;// 游戏币充值比例
	/**
	 * The coupon amounts are kept as Strings, and the class does no arithmetic linking
	 * paid_amount, discount and realPay, so the caller must keep them consistent with one another.
	 */
	private String paid_amount,// 具体折合价格（充值界面标准价格 - 扣除代金券价格）
			discount, // 代金券额度
			realPay, // 实际支付金额
			couponId, // 代金券ID
			couponTitle, // 代金券说明
			couponUrl; // 代金券渠道

	/**
	 * An int field defaults to 0, so a flag that is never set reads back as 0 through its getter.
	 */
	private int hideAlipay,// 是否隐藏支付宝支付，1：不需要，0：需要
				hideWx,// 是否隐藏微信支付，1：不需要，0：需要
				hideUpmp;// 是否隐藏银行支付，1：不需要，0：需要

	public void setStatus(String status) {
		this.status = status;
	}


	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	/**
	 * @param extension
	 *            扩展参数
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * @param ratio
	 *            游戏币比例
	 */
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	/**
	 * @param serverName
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * @param vip
	 */
	public void setVip(String vip) {
		this.vip = vip;
	}

	/**
	 * 支付透传
	 * 
	 * @param payNotifyUrl
	 */
	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	
	/**
	 * 设置coupon参数
	 */
	public void setPaid_amount(String paid_amount) {
		this.paid_amount = paid_amount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setHideAlipay(int hideAlipay) {
		this.hideAlipay = hideAlipay;
	}

	public void setHideWx(int hideWx) {
		this.hideWx = hideWx;
	}

	public void setHideUpmp(int hideUpmp) {
		this.hideUpmp = hideUpmp;
	}

	/**
	 * 代金券ID
	 * */
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	/**
	 * 代金券显示
	 * */
	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	/**
	 * 实际金额
	 * */
	public void setRealPay(String realPay) {
		this.realPay = realPay;
	}

	/**
	 * 代金券渠道
	 * */
	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}

	/**
	 * Joins the two looked-up values into a JSON object with string values; for example, lookups
	 * giving 1001 and 3 produce {"appID":"1001","channelID":"3"}. The values are inserted by
	 * concatenation, with no escaping.
	 */
	public String getPayInfo(Activity act) {
		String info = "{\"appID\":\"" + SGHttpUtils.getIntFromMateData(act,"ZENTAVO_GAME_ID")
				+ "\",\"channelID\":\"" 
				+ ImageUtils.getIntKeyForValue(act, "zentavo_login_platformType")
				+ "\"}";
		return info;
	}

	/**
	 * The getters return the stored values exactly as set, with null for unset Strings and 0 for
	 * unset ints.
	 */
	public int getBuyNum() {
		return buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getCouponId() {
		return couponId;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public String getDiscount() {
		return discount;
	}

	public String getExtension() {
		return extension;
	}

	public int getHideAlipay() {
		return hideAlipay;
	}

	public int getHideUpmp() {
		return hideUpmp;
	}

	public int getHideWx() {
		return hideWx;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPaid_amount() {
		return paid_amount;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	/**
	 * Returns the int passed to setPrice; it is separate from the String amounts in paid_amount
	 * and realPay.
	 */
	public int getPrice() {
		return price;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getRatio() {
		return ratio;
	}

	public String getRealPay() {
		return realPay;
	}

	public String getRoleId() {
		return roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getStatus() {
		return status;
	}

	public String getVip() {
		return vip;
	}
}
