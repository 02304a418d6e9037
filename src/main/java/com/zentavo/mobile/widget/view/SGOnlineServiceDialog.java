/*
 * Passes the URL that SGUtils returns for this activity to the SGQiYuKFDialog constructor;
 * everything else comes from that base class.
 */
package com.zentavo.mobile.widget.view;

import android.app.Activity;

import com.zentavo.mobile.dialog.SGQiYuKFDialog;
import com.zentavo.mobile.utils.SGUtils;

/**
 * Online customer service: the customer-service web page (pref guestUrl) in a full-screen dialog.
 */
public class SGOnlineServiceDialog extends SGQiYuKFDialog {

	/**
	 * @param type the service entry; 1 is online chat, the only one there is
	 */
	public SGOnlineServiceDialog(Activity activity, int type) {
		super(activity, SGUtils.getInstance().getKfUrl(activity));
	}
}
