/*
 * Shows a gift code for a gift entry and lets the player copy it to the clipboard. The code and hd
 * value are copied from the given gift data into static fields. While the code is null, update
 * shows a getting-code panel instead of the title and code. A handler switches to the code view
 * when a GiftCodeJBean arrives, and closes with a network-error toast on what -10000. The copy
 * button puts the code on the clipboard, shows a toast and closes.
 */
package com.zentavo.mobile.dialog.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavo.mobile.base.SGDialog;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.sdk.net.model.GiftCodeJBean;
import com.zentavo.sdk.net.model.GiftFragmentJBean;

public class SGGetGiftCodeDialog extends SGDialog {

    private ImageView mIcon;
    private TextView mGiftName;
    private TextView mGiftCode;
    private RelativeLayout mRelat_GettingCode, mRelat_GiftCode, mRelat_GiftTitle;
    private	Button mBtnCopy;
    /**
     * Static, so a new dialog or a handler message overwrites the code for every instance; the
     * copy button reads it at click time.
     */
    private static String mGiftCodeStr,mGiftHDStr;
    private Handler mGiftHandler;

    /**
     * what 0 does nothing and -10000 closes with a toast. Any other what with a non-null obj is
     * cast to GiftCodeJBean.
     */
    private Handler mGiftPopHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
                case -10000://网络异常
                    dismiss();
                    ToastUtils.toastShow(getActivity(), "网络异常，领取失败");
                    break;
                default:
                    if(msg.obj!=null){
                        //数据解析
                        GiftCodeJBean giftCode = (GiftCodeJBean)msg.obj;
                        mGiftCodeStr = giftCode.getCode();
                        // A null code leaves the getting-code panel showing.
                        if(mGiftCodeStr != null){
                            mRelat_GettingCode.setVisibility(View.GONE);
                            mRelat_GiftTitle.setVisibility(View.VISIBLE);
                            mRelat_GiftCode.setVisibility(View.VISIBLE);

                            // The code is written to the field only when ret is "1". Otherwise the
                            // panels still switch and a failure toast shows, but mGiftCodeStr
                            // already holds the new code, so copy uses it.
                            if (giftCode.getRet().equals("1")) {
                                mGiftCode.setText(giftCode.getCode());
                            } else {
                                ToastUtils.toastShow(getActivity(), "领取失败！");
                            }

                        }
                    }
                    break;
            }
        }
    };

    /**
     * data must not be null, because its code and hd are read at once.
     */
    public SGGetGiftCodeDialog(Activity activity,final GiftFragmentJBean.GiftDatas data, final Handler giftHandler) {
        super(activity);
        mGiftCodeStr = data.getCode();
        mGiftHDStr = data.getHd();
        mGiftHandler = giftHandler;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Landscape gets 75% of the width and portrait 90%. For example, 1920x1080 gives 1440
        // pixels, and 1080x1920 gives 972.
        if (screenWidth > screenHeight) {
            getWindow().setLayout((int) (screenWidth * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (screenWidth * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        // requestWindowFeature has effect only before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(SGR.layout.sg_getgiftcode_pop, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        mRelat_GettingCode = (RelativeLayout) view.findViewById(SGR.id.sg_relat_getgift_getting);
        mRelat_GiftCode = (RelativeLayout) view.findViewById(SGR.id.sg_relat_giftcode);
        mRelat_GiftTitle = (RelativeLayout) view.findViewById(SGR.id.sg_relat_gifttitle);
        mIcon = (ImageView) view.findViewById(SGR.id.sg_img_icon_giftdetail);
        mGiftName = (TextView) view.findViewById(SGR.id.sg_giftname_detail);
        mGiftCode = (TextView) view.findViewById(SGR.id.sg_tv_giftcode);
        mBtnCopy = (Button) view.findViewById(SGR.id.sg_getgiftcode_copy);
        // The back key and outside touches do not close it; the copy button or the error path in
        // the handler does.
        setCancelable(false);

    }

    @Override
    protected void update(View view) {
        if(mGiftCodeStr == null){
            mRelat_GettingCode.setVisibility(View.VISIBLE);
            mRelat_GiftTitle.setVisibility(View.GONE);
            mRelat_GiftCode.setVisibility(View.GONE);
        }
        // Also runs when the code is null, leaving the field empty.
        mGiftCode.setText(mGiftCodeStr);
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever mGiftCodeStr holds at click time, including a code delivered
                // later by the handler.
                ClipData textCd = ClipData.newPlainText("kkk", mGiftCodeStr);
                clipboard.setPrimaryClip(textCd);
                Toast.makeText(getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

}
