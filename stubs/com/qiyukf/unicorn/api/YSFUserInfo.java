package com.qiyukf.unicorn.api;

/** Stand-in for the QiYu customer-service SDK's user info (data is a JSON array of key/value items). */
public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
