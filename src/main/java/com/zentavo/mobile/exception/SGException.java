/*
 * Lazily creates one shared instance, whose uploadLog writes the given text with a fixed prefix to
 * the info log and does nothing else.
 */
package com.zentavo.mobile.exception;

import com.zentavo.mobile.log.SGLog;

public class SGException {

    public static SGException exception;

    public static SGException getInstance() {
        if (null == exception) {
            exception = new SGException();
        }
        return exception;
    }

    public void uploadLog(String string) {
        SGLog.i("异常：" + string);
    }
}
