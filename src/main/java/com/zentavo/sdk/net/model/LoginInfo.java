/*
 * A username and password pair. Both start as empty strings, so a getter returns null only after
 * its setter was given null.
 */
package com.zentavo.sdk.net.model;

/**
 * 一条登录历史：账号和密码
 */
public class LoginInfo {
    private String username = "";
    private String password = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
