/*
 * Wraps the platform WebView behind IWebView. setupClient installs a page client and a chrome
 * client. The page client lets BasicPlugin and then the optional OpenUrlHandler claim navigations,
 * lets LoadResHandler serve resources, and calls PageDoneHandler after each page. The chrome
 * client drives the optional progress bar, shows alerts as dialogs and starts an image picker for
 * file inputs, keeping the pending upload callback for the owning WebActivity to read back through
 * the getters. WKFactory calls defaultSetting and setupClient right after create.
 */
package com.zentavo.mobile.webui.wk.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.webui.activity.WebActivity;
import com.zentavo.mobile.webui.handler.LoadResHandler;
import com.zentavo.mobile.webui.handler.OpenUrlHandler;
import com.zentavo.mobile.webui.handler.PageDoneHandler;
import com.zentavo.mobile.webui.response.ResResponse;
import com.zentavo.mobile.webui.wk.IWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OSWebView extends WebView implements IWebView {
	private static final String TAG = OSWebView.class.getSimpleName();

	private WebActivity mContext;

	private LoadResHandler mLoadResHandler;
	private OpenUrlHandler mOpenUrlHandler;
	private PageDoneHandler mPageDoneHandler;
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private final int PICK_BELOW_LOLLIPOP = 1;
	private final int PICK_ABOVE_LOLLIPOP = 2;

	private ProgressBar mLoadingBar;

	private WebViewJsInterface webViewJsInterface;

	private OSWebView(WebActivity ctx) {
		// The view itself is built on the application context, while mContext keeps the activity
		// for dialogs, startActivityForResult and runOnUiThread.
		super(ctx.getApplicationContext(), null);
		mContext = ctx;
	}

	@Override
	public void setupClient() {
		this.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				SGLog.i("H5链接:" + url);
				try {
					// BasicPlugin gets first claim. Returning true stops the WebView from loading
					// the URL, and an exception from either handler falls through to false and a
					// normal load.
					if (BasicPlugin.handle(mContext, url)) {
						return true;
					}
					if (mOpenUrlHandler != null && mOpenUrlHandler.handle(url)) {

						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);

				// Any SSL error cancels the request, so such pages are not loaded.
				handler.cancel();
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				if (mLoadResHandler != null) {
					ResResponse resp = null;
					try {
						// A handler exception or a null result falls back to the WebView's normal
						// load below; otherwise the ResResponse stream becomes the response body.
						resp = mLoadResHandler.handle(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (resp != null) {
						return new WebResourceResponse(resp.getMime(), resp.getCharSet(), resp.getInput());
					}
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mPageDoneHandler != null) {
					try {
						mPageDoneHandler.handle(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100, matching the bar's max set in addProgressBar. For
				// example, 40 makes a hidden bar visible and sets it to 40, and 100 hides it
				// again.
				if (newProgress == 100) {
					if (mLoadingBar != null && View.INVISIBLE != mLoadingBar.getVisibility()) {
						mLoadingBar.setVisibility(View.INVISIBLE);
					}
				} else {
					if (mLoadingBar != null) {
						if (View.INVISIBLE == mLoadingBar.getVisibility()) {
							mLoadingBar.setVisibility(View.VISIBLE);
						}
						mLoadingBar.setProgress(newProgress);
					}
				}
			}

			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
				SGLog.i("H5 Message:" + message);
				super.onConsoleMessage(message, lineNumber, sourceID);
			};

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Built on the activity rather than on the application context the view uses. The
				// dialog can only be closed with OK, and the page's alert call stays blocked until
				// confirm runs.
				AlertDialog.Builder b = new AlertDialog.Builder(mContext);
				b.setTitle("Tips:");
				b.setMessage("  " + message);
				b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				b.setCancelable(false);
				b.create().show();
				return true;
			}

			// choose file
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				if (mUploadMessage != null)
					return;
				mUploadMessage = uploadMsg;
				selectImage(PICK_BELOW_LOLLIPOP);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Overwrites any earlier callback, unlike the guard above; returning true tells
				// the WebView the app will deliver the result.
				mUploadCallbackAboveL = filePathCallback;
				selectImage(PICK_ABOVE_LOLLIPOP);
				return true;
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void selectImage(int requestCode) {
		// Opens the gallery picker; requestCode comes back with the activity result so the
		// receiver can tell which upload callback to answer.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mContext.startActivityForResult(intent, requestCode);
	}

	@Override
	@SuppressLint("NewApi")
	public void defaultSetting() {
		// A transparent background lets the containing layout show through before content draws.
		setBackgroundColor(Color.TRANSPARENT);
		WebSettings wps = this.getSettings();
		wps.setJavaScriptEnabled(true);
		wps.setJavaScriptCanOpenWindowsAutomatically(false);
		wps.setSupportMultipleWindows(false);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wps.setMediaPlaybackRequiresUserGesture(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop on, HTTPS pages may not load HTTP subresources.
			wps.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		wps.setCacheMode(WebSettings.LOAD_DEFAULT);
		wps.setAppCacheEnabled(true);
		wps.setDatabaseEnabled(true);
		wps.setDomStorageEnabled(true);
		wps.setGeolocationEnabled(true);

		wps.setUseWideViewPort(true);
		wps.setLoadWithOverviewMode(true);
		wps.setSupportZoom(true);
		wps.setBuiltInZoomControls(true);
		wps.setDisplayZoomControls(false);
		wps.setAllowFileAccess(true);
		wps.setLoadsImagesAutomatically(true);
		wps.setDefaultTextEncodingName("utf-8");

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			// File URLs may not read other file URLs or other origins, even though plain file
			// access is allowed above.
			wps.setAllowFileAccessFromFileURLs(false);
			wps.setAllowUniversalAccessFromFileURLs(false);
		} else {
			// the setter is not public API before Jelly Bean, so it is called by reflection
			try {
				Class<?> c = wps.getClass();
				Method m = c.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
				if (m != null) {
					m.invoke(wps, false);
				}
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addJavascriptInterface(WebViewJsInterface webViewJsInterface) {
		this.webViewJsInterface = webViewJsInterface;
		// Page JavaScript sees this object as window.AndroidCallBack; from API 17 up only its
		// @JavascriptInterface methods are callable.
		this.addJavascriptInterface(webViewJsInterface, "AndroidCallBack");
	}

	@Override
	public void setSGOnClickListener(View.OnClickListener l) {
		this.setOnClickListener(l);
	}

	@Override
	public void setLoadResHandler(LoadResHandler handler) {
		mLoadResHandler = handler;
	}

	@Override
	public void setOpenUrlHandler(OpenUrlHandler handler) {
		mOpenUrlHandler = handler;
	}

	@Override
	public void setPageDoneHandler(PageDoneHandler handler) {
		mPageDoneHandler = handler;
	}

	@Override
	public void noScroll() {
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void addProgressBar(ProgressBar bar) {
		mLoadingBar = bar;
		bar.setMax(100);
		// The bar becomes a child of the WebView itself, which is why dispose removes it before
		// tearing the view down.
		addChild(bar);
	}

	@Override
	public void addChild(View child) {
		this.addView(child);
	}

	@Override
	public void removeChild(View child) {
		this.removeView(child);
	}

	@Override
	public void addTo(ViewGroup frame, ViewGroup.LayoutParams layout) {
		this.setLayoutParams(layout);
		frame.addView(this);
	}

	@Override
	public void removeSelf() {
		ViewGroup frame = (ViewGroup) this.getParent();
		if (frame != null) {
			frame.removeView(this);
		}
	}

	@Override
	public void load(final String url) {
		// Posted to the UI thread, so load can be called from any thread, including the JavaScript
		// bridge.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OSWebView.this.loadUrl(url);
			}
		});
	}

	@Override
	public void sgReload() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OSWebView.this.reload();
				// A native reload followed by a page-side location.reload(true) script.
				OSWebView.this.loadUrl("javascript:window.location.reload(true)");
			}
		});
	}

	@Override
	public void runJS(String js) {
		// Unlike load, this runs on the caller's thread, so callers must already be on the UI
		// thread.
		loadUrl("javascript:" + js);
	}

	@Override
	public void syncCookie() {
		// CookieSyncManager flushes cookies held in memory to storage.
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public boolean tryGoBack() {
		// False means there is no history, which leaves the back press to the caller.
		if (!this.canGoBack()) {
			return false;
		}
		this.goBack();
		return true;
	}

	@Override
	public void dispose() throws Exception {
		// Order matters here: the child bar and the parent link go first, then loading and
		// JavaScript stop, and destroy comes last because the view cannot be used after it.
		if (mLoadingBar != null) {
			this.removeChild(mLoadingBar);
			mLoadingBar = null;
		}
		this.removeSelf();
		this.stopLoading();
		this.getSettings().setJavaScriptEnabled(false);
		this.clearHistory();
		this.clearView();
		this.removeAllViews();
		this.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public static OSWebView create(WebActivity ctx) {
		return new OSWebView(ctx);
	}

	@Override
	public String getKitName() {
		return "os";
	}

	@Override
	public ValueCallback<Uri[]> getUploadCallbackAboveL() {
		return mUploadCallbackAboveL;
	}

	@Override
	public ValueCallback<Uri> getUploadMessage() {
		return mUploadMessage;
	}

	@Override
	public WebViewJsInterface getWebViewJsInterface() {
		return webViewJsInterface;
	}
}
