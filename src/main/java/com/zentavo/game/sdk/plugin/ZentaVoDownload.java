/*
 * Singleton created on the first getInstance call and returned on every later one; init is an
 * empty hook that is safe to call at any time.
 */
package com.zentavo.game.sdk.plugin;

/**
 * Holder of the third platform's download plugin; none is configured, so init does nothing.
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
    }
}
