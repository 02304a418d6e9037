/*
 * Shows a non-cancellable popup with a banner image loaded through Glide, a close button and a
 * next button. getInstance keeps one static dialog, building it only when none exists but
 * replacing the shared image URL on every call. setOnConfirmClickListener stores the callback that
 * the next button runs before it dismisses the dialog. initView wires both buttons and reads the
 * static URL when it runs, and dismiss clears the static instance so the next getInstance call
 * builds a fresh dialog.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.log.SGLog;

public class SGQaAdPopupDialog extends SGSmallDialog {
    private static SGQaAdPopupDialog instance;
    private static String sImageUrl = "";
    private View.OnClickListener onConfirmClickListener;

    /**
     * The URL is static and rewritten even when an existing dialog is returned, so the latest
     * caller's URL is the one used if the view is built afterwards.
     */
    public static SGQaAdPopupDialog getInstance(Activity activity, String imageUrl){
        if(instance == null) instance = new SGQaAdPopupDialog(activity);
        sImageUrl = imageUrl;
        return instance;
    }

    public SGQaAdPopupDialog(Activity activity) {
        super(activity);
    }

    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(SGR.layout.sg_qa_ad_popup_dialog, null);
    }

    public SGQaAdPopupDialog setOnConfirmClickListener(View.OnClickListener onConfirmClickListener){
        this.onConfirmClickListener = onConfirmClickListener;
        // Returns the static instance rather than this, which lets calls chain after getInstance.
        return instance;
    }

    @Override
    protected void update(View layout) {

    }

    @Override
    protected void initView(View layout) {
        getWindow().setDimAmount(0.6f);
        // Back presses and outside touches cannot close it, so only the two buttons end the
        // dialog.
        setCancelable(false);
        View sgQaAdCloseButton = findViewById(SGR.id.sg_qa_ad_close_button);
        sgQaAdCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SGQaAdPopupDialog.this.dismiss();
            }
        });

        final View qaAdNextButton = findViewById(SGR.id.qa_ad_next_button);
        qaAdNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the next button still dismisses; it just skips the callback.
                if(onConfirmClickListener != null){
                    SGLog.i("you clicked on me");
                    onConfirmClickListener.onClick(v);
                }

                SGQaAdPopupDialog.this.dismiss();

            }
        });
        final ImageView sgQaAdBanner = (ImageView) findViewById(SGR.id.sg_qa_ad_banner);
        // A failed or empty load falls back to the error drawable instead of leaving the banner
        // blank.
        Glide.with(getActivity()).load(sImageUrl).crossFade().error(SGR.drawable.sg_game_error_bg).into(sgQaAdBanner);

    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the reference after the base dismiss lets getInstance build a new dialog next
        // time.
        instance = null;
    }
}
