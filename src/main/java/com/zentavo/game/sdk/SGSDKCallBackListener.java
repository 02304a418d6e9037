/*
 * Implemented by the game. onLoginResult's SGToken tells success from failure by isSuc, and a
 * cancelled login has its own onLoginCancel.
 */
package com.zentavo.game.sdk;

import com.zentavo.game.sdk.verify.SGToken;

/**
 * Results of the SDK to the game. Init 0 is success; pay -62 success, -61 failure; logout -81.
 */
public interface SGSDKCallBackListener {
    void onInitResult(int result);

    void onPayResult(int result);

    void onLoginResult(SGToken token);

    void onLogoutResult(int result);

    void onPermissionsResult(int result);

    void onInitUserPluginResult(int result);

    void onExit();

    void onLoginCancel();
}
