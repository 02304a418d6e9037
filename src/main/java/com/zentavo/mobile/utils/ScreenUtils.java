/*
 * Screen helpers: size in pixels via Util, the diagonal in inches, a bitmap of a dialog's window,
 * saving a bitmap to the media store, a vendor feature check and reflective system-property reads.
 * Each method stands alone and none shares state.
 */
package com.zentavo.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Method;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return Util.GetScreenParams.getWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return Util.GetScreenParams.getHeight(context);
    }

    /**
     * 屏幕对角线尺寸(英寸)
     */
    public static double getScreenInch(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // getRealMetrics counts the system bars too. For example, 1080 px at 400 dpi is 2.7 in and
        // 2400 px at 400 dpi is 6 in, giving sqrt(7.29 + 36) ≈ 6.58 in.
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 截取弹窗的画面（按它现在的内容排版，已关闭的弹窗也可），弹窗还未显示过时为null
     */
    public static Bitmap snapShotDialog(Activity activity, Dialog dialog) {
        if (dialog.getWindow() == null) {
            return null;
        }
        View view = dialog.getWindow().getDecorView();
        // A window that was never laid out has zero size, and createBitmap rejects that, so null
        // is returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Re-measures at the current width with the height capped at the screen height, then lays
        // out at the measured size, so the drawing follows the current content even after
        // dismissal; the bitmap takes the width and height this layout sets.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getScreenHeight(activity), View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            // Any failure of the media store insert is printed and swallowed, and the caller gets
            // no result; the title is "account_" plus the current time in milliseconds.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "account_" + System.currentTimeMillis(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OPPO刘海屏
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        // Only asks the package manager for a vendor feature flag; nothing is measured.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static class SystemProperties {
        /**
         * 读取系统属性，失败时为""
         */
        public static String get(String key) {
            try {
                // android.os.SystemProperties is not public API, so it is reached through
                // reflection; a missing class, a missing method or a failed call all return the
                // same fallback.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                return (String) get.invoke(null, key);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
