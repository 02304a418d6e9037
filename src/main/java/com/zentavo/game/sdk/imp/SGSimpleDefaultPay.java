/*
 * No-op SGPay: an order passed to pay gets no result or callback from here.
 */
package com.zentavo.game.sdk.imp;

import com.zentavo.game.sdk.SGPay;
import com.zentavo.game.sdk.SGPayParams;

/**
 * Fallback pay plugin when no third platform is configured: pay does nothing, and isSupportMethod
 * reports true for any input.
 */
public class SGSimpleDefaultPay implements SGPay {
    @Override
    public void pay(SGPayParams data) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // methodName is not read, so null or an unknown name also gives true.
        return true;
    }
}
