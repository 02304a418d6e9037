/*
 * Shows one message's HTML content in a WebView with a back button, reusing one view per activity.
 * bindLayout finds the views and configures the WebView. addData loads into mMsgContent directly,
 * so it must come after bindLayout. The back button sends HANDLER_MSG_DETAIL_BACK to the handler
 * passed to addData.
 */
package com.zentavo.mobile.personcenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zentavo.mobile.base.SGLinearLayout;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.sdk.net.model.MsgFragmentJBean;

public class SGMsgFragmentDetail extends SGLinearLayout {
	private static SGMsgFragmentDetail mSgMsgFragmentDetail;
	private MsgFragmentJBean.Datas mData;
	private WebView mMsgContent;

	private Button mMsgBack;

	private Handler mMsgHandler;
	private Handler mPersonHandler;
	private Activity mActivity;

	public SGMsgFragmentDetail(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	/**
	 * A new view is made on first use or when the activity changes. If the view is still attached,
	 * its parent is emptied so it can be added again, which also removes any sibling views.
	 */
	public static SGMsgFragmentDetail getInstance(Activity activity) {

		if (null == mSgMsgFragmentDetail || mSgMsgFragmentDetail.mActivity != activity) {
			mSgMsgFragmentDetail = new SGMsgFragmentDetail(activity);
		}

		if (mSgMsgFragmentDetail.getParent() != null) {
			ViewGroup parentViewGroup = (ViewGroup) mSgMsgFragmentDetail.getParent();
			parentViewGroup.removeAllViews();
		}
		return mSgMsgFragmentDetail;
	}

	public void addData(MsgFragmentJBean.Datas data, Handler msgHandler, Handler handler) {
		mMsgHandler = msgHandler;
		mPersonHandler = handler;
		mData = data;

		// With a null base URL, relative links and resources in the content have no base to
		// resolve against.
		mMsgContent.loadDataWithBaseURL(null, mData.getContent(), "text/html", "utf-8", null);

		mData.getRead();

	}

	@Override
	public View bindLayout(LayoutInflater infalter) {
		// Inflated with no parent, so the root element's layout_ attributes from the XML are
		// dropped.
		View contentView = infalter.inflate(SGR.layout.sg_msg_fragment_detail, null);
		findId(contentView);
		setDataToView();
		return contentView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setDataToView() {
		mMsgContent.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		mMsgContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mMsgContent.getSettings().setCacheMode(WebSettings.LOAD_NORMAL); // 设置缓冲模式
		mMsgContent.getSettings().setJavaScriptEnabled(true);// 可用JS
		mMsgContent.getSettings().setUseWideViewPort(true);
		mMsgContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mMsgContent.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		mMsgContent.requestFocus();
		mMsgContent.setVerticalScrollBarEnabled(true);
		// On API 14 and up, a text zoom of 200 doubles the text size; older versions fall back to
		// the largest preset size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mMsgContent.getSettings().setTextZoom(200);
		} else {
			mMsgContent.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		}
		mMsgBack.setText("返回");

		mMsgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null handler passed to addData would make this click throw.
				mPersonHandler.sendEmptyMessage(Constants.HANDLER_MSG_DETAIL_BACK);
			}
		});
	}

	private void findId(View contentView) {
		mMsgContent = (WebView) contentView.findViewById(SGR.id.sg_tv_msg_content_detail);
		mMsgBack = (Button) contentView.findViewById(SGR.id.sg_tv_msg_back_detail);
	}

}
