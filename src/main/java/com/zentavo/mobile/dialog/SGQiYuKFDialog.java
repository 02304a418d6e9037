/*
 * Shows a full-screen dialog whose WebView loads a given URL and lets that page close the dialog
 * from JavaScript. getInstance keeps one static dialog: on creation it registers the dialog with
 * the SDK as an activity callback and adds a dismiss listener that unregisters it and clears the
 * static reference; on later calls it only stores the new URL. initView sets up the WebView,
 * attaches a chrome client and a JavaScript bridge, and, after a page whose URL contains "qiyukf"
 * finishes, injects a click handler that calls the bridge's close method. Activity results the SDK
 * passes in are forwarded to the chrome client; the other lifecycle callbacks do nothing.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentavo.game.sdk.SGActivityCallback;
import com.zentavo.game.sdk.SGSDK;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.utils.WebViewUtils;

public class SGQiYuKFDialog extends SGSmallDialog implements SGActivityCallback {
    private WebView sgOnlineWebView;
    private WebViewUtils.PaxWebChromeClient chromeClient;
    private String mUrl;
    private final Activity mActivity;
    /**
     * Shared by getInstance, the dismiss listener and the JavaScript bridge, which all reach the
     * dialog through this field.
     */
    private static SGQiYuKFDialog instance;

    public SGQiYuKFDialog(Activity activity, String url) {
        super(activity);
        this.mUrl = url;
        this.mActivity = activity;
    }

    public static SGQiYuKFDialog getInstance(Activity activity, String url){
        if(instance == null){
            instance = new SGQiYuKFDialog(activity, url);
            // Unregistering and clearing here ties the callback registration to the dialog's
            // visible lifetime, so any path that dismisses the dialog also cleans up.
            instance.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SGSDK.getInstance().removeActivityCallback(instance);
                    instance = null;
                }
            });
            // Registration lets the SDK route onActivityResult and other activity events to this
            // dialog while it exists.
            SGSDK.getInstance().setActivityCallback(instance);
        }else{
            // Only the field changes; mUrl is read in initView, so a dialog whose view is already
            // built keeps showing its earlier page.
            instance.setUrl(url);
        }
        return instance;
    }

    private void setUrl(String url) {
        mUrl = url;
    }

    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(SGR.layout.sg_online, null);
    }

    @Override
    protected void update(View layout) {

    }

    @Override
    protected void initView(View layout) {
        sgOnlineWebView = (WebView) layout.findViewById(SGR.id.sg_online_webview);
        chromeClient = new WebViewUtils.PaxWebChromeClient(mActivity);
        WebViewUtils.init(sgOnlineWebView).loadUrl(mUrl);
        sgOnlineWebView.setWebChromeClient(chromeClient);
        // The bridge name must match the window.SGQiYuKFDialog object used by the injected script,
        // or the close call silently finds nothing.
        sgOnlineWebView.addJavascriptInterface(new JSBridge(),"SGQiYuKFDialog");
        sgOnlineWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On the customer service page, clicking a "close" element closes this dialog through the bridge
                if(url.contains("qiyukf")){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        view.evaluateJavascript("document.body.addEventListener('click',function(evt){ if(evt.target.getAttribute('class').indexOf('close')!=-1){ window.SGQiYuKFDialog && window.SGQiYuKFDialog.close(); } })", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }else{
                        // Devices older than KitKat lack evaluateJavascript, so the same handler
                        // is injected through a javascript: URL instead.
                        view.loadUrl("javascript:document.body.addEventListener('click',function(evt){ if(evt.target.getAttribute('class').indexOf('close')!=-1){ window.SGQiYuKFDialog && window.SGQiYuKFDialog.close(); } });");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        sgOnlineWebView.loadUrl(mUrl);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        // Sized in onStart so the window fills the screen instead of the small dialog size.
        if(getWindow() != null){
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client exists only after initView; results arriving before that are ignored.
        if(chromeClient != null){
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onNewIntent(Intent data) {

    }


    public static class JSBridge{
        @JavascriptInterface
        public void close(){
            // The bridge method is static-bound to the shared instance, so after dismissal cleared
            // it a late call from the page does nothing.
            if(instance != null){
                instance.dismiss();
            }
        }
    }

}
