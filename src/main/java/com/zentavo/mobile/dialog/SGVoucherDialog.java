/*
 * Shows a full-screen dialog that hosts a web page for choosing or viewing coupons, and links that
 * page to native code through a JavaScript object registered as AndroidCallBack. The URL, host
 * activity and pay dialog to return to are kept in static fields. getInstance reuses one dialog
 * while refreshing these fields, and dismiss clears the shared instance. initView loads the page
 * and starts the keyboard listener. Page callbacks then hand a chosen coupon to the pay dialog,
 * relay typed text through a hidden native field, toggle floating-view red dots and close the
 * dialog.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.SGWebview;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;

/**
 * 包名 com.zentavo.mobile.dialog 描述 优惠券
 */

public class SGVoucherDialog extends SGSmallDialog implements View.OnClickListener {
    /**
     * Single shared dialog handed out by getInstance; dismiss sets it back to null.
     */
    private static SGVoucherDialog instance;
    private SGWebview mWebView;
    private TextView voucherTitleText;
    private EditText webviewHiddenEdt;
    private String h5EdtId;
    private static Activity mActivity;
    /**
     * Static, so every constructor or getInstance call overwrites the URL that loadWebViewUrl
     * loads and onTouchOutside checks.
     */
    private static String mUrl;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pay dialog that is shown again after a coupon is picked or the page closes. When it is null,
     * setCoupon only logs, and a touch outside may close this dialog.
     */
    private static SGPayDialog mSgPayDialog;

    /**
     * Does not store itself in instance; only getInstance does that.
     */
    public SGVoucherDialog(Activity activity, String url) {
        super(activity);
        mUrl = url;
        // A page opened with new (a notice) has no pay dialog to go back to.
        mActivity = activity;
        mSgPayDialog = null;
    }


    /**
     * Builds the dialog only on first use but always overwrites url, activity and pay dialog, so a
     * reused instance takes the latest caller's values.
     */
    public static SGVoucherDialog getInstance(Activity activity, String url, SGPayDialog sgPayDialog) {
        if (instance == null) {
            instance = new SGVoucherDialog(activity, url);
        }
        mUrl = url;
        mActivity = activity;
        mSgPayDialog = sgPayDialog;
        return instance;
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(
                SGR.layout.sg_voucher_dialog, null);
    }

    @Override
    protected void initView(View view) {
        // Outside touches are not handled as cancel by the platform; closing on an outside touch
        // is decided in onTouchOutside.
        setCanceledOnTouchOutside(false);
        voucherTitleText = (TextView) view.findViewById(SGR.id.text_voucher_title);
        voucherTitleText.setVisibility(View.GONE);
        // With the back button hidden, the dialog is closed by the page callbacks and
        // onTouchOutside.
        view.findViewById(SGR.id.img_back).setVisibility(View.GONE);
        loadWebViewUrl(view);
        // Hidden field that receives text relayed from the page in noticeInputToAndroid.
        webviewHiddenEdt = (EditText) view.findViewById(SGR.id.edt_webview_hidden_text);
        listenKeyboardVisible(view);
    }

    /**
     * Watches layout passes to detect the soft keyboard and lifts the content 400 pixels while it
     * is open. The keyboard height is estimated as the root view height minus the visible window
     * frame.
     */
    private void listenKeyboardVisible(View mainContent) {
        final View activityRoot = getWindow().getDecorView();
        // With no decor view, no listener is added and the content never moves.
        if (activityRoot == null) {
            return;
        }
        mainContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Frame buffer reused on each pass, plus the last height gap seen; originY
                    // stays -1 until the content's resting Y is captured.
                    private final Rect r = new Rect();
                    private int oldDiff;
                    private float originY = -1;

                    @Override
                    public void onGlobalLayout() {
                        activityRoot.getWindowVisibleDisplayFrame(r);
                        // Example: a root height of 1920 and a visible frame of 1080 give a diff
                        // of 840, which is above 200, so the keyboard counts as open.
                        int diff = activityRoot.getRootView().getHeight() - r.height();
                        final boolean open = diff > 200;
                        // Acts only when the gap changes, so repeated layout passes with the same
                        // gap do not move the view again.
                        if (diff != oldDiff) {
                            SGLog.i("keyboard open: " + open);
                            oldDiff = diff;
                            // Posted so the move runs after the current layout pass instead of
                            // inside it.
                            mainContent.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup root = (ViewGroup) mainContent;
                                    root.setTag(0);
                                    // The resting Y is captured once, before any shift, so closing
                                    // restores it. For example, originY 0 gives -400 while the
                                    // keyboard is open and 0 after it closes.
                                    if (originY == -1) {
                                        originY = root.getY();
                                    }
                                    if (open) {
                                        root.setY(originY - 400);
                                    } else {
                                        root.setY(originY);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void update(View view) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SGR.id.img_back) {
            dismiss();
        }
    }

    /**
     * Sets up pull-to-refresh and the web view, then loads mUrl. Called from initView, so mWebView
     * exists before any refresh or page callback uses it.
     */
    public void loadWebViewUrl(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(SGR.id.swipe_reload);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page and stops the spinner at once instead of waiting for the load
                // to finish.
                mWebView.reload();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Pull-to-refresh starts only when the page is scrolled to its top; any positive scrollY
        // lets the web view keep the gesture.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mWebView.getScrollY() > 0;
            }
        });

