/*
 * Shows a notice message in a small dialog with a back button and one confirm button whose label
 * and action depend on tipType. Confirm sends message 10020 to the handler for tipType 1 and 10019
 * for tipType 0; tipType 2 just closes. The result flag decides whether closing reopens
 * sgHomeDialog: the back button leaves it true, so the home dialog comes back, while confirm first
 * sets it false.
 */
package com.zentavo.mobile.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.utils.Util;

public class SGTipDialog extends SGSmallDialog {
    private String msg;
    private Handler handler;
    /**
     * Expected to be 0, 1 or 2; any other value only closes on confirm, with no message sent.
     */
    private int tipType = 0;
    /**
     * true means closing reopens sgHomeDialog.
     */
    boolean result = true;
    private SGSmallDialog sgHomeDialog;
    private ImageView mBackImg, mLogo;

    public SGTipDialog(Activity activity, String msg, Handler handler, int tipType, SGSmallDialog sgHomeDialog) {
        super(activity, SGR.style.sg_LoginDialog_red);
        this.msg = msg;
        this.handler = handler;
        this.tipType = tipType;
        this.sgHomeDialog = sgHomeDialog;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(SGR.layout.sg_tip_dialogfragment, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        mBackImg = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button_left);
        mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
        mBackImg.setVisibility(View.VISIBLE);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Same view as mBackImg, so this listener replaces the one set above and also resets
        // result to true.
        view.findViewById(SGR.id.sg_dialog_title_bar_button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = true;
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        // The home dialog is shown before super.dismiss, only when one was given and the close did
        // not come from confirm.
        if (sgHomeDialog != null && result) {
            sgHomeDialog.show();
        }
        super.dismiss();
    }

    @Override
    protected void update(View view) {
        Util.setLogo(getActivity(), mLogo, view, "通 知");
        TextView textView = (TextView) view.findViewById(SGR.id.sg_tip_dialogfragment_msg);
        textView.setText(msg);
        Button btnConfirm = (Button) view.findViewById(SGR.id.sg_tip_dialogfragment_confirm_btn);
        // tipType 0 keeps the button text from the layout.
        if (tipType == 1) {
            btnConfirm.setText("立刻认证");
        }
        if (tipType == 2) {
            btnConfirm.setText("确定");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that dismiss does not reopen the home dialog.
                result = false;
                dismiss();
                if (tipType == 1) {//跳转到实名认证界面
                    // handler must not be null for tipType 0 and 1; the message is sent after this
                    // dialog has closed.
                    Message msg = new Message();
                    msg.what = 10020;
                    handler.sendMessage(msg);
                } else if (tipType == 0) {
                    Message msg = new Message();
                    msg.what = 10019;
                    handler.sendMessage(msg);
                } else if (tipType == 2) {
                    dismiss();
                }

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

}
