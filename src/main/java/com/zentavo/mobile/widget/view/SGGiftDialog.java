/*
 * Shows the gift list inside a small dialog whose size depends on screen orientation. initView
 * sizes the content container, shows a progress bar and asks SGPersonCenterFrgmentGift for the
 * gift list, passing it mGiftHandler. Replies and later navigation arrive as messages on that
 * handler. The handler swaps the shared fragment view into the container or closes the dialog.
 * dismiss drops pending messages and clears the cached instance, so the next getInstance builds a
 * new dialog.
 */
package com.zentavo.mobile.widget.view;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.dialog.SGFloatMenuDialog;
import com.zentavo.mobile.personcenter.fragment.SGPersonCenterFrgmentGift;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.model.GiftFragmentJBean;

public class SGGiftDialog extends SGSmallDialog {
	private static SGGiftDialog instance;
	private ImageView mLogo;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private ImageView mLogoBg;
	private LinearLayout mPragressBar;
	private ViewGroup.LayoutParams mLayoutParams;
	private RelativeLayout mFragment;
	private GiftFragmentJBean mGiftData;
	private int lastMessageWhat;

	public SGGiftDialog(Activity activity) {
		super(activity);
		
	}

	public static SGGiftDialog getInstance(Activity activity) {
		if (instance == null || instance.getActivity() != activity) {
			instance = new SGGiftDialog(activity);
		} 
		return instance;
	}

	/**
	 * Every message first hides the progress bar and shows the container, whatever its code.
	 */
	private Handler mGiftHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mFragment.setVisibility(View.VISIBLE);
			mPragressBar.setVisibility(View.GONE);
			lastMessageWhat = msg.what;
			switch (msg.what) {

			// 礼包数据初始化
			case 10007:
				mGiftData = (GiftFragmentJBean) msg.obj;
				SGPersonCenterFrgmentGift.getInstance(getActivity()).addDataToFragment(mGiftData, mGiftHandler,getActivity(), mFragment);
				
				mFragment.removeAllViews();
				mFragment.addView(SGPersonCenterFrgmentGift.getInstance(getActivity()));
				break;

			// Only refreshes mGiftData, so a later 100072 rebuilds the list from the newer data.
			case 10016:
				mGiftData = (GiftFragmentJBean) msg.obj;
				break;

			// 返回礼包列表
			case 100072:
				
				SGPersonCenterFrgmentGift.getInstance(getActivity()).backToFragment(mGiftData, mGiftHandler, getActivity(), mFragment);
				
				mFragment.removeAllViews();
				mFragment.addView(SGPersonCenterFrgmentGift.getInstance(getActivity()));
				break;

			// 关闭菜单和礼包窗口
			case 100071:
				
				if (SGFloatMenuDialog.getInstance(getActivity()) != null) {
					SGFloatMenuDialog.getInstance(getActivity()).dismiss();
				}

				if (instance != null) {
					instance.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		// 加载布局
		View view = inflater.inflate(SGR.layout.sg_gift, null);
		return view;
	}

	@Override
	protected void initView(View view) {
		WindowManager wm = getWindow().getWindowManager();
		
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		
		// 设置宽高
		if (width > height) {
			setViewSize(new RelativeLayout.LayoutParams(height, height * 7 / 10));
		} else {
			setViewSize(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 9 / 20));
		}

		// 一   找控件
		// titleBar
		mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
		mBackBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
		mCloseBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_right);
		
		mLogoBg = (ImageView) view.findViewById(SGR.id.sg_gift_part_logo);
		
		mPragressBar = (LinearLayout) view.findViewById(SGR.id.sg_ll_login_progress);
		
		mFragment = (RelativeLayout) view.findViewById(SGR.id.sg_personcenter_fragment);
		// mLayoutParams comes from setViewSize called just above, so the size must be chosen
		// before this line runs.
		mFragment.setLayoutParams(mLayoutParams);
		
		// The request starts here, and its reply reaches mGiftHandler, which hides the progress
		// bar made visible just below.
		SGPersonCenterFrgmentGift.getInstance(getActivity()).getGiftList(mGiftHandler);

		mPragressBar.setVisibility(View.VISIBLE);
		
		// 二   设置各控件具体属性
		mCloseBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);
		mCloseBtn.setOnClickListener(this);
	}

	@Override
	protected void update(View view) {
		Util.setLogo(getActivity(), mLogo, view, "礼 包");

	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		}
	}

	/**
	 * Only stores the params; they take effect when initView applies them to mFragment, so a later
	 * call does not resize the existing container.
	 */
	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
	}

	@Override
	public void dismiss() {
		// Removing pending messages keeps a late gift reply from touching the views after the
		// dialog has closed.
		mGiftHandler.removeCallbacksAndMessages(null);
		instance = null;
		super.dismiss();
	}

}
