package com.zentavo.sdk.net;

/**
 * 请求结果回调
 */
public interface SGRequestCallback {
    /**
     * @param flag   请求的标签
     * @param object 请求的结果
     */
    void onSGRequestFinished(String flag, Object object);
}
