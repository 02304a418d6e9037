/*
 * Sets up WebViews for pages that need JavaScript and DOM storage, and a chrome client that routes
 * a page's file-chooser request through startActivityForResult. The host activity must forward its
 * onActivityResult to the client, which answers the page's callback once and then forgets it.
 */
package com.zentavo.mobile.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView设置
 */
public class WebViewUtils {

    /**
     * 开启JS与DOM存储
     */
    public static WebView init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return webView;
    }

    /**
     * 支持网页选择文件；选择结果由onActivityResult交回
     */
    public static class PaxWebChromeClient extends WebChromeClient {
        public static final int REQUEST_FILE_CHOOSER = 10101;
        private final Activity mActivity;
        /**
         * The page's pending callback, non-null only between onShowFileChooser and the matching
         * result.
         */
        private ValueCallback<Uri[]> mFilePathCallback;

        public PaxWebChromeClient(Activity activity) {
            mActivity = activity;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A new request first answers the previous one with null, so no callback is left
            // unanswered.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            try {
                mActivity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            } catch (Exception e) {
                // Returning false tells the WebView the callback will not be used, so it is
                // dropped here.
                mFilePathCallback = null;
                return false;
            }
            return true;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results for other request codes, or results with nothing pending, are ignored.
            if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) {
                return;
            }
            mFilePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            mFilePathCallback = null;
        }
    }
}
