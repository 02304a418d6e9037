/*
 * Singleton created on the first getInstance call and returned on every later one; init is an
 * empty hook that is safe to call any time.
 */
package com.zentavo.game.sdk.plugin;

/**
 * Holder of the third platform's push plugin; none is configured, so init does nothing.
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
    }
}
