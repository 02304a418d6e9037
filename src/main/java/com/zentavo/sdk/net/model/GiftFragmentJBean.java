/*
 * A list of gift entries, each with seven string fields and only getters. Nothing here fills or
 * checks them, so getData and every getter may return null.
 */
package com.zentavo.sdk.net.model;

import java.util.List;

/**
 * 礼包列表
 */
public class GiftFragmentJBean {
    private List<GiftDatas> data;

    public List<GiftDatas> getData() {
        return data;
    }

    /**
     * One entry per gift; e_date and hd are read as strings and never parsed.
     */
    public static class GiftDatas {
        private String name;
        private String num;
        private String e_date;
        private String content;
        private String usage;
        private String code;
        private String hd;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getE_date() {
            return e_date;
        }

        public String getContent() {
            return content;
        }

        public String getUsage() {
            return usage;
        }

        public String getCode() {
            return code;
        }

        public String getHd() {
            return hd;
        }
    }
}
