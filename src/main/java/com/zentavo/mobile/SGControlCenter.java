/*
 * Coordinates the host game's SDK startup, login and server switches through one shared instance.
 * Requests for activation, open SDK, settings, hot update, lottery config, update URL and pay set
 * run on ZentaVoThreadManager's pool and pass this object as the SGRequestCallback. Responses
 * return through onSGRequestFinished, which routes each flag string to a parser. The parsers write
 * results to shared preferences and to static fields in SGBaseInfo and Constants. Responses also
 * chain further requests: the activation result leads to channel init, the update-URL request and
 * the settings request, and the settings result leads to the under-age text request. All callbacks
 * share mContext, and main-thread handlers and Timers drive the touch-blocking mask, the 2-second
 * automatic login and the periodic lottery popup.
 */
package com.zentavo.mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.PhoneBaseInfoHelper;
import com.zentavo.mobile.base.SGAppInfo;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.dialog.SGLoginDialog;
import com.zentavo.mobile.dialog.SGUpdateDialog;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.DexManager;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGChannels;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.context.ApplicationContext;
import com.zentavo.sdk.net.service.CustomActService;
import com.zentavo.sdk.net.service.SystemService;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request that passes this object as its callback comes back through onSGRequestFinished
 * below, so a new request type also needs a case there.
 */
