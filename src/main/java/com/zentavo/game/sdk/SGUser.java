/*
 * ZentaVoUser holds one instance and forwards logout, exit, submitExtraData and isSupportMethod to
 * it.
 */
package com.zentavo.game.sdk;

/**
 * User plugin of a third platform.
 */
public interface SGUser {
    void login();

    void loginCustom(String customData);

    void logout();

    void exit();

    void submitExtraData(SGUserExtraData extraData);

    void switchLogin();

    void realNameRegister();

    void queryAntiAddiction();

    boolean showAccountCenter();

    void postGiftCode(String code);

    boolean isSupportMethod(String methodName);
}
