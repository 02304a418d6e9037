/*
 * Serves as the Android Application entry point. It forwards the attach, create and configuration
 * callbacks to the SGSDK singleton and installs itself as the process-wide default uncaught
 * exception handler. Construction runs before attachBaseContext and onCreate, so the handler chain
 * is in place first; the constructor also empties the external log folder and opens a timestamped
 * log file. When a thread dies, the handler writes the full logcat buffer and the stack trace to a
 * file under the app folder on external storage, then passes the throwable to the handler that was
 * installed before.
 */
package com.zentavo.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;

import com.zentavo.game.sdk.SGSDK;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.PhoneBaseInfoHelper;
import com.zentavo.mobile.status.SGBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 当前应用入口
 */
public class SGPlatformApplication extends Application implements
		Thread.UncaughtExceptionHandler {
	/**
	 * Default handler that was in place before this object replaced it; the finally block of
	 * uncaughtException calls it so the platform's normal crash handling still runs.
	 */
	private Thread.UncaughtExceptionHandler originalHandler;
	/**
	 * Set to the framework-created instance in onCreate; getApplication returns null until then.
	 */
	private static SGPlatformApplication app = null;
	private static final boolean DEBUG = false;

	/**
	 * Before onCreate has run, this builds a new instance that has no attached base context; after
	 * onCreate it returns the framework instance.
	 */
	public static SGPlatformApplication getApp() {
		if (app == null)
			app = new SGPlatformApplication();
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SGSDK.getInstance().onAppCreate(this);
		// Assigned after SDK onAppCreate, so code the SDK runs during that call still sees the
		// earlier value of app.
		app = this;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SGSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SGSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	public SGPlatformApplication() {
		// Captured before the replacement so uncaughtException can chain to it; doing this in the
		// constructor means crashes during attachBaseContext and onCreate are caught too.
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		try {
			// Earlier logs are cleared on each launch; if the folder can't be created,
			// getLogExternalRoot returns null, getPath throws, and the empty catch swallows it.
			CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
			File fold=getLogExternalRoot();
			// Millisecond precision in the pattern gives two launches in the same second distinct
			// file names of the form sg<date>_HH.mm.ss.SSS.log.
			SimpleDateFormat     sdf     =   new     SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS",Locale.getDefault());
			String fileName="sg"+   sdf.format(new    Date())+".log";
			File file=new File(fold,fileName);
			FileOutputStream os=new FileOutputStream(file);
			new PrintStream(os);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the app folder at the external storage root and creates it if missing; returns null
	 * when mkdirs fails.
	 */
	private File getExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			retVal = new File(retVal, "com.zentavo.mobile");
			if (!retVal.exists()) {
				if (!retVal.mkdirs()) {
					retVal = null;
				}
			}
		}
		return retVal;
	}

	private File getLogExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			// mkdirs creates both the app folder and its log subfolder in one call if neither
			// exists.
			retVal = new File(retVal, "com.zentavo.mobile"+File.separator+"log");
			if (!retVal.exists()) {
				if (!retVal.mkdirs()) {
					retVal = null;
				}
			}
		}
		return retVal;
	}

	/**
	 * 检查外部存储剩余空间是否大于desSize
	 * 
	 * @return 如果磁盘空间不足,则返回false
	 */
	public boolean isExternalStorageEnough(long desSize) {
		boolean retval = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File root = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());
			long bSize = sf.getBlockSize();
			long bAvaliableCount = sf.getAvailableBlocks();
			// Free bytes are block size times available blocks. With 4096-byte blocks and 1000
			// free, that is 4,096,000, and a desSize of 4,096,000 returns false because the test
			// is strict. Unmounted storage also returns false.
			retval = desSize < (bSize * bAvaliableCount);
		}
		return retval;
	}

	/**
	 * 将logcat -d -v long输出到指定流中
	 */
	private void logcat(PrintWriter ps) {
		try
		{
		ArrayList<String> commandLine = new ArrayList<String>();
		commandLine.add("logcat");
		commandLine.add("-d");
		commandLine.add("-v");
		commandLine.add("long");
		// -d dumps the current buffer and exits, so readLine reaches end of stream; *:V includes
		// every tag at verbose level.
		commandLine.add("*:V");
		Process process = Runtime.getRuntime().exec(
				commandLine.toArray(new String[commandLine.size()]));
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(process.getInputStream()));
		String line;
		String lineSeparator = System.getProperty("line.separator");
		while ((line = bufferedReader.readLine()) != null) {
			// The writer is neither flushed nor closed here; the caller closes it after adding the
			// stack trace.
			ps.append(line).append(lineSeparator);
		}
		bufferedReader.close();
		}catch(Exception e) {
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try{
		// Crash reports go in the app root folder, not the log subfolder cleared at startup, so
		// they survive later launches.
		File fold=getExternalRoot();
		SimpleDateFormat     sdf     =   new     SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
		// The name joins the device UDID and a timestamp formatted with Locale.CHINA.
		String fileName="crash_" + PhoneBaseInfoHelper.getUDID(SGBaseInfo.gContext)
				+ "_" +   sdf.format(new    Date())+".html";
		File file=new File(fold,fileName);
		FileOutputStream os=new FileOutputStream(file);
		PrintWriter ps=new PrintWriter(os);
		// Logcat goes first and the stack trace last, so the trace ends the file.
		logcat(ps);
		ex.printStackTrace(ps);
		ps.close();
	}catch(Exception e){
	}finally{
		// Runs even when writing the report failed, so the previous handler sees every crash.
		if(originalHandler != null)
			originalHandler.uncaughtException(thread, ex);
	}
	}

	/**
	 * Unlike getApp, this never creates an instance and returns null before onCreate.
	 */
	public static Application getApplication() {
		return app;
	}

}
