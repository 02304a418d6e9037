/*
 * Shows a full-screen WebView that loads whatever address the launching Intent puts under the
 * "url" extra, and logs that address first.
 */
package com.zentavo.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.log.SGLog;

public class SGWebViewActivity extends Activity {
	private RelativeLayout mRelativeLayout;

	private final String ORDER_ID = "order_id";
	private final String PAY_URL = "pay_url";
	private final String WEIXIN_H5 = "weixin_h5";
	private final String REFERER_URL = "referer_url";
	
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY = "alipay";

	private final String PAY_WX = "weixin:";
	private final String PAY_ALIPAY = "alipays://";

	private WebView mWeb_Recharge;
	private TextView mTextBtnClose;
	private int mCnt;
	private String mSelectBgStr = "";

	private String mPath;
	private String mOrderId;
	private String mPayWay;
	private String mRefererUrl;
	private Dialog mProgressdialog = null;
	private boolean mIsCallBack = false;
	
	private final String CLOSE = "close";
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置为全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(SGR.layout.sg_webview);

      // The address comes only from the "url" extra, not from the PAY_URL key declared above.
      String   url = getIntent().getStringExtra("url");
        SGLog.i("请求链接：" + url);
        WebView webView = (WebView)findViewById(SGR.id.webviewxx);
        // No WebViewClient or JavaScript setting is applied, so the WebView's defaults govern
        // script execution and link clicks.
        webView.loadUrl(url);
    }

}