        mWebView = (SGWebview) view.findViewById(SGR.id.sg_web_hongbao);
        // Transparent, so whatever lies behind the web view shows through.
        this.mWebView.setBackgroundColor(Color.TRANSPARENT);
        this.mWebView.getBackground().setAlpha(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Application cache is kept under the app's files dir, capped at 1024 * 1024 * 20 bytes =
        // 20 MiB.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "/cache/";
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 20);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Exceptions thrown by loadUrl are only printed; the dialog stays open.
        try {
            mWebView.loadUrl(mUrl);
            SGLog.i("加载成功");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page scripts can reach JavascriptInterfaces as window.AndroidCallBack; only methods
        // marked @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new JavascriptInterfaces(getActivity()), "AndroidCallBack");
        mWebView.setWebViewClient(new SampleWebViewClient());
    }

    // 转义后作为 JS 单引号字符串参数使用
    private static String escapeJs(String value) {
        // A null value is returned as is; when concatenated into the script it becomes the text
        // null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. Example: a'b\ becomes a\'b\\.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void dismiss() {
        // Clearing the shared instance makes the next getInstance construct a new dialog.
        super.dismiss();
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onTouchOutside() {
        // Closes on an outside touch only when there is no pay dialog and the URL does not contain
        // /sdk/lottery/h5Lottery. A coupon picker opened from the pay dialog stays open.
        if (SGVoucherDialog.mSgPayDialog == null && mUrl.indexOf("/sdk/lottery/h5Lottery") == -1) {
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Keeps both callbacks at WebViewClient defaults. Setting any client makes links load inside
     * this web view instead of handing them to another app.
     */
    private class SampleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * The page calls these methods on a WebView background thread, which is why the pay-dialog and
     * keyboard work is posted with runOnUiThread.
     */
    public class JavascriptInterfaces {
        private Context context;

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        /**
         * 用户优惠券选择选中
         *
         * @param couponId
         * @param couponTitle
         * @param couponMoney
         */
        @JavascriptInterface
        public void setCoupon(final String couponId, final String couponTitle, final String couponMoney) {
            // Without a pay dialog the choice is only logged, and the coupon page stays open.
            if (SGVoucherDialog.mSgPayDialog != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the chosen id, title and amount to the pay dialog and shows it
                        // again before this dialog closes and clears the shared instance.
                        mSgPayDialog.setCouponTitleAndId(couponId, couponTitle, couponMoney);
                        mSgPayDialog.show();
                        dismiss();
                    }
                });
            } else {
                SGLog.i("mSgPayDialog为空");
            }
        }

        /**
         * 消除活动抽奖的小红点
         *
         * @param flag
         */
        @JavascriptInterface
        public void notifyMessage(int flag) {
            // Only flag 1 hides the red dot; any other value does nothing.
            if (flag == 1) {
                SGFloatView.getInstance().hideActivitiesDrawRedPoint();
            }
        }

        @JavascriptInterface
        public void stopTimerPop() {
            SGControlCenter.getInstance().stopTimerPop();
        }

        /**
         * 网页输入框内容交给隐藏输入框并弹出软键盘，输入完成后回传给网页
         *
         * @param id
         * @param editTex
         */
        @JavascriptInterface
        public void noticeInputToAndroid(final String id, final String editTex) {
            // Remembers which page field is being edited so the reply can target it; a second call
            // before sending replaces it.
            h5EdtId = id;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fills the hidden field with the page's current text and focuses it, so typed
                    // keys go to the native field.
                    webviewHiddenEdt.setText(editTex);
                    webviewHiddenEdt.requestFocus();
                    webviewHiddenEdt.setFocusableInTouchMode(true);
                    webviewHiddenEdt.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if
                    // it was hidden.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // The listener is replaced on every call, so only the latest one is active.
                    webviewHiddenEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Sends on IME send or done, on Enter, or on any key-down event.
                            if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                                webviewHiddenEdt.getText().toString().trim();
                                // Passes the field id and trimmed text to the page's setInputToH5.
                                // Example: id name and text it's give
                                // setInputToH5('name','it\'s').
                                mWebView.loadUrl("javascript:setInputToH5('" + escapeJs(h5EdtId) + "','" + escapeJs(webviewHiddenEdt.getText().toString().trim()) + "')");
                            }
                            // Returning false leaves the keyboard's own handling of the action in
                            // place.
                            return false;
                        }
                    });
                }
            });
        }

        /**
         * @param msg 1 隐藏优惠券小红点，0 显示优惠券小红点，之后关闭对话框
         */
        @JavascriptInterface
        public void closeNotice(int msg) {
            if (msg == 1) {
                SGFloatView.getInstance().setVoucherRedPointStatus(false);
            } else if (msg == 0) {
                SGFloatView.getInstance().setVoucherRedPointStatus(true);
            }
            // Closes for every value, including values other than 0 and 1.
            dismiss();
        }

        @JavascriptInterface
        public void openMyCoupon() {
            // Sets the switchMyCoupon preference to 1 only while it reads 0; any other stored
            // value is left unchanged.
            int switchMyCoupon = ImageUtils.getIntKeyForValue(getContext(), "switchMyCoupon");
            if(switchMyCoupon == 0){
                ImageUtils.setSharePreferences(getContext(), "switchMyCoupon", 1);
            }
        }

        @JavascriptInterface
        public void closeUserCoupon() {
            // Goes back to the pay dialog when there is one, otherwise just closes.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSgPayDialog != null) {
                        mSgPayDialog.show();
                    }
                    dismiss();
                }
            });
        }
    }
}
