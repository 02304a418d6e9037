/*
 * Connects a host game to the platform SDK through one lazily created, process-wide object that
 * runs initialisation, login, payment, data reporting, logout and exit, and reports every outcome
 * to the game's static SGSDKCallBack. Outcomes arrive through the SGSDK listener installed by
 * setCallBackListener and through the login and pay process listeners, and leave as onInitResult,
 * onLoginResult, onPayResult and similar calls. Network work runs on ZentaVoThreadManager's pool,
 * and each reply returns through onSGRequestFinished, which dispatches on a string flag and often
 * starts the next request: payment goes order id, then pay flag, then coupon, then the pay dialog.
 * The steps share mActivity, params, mLoginPlatformFlag, enterGame and SGBaseInfo.gSessionObj, so
 * initSDK must run before login, and login before payment or data submission.
 */
package com.zentavo.game.sdk.connect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.zentavo.game.sdk.SGInitResult;
import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.game.sdk.SGPayResult;
import com.zentavo.game.sdk.SGSDK;
import com.zentavo.game.sdk.SGSDKCallBack;
import com.zentavo.game.sdk.SGSDKListener;
import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.game.sdk.plugin.ZentaVoUser;
import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.game.sdk.verify.SGToken;
import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.SGChannelAPI;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.SGRedPacketControl;
import com.zentavo.mobile.SGVersionUpdate;
import com.zentavo.mobile.SGVoucherControl;
import com.zentavo.mobile.ZentaVoCallBackListener;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGAppInfo;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.dialog.SGLoginDialog;
import com.zentavo.mobile.dialog.SGMinorNoticeDialog;
import com.zentavo.mobile.dialog.SGNoticeDialog;
import com.zentavo.mobile.dialog.SGPayDialog;
import com.zentavo.mobile.dialog.SGQaAdPopupDialog;
import com.zentavo.mobile.dialog.SGUnionWebViewDialog;
import com.zentavo.mobile.dialog.SGVoucherDialog;
import com.zentavo.mobile.dialog.common.SGExitDialog;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.gamenotice.SGShowGameNotice;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.service.SGAppInfoService;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.SdkUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGFcmDialog;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.HongbaoSettingBean;
import com.zentavo.sdk.net.model.LoginReturn;
import com.zentavo.sdk.net.model.OrderMes;
import com.zentavo.sdk.net.model.OrderMesDetail;
import com.zentavo.sdk.net.service.AnalysisService;
import com.zentavo.sdk.net.service.CustomActService;
import com.zentavo.sdk.net.service.PayService;
import com.zentavo.sdk.net.service.SystemService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SGConnectSDK implements SGRequestCallback {

    /**
     * Compared with SGPayParams.getPrice() in the "pay" reply: a price of 20000 passes, while
     * 20001 stops the payment with a toast and hides the loading dialog.
     */
    private final int mMaxPrice = 20000;
    /**
     * Static, so every instance and every anonymous listener below shares it; initSDK must assign
     * it before any of those listeners fires, because they call it without a null check.
     */
    private static SGSDKCallBack mSDKCallBack;//SDK渠道回调
    private static SGConnectSDK mInstance;//实例句柄
    /**
     * Loading dialog shown by doPay; it is hidden through hideProgressDialog at the coupon step or
     * when a payment step fails.
     */
    private CustProgressDialog mProgressdialog;

    private final String FAILPLATFORM = "-1";
    private final String THIRDPLATFORM = "0";
    private final String SGPLATFORM = "1";
    /**
     * Chooses who handles logout, exit and extra-data reporting: THIRDPLATFORM sends them to
     * ZentaVoUser, and any other value uses SGAPI and the built-in dialogs. Starts as SGPLATFORM
     * and changes only in the "flagLogin" reply.
     */
    private String mLoginPlatformFlag = SGPLATFORM;//控制多平台帐号是否互通标志: -1,0:混战，1:互通

    /**
     * Set true when a "flagLogin" reply carries a platform value, and false when the reply is
     * "-1".
     */
    private boolean isGetLoginType = false;//拿到一次渠道号表示true
    /**
     * When true, the "flagLogin" reply starts an automatic login once the platform is known and
     * then clears the flag.
     */
    private boolean isLoginAfter = false;//判断初始化之后重新登陆
    /**
     * Parameters of the purchase in progress; set by sdkPay and then filled step by step (order
     * id, hidden pay methods, coupon fields) as each server reply arrives, before the pay dialog
     * receives them.
     */
    private SGPayParams params;
    /**
     * Activity used by every asynchronous step; initSDK, setActivity and getOrderId overwrite it,
     * so later replies act on whichever activity was supplied last.
     */
    private Activity mActivity;
    /**
     * Listener handed to SGAPI.logout; each logout outside the third platform replaces it, and
     * setLogOutListener lets a caller substitute another one.
     */
    private ZentaVoCallBackListener.OnCallbackListener logOutListener;
    /**
     * Countdown that hides the welcome banner; it is cancelled and recreated for each login, so
     * only the newest banner's countdown runs.
     */
    private Timer layoutViewTimer;
    /**
     * Welcome banner added to the activity's content after login; set to null once it has been
     * detached.
     */
    private View layoutView;
    /**
     * Main-thread handler that hides the welcome banner. Message 0 slides the banner to y = -500
     * over 500 ms and, when the animation ends, detaches it and clears layoutView. Returning false
     * lets the Handler's own handleMessage see the message as well, and that method does nothing
     * for a plain Handler.
     */
    private final Handler layoutViewHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (layoutView != null) {
                        layoutView.animate().y(-500).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The parent check skips removal when the view is no longer
                                // attached to any parent.
                                if (layoutView.getParent() != null) {
                                    ((ViewGroup) layoutView.getParent()).removeView(layoutView);
                                    layoutView = null;
                                }
                            }
                        }).start();
                    } else {
                        SGLog.i("layoutView为空");
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * the state held here is effectively process-wide.
     */
    public static SGConnectSDK getInstance() {
        if (mInstance == null)
            mInstance = new SGConnectSDK();
        return mInstance;
    }

    /**
     * Public, so separate instances can also be built; each gets its own login listener but shares
     * the static game callback.
     */
    public SGConnectSDK() {
        // The listener field has no initializer, so this check always passes during construction
        // and every instance builds its listener.
        if (listener == null)
            initLoginListen();
    }

    /**
     * Login process listener passed to SGShowGameNotice by sdkLogin and exposed through
     * getListener; its callbacks decide between success, failure and cancellation.
     */
    ZentaVoCallBackListener.OnLoginProcessListener listener;

    /**
     * Builds the login process listener. In finishLoginProcess, code 0 is success, codes 1 and
     * -100 are only logged as failures with nothing sent to the game, and every other code reaches
     * the game as onLoginCancel.
     */
    public void initLoginListen() {
        listener = new ZentaVoCallBackListener.OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code) {
                switch (code) {
                    case 1:
                    case -100:
                        SGLog.i("2.0用户登录失败");
                        break;
                    case 0:
                        SGLog.i("2.0用户登录成功");
                        // Clears the logged-out mark that finishLogoutProcess and the -81 result
                        // path set.
                        ImageUtils.setSharePreferences(mActivity, "isLogout", false);
                        //Real-time login账号缓存
                        String loginAccount = ImageUtils.getStringKeyForValue(mActivity, "loginAccounts");
                        String password = ImageUtils.getStringKeyForValue(mActivity, "loginPassword");
                        SGLog.i("保存账号：" + SGBaseInfo.gSessionObj.getUname());
                        if (!TextUtils.isEmpty(loginAccount)) {
                            String[] needAccounts = loginAccount.split("#");
                            // This happens when the stored string contains only '#' separators,
                            // because String.split drops trailing empty strings.
                            if (needAccounts.length == 0) {
                                //保存玩家账号信息
                                ImageUtils.setSharePreferences(mActivity, "loginAccounts", SGBaseInfo.gSessionObj.getUname() + "@" + password + "#");
                            } else {
                                // When no password is saved, the cache is left unchanged.
                                if (!TextUtils.isEmpty(password)) {
                                    List<String> list = new ArrayList<>();
                                    // Keeps every other account, comparing the part before '@'
                                    // with the current user name, so the current user appears only
                                    // once after the rewrite.
                                    for (String needAccount : needAccounts) {
                                        if (TextUtils.isEmpty(needAccount))
                                            return;
                                        if (!needAccount.split("@")[0].equals(SGBaseInfo.gSessionObj.getUname())) {
                                            list.add(needAccount);
                                        }
                                    }
                                    // Worked example: the cache holds "a@p#b@q#c@r#" and user b
                                    // logs in with password s. The list becomes [a@p, c@r], which
                                    // has size 2, so the new cache is "b@s#a@p#c@r#".
                                    String resultAccounts = "";
                                    int listSize = list.size();
                                    if (listSize == 0) {
                                        resultAccounts += SGBaseInfo.gSessionObj.getUname() + "@" + password + "#";
                                    } else {
                                        resultAccounts += SGBaseInfo.gSessionObj.getUname() + "@" + password + "#";
                                        resultAccounts += list.get(0) + "#";
                                        // After the current user, list.get(1) is added only when
                                        // the filtered list has two or three entries; one entry,
                                        // or four or more, keep only list.get(0).
                                        if (listSize == 2 || listSize == 3) {
                                            resultAccounts += list.get(1) + "#";
                                        }
                                    }
                                    //保存玩家账号信息
                                    ImageUtils.setSharePreferences(mActivity, "loginAccounts", resultAccounts);
                                }
                            }
                        } else {
                            //保存玩家账号信息
                            ImageUtils.setSharePreferences(mActivity, "loginAccounts", SGBaseInfo.gSessionObj.getUname() + "@" + password + "#");
                        }
                        // Passes the global session on to SGSDK.onLoginResult once the account
                        // cache has been updated.
                        SGSDK.getInstance().onLoginResult(SGBaseInfo.gSessionObj);
                        break;
                    default:
                        // Any code other than 0, 1 or -100 counts as a cancellation by the player.
                        mSDKCallBack.onLoginCancel();
                        break;
                }
            }

            @Override
            public void finishLogoutProcess(int code) {
                // Clears the identity fields but keeps the session object itself, then records the
                // logout in preferences and notifies SGSDK.
                if (SGBaseInfo.gSessionObj != null) {
                    SGBaseInfo.gSessionObj.setUid(null);
                    SGBaseInfo.gSessionObj.setToken(null);
                    SGBaseInfo.gSessionObj.setUname(null);
                }
                ImageUtils.setSharePreferences(mActivity, "isLogout", true);
                SGLog.i("2.0用户注销登录");
                SGSDK.getInstance().onLogout();
            }
        };
    }

    /**
     * 设置SDK上下文环境
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 初始化SDK
     *
     * @param activity 引用上下文作用域
     * @param listener 回调接口
     */
    public void initSDK(final Activity activity, SGSDKCallBack listener) {
        // Stored first, because the SDK listener and the later request callbacks all read
        // mActivity.
        mActivity = activity;
        // Reset here so the flag becomes true only after a successful onAuthResult in this run.
        ImageUtils.setSharePreferences(activity, "SG_COM_PLATFORM_SUCCESS", false);
        // A missing application hook only produces a log line and a toast; initialisation
        // continues either way.
        if (SGSDK.getInstance().application == null) {
            Log.e("zentavo", "don't have onAppCreate");
            ToastUtils.toastShow(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application");
        }
        if (SGSDK.getInstance().domainInfo == null){
            Log.e("zentavo", "don't have onAppAttachBaseContext");
            ToastUtils.toastShow(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");
        }
        Log.e("zentavo", "application is already");

        setChildAt0Width(activity);// 预先保存规定屏幕宽度，提供对于H5游戏的宽度修改

        SGAPI.getInstance().savePlatformType(activity);// 为保证关联补单，需要提前与服务区域调取接口判断目前为混战版本还是 YSDK 版本
        SGAPI.getInstance().printVersion();

        //set callback listener
        mSDKCallBack = listener;
        setCallBackListener(activity);
        //clean userinfo
        SGLog.i("clean userinfo");
        // Drops any session left from before, so login always starts with no user.
        SGBaseInfo.gSessionObj = null;
        // Passes open = true, which setGameInfo hands straight to SGControlCenter.inital.
        setGameInfo(activity, true);
        new SGAppInfoService(activity).getAppInfoThread();

        SGControlCenter.getInstance().hotUpdate(activity);
        new SGVersionUpdate(activity, null).checkUpdate(activity);
        SGControlCenter.getInstance().active(activity);


        /*JVERIFY*/
        JVerificationInterface.setDebugMode(true);
        // Start time, used to log how long JVerification init took when its callback returns.
        final long start = System.currentTimeMillis();
        //初始化
        JVerificationInterface.init(activity, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                final long end = System.currentTimeMillis();
                SGLog.i("[init] code = " + code + " result = " + result + " consists = " + (end - start));
                // Reports success whatever code JVerification returns; 1 is the code that the
                // listener from setCallBackListener maps to the game's onInitResult(0).
                SGSDK.getInstance().onResult(1, "init success");
            }
        });
    }

    /**
     * Stores the width of the decor view's first child under "zentavo_main_width". The read is
     * posted so that it runs after the view has been measured; reading directly during initSDK
     * could give 0 before the first layout pass.
     */
    private void setChildAt0Width(final Activity activity) {
        Log.e("zentavo","setChildAt0Width");
        //预先测量屏幕宽度
        final View view = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getMeasuredWidth();
                ImageUtils.setSharePreferences(activity, "zentavo_main_width", width);
            }
        });
    }

    /**
     * 设置游戏基础信息并且上传服务器
     */
    public void setGameInfo(Activity activity, boolean open) {
        // Builds the app identity from manifest metadata and hands it to SGControlCenter.inital.
        // Numbers become strings by prefixing "". A channel id that reads as 0 becomes "1":
        // metadata 0 gives "1", and metadata 25 gives "25".
        SGAppInfo appInfo = new SGAppInfo();
        appInfo.setCtx(activity);
        appInfo.setAppId("" + SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_GAME_ID"));
        appInfo.setAppKey(SGHttpUtils.getStringFromMateData(activity, "ZENTAVO_APP_KEY"));
        appInfo.setChannelId("" + (SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_CHANNELID") == 0 ? 1 : SGHttpUtils.getIntFromMateData(activity, "ZENTAVO_CHANNELID")));
        SGControlCenter.getInstance().inital(appInfo, open);
    }


    /**
     * Incremented each time setCallBackListener installs a listener.
     */
    int callBackListenerSetCount = 0;

    /**
     * Installs the one SGSDK listener that turns SGSDK result codes into calls on mSDKCallBack.
     * The activity captured here serves the preferences and dialogs of these callbacks even if
     * mActivity changes later.
     */
    private void setCallBackListener(final Activity activity) {
        callBackListenerSetCount++;
        /**
         * 设置SDK回调事件监听
         */
        SGSDK.getInstance().setSDKListener(new SGSDKListener() {
            @Override
            public void onResult(int resultCode, String msg) {
                Log.e("zentavo", "code" + resultCode);
                // Code map: 1 gives onInitResult(0); -81 sets the logout mark and calls
                // onLogoutResult(-81); 7 gives onLoginCancel; 10 gives onPayResult(-62) and 11
                // gives onPayResult(-61); 33 and 34 go to onInitUserPluginResult with the same
                // code; 2 and 5 are ignored; any other code is only logged.
                switch (resultCode) {
                    case 1://初始化成功
                        mSDKCallBack.onInitResult(0);
                        break;
                    case -81://注销登陆成功
                        ImageUtils.setSharePreferences(activity, "isLogout", true);
                        mSDKCallBack.onLogoutResult(resultCode);
                        break;
                    case 2:
                    case 5:
                        break;
                    case 7://登陆取消
                        mSDKCallBack.onLoginCancel();
                        break;
                    case 10://支付成功
                        mSDKCallBack.onPayResult(-62);
                        break;
                    case 11://支付失败
                        mSDKCallBack.onPayResult(-61);
                        break;
                    case 33:
                        mSDKCallBack.onInitUserPluginResult(resultCode);
                        break;
                    case 34://未初始化用户插件
                        mSDKCallBack.onInitUserPluginResult(resultCode);
                        break;
                    default:
                        SGLog.i("code :" + resultCode);
                        break;
                }
            }

            @Override
            public void onInitResult(SGInitResult sgResult) {
            }

            @Override
            public void onLoginResult(String result) {
            }

            /**
             * 获取登陆结果
             * @param loginReturn
             */
            @Override
            public void onAuthResult(LoginReturn loginReturn) {
                SGLog.i("loginReturn：：" + loginReturn);
                if (loginReturn != null) {
                    SGLog.i("登陆成功");
                    // The login strategy upload runs only when the "isUploadLogin" switch is open.
                    if (SGUtils.getInstance().isOpen(activity, "isUploadLogin")) {
                        SGUtils.getInstance().isCelueOpen(activity, 3);//上传策略
                    }

                    hideProgressDialog();//隐藏进度条
                    SGLoginDialog.getInstance(activity).hide();//隐藏登陆选择框
                    SGToken sgToken = new SGToken();
                    sgToken.setSuc(true);
                    sgToken.setToken(loginReturn.getToken());
                    SGLog.i("UID:::::" + loginReturn.getUid());
                    // The uid string must parse as an int; if it does not, parseInt throws and the
                    // remaining steps of this method do not run.
                    sgToken.setUserID(Integer.parseInt(loginReturn.getUid()));
                    sgToken.setUsername(loginReturn.getUname());

                    mSDKCallBack.onLoginResult(sgToken);
                    SGLog.i("兼容1.0");
                    //保证切换登陆账号显示 YSDK
                    ImageUtils.setSharePreferences(activity, "SG_COM_PLATFORM_SUCCESS", true);
                    //保证注销之后显示是否上传在线时长弹框
                    SGUtils.isOnlineTimeCheck(activity, false);

                    //若有未完全订单通过其他端支付，保证打开游戏可以补单
                    ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AnalysisService analysisService = new AnalysisService();
                                /**
                                 * 服务返回需要处理的补单数据列表
                                 */
                                OrderMes orderMes = analysisService.getPayList(mActivity, SGBaseInfo.gSessionObj.getUid());
                                if (orderMes.getData() == null) {
                                    SGLog.i("需要补单的数据列表为空");
                                    return;
                                }
                                if (orderMes.getData().size() != 0) {
                                    for (int i = 0; i < orderMes.getData().size(); i++) {
                                        OrderMesDetail orderMesDetail = orderMes.getData().get(i);
                                        SGUtils.getInstance().onUploadPay(mActivity, orderMesDetail);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Removes a banner still shown from an earlier login before inflating a new
                    // one, so at most one banner is attached.
                    if (layoutView != null && layoutView.getParent() != null) {
                        ((ViewGroup) (layoutView.getParent())).removeView(layoutView);
                        layoutView = null;
                    }
                    layoutView = LayoutInflater.from(mActivity).inflate(SGR.layout.sg_welcome_back, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView welcomeText = layoutView.findViewById(SGR.id.text_fast_login_account);
                    welcomeText.setText("欢迎回来，" + loginReturn.getUname());
                    mActivity.addContentView(layoutView, params);
                    // The banner starts 500 px above its resting place and slides down in 500 ms.
                    // When that finishes, a 3000 ms timer sends message 0, which slides it back up
                    // and removes it.
                    layoutView.setY(-500);
                    layoutView.animate().y(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Cancelling the previous timer stops an older countdown from hiding
                            // this banner early.
                            if (layoutViewTimer != null) {
                                layoutViewTimer.cancel();
                            }
                            layoutViewTimer = new Timer();
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    // The TimerTask runs on the timer's own thread, so it moves to
                                    // the UI thread before messaging the handler.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            layoutViewHandler.sendEmptyMessage(0);
                                        }
                                    });
                                }
                            };
                            layoutViewTimer.schedule(task, 3000);
                        }
                    }).start();
                } else {
                    SGNoticeDialog.getInstance(activity, "登录失败，请重试!", 5).show();
                }
            }

            @Override
            public void onLogout() {
                // On the UI thread, reports -81 to the game and clears the third-platform success
                // mark that onAuthResult set.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SGLog.i("注销登陆2");
                        mSDKCallBack.onLogoutResult(-81);
                        ImageUtils.setSharePreferences(activity, "SG_COM_PLATFORM_SUCCESS", false);
                    }
                });
            }

            @Override
            public void onPayResult(SGPayResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * 登录入口
     *
     * @param activity 登录界面所在的activity
     */
    public void sdkLogin(Activity activity, boolean autoLogin) {
        SGShowGameNotice.getInstance().show(activity,autoLogin,listener);
    }

    /**
     * 同步游戏登陆需要的参数到游戏服务器
     */
    private String getZentaVoLoginParam(String userName, String sessionId, String deviceId, String agentId, String siteId, String platFlag) {
        // Packs the login fields into a JSON string under the keys openid, sessionid, uuid,
        // agent_id, site_id and platflag. If a put fails, the exception is printed and the object
        // built so far is returned.
        JSONObject ext = new JSONObject();
        try {
            ext.put("openid", userName);//玩家账号
            ext.put("sessionid", sessionId);
            ext.put("uuid", deviceId);
            ext.put("agent_id", agentId);
            ext.put("site_id", siteId);
            ext.put("platflag", platFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext.toString();
    }


    /**
     * Entry point of a payment: it stores the parameters, and the flow then continues through
     * onSGRequestFinished with the flags flagGetOrderId, pay, flagGetCouponPay and
     * flagMinorNotice.
     */
    public void sdkPay(Activity activity, SGPayParams sgPayParams) {
        this.params = sgPayParams;
        getOrderId(activity);
    }

    /*
            获取订单号
             */
    private String orderid = "";
    private String ext = "";
    private String paid_amount = "";
    private String discount = "";

    /**
     * Requests an order id on the pool, and the reply arrives tagged flagGetOrderId. It needs a
     * logged-in session and the params set by sdkPay, both of which are read inside the task.
     */
    private void getOrderId(final Activity activity) {
        mActivity = activity;
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                //獲取訂單ID
                PayService.getInstance().getThirdOrderId(activity, SGBaseInfo.gSessionObj.getUid(), params.getRoleId(),
                        params.getServerId(), "" + params.getPrice(), params.getProductId(),
                        "flagGetOrderId", params.getExtension(), SGConnectSDK.this);
            }
        });
    }

    /**
     * Builds a JSON description of the payment that includes the stored "YSDK_OPENKEY" preference.
     * Values written with "" + become the text "null" when the source is null.
     */
    private String getThirdPayParam(Activity activity) {
        JSONObject ext = new JSONObject();

        try {
            ext.put("uuid", Util.getDeviceParams(activity));
            ext.put("userID", SGBaseInfo.gSessionObj.getUid());
            ext.put("roleName", params.getRoleName());
            ext.put("roleLevel", "" + params.getRoleLevel());
            ext.put("serverID", params.getServerId());
            ext.put("money", "" + params.getPrice());
            ext.put("ext", "" + params.getExtension());
            ext.put("openkey", "" + ImageUtils.getStringKeyForValue(activity, "YSDK_OPENKEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    /**
     * Dismisses the shared progress dialog if one exists and clears the singleton, so the next
     * CustProgressDialog.getInstance call in doPay builds a new dialog.
     */
    private void hideProgressDialog() {
        if (CustProgressDialog.getInstance() == null) {
            return;
        }
        CustProgressDialog.getInstance().dismiss();
        CustProgressDialog.cleanInstance();
    }

    /**
     * Shows the loading dialog, then requests the charge platform flag; the reply arrives tagged
     * "pay". The dialog stays up until the coupon step or a failure hides it.
     */
    private void doPay(final Context context) {
        SGLog.i("DOPAY");
        mProgressdialog = CustProgressDialog.getInstance(context, SGR.style.sg_LoginDialog, "加载中...");
        mProgressdialog.show();
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PayService.getInstance().getChargePlatformFlag(context, "pay", SGConnectSDK.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Asks whether a voucher should be pushed, using mActivity; the reply arrives tagged
     * flagGetPushCoupon.
     */
    public void getPushCoupon() {
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SGVoucherControl.getInstance().getPushCoupon(mActivity, "flagGetPushCoupon", SGConnectSDK.this);
            }
        });
    }

    /**
     * 将游戏基本信息上传服务器
     *
     * @param activity
     * @param extraData
     */
    public void submitExtendData(final Activity activity, final SGUserExtraData extraData) {
        // Hides any welcome banner (without detaching it) once the game starts reporting data.
        if (layoutView != null) {
            layoutView.setVisibility(View.GONE);
        }
        // Data type 3 means the player has entered the game. It sets the first-entry flag for
        // custom activities, sets enterGame for the hongbao reply, marks the session as in game
        // and requests the system notice with the flag getNotice.
        if (extraData.getDataType() == 3) {
            ImageUtils.setSharePreferences(mActivity, "customActFirstEnterGameSp", true);
            enterGame = true;
            if (SGBaseInfo.gSessionObj != null) {
                SGBaseInfo.gSessionObj.setEnterGame(true);
            }
            SGLog.i("进入游戏成功");
            //获取系统公告
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    SystemService.getInstance().getNotice(mActivity, "getNotice", SGConnectSDK.this);
                }
            });
        }
        // Types 3 and 4 both trigger the voucher push check.
        if (extraData.getDataType() == 3 || extraData.getDataType() == 4) {
            SGLog.i(String.format("代金券是否需要推送[data_type=%s]", extraData.getDataType()));
            getPushCoupon();
        }
        // On the third platform the same data also goes to the plugin, in addition to the server
        // upload below.
        if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            ZentaVoUser.getInstance().submitExtraData(extraData);
        }

        StringBuffer outputStreamBuffer = new StringBuffer();
        outputStreamBuffer.append("数据上报日志: " + "\n");
        outputStreamBuffer.append(extraData.toString() + "\n");
        String siteId = CommonFunctionUtils.getSiteId(activity);
        String agentId = CommonFunctionUtils.getAgentId(activity);
        // Null, empty and "0" ids are all logged as "0"; the values are used only in this log line
        // and not in the upload.
        if (siteId == null || "0".equals(siteId) || "".equals(siteId)) {
            siteId = "0";
        }
        if (agentId == null || "0".equals(agentId) || "".equals(agentId)) {
            agentId = "0";
        }
        outputStreamBuffer.append("siteId:" + siteId + "\n");
        outputStreamBuffer.append("agentId:" + agentId + "\n");
        SGLog.i(outputStreamBuffer.toString());

        /**渠道以及研发版游戏信息上报使用同一个方法(除了渠道上报返回平台flag的字段)
         * flag区分平台
         */
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemService.getInstance().upDataToServer(activity, extraData.getDataType(), extraData.getServerID(),
                            extraData.getServerName(), extraData.getRoleID(), extraData.getRoleName(),
                            extraData.getRoleLevel(), extraData.getMoneyNum(), extraData.getPower(), extraData.getVip(),
                            extraData.getExtension(), SGConnectSDK.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出游戏
     *
     * @param activity 登录界面所在的activity
     */
    public void sdkExit(final Activity activity) {
        SGLog.i("exit");
        // A third-platform plugin that supports exit handles it on the UI thread. Otherwise the
        // built-in exit dialog asks for confirmation, then destroys the float view, clears the
        // session identity and calls onExit.
        if (isSupportExit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ZentaVoUser.getInstance().exit();
                }
            });
        } else {
            SGExitDialog dialog = new SGExitDialog(activity, new SGExitDialog.SGExitListener() {
                @Override
                public void exitSuccess(int code) {
                    SGFloatView.getInstance().onDestroyFloatView();
                    if (SGBaseInfo.gSessionObj != null) {
                        SGBaseInfo.gSessionObj.setUname(null);
                        SGBaseInfo.gSessionObj.setUid(null);
                        SGBaseInfo.gSessionObj.setToken(null);
                    }
                    mSDKCallBack.onExit();
                }
            });
            dialog.show();
        }
    }

    /**
     * 注销登录
     *
     * @param activity
     */
    public void sdkLogout(Activity activity) {
        // A null activity falls back to mActivity for the later preference write and the SGAPI
        // call; the first preference write always uses mActivity.
        if (activity == null) {
            activity = mActivity;
        }
        ImageUtils.setSharePreferences(mActivity, "isFcmOnlineTime", "0");
        SGLog.i("logout");
        SGLog.i(mLoginPlatformFlag.equals(THIRDPLATFORM) + "");
        ImageUtils.setSharePreferences(activity, "isFastReg", false);
        if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            ZentaVoUser.getInstance().logout();
        } else {
            // Outside the third platform, the listener is kept in logOutListener. Its callback
            // reports -81 only while a session still exists and then nulls that session, so a
            // repeated callback reports only once.
            final Activity finalActivity = activity;
            logOutListener = new ZentaVoCallBackListener.OnCallbackListener() {
                @Override
                public void callback(int code) {
                    finalActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SGFloatView.getInstance().onDestroyFloatView();
                            if (SGBaseInfo.gSessionObj != null) {
                                SGBaseInfo.gSessionObj = null;
                                SGLog.i("logout game inner");
                                SGSDK.getInstance().onResult(-81, "logout success");
                            }
                        }
                    });
                }
            };
            SGAPI.getInstance().logout(activity, logOutListener);
        }
    }


    /**
     * The next logout outside the third platform overwrites whatever is set here.
     */
    public void setLogOutListener(ZentaVoCallBackListener.OnCallbackListener logOutListener) {
        this.logOutListener = logOutListener;
    }

    /**
     * Only the third platform can take over exit, and only when its plugin reports support for
     * "exit".
     */
    private boolean isSupportExit() {
        if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            return ZentaVoUser.getInstance().isSupport("exit");
        }
        return false;
    }

    /**
     * Returns the static game callback, which is null before initSDK has run.
     */
    public SGSDKCallBack getCallBackListener() {
        if (null != mSDKCallBack)
            return mSDKCallBack;
        return null;
    }


    /**
     * Lifecycle hooks from here down forward unchanged to the SGSDK method of the same name.
     */
    public void onCreate(Bundle savedInstanceState) {
        SGSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SGSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onStart() {
        SGSDK.getInstance().onStart();
    }

    public void onPause() {
        SGSDK.getInstance().onPause();
    }

    public void onResume() {
        SGSDK.getInstance().onResume();
    }


    public void onNewIntent(Intent newIntent) {
        SGSDK.getInstance().onNewIntent(newIntent);
    }

    public void onStop() {
        SGSDK.getInstance().onStop();
    }

    public void onDestroy() {
        SGSDK.getInstance().onDestroy();
    }


    public void onRestart() {
        SGSDK.getInstance().onRestart();
    }


    public void onConfigurationChanged(Configuration newConfig) {
        SGSDK.getInstance().onConfigurationChanged(newConfig);
    }


    public void onSaveInstanceState(Bundle outState) {
        SGSDK.getInstance().onSaveInstanceState(outState);
    }


    @Override
    public void onSGRequestFinished(String flag, Object object) {
        SGLog.i("---flag---" + flag);
        // A role report reply starts three requests in one pool task: the QA request (flagGetQA),
        // the custom activity request (flagGetCustomAct) and the hongbao settings request
        // (hongbaoSetting).
        if (flag.equals("flagRoleReport")) {
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    SystemService.getInstance().getQA(mActivity, "flagGetQA", SGConnectSDK.this);
                    //请求自定义活动数据
                    CustomActService.getInstance().getCustomAct(mActivity, "flagGetCustomAct", SGConnectSDK.this);
                    //获取抢红包数据
                    SGRedPacketControl.getInstance().getSetting(mActivity, "hongbaoSetting", SGConnectSDK.this);
                }
            });
        } else if (flag.equals("getNotice")) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                int firstCode = jsonObject.getInt("code");
                // Notices are shown only when code is 0 and data.status is 1.
                if (firstCode == 0) {
                    JSONObject noticeData = jsonObject.getJSONObject("data");
                    int status = noticeData.getInt("status");
                    if (status == 1) {
                        String url_arr = noticeData.getString("url_arr");
                        if (!TextUtils.isEmpty(url_arr)) {
                            // Strips the first and last character, splits on commas, then strips
                            // each item's outer characters, so ["a","b"] yields a and b, and each
                            // one opens its own SGVoucherDialog.
                            String newUrl = url_arr.substring(1, url_arr.length() - 1);
                            SGLog.i("公告：" + newUrl);
                            String[] urls = newUrl.split(",");
                            for (String url : urls) {
                                SGLog.i("我是公告：" + url.substring(1, url.length() - 1));
                                SGVoucherDialog noticeDialog = new SGVoucherDialog(mActivity, url.substring(1, url.length() - 1));
                                noticeDialog.show();
                            }
                        }
                    } else {
                        SGLog.i("无公告");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag.equals("hongbaoSetting")) {
            // Here the payload is a bean rather than a JSON string, and a null bean ends the
            // handling.
            HongbaoSettingBean hongbaoSettingBean = (HongbaoSettingBean) object;
            if (hongbaoSettingBean == null)
                return;
            // Requires ret 0, non-null data and a known activity; otherwise nothing is stored and
            // neither the lottery step nor the float view follows.
            if (hongbaoSettingBean.getRet() == 0 && hongbaoSettingBean.getData() != null && mActivity != null) {
                ImageUtils.setSharePreferences(mActivity, "isHongbaoOpen", hongbaoSettingBean.getData().getSdk());
                SGLog.i("请求成功：" + hongbaoSettingBean.getData().getEnd_time());
                if (hongbaoSettingBean.getData() != null && hongbaoSettingBean.getData().getConditions() != null) {
                    SGBaseInfo.hongbaoList = hongbaoSettingBean.getData().getConditions();
                    SdkUtils.isDou(SGBaseInfo.hongbaoList, mActivity);
                    ImageUtils.setSharePreferences(mActivity, "remainingTime", hongbaoSettingBean.getData().getEnd_time());
                    ImageUtils.setSharePreferences(mActivity, "remainingMoney", hongbaoSettingBean.getData().getSum_amount());
                    ImageUtils.setSharePreferences(mActivity, "allMoney", hongbaoSettingBean.getData().getGive_amount());
                } else {
                    SGLog.i("非红包版");
                    ImageUtils.setSharePreferences(mActivity, "dou_status", false);
                }
                // enterGame, set by data type 3 in submitExtendData, is used once here: after
                // entering the game the lottery config is fetched, and in every other case the
                // float view starts.
                if (enterGame) {
                    getUserLotteryConf();
                    enterGame = false;
                } else {
                    //开启游戏自定义悬浮窗
                    SGFloatView.getInstance().startFloatView(mActivity);
                }
            }
        } else if (flag.equals("flagGetPushCoupon")) {
            if (!TextUtils.isEmpty(object.toString())) {
                try {
                    SGLog.i("正在处理\"推送代金券\" sdk/coupon/getPushCoupon 接口返回的结果");
                    String couponData = new org.json.JSONObject(object.toString()).getString("data");
                    // An empty string or an empty JSON array means there is no voucher; otherwise
                    // data is parsed as an object whose url goes to the float view.
                    if (TextUtils.isEmpty(couponData) || couponData.equals("[]")) {
                        return;
                    }

                    String url = new org.json.JSONObject(couponData).getString("url");
                    SGFloatView.getInstance().showVoucher(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //Login other request
        if (flag.equals("flagLogin")) {
            String result = (String) object;
            // "-1" leaves the platform undecided. "1" selects the built-in platform and reports
            // init plus code 34, and any other value selects the third platform and initialises
            // its plugin through SGSDK.init.
            if (result.equals("-1")) {
                isGetLoginType = false;
            } else {
                isGetLoginType = true;
                SGLog.i(" result:" + result + "研发版:1,YSDK版:0");
                if (result.equals(SGPLATFORM)) {
                    SGLog.i("研发版");
                    SGControlCenter.getInstance().active(mActivity);
                    mLoginPlatformFlag = SGPLATFORM;
                    SGSDK.getInstance().onResult(1,"init success");
                    SGSDK.getInstance().onResult(34,"not init userPlugin");
                } else {
                    SGLog.i("YSDK版");
                    SGControlCenter.getInstance().active(mActivity);
                    mLoginPlatformFlag = THIRDPLATFORM;
                    SGSDK.getInstance().init(mActivity);
                }
                // A login that was requested before the platform was known runs now, as an
                // automatic login.
                if (isLoginAfter) {
                    sdkLogin(mActivity, true);
                    isLoginAfter = false;
                }
            }
        } else if (flag.equals("flagGetOrderId")) {
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(object.toString());
                // The loading indicator is cleared before any outcome is handled.
                hideProgressDialog();//隐藏进度条
                int ret = jsonObject.getInt("code");
                switch (ret) {
                    case 0:
                        SGLog.i("获取订单号："+object.toString());
                        // The order id is kept in this object, in params and in preferences under
                        // "zentavo_orderid". doPay then runs on the UI thread because it shows a
                        // dialog.
                        orderid = jsonObject.getJSONObject("data").optString("orderid");
                        this.params.setOrderID(orderid);
                        ImageUtils.setSharePreferences(mActivity,"zentavo_orderid",orderid);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SGLog.i("获取orderId成功，开始做支付操作，方法名：doPay");
                                doPay(mActivity);
                            }
                        });
                        break;
                    // For other codes, -1 shows SGFcmDialog, other negative codes do nothing, and
                    // positive codes show the server msg as a toast when it is not empty.
                    default:
                        if (ret < 0) {
                            if (ret == -1) {
                                //未实名，弹框
                                //游客弹框
                                SGFcmDialog fcmDialog = SGFcmDialog.getInstance(mActivity, null);
                                fcmDialog.show();
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }
                            ToastUtils.toastShow(mActivity, msg);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equals("pay")) {
            try {
                String result = (String) object;
                JSONObject jsonObject = new JSONObject(result);
                SGLog.i("获取支付标识成功，开始支付。。。");
                SGLog.i("result" + result);
                SGLog.i("params" + params.toString());
                // Code 0 continues only when the price is within mMaxPrice. The data values alipay
                // and wechatpay go to setHideAlipay and setHideWx, the coupon lookup starts
                // (flagGetCouponPay), and the price is saved under "zentavo_pay_price". Any other
                // code, or an exception, hides the loading dialog.
                if (jsonObject.getInt("code") == 0) {
                    //判断支付上人民币限制
                    if (params.getPrice() > mMaxPrice) {
                        hideProgressDialog();
                        ToastUtils.toastShow(mActivity, "充值金额过大，请重新选择");
                        return;
                    } else {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        params.setHideAlipay(jsonData.optInt("alipay"));
                        params.setHideWx(jsonData.optInt("wechatpay"));
                        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                SGVoucherControl.getInstance().getCouponPay(mActivity, "flagGetCouponPay", "" + params.getPrice(), SGConnectSDK.this);
                            }
                        });
                        ImageUtils.setSharePreferences(mActivity, "zentavo_pay_price", params.getPrice());
                    }
                } else {
                    hideProgressDialog();
                    if (!jsonObject.isNull("msg"))
                        ToastUtils.toastShow(mActivity, jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
            }
        } else if (flag.equals("flagGetCouponPay")) {
            // An empty reply, or an empty data string below, ends the payment flow without showing
            // the pay dialog.
            if (!TextUtils.isEmpty(object.toString())) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    SGLog.i("获得可使用代金券：" + object.toString());
                    if (obj.getInt("code") == 0) {
                        String data = obj.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        JSONObject couponStatus = new JSONObject(data);
                        // The coupon status is stored in params. "2" also fills the coupon id, the
                        // title and the amount actually paid, and every status except "0" adds the
                        // coupon page url: "1" sets only the url, and "0" sets neither.
                        String statusCoupon = couponStatus.getString("status");
                        params.setStatus(statusCoupon);
                        if (statusCoupon.equals("2")) {
                            String couponId = couponStatus.getString("coupon_id");
                            String couponTitle = couponStatus.getString("coupon_title");
                            String realPay = couponStatus.getString("reality_pay");
                            params.setCouponId(couponId);
                            params.setRealPay(realPay);
                            params.setCouponTitle(couponTitle);
                        }
                        if (!statusCoupon.equals("0")) {
                            String userCouponUrl = couponStatus.getString("userCouponUrl");
                            params.setCouponUrl(userCouponUrl);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shown even when the coupon JSON failed to parse, using whatever params already
                // hold; the dialog reports back through mZentaVoCallBackOnPayProcessListener.
                SGPayDialog.getInstance(mActivity, mZentaVoCallBackOnPayProcessListener, params).show();
                ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        //防沉迷提示信息查询
                        try {
                            PayService.getInstance().getMinorNotice(mActivity, "flagMinorNotice", SGConnectSDK.this);
                        } catch (Exception e) {
                            SGLog.e("error, Failed to get minor notice of recharge. :::1");
                            e.printStackTrace();
                        }
                    }
                });
                //如果弹框，确保游戏支付回调可以获取最新支付情况
                SGChannelAPI.GETORDER_STATU = 4;
                hideProgressDialog();
            }
        } else if (flag.equals("flagMinorNotice")) {
            if (!TextUtils.isEmpty(object.toString())) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Code 0 with a non-empty notice shows SGMinorNoticeDialog, with the data's
                    // show value passed as its time argument.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject obj = jsonObject.optJSONObject("data");
                        int timeLong = obj.optInt("show");
                        String content = obj.optString("notice");
                        if (!TextUtils.isEmpty(content)) {
                            SGMinorNoticeDialog dialog = SGMinorNoticeDialog.getInstance(mActivity, timeLong, content);
                            dialog.show();
                        }
                    } else {
                        SGLog.e("error, Failed to get minor notice of recharge. :::2");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (flag.equals("flagGetQA")) {
            try {
                // Both QA preferences are reset first, so a failed request or parse leaves no
                // stale url or red point behind.
                ImageUtils.setSharePreferences(mActivity, "spQaRedPoint", 0);
                ImageUtils.setSharePreferences(mActivity, "qaUrl", "");
                JSONObject jsonObject = new JSONObject(object.toString());
                if (jsonObject.getInt("code") == 0) {
                    JSONObject qaData = jsonObject.getJSONObject("data");
                    String url = qaData.getString("question_view_new");
                    String isMandatoryPopup = "0";
                    String mandatoryPopupImg = "0";
                    if (!qaData.isNull("is_mandatory_popup")) {
                        isMandatoryPopup = qaData.getString("is_mandatory_popup");
                    }
                    if (!qaData.isNull("mandatory_popup_img")) {
                        mandatoryPopupImg = qaData.getString("mandatory_popup_img");
                    }
                    // A value of "1" schedules the mandatory popup 20 s later through
                    // popupQuestionAd; a null field keeps the default "0".
                    if (isMandatoryPopup.equals("1")) {
                        popupQuestionAd(mActivity, mandatoryPopupImg);
                    }
                    ImageUtils.setSharePreferences(mActivity, "qaUrl", url);
                    // The red point is set only when the questionnaire is unanswered (is_answer is
                    // 0) and a url exists; every other case stores 0.
                    if (!qaData.isNull("is_answer")) {
                        if (qaData.getInt("is_answer") == 0 && !url.equals("")) {
                            ImageUtils.setSharePreferences(mActivity, "spQaRedPoint", 1);
                        } else {
                            ImageUtils.setSharePreferences(mActivity, "spQaRedPoint", 0);
                        }
                    } else {
                        ImageUtils.setSharePreferences(mActivity, "spQaRedPoint", 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (flag.equals("flagGetCustomAct")) {
            // Resets the four custom-activity preferences. It runs before parsing and again on a
            // non-zero code or a JSON error, so a failed reply leaves the activity closed and
            // empty.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ImageUtils.setSharePreferences(mActivity, "spCustomActOpen", 0);
                    ImageUtils.setSharePreferences(mActivity, "sgSPCustomActUrl", "");
                    ImageUtils.setSharePreferences(mActivity, "spCustomActRedPoint", 0);
                    ImageUtils.setSharePreferences(mActivity, "spCustomActId", "");
                }
            };
            runnable.run();
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                if (jsonObject.getInt("code") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    int isOpen = data.getInt("is_open");
                    ImageUtils.setSharePreferences(mActivity, "spCustomActOpen", isOpen);
                    ImageUtils.setSharePreferences(mActivity, "sgSPCustomActUrl", data.getString("webViewUrl"));
                    ImageUtils.setSharePreferences(mActivity, "spCustomActRedPoint", isOpen);//每次打开游戏只要请求接口成功，非服务异常，就主动出现红点
                    if (!data.isNull("activity_id")) {
                        ImageUtils.setSharePreferences(mActivity, "spCustomActId", data.getString("activity_id"));
                    } else {
                        ImageUtils.setSharePreferences(mActivity, "spCustomActId", "");
                    }
                    // The first-entry flag set by data type 3 is cleared by the first successful
                    // reply, so the auto popup is set up at most once per game entry.
                    if (ImageUtils.getStringKeyForBoolValue(mActivity,"customActFirstEnterGameSp")){
                        //首次进入游戏请求接口成功，处理是否需要自动弹窗。
                        SGLog.i("处理是否需要自动弹窗。");
                        ImageUtils.setSharePreferences(mActivity, "customActFirstEnterGameSp", false);//置为false表示不再是首次进入游戏了
                        if (data.has("is_popup")){
                            is_popup = data.getInt("is_popup")==1?true:false;
                            if (is_popup){//需要自动弹窗
                                if (data.has("popup_time")){
                                    // popup_time is in minutes and becomes milliseconds in
                                    // startAutoPopupCustomActDialog; the timer starts only if the
                                    // session has already entered the game.
                                    long popup_time = data.getInt("popup_time");//此处单位为minute
                                    if (SGBaseInfo.gSessionObj!=null&&SGBaseInfo.gSessionObj.isEnterGame()){
                                        startAutoPopupCustomActDialog(popup_time);
                                    }
                                }
                            }
                        }else {
                            is_popup = false;
                        }
                    }
                } else {
                    runnable.run();
                }
            } catch (JSONException e) {
                runnable.run();
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the custom-activity page repeatedly. Any dialog already showing is dismissed and an
     * older timer is cancelled. For popup_time > 0, a timer fires first after popup_time × 60000
     * ms and then at that interval, so 5 gives every 300000 ms. Zero or a negative value leaves no
     * timer running.
     */
    private void startAutoPopupCustomActDialog(final long popup_time) {
        if (customActDialog!=null&&customActDialog.isShowing()){
            customActDialog.hide();
            customActDialog.dismiss();
        }
        if (autoTimer!=null){
            autoTimer.cancel();
        }
        if (popup_time>0){
            customActDialog = SGUnionWebViewDialog.getInstance(mActivity,ImageUtils.getStringKeyForValue(mActivity,"sgSPCustomActUrl"),true);
            autoTimer = new Timer();
            autoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Once the user is no longer logged in, this TimerTask cancels itself and the
                    // repeats stop.
                    if (!SGControlCenter.getInstance().isLogin(mActivity)){
                        cancel();
                        return;
                    }
                    // Skips a tick while the dialog is still open.
                    if (customActDialog!=null&&!customActDialog.isShowing()){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (SGBaseInfo.gSessionObj!=null&&SGBaseInfo.gSessionObj.isEnterGame()){
                                    // cancel() here resolves to the enclosing TimerTask, so
                                    // turning is_popup off ends the repeats.
                                    if (!is_popup){
                                        cancel();
                                        return;
                                    }
                                    // Taken again here: the questionnaire may have used and closed the shared page since.
                                    customActDialog = SGUnionWebViewDialog.getInstance(mActivity, ImageUtils.getStringKeyForValue(mActivity, "sgSPCustomActUrl"), true);
                                    customActDialog.show();
                                }
                            }
                        });
                    }
                }
            },popup_time*60000,popup_time*60000);
        }
    }

    /**
     * Whether the custom activity asks for automatic popups; set from is_popup in the
     * flagGetCustomAct reply and read by the timer on every tick.
     */
    private boolean is_popup = false;

    /**
     * Shows the questionnaire ad 20000 ms after the QA reply, using a new one-shot Timer; the
     * confirm button opens the questionnaire through the float view.
     */
    private void popupQuestionAd(final Activity activity, final String mandatoryPopupImg) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SGQaAdPopupDialog sgQaAdPopupDialog = SGQaAdPopupDialog.getInstance(activity, mandatoryPopupImg);
                        sgQaAdPopupDialog.setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SGFloatView.getInstance().enterQuestionDialog();
                            }
                        }).show();
                    }
                });
            }
        }, 20000);
    }


    /**
     * Fetches the lottery configuration through SGControlCenter, using mActivity.
     */
    public void getUserLotteryConf(){
        SGControlCenter.getInstance().getUserLotteryConf(mActivity);
    }

    /**
     * True from data type 3 in submitExtendData until the next successful hongbaoSetting reply
     * uses it.
     */
    private boolean enterGame = false;

    /**
     * Receives the pay dialog's outcome. Code 0 becomes SGSDK result 10, which the listener from
     * setCallBackListener turns into onPayResult(-62); -150, -152 and all other codes produce no
     * callback.
     */
    private ZentaVoCallBackListener.OnPayProcessListener mZentaVoCallBackOnPayProcessListener = new ZentaVoCallBackListener.OnPayProcessListener() {
        @Override
        public void finishPayProcess(int code) {
            switch (code) {
                case -152:
                    break;
                case -150:
                    break;
                case 0://支付成功
                    SGSDK.getInstance().onResult(10, "pay success");
                    break;
            }
        }
    };

    /**
     * Returns the login process listener built when this instance was constructed.
     */
    public ZentaVoCallBackListener.OnLoginProcessListener getListener() {
        return listener;
    }

    /**
     * Returns the most recent logout listener, which was set either by sdkLogout or by
     * setLogOutListener.
     */
    public ZentaVoCallBackListener.OnCallbackListener getLogOutListener() {
        return logOutListener;
    }

    public Activity getMainActivity(){
        return mActivity;
    }

    /**
     * Dialog used by the auto popup; it is rebuilt when the popup starts and again on each tick
     * that shows it.
     */
    private SGUnionWebViewDialog customActDialog;
    /**
     * Repeating timer for the auto popup; it is cancelled before a new one is created.
     */
    private Timer autoTimer;
}
