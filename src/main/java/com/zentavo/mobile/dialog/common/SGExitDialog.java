/*
 * Asks the player to confirm leaving, with a confirm and a cancel button under a logo header.
 * Confirm runs the channel's exitGame when the exitGame switch is open, then closes and reports
 * code 100001 to the listener given at construction. Cancel only closes.
 */
package com.zentavo.mobile.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.utils.SGChannels;
import com.zentavo.mobile.utils.SGUtils;
import com.zentavo.mobile.utils.Util;

public class SGExitDialog extends SGSmallDialog {
    private Button mBtnExitSure;
    private Button mBtnExitCancel;
    private ImageView mLogo;
    /**
     * Must not be null, because confirm calls it without a check.
     */
    private SGExitListener mExitListener;

    public SGExitDialog(Activity activity, SGExitListener listener) {
        super(activity);
        mExitListener = listener;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(SGR.layout.sg_exit_fragment, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        mBtnExitSure = (Button) view.findViewById(SGR.id.sg_exit_sure);
        mBtnExitCancel = (Button) view.findViewById(SGR.id.sg_exit_cencal);
        mLogo = (ImageView) view.findViewById(SGR.id.sg_dialog_title_bar_button);
    }

    @Override
    protected void update(View view) {
        Util.setLogo(getActivity(), mLogo, view, "提 示");
        mBtnExitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitGame runs only when SGUtils reports the exitGame switch as open; the dialog
                // still closes and reports either way.
                if (SGUtils.getInstance().isOpen(getActivity(), "exitGame")) {
                    SGChannels.getInstance(getActivity()).exitGame();
                }
                // The dialog is closed before the listener runs, so the listener finds it already
                // gone.
                dismiss();
                mExitListener.exitSuccess(100001);
            }
        });
        mBtnExitCancel = (Button) view.findViewById(SGR.id.sg_exit_cencal);
        mBtnExitCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface SGExitListener {
        void exitSuccess(int returnCode);
    }
}
