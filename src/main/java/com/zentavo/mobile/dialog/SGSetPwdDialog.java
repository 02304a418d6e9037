/*
 * Drives the "forgot password" flow, where a phone number and an SMS code are used to set a new
 * password. Clicks and focus changes call toFindPwd with a type code: 0 resets the password, 1
 * requests a code, and 2 looks up the account bound to the phone. toFindPwd runs the matching
 * SGLoginControl call on a pool thread and passes this dialog as the callback. onSGRequestFinished
 * then branches on the same code. The isChanging flag allows only one request at a time, and
 * dismissing the dialog always reopens the login dialog's account view.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.SGListeners;
import com.zentavo.mobile.SGLoginControl;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.PhoneFormatCheckUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.CommenHttpResult;

import org.json.JSONObject;

/**
 * Only the most recently built dialog is reachable through the static instance, and the back
 * button dismisses through that reference.
 */
public class SGSetPwdDialog extends SGSmallDialog implements SGRequestCallback{

    private static final String TAG = "SgSetPwdDialog";
    private TextView mGetCodeText;
    private EditText mPwdEdit;

    private EditText mPhoneEdit,mCodeEdit;

    private Button mConfirmBtn;

    private ImageView mBackBtn, mLogo, mDeleteConferm, mDeletePwd;

    /**
     * Set by toFindPwd and cleared in onSGRequestFinished. While it is true, any new request is
     * dropped without feedback.
     */
    private boolean isChanging = false;

    private Dialog mProgressdialog = null;

    private String userAccount;

    /**
     * This is static, so each new dialog replaces the listener for every instance. It is called
     * only after a successful reset (type 0).
     */
    private static SGListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;

    /**
     * Holds the username returned by the type 2 lookup in showUserAccount and stays null until
     * that succeeds. After a reset it is the key under which the new password is saved to history.
     */
    private String account = null;
    /**显示手机号绑定的账号*/
    private EditText mUsernameEditText;
    /**0 修改密码  1 获取验证码  2获取账号 */
    private int type;
    private String mChannelKey = "";

    private ImageView hidePwdImg;

    private static SGSetPwdDialog instance;

