/*
 * Fetches custom top-up activity data for the current role. Both methods read the saved server and
 * role ids and return silently when either is empty. They then post commonParams plus session and
 * role fields, synchronously on the calling thread. Either the response body or a code -1 error
 * string goes to SGRequestSend with a main-looper handler. A null session throws inside the try
 * and becomes that error result.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.utils.SGRequestSend;

public class CustomActService extends BaseService {


    /**
     * Separate from BaseService.baseService, so its synchronized HTTP calls lock this object.
     */
    private static CustomActService instance;

    public static CustomActService getInstance() {
        if (instance == null) {
            instance = new CustomActService();
        }

        return instance;
    }

    /**
     * Bound to the main looper and passed to SGRequestSend with every result.
     */
    private static Handler mMainLoopHandler;

    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null)
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        return mMainLoopHandler;
    }

    /**
     * The callback parameter is typed SGConnectSDK, unlike getAmassPaySet.
     */
    public void getCustomAct(final Context context, final String flag, final SGConnectSDK sgRequestCallback) {
        final String serverId = ImageUtils.getStringKeyForValue(context, "serverId");
        String roleId = ImageUtils.getStringKeyForValue(context, "roleId");
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleId)) {
            SGLog.i("角色id或者区服id为空");
            return;
        }

        HttpCallResult result = null;

        try {
            // commonParams(context, true) already adds username and token when a session exists,
            // so these keys appear twice in the string.
            String parameter = commonParams(context, true) + "&username=" + SGBaseInfo.gSessionObj.getUname() +
                    "&token=" + SGBaseInfo.gSessionObj.getToken() +
                    "&role_id=" + roleId + "&server_id=" + serverId;

            result = callHttpRequestAndResponse(ZENTAVO_AMASS_PAY_SETTING_URL, "utf8", parameter, HttpMethod.POST);
            transformsException(result);

            SGRequestSend.doSGRequestFinished(flag, result.result, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            e.printStackTrace();
            // The message is the server body from transformsException, or "请求TIME OUT" for a 408.
            // A timeout therefore yields {code: -1, data: null, msg: "请求TIME OUT"}.
            SGRequestSend.doSGRequestFinished(flag, String.format("{code: -1, data: null, msg: \"%s\"}", e.getMessage()), sgRequestCallback, getMainLoopHandler());
        }

    }

    public void getAmassPaySet(final Context context, final String flag, final SGRequestCallback sgRequestCallback) {
        final String serverId = ImageUtils.getStringKeyForValue(context, "serverId");
        String roleId = ImageUtils.getStringKeyForValue(context, "roleId");
        // activity_id may be empty; only the server and role ids are checked.
        String activityId = ImageUtils.getStringKeyForValue(context, "spCustomActId");
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleId)) {
            SGLog.i("角色id或者区服id为空");
            return;
        }

        HttpCallResult result = null;

        try {

            String parameter = commonParams(context, true) + "&username=" + SGBaseInfo.gSessionObj.getUname() +
                    "&token=" + SGBaseInfo.gSessionObj.getToken() +
                    "&role_id=" + roleId + "&server_id=" + serverId + "&activity_id=" + activityId;

            result = callHttpRequestAndResponse(ZENTAVO_AMASS_GET_AMASS_PAY_SET_URL, "utf8", parameter, HttpMethod.POST);
            transformsException(result);

            SGRequestSend.doSGRequestFinished(flag, result.result, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            e.printStackTrace();
            SGRequestSend.doSGRequestFinished(flag, String.format("{code: -1, data: null, msg: \"%s\"}", e.getMessage()), sgRequestCallback, getMainLoopHandler());
        }
    }
}
