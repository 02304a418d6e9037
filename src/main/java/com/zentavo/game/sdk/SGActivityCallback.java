/*
 * Lifecycle hooks of SGSDK's host activity. An implementor gets each event with the activity's own
 * arguments, including onSaveInstanceState, which ActivityCallbackAdapter does not have.
 */
package com.zentavo.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the host activity's events from SGSDK.
 */
public interface SGActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Gets the Bundle the activity is about to save.
     */
    void onSaveInstanceState(Bundle outState);
}
