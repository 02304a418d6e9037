/*
 * Fetches coupon data for the stored serverId and roleId. getInstance creates the VoucherService
 * once. Each request calls the service directly on the caller's thread and passes the string
 * result to SGRequestSend.doSGRequestFinished with a main-looper Handler, or an empty string if
 * the call failed. The Handler set through setHandler is only kept for getHandler.
 */
package com.zentavo.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.service.VoucherService;
import com.zentavo.sdk.net.utils.SGRequestSend;

public class SGVoucherControl {
    private static Handler mHandler;
    /**
     * Main-thread Handler for delivering results; created by getInstance or lazily by
     * getMainLoopHandler.
     */
    private static Handler mMainLoopHandler;
    private static SGVoucherControl sgVoucherControl = null;
    /**
     * Static but assigned by the private constructor, so it exists from the first getInstance call
     * on.
     */
    private static VoucherService mVoucherService;

    public static SGVoucherControl getInstance() {
        if (sgVoucherControl == null) {
            sgVoucherControl = new SGVoucherControl();
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return sgVoucherControl;
    }

    private SGVoucherControl() {
        mVoucherService = new VoucherService();
    }

    public static void setHandler(Handler mHandler) {
        SGVoucherControl.mHandler = mHandler;
    }

    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    //获取可用优惠券
    public void getPushCoupon(Context context, String flag, SGRequestCallback sgRequestCallback) {
        String result="";
        try {
            result = mVoucherService.getPushCoupon(context,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called on every path, so the callback fires even when the service throws, carrying the
        // empty string.
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    public void getCouponPay(Context context, String flag, String money, SGRequestCallback sgRequestCallback){
        String result="";
        try {
            // money is passed through as a string after the ids, without being parsed here.
            result = mVoucherService.getCouponPay(context,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"),
                    money);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    /**
     * Returns whatever setHandler stored, or null if it was never called.
     */
    public static Handler getHandler() {
        return mHandler;
    }
}
