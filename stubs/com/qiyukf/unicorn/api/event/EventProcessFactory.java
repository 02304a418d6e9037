package com.qiyukf.unicorn.api.event;

/** Stand-in for the QiYu customer-service SDK's event hook: called with each event type, may return a handler. */
public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
