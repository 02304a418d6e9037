/*
 * Shows a borderless, transparent dialog holding a LoadingView in a 30 dp square, and closes it
 * when its window loses focus. One static instance is kept: getInstance(context, theme, message)
 * builds it on first use, and later calls return that same dialog, ignoring their arguments.
 * getInstance() reads it without creating one, and cleanInstance() drops it so that the next build
 * starts fresh.
 */
package com.zentavo.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;

public class CustProgressDialog extends Dialog {

    private static final String TAG = CustProgressDialog.class.getName();
    private String message;
    /**
     * Shared instance that keeps the Context it was built with until cleanInstance() clears it.
     */
    private static CustProgressDialog custProgressDialog;

    public CustProgressDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static CustProgressDialog getInstance(Context context, int theme, String message) {

        if(custProgressDialog==null){
            custProgressDialog = new CustProgressDialog(context,theme,message);
        }

        return custProgressDialog;
    }

    /**
     * The next getInstance(context, theme, message) call will build a new dialog.
     */
    public static void cleanInstance() {
        if(custProgressDialog!=null)
            custProgressDialog = null;
    }

    public CustProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustProgressDialog(Context context) {
        super(context);
    }

    public CustProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingView loadingView = new LoadingView(getContext());
        setContentView(loadingView);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // dip2px converts 30 dp to pixels for this screen's density. The size is set on the window
        // attributes, so setAttributes below is needed to apply it to the dialog window itself.
        lp.width = ImageUtils.dip2px(getContext(), 30);
        lp.height = ImageUtils.dip2px(getContext(), 30);

        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        SGLog.i(TAG, "onWindowFocusChanged");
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

    /**
     * This returns null before the first getInstance(context, theme, message) call and after
     * cleanInstance().
     */
    public static CustProgressDialog getInstance() {
        return custProgressDialog;
    }
}
