/*
 * Runs the account-and-password registration dialog. The two fields are filtered as the user
 * types, and a register click must pass the agreement box and length checks. The
 * "agreement_switch" value then decides the next step: either toRegister runs the request on a
 * pool thread at once, or the agreement dialog opens and onAgreementDialogClosed later resumes the
 * request using regClick and the stored "isAgreement" flag. onSGRequestFinished resets the
 * progress dialog and the isRegistering guard. On success it records preferences, reports a code
 * to ZentaVoCallBackListener.mRegisterListener and closes the login and register dialogs.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGRegisterAgreementDialog;

import org.json.JSONObject;

/**
 * Extends SGSmallDialog, which calls bindLayout, initView, update, onClick and onTouchOutside, all
 * overridden here.
 */
public class SGRegisterDialog extends SGSmallDialog {

    /**
     * One dialog at a time: getInstance builds it anew when the held one belongs to another activity.
     */
    private static SGRegisterDialog instance = null;
    private static final String TAG = "GrRegisterDialog";
    private EditText mAccount, mPassword;
    private LinearLayout regPhoneLayout;
    private TextView mAgreementBtn, textPrivate, mYSAgreementBtn,regTypeText;
    private ImageView mLogo, mBackBtn, mCB_Agreement, mDeleteAccount, mDeletePassword;
    private Button mRegisterBtn;
    /**
     * Set by toRegister and cleared by any key event or any response, so repeated register clicks
     * during a request are ignored.
     */
    private boolean isRegistering = false;
    private LinearLayout mAgreementLayout;
    /**
     * Holds only the latest progress dialog, since toRegister replaces it on each request; the key
     * listener and onSGRequestFinished cancel whichever one it holds.
     */
    private Dialog mProgressdialog = null;
    /**
     * Starts true in initView, is flipped by mCB_Agreement, and must be true before the register
     * button does anything.
     */
    private boolean isAgreement = false;
    private CheckBox mYS_Agreement;
    private boolean isYSAgreement = true;

    /**
     * Static, so each new dialog overwrites the value read by the previous one.
     */
    private static String mChannelKey = "";

    /**
     * Read once in initView. 0 sends the request directly, 2 gets its own branch in
     * onAgreementDialogClosed, and any other value takes the else branch there.
     */
    private int agreement;

    /**
     * Stays set on the dismissed dialog object so that onAgreementDialogClosed on the same
     * instance can tell a pending register click from a plain agreement view.
     */
    private boolean regClick;//注册点击 是否开启二次弹窗

    public SGRegisterDialog(Activity activity) {
        super(activity);
        // Concatenating with "" turns a null metadata result into the string "null" rather than
        // leaving the field null.
        mChannelKey = "" + SGHttpUtils.getStringFromMateData(activity, "ZENTAVO_CHANNEL_KEY");
    }

