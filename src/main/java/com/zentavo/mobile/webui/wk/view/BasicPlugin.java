/*
 * Intercepts two kinds of link before the WebView loads them: tel: URLs open the dialer with the
 * number filled in, and QQ chat-page links are rewritten to the mqqwpa scheme and launched. handle
 * tries them in that order and returns true once one has started an activity, so the caller skips
 * loading. Failures in startActivity propagate as exceptions.
 */
package com.zentavo.mobile.webui.wk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BasicPlugin {
    static boolean handle(Context ctx, String url) throws Exception {
        if (handleTel(ctx, url)) {
            return true;
        }
        if (handleQQ(ctx, url)) {
            return true;
        }
        return false;
    }

    private static boolean handleTel(Context ctx, String url) throws Exception {
        if (!url.startsWith("tel:")) {
            return false;
        }
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        ctx.startActivity(i);
        return true;
    }

    private static boolean handleQQ(Context ctx, String url) throws Exception {
        if (!url.startsWith("http://wpa.qq.com/msgrd")) {
            return false;
        }
        Uri h5Uri = Uri.parse(url);
        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=%s";
        // The uin query parameter fills %s; if it is absent, String.format writes "null" into the
        // URL.
        qqUrl = String.format(qqUrl, h5Uri.getQueryParameter("uin"));
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
        ctx.startActivity(i);
        return true;
    }
}
