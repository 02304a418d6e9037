/*
 * Implemented by SGSimpleDefaultPay, whose pay does nothing.
 */
package com.zentavo.game.sdk;

/**
 * Pay plugin of a third platform.
 */
public interface SGPay {
    void pay(SGPayParams data);

    boolean isSupportMethod(String methodName);
}
