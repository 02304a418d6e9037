/*
 * Shows a notice with a single confirm button that back presses and outside touches cannot close.
 * Confirm calls the ConfirmEvent and then dismisses; with no event set, the tap does nothing and
 * the notice stays. onStart calls the base class's onStart(0.9, 0.7) and its setOnOutSideListener.
 * getInstance and dismiss share a weak static reference, so after dismissal the next getInstance
 * builds a new notice.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;

import java.lang.ref.WeakReference;

public class SGPurviewWindowDialog extends SGSmallDialog {

    private ConfirmEvent onConfirmEvent;

    public SGPurviewWindowDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        Button sg_purview_window_confirm = (Button) findViewById(SGR.id.sg_purview_window_confirm);
        sg_purview_window_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dismiss call sits inside the null check, so without an event set the confirm
                // button leaves the notice showing.
                if(onConfirmEvent!=null){
                    onConfirmEvent.onClick();
                    dismiss();
                }
            }
        });

        setCancelable(false);
    }


    /**
     * Weakly held; getInstance builds a new dialog when the held one was collected or belongs to
     * another activity.
     */
    private static WeakReference<SGPurviewWindowDialog> instance;
    public static SGPurviewWindowDialog getInstance(Activity activity) {
        // get() returns null once the dialog has been collected, which also leads to a new
        // instance.
        SGPurviewWindowDialog tmpInstance = instance == null ? null : instance.get();
        if (tmpInstance == null || tmpInstance.getActivity() != activity) {
            tmpInstance = new SGPurviewWindowDialog(activity);
            instance = new WeakReference<>(tmpInstance);
        }
        return tmpInstance;
    }


    public SGPurviewWindowDialog setOnConfirmEvent(ConfirmEvent onConfirmEvent) {
        this.onConfirmEvent = onConfirmEvent;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the static reference only while it still points to this dialog, so an older
        // notice being dismissed keeps the newer one reachable.
        if (instance != null && instance.get() == this) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected void onStart() {
        onStart(0.9,0.7).setOnOutSideListener();
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(SGR.layout.sg_purview_window_dialog, null);
    }

    @Override
    protected void update(View view) {

    }

    public interface ConfirmEvent{
        void onClick();
    }

}
