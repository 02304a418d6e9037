package com.qiyukf.unicorn.api;

/** Stand-in for the QiYu customer-service SDK's status bar notification settings (defaults only). */
public class StatusBarNotificationConfig {
}
