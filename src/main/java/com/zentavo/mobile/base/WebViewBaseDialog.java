/*
 * Base for small dialogs that host a transparent WebView, passing 0.9 and 0.6 to SGSmallDialog's
 * onStart. It receives SGSDK activity callbacks from onStart until onDestroy. initView wires the
 * WebView: a failed main-frame load hides it and shows a notice that dismisses the dialog. The
 * first good load pins the content height and watches layout changes, so the content shifts up
 * while the keyboard counts as showing and returns when it goes.
 */
package com.zentavo.mobile.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zentavo.game.sdk.SGActivityCallback;
import com.zentavo.game.sdk.SGSDK;
import com.zentavo.mobile.dialog.SGNoticeDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.WebViewUtils;

/**
 * 游戏相关webView
 */

public abstract class WebViewBaseDialog extends SGSmallDialog implements View.OnClickListener, SGActivityCallback {

    private ViewGroup contentViewLayout;
    private WebView webView;
    /**
     * Measured once after the first good load and pinned as the layout's height; onSoftKeyEvent
     * uses it to compute the shift.
     */
    private int currentHeight; //当前布局的高度

    public WebViewBaseDialog(Activity context) {
        super(context);
    }

    @Override
    public void onStart() {
        // Registers this dialog for SGSDK's activity callbacks; onDestroy removes it again.
        SGSDK.getInstance().setActivityCallback(this);
        super.onStart(0.9, 0.6);
    }

    @Override
    public void onDestroy() {
        SGSDK.getInstance().removeActivityCallback(this);
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent; this layout is the view that gets moved when the keyboard
        // shows.
        contentViewLayout = (ViewGroup) inflater.inflate(SGR.layout.sg_webview_layout, null);
        return contentViewLayout;
    }

    @Override
    protected void update(View currentView) {

    }

    @Override
    protected void initView(View view) {
        //初始化webView
        WebViewUtils.PaxWebChromeClient mChromeClient;
        // Dialog.findViewById searches the content set in SGDialog.onCreate, which calls
        // setContentView before initView, so this lookup finds the view.
        webView = findViewById(SGR.id.sg_online_webview);
        // 因为webview的背景默认为白色，所以需要设置透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        // 让webview当前的背景透明，不然白色背景在app运行期间有时会闪现
        webView.getBackground().setAlpha(0);
        mChromeClient = new WebViewUtils.PaxWebChromeClient(getActivity());
        WebViewUtils.init(webView).setWebChromeClient(mChromeClient);
        // If the page itself failed, a finished page hides the WebView and shows a notice that closes
        // the dialog. Keyboard adaptation is set up once, after the first successful load.
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 适应软键盘归位
             */
            private boolean seatedSoftKeywordLayoutAdapted = false;
            // Set only for main-frame errors, so a failing image or script does not bring up the
            // failure notice.
            private boolean loadingFailed = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    loadingFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingFailed) {
                    view.setVisibility(View.GONE);
                    //加载失败
                    SGNoticeDialog.getInstance(getActivity(), "加载失败", Constants.ZENTAVO_CUSTOM_NOTICE_DIALOG).setOnCustomClickListener(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }).show();
                } else if(!seatedSoftKeywordLayoutAdapted) {
                    // Guard so that the resize mode and the layout listener are set up once,
                    // however many pages finish.
                    seatedSoftKeywordLayoutAdapted = true;
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // Posted so that the height is read after layout; pinning it keeps the content
                    // at that height when the window resizes for the keyboard.
                    contentViewLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            currentHeight = contentViewLayout.getMeasuredHeight();
                            ViewGroup.LayoutParams lParams = contentViewLayout.getLayoutParams();
                            lParams.height = currentHeight;
                            contentViewLayout.setLayoutParams(lParams);

                            // Each layout change re-checks the keyboard state.
                            contentViewLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                boolean isOpen = false;
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    onSoftKeyEvent();
                                }
                            });
                        }
                    });

                }
            }
        });

        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * 记录键盘是否是开启
     */
    boolean isOpenKeyboard = false;
    /**
     * 软键盘弹起
     */
    private void onSoftKeyEvent() {
        if(isSoftShowing()) {
            isOpenKeyboard = true;
            // Shift is the pinned content height minus the current decor height; e.g. 1000 and 600
            // give 400, so the content moves to Y -400.
            int height = currentHeight - getWindow().getDecorView().getHeight();
            SGLog.i(String.format("键盘被弹起：%s", height));
            contentViewLayout.setY(-height);
        }
        // Once the flag is set and isSoftShowing turns false, Y goes back to 0 and the flag is
        // cleared.
        if(isOpenKeyboard && !isSoftShowing()) {
            isOpenKeyboard = false;
            contentViewLayout.setY(0);
        }
    }

    /**
     * True only when the decor view's height equals the bottom of its visible display frame.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom == 0;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The keyboard is hidden only on ACTION_DOWN, when isOutsideWindow reports the touch and
        // the keyboard flag is set.
        if(isOutsideWindow(getContext(), event) && event.getAction() == MotionEvent.ACTION_DOWN && isOpenKeyboard()){
            // Hides the keyboard for the window token of the content layout.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getContentViewLayout().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取包裹webView的布局
     * @return
     */
    public ViewGroup getContentViewLayout() {
        return contentViewLayout;
    }

    protected WebView getWebView() {
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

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
    public void onRestart() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public boolean isOpenKeyboard() {
        return isOpenKeyboard;
    }
}
