package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QiYu customer-service SDK. There is no chat service here: it keeps what the
 * app hands it (init, user info, unread listeners), has no unread messages, and opening the
 * service page only prints the request ("qiyu ...") instead of showing a chat screen.
 */
public class Unicorn {

    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<UnreadCountChangeListener>();
    private static String appKey;
    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String key, YSFOptions options, UnicornImageLoader imageLoader) {
        appKey = key;
        System.out.println("qiyu init " + key);
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        System.out.println("qiyu open " + title + " " + source.custom
                + " user=" + (userInfo == null ? null : userInfo.userId));
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return appKey != null;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        synchronized (unreadListeners) {
            if (add) {
                if (!unreadListeners.contains(listener)) {
                    unreadListeners.add(listener);
                }
            } else {
                unreadListeners.remove(listener);
            }
        }
    }
}
