/*
 * Runs a two-step phone binding dialog: the user types a number and taps the underlined link to
 * have a verification code requested, then enters the code and taps the button to bind. Both taps
 * lead into toGetBinding, which shows a progress dialog and hands the request to SGLoginControl on
 * a pool thread, passing this dialog as the callback. onSGRequestFinished closes the progress
 * dialog, clears the busy flag and branches on whether the flag is "1" (code request) or not
 * (binding). A 60-second countdown keeps the code link disabled between requests, and a successful
 * binding marks the session as bound and tells the home dialog before this dialog closes.
 */
package com.zentavo.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavo.mobile.SGListeners;
import com.zentavo.mobile.SGLoginControl;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.model.CommenHttpResult;

public class SGBindingPhoneDialog extends SGSmallDialog{
	/**
	 * One cached instance shared by the getInstance calls of an activity. The home dialog from the
	 * call that built it is kept; a call from another activity builds a new one.
	 */
	private static SGBindingPhoneDialog instance = null;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private ImageView mLogo;
	private Button mCodeBtn;
	private EditText mphoneEdit;
	private EditText mCodeEdit;
	private TextView mPhoneText;
	private SGListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;
	/**
	 * Set while a request is in flight so a second tap is ignored; it is cleared only in
	 * onSGRequestFinished.
	 */
	private boolean isChanging = false;
	private Dialog mProgressdialog = null;
	    /**
	     * Home dialog to return to; it is null when built with the one-argument constructor, so
	     * every use checks for null first.
	     */
	    private SGHomeDialog sgHomeDialog;
	public SGBindingPhoneDialog(Activity activity) {
		super(activity);
	}
	
	public SGBindingPhoneDialog(Activity activity, SGHomeDialog sgHomeDialog) {
		super(activity);
		this.sgHomeDialog = sgHomeDialog;

	}
	
	public static SGBindingPhoneDialog getInstance(Activity activity, SGHomeDialog sgHomeDialog) {
		if (instance == null || instance.getActivity() != activity){
			instance = new SGBindingPhoneDialog(activity,sgHomeDialog);
		}
		return instance;
	}
	
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		final View view = inflater.inflate(SGR.layout.sg_bindingphone, null);
		SGLog.i("onCreateView");
		return view;
	}
		
	@Override
	protected void initView(View view) {
		this.setOnOutSideListener();
		mBackBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
		mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
		mCloseBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_right);
		mphoneEdit = (EditText) view.findViewById(SGR.id.sg_bindingphone_phone_edit);
		mCodeEdit = (EditText) view.findViewById(SGR.id.sg_bindingphone_code_edit);
		mPhoneText = (TextView) view.findViewById(SGR.id.sg_bindingphone_phone_Btn);
		// The underline marks the code-request text as a tappable link.
		mPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mCodeBtn = (Button) view.findViewById(SGR.id.sg_bindingphone_code_btn);
		
		mPhoneText.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
		
		// The title bar shows back instead of close, and back reopens the home dialog.
		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);

	}

	@Override
	protected void update(View view) {
		Util.setLogo(getActivity(),mLogo,view,"绑定手机");
		ToastUtils.toastShow(getContext(),"请尽快绑定手机，以保证账号安全，获得更好的游戏体验");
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
		} else if (v == mPhoneText) {
			// On the code-link path the code field is read, but an empty phone number is the only
			// thing checked.
			String phoneNumber = mphoneEdit.getText().toString().trim();
			String codeNumber = mCodeEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNumber))
			{   
				ToastUtils.toastShow(getActivity(), "请输入手机号码");
			}
			else {
				// The countdown starts and the link is disabled before the request is queued, so a
				// failed request has to undo both in onSGRequestFinished.
				timer.start();
				mPhoneText.setEnabled(false);
			toGetBinding(getActivity(), phoneNumber, codeNumber, 1);
			}
		}else if(v == mCodeBtn){
			String codeNumber = mCodeEdit.getText().toString().trim();
			// The phone field is not checked here; only an empty code stops the binding request.
			String phoneNumber = mphoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(codeNumber))
			{   
				ToastUtils.toastShow(getActivity(), "请输入验证码");
			}
			else {
			toGetBinding(getActivity(), phoneNumber, codeNumber, 2);
			}
		}
		
	}
	 private void toGetBinding(final Context context, final String phone,final String code,final int type) {
		 // A tap during a running request returns here, with no progress dialog and no call.
		 if (isChanging){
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
				// type 1 requests the code, any other type submits the binding
				if(type == 1) {
					// onSGRequestFinished treats flag "1" as this code request and any other flag
					// as the binding.
					SGLoginControl.getInstance().getBindingCode(context, phone,""+type,SGBindingPhoneDialog.this);
				}
				else{

					SGLoginControl.getInstance().startGetBinding(context, phone,
							code,""+type,SGBindingPhoneDialog.this);
					
				}
			}
		});
	 }
	
	@Override
	public void dismiss() {
		if(sgHomeDialog != null){
			sgHomeDialog.show();
		}
		// Both fields are cleared on every dismissal so the next showing starts empty; the home
		// dialog is reopened first.
		mphoneEdit.setText("");
		mCodeEdit.setText("");
		super.dismiss();
	}
	
	@Override
	public void onSGRequestFinished(String flag, Object object) {
		// The progress dialog is closed and the busy flag reset before the null check, so even a
		// failed call allows another try.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		final CommenHttpResult obj = (CommenHttpResult) object;
		// With no result object, only a network error toast is shown; on a code request the
		// countdown keeps running.
		if (obj == null) {			
			Toast.makeText(getActivity(),SGR.string.sg_network_error, Toast.LENGTH_SHORT).show();  
			return;
		}
		if(obj.getCode() == 0){
			if (flag.equals("1")) {
				ToastUtils.toastShow(getActivity(), "验证码已发送");
			}
			else {
				ToastUtils.toastShow(getActivity(), "绑定成功");
				SGBaseInfo.gSessionObj.setBindPhone("1");
				// The number is read from the field here, before the dismiss posted below clears
				// it.
				SGBaseInfo.gSessionObj.setPhoneNum(mphoneEdit.getText().toString());
				// Notifying the home dialog and dismissing are posted to the activity's UI thread.
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(sgHomeDialog != null){
							sgHomeDialog.onBindPhoneSucListener();
						}
						if(instance != null){
							
							instance.dismiss();
						}
						
					}
				});
			}
			
		}else{
			// A failed code request stops the countdown and restores the link so the user can ask
			// again at once.
			if (flag.equals("1")) {
				timer.cancel();
				mPhoneText.setEnabled(true);
				mPhoneText.setText("获取验证码");
			}
			if(obj.getMsg() != null){
				ToastUtils.toastShow(getActivity(),obj.getMsg());
			}
			
		}
				
	}
	@Override
	public void onTouchOutside() {
		Util.hideSoftInputForDialogFragment(this,getActivity());
	}

     /**
      * Counts down 60 seconds in 1-second ticks; onTick shows whole seconds left, e.g. 59400 ms
      * gives 59400 / 1000 = 59, and onFinish re-enables the link and restores its label.
      */
     CountDownTimer timer = new CountDownTimer(60000, 1000) {

    	 @Override
          public void onTick(long millisUntilFinished)
          {

              mPhoneText.setText((millisUntilFinished / 1000)+"秒后重试");

          }

          @Override
          public void onFinish()
          {

        	  mPhoneText.setEnabled(true);
              mPhoneText.setText("获取验证码");
          }
      };
}