public class SGControlCenter implements SGRequestCallback {
	/**
	 * Created lazily by getInstance and then reused, so mContext, the timers and the view fields
	 * are shared by all callers.
	 */
	private static SGControlCenter instance = null;
	private boolean isContinue = true;
	/**
	 * Context used by every response parser. Several of them cast it to Activity: activation,
	 * settings with the simulator switch, lottery, login result and the fast-login banner. An
	 * Activity must therefore have been set through one of the entry points before those responses
	 * arrive.
	 */
	private Context mContext;
	/**
	 * The mask view. It is null whenever no mask is attached, and the fade-out end listener resets
	 * it to null so the next show builds a new one.
	 */
	private LinearLayout markView;
	private static final int HIDE_MARK_VIEW = 0;
	private static final int SHOW_MARK_VIEW = 1;
	/**
	 * Activity the mask is added to. addMarkView sets it before sending the show message, and a
	 * show message with it still null does nothing.
	 */
	private Activity mMarkViewActivity;
	/**
	 * Fast-login banner. While it is non-null, showLoginDialog returns at once, so only one banner
	 * exists at a time.
	 */
	private View layoutView;
	private TextView changeFastLoginText;
	private View backdropView;
	/**
	 * One-shot timer that starts the automatic login 2000 ms after the banner appears.
	 * hideLayoutView cancels it, so switching account first stops the automatic login.
	 */
	private Timer loginTimer;
	/**
	 * Periodic timer for the lottery popup. startAutoPopupLotteryDialog replaces it, and
	 * stopTimerPop cancels it.
	 */
	private Timer autoTimer;
	/**
	 * Latest popup flag from the lottery config. The timer task reads it on every tick and cancels
	 * itself once it turns false.
	 */
	private boolean user_lottery_switch_popup = false;
	// Shows or hides the semi-transparent mask over the activity content
	private Handler markViewHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Handler(Callback) binds to the looper of the thread that builds the singleton. The
			// first getInstance call must therefore come from a looper thread, because both cases
			// change views.
			switch (msg.what) {
				case HIDE_MARK_VIEW:
					SGLog.i("\u906e\u7f69\u5c42\u6d88\u606f\u5934\uff1a\u6536\u5230\u9690\u85cf\u906e\u7f69\u7684\u6d88\u606f 0");
					if (markView != null) {
						// The fade is posted to the view. The null check is repeated inside
						// because markView can be cleared between posting and running.
						markView.post(new Runnable() {

							@Override
							public void run() {
								if (markView != null) {
									markView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											super.onAnimationEnd(animation);
											if (markView != null && markView.getParent() != null) {
												((ViewGroup) markView.getParent()).removeView(markView);
											}
											// Cleared after removal so a later show message
											// creates and attaches a fresh mask.
											markView = null;
										}
									}).start();
								}
							}
						});
					}
					break;
				case SHOW_MARK_VIEW:
					SGLog.i("\u906e\u7f69\u5c42\u6d88\u606f\u5934\uff1a\u6536\u5230\u663e\u793a\u906e\u7f69\u7684\u6d88\u606f 1");
					if (mMarkViewActivity == null) {
						return false;
					}
					// A view that already has a parent cannot be added again, so an existing mask
					// is detached before it is re-added.
					if (markView != null) {
						ViewGroup parentView = (ViewGroup) markView.getParent();
						if (parentView != null) {
							parentView.removeView(markView);
						}
					}
					if (markView == null) {
						markView = new LinearLayout(mMarkViewActivity);
						// Clickable and focusable so the mask takes touches and key focus,
						// blocking the content underneath while a login runs.
						markView.setFocusable(true);
						markView.setClickable(true);
						markView.setBackgroundColor(Color.parseColor("#4e000000"));
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					mMarkViewActivity.addContentView(markView, layoutParams);
					// Fades in from 0 to 1 over 500 ms, mirroring the 500 ms fade-out on hide.
					markView.setAlpha(0);
					markView.animate().alpha(1).setDuration(500).start();
					break;
			}
			return false;
		}
	});

	private SGControlCenter() {
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	private SystemService mSystemService = new SystemService();

	/**
	 * The first call also creates markViewHandler on the calling thread's looper.
	 */
	public static SGControlCenter getInstance() {
		if (instance == null) {
			instance = new SGControlCenter();
		}
		return instance;
	}

	public void setRestartSwitchAccount(boolean isRestart) {
		// Held in SGBaseInfo rather than on this object; isRestartSwitchAccount reads the same
		// field back.
		SGBaseInfo.gIsRestartWhenSwitchAccount = isRestart;
	}

	public boolean isContinue() {
		return isContinue;
	}

	public String getAccount(Context context) {
		return ImageUtils.getStringKeyForValue(context, "zentavo_account");
	}

	public String getGameRoleName(Context context) {
		return ImageUtils.getStringKeyForValue(context, "game_role");
	}

	public void setOnExitPlatform(ZentaVoCallBackListener.OnExitPlatformListener listener) {
		// A null listener keeps whatever listener was registered before.
		if (listener != null) {
			ZentaVoCallBackListener.mExitPlatformListener = listener;
		}
	}

	/**
	 * Stores the game parameters.
	 *
	 * @param appInfo        game app info
	 * @param isUploadServer whether device info may be uploaded
	 * @return 0 on success, -5 when required parameters are missing
	 */
	public int inital(SGAppInfo appInfo, boolean isUploadServer) {
		// Returns -5 if appInfo, its context, app id or app key is null. The channel id is not
		// checked and may be null.
		if (appInfo == null || appInfo.getCtx() == null
				|| appInfo.getAppId() == null || appInfo.getAppKey() == null) {
			return -5;
		}
		// The app id is written only while the global is empty, so the first successful inital
		// keeps its id. The key, context and channel are overwritten on every call.
		if (TextUtils.isEmpty(SGBaseInfo.gAppId)) {
			SGBaseInfo.gAppId = appInfo.getAppId();
		}
		SGLog.i("\u8bbe\u7f6e\u6e38\u620f\u5fc5\u8981\u53c2\u6570");
		SGBaseInfo.gAppKey = appInfo.getAppKey();
		SGBaseInfo.gContext = appInfo.getCtx();
		SGBaseInfo.gChannelId = appInfo.getChannelId();
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
			}
		});
		// Device info is uploaded only when both the stored "zentavo_is_upload" flag and the
		// caller's isUploadServer are true.
		if (ImageUtils.getStringKeyForBoolValue(appInfo.getCtx(), "zentavo_is_upload") && isUploadServer) {
			SGLoginControl.getInstance().uploadInfo(appInfo.getCtx());
		}
		return 0;
	}

	public void setScreenOrientation(int screenOrientation) {
		SGBaseInfo.screenOrientation = screenOrientation;
	}

	/**
	 * mContext is taken only if none is set yet. Offline, this returns without a request or any
	 * callback.
	 */
	public void active(Context context) {
		if (mContext == null) {
			mContext = context;
		}
		if (Util.isNetworkConnected(context)) {
			// A stored channel value overrides the default. When it is empty,
			// Constants.toutiaoChannel is sent instead. The device field is brand and model joined
			// by a dash, for example "Acme" and "X1" become "Acme-X1".
			String byteDanceChannel = ImageUtils.getStringKeyForValue(context, "toutiaoChannel");
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					try {
						if (TextUtils.isEmpty(byteDanceChannel)) {
							SystemService.getInstance().active(context, context.getPackageName(), Build.BRAND + "-" + Build.MODEL,
									"flagActive", Constants.toutiaoChannel, SGControlCenter.this);
						} else {
							SystemService.getInstance().active(context, context.getPackageName(), Build.BRAND + "-" + Build.MODEL,
									"flagActive", byteDanceChannel, SGControlCenter.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Requests the server settings; the response is parsed by ServerConfigCallback under
	 * "flagGetSetting".
	 */
	public void getSetting(final Context context) {
		if (mContext == null) {
			mContext = context;
		}
		if (Util.isNetworkConnected(context)) {
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					try {
						SystemService.getInstance().getSetting(context, "flagGetSetting",
								SGControlCenter.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Runs openSdk, then the settings request, then next. next runs only after
	 * ServerConfigCallback has handled the settings. Offline, error runs at once; otherwise error
	 * is handed to SystemService for failed requests.
	 */
	public void getSetting(final Context context, final Runnable next, final Runnable error) {
		if (mContext == null) {
			mContext = context;
		}
		final String byteDanceChannel = ImageUtils.getStringKeyForValue(context, "toutiaoChannel");
		SGRequestCallback sgRequestCallback = new SGRequestCallback() {
			@Override
			public void onSGRequestFinished(final String flag, Object result) {
				// isOpenSdk is true, so the UUID goes to "spOpenSDKUUID", and no second settings
				// request is chained from the parser.
				activeOrOpenSDKCallback(result, true);
				ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

					@Override
					public void run() {
						try {
							SystemService.getInstance().getSetting(context, "flagGetSetting",
									new SGRequestCallback() {
										@Override
										public void onSGRequestFinished(String flag, Object result) {
											// Goes through the shared dispatcher so the settings
											// are stored before next runs.
											SGControlCenter.this.onSGRequestFinished(flag, result);
											next.run();
										}
									}, error);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		if (Util.isNetworkConnected(context)) {
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					// openSdk is only requested on the first run
					if (!ImageUtils.getStringKeyForBoolValue(context, "firstGetOpenSDKAPI")) {
						try {
							// The flag is written before the request is sent, so openSdk is
							// attempted only once per install even if the request fails.
							ImageUtils.setSharePreferences(context, "firstGetOpenSDKAPI", true);
							if (TextUtils.isEmpty(byteDanceChannel)) {
								SystemService.getInstance().openSdk(context, context.getPackageName(), Build.MODEL,
										"flagOpenSdk", Constants.toutiaoChannel, sgRequestCallback, error);
							} else {
								SystemService.getInstance().openSdk(context, context.getPackageName(), Build.MODEL,
										"flagOpenSdk", byteDanceChannel, sgRequestCallback, error);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// On later runs, the callback gets a null result. activeOrOpenSDKCallback
						// catches and logs the failed parse, stores nothing, and the chain goes on
						// to the settings request.
						sgRequestCallback.onSGRequestFinished("flagOpenSdk", null);
					}
				}
			});
		} else {
			error.run();
		}
	}

	public void getUserLotteryConf(final Context context) {
		if (mContext == null) {
			mContext = context;
		}
		if (Util.isNetworkConnected(context)) {
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					try {
						// Reads SGBaseInfo.gSessionObj directly. Without a session, the
						// NullPointerException is caught and printed, and no request is sent.
						SystemService.getInstance().getUserLotteryConf(context,
								ImageUtils.getStringKeyForValue(context, "serverId"),
								ImageUtils.getStringKeyForValue(context, "roleId"),
								SGBaseInfo.gSessionObj.getUid(), "flagGetUserLottery", SGControlCenter.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Asks whether a hot update is available; hotUpdateCallback handles the answer under
	 * "flagHotUpdate".
	 */
	public void hotUpdate(final Context context) {
		if (mContext == null) {
			mContext = context;
		}
		if (Util.isNetworkConnected(context)) {
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					try {
						SystemService.getInstance()
								.hotUpdate(context, "flagHotUpdate", SGControlCenter.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public String getUserID() {
		// Null until a session object exists.
		if (SGBaseInfo.gSessionObj != null) {
			return SGBaseInfo.gSessionObj.getUid();
		}
		return null;
	}

	public String getSessionId(Context context) {
		// Returns null unless isLogin holds, even if a session object with a token exists.
		if (!isLogin(context)) {
			return null;
		}
		if (SGBaseInfo.gSessionObj != null) {
			return SGBaseInfo.gSessionObj.getToken();
		}
		return null;
	}

	public void setRegisterListener(ZentaVoCallBackListener.OnCallbackListener registerListener) {
		if (registerListener != null) {
			ZentaVoCallBackListener.mRegisterListener = registerListener;
		}
	}

	/**
	 * Tears down the float view and always overwrites mContext before showing the login dialog.
	 */
	public void login(final Activity activity, boolean isBack, boolean isControlCenter, final String account) {
		SGFloatView.getInstance().onDestroyFloatView();
		mContext = activity;
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					if (mSystemService == null) {
						mSystemService = new SystemService();
					}
					// The UDID is computed on the worker thread and published on
					// ApplicationContext before the dialog is shown on the UI thread.
					final String UDID = PhoneBaseInfoHelper.getUDID(activity);
					ApplicationContext.shareContext().UDID = UDID;
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("server_id", "1");
					data.put("appid", SGBaseInfo.gAppId);
					data.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
					data.put("placeid", CommonFunctionUtils.getSiteId(mContext));

					activity.runOnUiThread(new Runnable() {
						public void run() {
							SGLoginDialog.getInstance(activity, isBack).show();
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		);
	}

	public void doAccountLogin(Context context, String account, String password) {
		SGLog.i("\u81ea\u52a8\u767b\u5f55");
		// The context must be an Activity. The mask stays up until hideMarkView is called.
		getInstance().addMarkView((Activity) context);
		SGLoginControl.getInstance().startLoginThread(context, account, password);
	}

	public void registerSuccess(Context context, String account, String password) {
		SGLog.i("\u6e38\u5ba2\u6a21\u5f0f\u6210\u529f");
		// A successful registration logs in at once with the same account and password.
		this.doAccountLogin(context, account, password);
	}

	public void logout(Context ctx, ZentaVoCallBackListener.OnCallbackListener logoutListener) {
		// A null listener keeps the listener registered before.
		if (logoutListener != null) {
			SGLog.i("\u521d\u59cb\u5316\u6ce8\u9500\u56de\u8c03");
			ZentaVoCallBackListener.mLogoutListener = logoutListener;
		}
		SGLoginControl.getInstance().startLogoutThread(ctx);
	}

	public boolean isLogin(Context ctx) {
		// Logged in means a session exists whose uid is non-null and not "0"; a uid of "0" counts
		// as logged out.
		if (SGBaseInfo.gSessionObj != null && SGBaseInfo.gSessionObj.getUid() != null && !SGBaseInfo.gSessionObj.getUid().equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onSGRequestFinished(String flag, Object result) {
		// Switching on a String throws on a null flag. Unknown flags are only logged.
		switch (flag) {
			case "flagActive":
				activeOrOpenSDKCallback(result, false);
				break;
			case "flagGetSetting":
				ServerConfigCallback(result);
				break;
			case "flagHotUpdate":
				hotUpdateCallback(result);
				break;
			case "flagGetUserLottery":
				UserLotteryCallback(result);
				break;
			case "flagLoginResult":
				quickOrHistoryLoginResult(result);
				break;
			case "flagGetUnderAgeContent":
				UnderAgeContentCallback(result);
				break;
			case "flagGetAmassPaySet":
				getAmassPaySetCallback(result);
				break;
			case "flagGetUpdateUrl":
				getUpdateUrlCallback(result);
				break;
			default:
				SGLog.i(flag + "  \u672a\u8bbe\u7f6e\u56de\u8c03");
		}
	}

	private void getUpdateUrlCallback(Object result) {
		try {
			JSONObject updateSettingJson = new JSONObject(result.toString());
			int code = updateSettingJson.getInt("code");
			if (code == 0) {
				JSONObject data = updateSettingJson.optJSONObject("data");
				// The dialog opens only when is_open is 1 and url is non-empty. The cancel button
				// shows unless is_coerce_update is 1, and a missing or null is_coerce_update also
				// hides it. For example, is_open 1, is_coerce_update 0 and a url give a dialog
				// with cancel. If "data" is absent, optJSONObject returns null and the catch below
				// takes over.
				boolean isOpen = !data.isNull("is_open") && data.getInt("is_open") == 1;
				boolean showCancelButton = !data.isNull("is_coerce_update") && data.getInt("is_coerce_update") != 1;
				String url = data.isNull("url") ? "" : data.getString("url");
				if (isOpen && !TextUtils.isEmpty(url)) {
					// The global flag is set before the dialog is posted, so it is already true
					// while the dialog is still queued.
					SGBaseInfo.gUpdateDialogIsOpen = true;
					showUpdateDialog(SGConnectSDK.getInstance().getMainActivity(), showCancelButton, url);
				}
			} else {
				SGLog.i("\u83b7\u53d6\u66f4\u65b0\u8bb0\u5f55\u5931\u8d25:::" + result.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showUpdateDialog(final Activity context, final boolean showCancelButton, final String updateUrl) {
		SGLog.i(String.format("call function:%s(Context, %s, %s)", "showUpdateDialog", showCancelButton, updateUrl));
		// Posted to the main looper so the dialog is built on the UI thread whatever thread
		// delivered the response.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new SGUpdateDialog.Builder(context)
						.setDownloadUrl(updateUrl)
						.setCancelButtonVisibility(showCancelButton)
						.build()
						.show();
			}
		});
	}

	private void UnderAgeContentCallback(Object result) {
		try {
			JSONObject fcmContentJSON = new JSONObject(result.toString());
			if (fcmContentJSON.getInt("code") == 0) {
				SGLog.i("\u9632\u6c89\u8ff7" + fcmContentJSON.getString("data"));
				// data is a JSON array text of quoted strings; strip brackets and quotes
				String fcmString = fcmContentJSON.getString("data");
				if (!TextUtils.isEmpty(fcmString)) {
					// For data text like ["a","b","c","d","e","f"], removing the first and last
					// characters gives "a","b",...; splitting on commas and stripping each entry's
					// quotes yields a through f. Entries must contain no commas. With fewer than
					// six entries, the exception is caught after the earlier texts are already
					// assigned.
					fcmString = fcmString.substring(1, fcmString.length() - 1);
					String[] fcmStrings = fcmString.split(",");
					if (fcmStrings.length > 0) {
						Constants.ZENTAVO_FCM_NOTICE_TEXT = fcmStrings[0]
								.substring(1, fcmStrings[0].length() - 1);
						Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT = fcmStrings[1]
								.substring(1, fcmStrings[1].length() - 1);
						Constants.ZENTAVO_FCM_TIMEOUT_TEXT = fcmStrings[2]
								.substring(1, fcmStrings[2].length() - 1);
						Constants.ZENTAVO_FCM_QSN_TEXT = fcmStrings[3]
								.substring(1, fcmStrings[3].length() - 1);
						Constants.ZENTAVO_FCM_QSN_TIME_TEXT = fcmStrings[4]
								.substring(1, fcmStrings[4].length() - 1);
						Constants.ZENTAVO_FCM_NOT_IN_TIME_TEXT = fcmStrings[5]
								.substring(1, fcmStrings[5].length() - 1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void quickOrHistoryLoginResult(Object result) {

		try {
			SGLog.i("\u767b\u5f55\u56de\u8c032.0");
			JSONObject loginJSON = new JSONObject(result.toString());
			// On a non-zero code, the failure is reported, the account is marked logged out, and
			// the login UI opens again, which needs mContext to be an Activity.
			if (loginJSON.getInt("code") != 0) {
				SGLoginControl.getInstance().loginFail(mContext, loginJSON);
				ImageUtils.setSharePreferences(mContext, "isLogout", true);
				SGAPI.getInstance().login((Activity) mContext);
			} else {
				SGLoginControl.getInstance().loginSuccess(mContext, loginJSON, null, null);
				if (ZentaVoCallBackListener.mOnLoginProcessListener != null) {
					SGLog.i("\u767b\u5f55x\u56de\u8c032.0");
					// The message code passed on is always 0 here, because this branch runs only
					// when code is 0.
					ZentaVoCallBackListener.mOnLoginProcessListener.sendEmptyMessage(
							loginJSON.getInt("code"));
				} else {
					SGLog.i("\u767b\u5f55\u56de\u8c03\u4e3a\u7a7a");
					ToastUtils.toastShow(mContext, "\u767b\u5f55\u56de\u8c03\u4e3a\u7a7a");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void activeOrOpenSDKCallback(Object result, boolean isOpenSdk) {
		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			// The code is compared as a string, so a numeric 0 and a string "0" both pass.
			if (jsonObject.getString("code").equals("0")) {
				try {
					JSONObject data = jsonObject.getJSONObject("data");
					// Defaults used when "data" has no uuid. A null uuid keeps "0".
					String uud = "0";
					int angetId = 0;
					int siteId = 0;
					if (data != null) {
						if (!data.isNull("uuid")) {
							uud = data.getString("uuid");
						}
						// agent_id and site_id are required. If either is missing, the inner catch
						// skips all storage below.
						angetId = data.getInt("agent_id");
						siteId = data.getInt("site_id");
					}
					String activeOrOpenSdk;
					if (isOpenSdk) {
						activeOrOpenSdk = "openSdk";
					} else {
						activeOrOpenSdk = "\u6fc0\u6d3b";
					}
					SGLog.i(String.format("%s\u8fd4\u56de\u7684UUID:%s", activeOrOpenSdk, uud));
					SGLog.i(String.format("%s\u8fd4\u56de\u7684angetId:%s", activeOrOpenSdk, angetId));
					SGLog.i(String.format("%s\u8fd4\u56de\u7684siteId:%s", activeOrOpenSdk, siteId));

					// Only the activation path stores "spfUUID", initialises the channel when
					// SGUtils allows "init", and requests the update URL.
					if (!isOpenSdk) {
						ImageUtils.setSharePreferences(mContext, "spfUUID", uud);
						SGLog.i("\u5f00\u59cb\u521d\u59cb\u5316\u6e20\u9053=======");
						if (SGUtils.getInstance().isOpen(mContext, "init")) {
							SGLog.i("\u5f00\u59cb\u521d\u59cb\u5316\u6e20\u9053222=======");
							SGChannels.getInstance(mContext).init();
						}
						getInstance().getUpdateSetting((Activity) mContext);
					} else {
						ImageUtils.setSharePreferences(mContext, "spOpenSDKUUID", uud);
					}
					// Zero values are not written, so previously stored agent and site ids stay in
					// place.
					if (angetId != 0) {
						ImageUtils.setSharePreferences(mContext, "spfAngetId", angetId);
					}
					if (siteId != 0) {
						ImageUtils.setSharePreferences(mContext, "spfSiteId", siteId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.toastShow(mContext, jsonObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			SGLog.i("\u6fc0\u6d3b/openSDK\u56de\u8c03\u65f6\u9047\u5230\u9519\u8bef:" + e.getMessage());
		}
		// Runs after success, error code or parse failure alike, so every activation response is
		// followed by a settings request.
		if (!isOpenSdk) {
			getInstance().getSetting(mContext);
		}

	}

	private void ServerConfigCallback(Object result) {
		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			// Fields read outside the inner try are required. A missing one jumps to the outer
			// catch, which also skips the under-age request below.
			if (jsonObject.getInt("code") == 0) {
				JSONObject dataJSON = jsonObject.getJSONObject("data");
				SGLog.i("\u56fe\u6807URL\uff1a" + dataJSON.getString("xf_icon") + ":::"
						+ dataJSON.getInt("user_info_switch"));
				ImageUtils.setSharePreferences(mContext, "floatViewUrl", dataJSON
						.getString("xf_icon").replaceAll("\\\\", "").trim());
				ImageUtils.setSharePreferences(mContext, "switchQQNumber", dataJSON
						.getString("qq_number"));
				ImageUtils.setSharePreferences(mContext, "switchGift", dataJSON
						.getInt("gift_switch"));
				ImageUtils.setSharePreferences(mContext, "switchUserInfo", dataJSON
						.getInt("user_info_switch"));
				ImageUtils.setSharePreferences(mContext, "switchIcon", dataJSON
						.getInt("icon_switch"));
				ImageUtils.setSharePreferences(mContext, "switchLogs", dataJSON
						.getInt("logs_switch"));
				ImageUtils.setSharePreferences(mContext, "lottery_switch", dataJSON
						.getInt("lottery_switch"));
				ImageUtils.setSharePreferences(mContext, "agreement_switch", dataJSON.getInt("privacy_switch"));
				ImageUtils.setSharePreferences(mContext, "realname_switch", dataJSON.getInt("real_name_switch"));
				ImageUtils.setSharePreferences(mContext, "switchMyCouponFather", dataJSON.getInt("my_coupon_switch"));
				ImageUtils.setSharePreferences(mContext, "witchQQ", dataJSON.getInt("qq_switch"));
				// Newer fields. A missing one stops the rest of this block but only logs, so the
				// settings stored above are kept.
				try {
					ImageUtils.setSharePreferences(mContext, "privacy_window", dataJSON
							.getString("privacy_window"));
					ImageUtils.setSharePreferences(mContext, "purview_window", dataJSON
							.getString("purview_window"));
					ImageUtils.setSharePreferences(mContext, "qqGroupKeySp", dataJSON
							.getString("qq_group_android_key"));
					boolean isQiYu = dataJSON.getInt("qiyu_switch") == 1;
					// customer service switch and url come from qiyu when it is enabled
					if (!isQiYu) {
						ImageUtils.setSharePreferences(mContext, "switchKefu", dataJSON
								.getInt("guest_service_switch"));
						ImageUtils.setSharePreferences(mContext, "guestUrl", dataJSON
								.getString("guest_url"));
					} else {
						ImageUtils.setSharePreferences(mContext, "switchKefu", dataJSON
								.getInt("qiyu_switch"));
						ImageUtils.setSharePreferences(mContext, "guestUrl", dataJSON
								.getString("qiyu_url"));
					}
					if (dataJSON.has("community_switch")) {
						ImageUtils.setSharePreferences(mContext, "communitySwitch", dataJSON
								.getInt("community_switch"));
						ImageUtils.setSharePreferences(mContext, "", dataJSON
								.getString("community_url"));
					} else {
						SGLog.i("community_switch \u4e0d\u5b58\u5728");
					}
				} catch (Exception e1) {
					SGLog.i("\u8fd8\u672a\u66f4\u65b0\u4e0a\u7ebf\u7684\u529f\u80fd");
				}
				// The server's logs_switch value is handed straight to SGLog.
				SGLog.isDebug(dataJSON.getInt("logs_switch"));
				// A value of 1 calls Util.openSimulator with mContext cast to Activity.
				if (dataJSON.getInt("simulator_switch") == 1) {
					Util.openSimulator((Activity) mContext);
				}
			} else {
				ToastUtils.toastShow(mContext, jsonObject.getString("msg"));
			}
			// The under-age text is requested after both success and a non-zero code, but not
			// after a parse failure.
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				public void run() {
					try {
						SystemService.getInstance().getUnderAgeContent(mContext,
								"flagGetUnderAgeContent", SGControlCenter.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void UserLotteryCallback(Object result) {
		SGLog.i("call function: UserLotteryCallback");
		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			if (jsonObject.getInt("code") == 0) {
				JSONObject jsonData = jsonObject.getJSONObject("data");
				// On success, the coupon and lottery switches are stored. On failure they are all
				// reset to 0 so the entries hide.
				ImageUtils.setSharePreferences(mContext, "switchCoupon", jsonData.getInt("user_coupon_switch"));
				ImageUtils.setSharePreferences(mContext, "switchCouponRed", jsonData.getInt("user_coupon_switch_red"));
				ImageUtils.setSharePreferences(mContext, "switchMyCoupon", jsonData.getInt("user_my_coupon_switch"));
				ImageUtils.setSharePreferences(mContext, "user_lottery_switch", jsonData.getInt("user_lottery_switch"));
				SGLog.i("\u8f6c\u76d8\u62bd\u5956\u56fe\u6807\u662f\u5426\u663e\u793a\uff1a" + jsonData.getInt("lottery_red_point"));
				SGLog.i("\u6211\u7684\u4f18\u60e0\u52b5\u5165\u53e3\u662f\u5426\u663e\u793a\uff1a" + jsonData.getInt("user_my_coupon_switch"));
				SGLog.i("\u4f18\u60e0\u52b5\u56fe\u6807\u662f\u5426\u663e\u793a\uff1a" + jsonData.getInt("user_coupon_switch"));
				ImageUtils.setSharePreferences(mContext, "lottery_red_point", jsonData.getInt("lottery_red_point"));
				if (jsonData.has("user_lottery_switch_popup")) {
					// The popup timer starts only if the flag is 1, an interval is given and the
					// session has already entered the game. A missing flag turns popups off, which
					// stops a running timer at its next tick.
					user_lottery_switch_popup = jsonData.getInt("user_lottery_switch_popup") == 1;
					if (user_lottery_switch_popup && jsonData.has("user_lottery_switch_popup_time")) {
						long timerlong = jsonData.getInt("user_lottery_switch_popup_time");
						if (SGBaseInfo.gSessionObj != null && SGBaseInfo.gSessionObj.isEnterGame()) {
							startAutoPopupLotteryDialog(timerlong);
						}
					}
				} else {
					user_lottery_switch_popup = false;
				}
			} else {
				ImageUtils.setSharePreferences(mContext, "switchCoupon", 0);
				ImageUtils.setSharePreferences(mContext, "switchCouponRed", 0);
				ImageUtils.setSharePreferences(mContext, "switchMyCoupon", 0);
				ImageUtils.setSharePreferences(mContext, "lottery_red_point", 0);
				ImageUtils.setSharePreferences(mContext, "user_lottery_switch", 0);
				SGLog.i("\u4ee3\u91d1\u5238\u5f00\u5173\u8bf7\u6c42\u5931\u8d25");
			}
			// The red points are refreshed after either branch, using the values just stored.
			SGFloatView.getInstance().refreshFloatViewRedPoint();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try, so the float view starts even if parsing failed. mContext must be an
		// Activity.
		SGFloatView.getInstance().startFloatView((Activity) mContext);
	}

	// timerlong is the popup interval in minutes
	private void startAutoPopupLotteryDialog(long timerlong) {
		// Any earlier popup timer is cancelled first, so at most one runs. An interval of 0 or
		// less leaves none running.
		if (autoTimer != null) {
			autoTimer.cancel();
		}
		if (timerlong > 0) {
			// Tasks run on this Timer's own background thread.
			autoTimer = new Timer();
			autoTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Logging out cancels the task. If the game is not entered yet, the tick is
					// skipped without cancelling.
					if (!isLogin(mContext)) {
						cancel();
						return;
					}
					if (SGBaseInfo.gSessionObj != null && SGBaseInfo.gSessionObj.isEnterGame()) {
						if (user_lottery_switch_popup) {
							SGFloatView.getInstance().showVoucherDialog();
						} else {
							cancel();
						}
					}
				}
			}, timerlong * 60 * 1000, timerlong * 60 * 1000);
		}
	}

	public void stopTimerPop() {
		// Cancels the Timer but keeps the field. startAutoPopupLotteryDialog creates a new Timer
		// when popups resume.
		if (autoTimer != null) {
			autoTimer.cancel();
		}
	}

	private void hotUpdateCallback(Object result) {
		SGLog.i("\u70ed\u66f4\u65b0\u5f00\u5173\uff1a" + result.toString());
		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			if (jsonObject.getInt("code") == 0) {
				JSONObject jsonData = jsonObject.getJSONObject("data");
				int update_switch = jsonData.getInt("update_switch");
				// An update is applied only when update_switch is 1 and update_version differs
				// from the stored "updateVersion".
				if (update_switch == 1) {
					String update_version = jsonData.getString("update_version");
					String update_url = jsonData.getString("update_url");
					if (!ImageUtils.getStringKeyForValue(mContext, "updateVersion").equals(update_version)) {
						// The version is recorded before fixDex is called, so a version is fetched
						// at most once while it stays stored.
						ImageUtils.setSharePreferences(mContext, "updateVersion", update_version);
						DexManager.fixDex(mContext, update_url);
					} else {
						SGLog.i("\u4e0d\u7b26\u5408\u70ed\u66f4\u65b0\u6761\u4ef6");
					}
				} else {
					SGLog.i("\u70ed\u66f4\u65b0\u5173\u95ed");
				}
			} else {
				SGLog.i("\u70ed\u66f4\u65b0\u5f00\u5173\u8bf7\u6c42\u5931\u8d25");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showLoginDialog() {
		// Posted to the main looper because it inflates and adds views; mContext must be an
		// Activity by then.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Activity activity = (Activity) mContext;
				if (layoutView != null) {
					return;
				}
				layoutView = LayoutInflater.from(activity).inflate(SGR.layout.sg_fast_login, null);
				SGLog.i("layoutView:" + layoutView);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.TOP;
				// The backdrop is added before the banner, so the banner draws on top, and the
				// clickable backdrop blocks the game underneath.
				backdropView = new View(activity);
				LinearLayout.LayoutParams backdropParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				int black = activity.getResources().getColor(SGR.color.sg_black);
				backdropView.setBackgroundColor(black);
				backdropView.setClickable(true);
				backdropView.setFocusable(true);
				activity.addContentView(backdropView, backdropParams);
				activity.addContentView(layoutView, params);

				changeFastLoginText = layoutView.findViewById(SGR.id.text_change_fast_login);
				TextView accountFastLoginText = layoutView.findViewById(SGR.id.text_fast_login_account);
				// The stored user name is shown on the banner and reused for the automatic login.
				final String username = ImageUtils.getStringKeyForValue(mContext, "loginUserName");
				accountFastLoginText.setText(username);
				changeFastLoginText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping switch cancels the pending automatic login, removes the banner,
						// marks the account logged out and opens the full login UI.
						hideLayoutView();
						ImageUtils.setSharePreferences(activity, "isLogout", true);
						SGAPI.getInstance().login(activity);
					}
				});
				// automatic login starts after 2 seconds unless the user switches account
				loginTimer = new Timer();
				TimerTask loginTimerTask = new TimerTask() {

					@Override
					public void run() {
						// The timer is cancelled inside its only run so its thread ends.
						if (loginTimer != null) {
							loginTimer.cancel();
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// View changes go to the UI thread, while the login request goes
								// to the pool. Its result returns as "flagLoginResult" to
								// quickOrHistoryLoginResult.
								addMarkView(activity);
								hideLayoutView();
							}
						});
						SGLog.i("\u81ea\u52a8\u5f00\u59cb\u767b\u5f55");
						SGLog.i("account:" + username);
						ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
							@Override
							public void run() {
								SGLoginControl.getInstance().doAutomaticLogin(mContext, username, "flagLoginResult", SGControlCenter.this);
							}
						});

					}
				};
				loginTimer.schedule(loginTimerTask, 2000);
			}
		});


	}

	/**
	 * Synchronized because both the tap handler and the timer path call it. The views are set to
	 * GONE rather than removed, and the fields are cleared so the next showLoginDialog inflates
	 * new ones.
	 */
	private synchronized void hideLayoutView() {
		if (loginTimer != null) {
			loginTimer.cancel();
		}
		if(layoutView!=null){
			layoutView.setVisibility(View.GONE);
			layoutView = null;
		}else{
			SGLog.e("layoutView \u4e3anull");
		}
		if(backdropView!=null){
			backdropView.setVisibility(View.GONE);
			backdropView=null;
		}else{
			SGLog.e("view \u4e3a\u7a7a");
		}
	}

	public void addMarkView(Activity activity) {
		// The activity is stored before the message is sent so the handler sees it when the
		// message is handled.
		mMarkViewActivity = activity;
		markViewHandler.sendEmptyMessage(SHOW_MARK_VIEW);
	}

	public void hideMarkView() {
		markViewHandler.sendEmptyMessage(HIDE_MARK_VIEW);
	}

	/**
	 * mContext is not set here; the response is parsed against whatever context was set earlier.
	 */
	public void getAmassPaySet(final Activity context) {
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				CustomActService.getInstance().getAmassPaySet(context, "flagGetAmassPaySet", SGControlCenter.this);
			}
		});
	}

	private void getAmassPaySetCallback(Object result) {
		try {
			JSONObject statusJSON = new JSONObject(result.toString());
			if (statusJSON.getInt("code") == 0) {
				JSONObject data = statusJSON.optJSONObject("data");
				// is_show defaults to 0 when absent. The red point is shown at once only if the
				// float view is showing; otherwise the stored value is used later.
				int isShow = data.optInt("is_show");
				ImageUtils.setSharePreferences(mContext, "spCustomActRedPoint", isShow);
				if (SGFloatView.getInstance().isShowing()) SGFloatView.getInstance().showCustomActRedPoint();
			} else {
				SGLog.i("getAmassPaySetCallback fail: " + statusJSON.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setContext(Context context) {
		// Always overwrites, unlike the entry points that set mContext only when it is null.
		mContext = context;
	}

	public void getUpdateSetting(final Activity context) {
		if(mContext==null){
			mContext=context;
		}
		// Offline, a toast is shown and no request is made. Otherwise the response comes back as
		// "flagGetUpdateUrl".
		if (Util.isNetworkConnected(mContext)) {
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					SystemService.getInstance().getUpdateUrl(mContext,"flagGetUpdateUrl", SGControlCenter.this);
				}
			});
		} else {
			ToastUtils.toastShow(mContext, "\u7f51\u7edc\u5f02\u5e38\u8bf7\u91cd\u8bd5\u8bd5");
		}
	}

	public String getVersion() {
		return "1.0";
	}

	public boolean isRestartSwitchAccount() {
		return SGBaseInfo.gIsRestartWhenSwitchAccount;
	}

}
