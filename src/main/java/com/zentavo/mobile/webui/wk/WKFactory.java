/*
 * Builds the platform-backed IWebView for a WebActivity and applies the default settings before
 * installing the page and chrome clients.
 */
package com.zentavo.mobile.webui.wk;

import com.zentavo.mobile.webui.activity.WebActivity;
import com.zentavo.mobile.webui.wk.view.OSWebView;

public final class WKFactory {

	public static final IWebView createWebView(WebActivity context) {
		IWebView web = OSWebView.create(context);
		web.defaultSetting();
		web.setupClient();
		return web;
	}
}
