/*
 * Shows a privacy prompt that back presses and outside touches cannot close, with three links that
 * each open SGRegisterAgreementDialog in "normal" mode with type 1, 2 or 3, on top of this prompt.
 * The caller sets callbacks through chained setters. The next button runs nextClickEvent if one is
 * set and then always dismisses, while the cancel button only runs exitEvent and leaves the prompt
 * open unless that callback closes it. getInstance and dismiss share a weak static reference, so
 * after dismissal the next getInstance builds a fresh prompt.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.custom.SGAgreementTextView;
import com.zentavo.mobile.widget.view.SGRegisterAgreementDialog;

import java.lang.ref.WeakReference;

public class SGPrivacyDialog extends SGSmallDialog {

    private ClickEvent nextClickEvent;
    private ClickEvent exitEvent;


    public SGPrivacyDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        SGAgreementTextView sg_privacy_text_view = (SGAgreementTextView) findViewById(SGR.id.sg_privacy_text_view);

        sg_privacy_text_view.setOnText1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SGRegisterAgreementDialog dialog1 = new SGRegisterAgreementDialog(getActivity(), 1, "normal", "");
                dialog1.show();
            }
        });
        sg_privacy_text_view.setOnText2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SGRegisterAgreementDialog dialog = new SGRegisterAgreementDialog(getActivity(), 2, "normal", "");
                dialog.show();
            }
        });
        sg_privacy_text_view.setOnText3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SGRegisterAgreementDialog dialog = new SGRegisterAgreementDialog(getActivity(), 3, "normal", "");
                dialog.show();
            }
        });

        // Back presses and outside touches cannot close the prompt; within this class, only the
        // next button dismisses it.
        setCancelable(false);

        Button sg_privacy_next_button = (Button) findViewById(SGR.id.sg_privacy_next_button);
        sg_privacy_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextClickEvent != null) {
                    nextClickEvent.onNext();
                }
                dismiss();

            }
        });

        Button sg_privacy_cancel_button = (Button) findViewById(SGR.id.sg_privacy_cancel_button);
        sg_privacy_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitEvent != null) {
                    exitEvent.onNext();
                }
            }
        });

    }



    /**
     * Weakly held; getInstance builds a new dialog when the held one was collected or belongs to
     * another activity.
     */
    private static WeakReference<SGPrivacyDialog> instance;
    /**
     * get() returns null once the dialog has been collected, which also leads to a new instance.
     */
    public static SGPrivacyDialog getInstance(Activity activity) {
        SGPrivacyDialog tmpInstance = instance == null ? null : instance.get();
        if (tmpInstance == null || tmpInstance.getActivity() != activity) {
            tmpInstance = new SGPrivacyDialog(activity);
            instance = new WeakReference<>(tmpInstance);
        }
        return tmpInstance;
    }

    /**
     * Returns this so calls can be chained; a null event means that button runs no callback.
     */
    public SGPrivacyDialog setExitEvent(ClickEvent exitEvent) {
        this.exitEvent = exitEvent;
        return this;
    }

    public SGPrivacyDialog setNextClickEvent(ClickEvent nextClickEvent) {
        this.nextClickEvent = nextClickEvent;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the static reference only while it still points to this dialog, so dismissing a
        // stale prompt from another activity keeps the newer one reachable.
        if (instance != null && instance.get() == this) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(SGR.layout.sg_privacy_window_dialog, null);
    }

    @Override
    protected void update(View view) {

    }


    /**
     * Used for both the next and the exit callbacks.
     */
    public interface ClickEvent{
        void onNext();
    }


}
