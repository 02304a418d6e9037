/*
 * Resolves the hot-fix dex directory through DexManager, using the context stored in
 * SGBaseInfo.gContext.
 */
package com.zentavo.sdk.net;

import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.DexManager;

public class Utils {

    /**
     * 热修复dex的存放目录，同DexManager.getDexPath
     */
    public static String getDexPath() {
        return DexManager.getDexPath(SGBaseInfo.gContext);
    }
}
