/*
 * Issues the HongbaoService requests. Most methods read the stored serverId and roleId through
 * ImageUtils.getStringKeyForValue, call the matching service method directly on the caller's
 * thread, and hand the result to SGRequestSend along with a main-looper Handler. If the call
 * throws, a default value (an empty string or null) goes to SGRequestSend instead. The singleton
 * creates the service once. Some methods report through doSGRequestFinished and others through
 * doSGRequestFinishedString. The Handler passed to setHandler is only stored for getHandler, and
 * no request here uses it.
 */
package com.zentavo.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.HongbaoSettingBean;
import com.zentavo.sdk.net.model.RedPacketBean;
import com.zentavo.sdk.net.service.HongbaoService;
import com.zentavo.sdk.net.utils.SGRequestSend;

public class SGRedPacketControl {
    /**
     * Written by setHandler and read by getHandler only; no request in this class posts to it.
     */
    private static Handler mHandler;
    /**
     * Main-thread Handler passed to SGRequestSend; created lazily by both getInstance and
     * getMainLoopHandler, whichever runs first.
     */
    private static Handler mMainLoopHandler;
    private static SGRedPacketControl mRedPacketControl = null;
    /**
     * Static but assigned by the private constructor, so it exists from the first getInstance call
     * on.
     */
    private static HongbaoService mRedPacketService;

    public static SGRedPacketControl getInstance() {
        if (mRedPacketControl == null) {
            mRedPacketControl = new SGRedPacketControl();
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }

        return mRedPacketControl;
    }

    private SGRedPacketControl() {
        mRedPacketService = new HongbaoService();
    }

    public static void setHandler(Handler mHandler) {
        SGRedPacketControl.mHandler = mHandler;
    }

    /**
     * Lets the static getter work even if getInstance has not yet run.
     */
    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }
    public  void getSetting(Context context, String flag, SGRequestCallback sgRequestCallback) {
        HongbaoSettingBean hongbaoSettingBean = null;
        try {
            String serverId= ImageUtils.getStringKeyForValue(
                    context,"serverId");
            String roleId = ImageUtils.getStringKeyForValue(
                    context,"roleId");
            // This is the only method that checks the ids first: if either stored value is empty,
            // it logs and reports a null bean without calling the service.
            if ( TextUtils.isEmpty(serverId)  || TextUtils.isEmpty(roleId) ){
                SGLog.i("getSetting:角色id或者区服id为空");
            }else{
                hongbaoSettingBean = mRedPacketService.hongbaoSetting(context,
                        serverId,
                        roleId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path, so the callback fires once, with null when the ids were missing
        // or the service threw.
        SGRequestSend.doSGRequestFinished(flag, hongbaoSettingBean, sgRequestCallback, getMainLoopHandler());
    }

    public  void getRole(Context context, String flag, SGRequestCallback sgRequestCallback) {
        // The empty string is what gets reported when the service call throws.
        String result="";
        try {
            // Ids are passed as read, without the empty check getSetting does.
            result = mRedPacketService.hongbaoRole(context,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"));



        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    public  void getWalletList(Context context, String flag, SGRequestCallback sgRequestCallback) {
        String result="";
        try {
            result = mRedPacketService.hongbaoWalletList(context,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());

    }

    /**
     * taskId is forwarded unchanged as the last service argument; a null bean is reported if the
     * call fails.
     */
    public  void doExchange(Context context, int taskId, String flag, SGRequestCallback sgRequestCallback) {
        RedPacketBean redPacketRoleBean = null;
        try {
            redPacketRoleBean = mRedPacketService.hongbaoExchange(context,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"),taskId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinished(flag, redPacketRoleBean, sgRequestCallback, getMainLoopHandler());
    }

    public void getUser(Context context, String flag, SGRequestCallback sgRequestCallback){
        String result="";
        try {
            result = mRedPacketService.hongbaoUser(context,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getRole and getWalletList, this string result goes through
        // doSGRequestFinishedString.
        SGRequestSend.doSGRequestFinishedString(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    public void doBindWechat(Context context, String flag, String wxAppId, String secret, String code, SGRequestCallback sgRequestCallback) {
        String result="";
        try {
            // wxAppId, secret and code go first, then the stored serverId, serverName and roleId;
            // this service call takes no Context.
            result = mRedPacketService.doBindWechat(wxAppId,secret,code,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"serverName"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinishedString(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    public void getWechatUser(Context context, String flag, String accessToken, String openId, SGRequestCallback sgRequestCallback) {
        String result="";
        try {
            // This is the only request that reads no stored ids; accessToken and openId come
            // straight from the caller.
            result = mRedPacketService.hongbaoGetWeixinUser(accessToken,openId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinishedString(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    //保存微信用户数据
    public void saveWeChatInfo(Context context, String flag, String openid, String nikeName, String unionId, String avatar, String serverId, SGRequestCallback sgRequestCallback) {
        String result="";
        try {
            // The WeChat profile fields come first, followed by the stored serverId and roleId.
            result = mRedPacketService.saveWeChatInfo(context,openid,nikeName,unionId,avatar,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinishedString(flag, result, sgRequestCallback, getMainLoopHandler());

    }

    public void getAmount(Context context, String flag, int amount, SGRequestCallback sgRequestCallback){
        String result="";
        try {
            // amount is passed as the last argument, after the stored ids.
            result = mRedPacketService.hongbaoAmount(context,
                    ImageUtils.getStringKeyForValue(
                            context,"serverId"),
                    ImageUtils.getStringKeyForValue(
                            context,"roleId"),amount);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinishedString(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    /**
     * Returns whatever setHandler stored, or null if it was never called.
     */
    public static Handler getHandler() {
        return mHandler;
    }
}
