/*
 * Plain holder that the channel fills after a login. DCSDK.onLoginResult copies its user ID, name
 * and token into a new DCToken, so later setter calls here don't reach the game.
 */
package com.dc.sdk;

/**
 * The user a channel login returned.
 */
public class UserParams {
    private String userId;
    private String userName;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
