/*
 * Static helpers for an SDK that runs inside a host game: meta-data lookup, network and screen
 * queries, saved-account strings, emulator checks, QQ launching, login response parsing and a
 * minor play-time countdown. Most methods are independent and stateless. The exceptions are
 * isInTime and fcmPd, which share static fields: a single Timer calls fcmPd once a minute with the
 * remaining seconds, and fcmPd marshals dialog work onto the UI thread. Account history is kept as
 * one preference string, "loginAccounts", which getHistoryList parses and changeHistoryPwd
 * rewrites.
 */
package com.zentavo.mobile.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.base.PhoneBaseInfoHelper;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.dialog.SGNoticeDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.sdk.net.model.LoginInfo;
import com.zentavo.sdk.net.model.LoginReturn;
import com.zentavo.sdk.net.service.BaseService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	
	/**
	 * Sent to the server as the sdk_version query parameter by getCommonParams.
	 */
	public final static String SDK_VERSION ="2.5.8.4";
	//判断是否为防沉迷	
    private static boolean isInTime =false;
    /**
     * At most one countdown timer exists; isInTime returns early while this or timerTask is
     * non-null, and the timer clears both when the countdown ends.
     */
    private static Timer timer = null;
    private static TimerTask timerTask;
    private static String freeTime = "";
    /**
     * Number of minute ticks already run by the current countdown; it is reset to 0 only when the
     * countdown reaches zero.
     */
    private static int index = 0;
    
    /**
     * 获取设备唯一标识
     * @param ctx
     * @return UDID
     */
    public static String getDeviceParams(Context ctx){
    	return PhoneBaseInfoHelper.getUDID(ctx);
    }
    
	/**
	 * 判断网络状态
	 * @param context
	 * @return
	 */
    public static boolean isNetworkConnected(Context context) {
        // Counts a connection that is still being set up as connected, so a true result does not
        // guarantee that traffic can flow yet.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
        
    }
    
    /**
     * 从meta-data读取整数值
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getIntFromMateData(Context context, String key) {
		// Stays 0 when the package lookup fails or there is no meta-data; Bundle.getInt also
		// yields 0 for a missing key or a non-integer value, so 0 cannot be told apart from a real
		// 0.
		int data = 0;
		
		PackageManager pm = context.getPackageManager();        
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if(metaData != null){
				data = metaData.getInt(key);
			}
		}catch (Exception e){		
		}
		return data;
	}

	/**
	 * 根据开关显示logo或标题文字
	 * @param context
	 * @param mLogo
	 * @param view
	 * @param message
	 */
	public static void setLogo(Context context,ImageView mLogo, View view, String message){
		TextView titleText = view.findViewById(SGR.id.sg_dialog_title_bar_text);
		// The "switchIcon" preference chooses the header: 1 shows the logo image, and any other
		// value shows the message text parsed as HTML.
		if(ImageUtils.getIntKeyForValue(context,"switchIcon") == 1){
			mLogo.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
		}else{
			mLogo.setVisibility(View.GONE);
			if (view != null) {
				titleText.setText(Html.fromHtml(message));
				titleText.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
     * 从meta-data读取字符串值，并与外部存储中的同名文件同步
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getStringFromMateData(Context ctx, String key) {
	        String value = null;
	        PackageManager pm = ctx.getPackageManager();        
	        try {
	        	ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
	            Bundle metaData = appInfo.metaData;
	            if(metaData != null){
	            	value = metaData.getString(key);
	            }
	        } catch (Exception e) {
	        }
	        
	        // The value is mirrored to a file named after the key at the root of external storage,
	        // so another install on the device can recover it.
	        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+key;
	        // An empty or "0" meta-data value falls back to the file's contents; any other value
	        // overwrites the file. For example, if the meta-data holds "abc", "abc" is written and
	        // returned; if it is absent and the file holds "abc", "abc" is read and returned.
	        if(TextUtils.isEmpty(value) || "0".equals(value)){
	        	File outFile=new File(filePath);
	            if(outFile.exists()){
	            	try {
	            		FileInputStream is = new FileInputStream(outFile);
						// Reads the whole file in one call, sized by available(). If reading
						// fails, value keeps the meta-data result, which may be null.
						byte[] buffer = new byte[is.available()];
						is.read(buffer);
						is.close();
						value = new String(buffer,"UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }else{
	        	try {
					FileOutputStream ops = new FileOutputStream(filePath);
					// Written with the platform default charset, while the read above decodes
					// UTF-8.
					ops.write(value.getBytes());
				    ops.flush();
				    ops.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        return value;
	}
	
    /**
     * 用于防止执行太过频繁的方法
     * @param func 方法名
     * @param lastRunTime 上一次时间
     * @param nowFuncIndex 当前方法所处getStackTrace()下标
     * @param runnable 方法体
     * @return 返回当前时间(第一次运行该方法)或上次时间(太过频繁)
     */
    public static long throttleFunction(String func, long lastRunTime, int nowFuncIndex, Runnable runnable) {
		// 通过时间判断是否频繁调用（防抖）
		if ((lastRunTime == 0) || (System.currentTimeMillis() > lastRunTime + 3000)) {
			// Callers must store the returned time and pass it back on the next call. Example:
			// last 1000 ms and now 2500 ms gives 2500 > 4000 false, so the call is skipped and
			// 1000 is returned; a call at 4001 ms runs and returns 4001.
			lastRunTime = System.currentTimeMillis();
			runnable.run();
		} else {
			SGLog.i(String.format("调用%s太过频繁:%s", func, callbackSource(nowFuncIndex)));
		}
		return lastRunTime;
	}
    
    /**
     * 获取若干位函数所属
     * @param nowFuncIndex 当前方法所处getStackTrace()下标
     * @return 返回调用来源描述
     */
    public static String callbackSource(int nowFuncIndex) {
    		// Frame 0 of this trace is callbackSource itself, so nowFuncIndex counts from 1 at
    		// this method. For example, 3 selects ste[2], the caller of whoever called
    		// callbackSource.
    		StackTraceElement[] ste = new Throwable().getStackTrace();
    		StringBuffer outputBuffer = new StringBuffer();
    		// 获取堆栈信息里的类名、方法名
    		if (ste.length >= nowFuncIndex) {
    			outputBuffer.append("回调来源：" + ste[nowFuncIndex - 1].getClassName()
    					+ "." + ste[nowFuncIndex - 1].getMethodName()
    					+ String.format("(%s:%s);", ste[nowFuncIndex - 1].getFileName(), ste[nowFuncIndex - 1].getLineNumber()));
    		}
    		// Returns an empty string when the stack has fewer frames than nowFuncIndex.
    		return outputBuffer.toString();
	}
    
    public static void applyDialogCompat(Dialog dialog) {
        // Below KitKat the dialog window is left unchanged; from KitKat on it is made fullscreen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * 隐藏软键盘
     * @param dialog
     */
    public static void hideSoftInputForDialogFragment(Dialog dialog,Activity act){
    	// Needs a focused view in the dialog to get a window token; with no focus nothing is
    	// hidden.
    	if(dialog.getCurrentFocus() != null){
        	InputMethodManager imm = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);  
        	imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    	}
    }
    
	public static boolean isChinese(char c) {  
	    Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);  
	    // Counts CJK ideographs and also general, CJK and full-width punctuation blocks as
	    // Chinese, so characters such as "，" pass.
	    return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS  
	            || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS  
	            || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A  
	            || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION  
	            || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION  
	            || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;  
	}  
	  
	public static boolean checkNameChese(String name) { 
		// An empty name has no characters to reject, so it returns true.
		boolean res=true; 
		char[] cTemp = name.toCharArray();
		for (int i = 0; i < name.length(); i++) {
		    if(isChinese(cTemp[i])){
		    	continue;
		    }else if('·' == cTemp[i]){
		    	continue;
		    }else {
			     res=false;
			     break;
		    }
		}
	    return res; 
	}
    
    /**
     * 解析历史账号记录
     * @param hisPsw
     * @return
     */
	public static List<LoginInfo> getHistoryList(String hisPsw){
    	// Returns null, not an empty list, for a null or empty string.
    	if(TextUtils.isEmpty(hisPsw)){
    		return null;
    	}
    	// Entries look like "user@pwd" joined by "#". For example, "a@1#b#" gives a with password
    	// "1" and b with password "", and the trailing empty piece is skipped.
    	String[] histArr = hisPsw.split("#");
    	List<LoginInfo> list = new ArrayList<LoginInfo>();
    	LoginInfo loginInfo;
    	if(histArr.length > 0){
    		for (String str : histArr) {
    			if(!TextUtils.isEmpty(str) && !str.equals("null")){
    				// Only the first two "@" pieces are used, so any text after a second "@" is
    				// dropped.
    				String[] keyValArr = str.split("@");
    				loginInfo = new LoginInfo();
    				loginInfo.setUsername(keyValArr[0]);
    				if(keyValArr.length > 1){
    					loginInfo.setPassword(keyValArr[1]);
    				}else{
    					loginInfo.setPassword("");
    				}
    				list.add(loginInfo);
				}
			}
		}
    	return list;
    }
    
    /**
     * 把指定的用户记录密码换成password（空则清除），登录框从这里读取
     */
    public static void saveHistoryPwd(Context context, String username, String password) {
    	// Reads the stored history string, replaces this user's password, and saves the result
    	// back under the same key.
    	ImageUtils.setSharePreferences(context, "loginAccounts", changeHistoryPwd(
    			ImageUtils.getStringKeyForValue(context, "loginAccounts"), username, password));
    }

    /**
     * 把指定的用户记录密码换成password，空则清除
     *
     */
    public static String changeHistoryPwd( String histPwd,String username, String password){
    	String hisPswStr = "";
    	// The output ends every entry with "#" and drops empty and "null" entries. For example,
    	// "a@1#b@2" with user "b" and password "" becomes "a@1#b@#".
    	String[] histArr = histPwd.split("#");
    	if(histArr.length > 0){
    		for (String str : histArr) {
    			if(!TextUtils.isEmpty(str) && !str.equals("null")){
    				String[] keyValArr = str.split("@");
    				// Every entry whose name matches is rewritten, so duplicate entries for one
    				// user all get the new password.
    				if(keyValArr[0].equals(username)){
    					hisPswStr += keyValArr[0] + "@" + password + "#";
    				}else{
    					hisPswStr += str + "#";
    				}
    			}
    		}
    		return hisPswStr.toString();
    	}
    	return "";
    }
    
    public static void openSimulator(Activity  activity) {
        // Shows a notice asking the player to use a real phone; the check below calls
        // hasLightSensor for one device brand but does not use its result.
        if (isSimulator(activity)) {
        	SGNoticeDialog sgFloatNoticeDialog = new SGNoticeDialog(activity,
    				"为了您的游戏体验，请使用手机安装游戏！", 0);
    		sgFloatNoticeDialog.show();
    		//华为手机判断光感应器是否为0
    		if(Build.BRAND.equalsIgnoreCase("HUAWEI")){
    			hasLightSensor(activity);
    		}

        }

    }
    
    public static boolean isSimulator(Context context) {
        // Asks whether any activity can handle a dial intent. If none can, the device is reported
        // as an emulator.
        String url = "tel:" + "123456";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_DIAL);
        ComponentName name = intent.resolveActivity(context.getPackageManager());
        boolean canCallPhone = false;
        if(name != null){
        	canCallPhone = true;
        }
        // Any single match among the build fingerprint, model, serial, manufacturer, brand,
        // device, product or network operator name is enough to return true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("MuMu")
                || Build.MODEL.contains("virtual")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName().toLowerCase().equals("android")
                || !canCallPhone;
    }
    
    public static boolean hasLightSensor(Context context){
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		// Returns true when the device has no light sensor.
		if(lightSensor == null){
			return true;
		}
		return false;
	}
    
    public static class GetScreenParams {
        public static int getHeight(Context context){
            // getSize reports the area available to the app, which can exclude system decorations;
            // getTotalWidth and getTotalHeight report the full physical size.
            WindowManager wm = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            return outSize.y;
        }
        public static int getWidth(Context context){
        	WindowManager wm = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
        	Display display = wm.getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            return outSize.x;
        }

        public static int getTotalWidth(Context context){
        	int mRealSizeWidth = 0;
        	WindowManager windowManager = (WindowManager) context.getSystemService(
        			Context.WINDOW_SERVICE);
        	Display display = windowManager.getDefaultDisplay();
        	DisplayMetrics displayMetrics = new DisplayMetrics();
        	try {
        		// getRealMetrics is called through reflection; any failure is logged and the
        		// method returns 0.
        		Class<?> c = Class.forName("android.view.Display");
        		Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
        		method.invoke(display, displayMetrics);
        		mRealSizeWidth = displayMetrics.widthPixels;

        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	return mRealSizeWidth;
        }

        public static int getTotalHeight(Context context){
        	int mRealSizeHeight = 0;
        	WindowManager windowManager = (WindowManager) context.getSystemService(
        			Context.WINDOW_SERVICE);
        	Display display = windowManager.getDefaultDisplay();
        	DisplayMetrics displayMetrics = new DisplayMetrics();
        	try {
        		Class<?> c = Class.forName("android.view.Display");
        		Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
        		method.invoke(display, displayMetrics);
        		mRealSizeHeight = displayMetrics.heightPixels;

        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	return mRealSizeHeight;
        }
        
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		public static boolean hasSoftKeys(Context context) {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display d = windowManager.getDefaultDisplay();

			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
			// Compares the full display size with the size available to apps. A smaller app size
			// in either dimension is taken to mean on-screen navigation keys.
			d.getRealMetrics(realDisplayMetrics);

			int realHeight = realDisplayMetrics.heightPixels;
			int realWidth = realDisplayMetrics.widthPixels;

			DisplayMetrics displayMetrics = new DisplayMetrics();
			d.getMetrics(displayMetrics);

			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;

			return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
		}
    }

	/**
	 * 跳转QQ
	 * @param activity 调起qq的Activity
	 * @param switchQQ 判断是否用网页跳转qq
	 * @param zentavoOfficialQQURL 服务器设置的qqUrl
	 */
    public static void dumpQQ(Activity activity,int switchQQ,String zentavoOfficialQQURL) {
		if (TextUtils.isEmpty(zentavoOfficialQQURL)) {
			return;
		}
		try {
			// The URL is decoded only for this log line; the undecoded string is what gets
			// launched below.
			SGLog.i("测试::" + URLDecoder.decode(zentavoOfficialQQURL,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A URL containing the "qiyu" marker opens the in-app support channel. Otherwise the URL
		// is opened with ACTION_VIEW when switchQQ is non-zero or the QQ client is installed, and
		// a toast is shown if neither is true.
		if(zentavoOfficialQQURL.contains("qiyu") || switchQQ != 0 || ImageUtils.isQQClientAvailable(activity)){
			if(zentavoOfficialQQURL.contains("qiyu")){
				// 七鱼客服
				SGQiYuSdkUtil.open(activity);
			}else{
				activity.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(zentavoOfficialQQURL)));

			}
		}else{
			ToastUtils.toastShow(activity, "请安装QQ");
		}
	}

	/****************
	 *
	 * 发起手Q客户端申请加群流程
	 *
	 * @param key 由官网生成的key
	 * @return 返回true表示呼起手Q成功，返回false表示呼起失败
	 ******************/
	public static boolean joinQQGroup(String key,Context context) {
		boolean flag=false;
		if(ImageUtils.isQQClientAvailable(context)){

			Intent intent = new Intent();
			// The key is appended without encoding to an already percent-encoded URL, so it must
			// not need escaping itself.
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
			try {
				context.startActivity(intent);
				// Returns true only when QQ is installed and startActivity does not throw.
				flag =true;
			} catch (Exception e) {
				// 未安装手Q或安装的版本不支持
				flag =false;
			}
		}else{
			ToastUtils.toastShow(context, "请安装QQ");
		}
		return flag;
	}
	/**
	 *将jsonObject的封装在LoginReturn中返回
	 * @param jsonObject
	 * @return
	 */
	public static LoginReturn jsonObjectToLoginReturn(Context context,JSONObject jsonObject){

		if(jsonObject==null){
			// Returns null for a null object. Missing fields become "" or "0" through
			// getJsonByName.
			return null;
		}
		LoginReturn loginReturn = new LoginReturn();
		//登录成功返回
		loginReturn.setUname(getJsonByName(jsonObject, "username",""));
		loginReturn.setUid(getJsonByName(jsonObject, "uid", ""));
		loginReturn.setBindPhone(getJsonByName(jsonObject, "bind_phone", ""));
		loginReturn.setToken(getJsonByName(jsonObject, "token", ""));

		// Integer.parseInt throws NumberFormatException out of this method if age or
		// check_verified is present but not an integer string.
		loginReturn.setAge(Integer.parseInt(getJsonByName(jsonObject, "age", "0")));
		loginReturn.setCheck_verified(Integer.parseInt(getJsonByName(jsonObject, "check_verified", "0")));
		loginReturn.setPhoneNum(getJsonByName(jsonObject, "phone_num", ""));

		// Side effect: the token and username are also saved to preferences, so other code can
		// read them without this LoginReturn.
		ImageUtils.setSharePreferences(context,"loginToken",getJsonByName(jsonObject, "token", ""));
		ImageUtils.setSharePreferences(context,"loginUserName",getJsonByName(jsonObject, "username", ""));
		return loginReturn;
	}
	public static String getJsonByName(JSONObject jsonObject, String name,
									   String defaultValue){
		String result = defaultValue;
		// isNull is true both for an absent key and for a JSON null, and either returns the
		// default. getString converts numbers to their text form.
		if(jsonObject.isNull(name)){
			return result;
		}
		try {
			result = jsonObject.getString(name);
		} catch (JSONException e) {
			SGLog.e(String.format("登录返回的信息，key:%s,不存在", name));
		}
		return result;
	}

	public static void isInTime(final int seconds,final Activity mActivity) {
		// Ignores a repeated call while a countdown is running, including one with a different
		// seconds value.
		if (timer != null || timerTask != null) {
			return;
		}
		try {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Fires immediately and then every 60 s. For example, seconds=150 gives 150,
					// 90, 30 and then -30; at -30 the timer stops and the state resets.
					int newSeconds = seconds - index*60;
					index++;
					SGLog.i("秒数："+newSeconds);
					fcmPd(newSeconds,mActivity);
					// fcmPd has already been called with the non-positive value before cancelling,
					// so the time-up notice is shown exactly once per countdown.
					if (newSeconds <= 0) {
						timer.cancel();
						timer = null;
						timerTask = null;
						index = 0;
					}
					
				}
			};
			timer.schedule(timerTask,0, 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * 判断是否为防沉迷
	  * @param seconds
	  */
	public static void fcmPd(final int seconds, final Activity mActivity) {
		
		// Acts only when there is a session and the age is from 1 to 17; age 0 counts as unknown
		// and is skipped.
		if(SGBaseInfo.gSessionObj != null){
			if (SGBaseInfo.gSessionObj.getAge() < 18
					&& SGBaseInfo.gSessionObj.getAge() > 0 ) {
				if (seconds > 0) {
					SGLog.i("进来了");
					// Records that a positive countdown was seen, which later selects the time-out
					// dialog text over the not-in-allowed-time text.
					isInTime = true;
					final String currentTimeText = secondsToMinutes(seconds);
					// 修改文字内容,变成红色
					Constants.ZENTAVO_FCM_QSN_TIME_TEXT = Constants.ZENTAVO_FCM_QSN_TIME_TEXT.substring(0, Constants.ZENTAVO_FCM_QSN_TIME_TEXT.lastIndexOf("：") + 1) + "<font color=\'red\'>" + currentTimeText + "</font>";
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT = Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT.substring(0, Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT.lastIndexOf("：") + 1) + "<font color=\'red\'>" + currentTimeText + "</font>";
							//只在第一次进入时候提示一次
							if(!ImageUtils.getStringKeyForValue(mActivity,"isFcmOnlineTime").equals("1")){
								SGNoticeDialog mNoticeDialog = new SGNoticeDialog(mActivity , "" , Constants.ZENTAVO_FCM_ONLINE_TIME);
								mNoticeDialog.show();
								ImageUtils.setSharePreferences(mActivity,"isFcmOnlineTime","1");
							}else{
								SGLog.i("为true") ;
							}

						}
					});
				}else{
					SGLog.i("踢出登录");
					mActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (isInTime) {
								SGNoticeDialog.getInstance(mActivity, "今日游戏时间到", Constants.ZENTAVO_FCM_TIMEOUT).show();
							}else {
								SGNoticeDialog.getInstance(mActivity, "今日游戏时间到", Constants.ZENTAVO_FCM_NOT_IN_TIME).show();
							}
							
						}
					});
				}
			}
		}
	}
	
	
	/**
	 * 分转化
	 * @param seconds
	 * @return
	 */
	private static String secondsToMinutes(int seconds) {
		String minutes = "";
		SGLog.i("秒数2："+seconds);
			// Seconds left over below a whole minute are dropped. For example, 90061 gives 1 day,
			// 1 hour and 1 minute, so the text has a day part; 3599 gives 0 hours 59 minutes.
			int day = seconds/(3600*24);
			int hours = seconds%(3600*24)/3600;
			int minute = seconds%(3600*24)%3600/60;
		if (day ==0) {
			minutes = hours + "小时" + minute + "分钟";
		}else{
			minutes = day + "天" + hours + "小时" + minute + "分钟";
		}
		return minutes;
	}

	/**
	 * 获取当前屏幕方向状态，更改屏幕方向状态
	 * @param context
	 */
	public static void initScreenOrientation(Activity context) {

		Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向

		// Requests the orientation stored in SGBaseInfo whenever the current configuration value
		// differs from it.
		if(ori != SGBaseInfo.screenOrientation){
			context.setRequestedOrientation(SGBaseInfo.screenOrientation);
		}
	}

    /**
     * 将应用程序图标转成Base64格式
     * @param context
     * @return
     */
    private static synchronized String getAppIconBase64(Context context) {
    	try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            PackageManager pm = context.getPackageManager();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The cast works only when the icon is a BitmapDrawable; any other drawable throws,
            // and the method returns "".
            Bitmap bitmap=((BitmapDrawable)appInfo.loadIcon(pm)).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 得到图标并转成byte数组
            byte[] imageBytes = baos.toByteArray();
            // 转成base64编码
            return "data:image/png;base64,"+Base64.encodeToString(imageBytes, Base64.NO_WRAP);

		} catch (Exception e) {
			e.printStackTrace();
		}
    	return "";
    }

	/**
	 * 拿到http请求的公共参数
	 * @param context
	 * @return
	 */
	public static String getCommonParams(Context context) {
    	String params = "";
    	// Returns "" when there is no session or building the string throws; otherwise server and
    	// role IDs come from preferences and uid comes from the session.
    	if(SGBaseInfo.gSessionObj!=null){
			try {
				params = BaseService.getInstance().commonParams(context, true) +
						"&server_id=" + ImageUtils.getStringKeyForValue(context,"serverId") +
						"&role_id=" + ImageUtils.getStringKeyForValue(context,"roleId") +
						"&uid=" + SGBaseInfo.gSessionObj.getUid() +
						"&sdk_version="+SDK_VERSION ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

    	return params;
	}

	public static class DensityUtil {
		public static int dip2px(Context context, float dpValue) {
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.0
			// and 10.3 dp gives 21.1, which becomes 21.
			return (int) (dpValue * scale + 0.5f);
		}

		public static int px2dip(Context context, float pxValue) {
			float scale = context.getResources().getDisplayMetrics().density;
			return (int) (pxValue / scale + 0.5f);
		}
	}

}
