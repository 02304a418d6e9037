package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the iFlytek speech SDK's service setup ("appid=..."). There is no speech service here. */
public class SpeechUtility {
    private static SpeechUtility utility;

    /**
     * context and params are ignored here, whereas the iFlytek SDK sets up its service from the
     * appid given in params.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
