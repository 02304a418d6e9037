/*
 * Singleton created on the first getInstance call and returned on every later one; init is an
 * empty hook that is safe to call any time.
 */
package com.zentavo.game.sdk.plugin;

/**
 * Holder of the third platform's share plugin; none is configured, so init does nothing.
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
    }
}
