/*
 * Session data after login, filled through setters. SGHomeDialog reads phoneNum to decide whether
 * a phone is bound and age to decide the real-name status. Unset fields keep their defaults:
 * strings null, age 0, enterGame false.
 */
package com.zentavo.sdk.net.model;

/**
 * 登录成功后的会话信息
 */
public class LoginReturn {
    private String uname;
    private String uid;
    private String token;
    private String bindPhone;
    /**
     * Starts at 0, which SGHomeDialog treats as not verified until a positive age is set.
     */
    private int age;
    private int check_verified;
    private String phoneNum;
    /** 是否已进入游戏(已上报角色) */
    private boolean enterGame;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCheck_verified(int check_verified) {
        this.check_verified = check_verified;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isEnterGame() {
        return enterGame;
    }

    public void setEnterGame(boolean enterGame) {
        this.enterGame = enterGame;
    }
}
