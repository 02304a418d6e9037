/*
 * Singleton that reads the application's manifest meta-data through PackageManager. getSDKDomain
 * wraps that Bundle in an SGSDKDomain, and SGHttpUtils reads booleans from it.
 */
package com.zentavo.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK's settings from the manifest meta-data.
 */
public class SGPluginFactory {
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
        // Looks up its own package; a NameNotFoundException is caught, logged and ends in the
        // empty Bundle below.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A new Bundle each time, so callers reading with defaults get their default instead of a
        // null Bundle.
        return new Bundle();
    }

    /**
     * No plugin is configured: always null, so the caller uses its default.
     */
    public Object initPlugin(int type) {
        // type is not read.
        return null;
    }
}
