/*
 * Shows a full-screen web page in a single shared dialog and exposes a JavaScript bridge named
 * "AndroidCallBack". getInstance creates the dialog once and refreshes its URL, activity and
 * cancel flag on every call. When the dialog is dismissed, the shared instance is cleared so the
 * next call builds a fresh one. initView applies the cancel flag and loads the URL, and the page
 * can then close the dialog or set a coupon preference through the bridge.
 */
package com.zentavo.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.zentavo.mobile.base.WebViewBaseDialog;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;

public class SGUnionWebViewDialog extends WebViewBaseDialog {

    @SuppressLint("StaticFieldLeak")
    private static SGUnionWebViewDialog instance = null;
    private boolean cancelFlag = true;
    private String mUrl;
    private Activity mActivity;

    public SGUnionWebViewDialog(Activity activity, String path) {
        super(activity);
        mUrl = path;
    }

    // 返回一个单例模式
    public static SGUnionWebViewDialog getInstance(Activity activity, String path, boolean cancel) {
        if (instance == null) {
            // A dialog built here lasts until it is dismissed, and the dismiss listener then
            // clears the static reference.
            instance = new SGUnionWebViewDialog(activity, path);
            instance.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    instance = null;
                }
            });
        }
        // These values are overwritten on every call, even when the instance is reused. A URL
        // change reaches the WebView only through initView or an explicit call to loadUrl.
        instance.mUrl = path;
        instance.mActivity = activity;
        instance.cancelFlag = cancel;
        return instance;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 是否允许点击空白区域关闭dialog
        setCanceledOnTouchOutside(cancelFlag);
        // 手机点击返回键是否关闭
        setCancelable(cancelFlag);
        loadUrl();
    }

    public void loadUrl() {
        getWebView().loadUrl(mUrl);
        getWebView().addJavascriptInterface(new JavascriptInterfaces(), "AndroidCallBack");
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宽度和高度
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public class JavascriptInterfaces {
        @JavascriptInterface
        public void noticeInputToAndroid(String userId, String authc) {
            SGLog.i("不再使用的软键盘适配");
        }

        /**
         * @param type 1浮标按钮
         * @Descripation 关闭弹窗
         */
        @JavascriptInterface
        public void closeNotice(int type) {
            // Type 1 also hides the floating icon using the activity stored by getInstance. Every
            // type closes the dialog.
            if (type == 1) {
                SGFloatView.getInstance().hideIcon(mActivity, 1);
            }
            dismiss();
        }

        @JavascriptInterface
        public void openMyCoupon() {
            Context context = getContext();
            // switchMyCoupon is set to 1 only when switchMyCouponFather is 1 and switchMyCoupon is
            // still 0. Any other combination is left as it is.
            if (ImageUtils.getIntKeyForValue(context, "switchMyCouponFather") == 1) {
                if (ImageUtils.getIntKeyForValue(context, "switchMyCoupon") == 0) {
                    ImageUtils.setSharePreferences(context, "switchMyCoupon", 1);
                }
            }
        }
    }
}
