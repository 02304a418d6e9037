/*
 * A lazily created, synchronized singleton; its UDID and privateKey fields are public and are read
 * or written directly.
 */
package com.zentavo.sdk.net.context;

/**
 * [单例]授权信息
 */
public class ApplicationContext {
    private static ApplicationContext instance;

    public String UDID;
    public String privateKey;

    public static synchronized ApplicationContext shareContext() {
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }
}
