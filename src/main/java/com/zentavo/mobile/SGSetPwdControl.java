package com.zentavo.mobile;

import android.app.Activity;

import com.zentavo.mobile.dialog.SGSetPwdDialog;

public class SGSetPwdControl {
    private static SGSetPwdControl mForgetPwdControl = null;

    private static SGSetPwdDialog mSetPwdDialog = null;

    public static SGSetPwdDialog getmSetPwdDialog(Activity mActivity,
                                                  SGListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener) {
        if (mSetPwdDialog == null) {
            createSetPwdDialog(mActivity, mOnChangePwdUsePhoneListener);

        }
        return mSetPwdDialog;
    }

    public static SGSetPwdControl getInstance() {
        if (mForgetPwdControl == null) {
            mForgetPwdControl = new SGSetPwdControl();
        }

        return mForgetPwdControl;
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
