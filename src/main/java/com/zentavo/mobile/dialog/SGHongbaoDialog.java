/*
 * Shows a red-packet dialog. initView passes the inflated layout to loadHongbaoUrl, which loads
 * the server's red-packet H5 page into a WebView with common request parameters plus server and
 * role ids, and exposes a JavaScript bridge that lets the page close this dialog and open the home
 * dialog. Native setup methods for a countdown, a condition list and the user's account views
 * share the same fields, and every server reply they trigger comes back through
 * onSGRequestFinished under the flag string the request was given. Values such as remaining money,
 * the end time, attention status and the weixin bind status pass through preferences stored by
 * ImageUtils. A static instance backs getInstance; dismiss clears it and stops both timers.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavo.mobile.SGRedPacketControl;
import com.zentavo.mobile.activity.SGWebViewActivity;
import com.zentavo.mobile.adapter.HongbaoAdapter;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.SGWebview;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.SdkUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGHomeDialog;
import com.zentavo.mobile.widget.view.SGRegisterAgreementDialog;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.HongbaoPackMoneyDetailsBean;
import com.zentavo.sdk.net.model.HongbaoSettingBean;
import com.zentavo.sdk.net.model.RedPacketBean;
import com.zentavo.sdk.net.service.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every clickable view by comparing it with fields, and every
 * SGRedPacketControl request started here names this object as its callback, so all replies meet
 * in onSGRequestFinished.
 */
public class SGHongbaoDialog extends SGSmallDialog implements View.OnClickListener, SGRequestCallback {

    /**
     * Tab header pieces: the layout is the click target, the text carries the title and the line
     * text is the underline that hongbaoChecked and userChecked switch between VISIBLE and
     * INVISIBLE.
     */
    private LinearLayout hongbaoLayout;
    private TextView hongbaoTabText;
    private TextView hongbaoTabLineText;

    private LinearLayout userLayout;
    private TextView userTabText;
    private TextView userTabLineText;

    /**
     * Page 0 is the red-packet tab and page 1 the user tab; hongbaoChecked and userChecked return
     * early while this is null.
     */
    private ViewPager mViewPager;
    private ListView listView;


    //红包相关
    private TextView sgRemainingTimeText;
    private TextView sgRemainingMoneyText;

    /**
     * Used to post timer results with runOnUiThread and as the owner of the dialogs opened from
     * replies.
     */
    private Activity mActivity;
    /**
     * day, hour and minute are written on the timer thread in timeTask and read inside the
     * Runnable it posts to the UI thread.
     */
    private long day;
    private long hour;
    private long minute;
    private HongbaoAdapter hongbaoAdapter = null;
    private SwipeRefreshLayout mswipeRefreshLayout;
    /**
     * Ticks once a second to drive timeTask; every cancel also sets it to null, so null means no
     * countdown is running.
     */
    private Timer timeTimer;
    /**
     * 1 means an account is bound, as read from the bang_wx field of a user reply.
     */
    private int isBang;
    /**
     * Balance from the last hongbaoUser reply or updatePackMoney; handed to
     * SGHongbaoRechangeDialog.
     */
    private double packMoney;

    /**
     * The warm_prompt text of the last hongbaoUser reply, handed to SGHongbaoRechangeDialog.
     */
    private String withdrawalAmountTxt;

    //用户相关
    public TextView hongbaoAccountText;
    public TextView hongbaoAmountDetailText;
    public TextView hongbaoAmountText;
    public TextView hongbaoRechangeText;
    public TextView hongbaoBangStatusText;
    public TextView hongbaoBangText;
    private TextView ruleText;
    /**
     * Withdrawal amounts split out of cash_withdrawal_amount; only a hongbaoUser reply fills it,
     * so it is null until one arrives.
     */
    private String[] moneyList;
    public ImageView userWeixinImg;
    public TextView connectUsText;


    private List<View> pageview;


    /**
     * Shared dialog returned by getInstance; dismiss resets it to null.
     */
    private static SGHongbaoDialog instance;




