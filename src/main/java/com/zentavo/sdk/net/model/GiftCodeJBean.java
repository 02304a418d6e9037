/*
 * A read-only result whose getters return ret and code as they were filled, possibly null.
 */
package com.zentavo.sdk.net.model;

/**
 * 领取礼包码的结果，ret为"1"表示成功
 */
public class GiftCodeJBean {
    private String ret;
    private String code;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }
}
