package com.zentavo.game.sdk;

/**
 * Callback holders of SGSDK.
 */
public interface SGAddNewCallBack {
    /**
     * 获取token回调
     */
    interface GetTokenData {
    }
}
