/*
 * Results come either as a code and message through onResult or as typed objects such as
 * LoginReturn.
 */
package com.zentavo.game.sdk;

import com.zentavo.sdk.net.model.LoginReturn;

/**
 * Listener of SGSDK's results.
 */
public interface SGSDKListener {
    void onResult(int code, String msg);

    void onInitResult(SGInitResult result);

    void onLoginResult(String result);

    void onAuthResult(LoginReturn loginReturn);

    void onLogout();

    void onPayResult(SGPayResult result);
}
