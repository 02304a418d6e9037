/*
 * Keeps a lazily created main-thread Handler and turns a login-verification JSON reply into an
 * SGToken, giving an empty token for a blank or malformed reply and a message-only token when the
 * reply signals failure.
 */
package com.zentavo.game.sdk.verify;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zentavo.mobile.log.SGLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SGVerify {
    private static Handler mMainLoopHandler;

    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }


    //返回值解析
    private static SGToken parseAuthResult(String authResult) {
        if (authResult == null || TextUtils.isEmpty(authResult)) {
            return new SGToken();
        }
        try {
            JSONObject jsonObj = new JSONObject(authResult);
            int state = jsonObj.getInt("ret");
            // Any ret other than 1 counts as failure and only msg is read then, so a failed reply
            // without msg throws and ends as an empty token.
            if (state != 1) {
                String msg = jsonObj.getString("msg");
                SGLog.d("zentavo", "auth failed. the state is " + state);
                return new SGToken(msg);
            }
            // All seven data fields are required: one missing key throws JSONException and falls
            // through to the empty token below.
            JSONObject jsonData = jsonObj.getJSONObject("data");
            int userID = jsonData.getInt("userID");
            String sdkUserId = jsonData.getString("sdkUserID");
            String userName = jsonData.getString("username");
            String sdkUserName = jsonData.getString("sdkUserName");
            String token = jsonData.getString("token");
            String extension = jsonData.getString("extension");
            String channelID = jsonData.getString("channelID");
            return new SGToken(userID, sdkUserId, userName, sdkUserName, token, extension, channelID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new SGToken();
    }

}
