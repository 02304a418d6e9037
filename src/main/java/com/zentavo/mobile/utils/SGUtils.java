/*
 * Shows an age-based notice and a slide-down banner at the top of an activity, and gates channel
 * reporting on a seven-day window after install. getInstance lazily creates one shared SGUtils and
 * the static AnalysisService, so banner views, timers and the pending order are shared by every
 * caller. In the banner, fcmTopView inflates the view once and arms a 3 s timer that starts the
 * message countdown. messageTimerStart collapses the panel 3 s later, and hideFCMTopView cancels
 * the timer and detaches the view. The public onUploadPay must run before the private one, because
 * it stores the context and order that the private one reads.
 */
package com.zentavo.mobile.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.dialog.SGNoticeDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.sdk.net.model.OrderMesDetail;
import com.zentavo.sdk.net.service.AnalysisService;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 头条防沉迷工具类
 */
public class SGUtils {

    private static SGUtils sgUtils;


    /**
     * Besides the singleton, this also creates the static analysisService on the first call, so
     * that field is set only after some caller has gone through here.
     */
    public static SGUtils getInstance() {
        if (sgUtils == null) {
            sgUtils = new SGUtils();
        }
        if (analysisService == null) {
            analysisService = new AnalysisService();
        }
        return sgUtils;
    }

    static private AnalysisService analysisService;

