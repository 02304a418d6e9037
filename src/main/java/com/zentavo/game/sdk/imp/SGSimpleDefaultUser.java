/*
 * Gives a do-nothing user plugin: every action method has an empty body, while showAccountCenter
 * and isSupportMethod return true for any input.
 */
package com.zentavo.game.sdk.imp;

import com.zentavo.game.sdk.SGUser;
import com.zentavo.game.sdk.SGUserExtraData;

public class SGSimpleDefaultUser implements SGUser {
    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void submitExtraData(SGUserExtraData extraData) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void realNameRegister() {

    }


    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public boolean showAccountCenter() {
        return true;
    }

    @Override
    public void postGiftCode(String code) {

    }


    /**
     * Returns true for every method name, null included, so callers that check support will go on
     * to call the empty methods above.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
