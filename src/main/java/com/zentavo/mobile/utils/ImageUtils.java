/*
 * Key-value storage in one private preferences file, zentavo_sdk, with typed setters and getters
 * that supply fixed defaults. It also holds a few small helpers: dp conversion, the app label, a
 * check for QQ or TIM, and writing a bitmap as PNG to external storage. Setters commit
 * synchronously and do nothing for a null context.
 */
package com.zentavo.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zentavo.mobile.base.CommonFunctionUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 本地存储(SharedPreferences)与图片、尺寸等工具
 */
public class ImageUtils {
    private static final String SP_NAME = "zentavo_sdk";

    private static SharedPreferences sp(Context context) {
        // The platform returns one shared instance per file name, so every call sees the same
        // data.
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor(Context context) {
        SharedPreferences sp = sp(context);
        return sp == null ? null : sp.edit();
    }

    public static void setSharePreferences(Context context, String key, String value) {
        SharedPreferences.Editor e = editor(context);
        // commit writes to disk before returning, so the value is stored once the call ends; its
        // boolean result is dropped.
        if (e != null) e.putString(key, value).commit();
    }

    public static void setSharePreferences(Context context, String key, int value) {
        SharedPreferences.Editor e = editor(context);
        if (e != null) e.putInt(key, value).commit();
    }

    public static void setSharePreferences(Context context, String key, long value) {
        SharedPreferences.Editor e = editor(context);
        if (e != null) e.putLong(key, value).commit();
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        SharedPreferences.Editor e = editor(context);
        if (e != null) e.putBoolean(key, value).commit();
    }

    public static void setSharePreferences(Context context, String key, float value) {
        SharedPreferences.Editor e = editor(context);
        if (e != null) e.putFloat(key, value).commit();
    }

    /**
     * @return 保存的字符串，没有时为""
     */
    public static String getStringKeyForValue(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * @return 保存的整数，没有时为-1
     */
    public static int getIntKeyForValue(Context context, String key) {
        // The -1 default for an unset key never equals a positive content length in SGHttpUtil's
        // cache check.
        return sp(context).getInt(key, -1);
    }

    /**
     * @return 保存的长整数，没有时为0
     */
    public static long getLongKeyForValue(Context context, String key) {
        // Unset gives 0, which cannot be told apart from a stored 0.
        return sp(context).getLong(key, 0);
    }

    /**
     * @return 保存的布尔值，没有时为false
     */
    public static Boolean getStringKeyForBoolValue(Context context, String key) {
        // Returned boxed, false when unset.
        return sp(context).getBoolean(key, false);
    }

    public static int dip2px(Context context, float dpValue) {
        return Util.DensityUtil.dip2px(context, dpValue);
    }

    /**
     * 应用名称
     */
    public static String getApplicationName(Context context) {
        // The manifest label may be a resource or plain text; toString flattens any styling.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * 是否安装了QQ或TIM
     */
    public static boolean isQQClientAvailable(Context context) {
        return CommonFunctionUtils.isAppInstalled(context, "com.tencent.mobileqq")
                || CommonFunctionUtils.isAppInstalled(context, "com.tencent.tim");
    }

    /**
     * 把图片保存到外部存储的zentavoDownload目录
     */
    public static void addImageToCache(Bitmap bitmap, String fileName) {
        try {
            // mkdirs also creates missing parent directories; an existing file of the same name is
            // overwritten.
            File dir = new File(Environment.getExternalStorageDirectory() + Constants.ZENTAVO_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
