/*
 * Adds nothing to PopupWindow; only its no-argument constructor is exposed.
 */
package com.zentavo.mobile.widget;

import android.widget.PopupWindow;

/**
 * PopupWindow base of the floating ball.
 */
public class SGFixedPopupWindow extends PopupWindow {

    public SGFixedPopupWindow() {
        super();
    }
}
