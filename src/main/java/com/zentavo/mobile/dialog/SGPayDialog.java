/*
 * Shows the payment screen for one order and sends the player on to a web payment page. The labels
 * come from SGPayParams: price, role, coupon state and discount, plus a support QQ line read from
 * stored settings. Tapping WeChat or Alipay records that method under the order id, shows a
 * progress dialog and asks SGControlAllPay for a payment link on a pool thread, passing this
 * dialog along. onSGRequestFinished then reads the JSON reply, opens SGWebReActivity with the link
 * and closes the dialog. One shared instance lives in sgPayDialog, created by getInstance and
 * cleared by dismiss; the voucher dialog gets this instance so it can call setCouponTitleAndId.
 */
package com.zentavo.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavo.game.sdk.SGPayParams;
import com.zentavo.mobile.ZentaVoCallBackListener;
import com.zentavo.mobile.activity.SGWebReActivity;
import com.zentavo.mobile.alipay.AuthResult;
import com.zentavo.mobile.alipay.PayResult;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.custom.LoadingView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGControlAllPay;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付的界面
 */
public class SGPayDialog extends SGSmallDialog {
    /**
     * Values of Message.what that mHandler switches on: 1 carries a pay result map, 2 carries an
     * auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Holds the single shared dialog; getInstance fills it and dismiss sets it back to null, so
     * the next getInstance builds a fresh dialog with new params.
     */
    public static SGPayDialog sgPayDialog;
    private TextView mTitleText, mPhoneText, mRealMoney, mVersionText;
    private ImageView mCloseBtn;
    private RelativeLayout mLayoutWeicaht, mLayoutAlipay;
    private LoadingView loadingView;//正在加载布局
    private Context mContext;
    private ZentaVoCallBackListener.OnPayProcessListener mOnPayProcessListener;
    private TextView mGameName, mGameMoney, mRoleName, mVoucher;
    private String userName;
    /**
     * Set from the full price in update; the pay requests send it as a string, and the coupon
     * reaches them only through couponId.
     */
    private int payMoney;
    private String serverId;
    private String orderid;
    private SGControlAllPay mPayControl;
    private SGPayParams mParams;
    /**
     * couponId is "0" for status "0" or "1" and the chosen coupon's id for status "2"; only update
     * assigns it.
     */
    private String agentId, couponId;
    private RelativeLayout voucherLayout, realmoneyLayout;
    private TextView mWechatDiscountText, mAlipayDiscountText;
    /**
     * Non-null only from a payment tap until onSGRequestFinished closes it.
     */
    private Dialog mProgressdialog = null;

    /**
     * Only stores the activity, listener and params; views are found and filled later in initView
     * and update.
     */
    public SGPayDialog(Activity activity, ZentaVoCallBackListener.OnPayProcessListener onPayProcessListener, SGPayParams payParams) {

        super(activity, SGR.style.sg_PayDialog_vivo);
        this.mContext = activity;
        this.mOnPayProcessListener = onPayProcessListener;
        SGLog.i("mParams赋值");
        mParams = payParams;
    }

    /**
     * When an instance already exists, it is returned and the new activity, listener and params
     * are ignored. For example, a second call before dismiss still shows the first order.
     */
    public static SGPayDialog getInstance(Activity activity, ZentaVoCallBackListener.OnPayProcessListener onPayProcessListener, SGPayParams payParams) {
        if (sgPayDialog == null) {
            sgPayDialog = new SGPayDialog(activity, onPayProcessListener, payParams);
        }
        return sgPayDialog;
    }


