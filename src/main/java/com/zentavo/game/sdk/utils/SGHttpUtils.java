package com.zentavo.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zentavo.mobile.utils.Util;

/**
 * 读取manifest的meta-data
 */
public class SGHttpUtils {

    public static int getIntFromMateData(Context context, String key) {
        return Util.getIntFromMateData(context, key);
    }

    public static String getStringFromMateData(Context context, String key) {
        return Util.getStringFromMateData(context, key);
    }

    /**
     * @return meta-data中的布尔值，没有时为defValue
     */
    public static boolean getBooleanFromMateData(Context context, String key, boolean defValue) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                return metaData.getBoolean(key, defValue);
            }
        } catch (Exception e) {
        }
        return defValue;
    }
}
