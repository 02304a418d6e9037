/*
 * Hooks the application class into the DCSDK and analytics setup. Each application-level callback
 * first runs the base class and then forwards the event to DCSDK.
 */
package com.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.dc.sdk.DCApplication;
import com.dc.sdk.DCSDK;
import com.game.analytics.AnalyticsFC;

public class DLGameApplication extends DCApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        DCSDK.getInstance().onAppCreate(this);
        // Analytics is started once per process with an app key and a channel label, before any
        // activity calls initActivity.
        AnalyticsFC.SDK.initSDK(this, "CA53AE59898742E89F524EC75EF2C6CB", "mint_android");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DCSDK.getInstance().onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DCSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // DCSDK receives the base context only after super has attached it.
        DCSDK.getInstance().onAppAttachBaseContext(this, base);
    }

}
