/*
 * HttpUtility returns one for every request, including failures, which set state to -1 or 408.
 */
package com.zentavo.sdk.net;

/**
 * 一次HTTP请求的结果：state为HTTP状态码（超时为408），result为响应体，不为null
 */
public class HttpCallResult {
    public int state;
    public String result = "";

    @Override
    public String toString() {
        return "state:" + state + ",result:" + result;
    }
}
