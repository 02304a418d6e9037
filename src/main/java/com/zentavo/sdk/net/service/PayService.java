/*
 * Sends the payment requests: choosing a pay method, fetching the pay channels, creating an order
 * id, reading the minor-notice switch and syncing a third-party SDK order. A single instance is
 * handed out by getInstance. choicePay returns the raw body to its caller. The other calls deliver
 * their body, together with a caller-supplied flag, through SGRequestSend.doSGRequestFinished to
 * an SGRequestCallback, using the shared main-looper Handler.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.utils.SGRequestSend;


public class PayService extends BaseService
{
    private static Handler mMainLoopHandler;
    /**
     * Created lazily by getInstance, which also sets the shared Handler on first use.
     */
    private static PayService mInstance;

    public static PayService getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new PayService();
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mInstance;
    }

    public static Handler getMainLoopHandler()
    {
        if (mMainLoopHandler == null)
        {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }

        return mMainLoopHandler;
    }

    /**
     * 选择支付方式
     * 
     * @param context
     * @param payMoney
     *            需要支付的费用
     * @param couponId
     *            优惠券id
     * @param orderid
     *            订单号
     * @param way
     *            支付方式
     */
    public String choicePay(Context context, String payMoney, String couponId, String orderid, String way)
        throws Exception
    {
        // post请求参数
        String postParams = commonParams(context, true);
        // uid is read from the global SGBaseInfo.gSessionObj rather than passed in, so a session
        // object has to be set before this call.
        postParams += ("&uid=" + SGBaseInfo.gSessionObj.getUid() + "&money=" + payMoney + "&orderid=" + orderid
            + "&way=" + way + "&coupon_id=" + couponId);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_CHOOSEWAY_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    // 获得支付渠道
    public void getChargePlatformFlag(Context context, String flag, SGRequestCallback sgRequestCallback)
        throws Exception
    {
        String postParams = commonParams(context, true);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_GETPAYWAY_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        // No transformsException call here: the body is passed to the callback whatever it holds,
        // tagged with flag.
        SGRequestSend.doSGRequestFinished(flag, result.result, sgRequestCallback, getMainLoopHandler());
    }

    // 获取订单号
    public void getThirdOrderId(Context context, String uid, String roleId, String serverId, String money,
        String productId, String flag, String ext, SGRequestCallback sgRequestCallback)
    {
        try
        {
            String postParams = commonParams(context, true);
            postParams += ("&uid=" + uid + "&role_id=" + roleId + "&server_id=" + serverId + "&money=" + money + "&product_id="
                + productId + "&ext=" + ext);

            // Logs the request as JSON before sending; the response is logged only after it has
            // been handed to the callback.
            new AnalysisService().logData(context, true, ZENTAVO_GETORDERID_URL, getJSONCommonParams(postParams));

            HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_GETORDERID_URL, "utf8", postParams,
                HttpUtility.HttpMethod.POST);
            SGRequestSend.doSGRequestFinished(flag, result.result, sgRequestCallback, getMainLoopHandler());

            new AnalysisService().logData(context, true, "ZENTAVO_GETORDERID_URL result:", result.result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception from building, logging or sending lands here, and the callback then
            // gets an empty string with the same flag instead of the caller seeing an exception.
            SGRequestSend.doSGRequestFinished(flag, "", sgRequestCallback, getMainLoopHandler());
        }
    }

    // 获取防沉迷开关
    public void getMinorNotice(Context context, String flag, SGRequestCallback sgRequestCallback) throws Exception
    {
        String postParams = commonParams(context, true);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_MINOR_NOTICE, "utf8", postParams, HttpUtility.HttpMethod.POST);
        // The body is delivered without a transformsException check.
        SGRequestSend.doSGRequestFinished(flag, result.result, sgRequestCallback, getMainLoopHandler());
    }

    // 同步订单号
    public void thirdSdkSync(Context context, String flag, String params, SGRequestCallback sgRequestCallback)
        throws Exception
    {
        String postParams = commonParams(context, true);
        postParams += (params);

        // This is the only call that uses GET. It also checks the reply, so a failing reply throws
        // to the caller before the callback runs.
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_THIRD_SDK_SYNC_URL, "utf8", postParams, HttpUtility.HttpMethod.GET);
        transformsException(result);

        SGRequestSend.doSGRequestFinished(flag, result.result, sgRequestCallback, getMainLoopHandler());
    }
}
