/*
 * Shows one gift's details in a view that is reused per activity. addDataToFragment stores the
 * gift, icon, type, handler and activity and then fills the views. setDataToView returns early
 * until bindLayout has found the views, so data added before the layout is bound is not shown. The
 * code button opens a gift-code dialog and then sends HANDLER_GIFT_CLOSE; the back button sends
 * HANDLER_GIFT_DETAIL_BACK.
 */
package com.zentavo.mobile.personcenter.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.base.SGLinearLayout;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.dialog.common.SGGetGiftCodeDialog;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.sdk.net.model.GiftFragmentJBean;

public class SGGiftFragmentDetail extends SGLinearLayout {

	private static SGGiftFragmentDetail mSgGiftFragmentDetail;
	private GiftFragmentJBean.GiftDatas mGiftDatas;
	private TextView mGiftContent;
	private TextView mGiftDeadLine;
	private TextView mgiftSurplusnNum;
	private TextView mGiftName;
	private TextView mTv_GetGift;
	private Button mBtn_LookCode;
	private Button mBtn_Back;
	private Bitmap mBitmap;
	private ImageView mGiftGameIcon;
	private int mGiftType;
	private Handler mPersonHandler;
	private Activity mActivity;

	public SGGiftFragmentDetail(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	/**
	 * A new view is made on first use and when the activity changes. If still attached, the parent
	 * is emptied so the view can be added again; this also removes any sibling views.
	 */
	public static SGGiftFragmentDetail getInstance(Activity activity) {
		if (null == mSgGiftFragmentDetail || mSgGiftFragmentDetail.mActivity != activity) {
			mSgGiftFragmentDetail = new SGGiftFragmentDetail(activity);
		}
		if (mSgGiftFragmentDetail.getParent() != null) {
			ViewGroup parentViewGroup = (ViewGroup) mSgGiftFragmentDetail.getParent();
			parentViewGroup.removeAllViews();
		}
		return mSgGiftFragmentDetail;
	}

	public SGGiftFragmentDetail addDataToFragment(GiftFragmentJBean.GiftDatas giftDatas, Bitmap bitmap, int giftType,
			Handler handler, Activity activity) {
		mBitmap = bitmap;
		mGiftDatas = giftDatas;
		mGiftType = giftType;
		mPersonHandler = handler;
		mActivity = activity;
		setDataToView();
		// Returns the static shared view, which is not necessarily this one. When this is that
		// view, the mActivity set above keeps getInstance from replacing it with an empty one.
		return mSgGiftFragmentDetail.getInstance(activity);
	}

	@Override
	public View bindLayout(LayoutInflater infalter) {
		// Inflated with this as the parent for layout params but not attached; the caller attaches
		// the returned view.
		View contentView = infalter.inflate(SGR.layout.sg_gift_fragment_detail, this, false);
		findId(contentView);
		return contentView;
	}

	private void setDataToView() {
		if (null == mGiftDatas || null == mGiftGameIcon) {
			return;
		}
		// Type 1001 hides the code button; every other type shows it.
		if (mGiftType == 1001) {
			mBtn_LookCode.setVisibility(View.GONE);
		} else {
			mBtn_LookCode.setVisibility(View.VISIBLE);
		}
		mGiftName.setText(mGiftDatas.getName());
		mgiftSurplusnNum.setText(mGiftDatas.getNum());
		mGiftDeadLine.setText("截止日期：" + mGiftDatas.getE_date());
		// The leading tabs indent the first line of the text.
		mGiftContent.setText("\t\t\t" + mGiftDatas.getContent());
		mTv_GetGift.setText("\t\t\t" + mGiftDatas.getUsage());
		mGiftGameIcon.setImageBitmap(mBitmap);

	}

	private void findId(View contentView) {

		mGiftName = (TextView) contentView.findViewById(SGR.id.sg_tv_gift_name_detail);
		mgiftSurplusnNum = (TextView) contentView.findViewById(SGR.id.sg_tv_gift_surplus_detail);
		mGiftDeadLine = (TextView) contentView.findViewById(SGR.id.sg_tv_gift_deadline_detail);
		mGiftContent = (TextView) contentView.findViewById(SGR.id.sg_tv_gift_content_detail);
		mTv_GetGift = (TextView) contentView.findViewById(SGR.id.sg_tv_gift_getgift_detail);
		mBtn_LookCode = (Button) contentView.findViewById(SGR.id.sg_btn_lookforgamecode);
		// Stays hidden until setDataToView picks its visibility from the gift type.
		mBtn_LookCode.setVisibility(View.GONE);
		mBtn_LookCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SGGetGiftCodeDialog sgGetGiftCodeDialogFragment =
						new SGGetGiftCodeDialog(mActivity, mGiftDatas, null);
				sgGetGiftCodeDialogFragment.show();
				// The dialog gets the gift stored at click time, and the close message is sent
				// right after the dialog is shown.
				mPersonHandler.sendEmptyMessage(Constants.HANDLER_GIFT_CLOSE);
			}
		});
		mBtn_Back = (Button) contentView.findViewById(SGR.id.sg_tv_back_detail);
		mBtn_Back.setText("返回上一页");
		mBtn_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPersonHandler.sendEmptyMessage(Constants.HANDLER_GIFT_DETAIL_BACK);
			}
		});
		mGiftGameIcon = (ImageView) contentView.findViewById(SGR.id.sg_gift_gameicon_detail);
	}
}
