/*
 * Shows a single floating button in a popup window over the current activity, with a side menu of
 * feature entries that opens rightward when the button sits on the left half of the screen and
 * leftward otherwise. startFloatView builds the views once through initView, restarts the 100 ms
 * tick timer and applies stored switches that decide which entries, red dots and menu widths
 * appear. SGFloatViewOnTouch sends touch outcomes to mHandler on the main looper, which reveals a
 * half-tucked button, toggles the menu or pauses the tick timer, while update keeps isLeft in step
 * with the window's x position. Several java.util.Timer threads drive the menu auto-close, the 3 s
 * auto-tuck, the shake and the voucher card countdown, and the view changes they cause are posted
 * back to the UI thread. Values read and written through ImageUtils preferences are the state
 * shared with dialogs and other callers.
 */
package com.zentavo.mobile.floatView;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.dialog.SGChatDialog;
import com.zentavo.mobile.dialog.SGHongbaoDialog;
import com.zentavo.mobile.dialog.SGUnionWebViewDialog;
import com.zentavo.mobile.dialog.SGVoucherDialog;
import com.zentavo.mobile.floatView.onlistener.SGFloatViewOnTouch;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.ScreenUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.SGFixedPopupWindow;
import com.zentavo.mobile.widget.view.SGGiftDialog;
import com.zentavo.mobile.widget.view.SGHomeDialog;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.service.BaseService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗管理类
 */
public class SGFloatView extends SGFixedPopupWindow implements View.OnClickListener, SGRequestCallback {
    /**
     * Tick timer from startTimer, firing every 100 ms; startTimer and cancelTimer cancel it, and
     * its own task cancels it once mCnt reaches 30.
     */
    private Timer mTimer;
    /**
     * Replaced on every startFloatView call, so preference reads and dialogs use the latest
     * activity, while views inflated in initView keep the context of the activity passed when
     * mFloatView was still null.
     */
    private Activity mActivity;
    /**
     * 是否已经弹出popu菜单
     */
    private boolean mIsPopMenuShow;
    /**
     * Stays null until initView runs; startGetAmassPaySetTimer, startFloatView and
     * refreshFloatViewRedPoint test it to learn whether the views exist yet.
     */
    private ImageButton mFloatView;
    private View mFloatLayout;
    /**
     * Shared single instance; onDestroyFloatView sets it to null so getInstance builds a new one,
     * and the static red-point task reads it on each run.
     */
    private static SGFloatView mInstance;
    /**
     * 计时器计数（每100毫秒加一）
     */
    private int mCnt;
    private View mParentView;
    private final int POSITIONLEFT = 10013;
    private final int POSITIONRIGHT = 10022;
    private int mPosition = POSITIONLEFT;
    private LinearLayout layoutRight;
    private LinearLayout layoutLeft;

    /*展开view*/
    private FrameLayout leftBackFloatLayout;
    private LinearLayout leftAccountFloatLayout;
    private FrameLayout leftKefuFloatLayout;
    private FrameLayout leftQAFloatLayout;
    private FrameLayout leftQGroupFloatLayout;
    private FrameLayout leftMessageFloatLayout;
    private FrameLayout leftVoucherFloatLayout;
    private FrameLayout leftChoujiangFloatLayout;

    private LinearLayout rightBackFloatLayout;
    private FrameLayout rightAccountFloatLayout;
    private FrameLayout rightKefuFloatLayout;
    private FrameLayout rightQAFloatLayout;
    private FrameLayout rightQGroupFloatLayout;
    private LinearLayout rightMessageFloatLayout;
    private FrameLayout rightVoucherFloatLayout;
    private FrameLayout rightChoujiangFloatLayout;

    /**
     * True while neither side menu is open; showLayout clears it and hideLayout sets it, and
     * mHandler and update read it to decide whether a tap or a drag should close the menu.
     */
    private boolean isLayoutHide = true;
    /**
     * True when the window's x is at most half the screen width, as computed in update; it picks
     * which menu opens, which one hideLayout hides, the margin rule for tucking and the pivot of
     * the voucher card's shrink.
     */
    private boolean isLeft = true;
    private int parentWidth;
    private int screenWidth;
    private int parentHeight;
    /**
     * Last x handed to update, used to measure horizontal movement between two updates.
     */
    private int oldX;
    private int positionY = 0;
    private FrameLayout floatWrapLayout;
    private TextView redPointText;

    public static final int ICON_ID_QA = 1;

    /**
     * 抖动动画
     */
    private AnimationSet smallAnimationSet;

    private Timer closePopTimer;
    /**
     * Set by showLayout and cleared by hideLayout; the close task counts only while it is true
     * and, on its first tick that finds it false, cancels its timer and zeroes closePopNum.
     */
    private boolean closePop = true;
    /**
     * Seconds counted by the close task while the menu stays open; reaching 8 closes the menu.
     */
    private int closePopNum = 0;
    private TimerTask closePopTask;
    private FrameLayout childFloatLayout;


    private LinearLayout voucherLinearLayout;
    /**
     * 代金券“知道啦”按钮
     */
    private TextView knowText;
    private static int start;
    private static int end;
    /**
     * True while the button is tucked half past the screen edge; it starts true because initView
     * applies the tucking margin right away.
     */
    private boolean isFloatViewHide = true;
    /**
     * One-shot timer that tucks the button 3 s after it was brought out; showLayout and drag
     * messages cancel it so the button stays fully out while the menu is open or being moved.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Repeating timer that replays the shake; startTimer replaces it, and onFloatViewClick and
     * onDestroyFloatView cancel it.
     */
    private Timer shakeTimer;
    private View textKefuLeftRedButton;
    private View textKefuRightRedButton;
    /**
     * Kept only in memory, unlike the other dot sources that refreshFloatViewRedPoint reads from
     * preferences, so a newly built instance starts with it false.
     */
    private boolean kefuRedPointStatus = false;
    /**
     * Static, so one timer thread and one schedule serve every instance; isGetAmassPayTime keeps
     * sRedPointTask from being scheduled twice, which java.util.Timer would reject with
     * IllegalStateException.
     */
    private static Timer sRedPointListen = new Timer();

    /**
     * Runs on the timer thread once a minute; it reads mInstance each time, so after
     * onDestroyFloatView it does nothing until a new instance has an activity set.
     */
    private static TimerTask sRedPointTask = new TimerTask() {
        @Override
        public void run() {
            if (mInstance != null && mInstance.mActivity != null) {
                SGControlCenter.getInstance().getAmassPaySet(mInstance.mActivity);
            }
        }
    };

    private FrameLayout leftCustomActLayout;//左侧活动入口
    private FrameLayout rightCustomActLayout;//右侧活动入口

    private TextView leftCustomActText;
    private TextView rightCustomActText;

    private TextView leftChouJiangRedButtonText;
    private TextView rightChouJiangRedButtonText;

    private TextView leftVoucherRedButtonText;
    private TextView rightVoucherRedButtonText;
    private View rightQaRedButtonText;
    private View leftQaRedButtonText;
    private View layoutFloatChatLeft;
    private View layoutFloatChatRight;

