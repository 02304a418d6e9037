/*
 * Background service that downloads the file named by the "url" extra of its start intent into a
 * storage directory, then stops itself. onStart hands the work to the shared thread pool. download
 * fetches the file and appends to an existing partial copy with a Range request. getStoragePath
 * and getFileNameOfTailFromUrl build the target path.
 */
package com.zentavo.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.zentavo.mobile.utils.ZentaVoThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台服务之下载apk文件线程方法
 * 
 */
public class SGDownLoadDexService extends Service {

	public static final String ACTION = "android.intent.action.UpdateSoftService";
	public static final String KEY_URL = "url";

	private static SGDownLoadDexService mSGDownLoadService;

	/**
	 * Content length reported by the first connection opened in download; -1 when the server sends
	 * none.
	 */
	private int mApkLength;

	public static SGDownLoadDexService getInstance() {
		if (mSGDownLoadService == null)
			mSGDownLoadService = new SGDownLoadDexService();

		return mSGDownLoadService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent == null)
			return;
		final String url = intent.getStringExtra(KEY_URL);
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				// The storage root already ends in "/", so root "/sdcard/" with url ".../a/b.apk"
				// gives "/sdcard//b.apk".
				String saveFilePath = getStoragePath() + "/"
						+ getFileNameOfTailFromUrl(url);
				File file = new File(saveFilePath);
				download(url, file);
				// Runs once download returns, whether it succeeded or not.
				stopSelf();
			}

		});
	}

	private boolean download(String httpUrl, File saveFile) {
		int downloadProgress = 0;
		// 下载函数
		URL url;
		HttpURLConnection connection = null;
		InputStream is = null;
		OutputStream os = null;
		boolean result_flag = false;
		try {
			url = new URL(httpUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			mApkLength = connection.getContentLength();
			byte[] buffer = new byte[1024];
			// A missing file is created empty. An existing file whose length equals the reported
			// length counts as complete and returns true without reading. Otherwise a second
			// connection asks only for the remaining bytes.
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			} else {
				// 文件已完整下载
				if (saveFile.length() == mApkLength)
					return true;

				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				// The range starts at the current file length, e.g. a 4000-byte partial copy of a
				// 10000-byte file sends "bytes=4000-10000".
				connection.setRequestProperty("Range", "bytes="
						+ saveFile.length() + "-" + mApkLength);
			}

			downloadProgress = (int) saveFile.length();

			int len = 0;
			// The request is sent here. Only 200 and 206 are read; any other code leaves
			// result_flag false.
			int mResCode = connection.getResponseCode();
			// The stream appends only on 206. A 200 carries the whole body, so the file is
			// rewritten from the start.
			if (mResCode == HttpURLConnection.HTTP_OK
					|| mResCode == HttpURLConnection.HTTP_PARTIAL) {
				is = connection.getInputStream();
				// 服务器未按断点返回(200)时从头写入
				os = new FileOutputStream(saveFile, mResCode == HttpURLConnection.HTTP_PARTIAL);
				// read returns -1 at end of stream; zero-length reads write nothing and the loop
				// goes on.
				do {
					len = is.read(buffer);
					if (len > 0) {
						os.write(buffer, 0, len);
						downloadProgress += len;
					}
				} while (len != -1);
				result_flag = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Each close has its own try, so a failure closing the input still lets the output
			// close.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result_flag;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取下载文件存储的根路径
	 * 
	 * @return String Path
	 */
	private String getStoragePath() {
		File bestStorage = null;
		// 获取外部存储的状态
		String externalStorageState = Environment.getExternalStorageState();
		// A card shared over USB cannot be used, so null is returned. Mounted external storage
		// comes first, then the app's internal files directory.
		if (externalStorageState != null
				&& Environment.MEDIA_SHARED.equals(externalStorageState)) {
			return null;
		} else if (externalStorageState != null
				&& Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			bestStorage = Environment.getExternalStorageDirectory();
		} else {
			// 查看手机内存是否存在
			if (isExitInternalStorage()) {
				bestStorage = this.getApplication().getFilesDir();
			}
		}

		if (bestStorage != null)
			return bestStorage.getPath() + "/";
		else
			return null;
	}

	/**
	 * 检查手机内存是否存在
	 * 
	 * @return true 存在 false不存在
	 */
	private boolean isExitInternalStorage() {
		File file = this.getApplication().getFilesDir();
		if (file == null) {
			return false;
		}
		return true;
	}
	/**
	 * @param url 从url中获取文件名称
	 * @return 如: "http://download.example/downlodfile/test.txt" 返回的字符串为 test.txt
	 */
	private String getFileNameOfTailFromUrl(String url) {
		String fileName = "";
		if (url == null || url.trim().length() <= 0) {
			return fileName;
		}

		// With no "/", lastIndexOf gives -1, tail is 0 and the name stays empty. A URL ending in
		// "/" makes tail equal the length, which also gives "".
		int tail = url.lastIndexOf("/") + 1;
		int urlLength = url.length();
		if (tail > 0 && urlLength > 0 && urlLength > tail) {
			fileName = url.substring(tail, urlLength);
		}

		return fileName;
	}
}
