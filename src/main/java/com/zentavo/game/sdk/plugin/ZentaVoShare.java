package com.zentavo.game.sdk.plugin;

import com.zentavo.game.sdk.SGPluginFactory;

/**
 * Holder of the third platform's share plugin; the plugin sets itself up when it is built.
 */
public class ZentaVoShare {
    private static ZentaVoShare instance;

    private ZentaVoShare() {
    }

    public static ZentaVoShare getInstance() {
        if (instance == null) {
            instance = new ZentaVoShare();
        }
        return instance;
    }

    public void init() {
        // 4: share plugin type
        SGPluginFactory.getInstance().initPlugin(4);
    }
}
