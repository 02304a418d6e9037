/*
 * Holds one message-list entry: its HTML content and its read value, both kept as text and exposed
 * through getters only.
 */
package com.zentavo.sdk.net.model;

/**
 * 消息列表
 */
public class MsgFragmentJBean {

    public static class Datas {
        /** 消息内容(HTML) */
        private String content;
        private String read;

        public String getContent() {
            return content;
        }

        public String getRead() {
            return read;
        }
    }
}
