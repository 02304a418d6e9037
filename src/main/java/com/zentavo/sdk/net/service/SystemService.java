/*
 * Builds form-encoded request bodies for the SDK's system endpoints (update checks, quick
 * registration, role reporting, real-name submission, activation, settings, notices and similar),
 * posts them through the inherited callHttpRequestAndResponse, and passes the raw response text
 * onward. Each method starts from commonParams, appends its own key=value pairs, posts with "utf8"
 * and POST, and then either returns the response string or hands it with a flag to
 * SGRequestSend.doSGRequestFinished. Callback-style methods share one static main-looper Handler,
 * which is passed to each doSGRequestFinished call. Methods differ in whether an exception from
 * transformsException reaches the caller, is printed and ignored, or ends the call silently.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.utils.SGRequestSend;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * 系统接口
 */
public class SystemService extends BaseService{

	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static SystemService mInstance = null;
	/**
	 * Shared by all callback methods below and handed to doSGRequestFinished; it is bound to the
	 * main looper, not to the caller's thread.
	 */
	private static Handler mMainLoopHandler;
	public static SystemService getInstance() {
		if (mInstance == null) {
			mInstance = new SystemService();
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mInstance;
	}
	/**
	 * Lazily creates the handler too, so the callback methods work even if getInstance was never
	 * reached.
	 */
	public static Handler getMainLoopHandler(){
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}
	/**
	 * 检查升级
	 * @param ctx
	 * @param version 版本号
	 * @return
	 * @throws Exception
	 */
	public String checkAppUpdate(Context ctx,String version)throws Exception{
		// The response is returned without transformsException, so an error body comes back to the
		// caller as an ordinary string.
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		sb.append("&version=");
		sb.append(version);
		HttpCallResult result = null; 		
		result = callHttpRequestAndResponse(ZENTAVO_VERSIONUPDATE_URL,
				"utf8", 
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		return  result.result;
	}
	
	

	/**
	 * Sends only the common parameters; unlike most methods here, an exception from
	 * transformsException propagates to the caller.
	 */
	public String fastReg(Context ctx)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		HttpCallResult result = null; 		
		result = callHttpRequestAndResponse(ZENTAVO_FASTREG_URL,
				"utf8", 
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		transformsException(result);
		return result.result;
	}


	/**
	 * 向游戏服务器上报角色
	 * @param ctx
	 * @param dataType   数据类型
	 * @param serverID   服务器编号
	 * @param serverName  服务器名称
	 * @param roleId   游戏角色id
	 * @param roleName   游戏角色名称
	 * @param roleLevel   游戏角色等级
	 * @param roleGold  货币数量
	 * @param rolePower 游戏区内的战斗力
	 * @param vip vip等级
	 * @param extension 扩展介绍
	 * @throws Exception
	 */
	public void upDataToServer(Context ctx,int dataType,
			String serverID,String serverName,
			String roleId,String roleName,
			String roleLevel,String roleGold,
			long rolePower,int vip,String extension,SGRequestCallback sgRequestCallback)throws Exception{
		// The body is built before the ID check below, so for an empty serverID or roleId that
		// work is discarded. Values are appended as given, with no encoding.
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, true));
		sb.append("&data_type=");
		sb.append(dataType);
		sb.append("&server_id=");
		sb.append(serverID);
		sb.append("&server_name=");
		sb.append(serverName);
		sb.append("&role_id=");
		sb.append(roleId);
		sb.append("&role_name=");
		sb.append(roleName);
		sb.append("&role_level=");
		sb.append(roleLevel);
		sb.append("&role_gold=");
		sb.append(roleGold);
		sb.append("&role_power=");
		sb.append(rolePower);
		sb.append("&role_vip=");
		sb.append(vip);
		sb.append("&red_extension=");
		sb.append(extension);
		HttpCallResult result = null;
		// With an empty server or role ID the method returns without a request and without calling
		// sgRequestCallback, so the caller gets no reply at all.
		if(TextUtils.isEmpty(serverID) ||TextUtils.isEmpty(roleId)){
			SGLog.i("upDataToServer:角色id或者区服id为空");
			return;
		}
		result = callHttpRequestAndResponse(ZENTAVO_ROLEREPORT_URL,
				"utf8", 
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		// The fixed flag "flagRoleReport" tags this reply, where the other callback methods take
		// the flag from their caller.
		SGRequestSend.doSGRequestFinished("flagRoleReport",result.result, sgRequestCallback,getMainLoopHandler());
	}
	
	/**
	 * 上报游戏的真实姓名身份证号码
	 * 
	 * @param ctx
	 * @param realName
	 * @param idCard
	 * @param flag
	 * @param sgRequestCallback
	 * @throws Exception
	 */
	public void fcm(Context ctx,String realName,String idCard,String flag, SGRequestCallback sgRequestCallback)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, true));
		sb.append("&idcard=");//身份证
		sb.append(idCard);
		sb.append("&true_name=");//真实姓名
		sb.append(realName);
		// The result is checked and any exception is only printed, so the callback below still
		// receives the response text even when the check failed.
		HttpCallResult result = null; 
		result = callHttpRequestAndResponse(ZENTAVO_TRUENAME_URL,
				"utf8", 
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
		transformsException(result);
	} catch (Exception e) {
		e.printStackTrace();
	}
		SGLog.i("实名认证："+result.result);
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
	}

	/**
	 * packageName is accepted but not placed in the body; the request carries only phone_model and
	 * channel_parameter beyond the common parameters.
	 */
	public void active(Context ctx,String packageName,String phoneModel,String flag,String toutiaochannel, SGRequestCallback sgRequestCallback)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		sb.append("&phone_model=");//手机型号
		sb.append(phoneModel);
		sb.append("&channel_parameter=");
		sb.append(toutiaochannel);
		HttpCallResult result = null; 
		result = callHttpRequestAndResponse(ZENTAVO_ACTIVE_URL,
				"utf8", 
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
	}

	/**
	 * SDK激活
	 * @param ctx
	 * @param packageName
	 * @param phoneModel
	 * @param flag
	 * @param toutiaochannel
	 * @param sgRequestCallback
	 * @param error 请求失败时执行
	 * @throws Exception
	 */
	public void openSdk(Context ctx,String packageName,String phoneModel,String flag,String toutiaochannel, SGRequestCallback sgRequestCallback,Runnable error)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		sb.append("&phone_model=");//手机型号
		sb.append(phoneModel);
		sb.append("&channel_parameter=");//渠道号
		sb.append(toutiaochannel);
		sb.append("&package=");//包名
		sb.append(packageName);
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_OPEN_SDK_URL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The HTTP status decides the path: for example a state of 500 runs error and skips the
		// callback, while 200 skips error and delivers the body. error must therefore be non-null
		// whenever the request can fail.
		if(result.state!=HttpURLConnection.HTTP_OK){
			error.run();
		}else{
            SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
		}
	}

	/**
	 * 发布渠道设置
	 * @param ctx
	 * @param flag
	 * @param sgRequestCallback
	 * @throws Exception
	 */
	public void getSetting(Context ctx,String flag, SGRequestCallback sgRequestCallback)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_GETSETTING_URL,
                "utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
	}
	/**
	 * Same request as the three-argument overload, but a non-200 status runs error instead of
	 * calling the callback.
	 */
	public void getSetting(Context ctx,String flag, SGRequestCallback sgRequestCallback,Runnable error)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_GETSETTING_URL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(result.state!=HttpURLConnection.HTTP_OK){
			error.run();
		}else{
			SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
		}
	}
	/**
	 * 获取未成年人提示文案
	 * @param ctx
	 * @param flag
	 * @param sgRequestCallback
	 * @throws Exception
	 */
	public void getUnderAgeContent(Context ctx,String flag, SGRequestCallback sgRequestCallback)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_GETUNDERAGECONTENT_URL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
	}
	/**
	 * Declares no checked exception: every failure, including a failed transformsException check,
	 * is printed inside and the callback is then not called.
	 */
	public void getQA(Context ctx,String flag, SGRequestCallback sgRequestCallback){
		try{
		// Server and role IDs come from values stored under the keys "serverId" and "roleId"
		// rather than from parameters; if either is empty the method logs and returns without
		// calling back.
		String serverId = ImageUtils.getStringKeyForValue(ctx,"serverId");
		String roleId = ImageUtils.getStringKeyForValue(ctx,"roleId");
		if(TextUtils.isEmpty(serverId)||TextUtils.isEmpty(roleId)){
			SGLog.i("角色id或者区服id为空");
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, true));
		sb.append("&server_id=");
		sb.append(serverId);
		sb.append("&role_id=");
		sb.append(roleId);
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_QA_URL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		transformsException(result);
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取是否能够参与抽奖的信息
	 * @param ctx
	 * @param serverId
	 * @param roleId
	 * @param uid
	 * @param flag
	 * @param sgRequestCallback
	 * @throws Exception
	 */
	public void getUserLotteryConf(Context ctx,String serverId,String roleId,String uid,String flag, SGRequestCallback sgRequestCallback)throws Exception{
		// Passes true to commonParams, as the other role-bound calls do, then adds server, role
		// and the caller-supplied uid.
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, true));
		sb.append("&server_id=");
		sb.append(serverId);
		sb.append("&role_id=");
		sb.append(roleId);
		sb.append("&uid=");
		sb.append(uid);
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_GETUSERLOTTERYCONF_URL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
	}
	
	/**
	 * 热更新
	 * @param ctx
	 * @param flag
	 * @param sgRequestCallback
	 * @throws Exception
	 */
	public void hotUpdate(Context ctx,String flag, SGRequestCallback sgRequestCallback)throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_HOTUPDATE_URL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
	}

    /**
     * 获取热修复地址
     * @param ctx
     * @return
     * @throws Exception
     */
	public String getFixUrl(Context ctx)throws Exception{
		// Exceptions from transformsException are printed and ignored, so a failed response is
		// still logged and returned as the fix address string.
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, false));
		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_FIX_GETURL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		try{
			transformsException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SGLog.i("热修复result:"+result.result);
		return result.result;
	}
	
	/**
	 * Unlike getQA, empty stored IDs are not checked and are sent as they are; gSessionObj must
	 * already be set, otherwise the exception is caught below and the callback never runs.
	 */
	public void getNotice(Context ctx,String flag, SGRequestCallback sgRequestCallback){
		try{
		String serverId = ImageUtils.getStringKeyForValue(ctx,"serverId");
		String roleId = ImageUtils.getStringKeyForValue(ctx,"roleId");
		StringBuilder sb = new StringBuilder();
		sb.append(commonParams(ctx, true));
        // Session user name and token are taken from the global session object at call time.
        sb.append("&username=").append(SGBaseInfo.gSessionObj.getUname());
		sb.append("&token=").append(SGBaseInfo.gSessionObj.getToken());
		sb.append("&role_id=");
		sb.append(roleId);
		sb.append("&server_id=");
		sb.append(serverId);


		HttpCallResult result = null;
		result = callHttpRequestAndResponse(ZENTAVO_GETNOTICE_URL,
				"utf8",
				sb.toString(),
				HttpUtility.HttpMethod.POST);
		transformsException(result);
		SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查SDK更新
	 * @param ctx
	 * @param flag  请求标识
	 * @param sgRequestCallback 回调函数
	 */
	public void getUpdateUrl(Context ctx,String flag, SGRequestCallback sgRequestCallback){
		// The only method here that always answers the callback: success delivers the server body,
		// and any failure delivers a synthesized error object instead.
		try{
			StringBuilder sb = new StringBuilder();
			sb.append(commonParams(ctx, false));
			sb.append("&version_code=").append(Constants.ZENTAVO_SDK_UPDATE_VERSION_CODE);

			HttpCallResult result = null;
			result = callHttpRequestAndResponse(ZENTAVO_GET_UPDATE_URL, "utf8", sb.toString(), HttpUtility.HttpMethod.POST);
			transformsException(result);
			SGRequestSend.doSGRequestFinished(flag,result.result, sgRequestCallback,getMainLoopHandler());
		} catch (Exception e) {
			e.printStackTrace();
			// Builds a JSON error reply with code -1; for a message of timeout this is {"code":
			// -1,"msg": "timeout" }. String.valueOf turns a null message into "null" before
			// quoting, so the reply stays valid JSON.
			SGRequestSend.doSGRequestFinished(flag,String.format("{\"code\": -1,\"msg\": %s }",JSONObject.quote(String.valueOf(e.getMessage()))), sgRequestCallback,getMainLoopHandler());
		}
	}
}
