/*
 * Requests voucher data from two coupon endpoints: one after a role is known and one after a
 * payment amount is given. Both methods add server, role and the session uid to commonParams, post
 * synchronously, run transformsException without catching it, and return the raw response text.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;

/**
 * 代金券领取接口
 */
public class VoucherService extends BaseService{
	
	/**
	 * Static, yet each constructor call replaces it with a new main-looper Handler;
	 * getMainLoopHandler creates one if no instance has been built.
	 */
	private static Handler mMainLoopHandler;
	public VoucherService(){
		mMainLoopHandler = new Handler(Looper.getMainLooper());
	}
	public static Handler getMainLoopHandler(){
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}
	
	/**
	 * 获取代金券领取
	 * @param ctx
	 * @param serverId
	 * @param roleId
	 * @throws Exception
	 */
	public String getPushCoupon(Context ctx,String serverId,String roleId)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, true));
		sb.append("&server_id=");
		sb.append(serverId);
		sb.append("&role_id=");
		sb.append(roleId);
		sb.append("&uid=");
		// Reads the uid from the global session, so a session must exist before this call.
		sb.append(SGBaseInfo.gSessionObj.getUid());
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_VOUCHER_GETPUSHCOUPON,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		// Any exception from the check propagates to the caller instead of being printed, unlike
		// most SystemService callbacks.
		transformsException(result);
		return result.result;
	}
	
	/**
	 * 获取支付成功后的代金券
	 * @param ctx
	 * @param serverId
	 * @param roleId
	 * @param money
	 * @return
	 * @throws Exception
	 */
	public String getCouponPay(Context ctx,String serverId,String roleId,String money)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, true));
		sb.append("&server_id=");
		sb.append(serverId);
		sb.append("&role_id=");
		sb.append(roleId);
		sb.append("&money=");
		// money is appended unchanged as a string; no number format is checked here.
		sb.append(money);
		sb.append("&uid=");
		sb.append(SGBaseInfo.gSessionObj.getUid());
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_VOUCHER_GETCOUPONPAY,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		transformsException(result);
		return result.result;
	}
}
