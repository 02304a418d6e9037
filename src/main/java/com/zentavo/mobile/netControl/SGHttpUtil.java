/*
 * Two blocking fetches. getJSON returns a page's text through HttpUtility. getBitmap decodes an
 * image straight from the stream, and skips the download when the server's length equals a stored
 * one. Both return null on failure, and as network calls they cannot run on the main thread.
 */
package com.zentavo.mobile.netControl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SGDownUtil的下载实现
 */
public class SGHttpUtil {
    /**
     * 最近一次图片下载的长度(Content-Length)，未知时为0
     */
    public static int mTotalLength;

    /**
     * GET取得文本，失败时为null
     */
    public static Object getJSON(String url, Handler handler, Context context) {
        HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8", "", HttpUtility.HttpMethod.GET);
        // Any status other than 200 gives null, even if a body arrived.
        return result.state == HttpURLConnection.HTTP_OK ? result.result : null;
    }

    /**
     * 下载图片。长度与已缓存的图片(zentavo_image_length)相同时不再下载，
     * 通知handler显示本地缓存并返回null；失败时为null
     */
    public static Object getBitmap(String url, Handler handler, Context context) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            // An unknown length (-1) becomes 0, and the check below never counts 0 as a cache hit.
            mTotalLength = Math.max(conn.getContentLength(), 0);
            // An unset stored length reads as -1, so a first download always proceeds.
            if (mTotalLength > 0 && mTotalLength == ImageUtils.getIntKeyForValue(context, "zentavo_image_length")) {
                handler.sendEmptyMessage(0);
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
