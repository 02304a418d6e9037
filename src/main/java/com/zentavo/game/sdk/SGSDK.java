/*
 * Runs as a single shared object that receives application, activity and SDK result events and
 * fans each one out to registered listener lists. onAppAttachBaseContext comes first: it loads the
 * domain table and the meta data, then builds the application listeners from class names listed in
 * that meta data. onAppCreate records the Application and notifies those listeners, and
 * init(Activity) records the Activity and starts each plugin singleton. After that, activity
 * lifecycle calls go to every registered SGActivityCallback, while init, login, logout, pay and
 * generic results go to at most one SGSDKListener.
 */
package com.zentavo.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zentavo.game.sdk.plugin.ZentaVoAnalytics;
import com.zentavo.game.sdk.plugin.ZentaVoDownload;
import com.zentavo.game.sdk.plugin.ZentaVoPay;
import com.zentavo.game.sdk.plugin.ZentaVoPush;
import com.zentavo.game.sdk.plugin.ZentaVoShare;
import com.zentavo.game.sdk.plugin.ZentaVoUser;
import com.zentavo.game.sdk.verify.SGToken;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.LoginReturn;

import java.util.ArrayList;
import java.util.List;

public class SGSDK implements SGRequestCallback {

	/**
	 * SGSDK单例对象
	 */
	private static SGSDK instance;

	/**
	 * application
	 */
	public Application application;
	/**
	 * Meta-data key whose value names one more listener class; it is read after the proxy list, so
	 * that listener comes last in applicationListeners.
	 */
	private static final String APP_GAME_NAME = "TSGGame_Application";
	private static final String LOGIC_CHANNEL_PREFIX = "SGchannel_";
	/**
	 * Prefix for class names that start with ".", so ".GameApp" resolves to "com.sg.sdk.GameApp".
	 */
	private static final String DEFAULT_PKG_NAME = "com.sg.sdk";

	/**
	 * 用户userID
	 */
	private String sdkUserID = null;

	/**
	 * 用户授权Token
	 */
	private SGToken tokenData = null;

	/**
	 * 上下文
	 */
	private Activity context;

	/**
	 * sdk meta data
	 */
	private Bundle metaData;

	/**
	 * sdk 域名类
	 */
	public SGSDKDomain domainInfo;

	/**
	 * 注册Application
	 */
	private static final String APP_PROXY_NAME = "ZENTAVO_APPLICATION_PROXY_NAME";

	/**
	 * 渠道号
	 */
	private int channel;

	/**
	 * 用于UI线程的handler，让在子线程的代码可以转到主线程中执行
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	/**
	 * setSDKListener only adds when this list is empty, so it holds zero or one listener.
	 */
	private List<SGSDKListener> listeners = new ArrayList<SGSDKListener>();
	private List<SGActivityCallback> activityCallbacks = new ArrayList<SGActivityCallback>(1);
	private List<SGApplicationListener> applicationListeners = new ArrayList<SGApplicationListener>(2);

	private SGSDK() {
	}


	/**
	 * 获取sdk类
	 * @return
     */
	public static SGSDK getInstance() {
		// Created on the first call; every later call returns that same object.
		if (instance == null)
			instance = new SGSDK();
		return instance;
	}

	/**
	 * 获取token 回调
	 */
	private SGAddNewCallBack.GetTokenData mCallBack;

	/**
	 * 设置token 回调
	 * @param callBack
     */
	public void setTokenCallBack(SGAddNewCallBack.GetTokenData callBack){
		this.mCallBack = callBack;
	}

