/*
 * Bridges the game and the DCPlatform/DCSDK libraries: the game calls the shared SDKHelper, which
 * forwards to the platform, and results return through mDcListener as QKListener calls carrying an
 * opcode, a result code and a JSON string repeating both plus extra fields. initSdk must run
 * first, since it stores the Activity later calls use and registers mDcListener. isInit, set only
 * by the init result, gates login. Login and account switch store the token in mUser, which pay
 * reads for the user id. Setting the listener before initSdk keeps the init result from reaching
 * the default no-op.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.platform.DCExitListener;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCToken;
import com.game.analytics.AnalyticsFC;
import com.game.sdk.ExitDialog;
import com.game.sdk.InitErrorDialog;

import org.json.JSONObject;

public class SDKHelper {
    /**
     * The single callback the game registers: opcode is one of the *Code constants, code is
     * Success or Failed here, and json repeats both under "opcode" and "code", with login and
     * switch adding uid, sign and username and a failed pay adding msg.
     */
    public interface QKListener {void onQKCallback(int opcode, int code, String json);}
    public static final int Success = 0, Failed = 1, Cancel = 2;
    public static final int InitCode = 1, LoginCode = 2, LogoutCode = 3, SwitchCode = 4, PayCode = 5, ExitCode = 6;
    /**
     * Lazily creates the shared instance on first call; later calls return that same object, so
     * listener, Activity and init state are shared across the app.
     */
    public static SDKHelper getInstance(){
        if(sInstance == null){
            sInstance = new SDKHelper();
        }
        return  sInstance;
    }

    private static SDKHelper sInstance = null;
    /**
     * Token from the last successful login or account switch; pay reads its user id from here, so
     * a login has to come before pay.
     */
    private static DCToken mUser = null;
    private static SDKRole mRole = null;
    /**
     * Default no-op listener, so results arriving before setListener are dropped without any null
     * checks.
     */
    private QKListener mListener = new QKListener() {
        @Override
        public void onQKCallback(int opcode, int code, String json) {
        }
    };
    /**
     * Written only in onInitResult: true after code 1, false after any other code; login and the
     * init replay read it.
     */
    private boolean isInit = false;

    /**
     * Builds {"opcode":..,"code":..}; if a put fails it falls back to an empty object, so the
     * caller always gets a non-null result.
     */
    private JSONObject toJson(int opcode, int code) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("opcode", opcode);
            json.put("code", code);
        } catch (Exception e) {
            json = new JSONObject();
        }
        return json;
    }
    /**
     * Activity passed to initSdk and used for platform calls and both dialogs; it stays null until
     * initSdk runs.
     */
    private Activity mActivity = null;

    /**
     * Exit runs in two stages: the platform's exit flow first, and only when it calls onGameExit
     * is ExitDialog shown; the game hears ExitCode with Success only after the dialog's onExit.
     */
    public void exit() {
        //退出游戏
        DCPlatform.getInstance().exitSDK(new DCExitListener() {
            @Override
            public void onGameExit() {
                new ExitDialog(mActivity, new ExitDialog.ExitListener() {
                    @Override
                    public void onExit() {
                        mListener.onQKCallback(ExitCode,Success, new JObject()
                                .addValue("opcode", ExitCode)
                                .addValue("code", Success)
                                .toJson());
                    }
                });
            }
        });
    }
    /**
     * 若SDK已初始化成功，则回调初始化成功结果
     */
    public void init(){
        // Replays init success for a listener attached after initialization finished; before that,
        // or after a failed init, nothing is sent and the result comes through onInitResult
        // instead.
        if(isInit){
            JSONObject json = toJson(InitCode, Success);
            mListener.onQKCallback(InitCode, Success, json.toString());
        }
    }
    /**
     * Must be the first call: it stores the Activity and registers mDcListener, which receives
     * every later platform result.
     */
    public void initSdk(Activity activity) {
        mActivity = activity;
        //初始化sdk
        DCPlatform.getInstance().init(mActivity, mDcListener);
    }
    public void login() {
        // Before a successful init only a console message is printed, and no LoginCode callback is
        // sent.
        if (!isInit){
            System.out.println("init failed");
        }else{
            DCPlatform.getInstance().login(mActivity);
        }
    }
    public void logout() {
        //注销sdk
        DCPlatform.getInstance().logout();
    }
    /**
     * This and the lifecycle methods below pass the host Activity's callbacks to DCSDK unchanged;
     * the Activity has to call each one from its matching override.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The back key goes through the same flow as exit(), so ExitCode is reported only once the
     * user confirms in ExitDialog.
     */
    public void onBackPressed(){
        exit();
    }
    public void onConfigurationChanged(Configuration newConfig) {
        DCSDK.getInstance().onConfigurationChanged(newConfig);
    }
    public void onDestroy() {
        DCSDK.getInstance().onDestroy();
    }
    public void onNewIntent(Intent intent) {
        DCSDK.getInstance().onNewIntent(intent);
    }
    public void onPause() {
        DCSDK.getInstance().onPause();
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DCSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public void onRestart() {
        DCSDK.getInstance().onRestart();
    }
    public void onResume() {
        DCSDK.getInstance().onResume();
    }
    public void onStart() {
        DCSDK.getInstance().onStart();
    }
    public void onStop() {
        DCSDK.getInstance().onStop();
    }
    /**
     * Maps an SDKOrder onto PayParams and starts payment; the result arrives later in onPayResult.
     * Order and role ids get the server id prefix, e.g. server "7", order "A100" and role "42"
     * give "7_A100" and "7_42".
     */
    public void pay(SDKOrder order) {
        /*
        DCPay 支付
         */
        PayParams params = new PayParams();
        params.setCpOrderId(order.getServerId() + "_" + order.getOrderNo());//订单号
        // Each order is sent as exactly one unit.
        params.setBuyNum(1);
        params.setCoinNum(order.getBalance());
        params.setExtension(order.getExtra());//扩展字段
        params.setPrice(order.getPrice());//订单金额
        params.setProductId(order.getProductId() );//商品ID
        params.setProductName(order.getProductName());//商品名称
        params.setProductDesc(order.getProductDesc());//商品描述
        params.setRoleId(order.getServerId() + "_" + order.getRoleId());
        params.setRoleLevel(order.getLevel());
        params.setRoleName(order.getRoleName());
        params.setServerId(order.getServerId());
        params.setServerName(order.getServerName());
        params.setVip(order.getVip());
        params.setSignType(order.getSignType());
        // The user id comes from the stored login token, not from the order.
        params.setUserId(mUser.getUserID()); //用户ID
        params.setPayNotifyUrl(order.getNotifyUrl()); //支付回调地址
        DCPlatform.getInstance().pay(mActivity, params);
    }
    /**
     * Parses, starts payment, then reports the same JSON to analytics; a parse error such as a
     * missing amount, or any exception from pay(order), is only printed, skips the later steps and
     * sends nothing to the listener.
     */
    public void pay(String data) {
        try {
            SDKOrder order = new SDKOrder(data);
            pay(order);
            /*支付统计上报*/
            AnalyticsFC.SDK.handlePay(new JSONObject(data));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null listener is ignored and the previous one stays in place.
     */
    public void setListener(QKListener listener) {
        if (listener != null){
            this.mListener = listener;
        }
    }
    /**
     * Copies the role into UserExtraData, prefixing the role id with the server id (server "7",
     * role "42" give "7_42"), keeps the role in mRole and submits it to the platform.
     */
    public void submitRoleInfo(SDKRole role) {
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(role.getDataType());//数据类型
        userExtraData.setRoleID(role.getServerId() + "_" +role.getRoleId());//角色ID
        userExtraData.setRoleName(role.getRoleName());//角色名称
        userExtraData.setRoleLevel(role.getLevel());//角色等级
        userExtraData.setServerID(role.getServerId());//区服ID
        userExtraData.setServerName(role.getServerName());//区服名称
        userExtraData.setMoneyNum(role.getBalance());//游戏币余额
        userExtraData.setRoleCreateTime(role.getCreateTime());//创建角色时间
        // Level-up time is the current time in whole seconds, not a value taken from the role.
        userExtraData.setRoleLevelUpTime(System.currentTimeMillis()/1000);//等级提升时间
        userExtraData.setVip(role.getVip());//vip等级
        userExtraData.setRoleGender(role.getSex());//性别
        userExtraData.setVip(role.getVip());//VIP
        userExtraData.setPower(role.getPower());//战力
        userExtraData.setPartyID(role.getPartyId());//公会ID
        userExtraData.setPartyName(role.getPartyName());//公会名称
        userExtraData.setPartyMasterID(role.getPartyMasterId());//公会会长ID
        userExtraData.setPartyMasterName(role.getPartyMasterName());//公会会长名称
        mRole = role;
        DCPlatform.getInstance().submitExtraData(userExtraData);
    }
    /**
     * Same order as pay(String): parse, submit, then analytics; a parse failure stops all three
     * and is only printed.
     */
    public void submitRoleInfo(String data) {
        try {
            SDKRole role = new SDKRole(data);
            submitRoleInfo(role);
            /*角色信息统计上报*/
            AnalyticsFC.SDK.handleRoleInfo(new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns each platform result into a QKListener call; every callback reads mListener when it
     * fires, so a listener set later still gets the following results.
     */
    private DCInitListener mDcListener =new DCInitListener(){
        @Override
        public void exitSuc() {
            mListener.onQKCallback(ExitCode, Success, new JObject()
                    .addValue("opcode", ExitCode)
                    .addValue("code", Success)
                    .toJson());
        }

        @Override
        public void onInitResult(int code, String msg) {
            //初始化sdk结果回调
            //初始化成功，才可以调用其他接口，初始化失败则弹出错误提示
            if(code==1){
                isInit = true;
                mListener.onQKCallback(InitCode, Success, new JObject()
                        .addValue("opcode", InitCode)
                        .addValue("code", Success)
                        .toJson());
            }else{
                isInit = false;
                new InitErrorDialog(mActivity, new InitErrorDialog.ExitListener() {
                    @Override
                    public void onExit() {
                        mListener.onQKCallback(ExitCode, Success, new JObject()
                                .addValue("opcode", ExitCode)
                                .addValue("code", Success)
                                .toJson());
                    }
                });
            }
        }

        @Override
        public void onLoginResult(int code, DCToken token) {
            //登录结果回调
            //登录成功，获取登录成功后用户相关信息
            if (code == 4) {
                mUser = token;
                mListener.onQKCallback(LoginCode, Success, new JObject()
                        .addValue("opcode", LoginCode)
                        .addValue("code", Success)
                        .addValue("uid", token.getUserID())
                        .addValue("sign", token.getSign())
                        .addValue("username", token.getUserName())
                        .toJson());
            } else {
                mListener.onQKCallback(LoginCode, Failed, new JObject()
                        .addValue("opcode", LoginCode)
                        .addValue("code", Failed)
                        .toJson());
            }
        }

        @Override
        public void onLogout() {
            //SDK注销回调
            mListener.onQKCallback(LogoutCode, Success, new JObject()
                    .addValue("opcode", LogoutCode)
                    .addValue("code", Success)
                    .toJson());
        }

        @Override
        public void onPayResult(int code, String msg) {
            //支付结果回调
            if (code == 10) {//支付成功
                mListener.onQKCallback(PayCode, Success, new JObject()
                        .addValue("opcode", PayCode)
                        .addValue("code", Success)
                        .toJson());
            } else {//支付失败
                mListener.onQKCallback(PayCode, Failed, new JObject()
                        .addValue("opcode", PayCode)
                        .addValue("code", Failed)
                        .addValue("msg", msg)
                        .toJson());
            }
        }

        @Override
        public void onSwitchAccount(DCToken token) {
            //切换账号回调，获取切换后的用户信息
            mUser = token;
            mListener.onQKCallback(SwitchCode, Success, new JObject()
                    .addValue("opcode", SwitchCode)
                    .addValue("code", Success)
                    .addValue("uid", token.getUserID())
                    .addValue("sign", token.getSign())
                    .addValue("username", token.getUserName())
                    .toJson());
        }
    };
}
