/*
 * Square floating menu dialog whose entries each open another shared dialog: home page, messages,
 * gift and the customer-service dialog in this package. onStart sizes the window from the screen,
 * initView binds the views and makes this class their click listener, and update draws the title
 * logo. getInstance keeps one menu per activity.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.utils.ScreenUtils;
import com.zentavo.mobile.utils.Util;
import com.zentavo.mobile.widget.view.SGGiftDialog;
import com.zentavo.mobile.widget.view.SGHomeDialog;
import com.zentavo.mobile.widget.view.SGMsgDialog;

public class SGFloatMenuDialog extends SGSmallDialog{
	private ImageView mLogo;
    private ImageView mBackBtn;
    private ImageView mCloseBtn;

    private LinearLayout mHomepage;
    private LinearLayout mMSG;
    private LinearLayout mGift;
    private LinearLayout mKF;

    private static SGFloatMenuDialog instance;
    
    private int dialogSize;
    /**
     * Used in place of 0.75 when the screen is larger than 5.2 inches and its shorter side is at
     * most 1080 px; see calDialogSize.
     */
    private double smallSize = 0.65;

    public SGFloatMenuDialog(Activity context) {
        super(context);
    }

    /**
     * Returns the one shared menu, built anew when none exists yet or it belongs to another
     * activity. Nothing in this class clears instance.
     */
    public static SGFloatMenuDialog getInstance(Activity context) {
    	if (instance == null || instance.getActivity() != context) {
    		instance = new SGFloatMenuDialog(context);
    	}
        return instance;
    }
    
    @Override
    public void onStart() {
        // Recomputed on every start, so the square follows the current orientation; width and
        // height both get this value.
        dialogSize = calDialogSize();
        getWindow().setLayout(dialogSize, dialogSize);
    }

    @Override
    protected View bindLayout(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(SGR.layout.sg_float_menu, null);
        return view;
    }

    @Override
    protected void initView(View layout) {
        mLogo = (ImageView) layout
                .findViewById(com.zentavo.mobile.base.SGR.id.sg_dialog_title_bar_button);
        mBackBtn = (ImageView) layout
                .findViewById(com.zentavo.mobile.base.SGR.id.sg_dialog_title_bar_button_left);
        mCloseBtn = (ImageView) layout
                .findViewById(com.zentavo.mobile.base.SGR.id.sg_dialog_title_bar_button_right);

        mHomepage = (LinearLayout) layout.findViewById(SGR.id.sg_float_menu_homepage);
        mMSG = (LinearLayout) layout.findViewById(SGR.id.sg_float_menu_msg);
        mGift = (LinearLayout) layout.findViewById(SGR.id.sg_float_menu_gift);
        mKF = (LinearLayout) layout.findViewById(SGR.id.sg_float_menu_kf);

        mHomepage.setOnClickListener(this);
        mMSG.setOnClickListener(this);
        mGift.setOnClickListener(this);
        mKF.setOnClickListener(this);

        // Only the close button is shown; the back button is hidden but keeps its listener.
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);

        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    public void update(View view) {
        Util.setLogo(getActivity(), mLogo, view, "message:SGFloat");
    }

    @Override
    public void onClick(View view) {

        // Dismisses the shared instance, which is this menu unless getInstance has since built one
        // for another activity.
        if (view == mCloseBtn) {
        	if (instance != null) {
        		instance.dismiss();
        	}
        }

        // The menu is not dismissed here; the chosen dialog is shown in addition to it.
        if (view == mHomepage) {
            SGHomeDialog.getInstance(getActivity(), null).show();
        } else if (view == mMSG) {
            SGMsgDialog.getInstance(getActivity()).show();
        } else if (view == mGift) {
        	SGGiftDialog.getInstance(getActivity())
                    .show();
        } else if (view == mKF) {
        	SGKeFuDialog.getInstance(getActivity()).show();
        }

    }
    
    /**
     * Returns a square side in pixels: 75% of the shorter screen side, or 65% when the screen
     * exceeds 5.2 inches and that side is at most 1080 px. For example, a 6-inch 1080x1920
     * portrait screen gives 1080*0.65 = 702, and a 5-inch one gives 810. It also stores the result
     * in dialogSize.
     */
    private int calDialogSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double inch = ScreenUtils.getScreenInch(getActivity());
        // In landscape the height is the shorter side, so it decides the size.
        if (width > height) {
            dialogSize = (int) (height * 0.75);
            if (inch > 5.2 && height <= 1080) {
                dialogSize = (int) (height * smallSize);
            }
        } else {
            dialogSize = (int) (width * 0.75);
            if (inch > 5.2 && width <= 1080) {
                dialogSize = (int) (width * smallSize);
            }
        }
        return dialogSize;
    }
}
