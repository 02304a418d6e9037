/*
 * Receives tagged debug and info messages; each implementer decides where they go.
 */
package com.zentavo.sdk.net.utils;

/**
 * 调试信息的输出端
 */
public interface DebuggerAble {
    void writeDebugMsg(String tag, String msg);

    void writeInfoMsg(String tag, String msg);
}
