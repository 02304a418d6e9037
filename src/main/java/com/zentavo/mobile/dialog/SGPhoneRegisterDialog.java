/*
 * Runs phone-number registration inside a dialog: initView wires the fields, input filters and
 * click targets, update adds the focus, checkbox and key listeners, and onClick handles each tap
 * by comparing the clicked view with the stored widgets. Tapping the code link starts a 60-second
 * countdown and requests an SMS code on a pool thread. Tapping register validates the inputs, then
 * either registers at once or goes through the agreement dialog, which returns here through
 * onAgreementDialogClosed(). Outcomes reach the app as codes sent to the static register listener:
 * 0 on success, -260 on a rejected or unreadable response, and -1 when back is released.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.SGLoginControl;
import com.zentavo.mobile.ZentaVoCallBackListener;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.PhoneFormatCheckUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGRegisterAgreementDialog;

import org.json.JSONObject;

/**
 * 手机注册dialog
 */
public class SGPhoneRegisterDialog extends SGSmallDialog {
	private EditText mpassword;
	private Button mRegisterBtn;
	private ImageView mBackBtn;
	private ImageView mDeleteAccount;
	private ImageView mLogo;
	private LinearLayout mAgreementLayout;
	private EditText mPhone;
	private EditText mCode;
	private TextView getCodeText;
	private ImageView mCB_Agreement;
	private CheckBox mYS_Agreement;
	private TextView mAgreementBtn;
	private TextView mYSAgreementBtn;
	/**
	 * Blocks a second register tap while a request is pending; toRegisterByPhone sets it, and
	 * onSGRequestFinished() or any key event clears it.
	 */
	private boolean isRegistering = false;
	private Dialog mProgressdialog = null;
	/**
	 * Created once and reused within an activity; getInstance from another activity builds a new
	 * one.
	 */
	private static SGPhoneRegisterDialog instance;
	private static String mChannelKey = "";
	private LinearLayout accountRegLayout;
	/**
	 * Tracks the user-agreement checkbox image, and the register button refuses to continue while
	 * it is false; initView starts it at true.
	 */
	private boolean isAgreement = false;
	/**
	 * Follows the privacy checkbox through its checked-change listener.
	 */
	private boolean isYSAgreement = true;
	/**
	 * Set when registration is deferred to the agreement dialog; onAgreementDialogClosed() consumes it once.
	 */
	private boolean regClick;
	/**
	 * Agreement switch that initView reads from storage; 0 registers directly, and any other value
	 * sends registration through the agreement dialog first.
	 */
	private int agreement;
	
	public SGPhoneRegisterDialog(Activity activity) {
		super(activity);
		mChannelKey = "" + SGHttpUtils.getStringFromMateData(activity, "ZENTAVO_CHANNEL_KEY");
	}
	
