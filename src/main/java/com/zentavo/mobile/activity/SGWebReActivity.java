package com.zentavo.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.custom.SGProgressDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.OrderMesDetail;
import com.zentavo.sdk.net.service.AnalysisService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SGRequestCallback so a request can hand its result back through onSGRequestFinished,
 * keyed by a flag string.
 */
public class SGWebReActivity extends Activity implements SGRequestCallback {

    private RelativeLayout mRelativeLayout;

    /**
     * Intent extra keys read in onCreate; the launching code must use these exact strings, and the
     * "weixin_h5" extra is stored in mPayWay.
     */
    private final String ORDER_ID = "order_id";
    private final String PAY_URL = "pay_url";
    private final String WEIXIN_H5 = "weixin_h5";
    private final String REFERER_URL = "referer_url";

    /**
     * The "bg" extra is compared with "alipay" in onCreate to pick what is shown, and with "wei"
     * in onPageFinished to decide whether the button hook is injected.
     */
    private final String BACKGROUND = "bg";
    private final String BACKGROUND_ALIPAY = "alipay";

    /**
     * PAY_WX is matched as a URL prefix with startsWith, while PAY_ALIPAY is matched anywhere in
     * the URL with contains.
     */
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
    private boolean mIsCallBack = false;


    private SGProgressDialog progressDialog = null;

    /**
     * Static, so every instance and the pool and timer threads running uploadChannel share it; a
     * value of 1 selects -62 and allows the channel report.
     */
    private  static int orderPayStatus=0;
    private static int orderRequite=0;//判断是否已经上报上级，1 已上报  0 未上报
    private final String CLOSE = "close";

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must contain the WebView, overlay layout and close text ids looked up below.
        setContentView(SGR.layout.sg_web_recharge);

        Intent intent = getIntent();
        mPath = intent.getStringExtra(PAY_URL);
        mOrderId = intent.getStringExtra(ORDER_ID);
        mSelectBgStr = intent.getStringExtra(BACKGROUND);
        mPayWay = intent.getStringExtra(WEIXIN_H5);
        mRefererUrl = intent.getStringExtra(REFERER_URL);
        mWeb_Recharge = (WebView) findViewById(SGR.id.sg_web_recharge);
        mRelativeLayout = (RelativeLayout) findViewById(SGR.id.sg_web_recharge_layout);
        mTextBtnClose = (TextView) findViewById(SGR.id.sg_web_recharge_close);
        mWeb_Recharge.setBackgroundColor(Color.TRANSPARENT);
        mTextBtnClose.setVisibility(View.VISIBLE);
        // For any value other than "alipay" the page shows over a black layout background; for
        // "alipay" the overlay layout stays visible until onPageFinished hides it.
        if (!intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
            SGLog.i(BACKGROUND, "enter ");
            mWeb_Recharge.setVisibility(View.VISIBLE);
            mRelativeLayout.setBackgroundResource(SGR.color.sg_black);
        } else {
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
        // The WebView ends up visible in both branches.
        mWeb_Recharge.setVisibility(WebView.VISIBLE);

        // JavaScript must be on for the javascript: URLs injected by openImage and closewft and
        // for calls to the AndroidCallBack bridge.
        mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
        mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb_Recharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb_Recharge.getSettings().setLoadsImagesAutomatically(true);
        mWeb_Recharge.getSettings().setDomStorageEnabled(true);


        // App cache files go under the app's files directory in /cache/, capped at 1024 * 1024 *
        // 20 = 20,971,520 bytes.
        String cacheDirPath = this.getFilesDir().getAbsolutePath() + "/cache/";
        mWeb_Recharge.getSettings().setAppCachePath(cacheDirPath);
        mWeb_Recharge.getSettings().setAppCacheMaxSize(1024 * 1024 * 20); //设置缓冲大小，我设的是20M
        mWeb_Recharge.getSettings().setAppCacheEnabled(true);

        if (mRefererUrl != null) {
            Map<String, String> extraHeaders = new HashMap<>(); // 设置访问的refer
            extraHeaders.put("Referer", "" + mRefererUrl);
            mWeb_Recharge.loadUrl(mPath, extraHeaders);
        } else {
            mWeb_Recharge.loadUrl(mPath);
        }

        // Exposes JavascriptInterfaces to page scripts as window.AndroidCallBack, the name the
        // injected scripts call.
        mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "AndroidCallBack");

        mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
        mTextBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a Runnable, so mHandler's Callback is not consulted and the activity
                // simply finishes on mHandler's looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SGWebReActivity.this.finish();
                    }
                });
            }
        });

        // Marks the activity as just created so the onResume that follows creation skips the order
        // query.
        ImageUtils.setSharePreferences(this, "isFirstOpen",true);

    }

    public class JavascriptInterfaces {
        private Context context;

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void close() {
        }

        @JavascriptInterface
        public void openImage(String img) {

        }


    }

    /**
     * Forwards pay results to the SDK listener, passing -62 or -61 through unchanged. It is static
     * so uploadChannel on a pool thread and onSGRequestFinished can both post to it. Returning
     * false lets Handler fall through to its own empty handleMessage.
     */
    private static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -62:
                    SGConnectSDK.getInstance().getCallBackListener().onPayResult(-62);
                    break;
                case -61:
                    SGConnectSDK.getInstance().getCallBackListener().onPayResult(-61);
                    break;
            }
            return false;
        }
    });

    /**
     * Sets an onclick on the first <a> of the current document that calls
     * AndroidCallBack.openImage with that element's src; with no anchor the script fails inside
     * the page only.
     */
    private void openImage() {
        mWeb_Recharge.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\");objs[0]" +
                ".onclick=function(){window.AndroidCallBack.openImage(this.src);  }})()");

    }

    /**
     * Sets an onclick on the first <button> of the current document that calls
     * AndroidCallBack.close; it runs only when the bg extra is "wei".
     */
    private void closewft() {

        mWeb_Recharge.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"button\");objs[0]" +
                ".onclick=function(){window.AndroidCallBack.close();}})()");

    }

    /**
     * Does not call super, so a back press does not finish the activity; it only clears the
     * WebView background.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // API levels above 16 use setBackground; older ones use the deprecated
        // setBackgroundDrawable, and both pass null.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mWeb_Recharge.setBackground(null);
        } else {
            mWeb_Recharge.setBackgroundDrawable(null);
        }
        SGLog.e("onBackPressed payCallback()");
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SGLog.d("zentavo", "OnKeyDown:" + keyCode);

        // Only the back key clears the background, but every key returns true below without
        // calling super, so default key handling is skipped for all keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mWeb_Recharge.setBackground(null);
            } else {
                mWeb_Recharge.setBackgroundDrawable(null);
            }
        }

        return true;
    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            url.indexOf("return_wap");

            SGLog.i("URL:::" + url);

            if (parseAlipayScheme(url) || url.lastIndexOf(".apk") != -1) {
                try {
                    cancelProgressdialog();
                    // 利用Intent打开其他程序
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    if (url.lastIndexOf(".apk") != -1) {
                        SGWebReActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (url.startsWith(PAY_WX)) {
                try {
                    cancelProgressdialog();
                    // 利用Intent代码打开微信
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // Stops the load in progress so the page does not keep navigating after
                    // handing off to the weixin: handler.
                    view.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                SGLog.i("wx times :" + mCnt);
                // All other URLs fall back to the default, letting the WebView load them in place.
                return super.shouldOverrideUrlLoading(view, url);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hooks are injected again after every page because a new document loses the handlers
            // set on the previous one.
            openImage();
            if (mSelectBgStr.equals("wei")) {
                closewft();
            }
            // Hides the overlay that onCreate left visible for the "alipay" background.
            mRelativeLayout.setVisibility(View.GONE);
        }

        private boolean parseAlipayScheme(String url) {
            if (url.contains(PAY_ALIPAY)) {
                return true;
            }

            SGLog.i("pay", "return fasle ");
            return false;
        }
    }

	private void payCallback() {

	}


    /**
     * 获取订单信息和支付状态
     */
    private void uploadChannel(final boolean isTimer) {
        // Runs off the UI thread, either from the pool in onResume or from a Timer. The server's
        // code must be 0 before any status is read or the activity is finished. With isTimer true
        // it also sends the -62/-61 result and may schedule one retry. The retry passes false, so
        // it neither sends a result nor schedules another retry. A null result, a missing key or a
        // non-numeric orderRequite throws, is caught below, and leaves the activity open.
        String result = null;
        try {
            AnalysisService analysisService = new AnalysisService();

            result = analysisService.getOrderMesAndPayStatus(this, mOrderId);

            JSONObject jsonObject = new JSONObject(result.toString());


            new AnalysisService().logData(this, true, "getOrderMesAndPayStatus result:", result);

            if (jsonObject.getInt("code") == 0) {

                JSONObject jsonData = jsonObject.getJSONObject("data");
                if (jsonData!=null) {
                    orderPayStatus = jsonData.getInt("orderPayStatus");
                    // orderRequite arrives as a string, so "1" parses to 1; non-numeric text
                    // throws NumberFormatException.
                    orderRequite = Integer.parseInt(jsonData.getString("orderRequite"));
                }else {
                    orderPayStatus = 0;
                    orderRequite = 0;
                }

                SGLog.i("新订单状态22：" + orderPayStatus + "@" + orderRequite);
                if (isTimer) {// 从支付返回时的订单状态即支付结果
                    // For example orderPayStatus 1 sends -62, while 0 or any other value sends
                    // -61.
                    mHandler.sendEmptyMessage(orderPayStatus == 1 ? -62 : -61);
                }
                // Only a paid order not yet reported goes to the channel; the server's
                // orderRequite keeps it from being reported twice.
                if (orderPayStatus == 1 && orderRequite == 0) {//上报条件符合,开始上报

                    OrderMesDetail orderMesDetail = OrderMesDetail.jsonToOrderMesDetail(jsonData);
                    SGLog.i("新开始上报支付到渠道");
                    SGUtils.getInstance().onUploadPay(this, orderMesDetail);

                    SGLog.i("代金卷是否需要推送[上报位置处]");
                    SGConnectSDK.getInstance().getPushCoupon();
                } else {
                    if (isTimer) {
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {

                            @Override
                            public void run() {
                                SGLog.i("两分钟后开始重新上报");
                                uploadChannel(false);
                            }
                        };
                        // Runs once after 2 * 60 * 1000 = 120,000 ms on that Timer's own thread.
                        timer.schedule(task, 2 * 60 * 1000);
                    }

                    SGLog.i("没有查询到可上报订单状态，不上报！");
                }

                //finish上层页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SGWebReActivity.this.finish();
                    }
                });

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void cancelProgressdialog() {

    }

    @Override
    public void onSGRequestFinished(String flag, Object object) {

        // Only the "check_pay_state" flag is handled; the dialog is hidden first, and the body
        // must start with "{" to be parsed.
        if (flag.equals("check_pay_state")) {
            String json = (String) object;
            hideProgressDialog(SGWebReActivity.this);
            if (json != null && json.startsWith("{")) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    int code = obj.optInt("code");
                    int state = obj.optInt("state");
                    String msg = obj.optString("msg");
                    // For example {"code":1,"state":0,"msg":"x"} sends -61 and toasts "x"; any
                    // code other than 1 sends nothing and shows no toast.
                    if (code == 1) {//后台改变状态成功
                        if (state == 1) {//后台支付成功
                            mHandler.sendEmptyMessage(-62);
                        } else {
                            mHandler.sendEmptyMessage(-61);
                        }

                        if (msg == null) {
                            return;
                        }

                        if (!msg.equals("")) {
                            ToastUtils.toastShow(this, msg);
                        }
                    }
                }
            }

            mIsCallBack = false;
            SGLog.i("关闭webview");
        }

    }

    /**
     * Keeps at most one dialog: a call made while one is showing does nothing. The dialog can't be
     * cancelled by back or an outside touch, so only hideProgressDialog removes it.
     */
    public void showProgressDialog(Activity context, String title) {
        if (progressDialog != null) {
            return;
        }
        progressDialog = new SGProgressDialog(context, android.R.style.Theme_Dialog, title);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();

    }

    public void hideProgressDialog(Activity context) {
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        // Clearing the field lets a later showProgressDialog create a new dialog; a call with no
        // dialog showing does nothing.
        progressDialog = null;

    }


    @Override
    protected void onResume() {
        boolean isFristOpen = ImageUtils.getStringKeyForBoolValue(this, "isFirstOpen");

        // For example, at launch onCreate stores true, so the first resume stores false and skips
        // the query; on return from the pay app the value is false, so the order is queried and
        // the lottery configuration is requested.
        if(!isFristOpen){
            SGLog.i("onResumeXXXXX");
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    uploadChannel(true);
                }
            });
            SGConnectSDK.getInstance().getUserLotteryConf();
        }else {
            ImageUtils.setSharePreferences(this, "isFirstOpen",false);
        }
        super.onResume();

    }
}
