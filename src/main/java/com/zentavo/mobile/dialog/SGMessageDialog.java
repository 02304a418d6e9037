/*
 * Prompt dialog with a message and one action button, both texts given by the caller. update
 * passes the title text 实名认证 to Util.setLogo. The action button first checks that the app with
 * package com.tencent.mm is installed, then runs the callback's weixinCallback. The back image
 * runs cancleWeixinBang. Every dismiss shows the parent dialog again, if one was passed in.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;

/**
 * 消息提醒弹框
 * 
 */
public class SGMessageDialog extends SGSmallDialog implements View.OnClickListener {

	private static final String TAG = "SGMessageDialog";

	private TextView bangText;

	private String message;// 中间说明提示文字
	private String messageBtn;// 按钮说明提示文字
	private SGHongbaoDialog.WeixinCallBack weixinCallBack;// 提示文字按钮回调
	private static SGMessageDialog instance;
	private ImageView mBackImg;

	private ImageView mLogo;
	private SGHongbaoDialog sgHongbaoDialog;

	/**
	 * 
	 * @param context
	 * @param mes
	 * @param btn
	 * @param dialog
	 * @param callBack
	 */
	public SGMessageDialog(Activity context, String mes, String btn,
			SGHongbaoDialog dialog,SGHongbaoDialog.WeixinCallBack callBack) {
		super(context);
		this.message = mes;
		this.messageBtn = btn;
		this.weixinCallBack = callBack;
		this.sgHongbaoDialog = dialog;
	}

	@Override
	public View bindLayout(LayoutInflater layoutInflater,
			Bundle savedInstanceState) {
		getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);
		View view = layoutInflater.inflate(SGR.layout.sg_message, null);
		return view;
	}

	@Override
	protected void initView(View layout) {
		TextView messageText = (TextView) layout
				.findViewById(SGR.id.text_message);
		mBackImg = (ImageView)layout.findViewById(SGR.id.sg_dialog_title_bar_button_left);
		bangText = (TextView) layout.findViewById(SGR.id.text_hongbao_dialog_bang);
		mLogo = (ImageView) layout.findViewById(com.zentavo.mobile.base.SGR.id.sg_dialog_title_bar_button);
		mBackImg.setVisibility(View.VISIBLE);
		mBackImg.setOnClickListener(this);
		bangText.setOnClickListener(this);
		messageText.setText(message);
		bangText.setText(messageBtn);
		// An outside touch cancels the dialog, which goes through dismiss and so shows the parent
		// again, without calling cancleWeixinBang.
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void dismiss() {
		
		// Shown before super.dismiss, so the parent comes back however this dialog closes.
		if (sgHongbaoDialog != null) {
			sgHongbaoDialog.show();
		}
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		if(view == mBackImg) {
			if (weixinCallBack != null) {
				weixinCallBack.cancleWeixinBang();
			}
			dismiss();
		}
		if (view == bangText) {
			// When that package is missing, a toast is shown, the dialog stays open and the
			// callback is not called.
			if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
				ToastUtils.toastShow(getActivity(), "您未安装微信，请先安装微信后重试！");
				return;
			}
			// The callback runs before dismiss, so the parent dialog is shown again after it.
			weixinCallBack.weixinCallback();
			dismiss();
		}
	}

	@Override
	protected void update(View view) {
		Util.setLogo(getActivity(), mLogo, view, "实名认证");
	}
	
	public static SGMessageDialog getInstance() {
		return instance;
	}

}
