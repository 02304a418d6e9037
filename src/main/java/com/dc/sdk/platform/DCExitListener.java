/*
 * DCPlatform.exitSDK calls onGameExit when the user plugin reports no support for "exit".
 */
package com.dc.sdk.platform;

/**
 * Called when the channel leaves the exit to the game.
 */
public interface DCExitListener {
    void onGameExit();
}
