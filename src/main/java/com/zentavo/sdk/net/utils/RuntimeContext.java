/*
 * Keeps process-wide static debug settings and forwards debug and info messages to the registered
 * DebuggerAble; setDebugger and setDebug may be called in either order.
 */
package com.zentavo.sdk.net.utils;

public class RuntimeContext
{
    public final static String ZENTAVO_LOG_TAG = "ZentavoSDK";

    private static DebuggerAble g_debugger = null;
    private static boolean g_isDebug = false;

    public static void setDebugger(DebuggerAble debugger)
    {
        g_debugger = debugger;
    }

    public static void setDebug(boolean isDebug)
    {
        g_isDebug = isDebug;
    }

    public static void writeDebugMsg(String tag, String msg)
    {
        // Messages are dropped silently unless debug mode is on and a debugger has been set.
        if (g_isDebug && null != g_debugger)
        {
            g_debugger.writeDebugMsg(tag, msg);
        }
    }

    public static void writeInfoMsg(String tag, String msg)
    {
        if (g_isDebug && null != g_debugger)
        {
            g_debugger.writeInfoMsg(tag, msg);
        }
    }

    public static DebuggerAble getDebugger()
    {
        return g_debugger;
    }
}
