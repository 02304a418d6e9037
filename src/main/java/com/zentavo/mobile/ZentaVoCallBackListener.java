/*
 * The four static fields are process-wide slots: setting one replaces the previous listener, and
 * readers must expect null until something is set. The Handler subclasses bind to the main looper
 * in their constructors, so they can be created on any thread.
 */
package com.zentavo.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The SDK's callback types and the listeners currently set. The Handler-based ones run on the main
 * thread: sendEmptyMessage(code) from any thread reaches their callback there.
 */
public class ZentaVoCallBackListener {
    public static OnLoginProcessListener mOnLoginProcessListener;
    public static OnExitPlatformListener mExitPlatformListener;
    public static OnCallbackListener mRegisterListener;
    public static OnCallbackListener mLogoutListener;

    /**
     * A result code; sendEmptyMessage(code) calls callback(code) on the main thread.
     */
    public static abstract class OnCallbackListener extends Handler {
        public OnCallbackListener() {
            super(Looper.getMainLooper());
        }

        public abstract void callback(int code);

        @Override
        public void handleMessage(Message msg) {
            // The message's what is the code; for example, sendEmptyMessage(3) from a worker
            // thread later runs callback(3) on the main thread.
            callback(msg.what);
        }
    }

    /**
     * End of a login; sendEmptyMessage(code) calls finishLoginProcess(code) on the main thread.
     */
    public static abstract class OnLoginProcessListener extends Handler {
        public OnLoginProcessListener() {
            super(Looper.getMainLooper());
        }

        public abstract void finishLoginProcess(int code);

        public abstract void finishLogoutProcess(int code);

        @Override
        public void handleMessage(Message msg) {
            // Every message ends in finishLoginProcess; finishLogoutProcess is reached only by a
            // direct call.
            finishLoginProcess(msg.what);
        }
    }

    /**
     * 退出平台监听
     */
    public interface OnExitPlatformListener {
    }

    /**
     * End of a payment in the pay dialog.
     */
    public interface OnPayProcessListener {
        /**
         * A plain interface, not a Handler, so it runs on whatever thread calls it.
         */
        void finishPayProcess(int code);
    }
}