    public SGSetPwdDialog(Activity activity, SGListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener) {
        super(activity);
        SGSetPwdDialog.instance = this;
        mOnChangePwdUsePhoneListener = onChangePwdUsePhoneListener;
        mChannelKey = "" +  SGHttpUtils.getStringFromMateData(activity, "ZENTAVO_CHANNEL_KEY");
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);  // 设置窗口弹出动画
        View view = inflater.inflate(SGR.layout.sg_setpwd,null);
        SGLog.i(TAG, "onCreate");
        return view;
    }

    @Override
    protected void initView(View view) {

        setOnOutSideListener();

        mPwdEdit = view.findViewById(SGR.id.sg_setpwd_password_dialog);
        mLogo = view.findViewById(SGR.id.sg_dialog_title_bar_button);

        mPhoneEdit = view.findViewById(SGR.id.sg_setpwd_phone_dialog);
        mCodeEdit = view.findViewById(SGR.id.sg_setpwd_phone_code_dialog);
        mGetCodeText = view.findViewById(SGR.id.sg_setpwd_get_code);
        mGetCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        hidePwdImg=view.findViewById(SGR.id.img_hide_pwd);
        hidePwdImg.setOnClickListener(this);

        // The new password is capped at 18 characters, and the filter keeps only ASCII letters and
        // digits. For example, typing "ab_c!" leaves "abc".
        mPwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                String toChar = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                if (toChar.indexOf(c) != -1) {
                    return true;
                } else {
                    return false;
                }

            }
        }});
        mBackBtn =view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
        mBackBtn.setOnClickListener(this);
        mBackBtn.setVisibility(View.VISIBLE);

        mDeletePwd = view.findViewById(SGR.id.sg_setpwd_del_account_dialog);
        mDeletePwd.setOnClickListener(this);

        mDeleteConferm = view.findViewById(SGR.id.sg_setpwd_del_password_dialog);
        mDeleteConferm.setOnClickListener(this);

        mGetCodeText.setOnClickListener(this);

        mConfirmBtn = view.findViewById(SGR.id.sg_setpwd_log_dialog);
        mConfirmBtn.setOnClickListener(this);

        mUsernameEditText = view.findViewById(SGR.id.sg_setpwd_username_dialog);

        // Together with setOnOutSideListener, a touch outside only hides the keyboard (see
        // onTouchOutside) and does not close the dialog.
        setCanceledOnTouchOutside(false);

        mPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the phone field loses focus with exactly 11 characters, the bound-account
                // lookup starts. It runs without the isPhoneLegal check that the code request
                // uses.
                if (!hasFocus){
                    EditText editText = (EditText) v;
                    if(editText.length() == 11){
                        type = 2;
                        toFindPwd("", editText.getText().toString(), "",type,"");
                    }
                }
            }
        });
        View versionView = findViewById(SGR.id.sg_dialog_title_bar_text);
        versionView.setOnClickListener(new View.OnClickListener() {
            // The counter belongs to this one listener. The first 10 taps on the title only count,
            // and every tap after that shows the toast with gAppId.
            private int count = 0;

            @Override
            public void onClick(View view) {
                if (count < 10) {
                    count++;
                    return;
                }
                ToastUtils.toastShow(getContext(), "2.5.8.4-" + SGBaseInfo.gAppId);
            }
        });
    }

    @Override
    public void update(View view) {
        Util.setLogo(getActivity(), mLogo, view, "忘记密码");
        // The clear button appears only when the password field gains focus while already holding
        // text, and it is hidden whenever focus leaves.
        mPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String strPwd = mPwdEdit.getText().toString();
                if (hasFocus){
                    if(strPwd!=null && !strPwd.equals("")){
                        mDeletePwd.setVisibility(View.VISIBLE);
                    }
                }else{
                    mDeletePwd.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == mDeletePwd){
            mPwdEdit.setText("");
            mDeletePwd.setVisibility(View.GONE);
        }

        if(v == mGetCodeText){
            String phone = mPhoneEdit.getText().toString().trim();
            // userAccount is always the typed phone number, so for type 1 the account and phone
            // arguments are the same.
            userAccount = phone;
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.toastShow(getActivity(), "手机号码不能为空");
            } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                ToastUtils.toastShow(getActivity(), "手机号码格式错误");
            } else {
                // The 60-second countdown starts and the link is disabled before the request is
                // sent. If toFindPwd drops the call because another request is running, the
                // countdown still runs.
                timer.start();
                mGetCodeText.setEnabled(false);
                type = 1;
                toFindPwd(userAccount, phone, "",type,"");
            }
        }

        if(v==mBackBtn){
            if(instance!=null){
                instance.dismiss();
            }
        }

        // Checks run in order (phone, code, password present, length at least 6 after trim), and
        // only the first failure is toasted. For example, "abc12" fails the length check.
        if(v==mConfirmBtn){
            String strPwd = mPwdEdit.getText().toString().trim();
            String code = mCodeEdit.getText().toString().trim();
            String phone = mPhoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.toastShow(getContext(), "手机号码不能为空");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
            } else if (TextUtils.isEmpty(strPwd)) {
                ToastUtils.toastShow(getContext(), "新密码不能为空");
            } else if ((strPwd + "").length() < 6) {
                ToastUtils.toastShow(getContext(), "新密码不能小于6个字符");
            } else {
                type = 0;
                // The phone number is passed as both account and phone for the reset.
                toFindPwd(phone, phone, code,type, strPwd);
            }
        }

        if(v==hidePwdImg){
            // Toggles between showing and hiding the password. The check looks for the bare
            // password variation, and the branch sets the other of the two input-type values.
            if(mPwdEdit.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD))
            {
                hidePwdImg.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_pwd_hide));
                mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);

            } else{
                hidePwdImg.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_pwd_show));
                mPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    @Override
    public void onSGRequestFinished(final String flag, Object obj) {
        // The flag string carries the type code given to toFindPwd. Integer.parseInt throws if the
        // flag is not a number.
        int type = Integer.parseInt(flag);

        // The spinner is closed and the guard is cleared before the result is checked, so a null
        // result still unlocks new requests.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;
        CommenHttpResult result = (CommenHttpResult) obj;
        if (result == null) {
            ToastUtils.toastShow(getContext(), SGR.string.sg_network_error);
            return;
        } else {
            if (result.getCode() == 0) {
                if(type==1){
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                }else if(type==0){
                    mPhoneEdit.setText("");
                    mCodeEdit.setText("");
                    ToastUtils.toastShow(getContext(), "重置成功");
                    // The password is read from the field again at this point, and it is saved
                    // under the account from the earlier lookup.
                    Util.saveHistoryPwd(getActivity(), account, mPwdEdit.getText().toString().trim());
                    mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
                    // Clicking back runs dismiss, which clears the inputs and returns to the login
                    // dialog.
                    mBackBtn.performClick();
                }else if(type==2) {
                    showUserAccount(result);
                }
            } else {
                // When the lookup fails, the username field is reset to its prompt text through
                // post, and then the server message is toasted.
                if(type==2){
                    mUsernameEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            mUsernameEditText.setText("手机号所绑定的账号");
                        }
                    });
                }
                ToastUtils.toastShow(getContext(), result.getMsg());
            }
        }
    }

    /** 计时器 */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds are truncated, so 45,300 ms left shows "45秒后重试". onFinish re-enables the
            // link and restores its label.
            mGetCodeText.setText((millisUntilFinished / 1000) + "秒后重试");
        }

        @Override
        public void onFinish() {
            mGetCodeText.setEnabled(true);
            mGetCodeText.setText("获取验证码");
        }
    };

    @Override
    public void onTouchOutside() {
        Util.hideSoftInputForDialogFragment(this, getActivity());
    }

    /**
     * The account argument is used only for type 0, and newpwd only for type 0. The int type is
     * sent as a string, and that string is the flag onSGRequestFinished parses.
     */
    private void toFindPwd(final String account, final String phone, final String authcode, final int type, final String newpwd){
        // A second request while one is pending returns at once, with no spinner and no toast.
        if (isChanging) {
            return;
        }
        isChanging = true;
        SGControlCenter.getInstance().setContinue(true);
        mProgressdialog = new CustProgressDialog(getActivity(), SGR.style.sg_LoginDialog, getContext().getString(SGR.string.sg_progress_wait));
        mProgressdialog.show();
        final String codeContent = "";
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Any type other than 0, 1 or 2 starts no request, so the spinner and the
                // isChanging flag would stay set.
                if (type == 1){
                    SGLoginControl.getInstance().doFindPasswordCode(getContext(), codeContent, phone,type+"", SGSetPwdDialog.this);
                }else if (type == 0){
                    SGLoginControl.getInstance().findPwdAndChangePwd(getContext(), account, phone, authcode, type+"",newpwd, SGSetPwdDialog.this);
                }else if (type == 2){  //获取账号
                    SGLoginControl.getInstance().getPhoneBindUsername(getContext(),phone,type+"",SGSetPwdDialog.this);
                }
            }
        });
    }

    /**
     * Fields are cleared and the login dialog is shown before super.dismiss, so leaving this
     * dialog by any path goes back to the account login view.
     */
    @Override
    public void dismiss() {
        mPhoneEdit.setText("");
        mCodeEdit.setText("");
        SGLoginDialog sgLoginDialog = SGLoginDialog.getInstance(getActivity());
        sgLoginDialog.loginAccountView();
        sgLoginDialog.show();
        super.dismiss();
    }

    private void showUserAccount(CommenHttpResult result) {
        try {
            // The response is parsed from result.toString(). If "data" is missing, optJSONObject
            // returns null and the NPE that follows is caught and logged, which leaves the account
            // unchanged.
            JSONObject jsonObject = new JSONObject(result.toString());
            JSONObject data = jsonObject.optJSONObject("data");
            String userName = data.optString("username");
            if(!TextUtils.isEmpty(userName)) {
                account = userName;
                mUsernameEditText.setText("您当前账号为："+userName);
            }
        } catch (Exception e) {
            SGLog.e(e.getMessage());
        }
    }

    /**
     * This returns the last constructed dialog even after it has been dismissed, because instance
     * is never cleared.
     */
    public static SGSetPwdDialog getInstance() {
        return instance;
    }
}
