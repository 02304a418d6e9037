package cn.jiguang.verifysdk.api;

/** Stand-in for the carrier one-click verification SDK's login result listener (6000 = token in content). */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
