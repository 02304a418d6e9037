/*
 * Bridges calls from page JavaScript to the game SDK. Each @JavascriptInterface method builds a
 * payload from its string arguments, wraps it in a Message whose what code selects an action, and
 * sends it to mHandler. mHandler's handleMessage then runs the SGAPI call, or starts
 * SGWebViewActivity, using the activity passed to the constructor. Input that fails to parse is
 * caught and printed, so nothing is sent. sgRefreshGame, sgPrintLog and sgReload act directly
 * instead of going through mHandler.
 */
package com.zentavo.mobile.webui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.activity.SGWebViewActivity;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.webui.wk.IWebView;
import com.zentavo.mobile.webui.wk.view.WebViewJsInterface;

import org.json.JSONObject;

public class WebViewJsInterfaceImp implements WebViewJsInterface {
	/**
	 * Target of sgReload; when null, sgReload does nothing.
	 */
	private IWebView mWebView;

	public WebViewJsInterfaceImp(Activity activity, IWebView webview) {
		this.activity = activity;
		this.mWebView = webview;
	}

	/**
	 * 支付
	 */
	private final int SGPAY = 0;
	/**
	 * 提交用户信息
	 */
	private final int SGSUBMITEXTENDDATA = 1;
	/**
	 * 弹出登录框
	 */
	private final int SGLOGIN = 2;
	/**
	 * 注销游戏
	 */
	private final int SGLOGOUT = 3;
	/**
	 * 游戏传过来的玩家信息
	 */
	private final int SGGAMEPLAYERINFO = 4;
	/**
	 * 界面登陆失败
	 */
	private final int SGAUTOLOGINFAIL = 5;
	/**
	 * 打开QQ在线交谈
	 */
	private final int SGQQONLINE = 6;
	/**
	 * 打开53在线聊天
	 */
	private final int SG53ONLINE = 7;

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs this object; bridge methods run on a WebView background thread, and sending
	 * through this handler moves SDK calls and activity starts onto that looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// msg.what is one of the int constants above, and msg.obj carries the payload for that
			// code: an SGPayParams, an SGUserExtraData or a URL String.
			switch (msg.what) {
			case SGPAY:// 弹出充值框
				SGAPI.getInstance().pay(activity, (SGPayParams) msg.obj);
				break;
			case SGSUBMITEXTENDDATA:// 发送用户角色信息
				SGAPI.getInstance().submitExtendData(activity, (SGUserExtraData) msg.obj);
				break;
			case SGLOGIN:
				SGLog.i("H5登录框");
				// Login starts only when the boolean stored under SG_COM_PLATFORM_SUCCESS reads
				// false; otherwise the user sees a failure toast instead.
				if (!ImageUtils.getStringKeyForBoolValue(activity, "SG_COM_PLATFORM_SUCCESS")) {
					SGAPI.getInstance().login(activity);
					SGLog.i("H5登录框1");
				} else {
					ToastUtils.toastShow(activity, "show login dialog fail");
					SGLog.i("H5登录框2");
				}
				break;
			case SGLOGOUT:// 注销游戏
				SGAPI.getInstance().logout(activity);
				break;
			case SGAUTOLOGINFAIL:// 显示登陆界面
				ToastUtils.toastShow(activity, "登录失败,请重新登录");
				SGAPI.getInstance().login(activity);
				break;
			case SGGAMEPLAYERINFO:

				break;
			case SGQQONLINE:// 点击在线客服里面的QQ在线交谈
				// The chat page opens only when isQQClientAvailable reports the client present;
				// the 53 case below opens its URL with no such check.
				if (ImageUtils.isQQClientAvailable(activity)) {// 判断可否成功打开QQ
					Intent intent = new Intent(activity, SGWebViewActivity.class);
					intent.putExtra("url", (String) msg.obj);
					activity.startActivity(intent);
				} else {
					ToastUtils.toastShow(activity, "请安装QQ");
				}
				break;
			case SG53ONLINE:
				Intent intent = new Intent(activity, SGWebViewActivity.class);
				intent.putExtra("url", (String) msg.obj);
				activity.startActivity(intent);

				break;
			}

		};
	};
	private Activity activity;

	@JavascriptInterface
	public void pay() {
		SGPayParams params = new SGPayParams();
		params.setBuyNum(1);// 设置购买数量
		params.setCoinNum(100);// 设置产品对应虚拟币的数量
		params.setExtension(System.currentTimeMillis() + "");
		params.setPrice(1);// 设置价格
		params.setProductId("1");// 设置产品ID
		params.setProductName("元宝");// 设置产品名称
		params.setProductDesc("购买100元宝");// 设置产品描述
		params.setRoleId("1");
		params.setRoleLevel(1);
		params.setRoleName("测试角色名");
		params.setServerId("1");
		params.setServerName("测试");
		params.setVip("vip1");
		SGAPI.getInstance().pay(activity, params);
	}

	@Override
	@JavascriptInterface
	public void pay(String buyNum, String coin, String extension, String price, String productId, String productName,
			String productDesc, String roleId, String roleLevel, String roleName, String serverId, String serverName,
			String vip) {
		// Integer.valueOf throws NumberFormatException for a null or non-numeric buyNum, coin,
		// price or roleLevel, e.g. price "1.5"; the catch prints it and no SGPAY message is sent.
		try {
			SGPayParams params = new SGPayParams();
			params.setBuyNum(Integer.valueOf(buyNum));// 设置购买数量
			params.setCoinNum(Integer.valueOf(coin));// 设置产品对应虚拟币的数量
			params.setExtension(extension + "");
			params.setPrice(Integer.valueOf(price));// 设置价格
			// Concatenating with "" turns a null argument into the text "null" rather than leaving
			// the field null.
			params.setProductId("" + productId);// 设置产品ID
			params.setProductName("" + productName);// 设置产品名称
			params.setProductDesc("" + productDesc);// 设置产品描述
			params.setRoleId("" + roleId);
			params.setRoleLevel(Integer.valueOf(roleLevel));
			params.setRoleName("" + roleName);
			params.setServerId("" + serverId);
			params.setServerName("" + serverName);
			params.setVip("" + vip);
			// Handing off to mHandler makes SGAPI.pay run on the handler's looper, not on the
			// JavaScript bridge thread.
			Message m = new Message();
			m.what = SGPAY;
			m.obj = params;
			mHandler.sendMessage(m);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	@Override
	public void playerInfo(String roleId, String roleName, String serverId, String serverName) {
		GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
		gamePlayerInfo.setRoleId(roleId);
		gamePlayerInfo.setRoleName(roleName);
		gamePlayerInfo.setServerId(serverId);
		gamePlayerInfo.setServerName(serverName);
		Message m = new Message();
		m.what = SGGAMEPLAYERINFO;
		m.obj = gamePlayerInfo;
		mHandler.sendMessage(m);
	}

	@JavascriptInterface
	@Override
	public void sgRefreshGame() {// 刷新游戏
		SGLog.i("刷新游戏，隐藏悬浮窗");
		// Posted straight to the main looper rather than through mHandler, so the float view is
		// destroyed on the UI thread whichever thread built this object.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SGFloatView.getInstance().onDestroyFloatView();
			}
		});
	}

	@JavascriptInterface
	@Override
	public void sgSubmitExtendData(String roleData) {
		SGLog.i("sgSubmitExtendData被调用" + roleData);
		// Null or empty JSON returns early without sending anything.
		if (TextUtils.isEmpty(roleData)) {
			SGLog.i("roleData为空");
			return;
		}
		try {
			// Each getString and getLong below throws JSONException when its key is missing, and
			// the catch at the end then drops the whole submission; the extension is read from the
			// key redExtension.
			JSONObject jsonObject = new JSONObject(roleData);
			SGUserExtraData extraData = new SGUserExtraData();
			String dataType = jsonObject.getString("dataType");
			String roleName = jsonObject.getString("roleName");
			String roleLevel = jsonObject.getString("roleLevel");
			String roleId = jsonObject.getString("roleId");
			String serverName = jsonObject.getString("serverName");
			String serverID = jsonObject.getString("serverId");
			String moneyNum = jsonObject.getString("moneyNum");
			String extension = jsonObject.getString("redExtension");
			long rolePower = jsonObject.getLong("rolePower");

			// An empty dataType defaults to 0; a non-numeric one such as "abc" throws
			// NumberFormatException, which is caught below.
			if (TextUtils.isEmpty(dataType)) {
				extraData.setDataType(0);
			} else {
				extraData.setDataType(Integer.valueOf(dataType));
			}

			extraData.setServerID("" + serverID);
			extraData.setServerName("" + serverName);
			extraData.setRoleName("" + roleName);
			extraData.setRoleLevel("" + roleLevel);
			extraData.setRoleID("" + roleId);

			extraData.setMoneyNum("" + moneyNum);
			extraData.setPower(rolePower);
			extraData.setExtension(extension);
			SGLog.i("extension:" + extension);
			Message m = new Message();
			m.what = SGSUBMITEXTENDDATA;
			m.obj = extraData;
			mHandler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public void sgQQOnline(String url) {
		// The URL is passed on as msg.obj without checks and becomes the url extra of
		// SGWebViewActivity.
		Message m = new Message();
		m.what = SGQQONLINE;
		m.obj = url;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void sg53Online(String url) {
		Message m = new Message();
		m.what = SG53ONLINE;
		m.obj = url;
		mHandler.sendMessage(m);
	}

	@JavascriptInterface
	@Override
	public void sgLogin() {
		Message m = new Message();
		m.what = SGLOGIN;
		mHandler.sendMessage(m);
	}

	@JavascriptInterface
	@Override
	public void sgPrintLog(String log) {
		if (!TextUtils.isEmpty(log)) {
			SGLog.i("从H5传过来的log：" + log);
		} else {
			SGLog.i("从H5传过来的log为空");
		}
	}

	@Override
	@JavascriptInterface
	public void sgReload() {
		// Delegates directly, because OSWebView.sgReload posts its own work to the UI thread.
		if (mWebView != null)
			mWebView.sgReload();

	}

	@JavascriptInterface
	@Override
	public void sgReLogin() {
		// SGAUTOLOGINFAIL shows a failure toast and then opens the SDK login, with no flag check,
		// unlike sgLogin.
		Message m = new Message();
		m.what = SGAUTOLOGINFAIL;
		mHandler.sendMessage(m);

	}

	@JavascriptInterface
	@Override
	public void sgLogout() {// 注销游戏
		Message m = new Message();
		m.what = SGLOGOUT;
		mHandler.sendMessage(m);
	}
}
