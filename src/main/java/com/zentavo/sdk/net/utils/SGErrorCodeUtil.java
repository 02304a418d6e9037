/*
 * Checks a server result for the code-100 response that forces a logout and toast, telling callers
 * whether to skip their normal result callback.
 */
package com.zentavo.sdk.net.utils;

import android.text.TextUtils;

import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.sdk.net.model.HongbaoSettingBean;

import org.json.JSONObject;

/**
 * 立即返回的错误码标签
 *      需要立即返回的错误码标签，此类中的方法是需要立即返回的
 */
public class SGErrorCodeUtil {

    /**
     * 执行当前的错误码 ，如果返回true 则表示执行过错误码，不需要回调请求结果
     *      当前服务端返回  {"code":100,"msg":""}
     */
    public static boolean execute(String flag, Object object){
        boolean retFlag = false;
        try {
            // HongbaoSettingBean results are never parsed and always pass through to the callback.
            if (object instanceof HongbaoSettingBean){
                return false;
            }
            // Parses the result's string form, e.g. {"code":100,"msg":"..."}; a null object,
            // non-JSON text or a missing code throws, is caught, and yields false.
            JSONObject jsonObject = new JSONObject(object.toString());
            if (jsonObject.getInt("code") == 100){
                SGConnectSDK.getInstance().sdkLogout(SGConnectSDK.getInstance().getMainActivity());
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)){
                    ToastUtils.toastShow(SGConnectSDK.getInstance().getMainActivity(),msg);
                }
                // True means the response was consumed here, so the caller must not also deliver
                // it.
                retFlag = true;
            }else{
                retFlag = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retFlag;
    }
}
