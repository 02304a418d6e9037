/*
 * Methods the page calls by name on the bridge: payment with thirteen string fields, role
 * reporting, reload, refresh, login, relogin, logout, logging and opening service URLs. All
 * arguments arrive as strings.
 */
package com.zentavo.mobile.webui.wk.view;

/**
 * The JavaScript bridge "AndroidCallBack" that an H5 game page calls.
 */
public interface WebViewJsInterface {
    void pay(String buyNum, String coin, String extension, String price, String productId,
             String productName, String productDesc, String roleId, String roleLevel,
             String roleName, String serverId, String serverName, String vip);

    void playerInfo(String roleId, String roleName, String serverId, String serverName);

    void sgRefreshGame();

    void sgSubmitExtendData(String roleData);

    void sgQQOnline(String url);

    void sg53Online(String url);

    void sgLogin();

    void sgPrintLog(String log);

    void sgReload();

    void sgReLogin();

    void sgLogout();
}
