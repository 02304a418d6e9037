/*
 * Static helpers for build and device facts: meta-data channel numbers, package version and name,
 * the first IPv4 address and installed-app checks. They also do small chores such as closing a
 * dialog, emptying a directory and ending the process. No state is kept, and the caught lookups
 * return "" or 0 instead of throwing.
 */
package com.zentavo.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zentavo.mobile.utils.Util;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 通用工具：版本、渠道、应用与设备信息
 */
public class CommonFunctionUtils {

    /**
     * SDK版本号，同Util.SDK_VERSION
     */
    public static String getSDKVersion(Context context) {
        return Util.SDK_VERSION;
    }

    /**
     * 渠道(代理)编号，取meta-data ZENTAVO_AGENT_ID，没有时为"0"
     */
    public static String getAgentId(Context context) {
        return String.valueOf(Util.getIntFromMateData(context, "ZENTAVO_AGENT_ID"));
    }

    /**
     * 子渠道编号，取meta-data ZENTAVO_SITE_ID，没有时为"0"
     */
    public static String getSiteId(Context context) {
        return String.valueOf(Util.getIntFromMateData(context, "ZENTAVO_SITE_ID"));
    }

    /**
     * 打包配置中的渠道(代理)编号
     */
    public static String getConfigIni(Activity activity) {
        // Same value as getAgentId; the activity serves only as its Context.
        return getAgentId(activity);
    }

    /**
     * 应用版本名，没有时为""
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 关闭正在显示的弹窗
     */
    public static void cancelDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 删除目录下的所有文件(保留该目录)
     */
    public static void deleteSubFile(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null when the path is not a readable directory, so a missing directory
        // does nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete does not remove a directory
                // that still has entries; failed deletes are ignored.
                deleteSubFile(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * 关闭页面并结束进程
     */
    public static void exitApp(Activity activity) {
        activity.finish();
        // finish only requests closing; killProcess then ends the whole process at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 本机IPv4地址，没有时为""
     */
    public static String getStringIPAdress(Context context) {
        try {
            // Takes the first non-loopback IPv4 address in interface enumeration order, so on a
            // device with several networks that order decides the result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * a.b.c.d形式的IPv4地址转成整数，无效时为0
     */
    public static long ip2int(String ip) {
        String[] parts = ip == null ? new String[0] : ip.split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        long result = 0;
        try {
            for (String part : parts) {
                result = (result << 8) | (Integer.parseInt(part) & 0xff);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
