package com.zentavo.game.sdk.plugin;

import com.zentavo.game.sdk.SGPluginFactory;

/**
 * Holder of the third platform's push plugin; the plugin sets itself up when it is built.
 */
public class ZentaVoPush {
    private static ZentaVoPush instance;

    private ZentaVoPush() {
    }

    public static ZentaVoPush getInstance() {
        if (instance == null) {
            instance = new ZentaVoPush();
        }
        return instance;
    }

    public void init() {
        // 3: push plugin type
        SGPluginFactory.getInstance().initPlugin(3);
    }
}
