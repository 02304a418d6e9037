/*
 * Shows a single shared login dialog with two tabs, one for account and password and one for phone
 * number plus verification code, along with one-tap quick registration, a dropdown of saved
 * accounts and an agreement checkbox that gates the login paths. Clicks on tagged views go to
 * onClick, which dispatches on the view's CLICK_TYPE tag. Network work runs on a thread pool, and
 * the results come back through onSGRequestFinished, keyed by a flag string. Account logins
 * instead report to the static mHandler, which hides the progress dialog, dismisses this dialog on
 * success, clears the isLogining lock and forwards 0 or -100 to mOnLoginProcessListener.
 * getInstance registers mHandler and the progress dialog, and update refills the fields from
 * pending text and from the saved history.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.SGListeners;
import com.zentavo.mobile.SGLoginControl;
import com.zentavo.mobile.SGSetPwdControl;
import com.zentavo.mobile.ZentaVoCallBackListener;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.custom.SGLoginAgreementTextView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.PhoneFormatCheckUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ScreenUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGRegisterAgreementDialog;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.LoginInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录弹窗，登录、注册、找回密码
 */

public class SGLoginDialog extends SGSmallDialog implements SGListeners.OnChangePwdUsePhoneListener, SGRequestCallback {
	private static final String TAG = "SGLoginDialog";
	/**
	 * Shared dialog, assigned by both getInstance and the constructor, so building one directly
	 * also replaces it; mHandler dismisses whichever object is stored here.
	 */
	private static SGLoginDialog instance;
	private EditText mAccount;
	private EditText mPassword;
	private CheckBox mCB_ShowPassWord;
	/**
	 * Pending values from setAccountText/setPasswordText; update writes them into the fields
	 * before the history entry is applied, so a usable first history entry overrides them.
	 */
	private String mAccountText;
	private String mPasswordText;
	private Button mLoginButton;
	/**
	 * Set by login to true when the typed password differs from mCurrPassword, or set from outside
	 * through setIsInput.
	 */
	private boolean isInput = false;
	private PopupWindow mPopupWindow;
	private ImageView mLoginMore;
	private LoginHistoryAdapter mAdapter;
	private LinearLayout mLayout;
	private ListView mListView;
	private ImageView mBackBtn;
	/**
	 * Baseline password used by login to decide isInput; update takes it from the field, and a
	 * history pick overwrites it.
	 */
	private String mCurrPassword = "";
	/**
	 * Static and shared with setList; the adapter indexes it directly, so replacing it while the
	 * popup is open changes what getCount and getView return.
	 */
	private static List<LoginInfo> mLoginInfoList;
	private boolean isAccountHasFocus = false;
	private Button mFastRegisterButton;
	/**
	 * Static lock; while true, onClick ignores every tagged click, and it is cleared by mHandler
	 * or by a failed input check in login.
	 */
	private static boolean isLogining = false;
	/**
	 * Rebuilt on every getInstance call; shown by login and hidden by mHandler, by the phone-login
	 * result and by the code request.
	 */
	private static Dialog mProgressdialog = null;
	/**
	 * Static flag from the two-argument getInstance; it controls back-button visibility and
	 * whether BACK_IMG restarts login, and quick login resets it to false.
	 */
	private static boolean mIsJGLogin = false;
	private String mChannelKey = "";
	/**
	 * Checkbox state; update resets it to false, so each time the fields are refilled the user has
	 * to tick it again.
	 */
	private boolean isCheckAgreement=false;
	/**
	 * Timestamp of the last accepted account-login tap, used for the 1000 ms throttle in login.
	 */
	private long currentLoginTime = 0;		//当前登录时间
	/**
	 * Timestamp of the last accepted phone-login tap, used for the 3000 ms throttle in phoneLogin.
	 */
	private long phoneLoginTime = 0;
    private ImageView mDeleteAccount;
    private ImageView mDeletePassword;
    private Activity mActivity;
    private TextView loginAccountButtonLayoutText;
    private TextView loginPhoneButtonLayoutText;
    private SGLoginAgreementTextView sg_privacy_text_view;
    private EditText phoneNumberEdt;
    private EditText phoneCodeEdt;
    private TextView getPhoneCodeText;
    private TextView loginAccountLineText;
    private TextView loginPhoneLineText;
    private LinearLayout loginPhoneButtonLayout;
    private LinearLayout loginAccountButtonLayout;
    private ImageView registerAgreementImg;
    private ImageView mLogo;
    private LinearLayout loginPhoneLayout;
    private LinearLayout loginAccountLayout;
    private ImageView pwdHideImg;
	/**
	 * Static so SGLoginControl can keep a reference that outlives any single dialog object.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Hidden first, so the spinner goes away on success and on failure alike.
			if (mProgressdialog != null) {
				SGLog.i("mProgressdialog hide1");
				mProgressdialog.hide();
			}
			int result = 0;
			// what 0 means success: close the dialog and report 0; any other code is reported as
			// -100.
			switch (msg.what) {
			case 0:
				if (instance != null) {
					instance.dismiss();// 关闭登录弹窗
				}
				result = 0;
				break;
			default:
				result = -100;
				break;
			}
			// 重置锁
			isLogining = false;
			SGLoginControl.setHandler(null);

			if (ZentaVoCallBackListener.mOnLoginProcessListener != null) {
				ZentaVoCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
			}
			// Returning false tells Handler this callback did not fully consume the message.
			return false;
		}
	});

	/**
	 * The flag is stored statically before delegating, so initView and update see it, and it stays
	 * set for later single-argument calls.
	 */
	public static SGLoginDialog getInstance(Activity activity, boolean isJGLogin) {
		mIsJGLogin = isJGLogin;
		return getInstance(activity);
	}

