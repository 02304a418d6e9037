/*
 * One wallet entry, built from a JSON object by jsonToBean and then read through the getters.
 */
package com.zentavo.sdk.net.model;

import org.json.JSONObject;

/**
 * 红包钱包明细
 */
public class HongbaoPackMoneyDetailsBean {
    private String create_time;
    private String money;
    private String status_txt;
    private String describe;

    public static HongbaoPackMoneyDetailsBean jsonToBean(JSONObject json) {
        HongbaoPackMoneyDetailsBean bean = new HongbaoPackMoneyDetailsBean();
        // optString gives an empty string for a missing key, so the getters never return null; the
        // json argument itself must not be null.
        bean.create_time = json.optString("create_time");
        bean.money = json.optString("money");
        bean.status_txt = json.optString("status_txt");
        bean.describe = json.optString("describe");
        return bean;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public String getDescribe() {
        return describe;
    }
}