	/**
	 * 获取渠道号
	 * @return
     */
	public int getLogicChannel() {
		// Only a positive channel is cached. A result of 0 triggers the lookup again on the next
		// call, and a non-numeric string such as "ab" makes Integer.valueOf throw
		// NumberFormatException. The lookup reads application, which onAppCreate sets.
		if (channel > 0)
			return channel;
		String chStr = SGSDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);
		if (!TextUtils.isEmpty(chStr))
			channel = Integer.valueOf(chStr);
		else
			channel = 0;
		return channel;
	}

	/**
	 * 获取接口domain
	 * @return
     */
	public String getDomain() {
		// Each domain getter returns "" when domainInfo has not been loaded yet or the key is
		// absent, so callers never get null from these methods.
		if (domainInfo != null && domainInfo.contains("DOMAIN")) {
			return domainInfo.getString("DOMAIN");
		}
		return "";
	}

	/**
	 * 获取统计接口domain
	 * @return
     */
	public String getStatDomain() {
		if (domainInfo != null && domainInfo.contains("DOMAIN_STAT")) {
			return domainInfo.getString("DOMAIN_STAT");
		}
		return "";
	}

	/**
	 * 获取H5接口domain
	 * @return
     */
	public String getDomainH5() {
		if (domainInfo != null && domainInfo.contains("DOMAIN_H5")) {
			return domainInfo.getString("DOMAIN_H5");
		}
		return "";
	}

	public String getDomainH5s() {
		if (domainInfo != null && domainInfo.contains("DOMAIN_H5S")) {
			return domainInfo.getString("DOMAIN_H5S");
		}
		return "";
	}

	/**
	 * 添加监听类
	 */
	public void setSDKListener(SGSDKListener listener) {
		// A second listener is ignored while one is registered, and null is ignored; call
		// removieListeners first to replace the current one.
		if (!listeners.contains(listener) && listener != null && listeners.size()<=0)
			listeners.add(listener);
	}

	/**
	 * 装载acitivity回调类
	 * @param callback
     */
	public void setActivityCallback(SGActivityCallback callback) {
		// Null and duplicate callbacks are skipped, so each callback receives every forwarded
		// event once.
		if (!activityCallbacks.contains(callback) && callback != null)
			activityCallbacks.add(callback);
	}

	/**
	 * 解除activity回调类
	 * @param callback
     */
	public void removeActivityCallback(SGActivityCallback callback) {
		if (activityCallbacks.contains(callback))
			activityCallbacks.remove(callback);
	}

	/**
	 * application create时 回调
	 * @param application
     */
	public void onAppCreate(Application application) {
		// Notifies the listeners built in onAppAttachBaseContext; if that method has not run, the
		// list is empty and nothing is called.
		this.application = application;
		for (SGApplicationListener lis : applicationListeners) {
			lis.onProxyCreate();
		}
	}

	/**
	 * application attachBaseContext回调
	 * @param application
	 * @param context
     */
	public void onAppAttachBaseContext(Application application, Context context) {
		// Clearing first means a repeated attach rebuilds the list instead of adding the same
		// listeners twice.
		applicationListeners.clear();
		domainInfo = SGPluginFactory.getInstance().getSDKDomain(context);//获取sdk域名
		metaData = SGPluginFactory.getInstance().getMetaData(context);//获取meta数据
		// metaData is dereferenced without a null check, so the factory must return a Bundle here.
		if (metaData.containsKey(APP_PROXY_NAME)) {//判断是否配置app proxy
			// The value is a comma-separated list, and "a.B,,.C" yields "a.B" and "com.sg.sdk.C";
			// the empty entry between the commas is skipped.
			String[] proxyApps = metaData.getString(APP_PROXY_NAME).split(",");
			for (String proxy : proxyApps) {
				if (TextUtils.isEmpty(proxy)) {
					continue;
				}
				SGApplicationListener listener = newApplicationInstance(application, proxy);
				if (listener != null) {
					applicationListeners.add(listener);
				}
			}
		}
		if (metaData.containsKey(APP_GAME_NAME)) {
			String gameAppName = metaData.getString(APP_GAME_NAME);
			SGApplicationListener listener = newApplicationInstance(application, gameAppName);
			if (listener != null) {
				applicationListeners.add(listener);
			}
		}

		// Listeners receive attachBaseContext in list order: proxies first, then the game
		// application class.
		for (SGApplicationListener lis : applicationListeners) {
			lis.onProxyAttachBaseContext(context);
		}
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		for (SGApplicationListener lis : applicationListeners) {
			lis.onProxyConfigurationChanged(newConfig);
		}
	}

	/**
	 * Resolves the class name and creates the class through its no-argument constructor. A missing
	 * class, a failed constructor or an inaccessible constructor prints a stack trace and returns
	 * null, so callers skip that entry; a class that does not implement SGApplicationListener
	 * throws ClassCastException from the cast.
	 */
	private SGApplicationListener newApplicationInstance(Application application, String proxyAppName) {
		if (proxyAppName == null || SGSDKTools.isNullOrEmpty(proxyAppName))
			return null;

		String className = proxyAppName;
		if (proxyAppName.startsWith(".")) {
			className = DEFAULT_PKG_NAME + proxyAppName;
		}
		try {
			Class<?> clazz = Class.forName(className);
			return (SGApplicationListener) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 初始化sdk
	 * @param context
	 */
	public void init(Activity context) {
		// The context is stored before the plugins start, so getContext() already returns it
		// during their init calls.
		this.context = context;
		// All six inits share one try, so an exception in one plugin skips the plugins listed
		// after it.
		try {
			ZentaVoUser.getInstance().init();
			ZentaVoPay.getInstance().init();
			ZentaVoPush.getInstance().init();
			ZentaVoShare.getInstance().init();
			ZentaVoAnalytics.getInstance().init();
			ZentaVoDownload.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 运行在主线程
	 * @param runnable
     */
	public void runOnMainThread(Runnable runnable) {
		// The handler is assigned when the object is created and is not reassigned here, so post
		// is the path taken; the runnable is queued even when the caller is already on the main
		// thread.
		if (mainThreadHandler != null) {
			mainThreadHandler.post(runnable);
		} else {
			if (context != null) {
				context.runOnUiThread(runnable);
			}
		}
	}

	/**
	 * 设置上下文
	 * @param context
     */
	public void setMainContext(Activity context) {
		this.context = context;
	}

	/**
	 * 回调状态监听
	 * @param code
	 * @param msg
     */
	public void onResult(int code, String msg) {
		for (SGSDKListener listener : listeners) {
			listener.onResult(code, msg);
		}
		cnt=0;
	}

	/**
	 * 初始化结果回调
	 * @param result
     */
	public void onInitResult(SGInitResult result) {
		for (SGSDKListener listener : listeners) {
			listener.onInitResult(result);
		}
	}

	int cnt;

	/**
	 * 登录结果回调
	 * @param loginReturn
     */
	public void onLoginResult(LoginReturn loginReturn) {
		for (SGSDKListener listener : listeners) {
			listener.onAuthResult(loginReturn);
		}
	}

	/**
	 * 登出回调
	 */
	public void onLogout() {
		for (SGSDKListener listener : listeners) {
			listener.onLogout();
		}
	}

	/**
	 * 删除注册的监听类
	 */
	public void removieListeners(){
		// Empties the list, after which setSDKListener accepts a new listener.
		if (listeners != null && listeners.size() > 0)
			listeners.removeAll(listeners);
	}

	/**
	 * 支付回调
	 * @param result
     */
	public void onPayResult(SGPayResult result) {
		for (SGSDKListener listener : listeners) {
			listener.onPayResult(result);
		}
	}

	/**
	 * 实现Activity接口
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These forwards iterate the live list, so a callback must not add or remove callbacks
		// while being notified; only onDestroy iterates over a copy.
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onBackPressed() {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onBackPressed();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onCreate(savedInstanceState);
			}
		}
	}

	public void onStart() {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onStart();
			}
		}
	}

	public void onPause() {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onPause();
			}
		}
	}

	public void onResume() {
		// The float view starts only when a context is set and the session uid is not "0", and it
		// starts before the callbacks are notified.
		if ((getContext()!=null)&&(!SGBaseInfo.gSessionObj.getUid().equals("0")))
		{
			SGFloatView.getInstance().startFloatView(getContext());
		}
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onResume();
			}
		}
	}

	public void onNewIntent(Intent newIntent) {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onNewIntent(newIntent);
			}
		}
	}

	public void onStop() {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onStop();
			}
		}
	}

	public void onDestroy() {
		if (activityCallbacks != null) {
			// A copy: a web dialog unregisters itself in its onDestroy.
			for (SGActivityCallback callback : new ArrayList<SGActivityCallback>(activityCallbacks)) {
				callback.onDestroy();
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onSaveInstanceState(outState);
			}
		}
	}

	public void onRestart() {
		if (activityCallbacks != null) {
			for (SGActivityCallback callback : activityCallbacks) {
				callback.onRestart();
			}
		}
	}

	@Override
	public void onSGRequestFinished(String flag, Object object) {
		SGToken token = (SGToken) object;
	}

	public Application getApplication() {
		return this.application;
	}

	public Activity getContext() {
		return this.context;
	}

	/**
	 * Null until onAppAttachBaseContext has run.
	 */
	public Bundle getMetaData() {
		return metaData;
	}

	public SGSDKDomain getSDKDomain() {
		return domainInfo;
	}

	public String getSDKUserID() {
		return sdkUserID;
	}

}
