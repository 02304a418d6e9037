/*
 * Mutable login result. The constructor chosen sets suc: the message constructor and the
 * no-argument one leave it false, the seven-argument one sets it true, and setSuc can change it
 * later. Fields a constructor doesn't take stay null or 0.
 */
package com.zentavo.game.sdk.verify;

/**
 * Result of a login: the user and the token, or the failure message.
 */
public class SGToken {
    private boolean suc;
    /**
     * userID is an int while sdkUserID is a String; the two are kept separately.
     */
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private String channelID;
    private String msg;

    public SGToken() {
    }

    /**
     * A failed login with the server's message.
     */
    public SGToken(String msg) {
        // Only msg is set; userID stays 0 and the other strings stay null.
        this.msg = msg;
    }

    /**
     * A successful login.
     */
    public SGToken(int userID, String sdkUserID, String username, String sdkUsername, String token,
                   String extension, String channelID) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.channelID = channelID;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
