/*
 * Holds three strings fixed at construction; it has no setters, so a DCToken given to the game
 * keeps the values DCSDK.onLoginResult put in.
 */
package com.dc.sdk.verify;

/**
 * The logged-in user handed to the game: user ID, user name and the login token as sign.
 */
public class DCToken {
    private String userID;
    private String userName;
    private String sign;

    /**
     * Stores the values as given; null is accepted for any of them.
     */
    public DCToken(String userID, String userName, String sign) {
        this.userID = userID;
        this.userName = userName;
        this.sign = sign;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getSign() {
        return sign;
    }
}
