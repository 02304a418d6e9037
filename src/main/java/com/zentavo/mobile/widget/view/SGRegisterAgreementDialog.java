/*
 * Shows an agreement or rules page in a WebView inside a small dialog, saves the user's accept or
 * exit choice in shared preferences, and reopens the dialog that launched it. The constructor
 * picks the page and title from a numeric type, initView wires the views and configures the
 * WebView, and update loads the page. In "agree" mode a stored switch value decides whether the
 * accept button is hidden, usable at once, or usable only after scrolling to the bottom. The
 * buttons and the back key all close through dismiss, which clears the WebView cache and reshows
 * the caller.
 */
package com.zentavo.mobile.widget.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.dialog.SGHongbaoDialog;
import com.zentavo.mobile.dialog.SGLoginDialog;
import com.zentavo.mobile.dialog.SGPhoneRegisterDialog;
import com.zentavo.mobile.dialog.SGRegisterDialog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;

/**
 * 注册协议弹窗
 */

public class SGRegisterAgreementDialog extends SGSmallDialog{


    /**
     * Set once in the constructor and loaded by update.
     */
    private  String agreementUrl ;
    private WebView mWebView;
    private TextView mBackBtn,agreemText,exitText ;
    /**
     * Name of the dialog to reopen on dismiss; it is compared by value against the four DIALOG_
     * constants, so any other string reopens nothing.
     */
    private String whichDialog;
    /**
     * Each constant equals the simple class name of the dialog it reopens.
     */
    private final String DIALOG_PHONE_REGISTER = "SGPhoneRegisterDialog";
    private final String DIALOG_REGISTER = "SGRegisterDialog";
    private final String DIALOG_HONGBAO = "SGHongbaoDialog";
    private final String DIALOG_LOGIN = "SGLoginDialog";
    public static final String HOST_WEB="https://agreement.example/web";
    public static final String HOST="http://cdn.example/game-sdk";
    /**
     * title goes into the title bar in initView; agreementType selects the mode there, and only
     * the exact string "agree" can show the accept/exit row.
     */
    private String title,agreementType;
    private LinearLayout sureLayout;
    /**
     * Checked by onClick before an accept is saved; set true in initView for switch value 2 or
     * unknown values, or by the scroll listener for value 1.
     */
    private boolean isAgreementClickable = false;

    /**
     * Stores the arguments and derives the URL and title from type, so initView and update can use
     * them later.
     */
    public SGRegisterAgreementDialog(Activity activity,int type,String agreementType,String whichDialog) {
        super(activity);
        this.whichDialog=whichDialog;
        this.agreementType=agreementType;
        // String concatenation turns the int game id from the manifest metadata into its decimal
        // text, e.g. 1024 becomes "1024", for the game_id query.
        String gameID = SGHttpUtils.getIntFromMateData(activity,"ZENTAVO_GAME_ID")+"";
        CommonFunctionUtils.getVersion(activity);

        // Only types 0–3 are mapped. Any other type leaves agreementUrl and title null.
        // Type 0 is the only URL without the game_id query.
        if (type == 1){
            agreementUrl = HOST_WEB+"/service.html?game_id="+gameID;
            title = "服务协议";
        }else if (type==2){
            agreementUrl = HOST_WEB+"/privacy.html?game_id="+gameID;
            title ="隐私协议";

        }else if (type==3){
            agreementUrl = HOST_WEB+"/children_privacy.html?game_id="+gameID;
            title ="儿童隐私协议";
        }else if (type==0){
            agreementUrl = HOST_WEB+"/user/activity_rules.html";
            title ="活动规则";
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(SGR.layout.sg_register_agreement, null);
        return view;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initView(View view) {
        // Outside taps cannot close the dialog, so closing goes through the buttons or the back
        // key, which record the choice.
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = (ProgressBar) view.findViewById(SGR.id.sg_web_load_progress);
        View errorView = view.findViewById(SGR.id.sg_game_error_layout);
        mWebView =  (WebView) view.findViewById(SGR.id.sg_webview_register_agreement);
        mBackBtn =  (TextView) view.findViewById(SGR.id.sg_title_bar_button_left);
        TextView titleText =  (TextView) view.findViewById(SGR.id.sg_title_bar_title);
        agreemText = (TextView) view.findViewById(SGR.id.text_agreement_agreem);
        exitText = (TextView) view.findViewById(SGR.id.text_agreement_exit);
        sureLayout = (LinearLayout) view.findViewById(SGR.id.layout_agreement_sure);
        mBackBtn.setOnClickListener(this);
        agreemText.setOnClickListener(this);
        exitText.setOnClickListener(this);
        // title is null for an unmapped type, which leaves the title bar empty.
        titleText.setText(title);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(true);
        // Hides the error view and installs the download, error and progress handlers; JavaScript
        // is enabled again inside it.
        initWebView(errorView,mWebView,progressBar,true);

        // Stored switch value choosing how the accept row behaves: 0 hides it, 1 requires
        // scrolling to the bottom, 2 allows accepting at once, and any other value only allows the
        // click without changing visibility.
        int agreement = ImageUtils.getIntKeyForValue(getContext(),"agreement_switch");

        // agreementType must be non-null, since equals is called on it directly.
        if (agreementType.equals("agree")){
            if (agreement==0){
                sureLayout.setVisibility(View.GONE);
                mBackBtn.setVisibility(View.VISIBLE);
            }else if (agreement==2){
                sureLayout.setVisibility(View.VISIBLE);
                isAgreementClickable = true;
                agreemText.setBackground(getContext().getDrawable(SGR.drawable.sg_red_bg_round));
                mBackBtn.setVisibility(View.GONE);
            }else if (agreement==1){
                sureLayout.setVisibility(View.VISIBLE);
                // The gray background marks the accept button as not yet usable; the scroll
                // listener swaps it to red.
                agreemText.setBackground(getContext().getDrawable(SGR.drawable.sg_gray_bg_round));
                mBackBtn.setVisibility(View.GONE);
                // setOnScrollChangeListener needs API 23, the level named in this method's
                // TargetApi annotation.
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // 滑动到底部后才允许同意
                        if (mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight() - scrollY < 10){
                            // Remaining distance is content height times scale, minus view height,
                            // minus scrollY; e.g. content 2000 at scale 1.5 gives 3000, minus view
                            // 800 and scrollY 2195 leaves 5, under 10, so accepting unlocks.
                            // Nothing resets the flag, so it stays unlocked.
                            agreemText.setBackgroundResource(SGR.drawable.sg_red_bg_round);
                            isAgreementClickable = true;
                        }
                    }
                });
            }else {
                // Unknown switch values allow accepting with no scroll check and leave the row and
                // back button as the layout defines them.
                isAgreementClickable = true;
            }
        }else{
            // Any agreementType other than "agree" is read-only: no accept row, and the back
            // button is visible.
            sureLayout.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        onStart(0.9,0.6);
    }

