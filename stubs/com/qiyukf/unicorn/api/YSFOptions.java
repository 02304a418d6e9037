package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.event.SDKEvents;

/** Stand-in for the QiYu customer-service SDK's options. */
public class YSFOptions {
    public SDKEvents sdkEvents;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
