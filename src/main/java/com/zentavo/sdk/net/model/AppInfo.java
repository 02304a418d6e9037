/*
 * Holds one installed app's name, package name and version, written through setters, plus a
 * userApp flag that can also be read. Nothing here fills or checks the values.
 */
package com.zentavo.sdk.net.model;

/**
 * 已安装应用的信息
 */
public class AppInfo {
    private String app_name;
    private String packagename;
    private String app_version;
    private boolean userApp;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }
}
