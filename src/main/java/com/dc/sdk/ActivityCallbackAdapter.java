/*
 * Base of a channel's lifecycle receiver: DCSDK keeps each registered adapter in a list and calls
 * the matching method on every one, in the order they were registered.
 */
package com.dc.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the game activity's lifecycle events from DCSDK. Every method does nothing here, so a
 * channel overrides only the events it needs.
 */
public abstract class ActivityCallbackAdapter {

    /**
     * DCSDK.onCreate calls the no-argument onCreate, not this one, so a channel that starts its
     * SDK there gets no Activity or Bundle through it.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Called once by DCPlatform.init after the user plugin is built: the channel starts its SDK here.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * DCSDK passes the activity's results here unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
