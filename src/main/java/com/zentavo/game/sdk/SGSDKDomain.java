/*
 * Read-only view over the meta-data Bundle that SGPluginFactory supplies.
 */
package com.zentavo.game.sdk;

import android.os.Bundle;

/**
 * The SDK's server addresses by key: DOMAIN, DOMAIN_STAT, DOMAIN_H5, DOMAIN_H5S.
 */
public class SGSDKDomain {
    private final Bundle values;

    public SGSDKDomain(Bundle values) {
        this.values = values;
    }

    /**
     * True only for a non-null String value; a key holding another type reads as null, so it
     * counts as absent.
     */
    public boolean contains(String key) {
        return values.getString(key) != null;
    }

    public String getString(String key) {
        return values.getString(key);
    }
}
