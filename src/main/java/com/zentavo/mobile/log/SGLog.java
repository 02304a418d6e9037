/*
 * Logging under RuntimeContext's tag; one static flag, true until isDebug is first called, gates i
 * and d for the whole process.
 */
package com.zentavo.mobile.log;

import android.util.Log;

import com.zentavo.sdk.net.utils.RuntimeContext;

/**
 * SDK日志，i/d受调试开关控制，e总是输出
 */
public class SGLog {
    private static final String TAG = RuntimeContext.ZENTAVO_LOG_TAG;
    private static boolean debug = true;

    /**
     * 服务端日志开关logs_switch，1为开启
     */
    public static void isDebug(int logsSwitch) {
        // Any value other than 1 turns i and d off.
        debug = logsSwitch == 1;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null", since Log rejects a null message.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
