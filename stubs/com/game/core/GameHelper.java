package com.game.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's Lua bridge (not in this repository). There is no Lua here:
 * each call is printed as one line ("lua name code msg") and kept in arrival order, so a test
 * or the start can read what the game was handed. Safe to call from any thread.
 */
public class GameHelper {

    /** One call handed to Lua. */
    public static class LuaCall {
        public final String name;
        public final int code;
        public final String msg;

        LuaCall(String name, int code, String msg) {
            this.name = name;
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "lua " + name + " " + code + " " + msg;
        }
    }

    private static final List<LuaCall> calls = new ArrayList<LuaCall>();

    public static void callLuaFunction(String luaFunctionName, int ret, String msg) {
        LuaCall call = new LuaCall(luaFunctionName, ret, msg);
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println(call);
    }

    /** The calls so far, oldest first (a copy). */
    public static List<LuaCall> getCalls() {
        synchronized (calls) {
            return new ArrayList<LuaCall>(calls);
        }
    }

    public static void clearCalls() {
        synchronized (calls) {
            calls.clear();
        }
    }
}
