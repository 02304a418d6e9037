/*
 * A plain WebView subclass offering only the context-and-attributes constructor that layout
 * inflation uses.
 */
package com.zentavo.mobile.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used in the SDK's layouts (red packets, coupons).
 */
public class SGWebview extends WebView {

    public SGWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