    /**
     * Sizes the window each time it starts, based on the current screen shape, so a rotated screen
     * gets the matching branch.
     */
    protected void onStart() {
        super.onStart();

        WindowManager wm = getActivity().getWindowManager();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        //get screen metrics
        display.getSize(size);
        int screenW = size.x;
        int screenH = size.y;
        //set width, height
        if (screenW > screenH) {  //landscape = 实际上就是横屏

            //set margin(horizontal) = DP
            window.getDecorView().setPadding(Util.DensityUtil.dip2px(getActivity(), 10), 0,
                    Util.DensityUtil.dip2px(getActivity(), 10), 0);

            //set width, height = window 사이즈 자체를 지정
            WindowManager.LayoutParams lp = window.getAttributes();
            // In landscape the width equals the screen height. On a 1920x1080 screen the window is
            // 1080 px wide, with 10 dp of side padding inside it.
            lp.width = screenH * 100 / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } else {//portrait
            //set margin(horizontal) = DP
            window.getDecorView().setPadding(Util.DensityUtil.dip2px(getActivity(), 15), 0,
                    Util.DensityUtil.dip2px(getActivity(), 15), 0);

            // In portrait the window wraps its content, with 15 dp of side padding.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(SGR.layout.sg_pay_frame_zentavo, null);
    }

    @Override
    protected void initView(View layout) {
        mTitleText = (TextView) layout.findViewById(SGR.id.sg_zentavo_dialog_title_bar_titletext);
        mCloseBtn = (ImageView) layout.findViewById(SGR.id.sg_zentavo_dialog_title_bar_button_close);
        // The close button, both payment rows and the voucher text all route to onClick below.
        mCloseBtn.setOnClickListener(this);
        mCloseBtn.setVisibility(View.VISIBLE);
        mLayoutWeicaht = (RelativeLayout) layout.findViewById(SGR.id.sg_pay_zentavo_layout_wechat);
        mLayoutWeicaht.setOnClickListener(this);
        mLayoutAlipay = (RelativeLayout) layout.findViewById(SGR.id.sg_pay_zentavo_layout_alipay);
        mLayoutAlipay.setOnClickListener(this);
        loadingView = (LoadingView) layout.findViewById(SGR.id.view_loading);
        mGameMoney = (TextView) layout.findViewById(SGR.id.sg_pay_paymoney_zentavo);
        mGameName = (TextView) layout.findViewById(SGR.id.sg_pay_gamename_zentavo);
        mRoleName = (TextView) layout.findViewById(SGR.id.sg_pay_rolename_zentavo);
        mRealMoney = (TextView) layout.findViewById(SGR.id.sg_pay_realmoney_zentavo);
        mVoucher = (TextView) layout.findViewById(SGR.id.sg_pay_voucher_zentavo);
        mPhoneText = (TextView) layout.findViewById(SGR.id.sg_pay_zentavo_kf_phone);
        mVersionText = (TextView) layout.findViewById(SGR.id.sg_pay_sdkversion);
        voucherLayout = (RelativeLayout) layout.findViewById(SGR.id.sg_layout_voucher);
        realmoneyLayout = (RelativeLayout) layout.findViewById(SGR.id.sg_layout_realmoney);
        mWechatDiscountText = (TextView) layout.findViewById(SGR.id.sg_pay_zentavo_layout_wechat_discount);
        mAlipayDiscountText = (TextView) layout.findViewById(SGR.id.sg_pay_zentavo_layout_alipay_discount);
        mVoucher.setOnClickListener(this);
    }

    ;

    @Override
    protected void update(View view) {
        SGLog.i("update!!!!!!!!");
        if (mParams != null) {
            mGameMoney.setText(mParams.getPrice() + "元");
            mRoleName.setText("" + mParams.getRoleName());
            // getStatus must not be null here. "0" hides the coupon and real-money rows, "1" shows
            // them with the no-coupon text and real money equal to the price, and "2" shows the
            // chosen coupon title and getRealPay. Any other value leaves those views and couponId
            // untouched.
            if (mParams.getStatus().equals("0")) {
                voucherLayout.setVisibility(View.GONE);
                realmoneyLayout.setVisibility(View.GONE);
                couponId = "0";
            } else if (mParams.getStatus().equals("1")) {
                voucherLayout.setVisibility(View.VISIBLE);
                realmoneyLayout.setVisibility(View.VISIBLE);
                mVoucher.setText("暂无可用优惠券>>");
                mRealMoney.setText(mParams.getPrice() + "元");
                couponId = "0";
            } else if (mParams.getStatus().equals("2")) {
                voucherLayout.setVisibility(View.VISIBLE);
                realmoneyLayout.setVisibility(View.VISIBLE);
                mVoucher.setText(mParams.getCouponTitle() + ">>");
                mRealMoney.setText(mParams.getRealPay() +"元");
                mVoucher.setVisibility(View.VISIBLE);
                mRealMoney.setVisibility(View.VISIBLE);
                couponId = mParams.getCouponId();
            }
            if (TextUtils.isEmpty(mParams.getCouponTitle())) {
            } else {
            }
            payMoney = mParams.getPrice();
            serverId = "" + mParams.getServerId();
            orderid = mParams.getOrderID();
            // A null or empty discount hides both discount labels; otherwise both labels show the
            // same discount text.
            if (mParams.getDiscount() == null) {
                mWechatDiscountText.setVisibility(View.GONE);
                mAlipayDiscountText.setVisibility(View.GONE);
            } else if (mParams.getDiscount().equals("")) {
                mWechatDiscountText.setVisibility(View.GONE);
                mAlipayDiscountText.setVisibility(View.GONE);
            } else {
                mWechatDiscountText.setVisibility(View.VISIBLE);
                mAlipayDiscountText.setVisibility(View.VISIBLE);
                mWechatDiscountText.setText("" + mParams.getDiscount());
                mAlipayDiscountText.setText("" + mParams.getDiscount());
            }
        }
        // The version text is filled in but stays hidden.
        mVersionText.setVisibility(View.GONE);
        mVersionText.setText("V" + CommonFunctionUtils.getVersion(mContext));
        // The QQ number comes from a stored key; when it is empty the whole support line is
        // hidden.
        String qq = ImageUtils.getStringKeyForValue(mContext, "switchQQNumber");
        if (TextUtils.isEmpty(qq)) {
            mPhoneText.setVisibility(View.GONE);
        } else {
            mPhoneText.setText("客服QQ：" + ImageUtils.getStringKeyForValue(mContext, "switchQQNumber"));
            mPhoneText.setVisibility(View.VISIBLE);
        }
        mGameName.setText("" + ImageUtils.getApplicationName(mContext));
        mTitleText.setText("支付中心");
        setCanceledOnTouchOutside(false);
        SGLog.i("onCreate");


        // A new SGControlAllPay is built on every update, and it is the object the click handlers
        // later use.
        mPayControl = new SGControlAllPay(mContext);
        // SGBaseInfo.gSessionObj must already be set, or this line throws.
        userName = SGBaseInfo.gSessionObj.getUname();
        agentId = CommonFunctionUtils.getAgentId(mContext);

        // A hide flag of 0 hides that payment row; any other value leaves the row as the layout
        // set it.
        if (mParams != null && mParams.getHideAlipay() == 0) {
            mLayoutAlipay.setVisibility(View.GONE);
        }

        if (mParams != null && mParams.getHideWx() == 0) {
            mLayoutWeicaht.setVisibility(View.GONE);
        }
    }

    ;

    /**
     * Each view is tested in a separate if, so only the branch that matches the tapped view runs.
     */
    public void onClick(View v) {
        if (v == mCloseBtn) {
            dismiss();
        }
        if (v == mVoucher) {
            // dismiss clears the shared instance, but the voucher dialog keeps this object and can
            // later pass a coupon back through setCouponTitleAndId.
            dismiss();
            SGVoucherDialog.getInstance(getActivity(), mParams.getCouponUrl(), this).show();
        }
        if (v == mLayoutWeicaht) {
            // The method chosen is stored under the order id before the null check on mParams, so
            // it is recorded even when the tap then stops.
            ImageUtils.setSharePreferences(mContext, orderid, "wechat");
            if (mParams == null) {
                SGLog.i("toPay WdToBuyInfo is null");
                return;
            }
            // An empty server id falls back to "1" and a missing product description to "商品"
            // before the request is sent.
            if (TextUtils.isEmpty(mParams.getServerId())) {
                mParams.setServerId("1");
            }
            if (mParams.getProductDesc() == null) {
                mParams.setProductDesc("商品");
            }
            // The progress dialog is shown on the main thread before the background request and
            // stays open until onSGRequestFinished.
            mProgressdialog = new CustProgressDialog(mContext, SGR.style.sg_LoginDialog, "加载中...");
            mProgressdialog.show();
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // This runs on a pool thread, so payMoney, couponId and orderid are read when
                    // the task runs, not at the moment of the tap.
                    mPayControl.getWechatId(String.valueOf(payMoney), couponId, "wechat", orderid, SGPayDialog.this);
                }
            });

        }
        if (v == mLayoutAlipay) {
            ImageUtils.setSharePreferences(mContext, orderid, "alipay");
            if (mParams == null) {
                SGLog.i("toPay WdToBuyInfo is null");
                return;
            }
            if (TextUtils.isEmpty(mParams.getServerId())) {
                mParams.setServerId("1");
            }
            if (mParams.getProductDesc() == null) {
                mParams.setProductDesc("商品");
            }
            mProgressdialog = new CustProgressDialog(mContext, SGR.style.sg_LoginDialog, "加载中...");
            mProgressdialog.show();
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    mPayControl.getAlipayId(String.valueOf(payMoney), couponId, orderid, "alipay", SGPayDialog.this);
                }
            });
        }
    }

    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * builds the dialog. The pay branch expects msg.obj to be a Map<String, String>.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // A status of "9000" shows the success toast; any other status shows the
                    // result memo.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.toastShow(mContext, "支付成功");
                    } else {
                        ToastUtils.toastShow(mContext, payResult.getMemo());
                    }
                    // After any pay result, an activity that requested portrait is switched to
                    // landscape.
                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Both the success and the failure branch toast the same memo text, so the
                    // only difference is which condition matched.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.toastShow(mContext,
                                authResult.getMemo());
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.toastShow(mContext,
                                authResult.getMemo());

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Sizes the popup from the screen height alone. A landscape height of 1080 gives 702x486 px,
     * and a portrait height of 1920 gives 672x480 px.
     */
    private void showInterceptPopup(Activity ctx, String msg) {
        PopupWindow popupWindow = new PopupWindow(ctx);
        View view = ctx.getLayoutInflater().inflate(SGR.layout.sg_pay_intercept, null);
        popupWindow.setContentView(view);// 设置要显示的view

        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        //设置屏幕占比
        if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
            popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.65));
            popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.45));
        } else {
            popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.35));
            popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.25));
        }

        popupWindow.setOutsideTouchable(true);// 设置点击弹窗外关闭弹窗
        // Outside taps close the popup only when it has a background drawable, so the transparent
        // one keeps the look and the outside-touch closing.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        TextView msgText = (TextView) view.findViewById(SGR.id.sg_pay_intercept_msg);
        msgText.setText(msg);
        Button button = (Button) view.findViewById(SGR.id.sg_pay_intercept_okButtom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is anchored to this dialog's decor view, so the dialog window must still be
        // attached when it is shown.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    ;


    /**
     * Clearing the static reference first lets getInstance build a new dialog after this one
     * closes.
     */
    public void dismiss() {
        if (sgPayDialog != null) {
            sgPayDialog = null;
        }
        super.dismiss();
    }

    public void show() {
        super.show();
    }

    /**
     * Closes the progress dialog first, whatever the outcome. The reply is parsed from
     * object.toString(): code 0 starts the web activity with data.url, and any other code toasts
     * msg and leaves the dialog open. A null flag throws here, and any other flag does nothing
     * more.
     */
    public void onSGRequestFinished(String flag, Object object) {
        if (mProgressdialog != null) {
            mProgressdialog.dismiss();
            mProgressdialog = null;
        }
        if (flag.equals("alipay")) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                if (jsonObject.getInt("code") == 0) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(mContext, SGWebReActivity.class);
                    SGLog.i("pay_url===" + jsonData.getString("url"));
                    // The Alipay branch passes the stored orderid and the bg value "alipay".
                    intent.putExtra("order_id", orderid);
                    intent.putExtra("bg", "alipay");
                    intent.putExtra("pay_url", jsonData.getString("url"));
                    mContext.startActivity(intent);
                    dismiss();
                } else {
                    ToastUtils.toastShow(getContext(), jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                // Parse or missing-key errors are only printed, so the progress dialog is gone but
                // no page opens and no message is shown.
                e.printStackTrace();
            }
        } else if (flag.equals("wechat")) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                if (jsonObject.getInt("code") == 0) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    Intent intent = new Intent(mContext, SGWebReActivity.class);
                    // getString throws when a key is missing, so a reply without referer_url ends
                    // in the catch block and no activity starts.
                    if (jsonData.getString("url") != null) {
                        intent.putExtra("referer_url", jsonData.getString("referer_url"));
                    }
                    SGLog.i("referer_url:::" + jsonData.getString("referer_url"));
                    // The WeChat branch reads the order id from mParams rather than the stored
                    // orderid and passes the bg value "wei".
                    intent.putExtra("order_id", "" + mParams.getOrderID());
                    intent.putExtra("bg", "wei");
                    intent.putExtra("pay_url", jsonData.getString("url"));
                    mContext.startActivity(intent);
                    dismiss();
                } else {
                    ToastUtils.toastShow(getContext(), jsonObject.getString("msg"));
                    SGLog.i("wx params null , return");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The real pay is the price minus the coupon amount, so price 100 with couponMoney "30" gives
     * "70". couponMoney must parse as an int or parseInt throws. Only mParams changes here (status "2":
     * a coupon is chosen); the couponId field and the views keep their values until update reads
     * them again.
     */
    public void setCouponTitleAndId(String couponId, String couponTitle, String couponMoney) {
        // When mParams is null the call changes nothing.
        if (mParams != null) {
            mParams.setStatus("2");
            mParams.setCouponTitle(couponTitle);
            mParams.setCouponId(couponId);
            mParams.setRealPay("" +(mParams.getPrice() -(Integer.parseInt(couponMoney))));
        }
    }
}
