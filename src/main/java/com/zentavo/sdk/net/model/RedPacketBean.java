/*
 * Red-packet exchange result; code starts at -1 and keeps that value when nothing fills it in.
 */
package com.zentavo.sdk.net.model;

/**
 * 红包兑换结果，data为JSON对象文本
 */
public class RedPacketBean {
    private int code = -1;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
