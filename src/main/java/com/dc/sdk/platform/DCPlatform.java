/*
 * Singleton that the game calls directly. init must come first: it hands the activity and listener
 * to DCSDK, builds the user plugin, then starts the channel. Every other call uses that plugin or
 * ZentaVoSDK.
 */
package com.dc.sdk.platform;

import android.app.Activity;

import com.dc.sdk.DCSDK;
import com.dc.sdk.DCUserAdapter;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.ZentaVoSDK;
import com.dc.sdk.ZentaVoUser;

/**
 * The game's entry to the platform: init, login, logout, exit, role data and pay.
 */
public class DCPlatform {
    private static DCPlatform instance;
    private DCUserAdapter userPlugin;

    private DCPlatform() {
    }

    public static DCPlatform getInstance() {
        if (instance == null) {
            instance = new DCPlatform();
        }
        return instance;
    }

    /**
     * Builds the user plugin, then starts the channel; the result reaches the listener's
     * onInitResult later.
     */
    public void init(Activity activity, DCInitListener listener) {
        // DCSDK.init empties the callback list, so it runs before the plugin is built; in the
        // reverse order the plugin's callbacks would be cleared.
        DCSDK.getInstance().init(activity, listener);
        userPlugin = new ZentaVoUser(activity);
        DCSDK.getInstance().onCreate();
    }

    public void login(Activity activity) {
        // userPlugin is set only by init, so login, logout, exitSDK and submitExtraData all need
        // init to have run.
        userPlugin.login();
    }

    public void logout() {
        userPlugin.logout();
    }

    /**
     * The channel's exit where the plugin has one, else the game's own.
     */
    public void exitSDK(DCExitListener listener) {
        if (userPlugin.isSupportMethod("exit")) {
            userPlugin.exit();
        } else {
            listener.onGameExit();
        }
    }

    public void submitExtraData(UserExtraData data) {
        userPlugin.submitExtraData(data);
    }

    /**
     * The user plugin has no pay; the channel SDK takes the order directly.
     */
    public void pay(Activity activity, PayParams params) {
        ZentaVoSDK.getInstance().pay(params);
    }
}
