package com.game.core;

import android.app.Activity;

/**
 * Stand-in for the game engine's activity (the engine's Java glue, not in this repository).
 * It declares the entry points that the engine's Lua side calls on the game's activity;
 * the game's activity implements them.
 */
public abstract class GameActivity extends Activity {

    public abstract String getChannel();

    public abstract String callFunc(String funcName, String param, int number, float fval, String sval);

    public abstract void login();

    public abstract void pay(String payInfo);

    public abstract void exit();

    public abstract void submitExtraData(String roleInfo);

    public abstract boolean isSwitchAccount();

    public abstract void switchAccount();

    public abstract void sdkexit();
}
