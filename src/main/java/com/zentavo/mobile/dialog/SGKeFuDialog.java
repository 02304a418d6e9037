/*
 * Customer-service dialog with three actions: dialing a number, opening an online service dialog,
 * and handing a stored flag and URL to Util.dumpQQ. getInstance keeps one dialog per activity.
 * initView binds the views and makes this class their listener. update fills in the version label,
 * the title logo and the phone number, read through ImageUtils under the key
 * zentavo_kfaddress_phonenum.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGOnlineServiceDialog;

public class SGKeFuDialog extends SGSmallDialog {
	private final static String TAG = "SGKeFuDialog";

	private String mPhone;

	private ImageView mLogo;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;

	private LinearLayout mPhoneLayout;
	private LinearLayout mOnlineLayout;
	private LinearLayout mQQOnlineLayout;
	private TextView mPhoneText;
	private TextView mVersionText;
	
	private static SGKeFuDialog instance;

	public SGKeFuDialog(Activity context) {
		super(context);
	}
	
	/**
	 * Returns the one shared dialog, built anew when none exists yet or it belongs to another
	 * activity.
	 */
	public static SGKeFuDialog getInstance(Activity context) {
		if (instance == null || instance.getActivity() != context) {
			instance = new SGKeFuDialog(context);
		}
		return instance;
	}

	@Override
	protected View bindLayout(LayoutInflater layoutInflater,
			Bundle savedInstanceState) {
		View view = layoutInflater.inflate(SGR.layout.sg_kefu, null);
		SGLog.i(TAG, "onCreate");
		return view;
	}

	@Override
	protected void initView(View layout) {
		mLogo = (ImageView) layout.findViewById(com.zentavo.mobile.base.SGR.id.sg_dialog_title_bar_button);
		mBackBtn = (ImageView) layout.findViewById(com.zentavo.mobile.base.SGR.id.sg_dialog_title_bar_button_left);
		mCloseBtn = (ImageView) layout.findViewById(com.zentavo.mobile.base.SGR.id.sg_dialog_title_bar_button_right);
		mPhoneLayout = (LinearLayout) layout
				.findViewById(SGR.id.sg_kefu_phone_layout_dialog);
		mOnlineLayout = (LinearLayout) layout
				.findViewById(SGR.id.sg_kefu_online_layout_dialog);
		mQQOnlineLayout = (LinearLayout) layout
				.findViewById(SGR.id.sg_kefu_qqonline_layout_dialog);
		mPhoneText = (TextView) layout.findViewById(SGR.id.sg_kefu_phone_tv_dialog);
		mVersionText = (TextView)layout.findViewById(SGR.id.sg_kefu_sdkversion);
		// Only the close button is shown and wired; the back button is hidden and has no listener.
		mCloseBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);
		mCloseBtn.setOnClickListener(this);
		mPhoneLayout.setOnClickListener(this);
		mOnlineLayout.setOnClickListener(this);
		mQQOnlineLayout.setOnClickListener(this);
	}

	@Override
	protected void update(View view) {
		mVersionText.setText("V"+CommonFunctionUtils.getVersion(getActivity()));
		Util.setLogo(getActivity(), mLogo, view, "客 服");
		// An empty stored value clears the label. Any other value is shown unchanged and kept in
		// mPhone.
		if(ImageUtils.getStringKeyForValue(getActivity(), "zentavo_kfaddress_phonenum").equals("")) {
			mPhoneText.setText("");
		}
		else {
			mPhone = ImageUtils.getStringKeyForValue(getActivity(), "zentavo_kfaddress_phonenum");
			mPhoneText.setText(""
					+ mPhone);
		}
	}

	@Override
	public void onClick(View view) {

		// Dismisses the shared instance, which is this dialog unless getInstance has since
		// replaced it for another activity. The checks below still run, but none of them matches
		// the close button.
		if (view == mCloseBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		}
		// With no number stored, a toast is shown instead. ACTION_DIAL opens the dialer with the
		// number filled in and does not place the call. Any exception from starting it is printed
		// and swallowed.
		if (view == mPhoneLayout) {
			try {
				// 跳转到拨号界面
				if(ImageUtils.getStringKeyForValue(getActivity(),"zentavo_kfaddress_phonenum").equals("")){
					ToastUtils.toastShow(getActivity(), "敬请期待");
				}
				else
					getActivity().startActivity(
							new Intent(
									Intent.ACTION_DIAL,
									Uri.parse("tel:"
											+ ImageUtils.getStringKeyForValue(
													getActivity(),
													"zentavo_kfaddress_phonenum"))));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (view == mOnlineLayout) {

			// A new online-service dialog is built on every tap, with 1 as its second argument.
			SGOnlineServiceDialog onlineServiceDialog = new SGOnlineServiceDialog(getActivity(), 1);
			onlineServiceDialog.show();

		}
		if(view == mQQOnlineLayout) {
            // Reads the int stored under the key witchQQ and the service URL, then passes both to
            // Util.dumpQQ with the activity.
            int switchQQ = ImageUtils.getIntKeyForValue(getContext(), "witchQQ");
            String url = SGUtils.getInstance().getKfUrl(getContext());
            Util.dumpQQ(getActivity(), switchQQ, url);
		}
	}


}
