/*
 * Gives every SGSDKCallBackListener callback an empty body, so a subclass overrides only the
 * events it needs and ignores the rest.
 */
package com.zentavo.game.sdk;

import com.zentavo.game.sdk.verify.SGToken;

public class SGSDKCallBack implements SGSDKCallBackListener {

    @Override
    public void onInitResult(int result) {
    }

    @Override
    public void onPayResult(int result) {
    }

    @Override
    public void onLoginResult(SGToken token) {
    }

    @Override
    public void onLogoutResult(int result) {
    }

    @Override
    public void onPermissionsResult(int result) {
    }

    @Override
    public void onInitUserPluginResult(int result) {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onLoginCancel() {
    }

}
