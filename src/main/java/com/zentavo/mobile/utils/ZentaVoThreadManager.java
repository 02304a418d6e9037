/*
 * One cached pool shared by all callers; it creates threads on demand and reuses idle ones.
 */
package com.zentavo.mobile.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * SDK共用的线程池，用于网络等耗时任务
 */
public class ZentaVoThreadManager {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
