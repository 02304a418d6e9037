/*
 * Plain holder for a game's context, app id, app key and channel id; each field stays null until
 * its setter runs, and nothing checks the values.
 */
package com.zentavo.mobile.base;

import android.content.Context;

/**
 * 游戏基础信息
 */
public class SGAppInfo {
    private Context ctx;
    private String appId;
    private String appKey;
    private String channelId;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
