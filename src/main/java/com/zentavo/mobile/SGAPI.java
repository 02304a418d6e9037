/*
 * Acts as the game-facing singleton entry point of the SDK, forwarding each call to other
 * singletons: login, pay, exit, extra data and one logout overload go to SGChannelAPI, account
 * queries and settings go to SGControlCenter, and Activity lifecycle callbacks go mostly to
 * SGConnectSDK with a log line each. initSDK stores the Activity that onPause, onResume and
 * isDebugModel later read, so it must run before them. checkPermissions keeps its callback in a
 * static field, which onActivityResult uses once the permission screen reports a grant, before
 * initializing the connect SDK.
 */
package com.zentavo.mobile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.game.sdk.SGSDK;
import com.zentavo.game.sdk.SGSDKCallBack;
import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.game.sdk.verify.SGToken;
import com.zentavo.mobile.activity.SGCheckPermissionsActivity;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.floatView.onlistener.SGFloatViewOnTouch;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.PermissionsChecker;
import com.zentavo.mobile.utils.SGChannels;
import com.zentavo.mobile.utils.SGQiYuSdkUtil;
import com.zentavo.mobile.utils.SGUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 项目名称：ZentaVoSDK
 * 描述：SDK整合入口
 */
public class SGAPI {
    /**
     * Lazily created by getInstance and returned on every later call.
     */
    private static SGAPI commplatform = null;
    /**
     * Fixed version text returned by getVersion and logged by printVersion with a leading v,
     * giving v1.1.0.
     */
    private final String mVersion = "1.1.0";
    /**
     * Set only by initSDK; onPause, onResume and isDebugModel read it, so calling them before
     * initSDK passes null on.
     */
    private Activity mActivity;
    /**
     * @Fields SCREEN_ORIENTATION_LANDSCAPE : 横屏
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    /**
     * @Fields SCREEN_ORIENTATION_PORTRAIT : 竖屏
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * @Fields SCREEN_ORIENTATION_AUTO : 随传感器旋转
     */
    public static final int SCREEN_ORIENTATION_AUTO = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    /**
     * Rebuilt around the given Activity on every checkPermissions call.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Static callback stored by checkPermissions so onActivityResult can report the permission
     * result after the permission Activity returns; it stays null until checkPermissions runs.
     */
    public static SGSDKCallBack listener;

    /**
     * The list checkPermissions tests and hands to the permission Activity when any entry is
     * missing.
     */
    @SuppressLint("InlinedApi")
    static final String[] PERMISSIONS = new String[]{  //权限文件
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

    private SGAPI() {
    }

    /*
     * @Description:实例化对象
     **/
    public static SGAPI getInstance() {
        if (commplatform == null) {
            commplatform = new SGAPI();
        }
        return commplatform;
    }

    /**
     * 登出平台
     *
     * @param context  上下文对象
     * @param listener 退出监听器
     */
    public void logout(Context context, ZentaVoCallBackListener.OnCallbackListener listener) {
        // This Context overload goes to SGControlCenter, while the Activity overload below goes
        // through SGConnectSDK and SGChannelAPI; the argument's static type decides which one
        // runs.
        SGControlCenter.getInstance().logout(context, listener);
    }

    /*
     * @Description:  初始化方法
     * @Param context 上下文
     * @Param listener 回调监听
     **/
    public void initSDK(final Activity context, final SGSDKCallBack listener) {
        // Kept for the lifecycle and debug methods that take no Activity argument.
        mActivity = context;
        // Wraps the caller's callback so each channel event first reaches the base SGSDKCallBack
        // method and is then forwarded unchanged; a null listener makes the first forwarded event
        // throw.
        SGChannelAPI.getInstance().initSDK(context, new SGSDKCallBack() {
            @Override
            public void onInitResult(int result) {
                super.onInitResult(result);
                listener.onInitResult(result);
            }

            @Override
            public void onInitUserPluginResult(int resultCode) {
                super.onInitUserPluginResult(resultCode);
                listener.onInitUserPluginResult(resultCode);
            }


            @Override
            public void onLogoutResult(int code) {
                super.onLogoutResult(code);
                listener.onLogoutResult(code);
            }


            @Override
            public void onExit() {
                super.onExit();
                listener.onExit();
            }

            @Override
            public void onLoginResult(SGToken sgToken) {
                super.onLoginResult(sgToken);
                listener.onLoginResult(sgToken);
            }

            @Override
            public void onPayResult(int state) {
                super.onPayResult(state);
                listener.onPayResult(state);
            }


            @Override
            public void onLoginCancel() {
                super.onLoginCancel();
                listener.onLoginCancel();
            }

            @Override
            public void onPermissionsResult(int result){     //监听权限是否开启
                super.onPermissionsResult(result);
                listener.onPermissionsResult(result);
            }
        });
    }

    /**
     *
     * 检查权限是否打开，若没有打开尝试去手动打开
     *
     * @param context
     */
    public void checkPermissions(Activity context, SGSDKCallBack listener) {
        SGLog.i("checkPermissions");
        mPermissionsChecker = new PermissionsChecker(context);
        // Stored statically before the check so a later onActivityResult can reach the same
        // callback.
        SGAPI.listener = listener;


        // If any listed permission is missing, the permission Activity starts and the answer comes
        // later through onActivityResult; otherwise the callback is told at once.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity(context);
        } else {
            listener.onPermissionsResult(-280);        //-280代表权限已允许，不需要跳转权限页面
        }
    }


