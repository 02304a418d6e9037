/*
 * Shows a modal notice whose text and follow-up action both depend on an integer type given at
 * creation. The static getInstance keeps one shared dialog per activity. initView finds the views
 * and hands off to initData, which picks a text constant (or the caller's message when no case
 * matches), reshapes its lines into HTML, sets the title bar and loads the result into a WebView.
 * Touches outside the dialog are turned off, so the confirm text is the way out; its click goes to
 * dismiss, which clears the shared instance, runs the type's follow-up action and then an optional
 * one-shot callback.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.SGChannelAPI;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGFcmDialog;

/**
 * 防沉迷弹框、登录超时
 */
public class SGNoticeDialog extends SGSmallDialog implements View.OnClickListener {

    /**
     * Text for the body; types 1 to 4 replace it with a constant and initData converts it to HTML,
     * so after initView it no longer holds the constructor's value.
     */
    private String message;
    private String title;
    private TextView bangText;
    private ViewGroup sg_notice_wrap;
    /**
     * Chooses the content in initData and the action in dismiss, and the two switches differ: 5
     * and 6 get the default content but have their own dismiss cases.
     */
    private int type;
    private Runnable onCustomClickListener;
    private ImageView mLogo;
    private WebView messageWebView;
    private static SGNoticeDialog instance;

    /**
     * The callback runs once, after the type's action in dismiss, and is then cleared; it is
     * skipped when that action ends the process.
     */
    public SGNoticeDialog setOnCustomClickListener(Runnable onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
        return instance;
    }

    /**
     * Only builds a dialog when none is held for this activity, so while one is open later calls
     * from it return it and ignore their mes and type. dismiss() clears the field, so the next call
     * builds a fresh dialog.
     */
    public static SGNoticeDialog getInstance(Activity context, String mes, int type) {
        if (SGNoticeDialog.instance == null || SGNoticeDialog.instance.getActivity() != context) {
            SGNoticeDialog.instance = new SGNoticeDialog(context, mes, type);
        }
        return SGNoticeDialog.instance;
    }


