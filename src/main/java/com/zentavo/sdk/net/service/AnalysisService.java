/*
 * Sends order, report and log requests as HTTP POSTs, each built from the inherited commonParams
 * string plus request-specific fields. The order methods share one sequence: build the parameters,
 * send them to logData, post them, pass the result to transformsException, log the raw reply, then
 * return it. logData posts to its own endpoint and catches its own exceptions, so logging does not
 * throw into the calling request.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;
import com.zentavo.sdk.net.model.OrderMes;
import com.zentavo.sdk.net.utils.json.JsonUtility;
import com.zentavo.sdk.net.utils.reflection.ReflectionUtils;

public class AnalysisService extends BaseService {

    /**
     * Static and shared by every instance; each constructor call replaces it with a new
     * main-looper handler.
     */
    private static Handler mMainLoopHandler;

    // 构造函数
    public AnalysisService() {
    	mMainLoopHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Creates the handler on first use when no instance has been constructed, so callers get a
     * main-looper handler either way.
     */
    public static Handler getMainLoopHandler() {
        if(mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }
    
	/**
	 * 根据orderid获取订单以及支付状态
	 */
	public String getOrderMesAndPayStatus(Context context, String orderid) throws Exception {
		String params = commonParams(context, true);
		String paramsSend = params + "&orderid=" + orderid;
		// The outgoing parameters are logged before the request, so a failed call still leaves a
		// record of what was sent.
		logData(context,true,ZENTAVO_GETORDERINFO_URL,getJSONCommonParams(paramsSend));
		HttpCallResult result = this.callHttpRequestAndResponse(ZENTAVO_GETORDERINFO_URL, "utf8", paramsSend, HttpUtility.HttpMethod.POST);
		// If this throws, the reply below is neither logged nor returned.
		transformsException(result);
		logData(context,true,"ZENTAVO_GETORDERINFO_URL result:",result.result);
		return result.result;
	}
	
	/**
	 * 日志监控
	 */
	public String logData(Context context,boolean isLogin,String key,String data) {
		SGLog.i("日志data:" + data);
		try {
			int spfId = ImageUtils.getIntKeyForValue(context, "spfSiteId");
			String params = commonParams(context, isLogin);
			// With app id 100 and site id 7, the key reads androidLog_100_7_ followed by the SDK
			// version, and the key and data are joined by a full-width colon.
			String paramSend = params + "&key=androidLog_"+SGBaseInfo.gAppId+"_"+spfId+"_"+CommonFunctionUtils.getSDKVersion(context)+"&" + "data=" + key +"："+ data;
			HttpCallResult result = this.callHttpRequestAndResponse(ZENTAVO_LOGDATA_URL, "utf8", paramSend, HttpUtility.HttpMethod.POST);
			return result.result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 更新订单状态
	 */
	public String updatePayStatus(Context context, String orderid) throws Exception {
		String params = commonParams(context, true);
		String paramsSend = params + "&orderid=" + orderid;
		logData(context,true,ZENTAVO_UPDATEORDERUPREQUITE_URL,getJSONCommonParams(paramsSend));
		HttpCallResult result = this.callHttpRequestAndResponse(ZENTAVO_UPDATEORDERUPREQUITE_URL, "utf8", paramsSend, HttpUtility.HttpMethod.POST);
		transformsException(result);
		logData(context,true,"ZENTAVO_UPDATEORDERUPREQUITE_URL result:",result.result);
		return result.result;
	}
	
	/**
	 * 获取交易列表
	 */
	public OrderMes getPayList(Context context, String uid) throws Exception {
		String params = commonParams(context, true);
		String paramsSend = params + "&uid=" + uid;
		logData(context,true,ZENTAVO_GETORDERUPREQUITELIST_URL,getJSONCommonParams(paramsSend));
		HttpCallResult result = this.callHttpRequestAndResponse(ZENTAVO_GETORDERUPREQUITELIST_URL, "utf8", paramsSend, HttpUtility.HttpMethod.POST);
		transformsException(result);
		logData(context,true,"ZENTAVO_GETORDERUPREQUITELIST_URL result:",result.result);
		// Unlike the other order methods, this one returns a parsed OrderMes instead of the raw
		// reply string.
		return (OrderMes)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.<OrderMes>discoverType(OrderMes.class), result.result);
	}

	/**
	 * Posts a report of type and payMoney; unlike the order methods it sends nothing to logData,
	 * but it still passes the result through transformsException.
	 */
	public String channelUpload(Context context, boolean isLogin, int type, int payMoney) throws Exception{
		String params = commonParams(context, isLogin);
		// package is sent with no value; for example type 2 and payMoney 600 add
		// &type=2&package=&pay_money=600.
		String paramsSend = params + "&type=" + type + "&package=" + "&pay_money=" + payMoney;
		HttpCallResult result = this.callHttpRequestAndResponse(ZENTAVO_SDKREPORT_URL, "utf8", paramsSend, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return result.result;
	}
}