    /**
     * 判断是否开启实名认证
     */
    public static void isOnlineTimeCheck(Activity activity, boolean isRightNow) {
        try {
            // The notice shows only when the stored realname_switch is 1 or 2 and the session age
            // is below 18, so 17 shows it and 18 does not. Any exception, such as a null session
            // object, is caught and printed, and the caller continues.
            if (ImageUtils.getIntKeyForValue(activity, "realname_switch") == 1 ||
                    ImageUtils.getIntKeyForValue(activity, "realname_switch") == 2) {
                SGLog.i("防沉迷开启");
                if (SGBaseInfo.gSessionObj.getAge() < 18) {
                    SGNoticeDialog.getInstance(activity,"内容内容内容内容内容内容",Constants.ZENTAVO_FCM_NOTICE).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These views are set only on the first inflate in fcmTopView. They are kept after
     * hideFCMTopView, which nulls only fcmView and fcmViewVg.
     */
    private LinearLayout messageLayout;
    private Timer messageTimer;
    private View xialaImageView;
    private TextView messageText;


    /**
     * This timer is one-shot: its task nulls it after firing, so a later fcmTopView call can arm
     * it again.
     */
    Timer fcmTimer = null;
    TimerTask timerTask = null;
    private View fcmView;
    private ViewGroup fcmViewVg;

    public void fcmTopView(final Activity mActivity) {

        if (fcmView == null) {
            // The fast-login layout is reused with its login-only children hidden. Its account
            // text view becomes the message text and its layout becomes the sliding panel.
            fcmView = LayoutInflater.from(mActivity).inflate(SGR.layout.sg_fast_login, null);
            fcmView.findViewById(SGR.id.text_logining).setVisibility(View.GONE);
            fcmView.findViewById(SGR.id.text_change_fast_login).setVisibility(View.GONE);
            fcmView.findViewById(SGR.id.progress_bar).setVisibility(View.GONE);
            messageText = fcmView.findViewById(SGR.id.text_fast_login_account);
            messageLayout = fcmView.findViewById(SGR.id.layout_fast_login);
            xialaImageView = fcmView.findViewById(SGR.id.img_xiala);
            xialaImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placing the panel one height above the top before making it visible lets it
                    // slide in from above. For example, a 120 px panel starts at y = -120 and
                    // animates to 0 over 500 ms.
                    messageLayout.setY(-messageLayout.getHeight());
                    messageLayout.setVisibility(View.VISIBLE);
                    messageLayout.animate().withLayer().setDuration(500).y(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            xialaImageView.setVisibility(View.GONE);
                            messageText.setText(Html.fromHtml(Constants.ZENTAVO_FCM_QSN_TIME_TEXT));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The collapse countdown starts only after the slide-in ends, so the
                            // panel stays fully shown for 3 s.
                            messageTimerStart(mActivity);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
            });
            messageText.setText(Html.fromHtml("<span>温馨提示：</span><font color='#00b050'>" + Constants.ZENTAVO_FCM_QSN_TEXT + "</font"));

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.TOP;
            // addContentView overlays the banner on the activity's existing content, at full
            // width, wrapped height and top gravity.
            mActivity.addContentView(fcmView, linearParams);
            // The parent is kept so hideFCMTopView can detach the view later.
            fcmViewVg = (ViewGroup) fcmView.getParent();
        } else {
            SGLog.i("fcmView不为空！");
        }

        // This runs on both branches, so every call can re-arm the auto-show timer if none is
        // pending.
        fcmTimer(mActivity);
    }

    /**
     * 定时器开启
     */
    private void fcmTimer(final Activity mActivity) {
        // The null guard keeps at most one pending 3 s task, so repeated calls within 3 s do not
        // stack.
        if (fcmTimer == null) {
            fcmTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's thread, so the view updates are posted to the
                    // UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (messageLayout != null && xialaImageView != null) {
                                messageText.setText(Html.fromHtml(Constants.ZENTAVO_FCM_QSN_TIME_TEXT));
                                messageTimerStart(mActivity);
                            }

                        }
                    });

                    // This reset runs on the timer thread right after posting, so it can happen
                    // before the UI runnable executes.
                    if (fcmTimer != null) {
                        fcmTimer = null;
                        timerTask = null;
                    }

                }
            };
            fcmTimer.schedule(timerTask, 3000);
        }
    }

    /**
     * 隐藏顶部FCM导航条
     */
    public void hideFCMTopView(Activity activity) {
        // The work runs on the UI thread. It cancels any pending show timer, removes the view, and
        // nulls both references so the next fcmTopView call inflates a fresh banner.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (fcmTimer != null) {
                    fcmTimer.cancel();
                    fcmTimer = null;
                }

                if (fcmViewVg != null && fcmView != null) {
                    fcmViewVg.removeView(fcmView);
                }

                fcmView = null;
                fcmViewVg = null;

            }
        });
    }

    /**
     * Any earlier countdown is cancelled first, so only the last call's 3 s delay fires. The panel
     * then slides to minus its own height over 200 ms, becomes GONE, and the arrow shows again.
     */
    private void messageTimerStart(final Activity mActivity) {
        if (messageTimer != null) {
            SGLog.i("正在尝试频繁点击防沉迷的下拉按钮，节流中...将以最后一次点击开始生效");
            messageTimer.cancel();
            messageTimer = null;
        }
        messageTimer = new Timer();
        messageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (messageLayout != null) {
                            messageLayout.animate().setDuration(200).y(-messageLayout.getHeight()).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    messageLayout.setVisibility(View.GONE);
                                    if (xialaImageView != null) {
                                        xialaImageView.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                        }
                        // Clearing the field after the collapse means the next call creates a
                        // timer without going through the throttling branch.
                        messageTimer.cancel();
                        messageTimer = null;
                    }
                });
            }
        }, 3000);
    }


    /**
     * These two fields are written by the public onUploadPay and read by the private one.
     */
    private Context context;
    private OrderMesDetail orderMesDetail;

    /**
     * orderMoney is parsed as an int and this parse is not caught, so a value such as "6.00"
     * throws NumberFormatException out of this method.
     */
    public void onUploadPay(Context context, OrderMesDetail orderMesDetail) {
        this.context = context;
        this.orderMesDetail = orderMesDetail;
        //对支付回传金额进行一个保存
        ImageUtils.setSharePreferences(context, "sgProductMoney", Integer.parseInt(orderMesDetail.getOrderMoney()));
        //策略函数，先判断是 今天还是7天，如果是今天
        if (getInstance().isOpen(context, "isUploadPay")) {
            // The pay report is dispatched only while isOpen reports the seven-day window as open.
            getInstance().isCelueOpen(context, Constants.CHANNEL_UPLOAD_PAY);
        }
    }

    /**
     * 支付上报
     */
    private void onUploadPay() {
        SGLog.i("支付策略上报开启");
        try {
            // If the public overload has not run, orderMesDetail is null and only that condition
            // is logged. A paystatus reply that is not JSON, or that lacks an int "code", throws
            // JSONException; the catch below logs its message.
            if (orderMesDetail != null) {
                SGChannels.getInstance(context).isUploadPay(orderMesDetail);
                //回调支付订单通知上报状态修改
                new AnalysisService().logData(context,true,"toutiao_result","{'userid':"+SGBaseInfo.gSessionObj.getUid()+"，'username':"+SGBaseInfo.gSessionObj.getUname()+",'result':'toutiao_isUploadPay_success'}");
                String paystatus = new AnalysisService().updatePayStatus(context, orderMesDetail.getOrderid());
                JSONObject paystatusJson = new JSONObject(paystatus);
                SGLog.i("修改订单上报状态：" + paystatusJson.getInt("code"));
            } else {
                new AnalysisService().logData(context, true, "updatePayStatus Code:", "orderMesDetail is null");
            }

        } catch (Exception e) {
            SGLog.i("上报中转出错：" + e.getMessage());
        }
    }



    /**
     * 上报策略
     */
    public void isCelueOpen(Context context, int uploadType) {
        // ACTIVE only logs, REG and LOGIN delegate to SGChannels, and PAY runs the private
        // onUploadPay. Any other value does nothing.
        switch (uploadType) {
            case Constants.CHANNEL_UPLOAD_ACTIVE:
                //初始化上报开启
                SGLog.i("初始化上报开启");
                break;
            case Constants.CHANNEL_UPLOAD_REG:
                //注册上报开启
                SGLog.i("注册上报开启");
                SGChannels.getInstance(context).isUploadReg();
                break;
            case Constants.CHANNEL_UPLOAD_LOGIN:
                //登录上报开启
                SGLog.i("登录上报开启");
                SGChannels.getInstance(context).isUploadLogin();
                break;
            case Constants.CHANNEL_UPLOAD_PAY:
                //支付上报开启
                SGLog.i("支付上报开启");
                onUploadPay();
                break;
        }
    }


    /**
     * 安装七天内时间策略开关开启，并上报判断数据
     */
    public boolean isOpen(final Context context, String type) {
        try {
            //获取时间戳
            long currentTime = System.currentTimeMillis() / 1000;
            SGLog.i(currentTime + "::当前时间");
            long installTime = ImageUtils.getLongKeyForValue(context, "installTime");
            SGLog.i(installTime + "::安装时间");
            // 604800 is the number of seconds in seven days (7 × 24 × 3600).
            long day7 = 604800;
            // This is negative while less than seven days have passed since install. With install
            // 1,000,000 and now 1,300,000, the result is -304,800, so the method returns true.
            // With now 1,700,000, the result is 95,200, so it returns false.
            long diffTime = currentTime - installTime - day7;
            SGLog.i(diffTime + "::间隔时间");
            final JSONObject sender = new JSONObject();
            sender.put("diffTime", diffTime);
            sender.put("type", type);
            sender.put("orderId", ImageUtils.getStringKeyForValue(context, "zentavo_orderid"));
            final String senderJSONString = sender.toString();
            // The log of diffTime, type and stored order id goes to a background pool, so the
            // return is not delayed. It is sent whether the result is true or false.
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    new AnalysisService().logData(context, true, "toutiao_celue",senderJSONString);
                }
            });

            if (diffTime < 0) {
                SGLog.i("时间策略开关开启");
                return true;
            } else {
                SGLog.i("时间策略开关关闭");
                return false;
            }
        } catch (Exception e) {
            // Any failure reports the window as closed, so reporting is skipped.
            e.printStackTrace();
            return false;
        }
    }

    public String getKfUrl(Context context) {
        String guestUrl = ImageUtils.getStringKeyForValue(context, "guestUrl");
        // Query parameters are added only when the user is logged in and the stored URL contains
        // the fixed marker. Because they start with "?", the stored URL is expected to have no
        // query already. For uid 5, server 2 and role 9, the result is base + "?uid=5&game_id=<app
        // id>&server_id=2&role_id=9".
        if (SGControlCenter.getInstance().isLogin(context) && guestUrl.contains("qiyu")) {
            ImageUtils.getStringKeyForValue(context, "serverName");
            String serverId = ImageUtils.getStringKeyForValue(context, "serverId");
            String roleId = ImageUtils.getStringKeyForValue(context, "roleId");
            ImageUtils.getStringKeyForValue(context, "roleName");
            guestUrl = guestUrl + "?uid=" + SGBaseInfo.gSessionObj.getUid() + "&game_id=" + SGBaseInfo.gAppId + "&server_id=" + serverId + "&role_id=" + roleId;
        }

        return guestUrl;
    }
}
