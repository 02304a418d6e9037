/*
 * Handler that turns download status messages into calls on listener interfaces, dispatching on
 * msg.what. arg1 carries the download index in every case; arg2 and obj carry a payload whose type
 * depends on the code. Listeners are registered through overloaded setCallBackListener methods,
 * one slot per kind, and a later call replaces the earlier listener. The no-argument constructor
 * binds to the Looper of the creating thread, and callbacks run on that thread.
 */
package com.zentavo.mobile.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.HttpURLConnection;

/**
 * 异步回掉接口，用于回掉给UI界面,
 * 
 */
public class SGUpdateHandler extends Handler {

	// 异常
	protected static final int EXCEPTION = -1;
	// 创建网络连接
	protected static final int HTTP_CREATE_CONNECTION = 0;
	// 返回响应码
	protected static final int HTTP_RESPONSE_CODE = 1;
	// 返回下载进度
	protected static final int ONLY_PERCENT = 2;
	// 表示成功
	protected static final int SUCCES = 3;
	// 返回下载进度，返回数据为具体的long类型
	protected static final int DOWNLOAD_PERCENT = 4;
	// 断开网络连接
	protected static final int CLEAR_CONNECT = -2;
	// 网络重定向
	protected static final int HTTP_REDIRECT = 5;

	public SGUpdateHandler() {
		super();
	}

	public SGUpdateHandler(Looper loop, Callback callback) {
		super(loop, callback);
	}

	public SGUpdateHandler(Looper loop) {
		super(loop);
	}

	/**
	 * 用于接收消息，从而回调接口给 回掉的具体方法,并把接受的值传递回去
	 */
	@Override
	public void handleMessage(Message msg) {
		// A code with no registered listener, or an unknown code, is dropped silently.
		switch (msg.what) {
		case HTTP_CREATE_CONNECTION:
			if (httpCreateConnectionCallback != null)
				httpCreateConnectionCallback.callback(msg.arg1, msg.arg2);
			break;
		case HTTP_RESPONSE_CODE:
			if (responseCodeCallback != null)
				responseCodeCallback.callback(msg.arg1, msg.arg2);
			break;
		case ONLY_PERCENT:
			if (onlyPercentCallback != null) {
				// A progress message is dropped once SGCheckEnvironment no longer returns a
				// connection for its index, so progress arriving after a stop never reaches the
				// listener.
				HttpURLConnection connection = SGCheckEnvironment
						.getInsatnce().getURLConnection(msg.arg1);
				if (connection == null) {
					return;
				}
				onlyPercentCallback.callback(msg.arg1, msg.arg2);
			}
			break;
		case SUCCES:
			if (successCallback != null)
				successCallback.callback(msg.arg1, msg.arg2);
			break;
		// obj must hold an Exception for this cast to succeed.
		case EXCEPTION:
			if (exceptionCallback != null)
				exceptionCallback.callback(msg.arg1, msg.arg2,
						(Exception) msg.obj);
			break;
		case CLEAR_CONNECT:
			if (clearDownloadCallback != null)
				clearDownloadCallback.callback(msg.arg1);
			break;
		case DOWNLOAD_PERCENT:
			if (detailPercentCallback != null) {
				HttpURLConnection connection = SGCheckEnvironment
						.getInsatnce().getURLConnection(msg.arg1);
				if (connection == null) {
					return;
				}
				// obj must be a Long array with at least two entries: index 0 is bytes downloaded
				// so far and index 1 is the total size, in the order DetailPercentCallback takes
				// them.
				Long[] value = (Long[]) msg.obj;
				detailPercentCallback.callback(msg.arg1, value[0], value[1]);
			}
			break;
		case HTTP_REDIRECT://数据返回的格式为String
			if (httpRedirectCallback != null) {
				// obj is the redirect target URL as a String.
				String value = (String) msg.obj;
				httpRedirectCallback.callback(msg.arg1, value);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 创建网络连接的回掉
	 */
	public interface HttpCreateConnectionCallback {
		public void callback(int index /* 下载索引 */, int isCon/* 创建连接 */);
	}

	private HttpCreateConnectionCallback httpCreateConnectionCallback = null;

	/**
	 * Each overload stores into its own field; passing null unregisters that kind of callback.
	 */
	public void setCallBackListener(HttpCreateConnectionCallback callbackListener) {
		httpCreateConnectionCallback = callbackListener;
	}

	/**
	 * 用于连接后通知客户端连接状态的接口的回掉
	 */
	public interface ResponseCodeCallback {
		public void callback(int urlIndex /* 那个下载索引 */, int responseCode/* 通知客户端获取响应码状态 */);
	}

	private ResponseCodeCallback responseCodeCallback = null;

	public void setCallBackListener(ResponseCodeCallback callbackListener) {
		responseCodeCallback = callbackListener;
	}

	/**
	 * 下载百分比进度的回掉
	 */

	public interface OnlyPercentCallback {
		public void callback(int urlIndex/* 那个下载索引 */, int percent/* 具体进度 */);
	}

	public OnlyPercentCallback onlyPercentCallback = null;

	public void setCallBackListener(OnlyPercentCallback callbackListener) {
		onlyPercentCallback = callbackListener;
	}

	/**
	 * 下载详细进度的回掉
	 */
	public interface DetailPercentCallback {
		public void callback(int urlIndex/* 那个下载索引 */, long downloadProgress/* 已经下载的进度 */,
				long percent/* 总共的文件大小 */);
	}

	public DetailPercentCallback detailPercentCallback = null;

	public void setCallBackListener(
			DetailPercentCallback detailPercentCallback) {
		this.detailPercentCallback = detailPercentCallback;
	}

	/**
	 * 清理下载状态连接的回掉
	 */

	public interface ClearDownloadCallback {
		public void callback(int urlIndex/* 那个下载索引 */);
	}

	private ClearDownloadCallback clearDownloadCallback = null;

	public void setCallBackListener(ClearDownloadCallback callbackListener) {
		clearDownloadCallback = callbackListener;
	}

	/**
	 * 下载成功接口的回掉
	 */
	public interface SuccesCallback {
		public void callback(int urlIndex/* 那个下载索引 */, int responseCode /* 响应码 */);
	}

	private SuccesCallback successCallback = null;

	public void setCallBackListener(SuccesCallback callbackListener) {
		successCallback = callbackListener;
	}

	/**
	 * 异常情况接口的回掉
	 */
	public interface ExceptionCallback {
		public void callback(int urlIndex/* 那个下载索引 */, int responseCode/* 响应码 */,
				Exception exception);
	}

	private ExceptionCallback exceptionCallback = null;

	public void setCallBackListener(ExceptionCallback callbackListener) {
		exceptionCallback = callbackListener;
	}
	/**
	 * 网络重定向数据的回掉
	 *
	 */
	public interface HttpRedirectCallback {
		public void callback(int urlIndex, String url);
	}
	public HttpRedirectCallback httpRedirectCallback = null;

	public void setCallBackListener(
			HttpRedirectCallback callbackListener) {
		httpRedirectCallback = callbackListener;
	};

}
