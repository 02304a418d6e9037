/*
 * Opens an HttpURLConnection for a URL, choosing the route from the current network state. Wi-Fi
 * connects directly, a connected mobile network goes through the system default proxy when one is
 * set, and any other state also connects directly. Any exception is logged and returned as null,
 * so callers must check for null.
 */
package com.zentavo.mobile.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentavo.mobile.log.SGLog;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * 创建网络连接
 */
public class SGBaseNet {

	/**
	 * 创建一个网络连接
	 */
	public static HttpURLConnection createConnection(Context context, URL url) {
		try {
			// 获得当前应用的联网管理器
			ConnectivityManager lcm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获得WIFI网络的连接状态
			NetworkInfo lniWifi = lcm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 如果WIFI可用，就采用WIFI连接，否则，尝试采用GPRS连接
			if (lniWifi != null && lniWifi.isAvailable() && lniWifi.isConnected()) {
				// Wi-Fi is used only when it is both available and connected; no proxy is applied
				// on this path.
				return (HttpURLConnection) url.openConnection();
			} else {
				// 获得移动网络的连接状态，设备不支持移动网络时lna为null
				NetworkInfo lna = lcm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
				// 此处的lna的判断条件要使用&&，否则出现空指针错误
				if (lna !=null && lna.isAvailable() && lna.isConnected()) {
					SGLog.d("net", "connect by mobile");
					// A non-null default host means a proxy is configured for the mobile
					// connection. Its host and port are wrapped as an HTTP proxy and passed to
					// openConnection.
					String defaultApn = android.net.Proxy.getDefaultHost();
					if (defaultApn != null) {
						// 如果是CMWAP接入点，那么就需要采用代理形式连接
						java.net.Proxy proxy = new java.net.Proxy(
								java.net.Proxy.Type.HTTP, new InetSocketAddress(
										android.net.Proxy.getDefaultHost(),
										android.net.Proxy.getDefaultPort()));
						// 采用代理接入的方式建立连接
						return (HttpURLConnection) url.openConnection(proxy);
					} else {
						return (HttpURLConnection) url.openConnection();
					}
				} else {
					// Neither Wi-Fi nor mobile is connected, yet a direct connection object is
					// still returned; no request is sent until the caller connects.
					SGLog.d("net", "connect by other");
					return (HttpURLConnection) url.openConnection();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			SGLog.d("net", "connect errpr");
			return null;
		}

	}

}
