/*
 * One task, with id, text and amount as strings, a numeric status and an end time in seconds; the
 * values are only read, never checked.
 */
package com.zentavo.sdk.net.model;

/**
 * 红包任务
 */
public class HongbaoTaskBean {
    private String id;
    private String red_info;
    private String amount;
    /** 0待完成 1待兑换 2已领取 3已过期 */
    private int status;
    /** 任务结束时间(秒) */
    private long condition_end_time;

    public String getId() {
        return id;
    }

    public String getRed_info() {
        return red_info;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public long getCondition_end_time() {
        return condition_end_time;
    }
}
