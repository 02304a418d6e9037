package cn.jiguang.verifysdk.api;

/** Stand-in for the carrier one-click verification SDK's agreement entry (name, page, separator) on the auth page. */
public class PrivacyBean {
    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
