package com.qiyukf.unicorn.api;

/** Stand-in for the QiYu customer-service SDK's unread message count listener. */
public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
