package com.zentavo.game.sdk.plugin;

import com.zentavo.game.sdk.SGPluginFactory;

/**
 * Holder of the third platform's analytics plugin; the plugin sets itself up when it is built.
 */
public class ZentaVoAnalytics {
    private static ZentaVoAnalytics instance;

    private ZentaVoAnalytics() {
    }

    public static ZentaVoAnalytics getInstance() {
        if (instance == null) {
            instance = new ZentaVoAnalytics();
        }
        return instance;
    }

    public void init() {
        // 5: analytics plugin type
        SGPluginFactory.getInstance().initPlugin(5);
    }
}
