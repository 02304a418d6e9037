/*
 * Shows the sg_msg layout as it is: initView and update do nothing, so no views are bound or
 * refreshed.
 */
package com.zentavo.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;

/**
 * 消息中心 window of the float menu (layout sg_msg).
 */
public class SGMsgDialog extends SGSmallDialog {

	public SGMsgDialog(Activity activity) {
		super(activity);
	}

	/**
	 * Builds a new dialog on every call, unlike the shared instance in SGHomeDialog.
	 */
	public static SGMsgDialog getInstance(Activity activity) {
		return new SGMsgDialog(activity);
	}

	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(SGR.layout.sg_msg, null);
	}

	@Override
	protected void initView(View view) {
	}

	@Override
	protected void update(View view) {
	}
}
