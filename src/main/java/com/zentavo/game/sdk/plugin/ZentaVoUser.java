/*
 * Singleton wrapping one SGUser. init installs SGSimpleDefaultUser; until then every forwarding
 * method finds no plugin and does nothing, and isSupport answers false.
 */
package com.zentavo.game.sdk.plugin;

import com.zentavo.game.sdk.SGUser;
import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.game.sdk.imp.SGSimpleDefaultUser;

/**
 * Holder of the third platform's user plugin.
 */
public class ZentaVoUser {
    private static ZentaVoUser instance;
    private SGUser userPlugin;

    private ZentaVoUser() {
    }

    public static ZentaVoUser getInstance() {
        if (instance == null) {
            instance = new ZentaVoUser();
        }
        return instance;
    }

    /**
     * The do-nothing default user plugin.
     */
    public void init() {
        // Each call replaces the plugin with a new default instance.
        userPlugin = new SGSimpleDefaultUser();
    }

    public boolean isSupport(String method) {
        if (userPlugin == null) {
            return false;
        }
        // The plugin decides support; this wrapper adds only the null check.
        return userPlugin.isSupportMethod(method);
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void submitExtraData(SGUserExtraData data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(data);
        }
    }
}
