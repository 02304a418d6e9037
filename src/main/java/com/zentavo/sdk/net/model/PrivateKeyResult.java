/*
 * Plain holder for a ret code and two strings, pri_k and pri_k2, set and read only through its
 * accessors, with no parsing or checks of its own.
 */
package com.zentavo.sdk.net.model;

public class PrivateKeyResult {
	private String pri_k;
	private String pri_k2;
	private int ret;
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setPri_k(String pri_k) {
		this.pri_k = pri_k;
	}
	public void setPri_k2(String pri_k2) {
		this.pri_k2 = pri_k2;
	}
	public String getPri_k() {
		return pri_k;
	}
	public String getPri_k2() {
		return pri_k2;
	}
	public int getRet() {
		return ret;
	}
	
}
