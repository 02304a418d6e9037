package com.dc.sdk;

import android.app.Application;

/**
 * Base Application of the game. The game's Application subclass hands its own hooks to DCSDK, so
 * this class adds nothing of its own.
 */
public class DCApplication extends Application {
}
