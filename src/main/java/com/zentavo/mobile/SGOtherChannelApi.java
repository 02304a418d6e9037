/*
 * Holds a lazily created singleton of hooks for another channel. Every method has an empty body or
 * returns a fixed default: getAccountName and getVersion return an empty string, and isLogined
 * returns false. Calls made to it, such as verifyRealName from SGLoginControl after a login,
 * therefore have no effect, and any channel behaviour has to go into these bodies.
 */
package com.zentavo.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.game.sdk.SGSDKCallBack;
import com.zentavo.game.sdk.SGUserExtraData;

public class SGOtherChannelApi {

    public static final String TAG = "时光：";

    public static final int KEY = 1;

    private static SGOtherChannelApi commplatform = null;

    private SGOtherChannelApi() {
    }

    /**
     * Creates the instance on the first call without locking; later calls return the same object.
     */
    public static SGOtherChannelApi getInstance() {
        if (commplatform == null) {
            commplatform = new SGOtherChannelApi();
        }
        return commplatform;
    }

    /**
     * 初始化操作
     *
     * @param activity
     * @param callBack
     */
    public void initSDK(Activity activity, SGSDKCallBack callBack) {

    }

    public String getAccountName(Context context) {
        return "";
    }

    public void setRegisterListener(ZentaVoCallBackListener.OnCallbackListener mRegisterListener) {
    }

    public void setOnExitPlatform(ZentaVoCallBackListener.OnExitPlatformListener onExitPlatformListener) {

    }

    public void isDebugModel(boolean isDebugModel) {
    }

    public void savePlatformType(Activity activity) {

    }

    public void printVersion() {

    }

    public void exit(Activity activity) {

    }

    public void pay(Activity activity, SGPayParams payParams) {

    }

    /**
     * Always returns false, so callers never see a logged-in channel session.
     */
    public boolean isLogined(Context context) {
        return false;
    }

    public void login(Activity activity) {
    }

    public void logout(Activity activity) {

    }

    public void submitExtendData(Activity activity, SGUserExtraData sgUserExtraData) {
    }

    public String getVersion() {
        return "";
    }

    public void startPermissionsActivity(Activity activity) {
    }

    public void checkPermissions(Activity activity, SGSDKCallBack sgsdkCallBack) {
    }

    public void setScreenOrientation(int screenOrientation) {

    }

    /**
     * Posted to the main thread by startLoginNoCallBack once a session is stored; the body is
     * empty.
     */
    public void verifyRealName(){

    }

    /**
     * The constructor is private, so no subclass can exist outside this class, and these protected
     * hooks can be called only from the com.zentavo.mobile package.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void setRestartWhenSwitchAccount(boolean isRestart) {

    }

    public void onAppAttachBaseContext(Application application, Context base) {

    }

    public void onAppCreate(Application application) {
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    protected void onRestart() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }

    private void closeAndroidPDialog() {
    }

    protected void onCreate(Bundle bundle) {
    }

    protected void onNewIntent(Intent intent) {
    }


}
