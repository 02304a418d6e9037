/*
 * Sends the account requests: password, phone-code, automatic and third-party login, registration,
 * phone binding and lookup, password recovery and change, logout, and upload of a login token.
 * Every method builds its form string from commonParams(context, flag) plus its own fields and
 * posts it through callHttpRequestAndResponse, returning once the response is available. The flag
 * is true only for bindPhoneCode, bindPhone, logout and changePassword. Most methods pass the
 * result through transformsException first, but the two code-request calls, thirdLogin,
 * bindPhoneCode and getPhoneBindUsername skip that check and use whatever body came back. Results
 * are either the raw response string or a CommenHttpResult parsed from the JSON body.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;
import com.zentavo.sdk.net.model.CommenHttpResult;
import com.zentavo.sdk.net.utils.MD5;
import com.zentavo.sdk.net.utils.json.JsonUtility;
import com.zentavo.sdk.net.utils.reflection.ReflectionUtils;

import java.net.URLEncoder;

public class LoginService extends BaseService
{
    /**
     * Shared by all instances and by the static getter.
     */
    private static Handler mMainLoopHandler;

    public LoginService()
    {
        // Each construction replaces the shared Handler with a fresh one on the main looper.
        mMainLoopHandler = new Handler(Looper.getMainLooper());
    }

    public static Handler getMainLoopHandler()
    {
        // Lazy creation lets callers get the Handler before any LoginService exists.
        if (mMainLoopHandler == null)
        {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }

        return mMainLoopHandler;
    }

    // 登录
    public String login(Context context, String username, String password) throws Exception
    {
        String postParams = commonParams(context, false);
        // The password goes through MD5.getMD5String, whereas register, registerByPhone and
        // changePassword URL-encode the plain value instead.
        postParams += ("&username=" + username + "&password=" + MD5.getMD5String(password));
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_LOGIN_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }
    
    //获取未成年防沉迷时间
    public String getMinorGameTime(Context context) throws Exception
    {
    	String postParams = commonParams(context, false);
    	// Only the common parameters are sent; this request adds no fields of its own.
    	HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_GETSECONDSFORMINOR_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    // 注册
    public String register(Context context, String username, String password) throws Exception
    {
        String postParams = commonParams(context, false);
        // Only the password is URL-encoded, so characters such as & or + in it stay inside one
        // field; username is appended as given.
        postParams += ("&username=" + username + "&password=" + URLEncoder.encode(password, "UTF-8"));
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_REG_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    // 手机注册
    public String registerByPhone(Context context, String phone, String password, String code) throws Exception
    {
        String postParams = commonParams(context, false);
        // Same encoding rule as register: phone and code go in unencoded, and only the password is
        // encoded.
        postParams += ("&phone=" + phone + "&code=" + code + "&password=" + URLEncoder.encode(password, "UTF-8"));
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_REGPHONE_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    // 手机登录
    public String loginPhone(Context context, String phone, String code) throws Exception
    {
        String postParams = commonParams(context, false);
        postParams += ("&phone=" + phone + "&code=" + code);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_LOGINPHONE_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    public String autoLogin(Context context, String username) throws Exception
    {
        String postParams = commonParams(context, false);
        // auto_token is the value stored under the key loginToken, read through
        // ImageUtils.getStringKeyForValue; whatever that lookup returns for a missing key is sent
        // as is.
        postParams += ("&username=" + username + "&auto_token=" + ImageUtils.getStringKeyForValue(context, "loginToken"));
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_AUTOLOGIN_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    // 获得注册手机验证码
    public String getRegPhoneCode(Context context, String phone) throws Exception
    {
        String postParams = commonParams(context, false);
        postParams += ("&phone=" + phone);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_REGPHONECODE_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        // No transformsException call, so the raw body is returned even for an error reply, and
        // the caller has to inspect it.
        return result.result;
    }

    // 获得登录手机验证码
    public String loginPhoneCode(Context context, String phone) throws Exception
    {
        String postParams = commonParams(context, false);
        postParams += ("&phone=" + phone);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_LOGINPHONECODE_URL, "utf8", postParams,
            HttpUtility.HttpMethod.POST);
        // Like getRegPhoneCode, this returns the body without passing it through
        // transformsException.
        return result.result;
    }

    /**
     * 第三方登录
     * 
     * @param context
     * @param paramsStr
     *            追加在公共参数之后的参数串
     */
    public String thirdLogin(Context context, String paramsStr) throws Exception
    {
        String postParams = commonParams(context, false);
        // paramsStr is concatenated directly, so it must bring its own leading & separator, as the
        // other methods' appended fields do.
        postParams += paramsStr;
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_THIRD_LOGIN_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        // The body is returned without a transformsException check.
        return result.result;
    }

    // 绑定手机获取验证码
    public CommenHttpResult bindPhoneCode(Context context, String phone) throws Exception
    {
        String postParams = commonParams(context, true);
        postParams += ("&phone=" + phone);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_BINDPHONECODE_URL, "utf8", postParams,
            HttpUtility.HttpMethod.POST);
        // Parsed without transformsException, so an error reply is still mapped onto
        // CommenHttpResult if its JSON fits.
        return (CommenHttpResult)JsonUtility
            .createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
    }

    // 校验手机验证码并绑定手机
    public CommenHttpResult bindPhone(Context context, String phone, String code) throws Exception
    {
        String postParams = commonParams(context, true);
        postParams += ("&code=" + code + "&phone=" + phone);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_BINDPHONE_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        // Checked before parsing, so a failing reply throws instead of yielding a
        // CommenHttpResult.
        transformsException(result);
        return (CommenHttpResult)JsonUtility
            .createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
    }

    // 发送验证码 找回密码
    public CommenHttpResult findPasswordCode(Context context, String username, String phone) throws Exception
    {
        String postParams = commonParams(context, false);
        postParams += ("&username=" + username + "&phone=" + phone);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_PASSWORDPHONECOEDE_URL, "utf8", postParams,
            HttpUtility.HttpMethod.POST);

        // If transformsException throws here, the method throws, and no CommenHttpResult is
        // returned.
        transformsException(result);

        return (CommenHttpResult)JsonUtility
            .createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
    }

    public CommenHttpResult findPasswordCodeCheck(String username, String phone, String code, String appid,
        String sessionid, String gChannelId) throws Exception
    {
        return null;
    }

    // 登录手机验证 找回密码 (实质上就是修改密码)
    public CommenHttpResult findPwdAndChangePwd(Context context, String phone, String code, String newpwd,
        String username) throws Exception
    {
        String postParams = commonParams(context, false);
        // The new password is URL-encoded and sent under the password field, alongside the
        // username, phone and code.
        postParams += ("&username=" + username + "&code=" + code + "&phone=" + phone + "&password=" + URLEncoder.encode(newpwd, "UTF-8"));
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_PASSWORDPHONESETNEW_URL, "utf8",
            postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return (CommenHttpResult)JsonUtility
            .createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
    }

    // 退出登录
    public int logout(Context context) throws Exception
    {
        String postParams = commonParams(context, true);
        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_LOGOUT_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        // Parses the body into CommenHttpResult and returns only its code field to the caller.
        com.zentavo.sdk.net.model.CommenHttpResult response = (com.zentavo.sdk.net.model.CommenHttpResult)JsonUtility
            .createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        return response.getCode();
    }

    // 修改密码
    public String changePassword(Context context, String password, String newPassword) throws Exception
    {
        String postParams = commonParams(context, true);
        // Both the current and the new password are URL-encoded as UTF-8 before being appended.
        postParams += ("&password=" + URLEncoder.encode(password, "UTF-8") + "&new_password=" + URLEncoder.encode(newPassword, "UTF-8"));

        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_PASSWORD_URL, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    // 上传用于一键登录的logintoken
    public String uploadJGLoginToken(Context context, String loginToken) throws Exception
    {
        String postParams = commonParams(context, false);
        // login_token is appended unencoded after the common parameters.
        postParams += ("&login_token=" + loginToken);

        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_JGLOGIN, "utf8", postParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    //获得手机对应绑定的用户名
    public CommenHttpResult getPhoneBindUsername(Context context, String phone) throws Exception
	{
		String postParams = commonParams(context, false);
        postParams += ("&phone=" + phone);

        HttpCallResult result = callHttpRequestAndResponse(ZENTAVO_GET_PHONE_BIND_USER, "utf8", postParams, HttpUtility.HttpMethod.POST);

        // No transformsException call precedes parsing, unlike bindPhone.
        return (CommenHttpResult)JsonUtility
            .createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
	}
}
