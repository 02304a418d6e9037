/*
 * Collects a real name and an ID number, checks them locally and sends them for real-name
 * verification on a background thread, with this dialog as the request callback. onClick validates
 * the input and throttles repeated confirm clicks before toSetFcm runs. toSetFcm shows a progress
 * dialog and starts the request. onSGRequestFinished closes the progress dialog, reads the JSON
 * reply, stores the returned age in the session and, on success, notifies the parent dialog and
 * closes this one. dismiss always re-shows the parent dialog, so closing this one returns the user
 * to whatever opened it.
 */
package com.zentavo.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zentavo.mobile.SGChannelAPI;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.service.SystemService;

import org.json.JSONObject;

/**
 * 实名认证 Dialog
 */
public class SGFcmDialog extends SGSmallDialog {
	/**
	 * One cached dialog per activity, shared by the static getInstance and the instance checks in
	 * onClick and onSGRequestFinished.
	 */
	private static SGFcmDialog instance;
	private ImageView mLogo;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private EditText mRealName;
	private EditText mIdCard;
	private Button mConfirmBtn;
	private boolean isChanging = false;
	private SGSmallDialog sgSmallDialog;
	private Dialog mProgressdialog = null;
	/**
	 * Holds the value Util.throttleFunction returned on the last confirm click, and is passed back
	 * to it on the next click so it can compare against the previous run.
	 */
	long realNameClickTimeLong = 0;
	
	public SGFcmDialog(Activity activity,SGSmallDialog sgSmallDialog) {
		super(activity);
		this.sgSmallDialog = sgSmallDialog;
	}
	
	/**
	 * Returns the cached dialog, built anew for a call from another activity (dismiss never clears
	 * instance); the parent is that of the caller.
	 */
	public static SGFcmDialog getInstance(Activity activity,SGSmallDialog sgSmallDialog){
		if(instance == null || instance.getActivity() != activity){
			instance = new SGFcmDialog(activity,sgSmallDialog);
		}
		// The parent is replaced even when the cached dialog is reused, so dismiss re-shows the
		// most recent caller's dialog.
		instance.sgSmallDialog = sgSmallDialog;
		return instance;
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		// 加载布局
		View view = inflater.inflate(SGR.layout.sg_fcm, null);
		return view;
	}

	@Override
	protected void initView(View view) {
		setOnOutSideListener();
		// 一   找控件
		// titleBar
		mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
		mBackBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
		mCloseBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_right);

