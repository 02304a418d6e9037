/*
 * Groups the dialog callback interfaces as nested types. Two declare a method, named as they
 * stand; the other two declare none, so they carry no callback.
 */
package com.zentavo.mobile;

/**
 * Listeners of the account dialogs.
 */
public class SGListeners {
    /**
     * 登录请求已发送
     */
    public interface OnLoginSendListener {
        void onLoginSendListenr();
    }

    /**
     * 通过手机修改密码完成
     */
    public interface OnChangePwdUsePhoneListener {
        void onChangePwdUsePhoneListener();
    }

    /**
     * 绑定手机成功
     */
    public interface OnBindPhoneSucListener {
    }

    /**
     * 支付完成
     */
    public interface OnPayFinishListener {
    }
}
