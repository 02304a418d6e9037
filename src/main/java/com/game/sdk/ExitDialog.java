/*
 * Shows a confirmation dialog as soon as it is constructed. Confirming dismisses the dialog and
 * then calls the listener's onExit. Cancelling only dismisses it.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.game.dc.R;

public class ExitDialog{
    /**
     * 退出确认弹框
     */
    private AlertDialog mDialog;

    public ExitDialog(Activity context, final ExitListener listener){
        mDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_exit,null);
        Button pos = view.findViewById(R.id.dialog_btn_positive);
        Button neg = view.findViewById(R.id.dialog_btn_nagtive);
        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // A null listener is allowed, so confirming then just closes the dialog.
                if (listener!=null){
                    listener.onExit();
                }
            }
        });

        neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mDialog.dismiss();
            }
        });
        mDialog.show();
        // setContentView comes after show because AlertDialog installs its own layout while being
        // shown, and that layout would replace a view set earlier. The dialog stays cancelable, so
        // back or an outside tap closes it without calling the listener.
        mDialog.setContentView(view);
    }

    public interface ExitListener{
        void onExit();
    }
}
