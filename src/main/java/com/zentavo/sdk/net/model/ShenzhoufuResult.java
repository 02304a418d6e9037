/*
 * Holds the reply to a Shenzhoufu request as error and ret codes, a message and an order id, each
 * set and read through plain accessors.
 */
package com.zentavo.sdk.net.model;

public class ShenzhoufuResult {
	private int error;
	private String msg;
	private String orderid;
	private int ret;
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setError(int error) {
		this.error = error;
	}
	public int getError() {
		return error;
	}
	public String getMsg() {
		return msg;
	}
	public String getOrderid() {
		return orderid;
	}
	public int getRet() {
		return ret;
	}
	
}
