/*
 * Adapts the agreement view for a login screen. It swaps in bracketed phrases, a 12 sp text size
 * and the link colour, lets the parent link those phrases, and then also makes the lead-in phrase
 * text4 clickable in black. The parent constructors call init(), so this override runs from them.
 */
package com.zentavo.mobile.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * <pre>
 *     desc  : 登录页面使用的纯文本
 *     note  : 带点击事件的textView
 * </pre>
 */

public class SGLoginAgreementTextView extends SGAgreementTextView {

    public SGLoginAgreementTextView(Context context) {
        super(context);
    }

    public SGLoginAgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGLoginAgreementTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        /****************private text*********************/
        text1 = "《用户协议》";
        text2 = "《隐私政策》";
        text3 = "《儿童隐私协议》";
        // text4 is a local variable, so it can only be changed here, unlike the three parent
        // fields.
        String text4 = "我已阅读并同意";
        customColor = Color.parseColor("#ff5461");
        setTextSize(12f);
        /****************private text*********************/
        super.init();
        // Searched for in the originText that super.init() captured just above, again taking the
        // last occurrence.
        int startIndex4 = originText.lastIndexOf(text4);

        // textSpanned1 only exists if super.init() found all three bracketed phrases. Without it
        // the text stays plain.
        if (startIndex4 != -1 && textSpanned1 != null) {
            // Adds a fourth span to the same SpannableString, so the three parent links are kept.
            // setText is called again to show the result.
            textSpanned1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onText4ClickListener != null) {
                        onText4ClickListener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Drawn in black like the surrounding text, so the phrase is clickable without
                    // looking like a link.
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(false);    //去除超链接的下划线
                }
            }, startIndex4, startIndex4 + text4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 左闭右开

            setText(textSpanned1);
        } else {
            return;
        }
    }

    /**
     * May be set at any time. While it is null, clicking the lead-in does nothing.
     */
    private OnClickListener onText4ClickListener;

    public void setOnText4ClickListener(OnClickListener l) {
        onText4ClickListener = l;
    }
}