	/**
	 * Creates the dialog once, but rebuilds the progress dialog and re-registers mHandler on every
	 * call, because mHandler unregisters itself after each result.
	 */
	public static SGLoginDialog getInstance(Activity activity) {
		if (instance == null) {
			instance = new SGLoginDialog(activity);
		}
		mProgressdialog = CustProgressDialog.getInstance(activity, SGR.style.sg_LoginDialog, activity.getString(SGR.string.sg_progress_wait));
		SGLoginControl.setHandler(mHandler);
		return instance;
	}

	public SGLoginDialog(Activity activity) {
		super(activity);
		instance = this;
		// Concatenating with an empty string means a null meta-data result becomes the text "null"
		// rather than a null reference.
		mChannelKey = "" + SGHttpUtils.getStringFromMateData(activity, "ZENTAVO_CHANNEL_KEY");
		mActivity=activity;
	}

	@Override
	public void onStart() {
		// Passes a 0.9 size factor and WRAP_CONTENT to the base class, then enables its
		// outside-touch listener.
		onStart(0.9, ViewGroup.LayoutParams.WRAP_CONTENT).setOnOutSideListener();
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(SGR.layout.sg_login_new_dialog, null);
		return view;
	}

	/**
	 * Account login runs only when the agreement box is ticked, and at most once per 1000 ms. For
	 * example, an accepted tap at 5000 sets currentLoginTime, a tap at 5600 is dropped silently,
	 * and one at 6000 passes.
	 */
	private void login() {
	    Runnable next = new Runnable() {
            @Override
            public void run() {
                // The lock is taken before validation so onClick blocks other actions meanwhile; a
                // failed check releases it again below.
                isLogining = true;// 加锁
                String account = mAccount.getText().toString();
                String password = mPassword.getText().toString();
                closePopWindow();
                // The password is compared with the one loaded from storage or history, to record
                // whether the user typed a new one.
                if (mCurrPassword.equals(password)) {
                    isInput = false;// 密码有没有变化
                } else {
                    isInput = true;
                }

                // Rejects accounts shorter than 4 characters and passwords shorter than 6, showing
                // a toast for each case.
                if (checkLoginInputText(account, password)) {
                    SGLog.i("loading....");
                    // Re-registered because the previous result cleared it; the outcome of
                    // doAccountLogin arrives through mHandler, which also releases isLogining.
                    SGLoginControl.setHandler(mHandler);
                    if (mProgressdialog != null && !mProgressdialog.isShowing()) {
                        mProgressdialog.show();
                    }
                    SGControlCenter.getInstance().doAccountLogin(getActivity(), account, password);
                } else {
                    isLogining = false;
                }
            }
        };
        if (isCheckAgreement) {
            if (currentLoginTime == 0 || currentLoginTime + 1000 <= System.currentTimeMillis()) {
                currentLoginTime = System.currentTimeMillis();
                next.run();
            }
        } else {
            ToastUtils.toastShow(getContext(), "请勾选同意下方的服务协议和隐私政策，即可进入游戏。");
        }
	}

