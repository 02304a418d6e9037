/*
 * Holds one shared chat dialog that loads a URL into the base class's web view; dismissing it
 * clears the shared reference, so the next getInstance builds a new one.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.zentavo.mobile.base.WebViewBaseDialog;

public class SGChatDialog extends WebViewBaseDialog {
	
	private static SGChatDialog instance;
	private String mUrl = "";
	
	public SGChatDialog(Activity context) {
		super(context);
	}
	
	public static SGChatDialog getInstance(Activity context, String url) {
		if (instance == null) {
			instance = new SGChatDialog(context);
			instance.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					instance = null;
				}
			});
		}
		// Overwritten on every call, so a reused dialog loads the newest URL at its next update.
		instance.mUrl = url;
		return instance;
	}
	
	@Override
    protected void update(View layout) {
    	super.update(layout);
    	getWebView().loadUrl(mUrl);
    }

    @Override
    protected void initView(View layout) {
    	super.initView(layout);
    }
}
