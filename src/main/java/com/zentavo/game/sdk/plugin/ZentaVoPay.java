/*
 * Holds one lazily created pay facade that asks the plugin factory for the payment plugin and uses
 * the default pay class when the factory returns null. init must run first; until then isSupport
 * answers false and pay drops the request.
 */
package com.zentavo.game.sdk.plugin;

import com.zentavo.game.sdk.SGPay;
import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.game.sdk.SGPluginFactory;
import com.zentavo.game.sdk.imp.SGSimpleDefaultPay;

public class ZentaVoPay {
    private static ZentaVoPay instance;
    private SGPay payPlugin;

    private ZentaVoPay() {
    }

    public static ZentaVoPay getInstance() {
        if (instance == null) {
            instance = new ZentaVoPay();
        }
        return instance;
    }

    public void init() {
        // 2: pay plugin type
        payPlugin = (SGPay) SGPluginFactory.getInstance().initPlugin(2);
        // After init the field is never null, since a null factory result is replaced here.
        if (payPlugin == null) {
            payPlugin = new SGSimpleDefaultPay();
        }
    }

    public boolean isSupport(String method) {
        if (payPlugin == null) {
            return false;
        }
        return payPlugin.isSupportMethod(method);
    }

    public void pay(SGPayParams data) {
        if (payPlugin == null) {
            return;
        }
        payPlugin.pay(data);
    }
}
