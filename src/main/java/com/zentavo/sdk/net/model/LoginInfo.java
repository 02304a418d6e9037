package com.zentavo.sdk.net.model;

/**
 * 一条登录历史：账号和密码
 */
public class LoginInfo {
    private String u = "";
    private String p = "";

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
