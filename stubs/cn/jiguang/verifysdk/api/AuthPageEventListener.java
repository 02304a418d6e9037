package cn.jiguang.verifysdk.api;

/** Stand-in for the carrier one-click verification SDK's auth page event listener. */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
