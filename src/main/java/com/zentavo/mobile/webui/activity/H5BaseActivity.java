/*
 * Builds the screen for the web activity. It inflates the sg_home frame layout, finds the spinner
 * and background views, creates the web view through WKFactory and adds it to the frame with
 * layout params that leave room for a screen notch. Resources are looked up by name at run time,
 * so an id of 0 means the name does not exist. Subclasses must call super.onCreate before using
 * the getters, which return null until then. onDestroy syncs the web view's cookies before the
 * base teardown.
 */
package com.zentavo.mobile.webui.activity;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zentavo.mobile.utils.ScreenUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.webui.wk.IWebView;
import com.zentavo.mobile.webui.wk.WKFactory;

/**
 * 在线H5 页面调取
 */
public class H5BaseActivity extends WebActivity {
	private  View background;
	private  IWebView m_webview;
	private ViewGroup m_frame;
	private ProgressBar spinner = null;

	private static boolean TBSX5_INIT = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Translucent format and keep-screen-on apply to the whole window for the activity's
		// lifetime.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		LayoutInflater inflater = LayoutInflater.from(this);
		// getIdentifier gives 0 for an unknown layout name, and inflating id 0 throws, so sg_home
		// must exist.
		FrameLayout frame = (FrameLayout)inflater.inflate(getResources().getIdentifier("sg_home", "layout",getPackageName()), null);
		setContentView(frame);
		m_frame = frame;

		spinner = (ProgressBar)findViewById(this.getResources().getIdentifier("sg_h5_reg_req_code_gif_view","id",getPackageName()));
		background = findViewById(getResources().getIdentifier("background","id",getPackageName()));
		m_webview = WKFactory.createWebView(this);
		// setLoadingStyle uses m_webview, so it has to run after createWebView.
		setLoadingStyle();

		//判断刘海屏幕
		FrameLayout.LayoutParams lp = calculatedWebViewSize();
		m_webview.addTo(frame, lp);
        m_webview.noScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		getWebview().syncCookie();
		super.onDestroy();
	}
	/**
	 * Adds a 3-pixel-high horizontal progress bar drawn with the webview_loadingbar drawable; if
	 * no drawable has that name, no bar is added.
	 */
	protected void setLoadingStyle() {
		/**
		 * 设置webview自定义loading
		 */
		Drawable loadingStyle = getDrawable("webview_loadingbar");
		if(loadingStyle != null){
			ProgressBar progressBar = new ProgressBar(this,null,android.R.attr.progressBarStyleHorizontal);
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 3);
			progressBar.setLayoutParams(progressParams);
			progressBar.setProgressDrawable(loadingStyle);
			m_webview.addProgressBar(progressBar);
		}
	}

    /**
     * Starts with full-size params and adds a top margin only on a notched device found by the
     * vendor check, held in portrait or square (width at most height). The property value is split
     * on ':' and its second part on ','. The second number there becomes the margin, so "a,b:c,d"
     * gives d. A null or short value, or a non-number, throws and is caught, which leaves no
     * margin.
     */
    private FrameLayout.LayoutParams calculatedWebViewSize() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        //判断刘海屏幕
        if (ScreenUtils.hasNotchInScreenAtOppo(this)){
			if (Util.GetScreenParams.getWidth(this) <= Util.GetScreenParams.getHeight(this)) {
				try {
					String value = ScreenUtils.SystemProperties.get("ro.oppo.screen.heteromorphism");
					String[ ] ary = value.split(":");
					String[] notchInScreenPositionRightBottom = ary[1].split(",");
					lp.topMargin = Integer.valueOf(notchInScreenPositionRightBottom[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
        return lp;
    }

    
	public   View getBackground() {
		return background;
	}
	public final Drawable getDrawable(String name) {
		// No drawable of that name gives null, not a lookup of id 0.
		int id = getRes(name, "drawable");
		return id == 0 ? null : ContextCompat.getDrawable(this, id);
	}
	public ViewGroup getFrame() {
		return m_frame;
	}
	public ProgressBar getProgressBar() {
		return spinner;
	}
	/**
	 * Returns 0 when no resource with that name and type exists in this package.
	 */
	public final int getRes(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}
	protected final IWebView getWebview() { return m_webview; }

}
