package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/** Stand-in for the QiYu customer-service SDK's image loader, supplied by the app. */
public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
