/*
 * Keeps one shared SGSetPwdDialog for setting or recovering a password by phone. getSetPwdDialog
 * builds it on first request and reuses it afterwards, createSetPwdDialog always replaces it, and
 * clearAllDialog dismisses and drops it so the next request builds a fresh one.
 */
package com.zentavo.mobile;

import android.app.Activity;

import com.zentavo.mobile.dialog.SGSetPwdDialog;

public class SGSetPwdControl {
    private static SGSetPwdControl mSetPwdControl = null;

    private static SGSetPwdDialog mSetPwdDialog = null;

    public static SGSetPwdDialog getSetPwdDialog(Activity mActivity,
                                                  SGListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener) {
        // While a dialog is cached, the Activity and listener passed in are ignored.
        if (mSetPwdDialog == null) {
            createSetPwdDialog(mActivity, mOnChangePwdUsePhoneListener);

        }
        return mSetPwdDialog;
    }

    public static SGSetPwdControl getInstance() {
        if (mSetPwdControl == null) {
            mSetPwdControl = new SGSetPwdControl();
        }

        return mSetPwdControl;
    }

    // 为找回密码/使用手机设置密码的dialog
    public static SGSetPwdDialog createSetPwdDialog(Activity mActivity,
                                                    SGListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener) {
        mSetPwdDialog = new SGSetPwdDialog(mActivity,
                mOnChangePwdUsePhoneListener);
        return mSetPwdDialog;
    }

    // 关闭所有dialog
    public static void clearAllDialog() {
        if (mSetPwdDialog != null) {
            mSetPwdDialog.dismiss();
            mSetPwdDialog = null;
        }
    }

}
