package com.qiyukf.unicorn.api.event;

/** Stand-in for the QiYu customer-service SDK's event settings. */
public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
