/*
 * Holds one order's goods and payment fields as strings, filled either through its setters or by
 * jsonToOrderMesDetail, which reads them from a JSONObject. The parser never sets data or ret, so
 * those stay null and 0 unless a caller sets them directly.
 */
package com.zentavo.sdk.net.model;

import org.json.JSONObject;

public class OrderMesDetail {
	private String data;
	
	private String goodsAmount;
	
	private String goodsCurrency;
	
	private String goodsId;
	
	private String goodsName;
	
	private String goodsType;
	
	private String orderMoney;
	
	/**
	 * Kept as text even though the parser reads it as an int; for example a JSON value 2 is stored
	 * as "2".
	 */
	private String orderPayStatus;
	
	private String orderRequite;
	
	private String orderid;
	
	private int ret;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	
	public void setData(String data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setOrderPayStatus(String orderPayStatus) {
		this.orderPayStatus = orderPayStatus;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setGoodsCurrency(String goodsCurrency) {
		this.goodsCurrency = goodsCurrency;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setOrderRequite(String orderRequite) {
		this.orderRequite = orderRequite;
	}

	/**
	 * Builds an instance by reading each key with the strict org.json getters, so a missing key or
	 * an unconvertible value throws. The catch then prints the trace and returns null instead of a
	 * partly filled object, and a null jsonObject also ends in the catch.
	 */
	public static OrderMesDetail jsonToOrderMesDetail(JSONObject jsonObject) {
		try {
			OrderMesDetail orderMesDetail = new OrderMesDetail();
			// getInt accepts a number or a numeric string, and appending "" turns the int back
			// into text.
			orderMesDetail.setOrderPayStatus(jsonObject.getInt("orderPayStatus")+"");
			// This key is the lowercase "goodstype", unlike the camel-case keys around it, so the
			// JSON must use that exact spelling.
			orderMesDetail.setGoodsType(jsonObject.getString("goodstype"));
			orderMesDetail.setGoodsName(jsonObject.getString("goodsName"));
			orderMesDetail.setGoodsId(jsonObject.getString("goodsId"));
			orderMesDetail.setGoodsAmount(jsonObject.getString("goodsAmount"));
			orderMesDetail.setGoodsCurrency(jsonObject.getString("goodsCurrency"));
			orderMesDetail.setOrderMoney(jsonObject.getString("orderMoney"));
			orderMesDetail.setOrderRequite(jsonObject.getString("orderRequite"));
			orderMesDetail.setOrderid(jsonObject.getString("orderid"));
			return orderMesDetail;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when the try block threw, so callers must check for null.
		return null;
	}
	
	public String getData() {
		return data;
	}
	
	public String getGoodsAmount() {
		return goodsAmount;
	}

	public String getGoodsCurrency() {
		return goodsCurrency;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public String getOrderPayStatus() {
		return orderPayStatus;
	}

	public String getOrderRequite() {
		return orderRequite;
	}

	public String getOrderid() {
		return orderid;
	}

	public int getRet() {
		return ret;
	}
	
}
