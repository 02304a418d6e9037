/*
 * Shows the current role's gifts as a list inside the gift dialog. getGiftList fetches on a pool
 * thread and hands a 200 reply to SGRequestSend together with this page. onSGRequestFinished
 * parses replies flagged FLAG_GIFT_LIST and posts HANDLER_GIFT with the bean or null, and failures
 * post null too. addDataToFragment and backToFragment refill the list and keep the handler and
 * container. Tapping a row or its button swaps the container's content for the gift's detail page.
 */
package com.zentavo.mobile.personcenter.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavo.mobile.base.SGLinearLayout;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;
import com.zentavo.sdk.net.model.GiftFragmentJBean;
import com.zentavo.sdk.net.service.BaseService;
import com.zentavo.sdk.net.utils.SGRequestSend;
import com.zentavo.sdk.net.utils.json.JsonUtility;
import com.zentavo.sdk.net.utils.reflection.ReflectionUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Gift list page of the gift dialog, one shared view. It requests the role's gifts and posts them
 * to the gift dialog's handler (HANDLER_GIFT); a tap on a gift opens its detail page.
 */
public class SGPersonCenterFrgmentGift extends SGLinearLayout {
	/** Gift type for which the detail page hides its look-code button: the gift has no code. */
	private static final int GIFT_TYPE_NO_CODE = 1001;
	/**
	 * Marks the gift-list reply so onSGRequestFinished ignores any other request.
	 */
	private static final String FLAG_GIFT_LIST = "flagGiftList";
	private static SGPersonCenterFrgmentGift instance;

	private ListView mListView;
	private final List<GiftFragmentJBean.GiftDatas> mGifts = new ArrayList<>();
	private final GiftAdapter mAdapter = new GiftAdapter();
	private Activity mActivity;
	/**
	 * Where results and the detail page post; replaced by the latest getGiftList or backToFragment
	 * call.
	 */
	private Handler mGiftHandler;
	/**
	 * Set by backToFragment; showDetail needs it, so a row can only open its detail after the list
	 * was shown that way.
	 */
	private RelativeLayout mContainer;

