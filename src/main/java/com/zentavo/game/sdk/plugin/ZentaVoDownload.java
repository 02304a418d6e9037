package com.zentavo.game.sdk.plugin;

import com.zentavo.game.sdk.SGPluginFactory;

/**
 * Holder of the third platform's download plugin; the plugin sets itself up when it is built.
 */
public class ZentaVoDownload {
    private static ZentaVoDownload instance;

    private ZentaVoDownload() {
    }

    public static ZentaVoDownload getInstance() {
        if (instance == null) {
            instance = new ZentaVoDownload();
        }
        return instance;
    }

    public void init() {
        // 6: download plugin type
        SGPluginFactory.getInstance().initPlugin(6);
    }
}