    /**
     * Only stores the arguments; no view work happens here.
     */
    public SGNoticeDialog(Activity context, String mes, int type) {
        super(context);
        this.message = mes;
        this.type = type;
    }


    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);
        View view = inflater.inflate(SGR.layout.sg_notice, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        messageWebView = (WebView) view.findViewById(SGR.id.text_message);
        messageWebView.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        messageWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        messageWebView.requestFocus();
        messageWebView.setVerticalScrollBarEnabled(true);
        sg_notice_wrap = (ViewGroup) view.findViewById(SGR.id.sg_notice_wrap);
        bangText = (TextView) view.findViewById(SGR.id.text_notice_sure);
        mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
        bangText.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
        // Must come after the findViewById calls above, since initData uses sg_notice_wrap,
        // messageWebView and mLogo.
        initData(view);
    }

    private void initData(View view) {
        // Only types 3, 4 and the default switch the wrap to WRAP_CONTENT; the edited params take
        // effect when they are set back further down.
        ViewGroup.LayoutParams layoutParams = sg_notice_wrap.getLayoutParams();
        switch (this.type) {
            case 1:
                // Turns literal backslash-n pairs in the constant into real line breaks before
                // splitting.
                this.message = Constants.ZENTAVO_FCM_NOTICE_TEXT.replace("\\n", "\n");
                String notices[] = this.message.split("\n");
                if (notices.length > 2) {
                    notices[1] = "　　" + notices[1].trim() + "\n";
                    for (int i = 2; i < notices.length; i++) {
                        if (notices[i].contains("【")) {
                            notices[i] = "<strong>" + notices[i] + "</strong>";
                        } else {
                            if (notices[i].contains("）")) {
                                notices[i] = "　　" + notices[i];
                            } else {
                                notices[i] = "<span>" + notices[i] + "</span>";
                            }
                        }
                    }
                    // Only type 1 wraps its lines in a coloured div; with two or fewer lines the
                    // constant is used unchanged.
                    this.message = "<div style='color:#151515;'>" + TextUtils.join("\n", notices) + "</div>";
                }
                title = "防沉迷系统说明";
                break;

            case 2:
                this.message = Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT.replace("\\n", "\n");
                notices = this.message.split("\n");
                // With at least two lines the second is indented as in type 1, but no line gets
                // HTML tags.
                if (notices.length >= 2) {
                    notices[1] = "　　" + notices[1].trim() + "\n";
                }
                this.message = TextUtils.join("\n", notices);
                title = "温馨提示";
                break;

            case 3:
                this.message = Constants.ZENTAVO_FCM_NOT_IN_TIME_TEXT.replace("\\n", "\n");
                title = "温馨提示";
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;

            case 4:
                this.message = Constants.ZENTAVO_FCM_TIMEOUT_TEXT.replace("\\n", "\n");
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                title = "温馨提示";
                break;

            // Types 5, 6 and any other value keep the constructor's message, which must be
            // non-null for the replaceAll below.
            default:
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                title = "温馨提示";
                break;

        }
        // Every line break becomes a <br/>, including the one appended to the second line in types
        // 1 and 2, so that line is followed by a blank line.
        this.message = message.replaceAll("\n", "<br/>");
        String body = "<![CDATA[<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\">"
                + "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"> "
                + "<title>Document</title></head><body style=\"text-align:justify;font-size: 12px;color:#151515 \">"
                + message
                + "</body></html>]]>";

        // The markup goes through Html.fromHtml, and the String form of its result, not body
        // itself, is what the WebView loads.
        String html = String.valueOf(Html.fromHtml(body));
        sg_notice_wrap.setLayoutParams(layoutParams);
        messageWebView.getSettings().setLoadWithOverviewMode(true);
        messageWebView.getSettings().setDefaultTextEncodingName("utf-8");
        messageWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        // Util.setLogo receives the title chosen in the switch above.
        Util.setLogo(getActivity(), mLogo, view, title);
    }


    @Override
    public void dismiss() {
        // Cleared first so a getInstance call made by the follow-up actions below builds a new
        // dialog instead of returning this closing one.
        if (SGNoticeDialog.instance != null) {
            SGNoticeDialog.instance = null;
        }
        super.dismiss();
        switch (type) {
            case 1:
                if (SGBaseInfo.gSessionObj != null) {
                    // Nothing happens without a session object. A zero age shows a toast and opens
                    // SGFcmDialog; any other age resets the isFcmOnlineTime preference to "0" and
                    // requests game time with true.
                    if (SGBaseInfo.gSessionObj.getAge() == 0) {
                        ToastUtils.toastShow(getActivity(), "请先进行实名认证！");
                        SGFcmDialog.getInstance(getActivity(), null).show();
                    } else {
                        // Only logs the position of the last full-width colon in the online-time
                        // text and that text's last index.
                        SGLog.i("温馨提示" + Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT.lastIndexOf("："));
                        SGLog.i("温馨提示" + (Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT.length() - 1));
                        ImageUtils.setSharePreferences(getActivity(), "isFcmOnlineTime", "0");
                        SGChannelAPI.getInstance().getMinorGameTime(getActivity(), true);
                    }
                }
                break;

            case 2:
                SGChannelAPI.getInstance().getMinorGameTime(getActivity(), false);
                break;
            case 3:
            case 4:
            case 5:
                // Logs out against the main activity held by SGConnectSDK, not this dialog's
                // activity.
                SGAPI.getInstance().logout(SGConnectSDK.getInstance().getMainActivity());
                break;
            case 6:
                break;
            // Any unlisted type, including 0, finishes the activity and ends the process, so the
            // custom callback below never runs for it.
            default:
                getActivity().finish();
                System.exit(0);
                break;
        }
        // Cleared after running so a second dismiss on the same object does not fire it again.
        if (onCustomClickListener != null) {
            onCustomClickListener.run();
            onCustomClickListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm text closes the dialog.
        if (v == bangText) {
            dismiss();
        }
    }

    @Override
    protected void update(View view) {
    }

}
