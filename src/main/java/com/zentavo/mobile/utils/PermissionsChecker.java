/*
 * Tells whether any of a set of runtime permissions is still denied; on devices below API 23 it
 * always answers no.
 */
package com.zentavo.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限检测
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Uses the application context when there is one, so a long-lived checker does not hold on
        // to an activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // The first denied permission ends the scan; an empty list returns false.
        for (String permission : permissions) {
            if (mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