    public static void changeViewHeightAnimatorStart(View view, int startHeight, int endHeight) {
        if (view == null || startHeight < 0 || endHeight < 0) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = end;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static SGFloatView getInstance() {
        // After onDestroyFloatView clears mInstance, the next call returns a new window whose
        // fields all start over.
        if (mInstance == null) {
            mInstance = new SGFloatView();
        }
        return mInstance;
    }

    static boolean result = false;
    private static boolean isGetAmassPayTime = false;

    /**
     * 开启活动配置定时拉取
     */
    public void startGetAmassPaySetTimer() {
        // Does nothing before initView has built the views, so the schedule is only set up once a
        // button exists.
        if (mFloatView == null) {
            return;
        }
        // The flag is static and never reset in this class, so the first qualifying call schedules
        // the task for the life of the process: first run at once, then every 60,000 ms.
        if (!isGetAmassPayTime) {
            isGetAmassPayTime = true;
            sRedPointListen.schedule(sRedPointTask, 0, 60 * 1000);
        }
    }

    /**
     * 显示悬浮窗
     */
    public void startFloatView(Activity activity) {
        // Without a stored role id, or with the role id "0", no window is built or shown and
        // nothing else in this method runs.
        String roleId = ImageUtils.getStringKeyForValue(activity, "roleId");
        SGLog.i(String.format("roleId::%s", roleId));
        if (TextUtils.isEmpty(roleId) || roleId.equals("0")) {
            return;
        }

        mActivity = activity;
        // Views and the popup are built only while mFloatView is null; later calls just restart
        // the tick timer and re-apply the stored switches to the existing views.
        if (mFloatView == null) {
            initView();
            startTimer();
        } else {
            startTimer();
        }
        // Re-applies entry visibility, dots and menu width from preferences each time, so switches
        // changed since the last call take effect here.
        hideOrShowMenu();
        //活动入口开启时定时拉取配置
        if (ImageUtils.getIntKeyForValue(activity, "spCustomActOpen") == 1) {
            startGetAmassPaySetTimer();
        }
    }

    /**
     * Lets startTimer skip telling the touch handler to start its timer on the very first call
     * only.
     */
    private boolean mIsFirLogin = true;

    /**
     * 初始化views
     */
    private void initView() {
        // Inflated with no parent, because the root is handed to the popup through setContentView
        // further down.
        mFloatLayout = LayoutInflater.from(mActivity).inflate(SGR.layout.sg_service_floatwindow, null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(SGR.id.img_floatwindows);
        redPointText = (TextView) mFloatLayout.findViewById(SGR.id.text_float_red_button);
        childFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_floatwindows_child);

        // Tucks the button by half its width; isFloatViewHide already starts true to match. The
        // margin change itself is posted to the main looper and runs in a later turn of it.
        setFloatViewShowAndHide(-(mFloatView.getLayoutParams().width / 2));

        floatWrapLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_floatwindows);
        layoutRight = (LinearLayout) mFloatLayout.findViewById(SGR.id.layout_float_view_content);
        layoutLeft = (LinearLayout) mFloatLayout.findViewById(SGR.id.layout_float_view_content_left);
        layoutRight.setClickable(false);
        layoutLeft.setClickable(false);

        leftBackFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_back_left);
        leftAccountFloatLayout = (LinearLayout) mFloatLayout.findViewById(SGR.id.layout_float_account_left);
        leftKefuFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_kefu_left);
        leftQGroupFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_q_group_left);
        leftMessageFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_message_left);
        leftVoucherFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_voucher_left);
        leftChoujiangFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_choujiang_left);
        leftQAFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_qa_left);

        leftChouJiangRedButtonText = (TextView) mFloatLayout.findViewById(SGR.id.text_choujiang_left_red_button);

        leftQaRedButtonText = mFloatLayout.findViewById(SGR.id.text_qa_left_red_button);
        rightQaRedButtonText = mFloatLayout.findViewById(SGR.id.text_qa_right_red_button);

        leftVoucherRedButtonText = (TextView) mFloatLayout.findViewById(SGR.id.text_voucher_left_red_button);

        leftBackFloatLayout.setClickable(true);
        leftBackFloatLayout.setOnClickListener(this);
        leftAccountFloatLayout.setOnClickListener(this);
        leftKefuFloatLayout.setOnClickListener(this);
        leftQGroupFloatLayout.setOnClickListener(this);
        leftMessageFloatLayout.setOnClickListener(this);
        leftVoucherFloatLayout.setOnClickListener(this);
        leftChoujiangFloatLayout.setOnClickListener(this);
        leftQAFloatLayout.setOnClickListener(this);


        rightBackFloatLayout = (LinearLayout) mFloatLayout.findViewById(SGR.id.layout_float_back_right);
        rightAccountFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_account_right);
        rightKefuFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_kefu_right);
        rightQGroupFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_q_group_right);
        rightMessageFloatLayout = (LinearLayout) mFloatLayout.findViewById(SGR.id.layout_float_message_right);
        rightVoucherFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_voucher_right);
        rightChoujiangFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_choujiang_right);
        rightQAFloatLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.layout_float_qa_right);

        rightChouJiangRedButtonText = (TextView) mFloatLayout.findViewById(SGR.id.text_choujiang_right_red_button);
        rightVoucherRedButtonText = (TextView) mFloatLayout.findViewById(SGR.id.text_voucher_right_red_button);

        rightBackFloatLayout.setClickable(true);

        rightBackFloatLayout.setOnClickListener(this);
        rightAccountFloatLayout.setOnClickListener(this);
        rightKefuFloatLayout.setOnClickListener(this);
        rightQGroupFloatLayout.setOnClickListener(this);
        rightMessageFloatLayout.setOnClickListener(this);
        rightVoucherFloatLayout.setOnClickListener(this);
        rightChoujiangFloatLayout.setOnClickListener(this);
        rightQAFloatLayout.setOnClickListener(this);

        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
        // Child 0 of the decor view is the window's content root; it is the anchor for
        // showAtLocation and the source of parentHeight.
        View contentView = rootView.getChildAt(0);
        mParentView = contentView;
        parentWidth = ImageUtils.getIntKeyForValue(mActivity, "zentavo_main_width");
        screenWidth = ScreenUtils.getScreenWidth(mActivity);
        // getHeight is 0 until the content has been laid out, so this value depends on initView
        // running after the first layout pass.
        parentHeight = contentView.getHeight();

        // Hands the touch handler mHandler, this window and the bounds, so drag and tap results
        // come back as messages to mHandler.
        SGFloatViewOnTouch.getInstance().setSGFloatViewOnTouch(mActivity, mHandler, this, parentWidth, parentHeight, layoutRight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) childFloatLayout.getLayoutParams();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int screenHeight = display.getHeight();
        display.getWidth();
        // Vertical offset that centres the child layout: with a screen height of 1920 px and a
        // child height of 200 px it is (1920 - 200) / 2 = 860.
        positionY = (screenHeight - params.height) / 2;
        mFloatView.setOnTouchListener(SGFloatViewOnTouch.getInstance());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);

        // Shows the window only if it is not already up, docked to the left edge and centred
        // vertically, then reports the starting offset 0, 0 to the touch handler.
        if (!isShowing()) {
            showAtLocation(contentView, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
            SGFloatViewOnTouch.getInstance().setRecodePosition(true, 0, 0);
        }

        /* 通用活动入口开始 */
        leftCustomActLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.sg_left_custom_act_layout);
        rightCustomActLayout = (FrameLayout) mFloatLayout.findViewById(SGR.id.sg_right_custom_act_layout);

        leftCustomActText = (TextView) mFloatLayout.findViewById(SGR.id.sg_left_custom_act_text);
        rightCustomActText = (TextView) mFloatLayout.findViewById(SGR.id.sg_right_custom_act_text);

        leftCustomActLayout.setOnClickListener(this);
        rightCustomActLayout.setOnClickListener(this);
        /* 通用活动入口结束 */

        textKefuLeftRedButton = mFloatLayout.findViewById(SGR.id.text_kefu_left_red_button);
        textKefuRightRedButton = mFloatLayout.findViewById(SGR.id.text_kefu_right_red_button);

        layoutFloatChatLeft = mFloatLayout.findViewById(SGR.id.layout_float_chat_left);
        layoutFloatChatRight = mFloatLayout.findViewById(SGR.id.layout_float_chat_right);

        layoutFloatChatLeft.setOnClickListener(this);
        layoutFloatChatRight.setOnClickListener(this);
    }

    /**
     * Needs initView to have run, since both chat views are looked up there; both sides always get
     * the same visibility.
     */
    public void setChatButtonVisibility(boolean isShow) {
        if (isShow) {
            layoutFloatChatRight.setVisibility(View.VISIBLE);
            layoutFloatChatLeft.setVisibility(View.VISIBLE);
        } else {
            layoutFloatChatRight.setVisibility(View.GONE);
            layoutFloatChatLeft.setVisibility(View.GONE);
        }
    }

    /**
     * 浮点被单击
     */
    private void onFloatViewClick() {
        // When the stored flag is 1, the tap stops the shake and its timer, swaps in the large
        // icon and opens the dialog; otherwise only the touch handler call below runs.
        if (ImageUtils.getIntKeyForValue(mActivity, "isHongbaoOpen") == 1) {
            if (floatWrapLayout != null) {
                if (shakeTimer != null) {
                    shakeTimer.cancel();
                }
                floatWrapLayout.clearAnimation();//清除动画
            }
            mFloatView.setBackgroundResource(SGR.drawable.sg_hongbao_float_big);
            SGHongbaoDialog.getInstance(mActivity).show();
        }

        SGFloatViewOnTouch.getInstance().setIsFloatSmall(false);
    }

    /**
     * 显示悬浮窗布局
     */
    private void showLayout() {
        // Lets the close task count again; cancelling the auto-tuck timer keeps the button fully
        // out while the menu is open.
        closePop = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // On the left half the menu that extends rightward is used; it grows from scale 0 to 1
        // horizontally over 200 ms, pivoting on its left edge by default, and the child is pinned
        // to the left of the window.
        if (isLeft) {
            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 1f, 1f);
            scaleAnim.setDuration(200);
            layoutRight.startAnimation(scaleAnim);
            layoutRight.setVisibility(View.VISIBLE);
            layoutLeft.setVisibility(View.GONE);
            layoutLeft.setClickable(true);
            // A copied params object is set here, while the right-side branch edits the existing
            // one in place; both end with a new gravity on childFloatLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (childFloatLayout.getLayoutParams());
            params.gravity = Gravity.LEFT;
            childFloatLayout.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) childFloatLayout.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            childFloatLayout.setLayoutParams(params);
            layoutLeft.setVisibility(View.VISIBLE);
            layoutRight.setVisibility(View.GONE);
            layoutRight.setClickable(true);
        }
        // Any earlier close timer and task are cancelled first, so only one counter runs per open
        // menu.
        if (closePopTimer != null) {
            closePopTimer.cancel();
            closePopTimer = null;
        }
        closePopTimer = new Timer();
        if (closePopTask != null) {
            closePopTask.cancel();
            closePopTask = null;
        }
        closePopTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread once a second with the first tick at once, so
                        // while closePop stays true the count reaches 8 about 7 s after showLayout
                        // when it starts from 0. closePopNum is not reset in showLayout; it
                        // returns to 0 only on a tick that finds closePop false.
                        if (closePop) {
                            closePopNum++;
                        } else {
                            if (closePopTimer != null) {
                                closePopTimer.cancel();
                                closePopTimer = null;
                            }
                            closePopNum = 0;
                        }
                        // Exactly 8 triggers the close; hideLayout then clears closePop, so the
                        // next tick cancels this timer.
                        if (closePopNum == 8) {
                            hideLayout();
                        }
                    }
                });

            }
        };
        closePopTimer.schedule(closePopTask, 0, 1000);
        isLayoutHide = false;
    }

    /**
     * 隐藏悬浮窗布局
     */
    private void hideLayout() {
        // Clearing closePop makes the close task stop on its next tick, and timerHideFloatView
        // schedules the 3 s tuck if the button is out.
        closePop = false;
        timerHideFloatView();
        // Hides only the menu that belongs to the current value of isLeft.
        if (isLeft) {
            layoutRight.setVisibility(View.GONE);
        } else {
            layoutLeft.setVisibility(View.GONE);
        }

        isLayoutHide = true;
        refreshFloatViewRedPoint();
    }

    /**
     * 重新开始计时
     */
    private void startTimer() {
        // Resets the tick count and replaces any running tick timer, so each call restarts the
        // countdown to the restyle from zero.
        SGFloatViewOnTouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Every call after the first also tells the touch handler to start its timer.
        if (!mIsFirLogin) {
            SGFloatViewOnTouch.getInstance().isStartTimer(true);
        } else {
            mIsFirLogin = false;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The 30th tick arrives about 2,900 ms after the first, since the first runs at
                // once; that tick does the restyle below, and cancelTimer stops further ticks.
                mCnt++;
                if (mCnt >= 30) {

                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            //动态展示动画效果
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // dou_status is checked again on every tick, so switching it
                                    // off cancels shakeTimer at the next shake.
                                    if (ImageUtils.getStringKeyForBoolValue(mActivity, "dou_status")) {
                                        startShakeByViewAnim(floatWrapLayout, 1f, 1f, 10f, 2000);
                                    } else {
                                        if (shakeTimer != null) {
                                                shakeTimer.cancel();
                                        }
                                    }
                                }
                            });
                        }

                    };

                    // Any shake timer from an earlier round is cancelled before a new one may be
                    // created, so at most one shake timer runs.
                    if (shakeTimer != null) {
                        shakeTimer.cancel();
                        shakeTimer = null;
                    }
                    if (ImageUtils.getStringKeyForBoolValue(mActivity, "dou_status")) {
                        // The shake repeats every 2750 ms. One shake lasts about 2200 ms of
                        // swings, which leaves roughly a 550 ms pause. If dou_status is off, no
                        // shake timer (and no thread) is created at all.
                        shakeTimer = new Timer();
                        shakeTimer.schedule(task, 0, 2750);
                    }

                    // These ticks run on the timer thread, so the view changes are posted to the
                    // button's UI thread.
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            mFloatView.setVisibility(View.VISIBLE);

                            // With the stored flag at 1 the small special icon replaces the normal
                            // one and the aggregate dot is hidden; otherwise a stored image URL,
                            // when present, is loaded into the button through Glide with a local
                            // error image.
                            if (ImageUtils.getIntKeyForValue(mActivity, "isHongbaoOpen") == 1) {
                                redPointText.setVisibility(View.GONE);
                                mFloatView.setBackgroundResource(SGR.drawable.sg_hongbao_float_small);
                            } else {
                                if (TextUtils.isEmpty(ImageUtils.getStringKeyForValue(mActivity, "floatViewUrl"))) {
                                    mFloatView.setBackgroundResource(SGR.drawable.sg_toolbar_normalbtn_left);
                                } else {
                                    Glide.with(mActivity).load(ImageUtils.getStringKeyForValue(mActivity, "floatViewUrl")).
                                            crossFade().error(SGR.drawable.sg_game_error_bg).into(mFloatView);
                                }
                            }

                        }
                    });
                    cancelTimer();

                }
            }
        }, 0, 100);

        // Runs once per startTimer call, right after scheduling, not on each tick.
        refreshFloatViewRedPoint();

    }

    /**
     * 更新悬浮窗红点状态
     */
    public void refreshFloatViewRedPoint() {
        // Works out the aggregate dot on the button from five sources; with no views yet it only
        // logs.
        SGLog.i("红点状态");
        if (mFloatView != null) {
            SGLog.i("红点状态 开始刷新红点");
            mFloatView.post(new Runnable() {
                @Override
                public void run() {
                    // 代金券红点状态
                    boolean voucherRepointStatus = false;

                    // The voucher source needs both the stored switch and a visible voucher dot,
                    // so after onClick hides those dots it counts as off even while the switch
                    // stays 1.
                    if (ImageUtils.getIntKeyForValue(mActivity, "switchCouponRed") == 1 && getVoucherRedPointStatus()) {
                        voucherRepointStatus = true;
                    }
                    SGLog.i(String.format("红点状态 优惠劵红点状态：%s", voucherRepointStatus));

                    // 活动红点状态
                    boolean customActRepointStatus = false;
                    // The activity source counts only when the activity entry itself is enabled as
                    // well.
                    if (ImageUtils.getIntKeyForValue(mActivity, "spCustomActOpen") == 1) {
                        if (ImageUtils.getIntKeyForValue(mActivity, "spCustomActRedPoint") == 1) {
                            customActRepointStatus = true;
                        }
                    }
                    SGLog.i(String.format("红点状态 活动红点状态：%s", customActRepointStatus));

                    // 问卷调查的红点状态
                    boolean qaRedPointStatus =
                            ImageUtils.getIntKeyForValue(mActivity, "spQaRedPoint") == 1 ?
                                    true : false;
                    SGLog.i(String.format("红点状态 问卷调查红点状态：%s", qaRedPointStatus));

                    // 抽奖红点状态
                    boolean lotteryRedPointStatus =
                            ImageUtils.getIntKeyForValue(mActivity, "lottery_red_point") == 1 ?
                                    true : false;
                    SGLog.i(String.format("红点状态 抽奖红点状态：%s", lotteryRedPointStatus));

                    // This source comes from kefuRedPointStatus in memory, not from preferences.
                    SGLog.i(String.format("红点状态 客服红点：%s", kefuRedPointStatus));

                    // Any single true source shows the dot; it hides only when all five are false.
                    if (voucherRepointStatus || lotteryRedPointStatus || qaRedPointStatus ||
                            customActRepointStatus || kefuRedPointStatus) {
                        redPointText.setVisibility(View.VISIBLE);
                    } else {
                        redPointText.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            SGLog.i("红点状态 刷新红点失败");
        }

    }

    /**
     * 更新可见区域大小
     *
     * @param x
     * @param y
     * @param width
     * @param height
     * @param force
     */
    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        // Only an open menu is closed by movement; a change of more than 5 px in x either way
        // counts, so x going from 100 to 106 closes it and 100 to 105 does not.
        if (!isLayoutHide) {
            //横向移动超过5像素时隐藏展开的布局
            if (x - oldX > 5 || oldX - x > 5) {
                hideLayout();
                // layoutRight is hidden as well whichever menu hideLayout chose, and hideLayout
                // runs before isLeft is recomputed below, so it uses the side from before this
                // move.
                layoutRight.setVisibility(View.GONE);
            }
        }
        // With a 1080 px wide screen, x of 540 keeps the left side and x of 541 switches to the
        // right side.
        if (x > screenWidth / 2) {
            isLeft = false;
        } else {
            isLeft = true;
        }
        // Recorded before delegating, so the next call measures movement from this x.
        oldX = x;
        super.update(x, y, width, height, force);
    }

    /**
     * 震动动画
     *
     * @param view            跟随的Touch视图
     * @param smallScale      抖动的小
     * @param bigScale        抖动的大
     * @param shakeDegrees    抖动角度
     * @param animateDuration 动画时间
     */
    private void startShakeByViewAnim(final View view, final float smallScale,
                                      final float bigScale, final float shakeDegrees,
                                      final long animateDuration) {
        // With the arguments used in startTimer the scale stays at 1 and the rotation swings
        // between -10 and 10 degrees about a pivot at 70% of the view's width and height.
        if (view == null) {
            return;
        }
        //缩放
        Animation scaleAnimation = new ScaleAnimation(smallScale, bigScale, smallScale,
                bigScale);
        //左右晃动
        Animation rotateAnimation = new RotateAnimation(-shakeDegrees, shakeDegrees,
                Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF,
                0.7f);
        scaleAnimation.setDuration(animateDuration);
        // Each swing lasts a tenth of the duration, 200 ms for 2,000 ms, and REVERSE with 10
        // repeats gives 11 alternating swings, while the scale part runs the full 2,000 ms.
        rotateAnimation.setDuration(animateDuration / 10);
        //往复晃动
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        //重复10次
        rotateAnimation.setRepeatCount(10);
        //抖动
        smallAnimationSet = new AnimationSet(false);

        // The set is built with shareInterpolator false, so each animation keeps its own
        // interpolator, and the set is kept in smallAnimationSet.
        smallAnimationSet.addAnimation(scaleAnimation);
        smallAnimationSet.addAnimation(rotateAnimation);

        //开始动画
        view.startAnimation(smallAnimationSet);
    }

    /**
     * 取消计时
     */
    private void cancelTimer() {
        // Cancelling leaves mTimer pointing at a stopped Timer; startTimer always creates a new
        // one rather than reusing it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    /**
     * 悬浮窗消息处理
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so each case may change views directly; after the switch,
            // an open pop menu cancels the tick timer again whatever the message was.
            SGLog.i("msg.what:" + msg.what);
            switch (msg.what) {
                //隐藏悬浮窗
                case Constants.HANDLER_RUNONBACKGROUND:
                    // Only the content is hidden here; the popup window itself stays shown.
                    mFloatLayout.setVisibility(View.GONE);
                    break;
                //显示悬浮窗
                case Constants.HANDLER_RUNONFOREGROUND:
                    // Restarting the tick timer before showing the content lets the restyle and
                    // shake run again after a return to the foreground.
                    startTimer();
                    mFloatLayout.setVisibility(View.VISIBLE);
                    SGFloatViewOnTouch.getInstance().setIsPopShow(false);
                    break;
                //隐藏PopMenu窗口
                case 10025:
                    // Closing the pop menu clears the flag and restarts the tick timer; the
                    // opening case below does the reverse and stops it.
                    mIsPopMenuShow = false;
                    SGFloatViewOnTouch.getInstance().setIsPopShow(false);
                    startTimer();//关闭界面后重新启动计时器
                    break;
                //显示PopMenu窗口
                case Constants.HANDLER_POP_SHOW:
                    mIsPopMenuShow = true;
                    SGFloatViewOnTouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;

                // Only tells the touch handler; mIsPopMenuShow and the tick timer are left alone.
                case Constants.HANDLER_POPDISMISS:
                    SGFloatViewOnTouch.getInstance().setIsPopShow(false);
                    break;
                //点击悬浮按钮
                case Constants.HANDLER_FLOAT_SMALL:
                    // A tap on a tucked button only reveals it. Only a tap on a visible button
                    // reaches onFloatViewClick.
                    if (isFloatViewHide) {
                        if (mFloatView != null) {
                            // setFloatViewShowAndHide(0) runs while isFloatViewHide is still true,
                            // so its timerHideFloatView call schedules no auto-tuck; the position
                            // cases below clear the flag first and so do get one.
                            setFloatViewShowAndHide(0);
                            isFloatViewHide = false;
                        }
                    } else {
                        onFloatViewClick();
                    }
                    break;
                //UP事件
                case Constants.HANDLER_POSITION_LEFT:
                // A release while tucked brings the button out and starts the 3 s tuck; a release
                // while out toggles the menu unless the stored flag is 1, in which case it only
                // restarts the tick timer. The isStop check below runs in both cases.
                case Constants.HANDLER_POSITION_RIGHT:
                    //若已经隐藏了
                    if (isFloatViewHide) {
                        //弹出来变成大的状态
                        isFloatViewHide = false;
                        setFloatViewShowAndHide(0);
                    } else {
                        if(ImageUtils.getIntKeyForValue(mActivity,"isHongbaoOpen") != 1) {
                            if (isLayoutHide) {
                                showLayout();
                            } else {
                                hideLayout();
                            }
                        }
                        else
                        {
                            startTimer();
                        }
                    }
                    try {
                        // A null or non-Boolean obj throws during the cast or unboxing and is only
                        // logged; a true value closes the menu after the toggle above, even one
                        // just opened.
                        boolean isStop = (boolean) msg.obj;
                        if (isStop) {
                            hideLayout();
                        }
                    } catch (Exception e) {
                        SGLog.e("msg.obj 不为boolean值");
                    }
                    break;

                case Constants.HANDLER_FLOAT_MOVE:
                    // Dragging stops the auto-tuck, closes an open menu when arg1 is 1, and stops
                    // the tick timer.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (!isLayoutHide && msg.arg1 == 1) {
                        hideLayout();
                    }
                    cancelTimer();
                    // The button is brought out but isFloatViewHide stays true, so no auto-tuck is
                    // scheduled during the drag; the release message then clears the flag.
                    if (isFloatViewHide) {
                        setFloatViewShowAndHide(0);//显示悬浮窗
                    }
                    // Cancelled again because hideLayout above may have just scheduled a new tuck
                    // timer.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    break;

            }
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }
    };

    /**
     * 反初始化悬浮窗
     */
    public void onDestroyFloatView() {
        if (isShowing()) {
            dismiss();
        }
        // Clears the singleton so the next getInstance builds a fresh window, and stops this
        // window's menu-close, shake and auto-hide timers. The static amass-pay timer is not
        // stopped here.
        mPosition = POSITIONLEFT;
        // The touch handler is a separate singleton, so its pop state is cleared and its own
        // teardown run here as well.
        SGFloatViewOnTouch.getInstance().setIsPopShow(false);
        SGFloatViewOnTouch.getInstance().onDestory();
        cancelTimer();
        if (closePopTimer != null) {
            closePopTimer.cancel();
        }
        if (shakeTimer != null) {
            shakeTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        mInstance = null;
    }

    /**
     * Number of menu entries currently shown per side; initIconVisibility sets it, hideIcon lowers
     * it, and resetWidth turns it into the menu width.
     */
    private int mIconCount = 0;

    @Override
    public void onClick(View v) {
        // Each branch is a separate if compared by view identity, and every click, matched or not,
        // ends by recomputing the aggregate dot.
        if (v == rightBackFloatLayout || v == leftBackFloatLayout) {
            hideLayout();
        }
        if (v == leftAccountFloatLayout || v == rightAccountFloatLayout) {
            SGHomeDialog.getInstance(mActivity, null).show();
            hideLayout();
        }
        // 礼包
        if (v == leftMessageFloatLayout || v == rightMessageFloatLayout) {
            SGGiftDialog.getInstance(mActivity).show();
            hideLayout();
        }

        // 优惠劵
        if (v == leftVoucherFloatLayout || v == rightVoucherFloatLayout) {
            // The address is the service domain, the coupon path and the common query parameters
            // from Util.getCommonParams.
            String params = Util.getCommonParams(mActivity);
            SGLog.i("优惠劵地址：" + BaseService.ZENTAVO_DOMAIN + "/sdk/coupon/h5Coupon?" + params);
            SGVoucherDialog.getInstance(mActivity,
                    BaseService.ZENTAVO_DOMAIN + "/sdk/coupon/h5Coupon?" + params,
                    null).show();
            hideLayout();
            // Hiding both voucher dots also turns off the voucher source in
            // refreshFloatViewRedPoint, which reads their visibility, even though the stored
            // switch is not changed here.
            leftVoucherRedButtonText.setVisibility(View.GONE);
            rightVoucherRedButtonText.setVisibility(View.GONE);
        }
        //抽奖
        if (v == leftChoujiangFloatLayout || v == rightChoujiangFloatLayout) {
            // Opens the lottery page through showVoucherDialog, which posts to the UI thread, then
            // closes the menu.
            showVoucherDialog();
            hideLayout();

        }
        //客服
        if (v == leftKefuFloatLayout || v == rightKefuFloatLayout) {
            // The service dot is cleared before the page is opened; the stored switch value and
            // the URL from SGUtils are handed to the Util helper unchanged.
            int switchQQ = ImageUtils.getIntKeyForValue(mActivity, "witchQQ");
            String url = SGUtils.getInstance().getKfUrl(mActivity);
            hideKefuRedPoint();
            Util.dumpQQ(mActivity, switchQQ, url);

        }
        //群
        if (v == leftQGroupFloatLayout || v == rightQGroupFloatLayout) {
            // Uses the stored group key as is; the entry is only visible when that key is
            // non-empty, per initIconVisibility.
            String qqGroupKey = ImageUtils.getStringKeyForValue(mActivity, "qqGroupKeySp");
            Util.joinQQGroup(qqGroupKey, mActivity);
        }

        //代金券知道啦
        if (v == knowText) {
            // knowText is null until showVoucher has inflated the card, so this branch only
            // matches that card's button. The nested switch is turned on only when its parent
            // switch is 1 and it is still 0.
            if (ImageUtils.getIntKeyForValue(mActivity, "switchMyCouponFather") == 1) {
                if (ImageUtils.getIntKeyForValue(mActivity, "switchMyCoupon") == 0) {
                    ImageUtils.setSharePreferences(mActivity, "switchMyCoupon", 1);
                }
            }

            int[] location = new int[2];
            mFloatView.getLocationOnScreen(location);//获取在屏幕上的绝对坐标

            int x = location[0];
            // y is the button's vertical centre on screen: a top at 900 px and a height of 120 px
            // give 960.
            int y = location[1] + mFloatView.getLayoutParams().height / 2;
            int screenHeight = ScreenUtils.getScreenHeight(mActivity);
            // The card fills the content, so this fraction of the screen height puts the shrink
            // pivot near the button's height: 960 of 1920 gives 0.5.
            float yP = ((float) y) / ((float) screenHeight);
            ScaleAnimation scaleAnimation = null;

            // The horizontal pivot is the parent's left edge on the left side and its right edge
            // on the right side, so the card shrinks toward the edge the button is docked to.
            if (isLeft) {
                scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, yP);
            } else {
                scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, yP);
            }

            scaleAnimation.setDuration(500);
            // fillAfter keeps the card at scale 0 until the end callback hides it and clears the
            // animation.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatCount(0);
            voucherLinearLayout.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    voucherLinearLayout.setVisibility(View.GONE);
                    voucherLinearLayout.clearAnimation();
                    voucherLinearLayout.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        // Clears the stored dot before opening the page, so the aggregate refresh at the end of
        // onClick already sees it off.
        if (v == leftQAFloatLayout || v == rightQAFloatLayout) {
            ImageUtils.setSharePreferences(mActivity, "spQaRedPoint", 0);
            leftQaRedButtonText.setVisibility(View.GONE);
            rightQaRedButtonText.setVisibility(View.GONE);
            SGUnionWebViewDialog.getInstance(mActivity, ImageUtils.getStringKeyForValue(mActivity, "qaUrl"), false).show();
        }

        // showCustomActRedPoint writes redPointText from this one source, and the refresh at the
        // end of onClick then recomputes it from all sources.
        if (v == leftCustomActLayout || v == rightCustomActLayout) {
            ImageUtils.setSharePreferences(mActivity, "spCustomActRedPoint", 0);
            showCustomActRedPoint();
            SGUnionWebViewDialog.getInstance(mActivity,
                    ImageUtils.getStringKeyForValue(mActivity, "sgSPCustomActUrl"),
                    true).
                    show();
        }


        if (v == layoutFloatChatLeft || v == layoutFloatChatRight) {

            SGChatDialog.getInstance(
                    this.mActivity,
                    ImageUtils.getStringKeyForValue(mActivity, "")
                            + "?" + Util.getCommonParams(mActivity)
            ).show();
        }
        //刷新红点状态
        refreshFloatViewRedPoint();
    }

    /**
     * 显示抽奖Dialog
     */
    public void showVoucherDialog() {


        // Returns quietly before any activity has been given.
        if (mActivity == null) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread with the lottery path; the voucher branch in onClick uses
                // the coupon path with the same dialog class.
                String params = Util.getCommonParams(mActivity);
                SGVoucherDialog.getInstance(mActivity,
                        BaseService.ZENTAVO_DOMAIN + "/sdk/lottery/h5Lottery?" + params,
                        null).show();
            }
        });
    }

    /**
     * The change is posted to the main looper; when the stored coupon switch is not 1 nothing
     * changes, neither the dots nor the stored value.
     */
    public void setVoucherRedPointStatus(final boolean isShow) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ImageUtils.getIntKeyForValue(mActivity, "switchCoupon") == 1) {
                    if (isShow) {
                        leftVoucherRedButtonText.setVisibility(View.VISIBLE);
                        rightVoucherRedButtonText.setVisibility(View.VISIBLE);

                        ImageUtils.setSharePreferences(mActivity, "switchCouponRed", 1);
                    } else {
                        leftVoucherRedButtonText.setVisibility(View.GONE);
                        rightVoucherRedButtonText.setVisibility(View.GONE);
                        ImageUtils.setSharePreferences(mActivity, "switchCouponRed", 0);
                    }
                    refreshFloatViewRedPoint();
                }
            }
        });
    }

    /**
     * 按配置显示或隐藏活动红点
     */
    public void showCustomActRedPoint() {
        // Sets the activity dots and the aggregate dot from this one stored value only; callers
        // must be on the UI thread, since the views are changed directly.
        if (ImageUtils.getIntKeyForValue(mActivity, "spCustomActRedPoint") == 1) {
            leftCustomActText.setVisibility(View.VISIBLE);
            rightCustomActText.setVisibility(View.VISIBLE);
            redPointText.setVisibility(View.VISIBLE);
        } else {
            leftCustomActText.setVisibility(View.GONE);
            rightCustomActText.setVisibility(View.GONE);
            redPointText.setVisibility(View.GONE);
        }
    }

    /**
     * 按初始化配置更新图标
     */
    private void hideOrShowMenu() {
        // Visibility runs first because it also sets the voucher dots, which
        // refreshFloatViewRedPoint later reads to decide the aggregate dot.
        initIconVisibility();
        initIconRedPoint();
        refreshFloatViewRedPoint();
    }

    /**
     * 初始化图标红点
     */
    private void initIconRedPoint() {
        // 抽奖红点状态
        boolean lotteryRedPointStatus =
                ImageUtils.getIntKeyForValue(mActivity, "lottery_red_point") == 1 ?
                        true : false;
        // Both sides always get the same dot state from the stored value; only the exact value 1
        // shows it.
        if (lotteryRedPointStatus) {
            leftChouJiangRedButtonText.setVisibility(View.VISIBLE);
            rightChouJiangRedButtonText.setVisibility(View.VISIBLE);
        } else {
            leftChouJiangRedButtonText.setVisibility(View.GONE);
            rightChouJiangRedButtonText.setVisibility(View.GONE);
        }

        // 问卷调查红点状态
        boolean qaRedPointStatus =
                ImageUtils.getIntKeyForValue(mActivity, "spQaRedPoint") == 1 ?
                        true : false;
        if (qaRedPointStatus) {
            leftQaRedButtonText.setVisibility(View.VISIBLE);
            rightQaRedButtonText.setVisibility(View.VISIBLE);
        } else {
            leftQaRedButtonText.setVisibility(View.GONE);
            rightQaRedButtonText.setVisibility(View.GONE);
        }

        // 活动红点状态
        if (ImageUtils.getIntKeyForValue(mActivity, "spCustomActRedPoint") == 1) {
            leftCustomActText.setVisibility(View.VISIBLE);
            rightCustomActText.setVisibility(View.VISIBLE);
        } else {
            leftCustomActText.setVisibility(View.GONE);
            rightCustomActText.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化按钮的显示隐藏
     */
    private void initIconVisibility() {
        // Counts from zero on each call, adding one for each entry shown, so the total matches
        // what is visible per side.
        mIconCount = 0;
        // Most entries follow an integer switch equal to 1; the group and question entries instead
        // appear when their stored string is non-empty.
        if (ImageUtils.getIntKeyForValue(mActivity, "switchKefu") == 1) {
            mIconCount++;
            leftKefuFloatLayout.setVisibility(View.VISIBLE);
            rightKefuFloatLayout.setVisibility(View.VISIBLE);
        } else {
            leftKefuFloatLayout.setVisibility(View.GONE);
            rightKefuFloatLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ImageUtils.getStringKeyForValue(mActivity, "qqGroupKeySp"))) {
            mIconCount++;
            leftQGroupFloatLayout.setVisibility(View.VISIBLE);
            rightQGroupFloatLayout.setVisibility(View.VISIBLE);
        } else {
            leftQGroupFloatLayout.setVisibility(View.GONE);
            rightQGroupFloatLayout.setVisibility(View.GONE);
        }

        if (ImageUtils.getIntKeyForValue(mActivity, "switchUserInfo") == 1) {
            mIconCount++;
            leftAccountFloatLayout.setVisibility(View.VISIBLE);
            rightAccountFloatLayout.setVisibility(View.VISIBLE);
        } else {
            leftAccountFloatLayout.setVisibility(View.GONE);
            rightAccountFloatLayout.setVisibility(View.GONE);
        }

        if (ImageUtils.getIntKeyForValue(mActivity, "switchGift") == 1) {
            mIconCount++;
            leftMessageFloatLayout.setVisibility(View.VISIBLE);
            rightMessageFloatLayout.setVisibility(View.VISIBLE);
        } else {
            leftMessageFloatLayout.setVisibility(View.GONE);
            rightMessageFloatLayout.setVisibility(View.GONE);
        }

        if (ImageUtils.getIntKeyForValue(mActivity, "switchCoupon") == 1) {
            mIconCount++;
            leftVoucherFloatLayout.setVisibility(View.VISIBLE);
            rightVoucherFloatLayout.setVisibility(View.VISIBLE);
            // Voucher dots follow the stored dot value only while the voucher entry is enabled;
            // with the entry off they are hidden as well.
            if (ImageUtils.getIntKeyForValue(mActivity, "switchCouponRed") == 1) {
                leftVoucherRedButtonText.setVisibility(View.VISIBLE);
                rightVoucherRedButtonText.setVisibility(View.VISIBLE);
            } else {
                leftVoucherRedButtonText.setVisibility(View.GONE);
                rightVoucherRedButtonText.setVisibility(View.GONE);
            }
        } else {
            leftVoucherFloatLayout.setVisibility(View.GONE);
            rightVoucherFloatLayout.setVisibility(View.GONE);
            leftVoucherRedButtonText.setVisibility(View.GONE);
            rightVoucherRedButtonText.setVisibility(View.GONE);
        }

        if (ImageUtils.getIntKeyForValue(mActivity, "user_lottery_switch") == 1) {
            mIconCount++;
            leftChoujiangFloatLayout.setVisibility(View.VISIBLE);
            rightChoujiangFloatLayout.setVisibility(View.VISIBLE);
        } else {
            leftChoujiangFloatLayout.setVisibility(View.GONE);
            rightChoujiangFloatLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ImageUtils.getStringKeyForValue(mActivity, "qaUrl"))) {
            mIconCount++;
            //问卷显示
            leftQAFloatLayout.setVisibility(View.VISIBLE);
            rightQAFloatLayout.setVisibility(View.VISIBLE);
        } else {
            leftQAFloatLayout.setVisibility(View.GONE);
            rightQAFloatLayout.setVisibility(View.GONE);
        }

        // 活动入口显示
        if (ImageUtils.getIntKeyForValue(mActivity, "spCustomActOpen") == 1) {
            mIconCount++;
            leftCustomActLayout.setVisibility(View.VISIBLE);
            rightCustomActLayout.setVisibility(View.VISIBLE);
        } else {
            leftCustomActLayout.setVisibility(View.GONE);
            rightCustomActLayout.setVisibility(View.GONE);
        }

        // 聊天显示
        if (ImageUtils.getIntKeyForValue(mActivity, "communitySwitch") == 1) {
            mIconCount++;
            setChatButtonVisibility(true);
        } else {
            setChatButtonVisibility(false);
        }
        // Applies the new count to the menu width.
        resetWidth();
    }

    /**
     * 重新设定悬浮窗宽度
     */
    private void resetWidth() {
        FrameLayout.LayoutParams layoutParamsLeft =
                (FrameLayout.LayoutParams) layoutLeft.getLayoutParams();
        FrameLayout.LayoutParams layoutParamsRight =
                (FrameLayout.LayoutParams) layoutRight.getLayoutParams();

        int firstWidth = 60;
        // Each shown entry adds 40 dp to a base of 60 dp: 3 entries give 60 + 3 × 40 = 180 dp,
        // converted through ImageUtils.dip2px; with no entries the menu is still 60 dp wide.
        int w = firstWidth + mIconCount * 40;
        layoutParamsLeft.width = ImageUtils.dip2px(mActivity, w);
        layoutParamsRight.width = ImageUtils.dip2px(mActivity, w);

        // Both menus get the same width and a fixed height of 40 dp.
        layoutParamsLeft.height = ImageUtils.dip2px(mActivity, 40);
        layoutParamsRight.height = ImageUtils.dip2px(mActivity, 40);

        layoutLeft.setLayoutParams(layoutParamsLeft);
        layoutRight.setLayoutParams(layoutParamsRight);
    }


    /**
     * 悬浮按钮显示隐藏
     *
     * @param show
     */
    private void setFloatViewShowAndHide(final int show) {
        // The margin change is posted to the main looper, which is what lets timer threads call
        // this method; a negative show tucks the button and 0 brings it fully out.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp =
                        (FrameLayout.LayoutParams) childFloatLayout.getLayoutParams();
                // On the left side the start margin is show itself, so a 100 px button tucked with
                // -50 sits half past the left edge. On the right side any negative value becomes a
                // fixed start margin of 75, and 0 is used as given.
                if (isLeft) {
                    lp.setMarginStart(show);
                } else {
                    if (show < 0) {
                        lp.setMarginStart(75);
                    } else {
                        lp.setMarginStart(show);
                    }

                }
                childFloatLayout.setLayoutParams(lp);
            }
        });

        // Runs on the calling thread straight away, not inside the posted change.
        if (show == 0) {
            timerHideFloatView();
        }
    }

    private void timerHideFloatView() {
        // Schedules only when the button is out; each call makes a new Timer stored in timer,
        // which showLayout and drag messages cancel.
        if (!isFloatViewHide) {
            timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Checked again when the 3,000 ms delay ends, since the button may already
                    // have been tucked meanwhile.
                    if (!isFloatViewHide) {
                        //隐藏
                        setFloatViewShowAndHide(-(mFloatView.getLayoutParams().width / 2));
                        isFloatViewHide = true;
                    }

                }
            };
            //设置延迟3s
            timer.schedule(timerTask, 3 * 1000);
        }
    }

    /**
     * Runs on the UI thread through a post; only ICON_ID_QA is handled, and any other id just
     * clamps the count and reapplies the width.
     */
    public void hideIcon(final Context context, final int iconId) {
        if (mFloatLayout != null) {
            mFloatLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (iconId == ICON_ID_QA) {
                        ImageUtils.setSharePreferences(context, "spQaRedPoint", 0);

                        // 问卷入口可见时隐藏，并减少图标数量
                        if (leftQAFloatLayout.getVisibility() == View.VISIBLE ||
                                rightQAFloatLayout.getVisibility() == View.VISIBLE) {
                            // The count drops only if the question entry was visible, so repeated
                            // calls lower it once: 4 entries become 3 and the menu goes from 220
                            // dp to 180 dp.
                            leftQAFloatLayout.setVisibility(View.GONE);
                            rightQAFloatLayout.setVisibility(View.GONE);

                            refreshFloatViewRedPoint();
                            //更改图标数量
                            mIconCount--;
                        }
                    }

                    // Keeps the width from dropping below the 60 dp base.
                    if (mIconCount < 0) {
                        mIconCount = 0;
                    }
                    resetWidth();
                }
            });
        }
    }

    /**
     * Value returned by Util.throttleFunction, handed back in on the next showVoucher call.
     */
    long showVoucherTimeLong = 0;

    /**
     * 显示代金券广告
     */
    public void showVoucher(String url) {
        SGLog.i("代金券广告2");
        // The card is built inside the Runnable given to Util.throttleFunction under the key
        // "showVoucher" with the argument 2.
        showVoucherTimeLong = Util.throttleFunction(
                "showVoucher",
                showVoucherTimeLong,
                2,
                new Runnable() {
                    private TextView tipsTextView;
                    // A fresh Runnable is made per call, so each card counts down from 5.
                    private int timerCount = 5;

                    @Override
                    public void run() {

                        try {

                            LayoutInflater inflater = (LayoutInflater) mActivity.
                                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // Removes the previous card from its parent first, so repeated calls
                            // do not stack cards over the content.
                            if (voucherLinearLayout != null) {
                                ViewGroup parent = (ViewGroup) voucherLinearLayout.getParent();
                                if (parent != null) {
                                    parent.removeView(voucherLinearLayout);
                                }
                            }

                            voucherLinearLayout = (LinearLayout) inflater.inflate(
                                    SGR.layout.sg_voucher,
                                    null);

                            knowText = (TextView) voucherLinearLayout.findViewById(SGR.id.text_know);
                            tipsTextView = (TextView) voucherLinearLayout.findViewById(SGR.id.sg_title);

                            // 获取imageview
                            ImageView imageView = (ImageView) voucherLinearLayout.findViewById
                                    (SGR.id.img_voucher);

                            Glide.with(mActivity).load(url).crossFade().error(
                                    SGR.drawable.sg_game_error_bg).
                                    into(imageView);
                            // The button's click goes to onClick, which shrinks the card toward
                            // the floating button.
                            knowText.setOnClickListener(SGFloatView.this);
                            voucherLinearLayout.setVisibility(View.VISIBLE);
                            Timer countdownTimer = new Timer();
                            // First tick after 1,000 ms, then every 1,000 ms: the label shows 4,
                            // 3, 2, 1, 0 and at 0 the task cancels itself and hides the card,
                            // about 5 s after it appeared.
                            countdownTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the timer thread, so the label and visibility
                                    // changes are posted to the card.
                                    timerCount--;
                                    if (voucherLinearLayout != null) {
                                        voucherLinearLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tipsTextView.setText(String.format("(%ss关闭)", timerCount));
                                            }
                                        });
                                    }

                                    if (timerCount <= 0) {
                                        cancel();
                                        if (voucherLinearLayout != null) {
                                            voucherLinearLayout.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    voucherLinearLayout.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                    }
                                }
                            }, 1000, 1000);
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Added over the whole activity content at match_parent size.
                            mActivity.addContentView(voucherLinearLayout, lp);

                        } catch (Exception e) {
                            // Any failure while building or adding the card is only printed, with
                            // no retry.
                            e.printStackTrace();
                        }
                    }
                }

        );

    }


    /**
     * Triggers the question entry through the left view's click, which runs onClick's question
     * branch as a tap would; it needs both an activity and built views.
     */
    public void enterQuestionDialog() {
        if (mActivity != null) {
            if (leftQAFloatLayout != null) {
                leftQAFloatLayout.performClick();
            }
        }
    }


    /**
     * 关闭抽奖红点
     */
    public void hideActivitiesDrawRedPoint() {
        if (mFloatLayout != null) {
            mFloatLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the stored lottery dot and both visible ones, then recomputes the
                    // aggregate dot, which reads the same stored value.
                    ImageUtils.setSharePreferences(mActivity, "lottery_red_point", 0);
                    leftChouJiangRedButtonText.setVisibility(View.GONE);
                    rightChouJiangRedButtonText.setVisibility(View.GONE);
                    // 刷新红点状态
                    refreshFloatViewRedPoint();
                }
            });
        }
    }

    /**
     * 显示悬浮窗客服小红点
     */
    public void showKeFuRedPoint() {
        // With no views yet nothing is set, not even kefuRedPointStatus, so a dot requested before
        // initView is not remembered.
        if (textKefuLeftRedButton != null && textKefuRightRedButton != null) {
            textKefuLeftRedButton.setVisibility(View.VISIBLE);
            textKefuRightRedButton.setVisibility(View.VISIBLE);

            kefuRedPointStatus = true;
        }
        // 刷新红点状态
        refreshFloatViewRedPoint();
    }

    /**
     * 隐藏悬浮窗客服红点
     */
    public void hideKefuRedPoint() {
        // Also called from onClick before the service page is opened.
        if (textKefuLeftRedButton != null && textKefuRightRedButton != null) {
            textKefuLeftRedButton.setVisibility(View.GONE);
            textKefuRightRedButton.setVisibility(View.GONE);

            kefuRedPointStatus = false;
        }
        // 刷新红点状态
        refreshFloatViewRedPoint();
    }


    @Override
    public void onSGRequestFinished(String flag, Object object) {
    }

    /**
     * 是否有代金券红点
     *
     * @return
     */
    private boolean getVoucherRedPointStatus() {
        //左右任一侧可见即视为有红点
        return leftVoucherRedButtonText.getVisibility() == View.VISIBLE ||
                rightVoucherRedButtonText.getVisibility() == View.VISIBLE;
    }

    /**
     * Measured size, 0 before the first measure pass; floatWrapLayout is only set by initView.
     */
    public int getFloatWrapHeight() {
        return floatWrapLayout.getMeasuredHeight();
    }

    /**
     * Width counterpart of getFloatWrapHeight, with the same rules.
     */
    public int getFloatWrapWidth() {
        return floatWrapLayout.getMeasuredWidth();
    }
}
