/*
 * Gives a game one object to start the SDK, sign players in, take payments, report role data and
 * forward Android lifecycle events, and most calls hand off to SGConnectSDK or SGControlCenter
 * after recording the current activity. initSDK reads manifest metadata into SGBaseInfo, stores
 * the game callback, starts an asynchronous OAID lookup and ends by either launching the
 * permission activity or reporting a permission result and initializing SGConnectSDK;
 * onActivityResult finishes that path when the permission screen returns. login picks between a
 * dialog for a stored token and a one-tap phone-number login through JVerificationInterface, whose
 * token is uploaded by SGLoginControl. Replies to that upload and to getMinorGameTime both come
 * back to onSGRequestFinished, told apart by a flag string. Shared state is the singleton's
 * mActivity, listener, throttle timestamps and the isRightNow flag, plus values kept in shared
 * preferences through ImageUtils.
 */
package com.zentavo.mobile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.game.sdk.SGSDK;
import com.zentavo.game.sdk.SGSDKCallBack;
import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.game.sdk.utils.SGEncryptUtils;
import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.mobile.activity.SGCheckPermissionsActivity;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.PhoneBaseInfoHelper;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.floatView.onlistener.SGFloatViewOnTouch;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.PermissionsChecker;
import com.zentavo.mobile.utils.SGChannels;
import com.zentavo.mobile.utils.SGDeviceUtil;
import com.zentavo.mobile.utils.SGQiYuSdkUtil;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.SGTimeLong;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements SGRequestCallback so this instance can be passed to SGLoginControl requests; their
 * replies arrive in onSGRequestFinished.
 */
public class SGChannelAPI implements SGRequestCallback {

    /**
     * Created on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static SGChannelAPI commplatform = null;

    /**
     * Most recent activity passed to setActivity; later callbacks such as the OAID result, the
     * login-token reply, the custom login button and onPause/onResume act on it rather than on an
     * activity of their own.
     */
    private Activity mActivity;

    /**
     * Game callback from initSDK or checkPermissions; onActivityResult only continues SDK
     * initialization when this is non-null.
     */
    private SGSDKCallBack listener;

    /**
     * Returned by getVersion and logged by printVersion.
     */
    private final String mVersion = "1.1.0";

    /**
     * Private so that instances are only obtained through getInstance.
     */
    private SGChannelAPI() {

    }


    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static SGChannelAPI getInstance() {
        if (commplatform == null) {
            commplatform = new SGChannelAPI();
        }
        return commplatform;
    }


    /**
     * sdk初始化
     *
     * @param activity
     * @param sdkCallBack
     */
    public void initSDK(Activity activity, SGSDKCallBack sdkCallBack) {
        SGLog.i("强更version_code：" + Constants.ZENTAVO_SDK_UPDATE_VERSION_CODE);

        // A feature key checked through SGUtils.isOpen decides whether the channel helper runs;
        // the same gate guards applicationInit, recordOnPause, onResultInit and recordCreateRole
        // further down.
        boolean isOpen = SGUtils.getInstance().isOpen(activity,"getChannel");

        if (isOpen){
            SGChannels.getInstance(activity).getChannel();
        }

        SGR.init(activity);
        setActivity(activity);
        // Must exist before permissionsInit runs at the end of this method, since that method
        // calls it directly.
        mPermissionsChecker = new PermissionsChecker(activity);
        // The callback is stored both in SGAPI's static field and in this instance, so both
        // classes report to the same game callback.
        SGAPI.listener = sdkCallBack;
        this.listener = sdkCallBack;

        //传入游戏信息
        SGConnectSDK.getInstance().setGameInfo(activity, false);
        SGLog.i("bugly off");

        // The game id comes from manifest metadata only when nothing is set yet; the int is turned
        // into a string by prefixing an empty string.
        if (TextUtils.isEmpty(SGBaseInfo.gAppId)) {
            SGBaseInfo.gAppId = "" + SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_GAME_ID");

        }

        // If reading this metadata flag throws, the message is logged and gCheckPermissions keeps
        // its earlier value.
        try {
            SGBaseInfo.gCheckPermissions = SGHttpUtils.getBooleanFromMateData(activity, "ZENTAVO_CHECK_PERMISSIONS", true);

        } catch (Exception e) {
            SGLog.e(e.getMessage());
        }

        SGLog.i(String.format("sdk版本：%s", "2.5.8.4"));

        // Resets the "isHongbaoOpen" preference to 0 on each initialization.
        ImageUtils.setSharePreferences(activity, "isHongbaoOpen", 0);

        SGLog.i("androidID MD5值" + SGEncryptUtils.md5(PhoneBaseInfoHelper.getAndroidId(activity)));

        SGLog.i("当前系统版本：" + android.os.Build.VERSION.SDK_INT);
        SGLog.i("SDK初始化oaid1.0.25");

        SGLog.i("当前系统版本：" + android.os.Build.VERSION.SDK_INT);
        SGLog.i("SDK初始化oaid");

        //获取OAID设备信息
        SGDeviceUtil.getInstance().init(mActivity, new SGDeviceUtil.Callback() {
            @Override
            public void onResult(SGDeviceUtil.SGDeviceInfo sgDeviceInfo) {
                // Runs whenever the device helper delivers its result, which can be after initSDK
                // has returned; the value is stored as text, so a null OAID is saved as the string
                // "null".
                SGLog.i("获取oaid:"+sgDeviceInfo.getOAID());

                ImageUtils.setSharePreferences(mActivity, "oaid", ""+sgDeviceInfo.getOAID());
            }
        });

        // Called last so that the activity, callback, game id and permission checker are all in
        // place before SGConnectSDK may be initialized.
        permissionsInit(activity);



    }


