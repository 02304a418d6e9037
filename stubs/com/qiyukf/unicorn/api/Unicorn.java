package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QiYu customer-service SDK. There is no chat service here: it keeps what the
 * app hands it (init, user info), has no unread messages, and opening the
 * service page only prints the request ("qiyu ...") and keeps it instead of showing a chat screen.
 * A test reads what it kept through the getters.
 */
public class Unicorn {

    private static final List<String> opened = new ArrayList<String>();
    private static String appKey;
    private static Context initContext;
    private static YSFUserInfo userInfo;

    /**
     * options and imageLoader are ignored and true is always returned, so neither the event hook
     * nor the image loader is ever called here, unlike in the QiYu SDK.
     */
    public static boolean init(Context context, String key, YSFOptions options, UnicornImageLoader imageLoader) {
        appKey = key;
        initContext = context;
        System.out.println("qiyu init " + key);
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        System.out.println("qiyu open " + title + " " + source.custom
                + " user=" + (userInfo == null ? null : userInfo.userId));
        synchronized (opened) {
            opened.add(title + " " + source.custom);
        }
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return appKey != null;
    }

    /**
     * The listener is neither kept nor called, so no unread count ever arrives, while the QiYu SDK
     * reports count changes through it.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    /** The context of the last init, or null. */
    public static Context getInitContext() {
        return initContext;
    }

    /** The user info last set, or null. */
    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** The service pages opened so far ("title custom"), oldest first (a copy). */
    public static List<String> getOpened() {
        synchronized (opened) {
            return new ArrayList<String>(opened);
        }
    }
}