    /**
     * 强制屏幕的横竖屏
     *
     * @param orientation 强制屏幕的横竖屏参数
     */
    public void setScreenOrientation(int orientation) {
        SGControlCenter.getInstance().setScreenOrientation(orientation);
    }


    /**
     * -------------充值-------------------
     *
     * @param activity
     * @param payParams 充值相关信息
     */
    public void pay(Activity activity, SGPayParams payParams) {
        SGChannelAPI.getInstance().pay(activity, payParams);
    }

    /**
     * 设置用户退出回调
     *
     * @param onExitPlatformListener 用户退出消息回调接口
     */
    public void setOnExitPlatform(ZentaVoCallBackListener.OnExitPlatformListener onExitPlatformListener) {
        SGControlCenter.getInstance().setOnExitPlatform(onExitPlatformListener);
    }

    /**
     * ---------注销退出登录----
     *
     * @param mActivity  上下文
     * @param onCallback 退出监听
     */
    public void logout(final Activity mActivity, ZentaVoCallBackListener.OnCallbackListener onCallback) {
        // Registers the callback with SGConnectSDK before the channel logout starts.
        SGConnectSDK.getInstance().setLogOutListener(onCallback);
        SGChannelAPI.getInstance().logout(mActivity, onCallback);
    }

    public void login(Activity activity) {
        SGChannelAPI.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        // Unlike the two-argument Activity overload, this one calls SGConnectSDK.sdkLogout
        // directly and registers no callback.
        SGConnectSDK.getInstance().sdkLogout(activity);
    }

    public void exit(Activity activity) {
        SGChannelAPI.getInstance().exit(activity);
    }

    /**
     * @param isRestart true 切换账号时会重新启动应用。 false 切换账号不会重启应用。
     */
    public void setRestartWhenSwitchAccount(boolean isRestart) {
        SGControlCenter.getInstance().setRestartSwitchAccount(isRestart);

    }

    /**
     * -------------注册------------
     * 注册回调
     *
     * @param onRegister
     */
    public void setRegisterListener(ZentaVoCallBackListener.OnCallbackListener onRegister) {
        SGControlCenter.getInstance().setRegisterListener(onRegister);
    }