    public static SGRegisterDialog getInstance(Activity activity) {
        // The activity is compared by identity, so reopening in the same activity returns the same
        // object with its field values and flags intact.
        if (instance == null || instance.getActivity() != activity) {
            instance = new SGRegisterDialog(activity);
        }
        return instance;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);
        View view = inflater.inflate(SGR.layout.sg_register, null);
        SGLog.i(TAG, "onCreate");
        return view;
    }

    @Override
    protected void initView(View view) {
        mAgreementLayout = (LinearLayout) view.findViewById(SGR.id.sg_forget_password_layout);
        mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
        mAccount = (EditText) view.findViewById(SGR.id.sg_account_register_account_dialog);
        mPassword = (EditText) view.findViewById(SGR.id.sg_account_register_password_dialog);
        regTypeText = (TextView) view.findViewById(SGR.id.text_reg_type);
        regPhoneLayout = (LinearLayout) view.findViewById(SGR.id.sg_dialog_title_bar_reg);
        regPhoneLayout.setOnClickListener(this);
        regPhoneLayout.setVisibility(View.VISIBLE);

        regTypeText.setText("手机注册");//注册页面显示手机注册

        // Both fields stop at 18 characters and drop any character that isAllowed rejects. The
        // account also accepts underscore, the password does not; typing "ab-c_1" gives "abc_1" in
        // the account and "abc1" in the password.
        mAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {

                String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
                if (str.indexOf(c) != -1) {
                    return true;
                }
                return false;
            }
        }});
        mPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                if (str.indexOf(c) != -1) {
                    return true;
                }
                return false;
            }
        }});
        mCB_Agreement = (ImageView) view.findViewById(SGR.id.sg_cbox_register_agreement);
        mYS_Agreement = (CheckBox) view.findViewById(SGR.id.sg_cbox_yinsi_agreement);
        mAgreementBtn = (TextView) view.findViewById(SGR.id.sg_tv_register_agreement);
        textPrivate = (TextView) view.findViewById(SGR.id.sg_tv_register_private);
        mYSAgreementBtn = (TextView) view.findViewById(SGR.id.sg_tv_yinsi_agreement);
        mCB_Agreement.setOnClickListener(this);
        // The box starts checked in memory, but the "isAgreement" preference is only written when
        // the user toggles it.
        isAgreement = true;
        mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_checked));
        mAgreementBtn.setOnClickListener(this);
        textPrivate.setOnClickListener(this);
        mYSAgreementBtn.setOnClickListener(this);
        mDeleteAccount = (ImageView) view.findViewById(SGR.id.sg_register_del_account_dialog);
        mDeleteAccount.setOnClickListener(this);
        mDeletePassword = (ImageView) view.findViewById(SGR.id.sg_register_del_password_dialog);
        mDeletePassword.setOnClickListener(this);
        mBackBtn = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
        mBackBtn.setOnClickListener(this);
        mBackBtn.setVisibility(View.VISIBLE);
        mRegisterBtn = (Button) view.findViewById(SGR.id.sg_account_register_log_dialog);
        mRegisterBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        // The switch value decides how the register button behaves and how onAgreementDialogClosed() resumes.
        agreement = ImageUtils.getIntKeyForValue(getContext(),"agreement_switch");

        SGLog.i("agreement:"+agreement);


    }

    @Override
    protected void update(View view) {
        Util.setLogo(getActivity(), mLogo, view, "账号注册");
        // The delete icon is shown only when the field gains focus while it holds text, and hidden
        // on focus loss; typing alone does not change it.
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = mAccount.getText().toString();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeleteAccount.setVisibility(View.GONE);
                }

            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = mPassword.getText().toString();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mDeletePassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeletePassword.setVisibility(View.GONE);
                }

            }
        });

        // Mirrors this checkbox into isYSAgreement; the register check reads isAgreement instead.
        mYS_Agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isYSAgreement = isChecked;
            }
        });
        // Copies isAgreement as it stands when update runs, which is true after initView.
        mYS_Agreement.setChecked(isAgreement);
        // Any key event, not only back, closes the progress dialog and clears isRegistering. Back
        // (on release) also reports -1 to the register listener. Returning false leaves the event
        // to the dialog's default handling.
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
        // The clicked view is tested against every branch with separate ifs, so a view matched by
        // more than one branch runs all of them in order.
        if (v == mDeleteAccount) {
            // Clearing the account also clears the password, so a new account never keeps the old
            // password.
            mAccount.setText("");
            mPassword.setText("");
            mDeleteAccount.setVisibility(View.GONE);
        }
        if (v == mDeletePassword) {
            mPassword.setText("");
            mDeletePassword.setVisibility(View.GONE);
        }
        if (v == mBackBtn) {
            SGLog.i("v == mBackBtn");
            // Dismisses the held instance, which may differ from this one if getInstance was since
            // called with another activity; the mBackBtn branch further down then shows the login
            // dialog.
            if (instance != null) {
                instance.dismiss();
                SGLog.i("v == mBackBtn, " + "instance != null, instance.dismiss()");
            }
        }
        if (v == mAgreementBtn) {
            // mAgreementBtn opens the agreement dialog with 1 and textPrivate with 2, both in
            // "normal" mode; only the register path opens it in "agree" mode.
            SGRegisterAgreementDialog agreementDialog = new SGRegisterAgreementDialog(getActivity(), 1, "normal", "SGRegisterDialog");
            agreementDialog.show();
        }
        if (v == textPrivate) {
            SGRegisterAgreementDialog agreementDialog = new SGRegisterAgreementDialog(getActivity(), 2, "normal", "SGRegisterDialog");
            agreementDialog.show();
        }
        if (v == mRegisterBtn) {
            // The checks run in order: agreement, busy guard, account length, password length,
            // then checkInput. The first failure shows its toast and stops the click.
            if (!isAgreement) {
                Toast.makeText(getActivity(), "请勾选用户服务注册协议及隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isRegistering) {
                return;
            }
            // Length counts the trimmed text, so "abc12" (5 characters) is rejected while "abc123"
            // passes.
            if (mAccount.getText().toString().trim().length() < 6) {
                ToastUtils.toastShow(getActivity(), "账号不能小于6个字符");
                return;
            }
            if (mPassword.getText().toString().trim().length() < 6) {
                ToastUtils.toastShow(getActivity(), "密码不能小于6个字符");
                return;
            }
            if (checkInput(mAccount.getText().toString().trim(), mPassword.getText().toString().trim())) {

                // With agreement_switch 0 the request is sent at once. Any other value sets
                // regClick, opens the agreement dialog in "agree" mode and closes this one, so the
                // registration only runs later through onAgreementDialogClosed().
                if (agreement==0) {
                    toRegister(getActivity(), mAccount.getText().toString().trim(), mPassword.getText().toString().trim());
                }else {
                    regClick = true;
                    SGRegisterAgreementDialog agreementDialog = new SGRegisterAgreementDialog(getActivity(), 1, "agree", "SGRegisterDialog");
                    agreementDialog.show();
                    // Dismissing hides the dialog without clearing its fields, so the resumed
                    // request later reads the same account and password.
                    this.dismiss();
                }
            } else {
                ToastUtils.toastShow(getActivity(), SGR.string.sg_error_input);
            }
        }

        // The toggle is stored under "isAgreement", the same key onAgreementDialogClosed() reads.
        if (v == mCB_Agreement) {
            if (isAgreement) {
                isAgreement = false;
                ImageUtils.setSharePreferences(getContext(), "isAgreement", isAgreement);
                mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_uncheck));
            } else {
                isAgreement = true;
                ImageUtils.setSharePreferences(getContext(), "isAgreement", isAgreement);
                mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_checked));
            }
        }

        if (v == regPhoneLayout) {
            // Switching to phone registration shows that dialog first, then closes this one.
            SGPhoneRegisterDialog sgPhoneRegisterDialog = SGPhoneRegisterDialog.getInstance(getActivity());
            sgPhoneRegisterDialog.show();
            this.dismiss();
        }

        if (v == mBackBtn) {
            SGLoginDialog.getInstance(getActivity()).show();
            this.dismiss();
        }

    }


    /**
     * Returns false when either value is null or empty, as TextUtils.isEmpty treats both alike.
     */
    public boolean checkInput(String account, String pwd) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd))
            return false;
        return true;
    }

    /**
     * The guard and progress dialog are set up on the calling thread before the network work is
     * queued, so a second click is already blocked when the pool thread starts.
     */
    private void toRegister(final Context context, final String account, final String pwd) {
        isRegistering = true;
        mProgressdialog = new CustProgressDialog(getActivity(), SGR.style.sg_LoginDialog, getActivity()
                .getString(SGR.string.sg_is_registering));
        mProgressdialog.show();
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                // Hands the dialog itself to startRegister with the flag "flagRegAccount";
                // onSGRequestFinished receives a flag but does not check it.
                SGLoginControl.getInstance().startRegister(context, account, pwd, "flagRegAccount", SGRegisterDialog.this);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    private void exitRegister() {
        // -1 tells the register listener that the user backed out.
        callRegisterListener(-1);
    }

    private void callRegisterListener(int code) {
        // With no listener set, the code is dropped silently.
        if (ZentaVoCallBackListener.mRegisterListener != null) {
            ZentaVoCallBackListener.mRegisterListener.sendEmptyMessage(code);
        }
    }

    /**
     * The progress dialog and the isRegistering guard are reset on every response. Listener codes
     * are 0 for success, -260 for a server-side failure or a response that cannot be read and -1
     * (from exitRegister) for back.
     */
    @Override
    public void onSGRequestFinished(String flag, Object object) {
      CommonFunctionUtils.cancelDialog(mProgressdialog);
      isRegistering = false;
      try {
          // A null response throws here and, like unparsable JSON, lands in the catch block, which
          // reports -260.
          JSONObject obj = new JSONObject(object.toString());
          if (obj == null) {
              ToastUtils.toastShow(getContext(), SGR.string.sg_network_error);
              return;
          }
          // A missing "code" key throws, so that case also ends as -260.
          if (obj.getInt("code") == 0) {
              // Without a context the success path stops here, so no toast is shown and the
              // listener is not notified.
              if (getContext() == null) {
                  return;
              }
              // Stores the success time in milliseconds under "regTime".
              ImageUtils.setSharePreferences(getActivity(), "regTime",System.currentTimeMillis());
              // uid stays empty unless "data" is an object with a non-null "uid"; for example uid
              // "1001" forms the key "isUploadReg:1001" below, otherwise the key is
              // "isUploadReg:".
              String uid = "";

              if (!obj.isNull("data")) {
                  JSONObject data = obj.optJSONObject("data");
                  if (data != null && !data.isNull("uid")) {
                      uid = data.optString("uid");
                  }
                  SGLog.i("验证码登录的uid:" + uid);
              }
              if (SGUtils.getInstance().isOpen(getContext(), String.format("isUploadReg:%s", uid))) {
                  SGUtils.getInstance().isCelueOpen(getContext(), 2);
              }

              ToastUtils.toastShow(getActivity(), SGR.string.sg_register_success);
              SGLog.i("普通注册");
              // The account and password are read again from the fields at response time, not from
              // the values sent in the request.
              SGControlCenter.getInstance().registerSuccess(getActivity(), mAccount.getText().toString().trim(), mPassword.getText().toString().trim());
              ImageUtils.setSharePreferences(getActivity(), "SG_COM_PLATFORM_SUCCESS", true);
              // The listener hears 0 before the dialogs close.
              callRegisterListener(0);
              SGLoginDialog.getInstance(getActivity()).dismiss();
              // getInstance may build a fresh dialog if the activity changed, in which case this
              // call closes that one instead.
              getInstance(getActivity()).dismiss();

          } else {
              // getString throws when "msg" is absent, which skips the toast but still reports
              // -260 through the catch block.
              if (!TextUtils.isEmpty(obj.getString("msg"))) {
                  ToastUtils.toastShow(getActivity(), obj.getString("msg"));
              }

              callRegisterListener(-260);
          }

      }catch (Exception e){
          e.printStackTrace();
          callRegisterListener(-260);
      }
    }

    @Override
    public void onTouchOutside() {
        // Hides the soft keyboard when the user touches outside the dialog.
        Util.hideSoftInputForDialogFragment(this, getActivity());
    }

    /**
     * With agreement 2 and a stored "isAgreement" of true, a pending click resumes the request,
     * and otherwise the box is re-checked. With agreement 2 and a false stored flag, regClick
     * stays set. With any other agreement value, regClick is always cleared, so agreement 1 with a
     * false stored flag drops the click and sends nothing.
     */
    public void onAgreementDialogClosed() {
        if (agreement == 2) {
            if (ImageUtils.getStringKeyForBoolValue(getContext(), "isAgreement")) {
                if (regClick) {
                    regClick = false;
                    toRegister(getActivity(), mAccount.getText().toString().trim(), mPassword.getText().toString().trim());
                } else {
                    isAgreement = true;
                    mCB_Agreement.setImageDrawable(getContext().getResources().getDrawable(SGR.drawable.sg_dialog_checked));
                }
            }
        } else {

            if (regClick) {
                regClick = false;
                if (ImageUtils.getStringKeyForBoolValue(getContext(), "isAgreement")) {
                    toRegister(getActivity(), mAccount.getText().toString().trim(), mPassword.getText().toString().trim());
                }
            }

        }
    }
}