    public SGHongbaoDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * The activity argument is used only when no instance exists, so a later call with another
     * activity still returns the dialog bound to the first one until dismiss clears it.
     */
    public static SGHongbaoDialog getInstance(Activity activity) {
        if (instance == null) {
            instance = new SGHongbaoDialog(activity);
        }
        return instance;
    }







    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root layout params are not applied here.
        return inflater.inflate(SGR.layout.sg_hongbao_activity, null);
    }

    @Override
    protected void initView(View view) {
        // Only the WebView page is set up from the inflated view.
        loadHongbaoUrl(view);
    }



    /**
     * 抢红包
     */
    private void hongbaoChecked() {
        // The null pager check guards every tab view used below.
        if (null == mViewPager) {
            return;
        }
        mViewPager.setCurrentItem(0);
        // Active tab: 16sp fake-bold text with its underline shown; the other tab drops to 14sp
        // regular with its underline INVISIBLE, which keeps the space it takes.
        hongbaoTabText.setTextSize(16);
        hongbaoTabText.setTextColor(SGR.color.sg_black);
        hongbaoTabText.getPaint().setFakeBoldText(true);
        hongbaoTabLineText.setVisibility(View.VISIBLE);

        userTabText.setTextSize(14);
        userTabText.setTextColor(SGR.color.sg_progress_text);
        userTabText.getPaint().setFakeBoldText(false);
        userTabLineText.setVisibility(View.INVISIBLE);
    }

    /**
     * 我的
     */
    private void userChecked() {
        if (null == mViewPager) {
            return;
        }
        mViewPager.setCurrentItem(1);
        userTabText.setTextSize(16);
        userTabText.setTextColor(SGR.color.sg_black);
        userTabText.getPaint().setFakeBoldText(true);
        userTabLineText.setVisibility(View.VISIBLE);

        hongbaoTabText.setTextSize(14);
        hongbaoTabText.getPaint().setFakeBoldText(false);
        hongbaoTabText.setTextColor(SGR.color.sg_progress_text);
        hongbaoTabLineText.setVisibility(View.INVISIBLE);
    }


    /**
     * Wires the native red-packet page: pull-to-refresh requests the settings again, and the
     * list's scroll listener enables the refresh gesture only while the list sits at its very top.
     */
    private void initHongbao(View view) {
        listView = (ListView) view.findViewById(SGR.id.list_view);
        sgRemainingMoneyText = (TextView) view.findViewById(SGR.id.text_sg_remaining_money);
        sgRemainingTimeText = (TextView) view.findViewById(SGR.id.text_sg_remaining_time);
        mswipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(SGR.id.mswipeRefreshLayout);
        ruleText = (TextView) view.findViewById(SGR.id.text_huodong_rule);
        mswipeRefreshLayout.setColorSchemeResources(SGR.color.sg_theme_color);
        mswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTasks();
            }
        });
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible position 0 but first child top at -12 px means the list
                // is scrolled part way into row 0, so enable stays false and a downward drag
                // scrolls the list instead of refreshing; an empty list also leaves enable false.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mswipeRefreshLayout.setEnabled(enable);
            }
        });

        ruleText.setOnClickListener(this);

        initHongbaoData();
    }


    /**
     * Shows the cached remainingMoney at once, binds the adapter to the shared
     * SGBaseInfo.hongbaoList, then starts the countdown with no delay and a 1000 ms period; the
     * timer runs on its own thread, which is why timeTask posts its UI changes.
     */
    private void initHongbaoData() {
        sgRemainingMoneyText.setText(ImageUtils.getStringKeyForValue(getContext(), "remainingMoney") + "元");
        hongbaoAdapter = new HongbaoAdapter(getActivity(), SGBaseInfo.hongbaoList,this);
        listView.setAdapter(hongbaoAdapter);
        timeTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timeTask();
            }
        };
        timeTimer.schedule(timerTask, 0, 1000);
    }


    private void timeTask() {
        // With no context there is no stored end time to read, so the timer cancels itself and
        // clears the field.
        if (getContext() == null) {
            if (timeTimer != null) {
                timeTimer.cancel();
                timeTimer = null;
            }
            return;
        }

        // remainingTime is the end time in seconds stored under remainingTime minus the current
        // time in seconds.
        long nowTime = System.currentTimeMillis()/1000;
        final long remainingTime = ImageUtils.getLongKeyForValue(getContext(), "remainingTime") - nowTime;
        // At or past the end, the UI thread shows the ended text and cancels the timer there,
        // after the text is set.
        if (remainingTime <= 0) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sgRemainingTimeText.setText("活动已结束");
                    if (timeTimer != null) {
                        timeTimer.cancel();
                        timeTimer = null;
                    }
                }
            });
            return;
        }

        // Worked example: 200000 s gives day 200000/86400 = 2, remainder 27200; hour 27200/3600 =
        // 7, remainder 2000; minute 2000/60 = 33.
        day = remainingTime / 60 /60 / 24;
        hour = remainingTime % (60*60*24) / 60 / 60;
        minute = remainingTime % (60*60*24) % (60*60) / 60;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sgRemainingTimeText.setText("仅剩下" + day + "天" + hour + "小时" + minute + "分钟");
                // With 1 to 59 seconds left all three are 0, so the ended text appears, the
                // settings are fetched again and the timer stops before remainingTime reaches 0.
                if (day == 0 && hour == 0 && minute == 0) {
                    sgRemainingTimeText.setText("活动已结束");
                    getTasks();
                    if (timeTimer != null) {
                        timeTimer.cancel();
                        timeTimer = null;
                    }
                }
            }
        });

    }

    //请求完成返回
    @Override
    public void onSGRequestFinished(String flag, Object object) {
        // Branches on the flag each request was started with; an unknown flag does nothing, and
        // flag must be non-null because equals is called on it. In every branch a JSON error is
        // printed and that reply is dropped.
        if (flag.equals("hongbaoExchange")) {
            // Exchange reply: code 0 with data carries a JSON amount string, parsed as a float,
            // that becomes the new balance, after which the settings are requested again.
            RedPacketBean exchangeBean = (RedPacketBean) object;
            if (exchangeBean.getCode() == 0) {
                if (null != exchangeBean.getData()) {
                    try {
                        JSONObject jsonObject = new JSONObject(exchangeBean.getData());
                        SGLog.i("兑换红包：" + exchangeBean.getData());
                        updatePackMoney(Float.parseFloat(jsonObject.getString("amount")));
                        getTasks();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (flag.equals("hongbaoSetting")) {
            // Settings reply: sum_amount is shown and saved as remainingMoney for initHongbaoData
            // to show next time, then the shared condition list is replaced, passed to
            // SdkUtils.isDou, and pushed into the adapter before the refresh spinner is stopped.
            HongbaoSettingBean hongbaoSettingBean = (HongbaoSettingBean) object;
            SGLog.i("红包配置：" + hongbaoSettingBean.getData());
            if (hongbaoSettingBean.getRet() == 0) {
                if (null != hongbaoSettingBean.getData()) {
                    if (getContext() != null) {
                        sgRemainingMoneyText.setText(hongbaoSettingBean.getData().getSum_amount() + "元");
                        ImageUtils.setSharePreferences(getContext(), "remainingMoney", "" +hongbaoSettingBean.getData().getSum_amount());
                        if (hongbaoSettingBean.getData() != null && hongbaoSettingBean.getData().getConditions() != null) {
                            SGBaseInfo.hongbaoList = hongbaoSettingBean.getData().getConditions();
                            SdkUtils.isDou(SGBaseInfo.hongbaoList, getContext());
                            if (hongbaoAdapter != null) {
                                hongbaoAdapter.setData(SGBaseInfo.hongbaoList);
                                mswipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                }
            }

        } else if (flag.equals("hongbaoRole")) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    jsonObject.getJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (flag.equals("hongbaoAmount")) {
            // Withdrawal reply: on code 0 the user info is requested again on the pool so the
            // balance views catch up; any other code shows the server's msg.
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    ToastUtils.toastShow(getActivity(), "提现成功！");
                    ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            SGRedPacketControl.getInstance().getUser(getActivity(), "hongbaoUser", SGHongbaoDialog.this);
                        }
                    });
                } else {
                    ToastUtils.toastShow(getActivity(), jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag.equals("hongbaoBangWeixin")) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    // The bind reply's data.url opens in SGWebViewActivity.
                    String url = jsonObject.getJSONObject("data").getString("url");
                    Intent intent = new Intent(getContext(), SGWebViewActivity.class);
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (flag.equals("flagWalletList")) {
            try {
                // Wallet reply: each data item becomes a bean through
                // HongbaoPackMoneyDetailsBean.jsonToBean; this branch catches any Exception, so
                // one bad item drops the whole reply.
                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<HongbaoPackMoneyDetailsBean> list = new ArrayList<HongbaoPackMoneyDetailsBean>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJson = jsonArray.getJSONObject(i);
                            HongbaoPackMoneyDetailsBean hongbaoPackMoneyDetailsBean = HongbaoPackMoneyDetailsBean.jsonToBean(itemJson);
                            list.add(hongbaoPackMoneyDetailsBean);
                        }
                    }
                    // An empty list shows a toast and keeps this dialog; otherwise this dialog
                    // closes and the details dialog opens with this object as its callback.
                    if (list.size() == 0) {
                        ToastUtils.toastShow(getActivity(), "暂无钱包明细");
                    } else {
                        dismiss();
                        new SGPackMoneyDetailsDialog(mActivity, list, this).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (flag.equals("hongbaoUserRechange")) {
            //兑换
            try {
                // Same user request as hongbaoUser, routed to the exchange flow: bound with
                // attention_status 0 opens the QR code dialog, bound otherwise opens the exchange
                // dialog with the amounts, prompt and balance from the last hongbaoUser reply, and
                // unbound opens a message whose callbacks start or stop the bind poll. This dialog
                // is dismissed in all three cases.
                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // attention_status is saved, then read back from preferences for the check
                    // below.
                    ImageUtils.setSharePreferences(getContext(), "attention_status", dataObj.getString("attention_status"));
                    isBang = dataObj.getInt("bang_wx");
                    if (isBang == 1) {//已绑定，跳转兑换页面
                        if (ImageUtils.getStringKeyForValue(getContext(), "attention_status").equals("0")) {//展示微信qrcode弹窗
                            new SGQrcodeDialog(mActivity, this).show();
                        } else {
                            new SGHongbaoRechangeDialog(mActivity, moneyList, withdrawalAmountTxt,packMoney, this,this).show();
                        }
                    } else {
                        new SGMessageDialog(mActivity, "绑定微信账号才能兑换红包哦～", "去绑定", this, new WeixinCallBack() {
                            @Override
                            public void weixinCallback() {
                                weixinBangTimer();
                            }

                            @Override
                            public void cancleWeixinBang() {
                                stopWeixinStatusPoll();
                            }
                        }).show();
                    }
                    dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }  else if (flag.equals("hongbaoUser")) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // User reply: refreshes balance, bind state, prompt and withdrawal amounts,
                    // and saves attention_status.
                    packMoney = dataObj.getDouble("amount");
                    ImageUtils.setSharePreferences(getContext(), "attention_status", dataObj.getString("attention_status"));
                    hongbaoAmountText.setText("¥" + packMoney + "元");
                    isBang = dataObj.getInt("bang_wx");
                    withdrawalAmountTxt = dataObj.getString("warm_prompt");
                    if (isBang == 1) {//已绑定
                        hongbaoBangStatusText.setText(dataObj.getString("wxname"));
                        hongbaoBangText.setText("已绑定");
                        // A bound account makes the bind button unclickable and gives it the grey
                        // background.
                        hongbaoBangText.setClickable(false);
                        hongbaoBangText.setBackground(getContext().getDrawable(SGR.drawable.sg_gray_bg_round_bang_));
                    } else {
                        hongbaoBangStatusText.setText("未绑定");
                        hongbaoBangText.setVisibility(View.VISIBLE);
                    }
                    // The first and last characters are dropped and the rest split on commas; for
                    // example a value [10,20,50] yields 10, 20 and 50.
                    String moneys = dataObj.getString("cash_withdrawal_amount");
                    moneyList = moneys.substring(1, moneys.length() - 1).split(",");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the settings on the thread pool; the reply comes back under hongbaoSetting.
     */
    private void getTasks() {
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SGRedPacketControl.getInstance().getSetting(getContext(), "hongbaoSetting", SGHongbaoDialog.this);
            }
        });
    }

    /**
     * Finds the account views, routes their clicks to onClick, then requests the data that fills
     * them.
     */
    private void initHongbaoUser(View view) {
        hongbaoAccountText = (TextView) view.findViewById(SGR.id.text_hongbao_account);
        hongbaoAmountDetailText = (TextView) view.findViewById(SGR.id.text_hongbao_amonut_detail);
        hongbaoAmountText = (TextView) view.findViewById(SGR.id.text_hongbao_amount);
        hongbaoRechangeText = (TextView) view.findViewById(SGR.id.text_hongbao_rechange);
        hongbaoBangStatusText = (TextView) view.findViewById(SGR.id.text_hongbao_bang_status);
        hongbaoBangText = (TextView) view.findViewById(SGR.id.text_hongbao_bang);
        userWeixinImg = (ImageView) view.findViewById(SGR.id.img_user_weixin);
        connectUsText = (TextView) view.findViewById(SGR.id.text_connect_us);

        hongbaoAccountText.setOnClickListener(this);
        hongbaoRechangeText.setOnClickListener(this);
        hongbaoAmountDetailText.setOnClickListener(this);
        hongbaoBangText.setOnClickListener(this);
        connectUsText.setOnClickListener(this);
        initHongbaoUserData();
    }

    /**
     * One pool task issues the user, role and settings requests in turn; each reply is handled by
     * its own flag branch, and those branches write different fields.
     */
    private void initHongbaoUserData() {//获取用户信息
        ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SGRedPacketControl.getInstance().getUser(getContext(), "hongbaoUser", SGHongbaoDialog.this);
                SGRedPacketControl.getInstance().getRole(getContext(), "hongbaoRole", SGHongbaoDialog.this);
                SGRedPacketControl.getInstance().getSetting(getContext(), "hongbaoSetting", SGHongbaoDialog.this);
            }
        });

    }

    /**
     * Does nothing until the user views exist; otherwise shows the amount, keeps it as packMoney
     * and stores it under packAmount. An exchange reply calls this with the exchanged amount.
     */
    public void updatePackMoney(float packMoney) {
        if (hongbaoAmountText != null) {
            hongbaoAmountText.setText("¥" + packMoney + "元");
            this.packMoney = packMoney;
            ImageUtils.setSharePreferences(getContext(), "packAmount", packMoney);
        }
    }

    /**
     * Non-null only while a bind-status poll runs.
     */
    private Timer weixinStatusTimer;
    public void weixinBangTimer() {//轮询获取微信绑定状态
        SGLog.i("开始轮询1");
        // A second call while a poll timer exists does nothing. The field is cleared when the poll
        // ends or the dialog is dismissed, so a later call polls again.
        if (weixinStatusTimer != null) {
            return;
        }
        SGLog.i("开始轮询2");
        weixinStatusTimer = new Timer();
        TimerTask weixinStatusTask = new TimerTask() {
            @Override
            public void run() {
                // Each second weixin_status is read from preferences; 0 means binding finished.
                int code = ImageUtils.getIntKeyForValue(getContext(), "weixin_status");
                SGLog.i("开始轮询1：：" + code);
                if (code == 0) {
                    //关闭轮询，刷新用户信息
                    stopWeixinStatusPoll();
                    ImageUtils.setSharePreferences(getContext(), "weixin_status", -999);
                    ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            SGRedPacketControl.getInstance().getUser(getContext(), "hongbaoUser", SGHongbaoDialog.this);
                        }
                    });
                } else {//继续轮询
                    ImageUtils.getStringKeyForBoolValue(getContext(), "wxBangTimer").booleanValue();
                }
            }
        };
        weixinStatusTimer.schedule(weixinStatusTask, 0, 1000);
    }

    /**
     * Calls after the first do nothing, since the field is cleared.
     */
    private void stopWeixinStatusPoll() {
        if (weixinStatusTimer != null) {
            weixinStatusTimer.cancel();
            weixinStatusTimer = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch matches one view field by identity; a view not listed is ignored.
        if (v == hongbaoLayout) {
            hongbaoChecked();
        } else if (v == userLayout) {
            userChecked();
        } else if (v == ruleText) {
            SGRegisterAgreementDialog agreementDialog = new SGRegisterAgreementDialog(mActivity,
                    0,  "normal","SGHongbaoDialog");
            agreementDialog.show();
        } else if (v == hongbaoAccountText) {
            // Closes this dialog before the home dialog opens with this object as its callback.
            dismiss();
            SGHomeDialog.getInstance(mActivity, this).show();
        } else if (v == hongbaoRechangeText) {
            // Fetches user info under hongbaoUserRechange so the reply opens the exchange flow
            // rather than only refreshing the views.
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    SGRedPacketControl.getInstance().getUser(getContext(), "hongbaoUserRechange", SGHongbaoDialog.this);
                }
            });
        } else if (v == hongbaoAmountDetailText) {
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    SGRedPacketControl.getInstance().getWalletList(getContext(), "flagWalletList", SGHongbaoDialog.this);
                }
            });
        } else if (v == hongbaoBangText) {
            // Binding needs the app with package com.tencent.mm installed; without it a toast is
            // shown and no poll starts.
            if (!CommonFunctionUtils.isAppInstalled(getContext(), "com.tencent.mm")) {
                ToastUtils.toastShow(getActivity(), "您未安装微信，请先安装微信后重试！");
                return;
            }
            weixinBangTimer();
        } else if (v == connectUsText) {
            // The stored witchQQ switch and the service url are both handed to Util.dumpQQ.
            int switchQQ = ImageUtils.getIntKeyForValue(getContext(), "witchQQ");
            String url = SGUtils.getInstance().getKfUrl(getContext());
            Util.dumpQQ(getActivity(), switchQQ, url);
        }
    }



    /**
     * Keeps tab styling in step with page changes: position 0 restyles the red-packet tab,
     * position 1 the user tab, and any other position is ignored.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    hongbaoChecked();
                    break;
                case 1:
                    userChecked();
                    break;
            }
        }
    }




    //--------------------------------------------------------------webView交互------------------------------------------------------------------


    public void loadHongbaoUrl(View view) {
        // Pull-to-refresh reloads the page and drops the spinner at once, without waiting for the
        // load to finish.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(SGR.id.swipe_reload);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hongbaoWebView.reload();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The child counts as able to scroll up while the WebView's scrollY is above 0, so a
        // downward drag scrolls the page back and only refreshes at the top. hongbaoWebView is
        // assigned below; these listeners read it only when invoked, by which time it is set.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return hongbaoWebView.getScrollY() > 0;
            }
        });
        hongbaoWebView = (SGWebview) view.findViewById(SGR.id.sg_web_hongbao);
        // JavaScript is enabled for the page and the AndroidCallBack bridge, along with DOM
        // storage and an app cache under filesDir/cache/ capped at 20971520 bytes, which is 20
        // MiB.
        hongbaoWebView.getSettings().setJavaScriptEnabled(true);
        hongbaoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        hongbaoWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        hongbaoWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        hongbaoWebView.getSettings().setLoadsImagesAutomatically(true);  //自动加载图片
        hongbaoWebView.getSettings().setDomStorageEnabled(true);//开启DOM storage 功能
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath()+"/cache/";
        hongbaoWebView.getSettings().setAppCachePath(cacheDirPath); //设置  Application Caches 缓存目录
        hongbaoWebView.getSettings().setAppCacheMaxSize(20971520L);
        hongbaoWebView.getSettings().setAppCacheEnabled(true);

        try {
            // Query string: common parameters plus server_id and role_id from preferences; if
            // building it throws, the load is skipped.
            String params = BaseService.getInstance().commonParams(getContext(), true)
                    + "&server_id=" + ImageUtils.getStringKeyForValue(getContext(), "serverId")
                    + "&role_id=" + ImageUtils.getStringKeyForValue(getContext(), "roleId");

            hongbaoWebView.loadUrl(BaseService.ZENTAVO_DOMAIN + "/sdk/red/h5Red?" + params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page script reaches the bridge object under the name AndroidCallBack.
        hongbaoWebView.addJavascriptInterface(new JavascriptInterfaces(getActivity()), "AndroidCallBack");
        hongbaoWebView.setWebViewClient(new SampleWebViewClient());
    }

    private SGWebview hongbaoWebView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * WebViewClient
     */
    private class SampleWebViewClient extends WebViewClient {

        /**
         * Both overrides keep the WebViewClient defaults.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        private boolean parseAlipayScheme(String url) {
            return true;
        }

    }

    /**
     * js交互对象定义
     */
    public class JavascriptInterfaces {
        private Context context;
        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        /**
         * Page script calls this as AndroidCallBack.IsShowUserInfo(); methods exposed this way run
         * on a background thread, so showing the home dialog is posted through runOnUiThread.
         */
        @JavascriptInterface
        public void IsShowUserInfo() {//显示用户信息
            dismiss();
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SGHomeDialog.getInstance(getActivity(), SGHongbaoDialog.this).show();
                }
            });
        }
    }



    @Override
    public void dismiss() {
        // Clearing the static reference lets getInstance create a fresh dialog next time. Both
        // timers stop with the dialog.
        super.dismiss();
        if(instance != null){
            instance = null;
        }
        stopWeixinStatusPoll();
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }

    }

    @Override
    protected void update(View view) {

    }



    @Override
    protected void onStart() {
        // Sizing is left to the base class's onStart(0.9, 0.6), and the outside-touch listener
        // that leads to onTouchOutside is switched on.
        onStart(0.9, 0.6).setOnOutSideListener();
    }

    boolean alreadyTouch = false;
    /**
     * A touch outside first closes an open keyboard; only a touch while no keyboard shows
     * dismisses the dialog.
     */
    @Override
    public void onTouchOutside() {//外部触摸事件，关闭键盘
        if (isSHowKeyboard(getContext(), this.getCurrentFocus())) {
            alreadyTouch = true;
            Util.hideSoftInputForDialogFragment(this, getActivity());
        } else {
            dismiss();
        }
    }



    /**
     * 通过系统InputMethodManager判断软键盘是否显示
     * @param context 上下文
     * @param v 输入框
     * @return true 显示中  false 未显示
     */
    public static boolean isSHowKeyboard(Context context,View v) {
        // Probes by hiding: hideSoftInputFromWindow returns true only if a keyboard was hidden, so
        // it is shown again at once and true returned. A null manager or null view, such as no
        // focused view, gives false.
        InputMethodManager imm= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || v == null) {
            return false;
        }

        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {//隐藏
            imm.showSoftInput(v, 0);//显示
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passed to SGMessageDialog in the unbound exchange case: weixinCallback starts the
     * bind-status poll and cancleWeixinBang stops it.
     */
    public interface WeixinCallBack {
        void weixinCallback();
        void cancleWeixinBang();
    }

}
