/*
 * Singleton relay between the game, the channel and the game's listener. DCPlatform.init calls
 * init, which stores the activity and listener and empties the callback list; the user plugin then
 * registers its adapters, and onCreate starts them. Activity hooks loop over that list, while
 * Application hooks go straight to SGAPI. Channel results return through onLoginResult, onResult
 * and onLogout, which hand them to the listener on the main thread. onLoginResult must come before
 * onResult(4), or the game gets the previous token.
 */
package com.dc.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.verify.DCToken;
import com.zentavo.mobile.SGAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub between the game and the channel: passes the Application and Activity events on to the
 * channel and the channel's results on to the game's DCInitListener.
 */
public class DCSDK {
    /**
     * The first getInstance call creates this, and it is kept for the process, so the token also
     * survives a later init.
     */
    private static DCSDK instance;
    private Activity context;
    /**
     * Set by init and used without a null check by every result method, so init must run before
     * any channel result arrives.
     */
    private DCInitListener listener;
    /**
     * The user of the last successful login, handed to the game with code 4.
     */
    private DCToken token;
    /**
     * Registration order is call order. add does not look for duplicates, so an adapter registered
     * twice is called twice.
     */
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>(1);
    /**
     * Bound to the main looper when built, so a Runnable posted from any thread runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DCSDK() {
    }

    public static DCSDK getInstance() {
        if (instance == null) {
            instance = new DCSDK();
        }
        return instance;
    }

    /**
     * Sets the game's activity and listener. Callbacks of an earlier activity are dropped, because
     * the user plugin built next registers its own.
     */
    public void init(Activity activity, DCInitListener initListener) {
        this.context = activity;
        this.listener = initListener;
        // DCPlatform.init builds the user plugin after this call, so the plugin's callbacks land
        // in the emptied list instead of being cleared away.
        activityCallbacks.clear();
    }

    /**
     * The game's activity.
     */
    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    /**
     * Starts the channel: each registered callback's onCreate() runs once per init.
     */
    public void onCreate() {
        // Loops over a copy, so an adapter that registers another one from its onCreate does not
        // cause a ConcurrentModificationException. The newly added adapter is not started in this
        // pass.
        for (ActivityCallbackAdapter callback : new ArrayList<ActivityCallbackAdapter>(activityCallbacks)) {
            callback.onCreate();
        }
    }

    // Application hooks: the channel loads its server domain and meta-data here.
    public void onAppAttachBaseContext(Application application, Context base) {
        SGAPI.getInstance().onAppAttachBaseContext(application, base);
    }

    public void onAppCreate(Application application) {
        SGAPI.getInstance().onAppCreate(application);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SGAPI.getInstance().onAppConfigurationChanged(application, newConfig);
    }

    /**
     * The channel has no terminate hook; nothing to pass on.
     */
    public void onTerminate() {
    }

    // Activity hooks, passed to every registered callback.
    public void onStart() {
        // Like the other activity hooks, this walks the live list in registration order; with no
        // adapter registered it does nothing.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Also carries the result of the channel's permission screen, which its init waits for.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * No callback takes permission results; the channel's permission screen reports through
     * onActivityResult.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Keeps the logged-in user; the game gets it with the login success code 4 that follows.
     */
    public void onLoginResult(UserParams user) {
        // Each call replaces the previous token. The user's login token becomes the DCToken's
        // sign.
        token = new DCToken(user.getUserId(), user.getUserName(), user.getToken());
    }

    /**
     * Passes a channel result code to the game unchanged: 1/2 init, 4/5/6 login, 10/11 pay.
     */
    public void onResult(final int code, final String msg) {
        // Read now, before posting, so the result carries the token current at this call even if
        // another login arrives before the Runnable runs.
        final DCToken user = token;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Codes outside the listed ones, such as 3 or 7, fall to default and never reach
                // the game. For example, onResult(6, "cancel") calls onLoginResult(6, null), and
                // msg is dropped for every login code.
                switch (code) {
                    case 1:
                    case 2:
                        listener.onInitResult(code, msg);
                        break;
                    case 4:
                        listener.onLoginResult(code, user);
                        break;
                    case 5:
                    case 6:
                        listener.onLoginResult(code, null);
                        break;
                    case 10:
                    case 11:
                        listener.onPayResult(code, msg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void onLogout() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    /**
     * Results may come from a worker thread (the init result does); the game's listener shows
     * dialogs, so it runs on the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        // On the main thread the listener runs at once, inside this call; from another thread it
        // is queued and runs later, in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
