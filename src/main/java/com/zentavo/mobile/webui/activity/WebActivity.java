/*
 * Subclasses supply the IWebView. When the file chooser returns, this activity finds the matching
 * pending callback on that view and passes the selection back, with each request code tied to one
 * callback type.
 */
package com.zentavo.mobile.webui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.zentavo.mobile.webui.wk.IWebView;

/**
 * Activity that hosts an IWebView. It hands the results of the web view's file chooser (request
 * codes 1 and 2) back to the page.
 */
public abstract class WebActivity extends Activity {
    private static final int PICK_BELOW_LOLLIPOP = 1;
    private static final int PICK_ABOVE_LOLLIPOP = 2;

    protected abstract IWebView getWebview();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive when the subclass has no web view are dropped.
        IWebView webView = getWebview();
        if (webView == null) {
            return;
        }
        // Code 2 uses the platform parser, which turns resultCode and data into a Uri array.
        if (requestCode == PICK_ABOVE_LOLLIPOP) {
            ValueCallback<Uri[]> callback = webView.getUploadCallbackAboveL();
            if (callback != null) {
                callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        } else if (requestCode == PICK_BELOW_LOLLIPOP) {
            ValueCallback<Uri> callback = webView.getUploadMessage();
            if (callback != null) {
                // A cancelled pick or missing data reaches the page as null; otherwise the page
                // gets the single Uri from the intent.
                callback.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            }
        }
    }
}
