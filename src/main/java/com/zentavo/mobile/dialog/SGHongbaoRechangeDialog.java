/*
 * Dialog for choosing an amount to withdraw from a red-packet wallet. initView builds a grid of
 * amount cells, three per row. Tapping a cell marks it selected, enables the confirm button and
 * records its amount. Confirm checks that amount against the wallet balance and then either shows
 * a toast or requests the withdrawal on a worker thread. Every dismiss shows the parent dialog
 * again, if one was passed in.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavo.mobile.SGRedPacketControl;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.sdk.net.SGRequestCallback;

/**
 *	兑换界面选择金额弹出框
 */
public class SGHongbaoRechangeDialog extends SGSmallDialog implements View.OnClickListener {
    private TextView sureText;
    private TextView closeText;
    private TextView messageText;
    private LinearLayout allLayout;
    LinearLayout	linearLayout;
    private double packMoney;
    private String  withdrawalAmountTxt;

    private SGRequestCallback sgRequestCallback;
    private String[]			moneyList;
    private int			rechangeMoney;
    private static SGHongbaoRechangeDialog instance;
    private SGHongbaoDialog sgHongbaoDialog;

    /**
     * list holds whole-number amounts as strings, money is the balance checked on confirm, and
     * hongbaoDialog is shown again when this dialog is dismissed.
     */
    public SGHongbaoRechangeDialog(Activity context,String[] list,String messageTxt,double money,SGRequestCallback requestCallback,SGHongbaoDialog hongbaoDialog) {
        super(context);
    	moneyList=list;
        packMoney = money;
        sgRequestCallback = requestCallback;
        withdrawalAmountTxt = messageTxt;
        sgHongbaoDialog = hongbaoDialog;
    }

    @Override
    public View bindLayout(LayoutInflater layoutInflater, Bundle savedInstanceState) {
    	getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);
        View view = layoutInflater.inflate(SGR.layout.sg_hongbao_rechange, null);
        return view;
    }

    @Override
    protected void initView(View layout) {
		closeText = (TextView) layout.findViewById(SGR.id.text_hongbao_rechange_close);
		sureText = (TextView) layout.findViewById(SGR.id.text_hongbao_rechange_sure);
		allLayout = (LinearLayout)layout.findViewById(SGR.id.layout_money_rechange_select);
		// Stays disabled until a cell is tapped, so confirm cannot send the default amount of
		// zero.
		sureText.setEnabled(false);
		messageText = (TextView)layout.findViewById(SGR.id.text_hongbao_rechange_message);
		messageText.setText(withdrawalAmountTxt);
        closeText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        initData();
	}
    
	/**
	 * A new row starts at indices 0, 3, 6 and so on. A row is attached to allLayout when it gets
	 * its third cell, or at the last item after padding. For example, five amounts give one full
	 * row and a second row of two cells plus one blank. An empty list adds nothing, and a
	 * non-integer amount makes parseInt throw.
	 */
	private void initData() {
		if (moneyList == null) {
			return;
		}
		if (moneyList.length > 0) {
			for (int i = 0; i < moneyList.length; i++) {
				if (i % 3 == 0) {
					linearLayout = new LinearLayout(getContext());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
							ImageUtils.dip2px(getContext(), 300.0F),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(20, 20, 20, 20);
					linearLayout.setLayoutParams(params);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				layoutParams.leftMargin = 30;
				View view = LayoutInflater.from(getContext())
						.inflate(SGR.layout.sg_item_hongbao_rechange, null, false);
				view.setLayoutParams(layoutParams);
				TextView textView = (TextView) view.findViewById(SGR.id.text_hongbao_num);
				ImageView imageView = (ImageView) view.findViewById(SGR.id.text_hongbao_gou);
				textView.setText(moneyList[i]+"元");
				textView.setOnClickListener(this);
				// The tag holds the amount as an Integer. onClick uses it both to read the tapped
				// amount and to find the other cells with findViewWithTag.
				textView.setTag( Integer.parseInt(moneyList[i]));
				linearLayout.addView(view);
				if (i % 3 == 2) {
					allLayout.addView(linearLayout);
				} else if (i == moneyList.length-1 && i % 3 == 0) {
					// pad the last row with invisible cells so items keep their width
					TextView textViewBlank1 = new TextView(getContext());
					textViewBlank1.setLayoutParams(layoutParams);
					textViewBlank1.setVisibility(View.INVISIBLE);
					TextView textViewBlank2 = new TextView(getContext());
					textViewBlank2.setLayoutParams(layoutParams);
					textViewBlank2.setVisibility(View.INVISIBLE);
					linearLayout.addView(textViewBlank1);
					linearLayout.addView(textViewBlank2);
					allLayout.addView(linearLayout);
				} else if (i == moneyList.length-1 && i % 3 == 1) {
					TextView textViewBlank1 = new TextView(getContext());
					textViewBlank1.setLayoutParams(layoutParams);
					textViewBlank1.setVisibility(View.INVISIBLE);
					linearLayout.addView(textViewBlank1);
					allLayout.addView(linearLayout);
				} 
			}
		}
	}
    
    /**
     * The parent is shown before super.dismiss. So closing by the close text, by confirm or by an
     * outside touch all return to it.
     */
    @Override
    public void dismiss() {
    	// 调用方法重新打开红包兑换主界面
    	if (sgHongbaoDialog != null) {
    		sgHongbaoDialog.show();
    	}
    	super.dismiss();
    }

    @Override
    public void onClick(View view) {
		if (view == closeText) {
			dismiss();
		} else if (view == sureText) {
			// Whole amounts are compared with a double balance. With a balance of 9.5, choosing 10
			// shows the toast and keeps the dialog open, while choosing 5 goes ahead.
			if (rechangeMoney > packMoney) {
				ToastUtils.toastShow(getContext(),
						"钱包金额不足以提现，抓紧去完成任务吧～");
			} else {
				// The request runs on the pool thread while this dialog closes at once. Its result
				// arrives only through sgRequestCallback.
				ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					
					@Override
					public void run() {
						SGRedPacketControl.getInstance().getAmount(getActivity(),
								"hongbaoAmount", rechangeMoney, sgRequestCallback);
					}
				});
				dismiss();
			}
		} else {
			// Any other click comes from an amount cell; linearLayout is null only when no rows
			// were built.
			if (linearLayout == null) {
				return;
			}
			// Gives the selected background to the amount equal to the tapped tag and records it.
			// Every other amount is found in allLayout and reset, which clears an earlier choice.
			for (int i = 0; i < moneyList.length; i++) {
				int item = Integer.parseInt(moneyList[i]);
				if (Integer.parseInt(view.getTag().toString()) == item) {
					view.setBackgroundResource(SGR.drawable.sg_dialog_rechagne_selected);
					sureText.setEnabled(true);
					rechangeMoney = item;
				} else {
					if (linearLayout.findViewWithTag(item) == null) {
						SGLog.i("控件为空！");
					}
					allLayout.findViewWithTag(item).setBackgroundResource(
							SGR.drawable.sg_dialog_rechagne_unselect);
				}
			}
		}
	}

	@Override
	protected void update(View view) {

	}

	public static SGHongbaoRechangeDialog getInstance() {
		return instance;
	}

}
