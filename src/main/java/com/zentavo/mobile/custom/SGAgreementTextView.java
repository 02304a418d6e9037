/*
 * Turns three fixed phrases in the view's own text into coloured, non-underlined clickable links,
 * each forwarding to its own OnClickListener. Every constructor calls init(), which reads the text
 * the view holds at that moment and finds the last occurrence of text1, text2 and text3. Only when
 * all three are present does it replace the text with a SpannableString carrying three
 * ClickableSpans. Each span reports a number, 1, 2 or 3, to textClickEvent, which picks the
 * matching listener. Subclasses change the phrases and the colour before calling super.init().
 */
package com.zentavo.mobile.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * <pre>
 *     desc  : 带点击事件的textView
 *     note  : 文本中有对应的text时, 可以对应的点击, 当对应的text不存在时不可以单独使用
 * </pre>
 */

public class SGAgreementTextView extends TextView {

    public SGAgreementTextView(Context context) {
        super(context);
        init();
    }

    public SGAgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SGAgreementTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SGAgreementTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * 复用textview前需要赋值的 内容
     */
    protected String text1 = "游戏用户协议";
    /**
     * 复用textview前需要赋值的 内容
     */
    protected String text2 = "隐私保护指引";
    /**
     * 复用textview前需要赋值的 内容
     */
    protected String text3 = "儿童隐私协议";

    /**
     * 原始文字
     */
    protected String originText;
    /**
     * 带样式的文字
     */
    protected SpannableString textSpanned1;

    /**
     * Maps span numbers to listeners. 1 and 2 go to their own listeners, and any other number,
     * including 3, goes to onText3ClickListener. A null listener makes the click do nothing, so
     * listeners may be set before or after init.
     */
    private TextClickEvent textClickEvent = new TextClickEvent() {
        @Override
        public void onClick(int type, View widget) {
            if (type == 1) {
                if (onText1ClickListener != null) {
                    onText1ClickListener.onClick(widget);
                }
            } else if (type == 2) {
                if (onText2ClickListener != null) {
                    onText2ClickListener.onClick(widget);
                }
            } else {
                if (onText3ClickListener != null) {
                    onText3ClickListener.onClick(widget);
                }
            }
        }
    };

    /**
     * Each span's updateDrawState reads this colour when it draws. Field initializers run before
     * the constructor body calls init(), so the value is already in place.
     */
    protected int customColor = Color.parseColor("#FF5461");
    private OnClickListener onText1ClickListener;
    private OnClickListener onText2ClickListener;
    private OnClickListener onText3ClickListener;

    protected void init() {
        // Forced to black after the superclass constructor has applied any XML textColor, so it
        // overrides that value.
        setTextColor(Color.parseColor("#000000"));

        // 赋值
        originText = this.getText().toString();
        // lastIndexOf links only the final occurrence of a phrase that appears more than once. In
        // "A ... A", only the second A becomes clickable.
        int startIndex = originText.lastIndexOf(text1);
        int startIndex2 = originText.lastIndexOf(text2);
        int startIndex3 = originText.lastIndexOf(text3);

        // LinkMovementMethod is what routes touches to the ClickableSpans. The transparent
        // highlight hides the selection colour while a link is pressed.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(this.getResources().getColor(android.R.color.transparent));

        // All three phrases must be present. If any one is missing, none is linked, the text stays
        // plain and textSpanned1 stays null.
        if (startIndex != -1 && startIndex2 != -1 && startIndex3 != -1) {
            textSpanned1 = new SpannableString(originText);
            textSpanned1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    textClickEvent.onClick(1, widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(customColor);
                    ds.setUnderlineText(false);    //去除超链接的下划线
                }
            }, startIndex, startIndex + text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 左闭右开

            textSpanned1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    textClickEvent.onClick(2, widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(customColor);
                    ds.setUnderlineText(false);    //去除超链接的下划线
                }
            }, startIndex2, startIndex2 + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 左闭右开

            textSpanned1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    textClickEvent.onClick(3, widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(customColor);
                    ds.setUnderlineText(false);    //去除超链接的下划线
                }
            }, startIndex3, startIndex3 + text3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 左闭右开

            setText(textSpanned1);
        } else {
            return;
        }
    }

    interface TextClickEvent {
        void onClick(int type, View widget);
    }


    public void setOnText1ClickListener(OnClickListener l) {
        onText1ClickListener = l;
    }

    public void setOnText2ClickListener(OnClickListener l) {
        onText2ClickListener = l;
    }

    public void setOnText3ClickListener(OnClickListener l) {
        onText3ClickListener = l;
    }

}
