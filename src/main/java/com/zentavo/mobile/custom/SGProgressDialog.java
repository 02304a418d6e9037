/*
 * Shows a ProgressDialogView built from the library's dark panel, ring icon and text colour
 * resources, with the message given at construction. Every constructor except the cancelable one
 * removes the title bar, clears dimming behind the dialog and sets the window attributes' alpha to
 * 0.95. The dialog cannot be closed by touching outside it, and it dismisses itself when its
 * window loses focus.
 */
package com.zentavo.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zentavo.mobile.base.SGR;

public class SGProgressDialog extends Dialog {

    private static final String TAG = SGProgressDialog.class.getName();
    private String message;

    public SGProgressDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SGProgressDialog(Context context, int theme) {
        super(context, theme);

        //背景透明相关代码
        Window win = getWindow();
        // requestFeature must come before any content is set. That is why it runs in the
        // constructor, ahead of the setContentView call in onCreate.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = win.getAttributes();
        // A value of 0 with mask FLAG_DIM_BEHIND clears only that flag, so the area behind the
        // dialog is not dimmed.
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.alpha = 0.95f;

    }

    public SGProgressDialog(Context context) {
        super(context);
        //背景透明相关代码
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = win.getAttributes();
        params.alpha = 0.95f;
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public SGProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        //背景透明相关代码
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = win.getAttributes();
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.alpha = 0.95f;

        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The one-argument and two-argument theme constructors leave message null, which the
        // TextView shows as empty text.
        ProgressDialogView progressView = new ProgressDialogView(getContext(),
                SGR.drawable.sg_progress_black,
                SGR.drawable.sg_progress_black_ring,
                message,
                SGR.color.sg_progress_text);
        setContentView(progressView);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Gaining focus needs no action. On losing focus, the dialog dismisses itself if it is
        // showing and then passes the event on.
        if (hasFocus) {
            return;
        }

        if (isShowing() && this != null) {
            dismiss();
        }

        super.onWindowFocusChanged(hasFocus);

    }
}
