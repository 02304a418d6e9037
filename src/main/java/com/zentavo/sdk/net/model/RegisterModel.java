/*
 * Holds the reply to a register call: error and ret codes, a message, platuserid, sessionid, uid
 * and uname. Every field is written and read only through plain setters and getters, so unset
 * strings stay null and unset codes stay 0.
 */
package com.zentavo.sdk.net.model;

public class RegisterModel {
	private int error;
	private String msg;
	private String platuserid;
	private int ret;
	private String sessionid;
	private String uid;
	private String uname;
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPlatuserid(String platuserid) {
		this.platuserid = platuserid;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public void setRet(int ret) {
		this.ret = ret;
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
	public String getPlatuserid() {
		return platuserid;
	}
	public int getRet() {
		return ret;
	}
	public String getSessionid() {
		return sessionid;
	}
	public String getUid() {
		return uid;
	}
	public String getUname() {
		return uname;
	}
	
}
