package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA device-id (OAID) SDK. It answers as a device that offers no OAID: the
 * listener hears "not supported" with no supplier, and the "device not supported" code is returned.
 */
public class MdidSdkHelper {

    /** The device offers no OAID. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        // Every device is reported unsupported here, with a null supplier, and the system is never
        // asked for ids, as the MSA SDK does.
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
