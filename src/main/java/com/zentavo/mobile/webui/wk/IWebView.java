/*
 * Wraps a web view so callers do not depend on its kit. It wires the clients and the
 * "AndroidCallBack" bridge, and plugs in three handlers for resource loads, navigation and page
 * completion. It also manages its place in a view tree and its lifecycle, and keeps the pending
 * file-chooser callbacks that WebActivity completes.
 */
package com.zentavo.mobile.webui.wk;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.zentavo.mobile.webui.handler.LoadResHandler;
import com.zentavo.mobile.webui.handler.OpenUrlHandler;
import com.zentavo.mobile.webui.handler.PageDoneHandler;
import com.zentavo.mobile.webui.wk.view.WebViewJsInterface;

/**
 * The web view that hosts an H5 game page.
 */
public interface IWebView {
    void setupClient();

    void defaultSetting();

    /** Registers the bridge as "AndroidCallBack". */
    void addJavascriptInterface(WebViewJsInterface webViewJsInterface);

    void setSGOnClickListener(View.OnClickListener l);

    /**
     * Takes the handlers from the handler package; each of their handle methods may throw.
     */
    void setLoadResHandler(LoadResHandler handler);

    void setOpenUrlHandler(OpenUrlHandler handler);

    void setPageDoneHandler(PageDoneHandler handler);

    void noScroll();

    void addProgressBar(ProgressBar bar);

    void addChild(View child);

    void removeChild(View child);

    void addTo(ViewGroup frame, ViewGroup.LayoutParams layout);

    void removeSelf();

    /** Loads the URL on the UI thread. */
    void load(String url);

    void sgReload();

    void runJS(String js);

    void syncCookie();

    boolean tryGoBack();

    /**
     * Unlike the other calls, disposal can throw a checked exception that the caller must handle.
     */
    void dispose() throws Exception;

    void onResume();

    void onPause();

    String getKitName();

    /** The pending file-chooser callback (API 21 and later). */
    ValueCallback<Uri[]> getUploadCallbackAboveL();

    /** The pending file-chooser callback (before API 21). */
    ValueCallback<Uri> getUploadMessage();

    WebViewJsInterface getWebViewJsInterface();
}
