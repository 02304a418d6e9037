package cn.jiguang.verifysdk.api;

/** Stand-in for the carrier one-click verification SDK's result callback. */
public interface RequestCallback<T> {
    void onResult(int code, T result);
}
