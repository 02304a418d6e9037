/*
 * Sends the red-packet requests to the SDK server and two account-link requests to an external
 * OAuth service. Each server call starts from commonParams(context, true), appends server_id and
 * role_id plus any call-specific fields, and posts the string through callHttpRequestAndResponse.
 * The HttpCallResult goes to transformsException before its body is used. Most calls return the
 * raw response string, while the setting and exchange calls map the JSON body onto a bean through
 * JsonUtility and ReflectionUtils. A static main-looper Handler is shared by all instances and
 * exposed through getMainLoopHandler.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;
import com.zentavo.sdk.net.model.HongbaoSettingBean;
import com.zentavo.sdk.net.model.RedPacketBean;
import com.zentavo.sdk.net.utils.json.JsonUtility;
import com.zentavo.sdk.net.utils.reflection.ReflectionUtils;

public class HongbaoService extends BaseService
{
    /**
     * Static, so every HongbaoService and the static getter share one Handler bound to the main
     * looper.
     */
    private static Handler mMainLoopHandler;

    public HongbaoService()
    {
        // Each construction replaces the shared Handler with a new one on the same looper, so a
        // reference taken earlier still posts to the main thread.
        mMainLoopHandler = new Handler(Looper.getMainLooper());
    }

    public static Handler getMainLoopHandler()
    {
        // Lazy creation makes the Handler available even before any HongbaoService has been
        // constructed.
        if (mMainLoopHandler == null)
        {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }

        return mMainLoopHandler;
    }

    public HongbaoSettingBean hongbaoSetting(Context context, String serverId, String roleId) throws Exception
    {
        String postParams = commonParams(context, true);
        // serverId and roleId are appended as given, with no URL encoding, so they must already be
        // form-safe.
        postParams += ("&server_id=" + serverId + "&role_id=" + roleId);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_HONGBAO_SETTING_URL, "utf8", postParams,
            HttpUtility.HttpMethod.POST);
        // Runs before parsing; if transformsException throws, the exception propagates and no bean
        // is built.
        transformsException(result);
        // discoverType supplies the target type for JsonUtility, and the cast matches that
        // requested HongbaoSettingBean type.
        return (HongbaoSettingBean)JsonUtility.createStrongObjectFromJSON(
            ReflectionUtils.discoverType(HongbaoSettingBean.class), result.result);
    }

    public String hongbaoRole(Context context, String serverId, String roleId) throws Exception
    {
        String postParams = commonParams(context, true);
        postParams += ("&server_id=" + serverId + "&role_id=" + roleId);

        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_HONGBAO_ROLE_URL, "utf8", postParams,
            HttpUtility.HttpMethod.POST);
        transformsException(result);
        // Returns the body unparsed, leaving its interpretation to the caller.
        return result.result;
    }
    
    public String hongbaoWalletList(Context context, String serverId, String roleId) throws Exception
    {
        String postParams = commonParams(context, true);
        postParams += ("&server_id=" + serverId + "&role_id=" + roleId);
        
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_HONGBAO_WALLETLIST_URL, "utf8", postParams,
            HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }
    
    public RedPacketBean hongbaoExchange(Context context, String serverId, String roleId, int taskId) throws Exception
    {
    	String postParams = commonParams(context, true);
    	// taskId is an int and is appended in decimal after the shared fields, so 42 becomes
    	// &id=42.
    	postParams += ("&server_id=" + serverId + "&role_id=" + roleId+ "&id="+ taskId);
    	
    	HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_HONGBAO_EXCHANGE_URL, "utf8", postParams,
    			HttpUtility.HttpMethod.POST);
    	transformsException(result);
    	// Same mapping as hongbaoSetting, but the body is built into a RedPacketBean.
    	return (RedPacketBean)JsonUtility.createStrongObjectFromJSON(
    			ReflectionUtils.discoverType(RedPacketBean.class), result.result);
    }
    
    public String hongbaoUser(Context context, String serverId, String roleId) throws Exception
    {
    	String postParams = commonParams(context, true);
    	postParams += ("&server_id=" + serverId + "&role_id=" + roleId);
    	
    	HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_HONGBAO_USER_URL, "utf8", postParams,
    			HttpUtility.HttpMethod.POST);
    	transformsException(result);
    	return result.result;
    }
    
    public String doBindWechat(String wxAppid, String secret, String code, String serverId, String serverName, String roleId) throws Exception
    {
    	// Built from scratch without commonParams: grant_type is fixed to authorization_code, and
    	// the server and role fields are sent in the same body as appid, secret and code.
    	String postParams = "appid=" + wxAppid + "&grant_type=authorization_code&secret=" + secret
                + "&code=" + code + "&server_name=" + serverName + "&role_id=" + roleId + "&server_id=" + serverId;
    	
    	// Posted to the external access_token endpoint, and the reply is returned unparsed.
    	HttpCallResult result = callHttpRequestAndResponse("https://api.weixin.qq.com/sns/oauth2/access_token",
    			"utf8", postParams, HttpUtility.HttpMethod.POST);
    	
    	transformsException(result);
    	return result.result;
    }
    
    public String hongbaoGetWeixinUser(String accessToken, String openid) throws Exception
    {
    	// No common parameters are added here, and the request goes out as GET rather than POST.
    	String postParams = "access_token=" + accessToken + "&openid=" + openid;
    	
    	HttpCallResult result = callHttpRequestAndResponse("https://api.weixin.qq.com/sns/userinfo", "utf8", postParams,
    			HttpUtility.HttpMethod.GET);
    	
    	 transformsException(result);
    	 return result.result;
    }
    
    public String saveWeChatInfo(Context context, String openid, String nikeName, String unionid, String headUrl, String serverId, String roleId) throws Exception
    {
    	String postParams = commonParams(context, true);
    	// Maps the arguments onto the server's field names (openid becomes app_openid, nikeName
    	// becomes wxname and headUrl becomes wxpicture), all appended unencoded.
    	postParams += ("&app_openid=" + openid + "&wxname=" + nikeName + "&unionid=" + unionid +  "&wxpicture=" + headUrl +
    			"&server_id=" + serverId + "&role_id=" + roleId);
    	
    	HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_HONGBAO_SAVEWECHATINFO_URL, "utf8", postParams,
    			HttpUtility.HttpMethod.POST);
    	
    	 transformsException(result);
    	 return result.result;
    }
    
    public String hongbaoAmount(Context context, String serverId, String roleId, int amount) throws Exception
    {
    	String postParams = commonParams(context, true);
    	// amount is an int written in decimal, so 500 gives &amount=500.
    	postParams += ("&server_id=" + serverId + "&role_id=" + roleId + "&amount=" + amount);
    	
    	HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_HONGBAO_AMOUNT_URL, "utf8", postParams,
    			HttpUtility.HttpMethod.POST);
    	
    	 transformsException(result);
    	 
    	 return result.result;
    }
}