    /**
     * Also hands the activity to SGControlCenter, keeping both objects on the same activity.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
        SGControlCenter.getInstance().setContext(activity);
    }


    /**
     * Created in initSDK and recreated by checkPermissions.
     */
    private PermissionsChecker mPermissionsChecker; //动态权限申请

    /**
     * Initialization splits here: with permissions missing it waits for the permission activity
     * and onActivityResult; otherwise it reports -280 and initializes SGConnectSDK at once.
     */
    private void permissionsInit(Activity activity) {
        // The request is made only when at least one entry of PERMISSIONS is missing and the
        // stored "isDisablePermission" flag is false; if that flag is true the request is skipped
        // even with permissions missing.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)&& !ImageUtils.getStringKeyForBoolValue(activity, "isDisablePermission")) {
            SGLog.i("缺少权限");
            startPermissionsActivity(activity);
        } else {
            listener.onPermissionsResult(-280);
            SGConnectSDK.getInstance().initSDK(activity, listener);
        }

    }

    /**
     * Started for a result with REQUEST_PERMISSIONS_CODE so onActivityResult can recognize the
     * reply.
     */
    public void startPermissionsActivity(Activity activity) {
        SGCheckPermissionsActivity.startActivityForResult(activity, Constants.REQUEST_PERMISSIONS_CODE, PERMISSIONS);
    }

    /**
     * Unlike permissionsInit, ignores the "isDisablePermission" flag and does not initialize
     * SGConnectSDK when nothing is missing; it also replaces the stored callback.
     */
    public void checkPermissions(Activity activity, SGSDKCallBack listener) {
        mPermissionsChecker = new PermissionsChecker(activity);
        this.listener = listener;
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity(activity);
        } else {
            listener.onPermissionsResult(-280);
        }
    }

    /**
     * 设置当前游戏方向
     *
     * @param screenOrientation
     */
    public void setScreenOrientation(int screenOrientation) {
        SGControlCenter.getInstance().setScreenOrientation(screenOrientation);
    }


    /**
     * Throttle state for pay: passed into Util.throttleFunction and replaced by its return value,
     * so successive pay calls share one throttle window.
     */
    long payTimeLong = 0;

    public void pay(final Activity activity, final SGPayParams params) {
        setActivity(activity);

        payTimeLong = Util.throttleFunction("充值", payTimeLong, 6, new java.lang.Runnable() {
            @Override
            public void run() {
                // The login check runs inside the throttled task; when not logged in, a toast is
                // shown and no payment starts.
                if (!SGControlCenter.getInstance().isLogin(activity)) {
                    Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The role name is saved under "game_role" before the payment request is handed to
                // SGConnectSDK.
                ImageUtils.setSharePreferences(activity, "game_role", params.getRoleName());

                SGConnectSDK.getInstance().sdkPay(activity, params);
            }
        });
    }


    /**
     * 设置退出游戏回调
     *
     * @param listener
     */
    public void setOnExitPlatform(ZentaVoCallBackListener.OnExitPlatformListener listener) {
        SGControlCenter.getInstance().setOnExitPlatform(listener);
    }


    /**
     * 注销
     *
     * @param context
     * @param listener
     */
    public void logout(Context context, ZentaVoCallBackListener.OnCallbackListener listener) {
        SGControlCenter.getInstance().logout(context, listener);
    }

    /**
     * 登陆
     *
     * @param activity
     */
    public void login(final Activity activity) {
        setActivity(activity);

        // While the update dialog is open, login records gUpdateDialogShowLoginDialog and returns
        // without showing any login UI.
        if (SGBaseInfo.gUpdateDialogIsOpen) {
            SGLog.i(String.format("gUpdateDialogIsOpen：%s", SGBaseInfo.gUpdateDialogIsOpen = true));
            SGBaseInfo.gUpdateDialogShowLoginDialog = true;
            return;
        }

        Runnable runnable = new Runnable() {


            public void run() {
                // The login process listener from SGConnectSDK is copied into
                // ZentaVoCallBackListener before either login branch runs.
                ZentaVoCallBackListener.mOnLoginProcessListener = SGConnectSDK.getInstance().getListener();

                String loginToken = ImageUtils.getStringKeyForValue(activity, "loginToken");
                // The stored token counts as absent when it is empty, equals "null" in any letter
                // case, or the "isLogout" flag is set; for example "NULL" lowercases to "null" and
                // leads to the throttled one-tap phone login.
                if (loginToken.toLowerCase().equals("null") || TextUtils.isEmpty(loginToken) || ImageUtils.getStringKeyForBoolValue(activity, "isLogout")) {
                    fastLoginTimeLong = Util.throttleFunction("登录", fastLoginTimeLong, 6, new java.lang.Runnable() {
                        @Override
                        public void run() {
                            fastPhoneLogin(activity);
                        }
                    });
                } else {
                    // With a usable stored token, SGControlCenter shows its login dialog instead
                    // of the phone login.
                    SGControlCenter.getInstance().showLoginDialog();
                }

            }
        };

        if (mActivity == null) {
            setActivity(activity);
        }

        // The task runs synchronously on the caller's thread; it is not posted anywhere.
        runnable.run();

    }

    static private SGTimeLong loginTimeLong = new SGTimeLong();
    /**
     * Throttle state for the phone-login path, used the same way as payTimeLong.
     */
    long fastLoginTimeLong = 0;

    /**
     * Holds the flag from the latest getMinorGameTime call; it is read only when the reply reaches
     * onSGRequestFinished, so overlapping calls all use the newest value.
     */
    private boolean isRightNow =false;
    public void getMinorGameTime(final Context context,boolean rightNow) {
        isRightNow = rightNow;
        // The request runs on the shared thread pool and its reply comes back to
        // onSGRequestFinished under "flagGetMinorGameTime".
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SGLoginControl.getInstance().getMinorGameTime(context, "flagGetMinorGameTime", SGChannelAPI.this);
            }
        });
    }

    /*一键登陆*/

    public void fastPhoneLogin(final Activity activity) {

        // The auth-page look is configured before loginAuth so the page that opens uses it.
        initPhoneLoginUI(activity);

        // When one-tap verification is not available, login falls back to SGConnectSDK.sdkLogin
        // with false.
        boolean isCheckVerfy = JVerificationInterface.checkVerifyEnable(activity);

        if (isCheckVerfy) {
            SGLog.i("开始认证");
            JVerificationInterface.loginAuth(activity, true, new VerifyListener() {
                // Per-call timestamp; each fastPhoneLogin creates a new listener, so the debounce
                // below only spans results of one auth attempt.
                private long lastHandledTime =0;
                @Override
                public void onResult(final int code, final String content, final String operator) {
                    SGLog.i("[" + code + "]message=" + content + ", operator=" + operator);
                    // Results within 3000 ms of the last handled one are dropped; the first is
                    // always handled since the timestamp starts at 0. Handled at 10000 ms, a
                    // result at 12000 is ignored and one at 13000 is handled.
                    if (lastHandledTime == 0 || lastHandledTime + 3000 <= System.currentTimeMillis()) {
                        lastHandledTime = System.currentTimeMillis();
                            // Any code other than 6000 falls back to sdkLogin with true; only 6000
                            // sends content as the login token, on a pool thread, with the reply
                            // arriving under "flagLoginToken".
                            if (code != 6000) {
                            SGConnectSDK.getInstance().sdkLogin(activity,true);
                           } else {
                               ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                   @Override
                                   public void run() {
                                       SGLoginControl.getInstance().uploadJGLoginToken(activity,content,"flagLoginToken",SGChannelAPI.this);
                                   }
                               });
                        }
                    }else {
                        SGLog.i("太频繁了，请稍等。");
                    }
                }

            }, new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {
                    SGLog.i("[onEvent]. [" + cmd + "]message=" + msg);
                }
            });
        } else {
            SGConnectSDK.getInstance().sdkLogin(activity,false);
            SGLog.i("不支持一键登录");
        }

    }

    /**
     * Builds the one-tap auth page: a text button leading to other login methods, three policy
     * links tied to the game id, and a custom toast for the unticked checkbox.
     */
    private void initPhoneLoginUI(final Activity activity){

        Button mBtn = new Button(activity);
        mBtn.setText("其他方式登录");

        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left and top margins of 125 dp are converted to pixels through ImageUtils.dip2px for the
        // current screen density.
        mLayoutParams.setMargins(ImageUtils.dip2px(activity, 125.0F), ImageUtils.dip2px(activity, 125.0F), 0, 0);
        mBtn.setLayoutParams(mLayoutParams);
        mBtn.setBackground(null);
        mBtn.setTextSize(14);
        mBtn.setTextColor(activity.getResources().getColor(SGR.color.sg_gray_color));
        mBtn.setGravity(Gravity.CENTER_HORIZONTAL);


        // The game id is read from manifest metadata again here, not taken from SGBaseInfo.gAppId.
        String gameId = "" + SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_GAME_ID");
        String serviceURl = "https://file.gamesdk.example/web/service.html?game_id=" + gameId;
        String privacyURL = "https://file.gamesdk.example/web/privacy.html?game_id=" + gameId;
        String childrenPrivacyURL = "https://file.gamesdk.example/web/children_privacy.html?game_id=" + gameId;

        // List order sets the order of the policy links; the third argument of each entry is the
        // text joining it to its neighbour.
        List<PrivacyBean> list = new ArrayList<PrivacyBean>();
        PrivacyBean privacy1 = new PrivacyBean("游戏服务协议", serviceURl, "、");
        PrivacyBean privacy2 = new PrivacyBean("隐私政策", privacyURL, "、");
        PrivacyBean privacy3 = new PrivacyBean("儿童隐私协议", childrenPrivacyURL, "和");
        list.add(privacy1);
        list.add(privacy2);
        list.add(privacy3);

        // 未勾选协议时的提示Toast
        View view = LayoutInflater.from(activity).inflate(SGR.layout.sg_custom_toast, null);
        TextView title = view.findViewById(SGR.id.sg_toast_tv);
        // The toast is created with empty text and its view replaced by the inflated layout, whose
        // TextView carries the message.
        Toast customToast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        customToast.setView(view);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        title.setText("请勾选同意下方的服务协议和隐私政策，即可进入游戏。");

        //设置授权页
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setDialogTheme(360, 200, 0, 0, false)
                .setNavText("登录")
                .setLogoHidden(true)
                .setNumberColor(Color.BLACK)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnImgPath("dialog_bg")
                .setLogBtnTextColor(Color.WHITE)
                .setUncheckedImgPath("sg_one_key_login_uncheck")
                .setCheckedImgPath("sg_one_key_login_checked")
                .setPrivacyNameAndUrlBeanList(list)
                .setNumFieldOffsetY(20)
                .setSloganOffsetY(70)
                .setLogBtnOffsetY(90)
                .setNumberSize(20)
                .setPrivacyState(false)
                .setPrivacyCheckboxHidden(false)
                .setPrivacyText("我已阅读并同意","并使用本机号码登录")
                .setPrivacyTopOffsetY(160)
                .setPrivacyOffsetX(20)
                .setPrivacyCheckboxSize(20)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyCheckboxInCenter(true)
                .enableHintToast(true, customToast)
                .addCustomView(mBtn, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Uses mActivity rather than the activity parameter, so the fallback login
                        // targets whichever activity was set most recently.
                        SGConnectSDK.getInstance().sdkLogin(mActivity,true);
                    }
                })
                .build();

        // The config is applied globally and affects the auth page opened by the following
        // loginAuth call.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);

    }

    /**
     * 注销
     * @param activity
     */
    public void logout(Activity activity) {
        // This logout goes through SGConnectSDK, while logout(Context, listener) goes through
        // SGControlCenter.
        setActivity(activity);
        SGConnectSDK.getInstance().sdkLogout(activity);
    }

    /**
     * 退出
     * @param activity
     */
    public void exit(Activity activity) {
        SGConnectSDK.getInstance().sdkExit(activity);
    }


    /**
     * 获取渠道号（类型：string）
     *
     * @return
     */
    public String getAgentId(Activity activity) {
        setActivity(activity);
        // The channel id is read by CommonFunctionUtils.getConfigIni after the activity is
        // recorded.
        return CommonFunctionUtils.getConfigIni(activity);
    }

    /**
     * 账号切换后是否重启游戏
     *
     * @param isRestart
     */
    public void setRestartWhenSwitchAccount(boolean isRestart) {
        SGControlCenter.getInstance().setRestartSwitchAccount(isRestart);
    }

    public void setRegisterListener(ZentaVoCallBackListener.OnCallbackListener listener) {
        SGControlCenter.getInstance().setRegisterListener(listener);
    }

    //重写application传递属性
    public void onAppCreate(Application application) {
        // The gated channel step runs before SGSDK.onAppCreate.
        boolean isOpen = SGUtils.getInstance().isOpen(application,"applicationInit");

        if (isOpen){
            SGChannels.getInstance(application).applicationInit();
        }

        SGSDK.getInstance().onAppCreate(application);
    }
    public void onAppAttachBaseContext(Application application, Context base) {
        SGSDK.getInstance().onAppAttachBaseContext(application, base);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SGSDK.getInstance().onAppConfigurationChanged(application, newConfig);
    }

    /**
     * Android 生命周期
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        // Creation and resume pass the foreground constant to the float view, while onPause passes
        // the background one.
        SGFloatViewOnTouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONFOREGROUND);
        SGConnectSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onStart() {
        SGConnectSDK.getInstance().onStart();
    }

    public void onPause() {
        // Uses mActivity from an earlier setActivity call, since no activity is passed in.
        boolean isOpen = SGUtils.getInstance().isOpen(mActivity,"recordOnPause");

        if (isOpen){
            SGChannels.getInstance(mActivity).recordOnPause();
        }

        SGFloatViewOnTouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONBACKGROUND);
        SGConnectSDK.getInstance().onPause();
    }

    public void onResume() {
        // Same gated pattern as onPause, with the "onResultInit" key.
        boolean isOpen = SGUtils.getInstance().isOpen(mActivity,"onResultInit");

        if (isOpen){
            SGChannels.getInstance(mActivity).onResultInit();
        }

        SGFloatViewOnTouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONFOREGROUND);
        SGConnectSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent newIntent){
        SGConnectSDK.getInstance().onNewIntent(newIntent);
    }

    public void onStop() {
        SGConnectSDK.getInstance().onStop();
    }

    public void onDestroy() {
        SGConnectSDK.getInstance().onDestroy();
    }

    public void onRestart() {
        SGConnectSDK.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SGConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        SGConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    /**
     * The permission reply is handled first; every result, including that one, is then also
     * forwarded to SGConnectSDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        SGLog.i("onActivityResult2");
        // A denied permission request finishes the given activity.
        if (requestCode == Constants.REQUEST_PERMISSIONS_CODE && resultCode == Constants.REQUEST_PERMISSIONS_DENIED) {
            SGLog.e("REQUEST_PERMISSIONS_CODE and REQUEST_PERMISSIONS_DENIED to finish activity");
            activity.finish();
        } else if (requestCode == Constants.REQUEST_PERMISSIONS_CODE && resultCode == Constants.REQUEST_PERMISSIONS_GRANTED) {
            // On grant, -270 is reported and SGConnectSDK is initialized, only when a callback was
            // stored by initSDK or checkPermissions.
            SGLog.e("REQUEST_PERMISSIONS_CODE and REQUEST_PERMISSIONS_GRANTED to finish activity");
            if (listener != null) {
                listener.onPermissionsResult(-270);
                SGConnectSDK.getInstance().initSDK(activity, listener);
            }
        }
        SGConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public static final int GETORDER_BEGIN = 3;
    public static final int GETORDER_END = 4;

    public static int GETORDER_STATU;

    /**
     * 获取当前用户账号
     *
     * @return
     */
    public String getAccount(Context activity) {
        // Both account getters return the same SGControlCenter value.
        return SGControlCenter.getInstance().getAccount(activity);
    }

    /**
     * 获取当前用户账号
     *
     * @return
     */
    public String getAccountName(Context activity) {
        return SGControlCenter.getInstance().getAccount(activity);
    }


    /**
     * 获取当前登录平台
     *
     * @param activity
     * @return
     */
    public String getPlatformType(Activity activity) {
        // The stored int is returned as a string by prefixing an empty string.
        return "" + ImageUtils.getIntKeyForValue(activity, "zentavo_login_platformType");
    }

    /**
     * 获取会话ID
     *
     * @return
     */
    public String getSessionId(Context activity) {
        return SGControlCenter.getInstance().getSessionId(activity);
    }

    public String getUid() {
        return SGControlCenter.getInstance().getUserID();
    }

    /**
     * 获取当前SDK版本
     *
     * @return
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 用户是否已经登录
     *
     * @return
     */
    public boolean isLogined(Context activity) {
        // Delegates the login check to SGControlCenter with the given context.
        return SGControlCenter.getInstance().isLogin(activity);
    }


    /**
     * 保存平台类型，渠道号为0时保存1
     */
    public void savePlatformType(Activity activity) {
        // A channel id of 0 is saved as 1 and any other id unchanged; for example 0 gives 1 and 7
        // gives 7.
        ImageUtils.setSharePreferences(activity, "zentavo_login_platformType", SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_CHANNELID") == 0 ? 1 : SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_CHANNELID"));
    }

    public void printVersion() {
        SGLog.i("version", "v" + mVersion);
    }

    /**
     * Writes through mActivity, so setActivity must have run first.
     */
    public void isDebugModel(boolean isDebug) {
        ImageUtils.setSharePreferences(mActivity, "isDebug", isDebug);
    }

    public void submitExtendData(Activity activity, SGUserExtraData extraData) {
        /**
         * 七鱼有关上报数据
         */
        SGQiYuSdkUtil.report(extraData);

        // A missing session or empty user name stops here, before any role data is saved; the
        // report to SGQiYuSdkUtil above has already run.
        if (SGBaseInfo.gSessionObj == null || TextUtils.isEmpty(SGBaseInfo.gSessionObj.getUname())) {

            SGLog.i("不允许未登录先创建角色！");
            return;
        }

        // Server and role fields are saved to preferences on each accepted call, whatever the data
        // type.
        ImageUtils.setSharePreferences(activity, "serverName", extraData.getServerName());
        ImageUtils.setSharePreferences(activity, "serverId", extraData.getServerID());
        ImageUtils.setSharePreferences(activity, "roleId", extraData.getRoleID());
        ImageUtils.setSharePreferences(activity, "roleName", extraData.getRoleName());
        ImageUtils.setSharePreferences(activity, "roleLevel", extraData.getRoleLevel());
        ImageUtils.setSharePreferences(activity, "roleExtension", extraData.getExtension());

        // Only create-role data goes to the gated channel recorder.
        if (extraData.getDataType() == Constants.ZENTAVO_CREATE_ROLE) {

            boolean isOpen = SGUtils.getInstance().isOpen(activity,"recordCreateRole");

            if (isOpen){
                SGChannels.getInstance(activity).recordCreateRole(extraData);
            }

        }

        // An age of 0 skips the minor check; otherwise an age under 18 with "realname_switch" at 1
        // or 2 shows fcmTopView, so age 16 with switch 2 shows it and switch 0 does not.
        if (SGBaseInfo.gSessionObj.getAge() == 0) {
        } else {
            if (SGBaseInfo.gSessionObj.getAge() < 18 && (ImageUtils.getIntKeyForValue(activity, "realname_switch") == 1 || ImageUtils.getIntKeyForValue(activity, "realname_switch") == 2)) {
                SGUtils.getInstance().fcmTopView(activity);
            }
        }
        // The float view is started and the data forwarded to SGConnectSDK on each accepted call.
        SGFloatView.getInstance().startFloatView(activity);
        SGConnectSDK.getInstance().submitExtendData(activity, extraData);
    }


    /**
     * Orientation values for setScreenOrientation, mapped to ActivityInfo constants; AUTO uses the
     * sensor-driven orientation.
     */
    static public final int SCREEN_ORIENTATION_LANDSCAPE = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    static public final int SCREEN_ORIENTATION_PORTRAIT = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    static public final int SCREEN_ORIENTATION_AUTO = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR;


    //--------------------------权限-------------------------------------------------

    @SuppressLint("InlinedApi")
    final static String PERMISSIONS[] = new String[]{Manifest.permission.INTERNET
            , Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.ACCESS_WIFI_STATE
            , Manifest.permission.ACCESS_NETWORK_STATE
            , Manifest.permission.MODIFY_AUDIO_SETTINGS
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.CHANGE_WIFI_STATE
            , Manifest.permission.WAKE_LOCK
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.MODIFY_AUDIO_SETTINGS};


    //------------打开android-P反射限制-------

    private void closeAndroidPDialog() {
        try {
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
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the request flag; other flags are ignored, and any parse or runtime error
     * inside a branch is caught and printed.
     */
    @Override
    public void onSGRequestFinished(String flag, Object data) {
        //处理返回信息
        if (flag.equals("flagGetMinorGameTime")){
            try{
                    JSONObject object = new JSONObject(data.toString());

                    int code = object.getInt("code");

                    // Only code 0 is acted on; other codes are ignored without logging.
                    if (code == 0) {

                        JSONObject dataJson = object.getJSONObject("data");

                        int open = dataJson.getInt("open");

                        if (open == 1) { //open为1开启防沉迷，为0关闭防沉迷
                            SGLog.i("GETMINORGAMETIME open");
                            // The seconds value comes as a string and is parsed to an int; a
                            // non-numeric value throws and is caught below.
                            int seconds = Integer.parseInt(dataJson.getString("seconds"));

                            // mActivity is passed to Util, so the minor-time handling uses the
                            // activity set most recently.
                            if (isRightNow) {//是否需要立即弹出
                                Util.fcmPd(seconds, mActivity);
                            } else {
                                Util.isInTime(seconds, mActivity);
                            }
                        } else {
                            SGLog.i("GETMINORGAMETIME close");
                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

        }else if(flag.equals("flagLoginToken")){
            try {
                JSONObject res = new JSONObject(data.toString());

                int code = res.getInt("code");

                // Code 0 records the session through loginSuccess and then reports
                // SGBaseInfo.gSessionObj to SGSDK; any other code goes to loginFail with the whole
                // response.
                if (code == 0) {
                    SGLoginControl.getInstance().loginSuccess(mActivity, res,null,null);
                    SGLog.i("本机号码一键登录成功");
                    SGSDK.getInstance().onLoginResult(SGBaseInfo.gSessionObj);
                } else {
                    SGLoginControl.getInstance().loginFail(mActivity, res);
                    SGLog.i("手机号码一键登录失败！");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
