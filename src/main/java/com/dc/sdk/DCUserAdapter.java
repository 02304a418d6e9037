/*
 * DCPlatform builds one in init and forwards login, logout, exit and submitExtraData to it;
 * exitSDK checks isSupportMethod("exit") first.
 */
package com.dc.sdk;

/**
 * User plugin of a channel: login, logout, exit and role data go through it.
 */
public abstract class DCUserAdapter {

    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract void submitExtraData(UserExtraData data);

    /**
     * Whether the plugin handles the named method, e.g. "exit".
     */
    public abstract boolean isSupportMethod(String methodName);
}
