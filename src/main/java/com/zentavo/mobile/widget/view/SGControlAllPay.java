/*
 * Requests payment data from PayService for one of two H5 channels, Alipay or WeChat, and passes
 * the raw result string with the caller's flag to a callback through
 * SGRequestSend.doSGRequestFinished, using a handler on the main looper. The handler and the
 * pay-finish listener are static and shared by all instances, and each constructor replaces the
 * handler.
 */
package com.zentavo.mobile.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentavo.mobile.SGListeners;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.service.PayService;
import com.zentavo.sdk.net.utils.Rsa;
import com.zentavo.sdk.net.utils.SGRequestSend;

public class SGControlAllPay {
	/**
	 * Created lazily by getMainLoopHandler or replaced by each constructor; either way it is bound
	 * to the main looper.
	 */
	private static Handler mMainLoopHandler;
	private static final Object object = new Object();

	// 交易结果回调
	private static SGListeners.OnPayFinishListener mOnPayFinishListener;
	private Context mContext;
	private String alipayId = null;

	public SGControlAllPay(Context ctx) {
		this.mContext = ctx;
		mMainLoopHandler = new Handler(Looper.getMainLooper());  
	}
	
	public static void setOnPayFinishListener(
			SGListeners.OnPayFinishListener onPayFinishListener) {
		mOnPayFinishListener = onPayFinishListener;
	}
	
	public static Handler getMainLoopHandler() {
		if(mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}
	
	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}
	
	public String getSignType() {
		// A fixed key="value" fragment naming RSA as the signature type.
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * choicePay runs on the calling thread; if it throws, the error is logged and the callback
	 * still receives an empty string. Here orderid comes before flag, while getWechatId takes flag
	 * before orderid.
	 */
	public void getAlipayId(String payMoney, String couponId, String orderid, final String flag, SGRequestCallback grRequestCallback) {
		PayService mPayService = new PayService();
		String result = "";
		try {
			result = mPayService.choicePay(mContext,payMoney, couponId,orderid, "alipay_h5");
		} catch (Exception e) {
			SGLog.e("getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}
		SGRequestSend.doSGRequestFinished(flag, result,grRequestCallback, getMainLoopHandler());
	}
	
	public void getWechatId(String payMoney, String couponId, final String flag, String orderid,
			SGRequestCallback sgRequestCallback) {
		PayService mPayService = new PayService();
		String result = "";
		try {
			// This follows the same flow as getAlipayId, using the "weixin_h5" channel.
			result = mPayService.choicePay(mContext,payMoney, couponId,orderid, "weixin_h5");
		} catch (Exception e) { 
			SGLog.e("getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}
		SGRequestSend.doSGRequestFinished(flag, result,sgRequestCallback, getMainLoopHandler());
	}
	
	public String getAlipayId() {
		return alipayId;
	}

	public String sign(String signType, String content) {
		// signType is ignored; the result is whatever Rsa.sign returns for content.
		return Rsa.sign(content, "");
	}

}
