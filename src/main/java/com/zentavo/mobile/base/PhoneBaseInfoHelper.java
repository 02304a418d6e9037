/*
 * Reads device facts: Android ID, IMEI, active network type, CPU and memory figures, and model and
 * OS release. Every call queries the system afresh with no caching, and most return "" rather than
 * throwing when a value can't be read.
 */
package com.zentavo.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备信息
 */
public class PhoneBaseInfoHelper {

    /**
     * 设备唯一标识：ANDROID_ID
     */
    public static String getUDID(Context context) {
        return getAndroidId(context);
    }

    /**
     * ANDROID_ID，没有时为""
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * IMEI，无权限或取不到时为""
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission getDeviceId throws SecurityException, which the
            // catch turns into "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 网络类型(WIFI、MOBILE等)，无网络时为""
     */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both give "".
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni == null ? "" : ni.getTypeName();
    }

    /**
     * CPU最高频率(kHz)，取不到时为""
     */
    public static String getMaxCpuFreq() {
        try {
            // Only the first line of cpu0's file is read; other cores are not checked.
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            reader.close();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getNumCores() {
        // Processors available to the VM right now; the value can change between calls.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 总内存(字节)
     */
    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Returned as a decimal string, so 4 GiB becomes 4294967296.
        return String.valueOf(mi.totalMem);
    }

    /**
     * @return [机型, Android版本]
     */
    public static String[] getSysVersion(Context context) {
        return new String[]{Build.MODEL, Build.VERSION.RELEASE};
    }
}
