/*
 * Base for LinearLayout views whose single child comes from a subclass through bindLayout and that
 * join SGGUIConcrete while attached: they register on attach and are removed on detach. The click,
 * observer and request callbacks are empty hooks, and notifyData forwards to SGGUIConcrete.
 */
package com.zentavo.mobile.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.sdk.net.SGRequestCallback;

public abstract class SGLinearLayout extends LinearLayout implements
        View.OnClickListener, SGGUIObserver, SGRequestCallback {
    private Context context;

    public SGLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public SGLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SGLinearLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from every constructor, before any subclass field initializers, so bindLayout must not
     * depend on subclass fields. The returned view is added as a child of this layout.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = bindLayout(inflater);
        super.addView(view);
    }

    protected abstract View bindLayout(LayoutInflater inflater);

    @Override
    protected void onAttachedToWindow() {
        SGLog.i("view onAttachedToWindow:" + getClass().getName());
        SGGUIConcrete.addObserver(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        SGLog.i("view onDetachedFromWindow:" + getClass().getName());
        // Removal passes the class, not this instance.
        SGGUIConcrete.removeObserver(getClass());
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnDataUpdate(Object object) {

    }

    @Override
    public void notifyData(Object object) {
        SGGUIConcrete.notifyData(object);
    }

    @Override
    public void onSGRequestFinished(String flag, Object resultObj) {

    }

}
