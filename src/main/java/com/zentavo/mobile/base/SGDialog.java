/*
 * Base for full-screen, untitled dialogs tied to an Activity. onCreate has the subclass build its
 * view through bindLayout, then runs initView and update on it, applies Util's compatibility
 * settings and registers the dialog with SGGUIConcrete. show runs update again on later showings.
 * The click, observer and request callbacks are empty hooks for subclasses, while notifyData
 * forwards to SGGUIConcrete.
 */
package com.zentavo.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zentavo.mobile.utils.Util;
import com.zentavo.sdk.net.SGRequestCallback;

public abstract class SGDialog extends Dialog implements View.OnClickListener,
        SGGUIObserver, SGRequestCallback {
    private Activity activity;
    private View currentView;
    /**
     * True until the window first attaches; while it is true, show leaves the update to onCreate.
     */
    private boolean isInit = true;

    public SGDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    public SGDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    public Activity getActivity() {
        return activity;
    }

    protected abstract View bindLayout(LayoutInflater inflater,
                                       Bundle savedInstanceState);

    protected abstract void initView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must come before setContentView below, since requesting a feature
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built with the activity's inflater; this same view goes to initView and to every later
        // update.
        currentView = bindLayout(inflater, savedInstanceState);
        setContentView(currentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        initView(currentView);
        // First update, so the view is filled before it is first shown.
        update(currentView);

        Util.applyDialogCompat(this);
        
        // Registers this dialog as an observer with SGGUIConcrete.
        SGGUIConcrete.addObserver(this);
    }
    
    

    @Override
    public void dismiss() {
		super.dismiss();
	}
    

    protected abstract void update(View currentView);

    @Override
    public void OnDataUpdate(Object object) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSGRequestFinished(String flag, Object resultObj) {

    }

    @Override
    public void notifyData(Object object) {
        SGGUIConcrete.notifyData(object);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isInit = false;
    }

    /**
     * On the first show, onCreate has already run update; once onAttachedToWindow clears isInit,
     * each later show refreshes the view again.
     */
    @Override
    public void show() {
        super.show();
        if (!isInit) {
            update(currentView);
        }
    }
}