    public void onAppCreate(Application application) {
        // Stores the first-run time in whole seconds only while the saved value is still 0, so
        // later launches keep the earliest time; for example 5500 ms is saved as 5.
        if (ImageUtils.getLongKeyForValue(application, "installTime") == 0) {
            ImageUtils.setSharePreferences(application, "installTime", System.currentTimeMillis() / 1000);
        }


        if (ImageUtils.getLongKeyForValue(application, "installTime") == 0) {
            ImageUtils.setSharePreferences(application, "installTime", System.currentTimeMillis() / 1000);
        }

        // Channel hooks run only when SGUtils reports the named switch, here applicationInit, as
        // open; the same pattern gates recordOnPause and onResultInit below.
        if (SGUtils.getInstance().isOpen(application, "applicationInit")) {
            SGChannels sgChannels = SGChannels.getInstance(application);
            sgChannels.applicationInit();
        }

        SGQiYuSdkUtil.init(application);

        // SGSDK gets the application callback last, after the install time, channel hook and
        // SGQiYuSdkUtil setup.
        SGSDK.getInstance().onAppCreate(application);
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        SGSDK.getInstance().onAppAttachBaseContext(application, base);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SGSDK.getInstance().onAppConfigurationChanged(application, newConfig);
    }

    public void onCreate(Bundle bundle) {
        // onCreate and onResume pass HANDLER_RUNONFOREGROUND to the float view and onPause passes
        // HANDLER_RUNONBACKGROUND, each with false as the first argument.
        SGFloatViewOnTouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONFOREGROUND);
        SGConnectSDK.getInstance().onCreate(bundle);
        SGLog.i("生命周期：：SGAPI.onCreate");
    }

    public void onStart() {

        SGConnectSDK.getInstance().onStart();
        SGLog.i("生命周期：：SGAPI.onStart");
    }

    public void onPause() {
        // Uses the Activity saved by initSDK, not one passed in, to look up the switch and the
        // channel instance.
        if (SGUtils.getInstance().isOpen(mActivity, "recordOnPause")) {
            SGChannels sgChannels = SGChannels.getInstance(mActivity);
            sgChannels.recordOnPause();
        }
        SGFloatViewOnTouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONBACKGROUND);
        SGConnectSDK.getInstance().onPause();
        SGLog.i("生命周期：：SGAPI.onPause");

    }

    public void onResume() {
        if (SGUtils.getInstance().isOpen(mActivity, "onResultInit")) {
            SGChannels sgChannels = SGChannels.getInstance(mActivity);
            sgChannels.onResultInit();
        }
        SGFloatViewOnTouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONFOREGROUND);
        SGConnectSDK.getInstance().onResume();
        SGLog.i("生命周期：：SGAPI.onResume");
    }

    public void onNewIntent(Intent intent) {
        SGConnectSDK.getInstance().onNewIntent(intent);
        SGLog.i("生命周期：：SGAPI.onNewIntent");
    }

    public void onStop() {
        SGConnectSDK.getInstance().onStop();
        SGLog.i("生命周期：：SGAPI.onStop");
    }

    public void onDestroy() {
        SGConnectSDK.getInstance().onDestroy();
        SGLog.i("生命周期：：SGAPI.onDestroy");
    }

    public void onRestart() {
        SGConnectSDK.getInstance().onRestart();
        SGLog.i("生命周期：：SGAPI.onRestart");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SGConnectSDK.getInstance().onConfigurationChanged(newConfig);
        SGLog.i("生命周期：：SGAPI.onConfigurationChanged");
    }

    public void onSaveInstanceState(Bundle bundle) {
        SGConnectSDK.getInstance().onSaveInstanceState(bundle);
        SGLog.i("生命周期：：SGAPI.onSaveInstanceState");
    }

    /**
     * Handles the permission Activity's result first, then forwards the raw result to SGConnectSDK
     * and SGOtherChannelApi whatever the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {

        SGLog.i("onActivityResult1");

        // 10027: permission request code; 10028: denied; 10029: granted
        if (requestCode == Constants.REQUEST_PERMISSIONS_CODE && resultCode == Constants.REQUEST_PERMISSIONS_DENIED) {
            SGLog.e("REQUEST_PERMISSIONS_CODE and REQUEST_PERMISSIONS_DENIED to finish activity");
            // A denial finishes the passed Activity, yet the forwarding calls below still run
            // afterwards.
            activity.finish();
        } else if (requestCode == Constants.REQUEST_PERMISSIONS_CODE && resultCode == Constants.REQUEST_PERMISSIONS_GRANTED) {
            SGLog.e("REQUEST_PERMISSIONS_CODE and REQUEST_PERMISSIONS_GRANTED to finish activity");


            // On a grant, the callback saved by checkPermissions gets -270 and then drives
            // SGConnectSDK.initSDK; with no saved callback, as when checkPermissions never ran,
            // only a log line is written.
            if (listener != null) {
                SGLog.i("listener不为空");
                listener.onPermissionsResult(-270);
                SGConnectSDK.getInstance().initSDK(activity, listener);
            } else {
                SGLog.i("listener为空");
            }

        }

        SGConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // SGOtherChannelApi receives every result after SGConnectSDK, including the permission
        // results handled above.
        SGOtherChannelApi.getInstance().onActivityResult(requestCode, resultCode, data);
        SGLog.i("生命周期：：SGAPI.onActivityResult");
    }

    /**
     * 开启权限请求异步方法
     */
    public void startPermissionsActivity(Activity activity) {
            // onActivityResult matches REQUEST_PERMISSIONS_CODE to recognise this Activity's
            // result.
            SGCheckPermissionsActivity.startActivityForResult(activity, Constants.REQUEST_PERMISSIONS_CODE, PERMISSIONS);

    }

    /**
     * 上报额外信息
     *
     * @param activity
     * @param params
     */
    public void submitExtendData(Activity activity, SGUserExtraData params) {
        SGChannelAPI.getInstance().submitExtendData(activity, params);
    }

    /**
     * 保存平台类型
     *
     * @param activity
     */
    public void savePlatformType(Activity activity) {
        // A ZENTAVO_CHANNELID of 0 is stored as platform type 1 and any other value is stored
        // unchanged, for example 0 gives 1 and 25 gives 25.
        ImageUtils.setSharePreferences(activity, "zentavo_login_platformType", SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_CHANNELID") == 0 ?
                1 : SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_CHANNELID"));
    }

    /**
     * 打印当前版本信息
     */
    public void printVersion() {
        SGLog.i("version", "v" + mVersion);
    }

    /**
     * 记录是否是调试模式
     *
     * @param isDebug
     */
    public void isDebugModel(boolean isDebug) {
        // Written through the Activity saved by initSDK under the key isDebug.
        ImageUtils.setSharePreferences(mActivity, "isDebug", isDebug);
    }

    public String getAccount(Context context) {
        return SGControlCenter.getInstance().getAccount(context);
    }

    /**
     * 获取玩家昵称
     *
     * @param context
     * @return 玩家昵称
     */
    public String getAccountName(Context context) {
            return SGControlCenter.getInstance().getAccount(context);
    }

    /**
     * 获取代理ID
     *
     * @param activity
     * @return 代理ID
     */
    public String getAgentId(Activity activity) {
        return CommonFunctionUtils.getConfigIni(activity);
    }

    /**
     * 获取平台类型
     *
     * @param activity
     * @return 平台类型
     */
    public String getPlatformType(Activity activity) {
        // Reads the int saved by savePlatformType and turns it into text by concatenation, so 25
        // becomes "25".
        return ImageUtils.getIntKeyForValue(activity, "zentavo_login_platformType") + "";
    }

    /**
     * 获取sessionId
     *
     * @param context
     * @return
     */
    public String getSessionId(Context context) {
        return SGControlCenter.getInstance().getSessionId(context);
    }

    /**
     * 获取游戏用户ID
     *
     * @return 游戏用户ID
     */
    public String getUid() {
        return SGControlCenter.getInstance().getUserID();
    }

    /**
     * 获取SDK版本号
     *
     * @return
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 是否已登陆
     *
     * @param context
     * @return true已登陆
     */
    public boolean isLogined(Context context) {
        return SGControlCenter.getInstance().isLogin(context);
    }

    /**
     * 适配Android9.0
     * 隐藏反射警告弹窗
     */
    private void closeAndroidPDialog() {
        // Each of the two reflective steps has its own try, so a failure in the first still lets
        // the second run; exceptions are only printed, never rethrown.
        try {
            // Makes a hidden framework constructor accessible without invoking it.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke gets a null receiver; its returned object
            // is the one whose mHiddenApiWarningShown flag is then set to true.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
