package com.qiyukf.unicorn.api;

/** Stand-in for the QiYu customer-service SDK's consult source (the page it was opened from, and custom info). */
public class ConsultSource {
    public String uri;
    public String title;
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
