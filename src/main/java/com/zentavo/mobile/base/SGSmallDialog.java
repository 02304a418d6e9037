/*
 * Adds two behaviours to SGDialog. onStart(double,double) sizes the window from the screen's pixel
 * size. onTouchEvent detects a press outside the window and calls onTouchOutside; once
 * setOnOutSideListener has been called, it also swallows that press so the default handling never
 * sees it.
 */
package com.zentavo.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Base of the SDK's windowed dialogs: the SGDialog template plus window sizing by screen ratio and
 * a hook for touches outside the window.
 */
public abstract class SGSmallDialog extends SGDialog {
    private boolean outSideListener = false;

    public SGSmallDialog(Activity context) {
        super(context);
    }

    public SGSmallDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sizes the window. A value in (0,1] is a fraction of the screen width or height; any other
     * value is used as a LayoutParams size (-1 MATCH_PARENT, -2 WRAP_CONTENT).
     */
    public SGSmallDialog onStart(double widthRatio, double heightRatio) {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setLayout(size(widthRatio, dm.widthPixels), size(heightRatio, dm.heightPixels));
        return this;
    }

    private static int size(double ratio, int screen) {
        // On a 1080-pixel-wide screen, 0.8 gives 864 and 1 gives 1080; 320 gives 320 pixels and -2
        // gives WRAP_CONTENT, so a size of one pixel cannot be requested as 1.
        return ratio > 0 && ratio <= 1 ? (int) (screen * ratio) : (int) ratio;
    }

    /** Touches outside the window then no longer close the dialog; onTouchOutside handles them. */
    public void setOnOutSideListener() {
        outSideListener = true;
    }

    /** Called for every touch that starts outside the window. */
    public void onTouchOutside() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts, so one touch gives one onTouchOutside call, made whether or not
        // the flag is set.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideWindow(getContext(), event)) {
            onTouchOutside();
            if (outSideListener) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** True when the event lies outside the window's decor view (with the window touch slop). */
    public boolean isOutsideWindow(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Coordinates are relative to the window: with slop 16 and a 600-pixel-wide decor view, x
        // = 610 is still inside and x = 620 is outside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
