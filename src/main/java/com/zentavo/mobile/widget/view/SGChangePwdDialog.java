/*
 * Lets a logged-in user set a new password after confirming an SMS code sent to the phone number
 * already bound to the session. Tapping the code link starts a 60-second countdown and asks
 * SGLoginControl on a pool thread for a code under the flag "getCode". Tapping confirm validates
 * the fields and, through toChangePwd, sends the user name, bound phone, code and new password
 * under the flag "flagChangePassword". onSGRequestFinished closes the progress dialog, clears the
 * busy flag and branches on the flag; a third branch parses any other result as JSON carrying
 * "code" and "msg". The bound number is shown masked, and every dismissal clears the fields and
 * reopens the home dialog.
 */
package com.zentavo.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.SGLoginControl;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.CommenHttpResult;

import org.json.JSONObject;

public class SGChangePwdDialog extends SGSmallDialog implements SGRequestCallback{
	private static SGChangePwdDialog instance = null;
	private SGHomeDialog sgHomeDialog;
	private ImageView mLogo;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;
	private EditText mConfirmPwdEdit;
	private Button mConfirmBtn;
   /**
    * Guards toChangePwd against a second submission; it is cleared in onSGRequestFinished whatever
    * the flag.
    */
   private boolean isChanging = false;
   private EditText codeEdt;
   private TextView getCodeText;
   private TextView phoneNumberText;

	private Dialog mProgressdialog = null;
	public SGChangePwdDialog(Activity activity) {
		super(activity);
	}

	public SGChangePwdDialog(Activity activity, SGHomeDialog sgHomeDialog) {
		super(activity);
		this.sgHomeDialog = sgHomeDialog;
	}

