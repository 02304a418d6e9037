/*
 * Shows toasts on the main thread from any calling thread. A single custom-layout Toast is built
 * on the first call and reused afterward. Each call only updates its text, held through a weak
 * reference to the layout's TextView, and shows it again.
 */
package com.zentavo.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavo.mobile.base.SGR;

import java.lang.ref.WeakReference;

public class ToastUtils {

    /**
     * The handler is bound to the main looper, so posting through it moves toast work onto the UI
     * thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static WeakReference<TextView> textViewWeakReference;


    public static void toastShow(final Context context, final String content) {

        Util.callbackSource(2);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first call builds the toast, so the first caller's context and duration
                // stick. If this overload runs first, LENGTH_SHORT also applies to later
                // resource-id calls.
                if (toast == null) {
                    View view = LayoutInflater.from(context).inflate(SGR.layout.sg_custom_toast, null);
                    toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                    //  findViewById() 是一个实例方法，无法在静态环境类调用，只能用 view.findViewById
                    toast.setView(view);
                    TextView title = view.findViewById(SGR.id.sg_toast_tv);
                    textViewWeakReference = new WeakReference<>(title);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                textViewWeakReference.get().setText(content);
                toast.show();
            }
        });
    }


    /**
     * This works like the string overload but resolves resId through the context. If it runs
     * first, LENGTH_LONG applies to all later toasts.
     */
    public static void toastShow(final Context context, final int resId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    View view = LayoutInflater.from(context).inflate(SGR.layout.sg_custom_toast, null);
                    toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG);
                    toast.setView(view);
                    TextView title = view.findViewById(SGR.id.sg_toast_tv);
                    textViewWeakReference = new WeakReference<>(title);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                textViewWeakReference.get().setText(context.getString(resId));
                toast.show();
            }
        });
    }

}