    @Override
    protected void update(View view) {
        // With an unmapped type agreementUrl is null here.
        mWebView.loadUrl(agreementUrl);
    }


    /**
     * Configures the given WebView: downloads go to an external ACTION_VIEW activity, SSL errors
     * cancel the load, load errors replace the WebView with the error view, and the progress bar
     * shows only while progress is below 100.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public  void initWebView(final View errorView, final WebView webView,
                             final ProgressBar progressBar, boolean javascriptEnabled) {
        // errorView is used before the null check, so it must be non-null even when webView is
        // null.
        errorView.setVisibility(View.GONE);
        if (webView == null) {
            return;
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // A download link is handed to whatever app handles ACTION_VIEW for its URI
                // instead of being fetched inside the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such a page never shows.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The WebView is hidden and errorView shows the description, so a failed load
                // replaces the page instead of leaving a blank view.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                TextView errorDesc = (TextView) errorView.findViewById(SGR.id.sg_error_desc);
                errorDesc.setText(description);

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        webView.getSettings().setJavaScriptEnabled(true);

        WebChromeClient webchromeclient = new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 0 to 99 shows the bar; 100 or any out-of-range value hides it, e.g. 45
                // shows it and 100 hides it.
                if(newProgress>=0 && newProgress<100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

        };

        webView.setWebChromeClient(webchromeclient);
    }

    @Override
    public void onClick(View v) {
        // Accept saves isAgreement true only when unlocked, otherwise a toast appears and the
        // dialog stays open; exit saves false; the title back button saves nothing; every path
        // that gets past the check dismisses.
        if(v == agreemText){
            if (!isAgreementClickable){
                ToastUtils.toastShow(getActivity(), "请将协议内容滑动至底部");
                return;
            }
            ImageUtils.setSharePreferences(getContext(),"isAgreement",true);
        }else if (v == exitText){
            ImageUtils.setSharePreferences(getContext(),"isAgreement",false);
        }

        dismiss();

    }

    @Override
    public void dismiss() {
        // Clears the WebView cache, including disk files, before the caller is reopened.
        mWebView.clearCache(true);

        // whichDialog must be non-null. It is compared against the four constants so the calling
        // dialog is shown again after this one closes. The two register dialogs get onAgreementDialogClosed()
        // before show(), while the login dialog gets it after show().
        if (whichDialog.equals(DIALOG_PHONE_REGISTER)){
            SGPhoneRegisterDialog sgPhoneRegisterDialog = SGPhoneRegisterDialog.getInstance(getActivity());
            sgPhoneRegisterDialog.onAgreementDialogClosed();
            sgPhoneRegisterDialog.show();
        }
        if (whichDialog.equals(DIALOG_HONGBAO)){
            SGHongbaoDialog sgHongbaoDialog = SGHongbaoDialog.getInstance(getActivity());
            sgHongbaoDialog.show();
        }
        if (whichDialog.equals(DIALOG_REGISTER)){
            SGRegisterDialog sgRegisterDialog = SGRegisterDialog.getInstance(getActivity());
            sgRegisterDialog.onAgreementDialogClosed();
            sgRegisterDialog.show();
        }

        if (whichDialog.equals(DIALOG_LOGIN)){
            SGLoginDialog sgLoginDialog = SGLoginDialog.getInstance(getActivity());
            sgLoginDialog.show();
            sgLoginDialog.onAgreementDialogClosed();
        }

        // Base dismissal runs last, after the calling dialog has been shown.
        super.dismiss();
    }

    @Override
    public void show() {
        // Without a network connection a toast appears instead, so dismiss never runs and the
        // launching dialog is not reopened by it.
        if (Util.isNetworkConnected(getContext())){
            super.show();
        }else{
            ToastUtils.toastShow(getContext(), "您当前网络不稳定，建议您更换稳定网络");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back saves isAgreement false like exit, then dismisses; the event is still passed to the
        // base handler afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ImageUtils.setSharePreferences(getContext(),"isAgreement",false);
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
