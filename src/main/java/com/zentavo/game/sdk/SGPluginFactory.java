package com.zentavo.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the SDK's settings from the manifest meta-data and builds the configured plugins.
 */
public class SGPluginFactory {
    /**
     * Meta-data key prefix of a plugin class name, followed by the plugin type (1 user, 2 pay).
     */
    private static final String PLUGIN_PREFIX = "ZENTAVO_PLUGIN_";
    private static SGPluginFactory instance;

    private SGPluginFactory() {
    }

    public static SGPluginFactory getInstance() {
        if (instance == null) {
            instance = new SGPluginFactory();
        }
        return instance;
    }

    /**
     * The server addresses, from the meta-data keys DOMAIN, DOMAIN_STAT, DOMAIN_H5, DOMAIN_H5S.
     */
    public SGSDKDomain getSDKDomain(Context context) {
        return new SGSDKDomain(getMetaData(context));
    }

    /**
     * The application's meta-data; an empty Bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Builds the plugin of the given type from the class named in the meta-data; null when none is
     * configured, so the caller uses its default.
     */
    public Object initPlugin(int type) {
        Bundle metaData = SGSDK.getInstance().getMetaData();
        String name = metaData == null ? null : metaData.getString(PLUGIN_PREFIX + type);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Class.forName(name).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
