package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/** Stand-in for the QiYu customer-service SDK's image load callback. */
public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);
}
