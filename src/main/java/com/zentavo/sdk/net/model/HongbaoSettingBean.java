/*
 * Read-only configuration: a result code, plus a Data block with an on/off flag, an end time, two
 * amounts kept as strings, and the task list.
 */
package com.zentavo.sdk.net.model;

import java.util.List;

/**
 * 红包配置，ret为0表示成功
 */
public class HongbaoSettingBean {
    /**
     * Defaults to -1, so a bean that was never filled does not read as success.
     */
    private int ret = -1;
    private Data data;

    public int getRet() {
        return ret;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 是否开启红包 */
        private int sdk;
        /** 活动结束时间(秒) */
        private long end_time;
        private String sum_amount;
        private String give_amount;
        private List<HongbaoTaskBean> conditions;

        public int getSdk() {
            return sdk;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getSum_amount() {
            return sum_amount;
        }

        public String getGive_amount() {
            return give_amount;
        }

        public List<HongbaoTaskBean> getConditions() {
            return conditions;
        }

        @Override
        public String toString() {
            // Prints the number of tasks rather than the tasks themselves, and 0 when the list is
            // null.
            return "sdk:" + sdk + ",end_time:" + end_time + ",sum_amount:" + sum_amount
                    + ",give_amount:" + give_amount + ",conditions:" + (conditions == null ? 0 : conditions.size());
        }
    }
}
