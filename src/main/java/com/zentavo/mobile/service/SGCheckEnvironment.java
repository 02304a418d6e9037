/*
 * Single entry point for downloads. A lazily created instance forwards start, stop and lookup
 * calls to one SGUpdateManageAllNet, which keys each download by the session index that
 * startUpdate returns. Callers pass that index back to stop a download, fetch its connection or
 * read its file path.
 */
package com.zentavo.mobile.service;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 下载工作的粘合剂,供下载。停止下载，检测此session下载是否存在，都通过此类
 * 
 */
public class SGCheckEnvironment {

	private SGCheckEnvironment() {
		manageNet = new SGUpdateManageAllNet();
	}

	private static SGCheckEnvironment instance = null;

	/**
	 * manageNet is static but is assigned in the private constructor, so it is set only after the
	 * first getInsatnce call.
	 */
	public static SGCheckEnvironment getInsatnce() {
		if (instance == null) {
			instance = new SGCheckEnvironment();
		}
		return instance;
	}
	
	
	/**
	 * 开始下载
	 * @param context 上下文上对象
	 * @param url 下载链接
	 * @param store 保存位置
	 * @param isresume 是否是断点续传
	 * @param initParams 初始化参数 一般为用户的信息
	 * @param handler 接受回掉handler //应用到具体界面中
	 * @return 返回一个本次下载的session id,用于下载信息的通知。
	 */
	public int startUpdate(String url, String store, boolean isresume,
			HashMap<String, Object> initParams, SGUpdateHandler handler,
			Context context) {
		// The returned index is the handle for the other methods here. SGUpdateHandler also treats
		// msg.arg1 as this index when it looks up connections.
		return manageNet.startDownload(url, store, isresume, initParams,
				handler, context);
	}

	private static SGUpdateManageAllNet manageNet;

	/**
	 * 停止下载，session id 为下载获取的唯一ID
	 * 
	 * @param index session id
	 * @param handler 接受回掉handler
	 */
	public void clearUrlConnection(int index, SGUpdateHandler handler) {
		manageNet.stopURLConnection(index, handler);
	}

	/**
	 * 通过session id获取下载连接
	 * 
	 * @param index session id
	 * @return 下载连接
	 */
	public HttpURLConnection getURLConnection(int index) {
		return manageNet.getConnection(index);
	}
	
	/**
	 * 获取的本地文件存储路径
	 * @param index session id
	 * @return 本地文件存储路径
	 */
	public String getFilePath(int index){
		return manageNet.getFilePath(index);
	}

}
