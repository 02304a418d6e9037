/*
 * A ProgressBar fixed in indeterminate mode, so it spins without a progress value.
 */
package com.zentavo.mobile.custom;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Indeterminate spinner shown while a request runs.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
