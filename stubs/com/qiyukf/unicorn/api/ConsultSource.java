package com.qiyukf.unicorn.api;

/** Stand-in for the QiYu customer-service SDK's consult source (the page it was opened from, and custom info). */
public class ConsultSource {
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        // uri and title are dropped here and only custom is kept, while the QiYu class keeps all
        // three.
        this.custom = custom;
    }
}
