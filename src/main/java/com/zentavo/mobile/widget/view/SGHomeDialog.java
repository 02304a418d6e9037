/*
 * Shows three account actions and, on every update, rereads the global session to label the phone
 * binding and real-name status. A tap either shows a toast saying the action is not available, or
 * hides this dialog and shows a child dialog built with this one as its parent. The dismiss
 * override and openChild together act as a back stack: a normal close reveals the parent, while
 * opening a child skips that. Child dialogs call back after success so the labels refresh.
 */
package com.zentavo.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;

/**
 * 个人中心: change password, bind phone and real-name verification, with the binding and
 * verification state of the logged-in account. The dialog it opens shows it again when closed;
 * closing it shows its parent dialog again.
 */
public class SGHomeDialog extends SGSmallDialog {
	/**
	 * One static instance, reused as long as calls come from the same activity.
	 */
	private static SGHomeDialog instance;
	private SGSmallDialog mParent;
	private ImageView mLogo;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private View mChangePwdLayout;
	private View mBindPhoneLayout;
	private View mFcmLayout;
	private TextView mBindPhoneStatus;
	private TextView mFcmStatus;

	public SGHomeDialog(Activity activity) {
		super(activity);
	}

	/**
	 * One shared dialog per activity: a call from another activity builds a new one. parent (may be
	 * null) is shown again when this dialog is closed.
	 */
	public static SGHomeDialog getInstance(Activity activity, SGSmallDialog parent) {
		if (instance == null || instance.getActivity() != activity) {
			instance = new SGHomeDialog(activity);
		}
		// The parent is overwritten on every call, so the latest caller's parent is the one shown
		// on close; null means nothing is shown.
		instance.mParent = parent;
		return instance;
	}

	@Override
	protected void onStart() {
		onStart(0.9, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(SGR.layout.sg_homepage, null);
	}

	@Override
	protected void initView(View view) {
		mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
		mBackBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
		mCloseBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_right);
		mChangePwdLayout = view.findViewById(SGR.id.sg_personal_center_changepwd_layout);
		mBindPhoneLayout = view.findViewById(SGR.id.sg_personal_center_changebindphone_layout);
		mBindPhoneStatus = (TextView) view.findViewById(SGR.id.sg_personal_center_changebindphone_status);
		mFcmLayout = view.findViewById(SGR.id.sg_personal_center_fcm_layout);
		mFcmStatus = (TextView) view.findViewById(SGR.id.sg_personal_center_fcm_status);

		// Only the close button is offered in the title bar; every clickable view routes to
		// onClick through this dialog.
		mBackBtn.setVisibility(View.GONE);
		mCloseBtn.setVisibility(View.VISIBLE);
		mCloseBtn.setOnClickListener(this);
		mChangePwdLayout.setOnClickListener(this);
		mBindPhoneLayout.setOnClickListener(this);
		mFcmLayout.setOnClickListener(this);
	}

	@Override
	protected void update(View view) {
		Util.setLogo(getActivity(), mLogo, view, "个人中心");
		// Both labels are recomputed from the session, so calling update after a change refreshes
		// them.
		mBindPhoneStatus.setText(isPhoneBound() ? SGR.string.sg_personal_center_bindphone
				: SGR.string.sg_personal_center_bindphone_no);
		mFcmStatus.setText(isRealNamed() ? "已认证" : "未认证");
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			dismiss();
			return;
		}
		// Each row checks the session first, so a step that is already done, or cannot be done
		// yet, shows a toast instead of opening a dialog.
		if (v == mChangePwdLayout) {
			// The new password is confirmed with a code sent to the bound phone.
			if (!isPhoneBound()) {
				ToastUtils.toastShow(getActivity(), "请先绑定手机");
			} else {
				openChild(SGChangePwdDialog.getInstance(getActivity(), this));
			}
		} else if (v == mBindPhoneLayout) {
			if (isPhoneBound()) {
				ToastUtils.toastShow(getActivity(), "您已绑定手机");
			} else {
				openChild(SGBindingPhoneDialog.getInstance(getActivity(), this));
			}
		} else if (v == mFcmLayout) {
			if (isRealNamed()) {
				ToastUtils.toastShow(getActivity(), "您已完成实名认证");
			} else {
				openChild(SGFcmDialog.getInstance(getActivity(), this));
			}
		}
	}

	/** Called by SGBindingPhoneDialog after the phone was bound. */
	public void onBindPhoneSucListener() {
		// The decor view is passed as the root, and the stored TextViews are updated whether or
		// not this dialog is showing behind its child.
		update(getWindow().getDecorView());
	}

	/** Called by SGFcmDialog after the real-name verification succeeded. */
	public void onFcmSucListener() {
		update(getWindow().getDecorView());
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Shows the parent after closing, so closing goes back one level; openChild avoids this
		// path.
		if (mParent != null) {
			mParent.show();
		}
	}

	/** Closes this dialog without showing the parent, and shows the child in its place. */
	private void openChild(Dialog child) {
		// super.dismiss bypasses the override, so the parent is not shown while the child opens.
		super.dismiss();
		child.show();
	}

	/** The bound number is needed in full by the change-password dialog (masked as 3+4 digits). */
	private static boolean isPhoneBound() {
		String phone = SGBaseInfo.gSessionObj == null ? null : SGBaseInfo.gSessionObj.getPhoneNum();
		// Needs at least seven characters: "1381234" counts as bound, while "138123", an empty
		// value or no session does not.
		return !TextUtils.isEmpty(phone) && phone.length() >= 7;
	}

	private static boolean isRealNamed() {
		// Any positive age counts as verified; zero, a negative age or no session means not
		// verified.
		return SGBaseInfo.gSessionObj != null && SGBaseInfo.gSessionObj.getAge() > 0;
	}
}
