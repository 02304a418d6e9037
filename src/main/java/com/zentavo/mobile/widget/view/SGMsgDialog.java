package com.zentavo.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.utils.Util;

/**
 * 消息中心 window of the float menu (layout sg_msg) with its title bar and close button.
 */
public class SGMsgDialog extends SGSmallDialog {
	private static SGMsgDialog instance;
	private ImageView mLogo;
	private ImageView mCloseBtn;

	public SGMsgDialog(Activity activity) {
		super(activity);
	}

	public static SGMsgDialog getInstance(Activity activity) {
		if (instance == null) {
			instance = new SGMsgDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onStart() {
		onStart(0.9, 0.7);
	}

	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(SGR.layout.sg_msg, null);
	}

	@Override
	protected void initView(View view) {
		mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
		mCloseBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_right);
		view.findViewById(SGR.id.sg_dialog_title_bar_button_left).setVisibility(View.GONE);
		mCloseBtn.setVisibility(View.VISIBLE);
		mCloseBtn.setOnClickListener(this);
	}

	@Override
	protected void update(View view) {
		Util.setLogo(getActivity(), mLogo, view, "消 息");
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// The next getInstance builds a new dialog for the activity it is given.
		instance = null;
		super.dismiss();
	}
}
