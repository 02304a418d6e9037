package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the carrier one-click verification SDK. One-click login needs a carrier data
 * network, which this host does not have, so it answers as a device without one: init succeeds,
 * verification is not available, and a login attempt fails, so the caller falls back to the
 * account login, unless a test sets {@link #testToken}. Callbacks arrive on the main thread, where
 * the callers show dialogs.
 */
public class JVerificationInterface {

    /** Test-only switch: a carrier token makes verification available, and the next login answers with it (once). */
    public static String testToken;
    /** The auth page's look last set (there is no page here to show it). */
    public static JVerifyUIConfig uiConfig;

    /** Init succeeded. */
    private static final int CODE_INIT_SUCCESS = 8000;
    /** No login token could be fetched (no carrier network). */
    private static final int CODE_LOGIN_FAILED = 6001;
    /** A login token was fetched: it is the content. */
    private static final int CODE_LOGIN_SUCCESS = 6000;

    public static void setDebugMode(boolean debug) {
        // the stand-in keeps no log to switch
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CODE_INIT_SUCCESS, "init success");
            }
        });
    }

    /**
     * Only testToken decides here; the real SDK checks whether the network and carrier allow
     * one-click verification.
     */
    public static boolean checkVerifyEnable(Context context) {
        return testToken != null;
    }

    /**
     * Shows no auth page and ignores autoFinish and eventListener, where the real SDK opens its
     * authorization page.
     */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        final String token = testToken;
        testToken = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    listener.onResult(CODE_LOGIN_SUCCESS, token, "CM");
                } else {
                    listener.onResult(CODE_LOGIN_FAILED, "fetch loginToken failed: no carrier network", null);
                }
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }
}
