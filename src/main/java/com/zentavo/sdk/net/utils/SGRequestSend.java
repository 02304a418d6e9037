/*
 * Delivers network results to an SGRequestCallback on the Handler's thread, letting
 * SGErrorCodeUtil consume a code-100 logout response so the callback is skipped for it.
 */
package com.zentavo.sdk.net.utils;

import android.os.Handler;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.SGRequestCallback;

/**
 * 请求发起通用类
 *    代理立即返回的错误码标签
 */
public class SGRequestSend {

    /**
     * 请求的相应结果对外抛出的口子
     *
     * @param flag 请求的标签
     * @param object 请求的结果
     * @param sgRequestCallback 请求结果的回调
     * @param handler 用于投递回调的Handler
     */
    public static void doSGRequestFinished(final String flag,final Object object,final SGRequestCallback sgRequestCallback, Handler handler){
        // A null result is only logged; the callback is never invoked for it.
        if (object != null){
            SGLog.i("拿到从服务端返回的结果："+flag+"\n"+object.toString()+"\n"+ Util.callbackSource(3));
            handler.post(new Runnable() {
                public void run() {
                    // Runs on the handler thread, so any logout and toast happen there too.
                    if (!SGErrorCodeUtil.execute(flag,object)){
                        sgRequestCallback.onSGRequestFinished(flag,object);
                    }
                }
            });
        }else{
            SGLog.i("从服务器返回的结果为空");
        }

    }

    /**
     * Posts the string with no null check or error-code handling.
     */
    public static void doSGRequestFinishedString(final String flag, final String result, final SGRequestCallback sgRequestCallback, Handler handler) {
        handler.post(new Runnable() {
            public void run() {
                sgRequestCallback.onSGRequestFinished(flag,result);
            }
        });
    }
}