	public static SGPhoneRegisterDialog getInstance(Activity activity) {
		if (instance == null || instance.getActivity() != activity) {
			instance = new SGPhoneRegisterDialog(activity);
		}
		return instance;
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);
		return inflater.inflate(SGR.layout.sg_register_phone, null);
	}

	@Override
	public void onTouchOutside() {
		// A touch outside only hides the soft keyboard; initView turns off
		// cancel-on-touch-outside, so the dialog stays open.
		Util.hideSoftInputForDialogFragment(this, getActivity());
	}

	@Override
	protected void initView(View parentView) {
		this.mAgreementLayout = ((LinearLayout) parentView.findViewById(SGR.id.sg_forget_password_layout));
		this.mLogo = ((ImageView) parentView.findViewById(SGR.id.sg_dialog_title_bar_button));
		this.mPhone = ((EditText) parentView.findViewById(SGR.id.sg_account_register_account_dialog));
		this.mpassword = ((EditText) parentView.findViewById(SGR.id.sg_account_register_pwd_dialog));
		this.mCode = ((EditText) parentView.findViewById(SGR.id.sg_setpwd_phone_code_dialog));
		getCodeText = parentView.findViewById(SGR.id.sg_setpwd_get_code);
		
		accountRegLayout = parentView.findViewById(SGR.id.sg_dialog_title_bar_reg);

			// The title-bar link to account registration is always shown; onClick replaces this
			// dialog with SGRegisterDialog.
			this.accountRegLayout.setVisibility(View.VISIBLE);
			this.accountRegLayout.setOnClickListener(this);

		getCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		getCodeText.setOnClickListener(this);
		// The phone field keeps at most 18 characters from ASCII letters, digits and underscore;
		// the register check later needs exactly 11 after trimming.
		InputFilter[] filters = new InputFilter[2];
		filters[0] = new InputFilter.LengthFilter(18);
		// LoginFilter drops any typed or pasted character for which isAllowed returns false, so a
		// disallowed character is removed rather than rejecting the whole edit.
		filters[1] = new LoginFilter.UsernameFilterGeneric() {
			@Override
			public boolean isAllowed(char c) {
				String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
				return ((chars.indexOf(c) != -1));
			}
		};

		mPhone.setFilters(filters);

		// The code field has the same 18-character limit but allows only letters and digits, with
		// no underscore.
		InputFilter[] codeFilters = new InputFilter[2];
		codeFilters[0] = new InputFilter.LengthFilter(18);
		codeFilters[1] = new LoginFilter.UsernameFilterGeneric() {
			@Override
			public boolean isAllowed(char c) {
				String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
				return ((chars.indexOf(c) != -1));
			}
		};
		mCode.setFilters(codeFilters);
		
		mCB_Agreement = (ImageView) parentView.findViewById(SGR.id.sg_cbox_register_agreement);
		// The box starts checked whatever the stored "isAgreement" value is; onClick writes that
		// value only when the user toggles it.
		isAgreement = true;
		mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_checked));
		mYS_Agreement = (CheckBox) parentView.findViewById(SGR.id.sg_cbox_yinsi_agreement);
		mAgreementBtn = (TextView) parentView.findViewById(SGR.id.sg_tv_register_agreement);
		mYSAgreementBtn = (TextView) parentView.findViewById(SGR.id.sg_tv_register_private);
		mAgreementBtn.setOnClickListener(this);
		mYSAgreementBtn.setOnClickListener(this);
		mDeleteAccount = (ImageView) parentView.findViewById(SGR.id.sg_register_del_account_dialog);
		
		this.mDeleteAccount.setOnClickListener(this);
		this.mBackBtn = ((ImageView) parentView.findViewById(SGR.id.sg_dialog_title_bar_button_left));
		this.mBackBtn.setOnClickListener(this);
		this.mBackBtn.setVisibility(View.VISIBLE);
		mRegisterBtn = (Button)parentView.findViewById(SGR.id.sg_account_register_log_dialog);
		mRegisterBtn.setOnClickListener(this);

		this.setCanceledOnTouchOutside(false);

		agreement = ImageUtils.getIntKeyForValue(getContext(), "agreement_switch"); //0 关闭  2 开启协议
	}

	/**
	 * Settles the agreement flow. With switch 2 and stored consent true, a pending register tap is
	 * resumed using the current field text; otherwise the box is only re-checked. With consent
	 * false nothing happens and regClick stays set. With any other switch value, a pending tap is
	 * consumed either way and registration runs only if consent is stored.
	 */
	public void onAgreementDialogClosed() {
		if(agreement == 2) {//开启协议
			if (ImageUtils.getStringKeyForBoolValue(getContext(), "isAgreement")) {
				if(regClick){
					regClick = false;
					toRegisterByPhone(getActivity(), mPhone.getText().toString().trim(), mpassword.getText().toString().trim(), mCode.getText().toString().trim());
				}else{
					isAgreement = true;
					mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_checked));
				}
			}
		}else{//协议开关关闭
			if(regClick){
				regClick = false;
				if (ImageUtils.getStringKeyForBoolValue(getContext(), "isAgreement")){
					toRegisterByPhone(getActivity(), mPhone.getText().toString().trim(), mpassword.getText().toString().trim(), mCode.getText().toString().trim());
				}
			}
		}
	}

	@Override
	protected void update(View parentView) {
		Util.setLogo(getActivity(), mLogo, parentView, "手机注册");
		// The clear button appears only when the phone field gains focus while already holding
		// text, and it hides on any loss of focus; typing does not update it.
		mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = mPhone.getText().toString();
				if (hasFocus) {
					if (text != null && !text.equals("")) {
						mDeleteAccount.setVisibility(View.VISIBLE);
					}
				} else {
					mDeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		mCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = mCode.getText().toString();
				if (hasFocus && text != null) {
					text.equals("");
				}
			}
		});
		this.mCB_Agreement.setOnClickListener(this);
		this.mYS_Agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isYSAgreement = isChecked;
			}
		});
		// The privacy box starts in the same state as isAgreement, which initView sets to true.
		mYS_Agreement.setChecked(isAgreement);
		// Runs for every key event: it closes the progress dialog and re-enables registering; a
		// back press sends -1 once, on release. Returning false leaves default handling in place.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				isRegistering = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					exitRegister();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v == this.mDeleteAccount){
			// The clear button empties both the phone and code fields but leaves the password.
			mPhone.setText("");
			mCode.setText("");
			this.mDeleteAccount.setVisibility(View.GONE);
		}
		// The back arrow reopens the login dialog and dismisses the static instance rather than
		// calling dismiss on this directly.
		if ((v == this.mBackBtn) && (instance != null)) {
			SGLoginDialog.getInstance(getActivity()).show();
			instance.dismiss();
		}

		if(v == this.mAgreementBtn){
			SGRegisterAgreementDialog dialog1 = new SGRegisterAgreementDialog(getActivity(), 1, "normal", "SGPhoneRegisterDialog");
			dialog1.show();
			// hide() rather than dismiss() keeps this dialog and its typed fields for when it is
			// shown again.
			this.hide();
		}

		if(v == this.mYSAgreementBtn){
			SGRegisterAgreementDialog dialog2 = new SGRegisterAgreementDialog(getActivity(), 2, "normal", "SGPhoneRegisterDialog");
			dialog2.show();
			this.hide();
		}

		// Checks run in order: consent, a pending request, phone length exactly 11 after trimming,
		// password at least 6, and a non-empty code. The first failure shows a toast and returns,
		// except a pending request, which returns silently. For example, " 12345678901 " trims to
		// 11 characters and passes, while a 10-digit number stops at the length check.
		if (v == this.mRegisterBtn) {
			if (!isAgreement) {
				Toast.makeText(getActivity(), "请勾选用户服务注册协议及隐私政策", Toast.LENGTH_SHORT).show();
				return;
			}
			if (isRegistering) {
				return;
			}
			if (mPhone.getText().toString().trim().length() != 11) {
				ToastUtils.toastShow(getActivity(),"手机号码格式不正确");
				return;
			}
			if (mpassword.getText().toString().trim().length() < 6){
				ToastUtils.toastShow(getActivity(),"密码不能小于6个字符");
				return;
			}
			if (TextUtils.isEmpty(mCode.getText().toString().trim())){
				ToastUtils.toastShow(getActivity(),"验证码不能为空");
				return;
			}
			if (checkInput(mPhone.getText().toString().trim(), mCode.getText().toString().trim(), mpassword.getText().toString().trim())) {
				// Switch 0 registers at once. Otherwise the agreement dialog opens in "agree" mode
				// and registration resumes through onAgreementDialogClosed().
				if(agreement == 0){
					toRegisterByPhone(getActivity(), mPhone.getText().toString().trim(), mpassword.getText().toString().trim(), mCode.getText().toString().trim());
				}else{
					regClick = true;
					SGRegisterAgreementDialog dialog1 = new SGRegisterAgreementDialog(getActivity(), 1, "agree", "SGPhoneRegisterDialog");
					dialog1.show();
					dismiss();
				}
				
			} else {
				ToastUtils.toastShow(getActivity(), SGR.string.sg_error_input);
			}
			
		}

		// Each toggle is persisted under "isAgreement", which onAgreementDialogClosed() reads back.
		if (v== this.mCB_Agreement ) {
			if(isAgreement){
				isAgreement = false;
				ImageUtils.setSharePreferences(getContext(), "isAgreement", false);
				this.mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_uncheck));
			}else {
				isAgreement = true;
				ImageUtils.setSharePreferences(getContext(), "isAgreement", true);
				this.mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_checked));
			}
		}

		if(v == getCodeText){
			// Only a number that passes isPhoneLegal starts the countdown and disables the link
			// until the timer's onFinish; the countdown runs whatever the request's outcome.
			if(!PhoneFormatCheckUtils.isPhoneLegal(mPhone.getText().toString())){
				ToastUtils.toastShow(getActivity(),"手机号码格式错误");
			}else{
				timer.start();
				getCodeText.setEnabled(false);
				ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						// getRegPhoneCode returns the response text directly, so it runs on a pool
						// thread; an empty result is ignored and unparsable JSON only prints a
						// stack trace.
						String json = SGLoginControl.getInstance().getRegPhoneCode(getContext(), mPhone.getText().toString());
						if(!TextUtils.isEmpty(json)){
							try {
								JSONObject jsonObject = new JSONObject(json);
								// Code 0 means the code was sent; any other code shows the
								// server's msg, posted back to the UI thread.
								if(jsonObject.getInt("code") ==0){
									ToastUtils.toastShow(getContext(), "验证码发送成功");
								}else{
									final String msg = jsonObject.getString("msg");
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastUtils.toastShow(getContext(), msg);
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				});
			}
		}

		if(v == accountRegLayout){
			SGRegisterDialog registerDialog = SGRegisterDialog.getInstance(getActivity());
			registerDialog.show();
			this.dismiss();
		}
	}
	
	/**
	 * Returns true only when all three strings are non-empty; TextUtils.isEmpty also treats null
	 * as empty, so a null argument gives false.
	 */
	public boolean checkInput(String phone,String code, String pwd) {
		if ((TextUtils.isEmpty(phone)) || (TextUtils.isEmpty(pwd)) || (TextUtils.isEmpty(code))) {
			return false;
		}
		return true;
	}

	/**
	 * Marks the request pending and shows a progress dialog on the calling thread, then hands the
	 * request to the pool. It passes this dialog and the flag "flagRegAccount", and
	 * onSGRequestFinished() later clears both.
	 */
	private void toRegisterByPhone(final Context context, final String phone, final String pwd, final String code) {
		this.isRegistering = true;
		mProgressdialog = new CustProgressDialog(getActivity(), SGR.style.sg_LoginDialog, getActivity().getString(SGR.string.sg_is_registering));
		mProgressdialog.show();
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				SGLoginControl.getInstance().startphoneregister(context, phone, pwd,code, "flagRegAccount", SGPhoneRegisterDialog.this);
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private void exitRegister(){
		// Reports -1 to the register listener when the back key is released.
		callRegisterListener(-1);
	}

	/**
	 * Sends the code as an empty message; nothing is sent when the static listener is null.
	 */
	private void callRegisterListener(int code){
		if(null!=ZentaVoCallBackListener.mRegisterListener){
			ZentaVoCallBackListener.mRegisterListener.sendEmptyMessage(code);
		}
	}

	@Override
	public void onSGRequestFinished(String requestFlag, Object obj) {
			// The progress dialog is closed and the flag cleared on every response; one that cannot
			// be read also reports -260.
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			isRegistering = false;
			try {
				// obj.toString() is parsed as JSON; a null obj or a missing code or msg key throws
				// and is caught below.
				JSONObject jobj = new JSONObject(obj.toString());
				
				if (jobj.getInt("code") == 0) {
					// With no context, success returns before anything is stored or reported, so
					// the listener gets no code.
					if(getContext()==null){
						return;
					}
					// uid stays empty unless data and its uid are present and not null; it builds
					// the key checked below, so uid 1001 gives "isUploadReg:1001".
					String uid = "";
					if(!jobj.isNull("data")){
						JSONObject data =jobj.optJSONObject("data");
						if(data != null && !data.isNull("uid")){
							uid = data.optString("uid");
						}
					SGLog.i("手机注册的uid:"+uid);
					}
					// Saves the registration moment in milliseconds since the epoch.
					ImageUtils.setSharePreferences(getActivity(), "regTime", System.currentTimeMillis());
					if(SGUtils.getInstance().isOpen(getContext(),String.format("isUploadReg:%s",uid))){
						SGUtils.getInstance().isCelueOpen(getContext(), 2);
					}
					ToastUtils.toastShow(getActivity(), SGR.string.sg_register_success);


					// Phone and password are read again from the fields when the response arrives,
					// not captured when the request was sent.
					SGControlCenter.getInstance().registerSuccess(getActivity(), mPhone.getText().toString().trim(), mpassword.getText().toString().trim());
					ImageUtils.setSharePreferences(getActivity(),"SG_COM_PLATFORM_SUCCESS",true);
					// Reports 0 first, then closes the login dialog and the stored register dialog
					// for this activity.
					callRegisterListener(0);
					SGLoginDialog.getInstance(getActivity()).dismiss();
					getInstance(getActivity()).dismiss();
				} else {
					ToastUtils.toastShow(getActivity(), jobj.getString("msg"));
					callRegisterListener(-260);
				}
			} catch (Exception e) {
				e.printStackTrace();
				callRegisterListener(-260);
			}
	}

	/**
	 * Counts 60 000 ms in 1 000 ms ticks, and the label shows whole seconds left, so 59 500 ms
	 * remaining shows 59. Because the code link stays disabled while the timer runs, a tap cannot
	 * call start() again.
	 */
	CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeText.setText(millisUntilFinished / 1000 + "秒后重试");
		}

		@Override
		public void onFinish() {
			getCodeText.setEnabled(true);
			getCodeText.setText("获取验证码");
		}
	};
	
}
