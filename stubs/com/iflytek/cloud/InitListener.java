package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's engine init listener (0 = ready). */
public interface InitListener {
    void onInit(int code);
}
