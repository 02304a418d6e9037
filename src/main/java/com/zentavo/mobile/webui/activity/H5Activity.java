/*
 * Hosts the game's web page in the web view built by H5BaseActivity and runs SDK login around it.
 * onCreate shows a local background page and starts the SDK. Its callback chain then runs init,
 * then login, then loads a login-skip URL; a logout with status -81 reloads the background page
 * and asks for login again. The first and isLogout flags are shared between these callbacks and
 * the page handlers. Each lifecycle override after onCreate calls super and then forwards to
 * SGAPI, and a screen receiver pauses and resumes the web view with the lock state.
 */
package com.zentavo.mobile.webui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zentavo.game.sdk.SGSDK;
import com.zentavo.game.sdk.SGSDKCallBack;
import com.zentavo.game.sdk.verify.SGToken;
import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.webui.handler.OpenUrlHandler;
import com.zentavo.mobile.webui.handler.PageDoneHandler;
import com.zentavo.sdk.net.service.BaseService;

public class H5Activity extends H5BaseActivity {
    /**
     * 参数代表是否第一次加载
     */
    private boolean first = true;
    /**
     * Set to false once a token has loaded the skip URL, and back to true after a -81 logout.
     */
    private boolean isLogout = true;
    private boolean result = true;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate builds the frame, spinner, background and web view, so every
        // getWebview, getBackground and getProgressBar call below depends on it running first.
        super.onCreate(savedInstanceState);

        //设置键盘类型
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        SGAPI.getInstance().setScreenOrientation(1);

        //初始化sdk
        SGAPI.getInstance().initSDK(this, new SGSDKCallBack() {

            @Override
            public void onInitResult(int statusCode) {
                // Only status 0 counts as success; any other code is just logged and no login is
                // started.
                if (statusCode == 0) {
                    SGLog.i("init success");

                    //如果init成功  拉起登录
                    SGAPI.getInstance().login(H5Activity.this);

                } else {
                    SGLog.i("init fail");
                }

            }

            @Override
            public void onInitUserPluginResult(int statusCode) {
                SGLog.i("init userPlugin success");
                getProgressBar().setVisibility(View.GONE);
                // Codes 33 and 34 both start login; any other code only hides the spinner,
                // although the log line above says success either way.
                if (statusCode == 33) {
                    SGAPI.getInstance().login(H5Activity.this);
                } else if (statusCode == 34) {
                    SGAPI.getInstance().login(H5Activity.this);
                }
            }

            @Override
            public void onLoginResult(SGToken token) {
                // A null token means login failed: a toast is shown and the page is left
                // unchanged.
                if (token != null) {
                    try {
                        // The URL is the SDK domain plus a fixed path plus BaseService's common
                        // query string. If building or loading it throws, the error is only
                        // printed and isLogout keeps its old value.
                        String url = SGSDK.getInstance().getDomain() + "/sdk/h5/loginSkip?" + BaseService.getInstance().commonParams(getApplicationContext(), true);
                        SGLog.i("H5_login_skip:" + url);
                        getWebview().load(url);
                        isLogout = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.toastShow(H5Activity.this, "登录失败");
                    SGLog.i("get Token fail");
                }
            }

            @Override
            public void onLogoutResult(int statusCode) {
                // The stored isLogout preference is set true for every logout status. Only -81
                // also clears the saved account flag, shows the background page and starts login
                // again.
                ImageUtils.setSharePreferences(H5Activity.this, "isLogout", true);
                SGLog.i("logout success");

                if (statusCode == -81) {
                    isLogout = true;
                    //删除本地保存账号
                    ImageUtils.setSharePreferences(H5Activity.this, "zentavo_login", false);

                    getWebview().load("file:///android_asset/background.html");

                    //重新拉起登录
                    SGAPI.getInstance().login(H5Activity.this);

                }
            }

            @Override
            public void onExit() {
                // finish alone would only close this activity; System.exit then ends the whole
                // process.
                finish();
                System.exit(0);
            }

            @Override
            public void onPayResult(int statusCode) {
            }

        });

        // The local background page shows while init and login run; the first page-done event
        // below hides the background view.
        getWebview().load("file:///android_asset/background.html");

        SGAPI.getInstance().onCreate(savedInstanceState);
        // Returns true for URLs that start with the two payment app schemes, which are handed to
        // an outside app through ACTION_VIEW; an empty URL or any other URL returns false.
        getWebview().setOpenUrlHandler(new OpenUrlHandler() {
            @Override
            public boolean handle(String url) throws Exception {
                /**
                 * 拉起支付宝或微信
                 */
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("alipay")) {
                        // If no installed app can take the intent, startActivity throws and the
                        // error is only printed, but true is still returned.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            H5Activity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("weixin")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            H5Activity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        getWebview().setPageDoneHandler(new PageDoneHandler() {
            @Override
            public void handle(String url) throws Exception {

                //判断是否为第一次加载
                if (first == true) {

                    //去掉背景
                    getBackground().setVisibility(View.GONE);
                    first = false;
                }

            }
        });

        //注册js接口
        getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(this, getWebview()));
        // Screen-off pauses the web view and unlock (user present) resumes it. Screen-on is
        // registered but matches neither branch, so the page stays paused until the user unlocks.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(homeAndLockReceiver, screenFilter);
    }

    /**
     * Created as a field so the same object registered in onCreate can be unregistered in
     * onDestroy.
     */
    private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                getWebview().onResume();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                getWebview().onPause();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the SDK exit flow.
        super.onBackPressed();
        SGAPI.getInstance().exit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the SDK exit; returning false for every key lets the default key
        // handling still run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SGAPI.getInstance().exit(this);
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        SGAPI.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SGAPI.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SGLog.i("H5 onResume");
        // On each resume the page's AndroidOnResume JavaScript function is called; the null check
        // only changes what is logged.
        if (getWebview() == null) {
            SGLog.i("H5 webView为空");
        } else {
            SGLog.i("H5 webView不为空");
            getWebview().load("javascript:AndroidOnResume()");
        }

        SGAPI.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SGAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SGAPI.getInstance().onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        SGAPI.getInstance().onDestroy();
        // Removes the receiver registered in onCreate so it does not outlive the activity.
        unregisterReceiver(homeAndLockReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SGAPI.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SGAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SGAPI.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SGAPI.getInstance().onActivityResult(requestCode, resultCode, data, this);
        SGLog.i("授权归来" + requestCode + "::::" + resultCode);
        // Both the request code and the result code must match the permission constants; any other
        // pair, including unrelated requests, takes the else branch.
        if (resultCode == Constants.REQUEST_PERMISSIONS_GRANTED && requestCode == Constants.REQUEST_PERMISSIONS_CODE) {
            SGLog.i("拥有权限");
        } else {
            SGLog.i("没有弹出登录框");
        }

    }
}
