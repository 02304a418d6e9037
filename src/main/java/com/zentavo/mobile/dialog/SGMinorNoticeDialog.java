/*
 * Notice dialog that shows a text and can close itself after a delay. getInstance creates one
 * shared dialog and records timeout and content only on the call that creates it. initView sets
 * the text and schedules a Timer that posts a close message to mHandler, which hides and dismisses
 * the shared instance. dismiss clears the shared reference and cancels the timer, so the next
 * getInstance builds a fresh dialog.
 */
package com.zentavo.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;

import java.util.Timer;
import java.util.TimerTask;

public class SGMinorNoticeDialog  extends SGSmallDialog implements View.OnClickListener {
    private static final int COMMAND_CLOSE_DIALOG = 1;
    @SuppressLint("StaticFieldLeak")
    private static SGMinorNoticeDialog instance = null;
    private TextView sg_minor_notice_text;
    private Timer mTimer;
    /**
     * In seconds; zero or less shows the dialog with no auto-close. Being static, it keeps its
     * value until the next creating call.
     */
    private static int mTimeout = 0;
    private static String mContent = "";

    public SGMinorNoticeDialog(Activity context) {
        super(context);
    }

    public static SGMinorNoticeDialog getInstance(Activity context, int timeout, String content) {
        if (instance == null) {
            instance = new SGMinorNoticeDialog(context);
            mTimeout = timeout;
            mContent = content;
        }
        return instance;
    }

    @Override
    protected View bindLayout(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);
        View view = layoutInflater.inflate(SGR.layout.sg_minor_notice_dialog, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        sg_minor_notice_text = (TextView) findViewById(SGR.id.sg_minor_notice_text);
        if (!TextUtils.isEmpty(mContent)) {
            sg_minor_notice_text.setText(mContent);
        }
        // A timer still pending from an earlier initView is cancelled first, so only one close is
        // scheduled.
        if (mTimeout > 0) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            // close the dialog on the main thread once the timeout (seconds) has elapsed
            final Timer timer = new Timer();
            mTimer = timer;
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The close is posted to mHandler because the dialog must be touched on the UI
                    // thread, not the Timer thread; the timer then cancels itself.
                    mHandler.sendEmptyMessageDelayed(COMMAND_CLOSE_DIALOG, 0);
                    timer.cancel();
                }
            }, mTimeout * 1000);
        }
    }

    @Override
    protected void update(View view) {

    }

    /**
     * Created with the dialog, so it uses the looper of the thread that constructs it, and that
     * thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case COMMAND_CLOSE_DIALOG:
                        if (instance != null) {
                            instance.hide();
                            instance.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
