/*
 * Shows a blocking notice right after construction, with a single button that dismisses it and
 * then calls the listener's onExit.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.game.dc.R;

public class InitErrorDialog {
    /**
     * 初始化失败提示弹框
     */
    private AlertDialog mDialog;

    public InitErrorDialog(Activity context, final ExitListener listener){
        mDialog = new AlertDialog.Builder(context).create();
        // Making it non-cancelable means back and outside taps do nothing, so the button is the
        // only way to close it.
        mDialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_init_fail,null);
        Button pos = view.findViewById(R.id.dialog_btn_positive);
        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener!=null){
                    listener.onExit();
                }
            }
        });
        mDialog.show();
        // The custom view is set after show so that it replaces the layout AlertDialog installs
        // while showing.
        mDialog.setContentView(view);
    }

    public interface ExitListener{
        void onExit();
    }
}
