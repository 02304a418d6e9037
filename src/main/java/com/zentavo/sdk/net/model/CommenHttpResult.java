/*
 * Holds a response's code, message and data text, and toString rebuilds the response as JSON.
 */
package com.zentavo.sdk.net.model;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 通用返回 {"code":0,"msg":"","data":...}
 */
public class CommenHttpResult {
    /**
     * Stays -1 until setCode runs, so a result that was never filled does not read as code 0.
     */
    private int code = -1;
    private String msg;
    /** data的JSON文本 */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return 返回内容的JSON文本(含data)
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // A null message is written as an empty string.
            json.put("msg", msg == null ? "" : msg);
            if (data == null) {
                json.put("data", JSONObject.NULL);
            } else {
                try {
                    // Valid JSON text is embedded as a value, so "[1,2]" becomes an array; text
                    // that fails to parse, such as "{", is kept as a string.
                    json.put("data", new JSONTokener(data).nextValue());
                } catch (JSONException e) {
                    json.put("data", data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
