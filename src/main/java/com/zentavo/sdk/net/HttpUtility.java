/*
 * Sends one GET or POST over HttpURLConnection and returns an HttpCallResult instead of throwing.
 * Parameters are encoded with the given charset and either appended to the URL for GET or written
 * as a form body for POST. The body is read whole with the same charset, from the error stream
 * when the status is 400 or higher. Subclasses may change timeOut before calling.
 */
package com.zentavo.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * HTTP请求基类，所有服务类继承于此
 */
public class HttpUtility {

    public enum HttpMethod {
        GET, POST
    }

    /**
     * 连接与读取的超时(毫秒)
     */
    protected int timeOut = 20 * 1000;

    /**
     * 发起请求并读取响应，不抛出异常
     *
     * @param sUrl       请求地址
     * @param sEncode    参数与响应的编码
     * @param sParameter a=b&c=d形式的参数，POST时为请求体，GET时拼接在地址后
     * @param method     请求方式
     * @return state为HTTP状态码(超时为408，其他异常为-1)，result为响应体
     */
    public HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, HttpMethod method) {
        HttpCallResult callResult = new HttpCallResult();
        HttpURLConnection conn = null;
        try {
            // An unknown or null charset name throws here and ends as state -1.
            Charset charset = Charset.forName(sEncode);
            String params = sParameter == null ? "" : sParameter;
            String url = sUrl;
            if (method == HttpMethod.GET && params.length() > 0) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + params;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.setUseCaches(false);
            if (method == HttpMethod.POST) {
                byte[] body = params.getBytes(charset);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset.name());
                // Fixed-length mode sends the exact byte count as Content-Length and streams the
                // body without buffering it.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }
            callResult.state = conn.getResponseCode();
            // Error bodies come from getErrorStream, which can be null; readAll then returns an
            // empty result.
            InputStream in = callResult.state >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            callResult.result = readAll(in, charset);
        } catch (SocketTimeoutException e) {
            // Connect and read timeouts map to 408, so callers can tell them apart from other
            // failures, which use -1.
            callResult.state = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
            callResult.result = e.toString();
        } catch (Exception e) {
            callResult.state = -1;
            callResult.result = e.toString();
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including failures.
                conn.disconnect();
            }
        }
        return callResult;
    }

    private static String readAll(InputStream in, Charset charset) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            // Bytes are collected first and decoded once, so a multibyte character split across
            // two 4096-byte reads still decodes correctly.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return new String(bos.toByteArray(), charset);
    }
}
