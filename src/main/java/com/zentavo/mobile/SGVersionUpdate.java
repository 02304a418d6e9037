/*
 * Checks the server for a newer app version on a pool thread and shows the matching dialog on the
 * thread that owns mHandler. checkUpdate posts a code to mHandler: -65 with the parsed JSON when
 * the response code and data.state are both 0, and otherwise -70 or -67. The Handler callback maps
 * codes to listener results and, for -65, calls showUpdate. Those dialogs send further codes back
 * through the same Handler (-68 on cancel, 2 after a download starts, 3 after the force-update
 * link opens). Each outcome reaches mListener as one value, and code 3 also exits the app.
 */
package com.zentavo.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.service.SGVersionUpdateService;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.sdk.net.service.SystemService;

import org.json.JSONObject;

/**
 * 该类用来处理游戏的更新信息
 */
public class SGVersionUpdate {

	private final Activity mActivity;

	/**
	 * No Looper is passed, so the Handler binds to the looper of the constructing thread; the
	 * object must be built on a looper thread, such as the main thread, for the dialogs to appear.
	 */
	private final Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 1 means do not notify; -65 and unlisted codes leave it unchanged, so they send
			// nothing to the listener.
			int result = 1;
			switch (msg.what) {
				case -70:
				case -68:
				case -67:
					result = -202;
					break;
				case 1:
				case 2:
					result = -205;
					break;
				case 3:
					// 强制更新
					result = -204;
					break;
				case -65:
					// 展示信息
					showUpdate(mActivity, msg.obj);
					break;
			}

			// 通知用户
			if (mListener != null && result != 1) {
				mListener.sendEmptyMessage(result);
			}

			// 该更新为强制更新
			if (result == -204) {
				CommonFunctionUtils.exitApp(mActivity);
			}

			return false;
		}
	});

	private final ZentaVoCallBackListener.OnCallbackListener mListener;

	public SGVersionUpdate(Activity context, ZentaVoCallBackListener.OnCallbackListener onCallbackListener) {
		this.mActivity = context;
		mListener = onCallbackListener;
	}

	public void checkUpdate(final Activity activity) {
		// Network and parsing run off the UI thread; results come back only through sendMsg.
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				SystemService service = new SystemService();
				String version = CommonFunctionUtils.getVersion(activity);
				try {
					String info = service.checkAppUpdate(activity, version);
					JSONObject jsonObject = new JSONObject(info);
					int code = jsonObject.getInt("code");
					// A non-zero top-level code, a missing field or a parse failure ends as -67; a
					// data.state other than 0 ends as -70.
					if (code == 0) {
						JSONObject dataJson = jsonObject.getJSONObject("data");
						int state = dataJson.getInt("state");
						if (0 == state) {
							sendMsg(-65, jsonObject);
						} else {
							sendMsg(-70, "");
						}
					} else {
						sendMsg(-67, "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendMsg(-67, "");
				}
			}
		});
	}


	/**
	 * 发送一个object内容给主线程
	 *
	 * @param what   类型
	 * @param object 内容
	 */
	private void sendMsg(int what, Object object) {
		Message message = new Message();
		message.what = what;
		// For -65 the payload must be the whole response JSON, because showUpdate reads data from
		// it.
		message.obj = object;
		mHandler.sendMessage(message);
	}

	/**
	 * @param url     下载地址.
	 * @param name    文件名称.
	 * @param version 版本信息
	 * @param size    文件大小，如果未知,最好传递0
	 * @param context 上下文.
	 */
	@SuppressLint("SdCardPath")
	public static void startUpdateDownload(String url, String name, String version,
	                                  int size, Context context) {
		String path = null;
		if (TextUtils.isEmpty(name))
			name = "".trim();
		path = Environment.getExternalStorageDirectory().getPath();

		// Falls back to /sdcard when the storage path is empty.
		if (TextUtils.isEmpty(path)) {
			path = "/sdcard";
		}

		path = path + "/ZENTAVOPlatform/DownLoad/";
		Intent intent = new Intent(context, SGVersionUpdateService.class);
		intent.putExtra("url", url);
		intent.putExtra("name", name);
		intent.putExtra("size", size);

		// 用当前进程的id作为通知栏信息的id
		int pid = android.os.Process.myPid();
		intent.putExtra("notifyId", pid);
		// Example: name "game" and version "1.2" give a sdCardPath ending in
		// DownLoad/game_1.2.apk; with no name, only the folder path is passed.
		if (TextUtils.isEmpty(name)) {
			intent.putExtra("sdCardPath", path);
		} else {
			intent.putExtra("sdCardPath", path + name + "_" + version + ".apk");
		}
		context.startService(intent);
	}

	private void showUpdate(final Context context, Object object) {
		try {
			JSONObject jsonObject = (JSONObject) object;
			JSONObject dataJson = jsonObject.getJSONObject("data");
			String message = dataJson.getString("message");
			String url = dataJson.getString("url");
			// data.code picks the dialog. 1 opens the url in a viewer, 2 downloads through
			// SGVersionUpdateService, and 3 offers only an upgrade button. Any other value reports
			// -68 with no dialog.
			int code = dataJson.getInt("code");

			final String name = dataJson.getString("game_name");
			final String version = dataJson.getString("game_version");
			switch (code) {
				case 1:
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle(SGR.string.sg_update_tip);
					dialog.setMessage(message);
					dialog.setPositiveButton(SGR.string.sg_update_now,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									intent.setData(Uri.parse(url));
									context.startActivity(intent);
								}
							}
					);
					dialog.setNegativeButton(SGR.string.sg_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									sendMsg(-68, null);
								}
							}
					);
					AlertDialog alertDialog = dialog.show();
					// show() returns the dialog, which is needed to turn off dismissal by outside
					// touch.
					alertDialog.setCanceledOnTouchOutside(false);
					break;
				case 3:
					AlertDialog.Builder force = new AlertDialog.Builder(context);
					force.setTitle(SGR.string.sg_important_update);
					force.setMessage(message);
					force.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse(url));
							context.startActivity(intent);
							sendMsg(3, null);
						}
					});
					AlertDialog forceCheck = force.show();
					forceCheck.setCanceledOnTouchOutside(false);
					break;
				case 2:
					AlertDialog.Builder updateBuilder = new AlertDialog.Builder(context);
					updateBuilder.setTitle(SGR.string.sg_update_tip);
					updateBuilder.setMessage(message);
					updateBuilder.setPositiveButton(SGR.string.sg_update_now,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ToastUtils.toastShow(mActivity, "开始下载...");
									sendMsg(2, null);
									// Size 0 is passed because the response carries no file size.
									startUpdateDownload(url, name, version, 0, context);

								}
							});
					updateBuilder.setNegativeButton(SGR.string.sg_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									sendMsg(-68, null);
								}
							}
					);
					AlertDialog cancleDialog = updateBuilder.show();
					cancleDialog.setCanceledOnTouchOutside(false);
					break;
				default:
					sendMsg(-68, null);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed cast or missing field lands here and is reported as -67, which the Handler
			// maps to -202.
			sendMsg(-67, "");
		}
	}

}
