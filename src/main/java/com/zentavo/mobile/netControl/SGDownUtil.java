/*
 * Runs JSON or bitmap downloads on a shared pool of ten threads and delivers each result through
 * one static Handler. Type 0 calls getJSON and type 1 calls getBitmap; any other type gives a null
 * result.
 */
package com.zentavo.mobile.netControl;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SGDownUtil {
	public final static int TYPE_JSON=0;
	public final static int TYPE_IAMGE=1;
	public interface OnDownCompelet {
		void downCompelet(String url, Object result,int totalLength,Context context);
	}
	private static ExecutorService es=Executors.newFixedThreadPool(10);
	/**
	 * The Handler is created when the class loads, so it binds to that thread's looper, and every
	 * callback runs on that thread.
	 */
	private static Handler handler=new Handler();
	public static void down(final Context context,final Handler hanlder,final int type,final String url,final OnDownCompelet onDownCompelet){
		es.execute(new Runnable() {
			@Override
			public void run() {
				Object obj = null;
				switch (type) {
				case TYPE_JSON:
					obj=SGHttpUtil.getJSON(url, hanlder,context);
					break;
				case TYPE_IAMGE:
					obj=SGHttpUtil.getBitmap(url, hanlder,context);
					break;
				}
				final Object result=obj;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// mTotalLength is a static field read when the callback runs, not when
						// this download finished.
						onDownCompelet.downCompelet(url, result,SGHttpUtil.mTotalLength,context);
					}
				});
			}
		});
	}
}
