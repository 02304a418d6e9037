/*
 * Runs the SDK's account requests and routes each outcome back to the UI. A lazily created
 * singleton holds the login and system services, and each instance method makes one blocking
 * request. doLogin reports to the Handler given to setHandler, using what 0 for success and 1 for
 * any failure, and fires the OnLoginSendListener after a successful login. Most other requests
 * hand their reply, keyed by a caller-supplied flag, to SGRequestSend.doSGRequestFinished along
 * with the main-looper Handler, and substitute a network-error reply when the request throws. The
 * services sit in static fields but only the private constructor assigns them, so they stay null
 * until getInstance has run once.
 */
package com.zentavo.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentavo.game.sdk.SGSDK;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.PhoneBaseInfoHelper;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.dialog.SGLoginDialog;
import com.zentavo.mobile.dialog.SGNoticeDialog;
import com.zentavo.mobile.exception.SGException;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.context.ApplicationContext;
import com.zentavo.sdk.net.model.CommenHttpResult;
import com.zentavo.sdk.net.model.LoginInfo;
import com.zentavo.sdk.net.service.LoginService;
import com.zentavo.sdk.net.service.SystemService;
import com.zentavo.sdk.net.utils.SGRequestSend;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 登录控制
 */
public class SGLoginControl {
    // 界面回调
    private static Handler mHandler;
    // 网络请求
    private static LoginService mLoginService;
    /**
     * Used only by fastReg; like mLoginService it is assigned only by the constructor.
     */
    private static SystemService mSystemService;
    /**
     * 通知登录成功
     */
    private static SGListeners.OnLoginSendListener mOnLoginSendListener;
    // 登录控制
    private static SGLoginControl mLoginControl = null;
    // 登陆对话框
    private static SGLoginDialog mLoginDialog = null;

    private static String flag = "";
    /**
     * Posts work to the main thread. getInstance creates it on first use and getMainLoopHandler
     * creates it on demand, so reading it through the getter never yields null.
     */
    private static Handler mMainLoopHandler;

    /**
     * Private, so instances come only from getInstance; it creates the two services that all the
     * request methods use.
     */
    private SGLoginControl() {
        // 登录控制初始化
        mSystemService = new SystemService();
        mLoginService = new LoginService();
    }

