/*
 * Singleton created on the first getInstance call and returned on every later one; init is an
 * empty hook that is safe to call at any time.
 */
package com.zentavo.game.sdk.plugin;

/**
 * Holder of the third platform's analytics plugin; none is configured, so init does nothing.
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
    }
}
