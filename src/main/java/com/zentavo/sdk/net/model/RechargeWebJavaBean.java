/*
 * Carries a recharge reply: a ret code, a message, the order id, pay_url, pay_way, referer_url and
 * orderString. It can be created empty and filled by setters, or filled at once through the
 * seven-argument constructor, and toString prints every field for logging.
 */
package com.zentavo.sdk.net.model;

public class RechargeWebJavaBean {
	private int ret;
	private String msg;
	private String orderid;
	private String pay_url;
	private String pay_way;
	private String referer_url;
	private String orderString;
	
	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}
	/**
	 * Leaves every string null and ret 0, so the object can be created first and filled through
	 * setters.
	 */
	public RechargeWebJavaBean(){
		
	}
	/**
	 * Arguments follow field order; pay_url, pay_way and referer_url are all strings, so the
	 * compiler cannot catch a swapped argument.
	 */
	public RechargeWebJavaBean(int ret, String msg, String orderid,
			String pay_url, String pay_way, String referer_url,String orderString) {
		super();
		this.ret = ret;
		this.msg = msg;
		this.orderid = orderid;
		this.pay_url = pay_url;
		this.pay_way = pay_way;
		this.referer_url = referer_url;
		this.orderString = orderString;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public void setReferer_url(String referer_url) {
		this.referer_url = referer_url;
	}
	public String getMsg() {
		return msg;
	}
	public String getOrderString() {
		return orderString;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getPay_url() {
		return pay_url;
	}
	public String getPay_way() {
		return pay_way;
	}
	public String getReferer_url() {
		return referer_url;
	}
	public int getRet() {
		return ret;
	}
	/**
	 * Prints orderString before referer_url, unlike the field order, and unset fields print as
	 * "null".
	 */
	@Override
	public String toString() {
		return "RechargeWebJavaBean [ret=" + ret + ", msg=" + msg + ", orderid="
				+ orderid + ", pay_url=" + pay_url + ", pay_way=" + pay_way
				+ ", orderString=" + orderString + ", referer_url="
				+ referer_url + "]";
	}
	
}