    /**
     * On the first call this builds the instance and the main-looper Handler; every later call
     * returns the same instance.
     */
    public static SGLoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new SGLoginControl();
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mLoginControl;
    }

    /**
     * Every callback path here reaches the UI thread through this. A Handler bound to
     * Looper.getMainLooper can be built from any thread, so this also works when getInstance has
     * not run.
     */
    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    // 设置界面回调
    public static void setHandler(Handler mHandler) {
        // The Handler stored here receives doLogin's messages: what 0 after a successful login,
        // and 1 after a rejected login, an empty reply or an exception.
        SGLoginControl.mHandler = mHandler;
    }

    /**
     * 创建登录对话框
     */
    public static com.zentavo.mobile.dialog.SGLoginDialog createLoginDialog(
            Activity activity, String account, String password, boolean isInput) {
        // The field keeps the dialog so that getLoginDialog and clearAllDialog can reach it later.
        mLoginDialog = SGLoginDialog.getInstance(activity);
        mLoginDialog.setAccountText(account);
        mLoginDialog.setPasswordText(password);
        mLoginDialog.setIsInput(isInput);
        return mLoginDialog;
    }


    public static com.zentavo.mobile.dialog.SGLoginDialog createLoginDialog(
            Activity activity, List<LoginInfo> app, boolean isInput, String flag, SGRequestCallback sgRequestCallback) {
        mLoginDialog = SGLoginDialog.getInstance(activity);
        SGLoginControl.flag = flag;

        // Prefills the dialog from the first list entry. With a null or empty list,
        // getLastLoginInfo returns a new LoginInfo, so the account and password take that object's
        // defaults.
        LoginInfo ret = getLastLoginInfo(activity, app);
        mLoginDialog.setAccountText(ret.getUsername());
        mLoginDialog.setPasswordText(ret.getPassword());
        mLoginDialog.setIsInput(isInput);
        // The whole list goes to the dialog class as static state, not just the prefilled entry.
        SGLoginDialog.setList(app);
        return mLoginDialog;
    }


    /**
     * 获取登录对话框对象
     *
     */
    public static com.zentavo.mobile.dialog.SGLoginDialog getLoginDialog(
            Activity activity) {
        // Builds an empty, editable dialog only when none is stored. After clearAllDialog nulls
        // the field, the next call builds a fresh one.
        if (mLoginDialog == null) {
            createLoginDialog(activity, "", "", true);
        }
        return mLoginDialog;
    }


    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * 通知登录回调
     *
     * @param onLoginSendListener
     */
    public static void setOnLoginSendListener(
            SGListeners.OnLoginSendListener onLoginSendListener) {
        mOnLoginSendListener = onLoginSendListener;
    }

    /**
     * 登录线程
     *
     */
    public class LoginThread extends Thread {
        private String mAccount;
        private String mPassword;
        private Context mContext;

        /**
         * This is an inner non-static class, so it can only be created from an SGLoginControl
         * instance, and it calls that instance's doLogin.
         */
        public LoginThread(Context context, String account, String password) {
            mAccount = account;
            mPassword = password;
            mContext = context;
        }

        @Override
        public void run() {
            SGLog.i("发起登录请求");
            // The password is saved under loginPassword before the request is made, so it is
            // stored even if the login then fails.
            ImageUtils.setSharePreferences(mContext, "loginPassword",
                    mPassword);
            doLogin(mContext, mAccount, mPassword);
        }
    }

    /**
     * 登录线程
     *
     * @param context
     * @param account
     * @param password
     */
    public void startLoginThread(Context context, String account, String password) {
        // Each call starts a new thread, which keeps the blocking login request off the caller's
        // thread.
        LoginThread loginThread = new LoginThread(context, account, password);
        loginThread.start();
    }

    /**
     * Returns list.get(0) when the list has at least one element, and otherwise a newly created
     * LoginInfo, so it never returns null.
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list) {
        LoginInfo ret = new LoginInfo();
        if (list != null) {
            if (list.size() > 0) {
                ret = list.get(0);
            }
        }
        return ret;
    }

    /**
     * 登录
     *
     * @param context
     * @param account
     * @param password
     */
    public void doLogin(final Context context, String account, String password) {
        try {
            // Filled in below and sent once the reply is parsed; its what field stays 0 until a
            // branch sets it.
            Message msg = new Message();
            init(context);
            // Blocking request; startLoginThread is what moves this call onto a worker thread.
            String result = mLoginService.login(context, account, password);
            SGLog.i("startLogin:" + result);
            // A null or empty reply is treated as a network error and is not parsed.
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                // Code 0 means success. Any other value, such as 204 or 124, goes to loginFail,
                // which chooses the notice to show.
                if (json.getInt("code") == 0) {
                    msg.what = 0;
                    // loginSuccess stores SGBaseInfo.gSessionObj before the listener fires, so the
                    // listener can read the new session.
                    loginSuccess(context, json, account, password);
                    // 成功回调
                    if (mOnLoginSendListener != null) {
                        mOnLoginSendListener.onLoginSendListenr();
                    }
                    SGLog.i("登录成功回调了");
                } else {// 登陆失败
                    msg.what = 1;
                    loginFail(context, json);
                }
                // 登陆回调
                mHandler.sendMessage(msg);
            } else {
                // Hides the loading mask and reports failure as what 1. Here the toast is called
                // directly from the current thread, whereas the exception path posts its toast to
                // the main looper.
                SGControlCenter.getInstance().hideMarkView();
                if (mHandler != null) mHandler.sendEmptyMessage(1);
                ToastUtils.toastShow(context, SGR.string.sg_network_error);
            }
        } catch (Exception e) {
            // Every exception ends up here, including a JSONException from a malformed reply or
            // one with no code field. The mask is hidden, failure is reported as what 1, the
            // message is toasted on the main thread and the exception text is uploaded.
            SGControlCenter.getInstance().hideMarkView();
            if (mHandler != null) mHandler.sendEmptyMessage(1);
            SGLog.d("LoginThread Exception:" + e.toString());
            // Copied into a final local so that the posted Runnable can capture it.
            final String message = e.getMessage();
            getMainLoopHandler().post(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.toastShow(context, message);
                }
            });
            SGException.getInstance().uploadLog(e.toString());
            e.printStackTrace();
        }
    }


    /***********************
     * 发送获取绑定手机短信验证码指令
     *
     * @param phone 手机号
     * @param flag
     * @param sgRequestCallback
     */
    public void getBindingCode(Context context, String phone, String flag, SGRequestCallback sgRequestCallback) {
        // Calls the service on the current thread and always delivers a result: the service reply,
        // or networkError's reply if the service throws.
        CommenHttpResult result = null;
        try {
            result = mLoginService.bindPhoneCode(context, phone);
        } catch (Exception e) {
            SGLog.d("getBindingCode Exception:" + e.toString());
            e.printStackTrace();
            result = networkError(context);
        }
        // doSGRequestFinished receives the flag, the result, the callback and the main-looper
        // Handler.
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());

    }

    /**
     * Same pattern as getBindingCode, here for the password-recovery code of an account name and
     * phone.
     */
    public void doFindPasswordCode(Context context, String uname, String phone, String flag, SGRequestCallback sgRequestCallback) {

        CommenHttpResult result = null;
        try {
            result = mLoginService.findPasswordCode(context, uname, phone);
        } catch (Exception e) {
            e.printStackTrace();
            SGLog.d("findPasswordCode Exception:" + e.toString());
            e.printStackTrace();
            result = networkError(context);
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    /**
     * Same pattern as getBindingCode, here for looking up the account name bound to a phone.
     */
    public void getPhoneBindUsername(Context context, String phone, String flag, SGRequestCallback sgRequestCallback) {
        CommenHttpResult result = null;
        try {
            result = mLoginService.getPhoneBindUsername(context, phone);
        } catch (Exception e) {
            e.printStackTrace();
            SGLog.d("getPhoneBindUsername Exception:" + e.toString());
            e.printStackTrace();
            result = networkError(context);
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    /** A failed request's reply, so that the dialog waiting for it is released. */
    private static CommenHttpResult networkError(Context context) {
        // Only the message is set, from the sg_network_error string; the code keeps
        // CommenHttpResult's default.
        CommenHttpResult result = new CommenHttpResult();
        result.setMsg(context.getString(SGR.string.sg_network_error));
        return result;
    }

    public void startPasswordCodeCheck(Context context, String uname, String phone, String code, String flag, SGRequestCallback sgRequestCallback) {

        CommenHttpResult result = null;
        try {
            // With no session, the reply is built locally with code -300 and the server is never
            // called.
            if ((null == SGBaseInfo.gSessionObj)) {
                result = new CommenHttpResult();
                result.setCode(-300);
            } else {
                // Unlike the other requests this takes no Context; the app id, session token and
                // channel id all come from SGBaseInfo.
                result = mLoginService.findPasswordCodeCheck(uname, phone, code, SGBaseInfo.gAppId, SGBaseInfo.gSessionObj.getToken(), SGBaseInfo.gChannelId);
            }

        } catch (Exception e) {
            SGLog.i("bindPhoneCode Exception:" + e.toString());
            e.printStackTrace();
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    /**
     * 找回密码并修改密码
     *
     * @param context
     * @param uname
     * @param phone
     * @param code
     * @param flag
     * @param newpwd
     * @param sgRequestCallback
     */
    public void findPwdAndChangePwd(Context context, String uname, String phone, String code, String flag, String newpwd, SGRequestCallback sgRequestCallback) {
        CommenHttpResult result = null;
        try {
            // The service takes its arguments in a different order from this method: phone, code,
            // new password, then account name.
            result = mLoginService.findPwdAndChangePwd(context, phone, code, newpwd, uname);
        } catch (Exception e) {
            SGLog.i("bindPhoneCode Exception:" + e.toString());
            e.printStackTrace();
            result = networkError(context);
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
    }

    /**
     * Same pattern as getBindingCode, sending the phone together with a verification code.
     */
    public void startGetBinding(Context context, String phone, String code, String flag, SGRequestCallback sgRequestCallback) {
        CommenHttpResult result = null;
        try {
            result = mLoginService.bindPhone(context, phone, code);
        } catch (Exception e) {
            SGLog.d("bindPhoneCode Exception:" + e.toString());
            e.printStackTrace();
            result = networkError(context);
        }
        SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());

    }

    /**
     * 注销线程
     */
    public void startLogoutThread(final Context context) {

        // Runs on the shared thread pool, so this method returns at once, and the logout listener
        // is called from a pool thread rather than the main thread.
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If init or logout throws, -2 is kept. Status 0 maps to logout state -81, and
                // anything else, including -2, maps to -82.
                int logoutStatus = -2;
                try {
                    init(context);
                    logoutStatus = mLoginService.logout(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    SGLog.d("startLogoutThread Exception:" + e.toString());
                }

                SGLog.d("zentavo", "logout status : " + logoutStatus);
                int logoutState;
                if (logoutStatus == 0) {
                    logoutState = -81;
                } else {
                    logoutState = -82;
                }
                if (ZentaVoCallBackListener.mLogoutListener != null) {
                    // When a logout listener is set, context must be an Activity because it is
                    // cast here.
                    SGUtils.getInstance().hideFCMTopView((Activity) context);
                    ZentaVoCallBackListener.mLogoutListener.callback(logoutState);
                } else {
                    SGLog.i("注销登录回调为空");
                }
            }
        });

    }

    public void startChangePassword(Context context, String password, String newPassword, String flag, SGRequestCallback sgRequestCallback) {

        try {
            // Passes the raw reply string on instead of a CommenHttpResult. On failure it passes
            // the toString of networkError's reply. Unlike register, no init call comes first.
            String result = mLoginService.changePassword(context, password, newPassword);
            SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e1) {
            e1.printStackTrace();
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }
    }

    /***********************
     * 发送账号注册指令
     *
     * @param account  账号
     * @param password 密码
     * @param flag
     * @param sgRequestCallback
     */
    public void startRegister(Context context, String account, String password, String flag, SGRequestCallback sgRequestCallback) {

        try {
            // init runs first so that ApplicationContext has a UDID before the request is sent.
            init(context);
            String regResultStr = mLoginService.register(context, account, password);
            SGRequestSend.doSGRequestFinished(flag, regResultStr, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            SGLog.i("注册 Exception:" + e.toString());
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }
    }


    /***********************
     * 获取未成年人游戏时间
     *
     * @param flag
     * @param sgRequestCallback
     */
    public void getMinorGameTime(Context context, String flag, SGRequestCallback sgRequestCallback) {

        try {
            init(context);
            // The reply is passed on unparsed; reading the minor's play time is left to the
            // callback.
            String resultStr = mLoginService.getMinorGameTime(context);
            SGRequestSend.doSGRequestFinished(flag, resultStr, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            SGLog.i("getMinorGameTime Exception:" + e.toString());
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }
    }

    /***********************
     * 发送手机注册指令
     *
     * @param phonenumber 手机号
     * @param password    密码
     * @param code        验证码
     * @param flag
     * @param sgRequestCallback
     */

    public void startphoneregister(Context context, String phonenumber, String password, String code,
                                   String flag, SGRequestCallback sgRequestCallback) {
        try {
            init(context);
            // Registers with phone, password and verification code in a single request.
            String regResultStr = mLoginService.registerByPhone(context, phonenumber, password, code);
            SGRequestSend.doSGRequestFinished(flag, regResultStr, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            SGLog.i("注册 Exception:" + e.toString());
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }
    }


    /***********************
     * 发送手机登录指令
     *
     * @param phonenumber 手机号
     * @param code        验证码
     * @param flag
     * @param sgRequestCallback
     */

    public void loginPhone(Context context, String phonenumber, String code,
                           String flag, SGRequestCallback sgRequestCallback) {
        try {
            init(context);
            // Logs in with a phone and its verification code. The reply goes to the callback
            // unparsed, so this path sets no session here.
            String resultStr = mLoginService.loginPhone(context, phonenumber, code);
            SGRequestSend.doSGRequestFinished(flag, resultStr, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            SGLog.i("注册 Exception:" + e.toString());
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }
    }

    /**
     * 自动登陆
     *
     * @param context
     * @param flag
     * @param sgRequestCallback
     */
    public void doAutomaticLogin(Context context, String account, String flag, SGRequestCallback sgRequestCallback) {

        try {
            init(context);
            // Sends only the account name, with no password.
            String resultStr = mLoginService.autoLogin(context, account);
            SGRequestSend.doSGRequestFinished(flag, resultStr, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            SGLog.i("自动登录 Exception:" + e.toString());
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }

    }

    /***********************
     * 获取手机注册验证码
     *
     * @param phonenumber 手机号
     */

    public String getRegPhoneCode(Context context, String phonenumber) {
        // Returns the raw reply, or null if the service throws, so callers must handle null. There
        // is no init call and no callback.
        String httpresult = null;
        try {
            httpresult = mLoginService.getRegPhoneCode(context, phonenumber);

        } catch (Exception e) {
            SGLog.d("getregistervericationcode Exception:" + e.toString());
            e.printStackTrace();
        }
        SGLog.d("shiguangregister",
                "getregistervericationcode:" + httpresult);
        return httpresult;
    }

    /**
     * Same as getRegPhoneCode, but requests the login verification code.
     */
    public String loginPhoneCode(Context context, String phonenumber) {
        String httpresult = null;
        try {
            httpresult = mLoginService.loginPhoneCode(context, phonenumber);

        } catch (Exception e) {
            SGLog.d("getregistervericationcode Exception:" + e.toString());
            e.printStackTrace();
        }
        SGLog.d("shiguangregister",
                "getregistervericationcode:" + httpresult);
        return httpresult;
    }

    /***********************
     * 一键注册
     */

    public void fastReg(final Context context, String flag, SGRequestCallback sgRequestCallback) {
        try {
            init(context);
            // Uses the system service rather than the login service, and sends no account or
            // password.
            String result = mSystemService.fastReg(context);

            SGRequestSend.doSGRequestFinished(flag, result, sgRequestCallback, getMainLoopHandler());

        } catch (Exception e) {
            e.printStackTrace();
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }
    }

    /**
     * 收集系统信息并记录上传状态
     *
     * @param context
     */
    public void uploadInfo(final Context context) {
        // Runs on the shared thread pool; uploadInfo returns before any of this work happens.
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String imei = PhoneBaseInfoHelper.getIMEI(context);
                String networkType = PhoneBaseInfoHelper.getNetWorkType(context);
                String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
                String cpuCores = String.valueOf(PhoneBaseInfoHelper.getNumCores());
                String totalMemory = PhoneBaseInfoHelper.getTotalMemory(context);
                // The IP text is converted by CommonFunctionUtils.ip2int and the resulting number
                // is stored back as a string.
                String ipAdress = String.valueOf(CommonFunctionUtils.ip2int(CommonFunctionUtils.getStringIPAdress(context)));
                String androidVersion = PhoneBaseInfoHelper.getSysVersion(context)[1];
                String agentId = CommonFunctionUtils.getAgentId(context);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("imei", imei);
                map.put("networkType", networkType);
                map.put("cpuHz", cpuHz);
                map.put("cpuCores", cpuCores);
                map.put("totalMemory", totalMemory);
                map.put("ipAdress", ipAdress);
                map.put("androidVersion", androidVersion);
                map.put("agent_id", agentId);
                int reportStatus = 0;
                try {
                    init(context);
                    SGLog.i("uploadBaseInfo被调用");
                } catch (Exception e) {
                    SGLog.i("异常：：：：" + e.getMessage());
                    SGLog.d("uploadInfo Exception:" + e.toString());
                }

                if (reportStatus == 1) {
                    ImageUtils.setSharePreferences(context, "zentavo_is_upload",
                            false);
                } else {
                    ImageUtils.setSharePreferences(context, "zentavo_is_upload",
                            true);
                }
            }
        });
    }

    /**
     * 授权信息初始化
     *
     * @param context
     * @throws Exception
     */
    private void init(Context context) throws Exception {
        // Fills only UDID, and only when UDID or privateKey is null. Because privateKey is part of
        // the test, a null privateKey makes UDID be recomputed on every call.
        if (ApplicationContext.shareContext().UDID == null
                || ApplicationContext.shareContext().privateKey == null) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            ApplicationContext.shareContext().UDID = PhoneBaseInfoHelper.getUDID(context);
        }
    }

    /**
     * Dismisses and forgets the stored dialog, so the next getLoginDialog builds a new one. Does
     * nothing when no dialog is stored.
     */
    public static void clearAllDialog() {
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }
    }

    /**
     * 注册成功之后登录游戏
     */
    public void startRegisterNoCallBack(final Context context, String account, final String password) {

        try {
            init(context);
            String regResultStr = mLoginService.register(context, account, password);
            SGLog.i("startRegisterNoCallBack Result:" + regResultStr);
            // Logs in with the same credentials whatever the registration reply was. Any failure
            // is only logged.
            startLoginNoCallBack(context, account, password);
        } catch (Exception e) {
            SGLog.i("注册 Exception:" + e.toString());
        }

    }

    /**
     * 登陆成功后进入游戏
     */
    public void startLoginNoCallBack(final Context context, String account, String password) {

        try {
            init(context);
            String result = mLoginService.login(context, account, password);
            SGLog.i("startLoginNoCallBack Result:" + result);
            // Any exception here, including one raised while parsing the reply, is only logged,
            // and nothing is reported to the UI.
            JSONObject object = new JSONObject(result);
            if (object.getInt("code") != 0) {
                loginFail(context, object);
                return;
            }
            // Sets the session directly rather than through loginSuccess, so the stored account,
            // password and isLogout preferences are left unchanged.
            SGBaseInfo.gSessionObj = Util.jsonObjectToLoginReturn(context, object.getJSONObject("data"));
            Handler handler = new Handler(Looper.getMainLooper());
            // The SDK login result and the real-name check are posted to the main thread;
            // verifyRealName has an empty body in SGOtherChannelApi.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SGSDK.getInstance().onLoginResult(SGBaseInfo.gSessionObj);
                    SGOtherChannelApi.getInstance().verifyRealName();
                }
            });
        } catch (Exception e) {
            SGLog.i("登录 Exception:" + e.toString());
        }
    }

    /**
     * 上传一键登录token
     */
    public void uploadJGLoginToken(final Context context, String loginToken, String flag, SGRequestCallback sgRequestCallback) {

        try {
            init(context);
            // Sends the one-key login token; the reply is handled like the other callback
            // requests.
            String resultStr = mLoginService.uploadJGLoginToken(context, loginToken);
            SGRequestSend.doSGRequestFinished(flag, resultStr, sgRequestCallback, getMainLoopHandler());
        } catch (Exception e) {
            SGLog.i("注册 Exception:" + e.toString());
            SGRequestSend.doSGRequestFinished(flag, networkError(context).toString(), sgRequestCallback, getMainLoopHandler());
        }

    }

    public void loginSuccess(final Context context, JSONObject result, String account, String password) throws Exception {
        // In order, this hides the mask, saves a non-empty account and password, stores the
        // session built from data, and clears isLogout last. A missing data object throws before
        // the session is set.
        SGControlCenter.getInstance().hideMarkView();

        if (!TextUtils.isEmpty(account)) {
            ImageUtils.setSharePreferences(context, "zentavo_account", account);
        }
        if (!TextUtils.isEmpty(password)) {
            ImageUtils.setSharePreferences(context, "zentavo_password", password);
        }
        SGLog.i("登录成功::" + result.toString());

        JSONObject data = result.getJSONObject("data");
        SGLog.i("data::" + data.toString());
        SGBaseInfo.gSessionObj = Util.jsonObjectToLoginReturn(context, data);


        // When is_new_user is "1", a per-uid key is checked, for example isUploadReg:1001 for uid
        // 1001. With no uid the key is isUploadReg: with nothing after the colon. If the key is
        // open, isCelueOpen is then called with Constants.CHANNEL_UPLOAD_REG.
        if (!data.isNull("is_new_user")) {
            SGLog.i("is_new_user：" + data.optString("is_new_user"));

            if (data.optString("is_new_user").equals("1")) {
                SGLog.i("手机登录的新用户上报");

                String uid = "";
                if (!data.isNull("uid")) {
                    uid = data.optString("uid");
                }
                SGLog.i("登录成功的uid:" + uid);

                boolean isShowRegister = SGUtils.getInstance().isOpen(context, String.format("isUploadReg:%s", uid));
                if (isShowRegister) {
                    SGUtils.getInstance().isCelueOpen(context, Constants.CHANNEL_UPLOAD_REG);
                }
            }
        }

        // Reached only if nothing above has thrown.
        ImageUtils.setSharePreferences(context, "isLogout", false);

    }

    public void loginFail(final Context context, JSONObject result) throws Exception {
        SGControlCenter.getInstance().hideMarkView();

        // code is read on the calling thread, so a reply without code throws here before anything
        // is posted. context must be an Activity because of the cast below.
        final int code = result.getInt("code");
        final Activity activity = (Activity) context;
        getMainLoopHandler().post(new Runnable() {

            @Override
            public void run() {
                try {
                    // On 204, clears SG_COM_PLATFORM_SUCCESS, closes the login dialog and shows a
                    // fixed notice of type Constants.ZENTAVO_FCM_NOT_IN_TIME. On 124, does the
                    // same but shows the server's msg with notice type 5. Any other nonzero code
                    // only toasts msg, and 0 shows nothing.
                    if (code == 204) {
                        SGLog.i("未成年人限制登录");
                        ImageUtils.setSharePreferences(activity,"SG_COM_PLATFORM_SUCCESS",false);
                        SGLoginDialog.getInstance(activity).dismiss();
                        SGNoticeDialog.getInstance(activity, "未成年人限制登录",
                                Constants.ZENTAVO_FCM_NOT_IN_TIME).show();
                    } else if (code == 124) {
                        ImageUtils.setSharePreferences(activity,"SG_COM_PLATFORM_SUCCESS",false);
                        SGLoginDialog.getInstance(activity).dismiss();
                        SGNoticeDialog.getInstance(activity, result.getString("msg"),
                                5).show();
                    } else if (code != 0) {
                        ToastUtils.toastShow(context, result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