	/**
	 * Same caching as the binding dialog: the home dialog of the call that built it is kept; a call
	 * from another activity builds a new one.
	 */
	public static SGChangePwdDialog getInstance(Activity activity, SGHomeDialog sgHomeDialog) {
		if (instance == null || instance.getActivity() != activity){
			instance = new SGChangePwdDialog(activity,sgHomeDialog);
		}
		return instance;
	}
	
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		// The fullscreen window flag is set before the layout is inflated.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final View view = inflater.inflate(SGR.layout.sg_changepwd, null);
		return view;
	}
	
	@Override
	protected void initView(View view) {
		this.setOnOutSideListener();
		mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
		mBackBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
		mCloseBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_right);
		mOldPwdEdit = (EditText) view.findViewById(SGR.id.sg_changepwd_old_pwd);
		mNewPwdEdit = (EditText) view.findViewById(SGR.id.sg_changepwd_new_pwd);
		mConfirmPwdEdit = (EditText) view.findViewById(SGR.id.sg_changepwd_confirm_pwd);
		mConfirmBtn = (Button) view.findViewById(SGR.id.sg_changepwd_confirm_btn);
		getCodeText = (TextView) view.findViewById(SGR.id.sg_setpwd_get_code);
		codeEdt = (EditText) view.findViewById(SGR.id.sg_setpwd_phone_code_dialog);
		phoneNumberText = (TextView) view.findViewById(SGR.id.text_bind_phone);
		 String phoneNumber = SGBaseInfo.gSessionObj.getPhoneNum();
			// Masks the bound number to its first three and last four characters, e.g.
			// "13812345678" gives "138****5678"; getPhoneNum must return a non-null string of at
			// least four characters, or substring throws.
			String phoneNumberStr = String.format("已绑定手机号：%s",phoneNumber.substring(0,3)+"****"+phoneNumber.substring(phoneNumber.length()-4,phoneNumber.length()));
		phoneNumberText.setText(phoneNumberStr);

		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
	}

	@Override
	protected void update(View view) {
		Util.setLogo(getActivity(),mLogo,view,"设置密码");
		String phoneNumber = SGBaseInfo.gSessionObj.getPhoneNum();
		// The label is rebuilt on each update so it follows the session's current number; the null
		// check skips setting it if the view lookup found nothing.
		String phoneNumberStr = String.format("已绑定手机号：%s",phoneNumber.substring(0,3)+"****"+phoneNumber.substring(phoneNumber.length()-4,phoneNumber.length()));
		if(phoneNumberText != null) {
			phoneNumberText.setText(phoneNumberStr);
		}
	}

	@Override
	        public void onClick(View v) {
		if (v == mBackBtn) {
			if(sgHomeDialog != null){
				sgHomeDialog.show();
			}
			if(instance != null){
				instance.dismiss();
			}
		}else if (v == mConfirmBtn) {
			// The old-password field is not read; only the code, the new password and its
			// confirmation are used.
			String code = codeEdt.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
			// Checks run in order: new password present, length 6 to 18 inclusive after trimming,
			// confirmation equal to it, then code present. The first failing check shows its toast
			// and stops.
			if(TextUtils.isEmpty(newpwd)){
					ToastUtils.toastShow(getActivity(), "新密码不能为空");
					return;
			}
			if((""+newpwd).length()<6){
				ToastUtils.toastShow(getActivity(), "新密码不能小于6个字符");
               	return;
			}
			if((""+newpwd).length()>18){
				ToastUtils.toastShow(getActivity(), "新密码不能大于18个字符");
				return;
			}
			// Both sides are trimmed, so "abc123 " and "abc123" count as equal.
			if(!newpwd.equals(confirmpwd)){
				ToastUtils.toastShow(getActivity(), "两次输入的密码不一致");
				return;
			}
			if(TextUtils.isEmpty(code)){
				ToastUtils.toastShow(getActivity(), "验证码不能为空");
				return;
			}
			
			// This call is reached only when every check above has passed.
			toChangePwd(getActivity(),code,newpwd);
		} else if (v == getCodeText) {
			// The countdown starts and the link is disabled before the call; this path has no busy
			// flag or progress dialog, so repeat taps are stopped only by the disabled link.
			timer.start();
			getCodeText.setEnabled(false);
			ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					// The code is requested for the session's bound number, and the reply is
					// handled under the flag "getCode".
					SGLoginControl.getInstance().doFindPasswordCode(getContext(), "",
							SGBaseInfo.gSessionObj.getPhoneNum(), "getCode",SGChangePwdDialog.this);
				}
			});
		}
	}

	private void toChangePwd(final Context context, final String code,final String newpassword) {
		// A tap while a change is running returns here, with no progress dialog and no call.
		if(isChanging){
			return;
		}
		isChanging = true;
		
		mProgressdialog = new CustProgressDialog(getActivity(),
				SGR.style.sg_LoginDialog, getActivity().getString(
						SGR.string.sg_progress_wait));
		mProgressdialog.show();
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						
			@Override
			public void run() {
				// The user name and phone come from the session when the pool thread runs, not
				// from the text fields.
				SGLoginControl.getInstance().findPwdAndChangePwd(context,SGBaseInfo.gSessionObj.getUname(),SGBaseInfo.gSessionObj.getPhoneNum(),code,"flagChangePassword",newpassword,SGChangePwdDialog.this);
			}
		});
	}
	
	@Override
	public void dismiss() {
		if(sgHomeDialog != null){
			sgHomeDialog.show();
		}
		// All four text fields are cleared on every dismissal, whether after success or back, once
		// the home dialog has been reopened.
		mOldPwdEdit.setText("");
		mNewPwdEdit.setText("");
		mConfirmPwdEdit.setText("");
		codeEdt.setText("");
		super.dismiss();
	}
	
	@Override
	public void onSGRequestFinished(String flag, Object object) {
		  CommonFunctionUtils.cancelDialog(mProgressdialog);
		  isChanging = false;
		  // On success the fields are cleared, an empty history entry is saved for the current
		  // user, and a toast and dismiss follow, all posted to the UI thread; a failure toasts
		  // the server message only if it is non-empty.
		  if (flag.equals("flagChangePassword")){
			  SGLog.i("修改密码成功2");
			  final CommenHttpResult result = (CommenHttpResult) object;
			  if (result.getCode() == 0) {
				  getActivity().runOnUiThread(new Runnable() {
					
						@Override
					public void run() {
						mOldPwdEdit.setText("");
						mNewPwdEdit.setText("");
						mConfirmPwdEdit.setText("");
						codeEdt.setText("");
						Util.saveHistoryPwd(getContext(), SGBaseInfo.gSessionObj.getUname(), "");
						ToastUtils.toastShow(getActivity(), "密码修改成功！");
                		dismiss();
					}
				});
				}
			  else {
                  final String msg = result.getMsg();
                  if (!TextUtils.isEmpty(msg)) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.toastShow(getActivity(), msg);
						}
					});
                  }
			  }
		}else if(flag.equals("getCode")){
			// A failed code request toasts the message but leaves the countdown running, so the
			// link comes back only when the 60 seconds end.
			CommenHttpResult result = (CommenHttpResult) object;
			if (result.getCode() == 0) {
				ToastUtils.toastShow(getActivity(), "验证码发送成功");
			}
			else {
				String msg = result.getMsg();
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.toastShow(getActivity(), msg);
				}
			}
		}
			else {
				JSONObject changePasswordJson;
				try {
					SGLog.i("修改密码成功1");
					// Any other flag is parsed as JSON from object.toString(); unparsable text or
					// a missing "code" or "msg" key throws and is caught below, and in that case
					// nothing is shown.
					changePasswordJson = new JSONObject(object.toString());
					if(changePasswordJson.getInt("code")==0){
						ToastUtils.toastShow(getActivity(), "修改密码成功");
					    // After a change, the saved account history is rewritten for the current
					    // user and the "zentavo_login" preference is set to false.
						Util.saveHistoryPwd(getContext(), SGBaseInfo.gSessionObj.getUname(), "");
						ImageUtils.setSharePreferences(getActivity(), "zentavo_login",false);
						if(instance != null){
							instance.dismiss();
						}
					}else{
						String msg = changePasswordJson.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
							ToastUtils.toastShow(getActivity(),msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

	}

	@Override
	public void onTouchOutside() {
		Util.hideSoftInputForDialogFragment(this,getActivity());
	}

    /**
     * The same 60-second, 1-second-tick countdown as the binding dialog: the label shows
     * millisUntilFinished / 1000, e.g. 30999 gives 30, and onFinish re-enables the link.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

   	 @Override
         public void onTick(long millisUntilFinished)
         {

    		 getCodeText.setText((millisUntilFinished / 1000)+"秒后重试");

         }

         @Override
         public void onFinish()
         {

        		getCodeText.setEnabled(true);
        		getCodeText.setText("获取验证码");
         }
     };
}