	/**
	 * The 3000 ms window is started before any validation, so a tap rejected by a toast still
	 * counts. For example, a tap at 0 with an empty number followed by a corrected tap at 2000
	 * leaves the second one ignored.
	 */
	private void phoneLogin(){
	   Runnable next= new Runnable() {
			@Override
			public void run() {
				final String phone=phoneNumberEdt.getText().toString();
				final String code=phoneCodeEdt.getText().toString();
				if (TextUtils.isEmpty(phone)){
					ToastUtils.toastShow(getContext(),"请输入手机号码！");
					return;
				}
				if (!PhoneFormatCheckUtils.isPhoneLegal(phone)){
					ToastUtils.toastShow(getContext(),"请输入正确的手机号码！");
					return;
				}
				if (TextUtils.isEmpty(code)){
					ToastUtils.toastShow(getContext(),"请输入验证码！");
					return;
				}
				if (!isCheckAgreement) {
				    ToastUtils.toastShow(getContext(), "请勾选同意下方的服务协议和隐私政策，即可进入游戏。");
				    return;
				}
				// Only logs whether the progress dialog is available; nothing is shown on this
				// path.
				if (mProgressdialog != null && !mProgressdialog.isShowing()) {
					SGLog.i("mProgressdialog 不为空");
				} else {
					SGLog.i("mProgressdialog 为空");
				}
				// The request runs off the UI thread; SGLoginControl reports back through
				// onSGRequestFinished with the flag "flagRegAccount".
				ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						SGLoginControl.getInstance().loginPhone(getContext(), phone, code, "flagRegAccount",SGLoginDialog.this);
					}
				});
			}
	    }; 
	    if (phoneLoginTime == 0 || phoneLoginTime + 3000 <= System.currentTimeMillis()) {
            phoneLoginTime = System.currentTimeMillis();
            next.run();
        }
	}
	/**
	 * Last accepted time for fastReg(View).
	 */
	long oldTime = 0;
	/**
	 * A tap within 1000 ms of the last accepted one shows a toast and leaves oldTime unchanged, so
	 * the window is measured from the last accepted tap.
	 */
	private void fastReg(View view) {
		long nowTime = System.currentTimeMillis();
		long elapsed = nowTime - oldTime;
		if (elapsed < 1000) {
			ToastUtils.toastShow(getContext(), "操作太频繁，请稍后再试");
			return;
		} else {
			oldTime = nowTime;
		}
		fastReg(getActivity());
	}

	/**
	 * Looks up the views and tags each clickable one with a CLICK_TYPE so the shared onClick can
	 * dispatch on it, then wires the text watcher, the IME actions and the back key.
	 */
	@Override
	protected void initView(View view) {
	    loginAccountButtonLayout = (LinearLayout) findViewById(SGR.id.text_account_login);
        loginAccountButtonLayoutText = (TextView) findViewById(SGR.id.text_account_login_text);
        loginAccountLineText = (TextView) findViewById(SGR.id.text_account_login_line);
        loginPhoneButtonLayout = (LinearLayout) findViewById(SGR.id.text_phone_login);
        loginPhoneButtonLayoutText = (TextView) findViewById(SGR.id.text_phone_login_text);
        loginPhoneLineText = (TextView) findViewById(SGR.id.text_phone_login_line);
        loginPhoneLayout = (LinearLayout) findViewById(SGR.id.layout_login_phone);
        loginAccountLayout = (LinearLayout) findViewById(SGR.id.layout_login_account);
		mAccount = (EditText) view.findViewById(SGR.id.sg_account_login_account);
		mPassword = (EditText) view.findViewById(SGR.id.sg_account_login_password);
		pwdHideImg = (ImageView) view.findViewById(SGR.id.img_hide_pwd);
		getPhoneCodeText = (TextView) view.findViewById(SGR.id.text_get_phone_code);
        phoneNumberEdt = (EditText) view.findViewById(SGR.id.edt_phone_number);
        phoneCodeEdt = (EditText) view.findViewById(SGR.id.edt_phone_code);
		registerAgreementImg=(ImageView)view.findViewById(SGR.id.sg_cbox_register_agreement);
        loginAccountButtonLayout.setOnClickListener(this);
        loginAccountButtonLayout.setTag(CLICK_TYPE.LOGIN_ACCOUNT_TEXT);
        loginPhoneButtonLayout.setTag(CLICK_TYPE.LOGIN_PHONE_TEXT);
        loginPhoneButtonLayout.setOnClickListener(this);
		ImageView backImg = (ImageView) view.findViewById(SGR.id.img_back);
		backImg.setTag(CLICK_TYPE.BACK_IMG);
		backImg.setOnClickListener(this);
        View sg_login_forget_password=findViewById(SGR.id.sg_login_forget_password);
        sg_login_forget_password.setTag(CLICK_TYPE.LOGIN_FORGET_PASSWORD);
        sg_login_forget_password.setOnClickListener(this);
		mLoginButton = (Button) view.findViewById(SGR.id.sg_account_login_log);
		// Initial binding goes to phoneLogin; loginAccountView and phoneLoginView replace this
		// listener whenever the tabs are switched.
		mLoginButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                phoneLogin();
            }});
		// Tagged for the quick-login branch of onClick.
		View text_fast_login_account=findViewById(SGR.id.text_fast_login_account);
		text_fast_login_account.setTag(CLICK_TYPE.FAST_LOGIN_TYPE);
		text_fast_login_account.setOnClickListener(this);
		
		pwdHideImg.setTag(CLICK_TYPE.HIDE_PASSWORD_IMG);
		pwdHideImg.setOnClickListener(this);
		getPhoneCodeText.setTag(CLICK_TYPE.GET_PHONE_CODE_BTN);
		getPhoneCodeText.setOnClickListener(this);
		registerAgreementImg.setTag(CLICK_TYPE.REGISTER_AGREEMENT_IMG);
		registerAgreementImg.setOnClickListener(this);
        // backImg and mBackBtn below come from the same id, so this visibility is set again there
        // and once more in update.
        if (mIsJGLogin) {// 判断是否是CP调用登录，是则显示退出按钮
            backImg.setVisibility(View.VISIBLE);
        } else {
            backImg.setVisibility(View.GONE);
        }

		mLoginMore = (ImageView) findViewById(SGR.id.sg_account_login_more);
		mLoginMore.setTag(CLICK_TYPE.LOGIN_MORE);
		mLoginMore.setOnClickListener(this);
		mLayout =  (LinearLayout) view.findViewById(SGR.id.sg_account_layout);
		mBackBtn = (ImageView) view.findViewById(SGR.id.img_back);
        if (mIsJGLogin) {// 判断是否是CP调用登录，是则显示退出按钮
            mBackBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.GONE);
        }

		// 协议相关的功能
		sg_privacy_text_view = (SGLoginAgreementTextView) findViewById(SGR.id.sg_privacy_text_view);
		// Checked for null because this view is optional in the layout.
		if (sg_privacy_text_view != null) {
			sg_privacy_text_view.setOnText1ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goToPage(1);
				}
			});
			sg_privacy_text_view.setOnText2ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goToPage(2);
				}
			});
			sg_privacy_text_view.setOnText3ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goToPage(3);
				}
			});
			sg_privacy_text_view.setOnText4ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Goes through performClick so the checkbox toggles through the
					// REGISTER_AGREEMENT_IMG branch of onClick, which also respects the isLogining
					// lock.
					registerAgreementImg.performClick();
				}
			});
		}

        /*****点击delete删除数据*****/
        mDeleteAccount = (ImageView)view.findViewById(SGR.id.sg_login_del_account);
        // Both delete icons are routed through onClick by tag, like the other controls.
        mDeleteAccount.setTag(CLICK_TYPE.DELETE_ACCOUNT);
        mDeleteAccount.setOnClickListener(this);
        mDeletePassword = (ImageView)view.findViewById(SGR.id.sg_login_del_password);
        mDeletePassword.setTag(CLICK_TYPE.DELETE_PASSWORD);
        mDeletePassword.setOnClickListener(this);
        /*****结束*****/
        /*****当输入账号时清空密码*****/
        mAccount.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                // Any edit to the account field, including a programmatic setText, wipes the
                // password. Every place that fills both fields therefore sets the account first
                // and the password second; reversing that order would erase the password just
                // written.
                if (mPassword.length() > 0) {
                    mPassword.setText("");
                    mAccount.requestFocus();
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon while there is text and hides it when the field becomes
                // empty.
                if (s.length() > 0) {
                    if (mDeleteAccount.getVisibility() != View.VISIBLE) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                }
                if (s.length() == 0) {
                    mDeleteAccount.setVisibility(View.GONE);
                }
                
            }
        });
        /*****结束*****/
        
        phoneCodeEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key fires whichever login listener is currently bound to the button,
                // account or phone.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mLoginButton.performClick();
                }
                // Returning false leaves the IME's default handling in place.
                return false;
            }
        });
        
        
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mLoginButton.performClick();
                }
                return false;
            }
        });
        
        // The back key is handled on release only, to avoid reporting twice per press; exitLogin
        // sends -1, and returning false still lets the dialog handle back as usual.
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //keyCode == 4 为返回键
                if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP){
                    Log.i("zentavo", keyCode+"");
                    exitLogin();
                }
                return false;
            }
        });
	}

	@Override
	protected void update(View view) {
		// Pending text goes in first, so the history entry below can overwrite both fields.
		mAccount.setText(mAccountText);
		mPassword.setText(mPasswordText);
		// Clears any old verification code each time the fields are refilled.
		phoneCodeEdt.setText("");
		// Taken before the history entry is applied, so a password loaded from history below
		// differs from this baseline unless the two happen to match.
		mCurrPassword = mPassword.getText().toString();
        // Focus listeners also close an open history popup and toggle the matching clear icon.
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = mAccount.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                    isAccountHasFocus = true;
                } else {
                    mDeleteAccount.setVisibility(View.GONE);
                    isAccountHasFocus = false;
                }
            }
        });
        /*****当密码失去焦点时删除╳符号*****/
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = mPassword.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mDeletePassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeletePassword.setVisibility(View.GONE);
                }
            }
        });
        /*****结束*****/
        /*****在创建dialog时，默认显示第一个*****/
        String historyAccounts = ImageUtils.getStringKeyForValue(mActivity, "loginAccounts");
        List<LoginInfo> list = Util.getHistoryList(historyAccounts);
        SGLog.i("历史账号："+(list == null ? 0 : list.size()));
        mLoginInfoList = list;
        // Only the first entry is used, and only when both its username and its password are
        // non-empty.
        if (list != null && !TextUtils.isEmpty(list.get(0).getPassword()) && !TextUtils.isEmpty(list.get(0).getUsername())) {
        	mAccount.setText(list.get(0).getUsername());
        	mPassword.setText(list.get(0).getPassword());
			// Forces masked input for the prefilled password.
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        /*****结束*****/
        if (mBackBtn != null) {
            if (mIsJGLogin) {
                mBackBtn.setVisibility(View.VISIBLE);
            } else {
                mBackBtn.setVisibility(View.GONE);
            }
        }
		// The agreement box is reset to unticked each time update runs.
		registerAgreementImg.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_uncheck));
		isCheckAgreement=false;
	}

	public static void setList(List<LoginInfo> list) {
		mLoginInfoList = list;
	}

	/**
	 * Whether the history popup is currently showing; updated by clickLoginMore, the popup's
	 * dismiss listener, closePopWindow and item clicks.
	 */
	private boolean isShow = false;
	@Override
	public void onClick(View v) {
		// All tagged clicks are swallowed while an account login is in flight.
		if (isLogining) {
			return;
		}
		// Every view routed here must carry a CLICK_TYPE tag, otherwise the cast or the switch
		// fails.
		final CLICK_TYPE currentClickType=(CLICK_TYPE) v.getTag();
		// Any other click first closes an open history popup by toggling it.
		if (isShow && currentClickType!= CLICK_TYPE.LOGIN_MORE) {
			clickLoginMore();
		}
		switch (currentClickType) {
		case FAST_LOGIN_TYPE://快速登录
			 // When the "agreement_switch" preference is 0, the in-dialog checkbox governs quick
			 // login; any other value opens SGRegisterAgreementDialog instead and closes this
			 // dialog.
			 int agreement=ImageUtils.getIntKeyForValue(getContext(),"agreement_switch");
             Runnable commonFunction=new Runnable() {
                 @Override
                 public void run() {
                     mIsJGLogin = false;// 设置状态
                     dismiss();//通用的关闭
                 }
             };
             SGLog.i("快速注册隐私条列开关："+agreement);
             if (agreement==0) {
                 if (isCheckAgreement) {
                     // Blocks a tap within 1000 ms of the last accepted one, inclusive: after
                     // 10000, a tap at 11000 is still blocked and one at 11001 passes.
                     if (fastLoginTimeLong != 0 && fastLoginTimeLong + 1000 >= System.currentTimeMillis()) {
                         ToastUtils.toastShow(getContext(), "频繁操作！");
                         break;
                     }
                     fastLoginTimeLong = System.currentTimeMillis();
                     // fastLogin adds its overlay to the activity and starts registration before
                     // this dialog is dismissed.
                     fastLogin();
                     commonFunction.run();
                 } else {
                     ToastUtils.toastShow(getContext(), "请勾选同意下方的服务协议和隐私政策，即可进入游戏。");
                 }
             } else {
                 new SGRegisterAgreementDialog(mActivity, 1, "agree","SGLoginDialog").show();
                 commonFunction.run();
             }
			break;
		case LOGIN_MORE://选择默认账号
			clickLoginMore();
			break;
		case LOGIN_FORGET_PASSWORD://找回密码
            // This dialog closes first, then the password-reset dialog opens with this object as
            // its listener.
            dismiss();
            SGSetPwdControl.createSetPwdDialog(getActivity(),this).show();
			break;
		case DELETE_ACCOUNT://清空账号的删除╳符号
            // Clearing the account already triggers the watcher that wipes the password; the
            // password is also cleared here directly.
            mAccount.setText("");
            mPassword.setText("");
            mDeleteAccount.setVisibility(View.GONE);
			break;
		case DELETE_PASSWORD://清空密码的删除╳符号
            mPassword.setText("");
            mDeletePassword.setVisibility(View.GONE);
			break;
        case LOGIN_ACCOUNT_TEXT://显示登录dialog
            loginAccountView();
            break;
        case LOGIN_PHONE_TEXT://手机快捷登录
			phoneLoginView();
            break;
		case BACK_IMG://退出当前登录dialog
			// When the dialog was opened with the flag, going back restarts the SDK login flow
			// instead of only closing.
			if (mActivity!=null&&mIsJGLogin){
				SGAPI.getInstance().login(mActivity);
			}
			dismiss();//返回
            break;
		case HIDE_PASSWORD_IMG://显示或者隐藏密码
			// The state is read from the exact input type: a bare TYPE_TEXT_VARIATION_PASSWORD
			// switches to the class-text combination with the hide icon, and any other value
			// switches back to the bare value with the show icon.
			if (mPassword.getInputType()==InputType.TYPE_TEXT_VARIATION_PASSWORD){
				pwdHideImg.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_pwd_hide));
				mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			}else {
				pwdHideImg.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_pwd_show));
				mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		case GET_PHONE_CODE_BTN://发送验证码
			// The number is trimmed and checked here before any timer or request starts.
			final String phone=phoneNumberEdt.getText().toString().trim();
			if (TextUtils.isEmpty(phone)){
				ToastUtils.toastShow(getActivity(),"手机号码不能为空");
				return;
			}
			if (!PhoneFormatCheckUtils.isPhoneLegal(phone)){
				ToastUtils.toastShow(getActivity(),"手机号码格式错误");
				return;
			}
			// The countdown starts and the button is disabled before the request, so repeat taps
			// are blocked for 60 s; toGetPhoneCode cancels the countdown and re-enables the button
			// when the server returns an error.
			timer.start();
			getPhoneCodeText.setEnabled(false);
			toGetPhoneCode(phone);
			break;
		case REGISTER_AGREEMENT_IMG:
			// Flips the flag and the checkbox image together; login, phoneLogin and quick login
			// read the flag.
			if (isCheckAgreement){
				registerAgreementImg.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_uncheck));
				isCheckAgreement=false;
			}else {
				registerAgreementImg.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_checked));
				isCheckAgreement=true;
			}
			break;
        default:
            SGLog.i("未进行处理的点击事件");
            break;
		}
	}
    /**
     * Records the "isAgreement" preference, which onAgreementDialogClosed reads, then opens
     * agreement page 1, 2 or 3 from the privacy text links.
     */
    private void goToPage(int type) {
        ImageUtils.setSharePreferences(getContext(), "isAgreement", true);
        new SGRegisterAgreementDialog(getActivity(), type, "normal","").show();
    }

	/**
	 *	手机登录界面
	 */
	private void phoneLoginView(){
		loginAccountLayout.setVisibility(View.GONE);
		loginPhoneLayout.setVisibility(View.VISIBLE);
		loginAccountButtonLayoutText.setTextSize(14);
        loginPhoneButtonLayoutText.setTextSize(16);
        loginAccountLineText.setBackgroundColor(getActivity().getResources().getColor(SGR.color.sg_gray_color));
        loginAccountButtonLayoutText.setTextColor(getActivity().getResources().getColor(SGR.color.sg_gray_color));
        loginPhoneLineText.setBackgroundColor(getActivity().getResources().getColor(SGR.color.sg_theme_color));
        loginPhoneButtonLayoutText.setTextColor(getActivity().getResources().getColor(SGR.color.sg_theme_color));
        loginAccountLineText.setVisibility(View.GONE);
        loginPhoneLineText.setVisibility(View.VISIBLE);
        findViewById(SGR.id.sg_forget_password_layout).setVisibility(View.VISIBLE);
        mLoginButton.setText("注册/登录");
		mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneLogin();
            }
        });
	}
	/**
	 * 账号登录界面
	 */
	public void loginAccountView() {
		loginAccountLayout.setVisibility(View.VISIBLE);
		loginPhoneLayout.setVisibility(View.GONE);
		loginAccountButtonLayoutText.setTextSize(16);
        loginPhoneButtonLayoutText.setTextSize(14);
        loginAccountLineText.setVisibility(View.VISIBLE);
        loginPhoneLineText.setVisibility(View.GONE);
        loginPhoneLineText.setBackgroundColor(getActivity().getResources().getColor(SGR.color.sg_gray_color));
        loginPhoneButtonLayoutText.setTextColor(getActivity().getResources().getColor(SGR.color.sg_gray_color));
        loginAccountLineText.setBackgroundColor(getActivity().getResources().getColor(SGR.color.sg_theme_color));
        loginAccountButtonLayoutText.setTextColor(getActivity().getResources().getColor(SGR.color.sg_theme_color));
		findViewById(SGR.id.sg_forget_password_layout).setVisibility(View.VISIBLE);
		mLoginButton.setText("登录");
		mLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	/**
	 * 展开或收起历史账号下拉列表
	 */
	private void clickLoginMore() {
        // With no saved history there is nothing to show, so the arrow does not rotate either.
        if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
			return;
		}
		if (!this.isShow) {
			this.mLoginMore.animate().rotation(180).setDuration(500).start();
		}
		// The popup is created lazily with mLayout's current width, so it needs a laid-out
		// mLayout; a width of 0 would give an empty popup.
		if (mPopupWindow == null) {
			// The adapter and list view are created once and reused, even after closePopWindow
			// throws the popup away.
			if (mAdapter == null) {
				mAdapter = new LoginHistoryAdapter();
				mListView = new ListView(getActivity());
				mListView.setAdapter(mAdapter);
			}
			mPopupWindow = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);// -2
																				// 是包裹内容
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					mLoginMore.animate().rotation(0).setDuration(500).start();
					isShow = false;
				}
			});
			mPopupWindow.showAsDropDown(mLayout);
			isShow = true;
		} else {
			// An existing popup is toggled between shown and dismissed.
			if (isShow) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.showAsDropDown(mLayout);
				isShow = true;
			}
		}
	}

	/**
	 * Returns false after the first failing check. For example, "abc" fails on the account, while
	 * "abcd" with "12345" passes the account check and fails the password check.
	 */
	public boolean checkLoginInputText(String account, String password) {
		if ((account == null) || (account.length() < 4)) {
			ToastUtils.toastShow(getActivity(), SGR.string.sg_sgAcount_check);
			return false;
		}
		if ((password == null) || password.length() < 6) {
			ToastUtils.toastShow(getActivity(), SGR.string.sg_password_null);
			return false;
		}
		return true;
	}

	/**
	 * A null value is ignored; otherwise the text is stored for update and written straight into
	 * the field if the views already exist.
	 */
	public void setAccountText(String account) {
		if (account == null) {
			return;
		}
		mAccountText = account;
		if (mAccount != null) {
			mAccount.setText(mAccountText);
		}
	}

	/**
	 * Same pattern as setAccountText, for the password.
	 */
	public void setPasswordText(String password) {
		if (password == null) {
			return;
		}
		mPasswordText = password;
		if (mPassword != null) {
			mPassword.setText(mPasswordText);
		}
	}

	public void setIsInput(boolean isInput) {
		this.isInput = isInput;
	}

	/**
	 * Tag values stored on clickable views and used by onClick to tell them apart.
	 */
	enum CLICK_TYPE {
		FAST_LOGIN_TYPE, LOGIN_MORE, LOGIN_FORGET_PASSWORD,
        DELETE_ACCOUNT,DELETE_PASSWORD,LOGIN_ACCOUNT_TEXT,LOGIN_PHONE_TEXT,BACK_IMG,HIDE_PASSWORD_IMG,GET_PHONE_CODE_BTN,REGISTER_AGREEMENT_IMG
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Also drops the popup reference, so the next clickLoginMore builds a new one using the
	 * layout's current width.
	 */
	private void closePopWindow() {
		if (isShow && mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
			isShow = false;
		}
	}
	
	/**
	 * Registers a generated account off the UI thread; the result arrives in onSGRequestFinished
	 * with the flag "flagFastReg".
	 */
	public void fastReg(final Context context) {
	  SGLog.i("execute random account");
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SGLoginControl.getInstance().fastReg(context, "flagFastReg",SGLoginDialog.this);
            }
        });
	}

	/**
	 * Reports -1 to the login-process listener when one is registered.
	 */
	private void exitLogin() {
		if (ZentaVoCallBackListener.mOnLoginProcessListener != null) {
			ZentaVoCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
		}
	}
	/**
	 * Forwards a status code to the register listener when one is set; quick registration sends 0
	 * on success.
	 */
	private void callRegisterListener(int statusCode){
        if (ZentaVoCallBackListener.mRegisterListener != null) {
            ZentaVoCallBackListener.mRegisterListener.sendEmptyMessage(statusCode);
        }
    }

	/**** 快速登录相关属性 ****/
	private TextView accountFastLoginText;
	private TextView changeFastLoginText;
	private String userName;
	private String password;
	/**
	 * Last accepted quick-login tap, used for the 1000 ms throttle in onClick.
	 */
	private long fastLoginTimeLong=0;

	/**
	 * Two independent flag checks handle quick-registration and phone-login results; parse errors
	 * are caught and printed without notifying the user.
	 */
	@Override
	public void onSGRequestFinished(String flag, Object object) {
		if (flag.equals("flagFastReg")) {// 快速注册回调
			SGLog.i("快速注册");
			try {
				JSONObject fastRegJson = new JSONObject(object.toString());
				// A non-zero code shows the server message; the dialog's button hides the
				// quick-login overlay, sets "isLogout" and restarts the login flow.
				if (fastRegJson.getInt("code") != 0) {
					SGNoticeDialog.getInstance(mActivity, fastRegJson.getString("msg"), 5).setOnCustomClickListener(new Runnable() {
							@Override
							public void run() {
								layoutView.setVisibility(View.GONE);
								maskView.setVisibility(View.GONE);
								ImageUtils.setSharePreferences(mActivity, "isLogout", true);
								SGAPI.getInstance().login(mActivity);// 调用登录
							}
						}).show();//友好提示
				} else {
					if (getActivity()==null){
						return;
					}
					// Stores the registration time in preferences before anything else runs on
					// success.
					ImageUtils.setSharePreferences(getActivity(), "regTime", System.currentTimeMillis());// 保存注册时间
					// 先判断data是否为空
					String uid = "";
					// uid stays an empty string when data or uid is missing.
					if (!fastRegJson.isNull("data")) {
						JSONObject data = fastRegJson.optJSONObject("data");
						if (!data.isNull("uid")) {
							uid = data.optString("uid");
						}
						SGLog.i("快速注册的uid:" + uid);
					}
					// Registration reporting is gated per uid through a key such as
					// "isUploadReg:42" for uid 42.
					if (SGUtils.getInstance().isOpen(getContext(), String.format("isUploadReg:%s", uid))) {
						SGUtils.getInstance().isCelueOpen(getContext(), 2);// 注册上报
					}

					SGLog.i("快速注册上报");
					SGLog.i("fast req result not null, isAccountHasFocus is "+ isAccountHasFocus);
					// getJSONObject throws when data is absent; the exception is caught below and
					// the flow stops.
					JSONObject dataJson = fastRegJson.getJSONObject("data");
					if (dataJson != null && !TextUtils.isEmpty(dataJson.getString("username"))) {// 判断是否为空
						userName = dataJson.getString("username");
						password = dataJson.getString("password");
						SGLog.i("uname = " + userName);
						mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										accountFastLoginText.setText(userName);
										accountFastLoginText.setVisibility(View.VISIBLE);
									}
								});
						if (mAccount != null) {// 登录框不为空时添加数据
							mAccount.setText(userName);// 设置账号
							SGLog.i("account not null");
						}
						if (mPassword != null) {// 密码框不为空时添加数据
							mPassword.setText(password);// 设置密码
							// HideReturnsTransformationMethod shows the generated password
							// characters in the field.
							mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
							SGLog.i("wdp not null");
						}
						if (!SGControlCenter.getInstance().isContinue()) {// 是否第一次登陆
							SGControlCenter.getInstance().setContinue(true);
						}
						if (userName != null && password != null && !userName.equals("") && !password.equals("")) {// 不为空的情况
							// 截图让用户保存账号
							loginAccountView();
							ScreenUtils.saveBitmap(getActivity(), ScreenUtils.snapShotDialog(getActivity(), this)); // 保存图片到系统相册
							ToastUtils.toastShow(getActivity(), "系统将自动为你保存你的帐号和密码到相册里，请注意查看");
							// The register listener hears 0 before the login request starts.
							callRegisterListener(0);
							ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
									@Override
									public void run() {
										// The handler is registered just before the login, so its
										// result reaches mHandler, which closes the dialog and
										// reports the outcome.
										SGLoginControl.setHandler(mHandler);
										SGControlCenter.getInstance().doAccountLogin(mActivity, userName, password);
										mActivity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													// The overlay from fastLogin is hidden, not removed,
													// from the activity.
													layoutView.setVisibility(View.GONE);// 关闭试玩告诉框
													maskView.setVisibility(View.GONE);
												}
											});
									}
								});
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (flag.equals("flagRegAccount")) {
            SGLog.i("手机号码验证码注册登录：" + object.toString());
            if (mProgressdialog != null) {
            	SGLog.i("mProgressdialog hide2");
            	// Hidden for both success and failure of the phone login.
            	mProgressdialog.hide();
            }
            try {
            	JSONObject jsonObject = new JSONObject(object.toString());
            	if (jsonObject.getInt("code")==0) {
            		JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            		SGLog.i(dataJsonObject.toString());
            		
					String uid = "";
					if (!jsonObject.isNull("data")) {
						JSONObject data = jsonObject.optJSONObject("data");
						if (!data.isNull("uid")) {
							uid = data.optString("uid");
						}
						SGLog.i("验证码登录的uid:" + uid);
					}
					
					if (SGUtils.getInstance().isOpen(getContext(), String.format("isUploadReg:%s", uid))) {
						SGUtils.getInstance().isCelueOpen(getContext(), 2);// 注册上报
					}
		
					// Builds the session object from the response data before success is
					// signalled.
					SGBaseInfo.gSessionObj = Util.jsonObjectToLoginReturn(getContext(), dataJsonObject);
            		// 登录成功
            		Message msg = new Message();
            		msg.what = 0;
            		if (mHandler != null) {
                    	// Clears the stored "loginPassword" preference when the phone login
                    	// succeeds.
                    	ImageUtils.setSharePreferences(mActivity,"loginPassword","");
            			mHandler.sendMessage(msg);
            		} else {
            			SGLog.i("xxxx");
            		}

                    // The agreement is recorded as accepted only after a successful phone login.
                    ImageUtils.setSharePreferences(getContext(), Constants.isCheckAgreement,true);
            	} else {
            		// Non-zero codes are passed to SGLoginControl.loginFail with the whole
            		// response.
            		SGLoginControl.getInstance().loginFail(mActivity,jsonObject);
            	}
            } catch (JSONException e) {
            	e.printStackTrace();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
	}

	/**
	 * 被点击了区域外
	 */
	@Override
	public void onTouchOutside() {
		// Hides the soft keyboard when the user touches outside the dialog.
		Util.hideSoftInputForDialogFragment(this, getActivity());
	}

	/**
	 * Quick-login overlay views, created by fastLogin and hidden by the cancel link, by the
	 * failure dialog's button or after a successful login.
	 */
	private View layoutView;
	private View maskView;

	/**
	 * 快速登录
	 */
	private void fastLogin() {
		// Adds a full-screen mask and a top-anchored panel directly to the activity content, so
		// they stay after this dialog is dismissed. Each call inflates and adds a new pair of
		// views.
		layoutView = LayoutInflater.from(mActivity).inflate(SGR.layout.sg_fast_login,null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		maskView = new View(mActivity);
		LinearLayout.LayoutParams maskParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		maskView.setBackgroundColor(mActivity.getResources().getColor(SGR.color.sg_black));
		// A clickable, focusable mask takes the touches so the screen underneath cannot be used
		// while quick login runs.
		maskView.setClickable(true);
		maskView.setFocusable(true);
		mActivity.addContentView(maskView,maskParams);
		mActivity.addContentView(layoutView,params);
		changeFastLoginText = (TextView) layoutView.findViewById(SGR.id.text_change_fast_login);
		accountFastLoginText = (TextView) layoutView.findViewById(SGR.id.text_fast_login_account);
		// Kept hidden until the generated username arrives in onSGRequestFinished.
		accountFastLoginText.setVisibility(View.GONE);
		changeFastLoginText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutView.setVisibility(View.GONE);
				maskView.setVisibility(View.GONE);
				SGLog.i("取消快速登录XXXX2");
				SGAPI.getInstance().login(mActivity);
			}
		});
		// Registration starts as soon as the overlay is in place.
		fastReg(getActivity());
        
	}
	/**
	 * Reads the "isAgreement" preference that goToPage writes. If it is set, quick login
	 * continues; otherwise this dialog is shown again on the UI thread with a prompt.
	 */
	public void onAgreementDialogClosed(){
		if (ImageUtils.getStringKeyForBoolValue(getContext(), "isAgreement")) {//是否同意了隐私条列
			SGLog.i("isAgreement1111");
			fastLogin();
		}else{
			SGLog.i("isAgreement2222");
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					show();
					ToastUtils.toastShow(getContext(), "请先阅读并同意隐私条例！");
				}
			});
		}
	}

	 /**
	  * 60 s countdown with a 1 s tick; the label shows whole seconds by integer division, so 45500
	  * ms left shows 45.
	  */
	 CountDownTimer timer=new CountDownTimer(60000,1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			getPhoneCodeText.setText(millisUntilFinished/1000+"秒后重试");
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the code button can be used again.
			getPhoneCodeText.setEnabled(true);
			getPhoneCodeText.setText("获取验证码");
		}
	};

	/**
	 * Sets the continue flag, then fetches the code synchronously on a pool thread, hiding the
	 * progress dialog on the UI thread once the call returns.
	 */
	private void toGetPhoneCode(final String phone){
		SGControlCenter.getInstance().setContinue(true);
		if (mProgressdialog != null && !mProgressdialog.isShowing()) {
			SGLog.i("mProgressdialog 不为空2");
		}
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String json=SGLoginControl.getInstance().loginPhoneCode(getContext(), phone);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mProgressdialog!=null){
							mProgressdialog.hide();
							SGLog.i("mProgressdialog hide3");
						}
					}
				});
				// An empty response shows nothing and leaves the countdown running until it
				// finishes.
				if (!TextUtils.isEmpty(json)){
					try {
						final JSONObject jsonObj=new JSONObject(json);
						if (jsonObj.getInt("code")==0){
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.toastShow(getContext(),"验证码发送成功");
								}
							});
						}else {
							// On an error code, the server message is shown and the countdown is
							// cancelled, so the user can request again at once.
							final String msg=jsonObj.getString("msg");
							SGLog.i("发送验证码报错拉！"+jsonObj.getInt("code")+msg);
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.toastShow(getContext(),msg);
									if (SGLoginDialog.this.timer != null) {
										SGLoginDialog.this.timer.cancel();
									}
									getPhoneCodeText.setEnabled(true);
									getPhoneCodeText.setText("获取验证码");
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

	@Override
	public void onChangePwdUsePhoneListener() {
		// 更改密码成功
	}

	/**
	 * Adapter for the history popup; it reads the static mLoginInfoList directly, which
	 * clickLoginMore only uses when the list is non-empty.
	 */
	class LoginHistoryAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			SGLog.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows through the Holder stored as the view tag.
			Holder holder;// 优化ListView的一种方式
			final String name = mLoginInfoList.get(position).getUsername();
			final String password = mLoginInfoList.get(position).getPassword();
			if (convertView == null) {
				convertView = mInflater.inflate(SGR.layout.sg_login_history_popup, null);
				holder = new Holder();
				holder.view = (TextView) convertView.findViewById(SGR.id.sg_history_account);
				holder.image = (ImageView) convertView.findViewById(SGR.id.sg_account_is_select);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				// The row and both child views get the position as their id.
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				// The check mark appears on the entry whose name matches the account currently
				// typed.
				if (name.equals(mAccount.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}
				// Picking an entry fills the account before the password (so the watcher does not
				// wipe it) and sets mCurrPassword, so login treats the password as unchanged.
				holder.view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						mAccount.setText(name);
						mPassword.setText(password);
						mCurrPassword = password;
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; rows read their data by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches a row's name text and selection mark to avoid repeated view lookups.
		 */
		class Holder {
			ImageView image;
			TextView view;

			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}
	}
}
