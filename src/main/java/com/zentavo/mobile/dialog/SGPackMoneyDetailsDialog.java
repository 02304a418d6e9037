/*
 * Lists the given detail beans in a ListView and, when closed, shows the SGHongbaoDialog passed
 * in, so it works as a step that returns to that dialog. The list and the parent dialog are fixed
 * at construction; initView finds the views and calls initData to attach an adapter. Closing goes
 * through dismiss, either from the close text or from a touch outside, which is allowed here.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavo.mobile.adapter.HongbaoPackMoneyDetailsAdapter;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.sdk.net.SGRequestCallback;
import com.zentavo.sdk.net.model.HongbaoPackMoneyDetailsBean;

import java.util.List;

public class SGPackMoneyDetailsDialog extends SGSmallDialog
		implements View.OnClickListener, SGRequestCallback {
    List<HongbaoPackMoneyDetailsBean>list;
	private String message;
	private TextView closeText;
	private ListView listView;
	private TextView emptyText;
	private SGHongbaoDialog sgHongbaoDialog;
	private static SGPackMoneyDetailsDialog instance;
	/**
	 * The list goes to the adapter as given; the parent may be null, in which case closing shows
	 * nothing else.
	 */
	public SGPackMoneyDetailsDialog(Activity context, List<HongbaoPackMoneyDetailsBean>list,SGHongbaoDialog sgHongbaoDialog) {
		super(context);
		this.list=list;
		this.sgHongbaoDialog=sgHongbaoDialog;
	}

	@Override
	public View bindLayout(LayoutInflater inflater,
			Bundle savedInstanceState) {
		getWindow().setWindowAnimations(
				SGR.style.sg_dialogWindowAnim);
		View view = inflater.inflate(
				SGR.layout.sg_hongbao_packmoney_details, null);
		return view;
	}
	
	@Override
	protected void initView(View view) {
		closeText = (TextView) view
				.findViewById(SGR.id.text_hongbao_packmoney_details_close);
		listView= (ListView) view.findViewById(SGR.id.listview_packmoney_detail);
		listView.setCacheColorHint(Color.TRANSPARENT);//缓存背景色设为透明。
		emptyText= (TextView) view.findViewById(SGR.id.text_packmoney_details_empty);

		closeText.setOnClickListener(this);
		// Outside touches cancel the dialog, and Android's cancel ends in dismiss, so they also
		// bring back the parent dialog.
		this.setCanceledOnTouchOutside(true);
		initData();
	}

	private void initData() {
		HongbaoPackMoneyDetailsAdapter hongbaoPackMoneyDetailsAdapter =new HongbaoPackMoneyDetailsAdapter(getContext(),list);
		// Without that view in the layout no adapter is attached and the dialog opens with no
		// rows.
		if(listView!=null){
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(hongbaoPackMoneyDetailsAdapter);
		}
	}

	@Override
	protected void update(View view) {

	}

	@Override
	public void onSGRequestFinished(String flag, Object object) {

	}

	@Override
	public void onClick(View v) {
		if (v == closeText) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// The parent is shown before this dialog is dismissed.
		if(sgHongbaoDialog != null){
			sgHongbaoDialog.show();
		}
		super.dismiss();
	}
	public static SGPackMoneyDetailsDialog getInstance(){
		return instance;
	}
}
