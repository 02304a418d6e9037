/*
 * An implementor mirrors Application's onCreate, attachBaseContext and onConfigurationChanged
 * under the onProxy names, and gets no Application argument.
 */
package com.zentavo.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy named in the meta-data; SGSDK passes the Application events to it.
 */
public interface SGApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
