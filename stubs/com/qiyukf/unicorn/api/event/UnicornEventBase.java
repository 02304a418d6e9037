package com.qiyukf.unicorn.api.event;

/** Stand-in for the QiYu customer-service SDK's event handler type. */
public interface UnicornEventBase {
}
