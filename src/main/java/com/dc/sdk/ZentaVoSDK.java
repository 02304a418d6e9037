/*
 * Bridges the DCSDK game framework to the SGAPI platform SDK through one shared instance. initSDK
 * registers an activity callback with DCSDK whose lifecycle hooks forward to SGAPI. Its no-arg
 * onCreate starts SGAPI initialization with a listener that turns SGAPI init, login, logout, pay,
 * exit and cancel events into DCSDK calls and numeric result codes. login, logout, exit,
 * submitExtraData and pay convert the game's data into SGAPI's types and call SGAPI with DCSDK's
 * context activity.
 */
package com.dc.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.game.sdk.SGSDKCallBack;
import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.game.sdk.verify.SGToken;
import com.zentavo.mobile.SGAPI;

public class ZentaVoSDK {

    //设置SDK为单例模式
    private static  ZentaVoSDK instance;
    private ZentaVoSDK(){}
    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static ZentaVoSDK getInstance(){
        if(instance==null){
            instance = new ZentaVoSDK();
        }
        return instance;
    }

    /**
     * 初始化SDK，注册Activity生命周期回调
     */
    public void initSDK() {
        // Any exception while registering the callback is printed and swallowed, so initSDK
        // returns normally either way.
        try {
            System.out.println("dcsdk-----------init sdk");
            DCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onCreate(Activity activity, Bundle savedInstanceState) {
                    // This activity-level onCreate forwards only the saved state; SGAPI
                    // initialization happens in the no-arg onCreate below.
                    super.onCreate(activity, savedInstanceState);
                    //sdk 生命周期（onCreate）
                    SGAPI.getInstance().onCreate(savedInstanceState);
                }
                @Override
                public void onCreate() {
                    //sdk初始化
                    SGAPI.getInstance().onCreate(null);
                    // SGAPI.onCreate(null) runs just before initSDK, so this path never passes
                    // saved state; the listener given here receives every later SGAPI event.
                    SGAPI.getInstance().initSDK(DCSDK.getInstance().getContext(), new SGSDKCallBack() {
                        @Override
                        public void onInitResult(int statusCode) {

                            // Status 0 is reported to DCSDK as result 1, and any other status as
                            // result 2; for example, status 3 gives 2.
                            if (statusCode==0) {
                                DCSDK.getInstance().onResult(1, "init success");
                            } else {
                                DCSDK.getInstance().onResult(2, "init fail");
                            }
                        }

                        @Override
                        public void onLoginResult(SGToken authResult) {
                            // On success the user is handed to DCSDK before result 4 is sent, and
                            // the user ID is turned into a string by concatenation.
                            if (authResult.isSuc()) {
                                UserParams user = new UserParams();
                                user.setUserName(authResult.getUsername());
                                user.setToken(authResult.getToken());
                                user.setUserId(authResult.getUserID()+"");
                                DCSDK.getInstance().onLoginResult(user);
                                DCSDK.getInstance().onResult(4, "登录成功");
                            } else {
                                // A failed token gives result 5, and no user is passed on.
                                DCSDK.getInstance().onResult(5, "登录失败");
                            }
                        }

                        @Override
                        public void onLogoutResult(int resultCode) {
                            // -81: 登出成功
                            if (resultCode == -81) {
                                // Any logout code other than -81 reaches no DCSDK call at all.
                                DCSDK.getInstance().onLogout();
                            }
                        }

                        @Override
                        public void onPayResult(int result) {
                            // -62: 支付成功, -61: 支付失败
                            if (result == -62) {
                                DCSDK.getInstance().onResult(10, "支付成功");
                            }else if (result == -61){
                                DCSDK.getInstance().onResult(11, "支付失败");
                            }
                        }

                        @Override
                        public void onExit() {
                            // Finishing DCSDK's context activity is the whole handling of an SGAPI
                            // exit; no result code is sent.
                            DCSDK.getInstance().getContext().finish();
                        }

                        @Override
                        public void onLoginCancel() {
                            // Cancel is reported as result 6, distinct from the failure result 5.
                            DCSDK.getInstance().onResult(6, "取消登录");
                        }

                        @Override
                        public void onPermissionsResult(int result) {}
                    });

                }
                @Override
                public void onPause() {
                    super.onPause();
                    //sdk 生命周期（onPause）
                    SGAPI.getInstance().onPause();
                }
                @Override
                public void onResume() {
                    super.onResume();
                    //sdk 生命周期（onResume）
                    SGAPI.getInstance().onResume();
                }
                @Override
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    //sdk 生命周期（onNewIntent）
                    SGAPI.getInstance().onNewIntent(intent);
                }
                @Override
                public void onStop() {
                    super.onStop();
                    //sdk 生命周期（onStop）
                    SGAPI.getInstance().onStop();
                }
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    //sdk 生命周期（onDestroy）
                    SGAPI.getInstance().onDestroy();
                }
                @Override
                public void onRestart() {
                    super.onRestart();
                    //sdk 生命周期（onRestart）
                    SGAPI.getInstance().onRestart();
                }
                @Override
                public void onStart() {
                    super.onStart();
                    //sdk 生命周期（onStart）
                    SGAPI.getInstance().onStart();
                }
                @Override
                public void onBackPressed() {
                    // The superclass back handling runs first, then SGAPI's exit flow starts; the
                    // activity is finished from the onExit callback above, not here.
                    super.onBackPressed();
                    //退出键监听，调用SDK退出
                    SGAPI.getInstance().exit(DCSDK.getInstance().getContext());
                }
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);
                    //sdk 生命周期（onConfigurationChanged）
                    SGAPI.getInstance().onConfigurationChanged(newConfig);
                }
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    //sdk 生命周期（onActivityResult）
                    SGAPI.getInstance().onActivityResult(requestCode,resultCode,data,DCSDK.getInstance().getContext());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 调用登录
     */
    public void login(){
        //调用SDK登录接口
        SGAPI.getInstance().login(DCSDK.getInstance().getContext());
    }

    /**
     * 调用登出
     */
    public void logout() {
        // The outcome arrives later through onLogoutResult, not as a return value.
        SGAPI.getInstance().logout(DCSDK.getInstance().getContext());
    }

    /**
     * 退出SDK
     */
    public void exit() {
        // Starts SGAPI's exit flow, which ends in the onExit callback that finishes the activity.
        SGAPI.getInstance().exit(DCSDK.getInstance().getContext());
    }

    /**
     * 提交用户数据
     */
    public void submitExtraData(UserExtraData data) {
        // Copies the game's role data field by field into SGAPI's type; party fields fill the
        // guild slots, and guild level is always sent as "0".
        SGUserExtraData sgUserExtraData = new SGUserExtraData();
        sgUserExtraData.setDataType(data.getDataType());
        sgUserExtraData.setServerID(data.getServerID());
        sgUserExtraData.setServerName(data.getServerName());
        sgUserExtraData.setRoleName(data.getRoleName());
        sgUserExtraData.setRoleLevel(data.getRoleLevel());
        sgUserExtraData.setRoleID(data.getRoleID());
        // Money is sent as a string; for example, 500 becomes "500".
        sgUserExtraData.setMoneyNum(data.getMoneyNum()+"");
        sgUserExtraData.setRoleCreateTime(data.getRoleCreateTime());
        sgUserExtraData.setGuildId(data.getPartyID());
        sgUserExtraData.setGuildName(data.getPartyName());
        sgUserExtraData.setGuildLevel("0");
        sgUserExtraData.setGuildLeader(data.getPartyMasterName());
        try{
            // Power that fits in an int is sent as an int; a larger value such as "3000000000"
            // makes parseInt throw and is sent as a Long instead.
            sgUserExtraData.setPower(Integer.parseInt(data.getPower()));
        }catch (NumberFormatException e){
            sgUserExtraData.setPower(Long.valueOf(data.getPower()));
            e.printStackTrace();
        }
        // The game sets no profession, so the ID is 0.
        sgUserExtraData.setProfessionid(Integer.valueOf(data.getProfessionID()));
        sgUserExtraData.setProfession(data.getProfessionName());
        // Gender 0 maps to "男", and every other value, not just 1, maps to "女".
        sgUserExtraData.setGender(data.getRoleGender() == 0 ? "男" : "女");
        try{
            // A non-numeric VIP string such as "V3" is sent as 0 instead of failing the submit.
            sgUserExtraData.setVip(Integer.parseInt(data.getVip()));
        }catch (NumberFormatException e){
            sgUserExtraData.setVip(0);
            e.printStackTrace();
        }
        // Sent with DCSDK's context activity once every field is filled.
        SGAPI.getInstance().submitExtendData(DCSDK.getInstance().getContext(), sgUserExtraData);
    }

    public void pay(PayParams data) {
        SGPayParams payParams = new SGPayParams();
        // Buy count and coin count are fixed at 1 and 100 for every order, whatever the product.
        payParams.setBuyNum(1);
        payParams.setCoinNum(100);
        payParams.setExtension(data.getOrderID());//透传字段
        // The price is divided by 100 before sending; for example, 600 becomes 6.
        payParams.setPrice(data.getPrice()/100);
        payParams.setProductId(data.getProductId());
        payParams.setProductName(data.getProductName());
        payParams.setProductDesc(data.getProductDesc());
        payParams.setRoleId(data.getRoleId());
        // Role level must be a decimal integer string: unlike power and VIP, a parse failure here
        // is not caught and leaves pay without calling SGAPI.
        payParams.setRoleLevel(Integer.parseInt(data.getRoleLevel()));
        payParams.setRoleName(data.getRoleName());
        payParams.setServerId(data.getServerId());
        payParams.setServerName(data.getServerName());
        payParams.setVip(data.getVip());
        // The payment outcome comes back through the onPayResult listener registered in initSDK.
        SGAPI.getInstance().pay(DCSDK.getInstance().getContext(), payParams);
    }
}
