/*
 * Connects the game's main activity to a third-party SDK wrapper and an analytics module. Each
 * Android lifecycle, result, permission, intent and configuration event is forwarded to the
 * SDKHelper singleton. Game requests such as login, pay, exit, role reporting and account
 * switching are passed straight to SDKHelper. SDKHelper reports its outcomes back through
 * onQKCallback, which forwards each one to a matching Lua function.
 */
package com.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.game.analytics.AnalyticsFC;
import com.game.core.GameActivity;
import com.game.core.GameHelper;
import com.game.sdk.util.SDKHelper;

public class DLGameActivity extends GameActivity implements SDKHelper.QKListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before initSdk so that the init callback can reach
        // onQKCallback.
        SDKHelper.getInstance().setListener(this);
        SDKHelper.getInstance().initSdk(this);
        AnalyticsFC.SDK.initActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKHelper.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsFC.SDK.onResume();
        SDKHelper.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKHelper.getInstance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsFC.SDK.onPause();
        SDKHelper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKHelper.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKHelper.getInstance().onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The SDK sees the new intent before the base class handles it.
        SDKHelper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKHelper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling that finishes the activity does not
        // run here, and SDKHelper decides what happens instead.
        SDKHelper.getInstance().onBackPressed();
    }

    @Override
    public String getChannel() {
        // A fixed channel label is returned for this build.
        return "mint";
    }

    @Override
    public void onQKCallback(int action, int ret, String msg) {
        if (action == SDKHelper.InitCode) { //初始化回调
            GameHelper.callLuaFunction("sdkBackInit", ret, msg);
        }else if(action == SDKHelper.LoginCode){ //登录回调
            GameHelper.callLuaFunction("sdkBackLogin", ret, msg);
        }else if(action == SDKHelper.LogoutCode){ //注销回调
            GameHelper.callLuaFunction("sdkBackLogout", ret, msg);
        }else if(action == SDKHelper.SwitchCode){ //切换账号回调
            GameHelper.callLuaFunction("sdkBackSwitch", ret, msg);
        }else if(action == SDKHelper.PayCode){ //支付回调
            GameHelper.callLuaFunction("sdkBackPay", ret, msg);
        }else if(action == SDKHelper.ExitCode){ //退出回调
            GameHelper.callLuaFunction("sdkBackExit", ret, msg);
        }
    }

    @Override
    public String callFunc(String funcName, String param, int number, float fval, String sval) {
        // Names are matched without regard to case, and both close requests go through the SDK
        // exit flow. The method always returns an empty string.
        if (funcName.equalsIgnoreCase("onKeyBackPressed") || funcName.equalsIgnoreCase("callBackCloseApp")) {
            exit();
        }else if (funcName.equalsIgnoreCase("onAnalyticsData")) {
            AnalyticsFC.SDK.handleEvent(param);
        }
        return "";
    }

    @Override
    public void login() {
        SDKHelper.getInstance().login();
    }

    @Override
    public void pay(String payInfo) {
        SDKHelper.getInstance().pay(payInfo);
    }

    @Override
    public void exit() {
        SDKHelper.getInstance().exit();
    }

    @Override
    public void submitExtraData(String roleInfo) {
        SDKHelper.getInstance().submitRoleInfo(roleInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to the SDK exit flow. Other keys return false without
        // reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKHelper.getInstance().exit();
            return true;
        }
        return false;
    }

    @Override
    public boolean isSwitchAccount() {
        return true;
    }

    @Override
    public void switchAccount() {
        // Switching accounts is carried out as a logout. The login that follows is expected to
        // come from the SDK's own logout handling.
        SDKHelper.getInstance().logout();
    }

    @Override
    public void sdkexit() {
        SDKHelper.getInstance().exit();
    }
}