		mRealName = (EditText) view.findViewById(SGR.id.sg_realname_edit);
		mIdCard = (EditText) view.findViewById(SGR.id.sg_idCard);
		mConfirmBtn = (Button) view.findViewById(SGR.id.sg_fcm_confirm_btn);
		// 二   设置各控件具体属性
		// 1.设置监听事件
		mConfirmBtn.setOnClickListener(this);
		// 2.设置去掉某些控件
		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
	}

	@Override
	protected void update(View view) {
		// 三   更新该dialog图片 
		Util.setLogo(getActivity(), mLogo, view, "实名认证");
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) { // 返回按钮
			// With no session object, the back button only shows a toast and closes the dialog,
			// and the realname_switch path below is never reached.
			if(SGBaseInfo.gSessionObj == null) {
				if (instance != null) {
					ToastUtils.toastShow(getContext(), "您已退出!");
					instance.dismiss();
				}
				return;
			}
			// When the stored realname_switch value is 1, the back button does not close the
			// dialog and calls SGUtils.isOnlineTimeCheck instead.
			if(ImageUtils.getIntKeyForValue(getContext(), "realname_switch") == 1){
				SGUtils.isOnlineTimeCheck(getActivity(), false);
			} else if (instance != null) {
				instance.dismiss();
			}
		} else if (v == mConfirmBtn) {
			final String realName = mRealName.getText().toString().trim();
			final String idCard = mIdCard.getText().toString().trim();
			if (TextUtils.isEmpty(realName)) {
				ToastUtils.toastShow(getActivity(), "真实姓名不能为空");
			} else if (!(Util.checkNameChese(realName) && realName.length() >= 2 && realName.length() <= 20)) {
				ToastUtils.toastShow(getActivity(), "真实姓名必须为中文字符，并且只能为2-20个字符");
			} else {
				if (TextUtils.isEmpty(idCard)) {
					ToastUtils.toastShow(getActivity(), "身份证号码不能为空");
				} else {
					// Length is the only check on the ID number here: any 18 characters pass, with
					// no digit or checksum test.
					if (idCard.length() != 18) {
						ToastUtils.toastShow(getActivity(), "请输入18位身份证号码");
					} else {
						// The third argument, 3, is the throttle window passed to
						// Util.throttleFunction; toSetFcm only runs if the throttle lets the
						// Runnable through.
						realNameClickTimeLong = Util.throttleFunction("实名认证", realNameClickTimeLong, 3, new Runnable() {
							@Override
							public void run() {
								toSetFcm(getActivity(), realName, idCard);
							}
						});
					}
				}
			}
		
		}
	}

	/**
	 * 去设置实名认证 
	 * @param context
	 * @param realName
	 * @param idCard
	 */
	private void toSetFcm(final Context context, final String realName, final String idCard) {
		// isChanging blocks a second submission while one is pending. onSGRequestFinished, or a
		// request that throws, resets it.
		if (isChanging) {
			return;
		}
		isChanging = true;
		SGControlCenter.getInstance().setContinue(true);
		mProgressdialog = new CustProgressDialog(getActivity(),SGR.style.sg_LoginDialog,getActivity().getString(SGR.string.sg_progress_wait));
		mProgressdialog.show();
		
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The String class name passed here matches onSGRequestFinished, which casts
					// the result object to String before parsing it as JSON.
					SystemService.getInstance().fcm(context, realName, idCard, String.class.getName(), SGFcmDialog.this);
				} catch (Exception e) {
					e.printStackTrace();
					// The progress dialog and the flag are reset on the UI thread, which a view
					// operation requires, so a failed request leaves the confirm button usable.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CommonFunctionUtils.cancelDialog(mProgressdialog);
							isChanging = false;
						}
					});
				}
			}
		});
	}

	@Override
	public void dismiss() {
		// Clearing both fields lets a reused cached instance open blank the next time it is shown.
		if(sgSmallDialog != null){
			sgSmallDialog.show();
		}
		mRealName.setText("");
		mIdCard.setText("");
		super.dismiss();
	}

	
	@Override
	public void onSGRequestFinished(String flag, Object object) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		// Any parse failure or missing key lands in the catch below, which only prints the stack
		// trace: no toast is shown, although isChanging has already been reset.
		String result = (String) object;
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			// Only code 0 counts as success; any other code shows the server's msg text as a
			// toast.
			if (code == 0) {
				// 设置成功
				SGBaseInfo.gSessionObj.setAge(obj.getJSONObject("data").getInt("age"));
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (sgSmallDialog != null) {
							SGHomeDialog sgHomeDialog = (SGHomeDialog) sgSmallDialog;
							sgHomeDialog.onFcmSucListener();
						}
						
						if (instance != null) {
							instance.dismiss();
						}
					}
				});
				
				if (instance != null) {
					instance.dismiss();
				}
				
				JSONObject jsonObject = obj.getJSONObject("data");
				if (jsonObject != null) {
					int age = jsonObject.getInt("age");
					SGBaseInfo.gSessionObj.setAge(age);
					// With a returned age of 17, the minor play-time dialog opens; with 18 or
					// more, nothing further happens.
					if (age < 18) {
						// 弹出防沉迷时长弹框 
						SGChannelAPI.getInstance().getMinorGameTime(getActivity(),true);
					}
				}
				
			} else {
				// 设置失败
				ToastUtils.toastShow(getActivity(), obj.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onTouchOutside() {
		Util.hideSoftInputForDialogFragment(this, getActivity());
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		this.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the hardware back key, so the dialog can only be left
				// through mBackBtn or a successful submission.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
	}
}
