package cn.jiguang.verifysdk.api;

/** Stand-in for the carrier one-click verification SDK's agreement entry (name, page, separator) on the auth page. */
public class PrivacyBean {
    /**
     * Keeps none of its arguments, unlike the JVerification bean, which holds the name, page and
     * separator it is given.
     */
    public PrivacyBean(String name, String url, String separator) {
    }
}
