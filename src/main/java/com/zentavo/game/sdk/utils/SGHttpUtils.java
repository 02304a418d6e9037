/*
 * Static meta-data readers: the int and string readers pass to Util, and the boolean reader uses
 * SGPluginFactory's Bundle.
 */
package com.zentavo.game.sdk.utils;

import android.content.Context;

import com.zentavo.game.sdk.SGPluginFactory;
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
        // Missing meta-data gives an empty Bundle, and a key holding a non-boolean also yields
        // defValue.
        return SGPluginFactory.getInstance().getMetaData(context).getBoolean(key, defValue);
    }
}