	public SGPersonCenterFrgmentGift(Activity activity) {
		super(activity);
		mActivity = activity;
		// mListView has no field initializer, so a value that bindLayout assigns during the super
		// constructor survives; without one this line throws.
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDetail(mGifts.get(position));
			}
		});
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/** The shared page; a new one is made when the activity changes. */
	public static SGPersonCenterFrgmentGift getInstance(Activity activity) {
		// Activities are compared by identity, so a recreated activity gets a fresh page.
		if (instance == null || instance.mActivity != activity) {
			instance = new SGPersonCenterFrgmentGift(activity);
		}
		return instance;
	}

	@Override
	protected View bindLayout(LayoutInflater inflater) {
		View view = inflater.inflate(SGR.layout.sg_personcenter_gift_fragment, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mListView = (ListView) view.findViewById(SGR.id.sg_listview_fragment_gift);
		return view;
	}

	/**
	 * Requests the gift list of the current role. The reply reaches giftHandler as HANDLER_GIFT
	 * with a GiftFragmentJBean, or with null when the request failed.
	 */
	public void getGiftList(final Handler giftHandler) {
		mGiftHandler = giftHandler;
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					BaseService service = BaseService.getInstance();
					// serverId and roleId come from stored preferences and are sent empty until
					// saved.
					String params = service.commonParams(mActivity, true)
							+ "&server_id=" + ImageUtils.getStringKeyForValue(mActivity, "serverId")
							+ "&role_id=" + ImageUtils.getStringKeyForValue(mActivity, "roleId");
					HttpCallResult result = service.callHttpRequestAndResponse(
							BaseService.ZENTAVO_DOMAIN + "/sdk/gift/getGiftList", "utf8", params,
							HttpUtility.HttpMethod.POST);
					// Only an HTTP 200 reply is passed on; the return skips the null message
					// below.
					if (result.state == HttpURLConnection.HTTP_OK) {
						SGRequestSend.doSGRequestFinished(FLAG_GIFT_LIST, result.result,
								SGPersonCenterFrgmentGift.this, giftHandler);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any non-200 status or exception still answers the caller with HANDLER_GIFT and
				// null.
				giftHandler.obtainMessage(Constants.HANDLER_GIFT, null).sendToTarget();
			}
		});
	}

	@Override
	public void onSGRequestFinished(String flag, Object result) {
		if (!FLAG_GIFT_LIST.equals(flag)) {
			return;
		}
		GiftFragmentJBean bean = null;
		try {
			JSONObject json = new JSONObject(result.toString());
			// A missing code reads as -1, so only an explicit 0 is parsed; any other code posts
			// null and toasts the server's msg when there is one.
			if (json.optInt("code", -1) == 0) {
				bean = (GiftFragmentJBean) JsonUtility.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(GiftFragmentJBean.class), result.toString());
			} else if (!TextUtils.isEmpty(json.optString("msg"))) {
				ToastUtils.toastShow(mActivity, json.optString("msg"));
			}
		} catch (Exception e) {
			SGLog.e("礼包列表解析失败：" + e);
		}
		// Also posted after a parse failure, with bean null, so each reply handled here yields one
		// message.
		mGiftHandler.obtainMessage(Constants.HANDLER_GIFT, bean).sendToTarget();
	}

	/** Shows the list of data; the page is then added to container by the caller. */
	public void addDataToFragment(GiftFragmentJBean data, Handler handler, Activity activity,
			RelativeLayout container) {
		backToFragment(data, handler, activity, container);
		// Checked after refilling, so the toast fires for null data or an empty list.
		if (mGifts.isEmpty()) {
			ToastUtils.toastShow(activity, "暂无礼包");
		}
	}

	/** Shows the list again when coming back from a gift's detail page. */
	public void backToFragment(GiftFragmentJBean data, Handler handler, Activity activity,
			RelativeLayout container) {
		mGiftHandler = handler;
		mContainer = container;
		// A View can have only one parent, so the page is detached from its old place before the
		// caller adds it again.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		mGifts.clear();
		if (data != null && data.getData() != null) {
			mGifts.addAll(data.getData());
		}
		mAdapter.notifyDataSetChanged();
	}

	private void showDetail(GiftFragmentJBean.GiftDatas gift) {
		// A null or empty code opens the detail with GIFT_TYPE_NO_CODE; any other code gives 0.
		int type = TextUtils.isEmpty(gift.getCode()) ? GIFT_TYPE_NO_CODE : 0;
		View detail = SGGiftFragmentDetail.getInstance(mActivity)
				.addDataToFragment(gift, null, type, mGiftHandler, mActivity);
		// The container's content is replaced by the detail view filling it.
		mContainer.removeAllViews();
		mContainer.addView(detail, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	private class GiftAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mGifts.size();
		}

		@Override
		public Object getItem(int position) {
			return mGifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity)
						.inflate(SGR.layout.sg_listview_fragment_personcenter_gift, parent, false);
			}
			GiftFragmentJBean.GiftDatas gift = mGifts.get(position);
			((TextView) convertView.findViewById(SGR.id.sg_tv_gift_name)).setText(gift.getName());
			((TextView) convertView.findViewById(SGR.id.sg_tv_gift_surplus)).setText("剩余：" + gift.getNum());
			((TextView) convertView.findViewById(SGR.id.sg_tv_gift_deadline)).setText("截止日期：" + gift.getE_date());
			// Rows are recycled, so each bind sets a new listener that replaces the old one and
			// captures this row's position.
			convertView.findViewById(SGR.id.sg_btn_getgift).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDetail(mGifts.get(position));
				}
			});
			return convertView;
		}
	}
}
