/*
 * Lazily creates one shared instance that goes straight to login. show stores the activity,
 * replaces the global login listener only when a non-null one is given, and then asks
 * SGControlCenter to log in with the isShowGame flag.
 */
package com.zentavo.mobile.gamenotice;

import android.app.Activity;

import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.ZentaVoCallBackListener;

public class SGShowGameNotice {

    private static SGShowGameNotice mInstance;
    private Activity mActivity;

    public static SGShowGameNotice getInstance() {
        if (null == mInstance) {
            mInstance = new SGShowGameNotice();
        }
        return mInstance;
    }

    public void show(Activity activity, boolean isShowGame, ZentaVoCallBackListener.OnLoginProcessListener onLoginProcessListener) {
        mActivity = activity;
        if (null != onLoginProcessListener) {
            ZentaVoCallBackListener.mOnLoginProcessListener = onLoginProcessListener;
        }
        doLoginAfterShowNotice(isShowGame);
    }

    /**
     * Uses the activity saved by the last show call, so calling this before show passes null.
     */
    public void doLoginAfterShowNotice(boolean isShowGame) {
        SGControlCenter.getInstance().login(mActivity, isShowGame, false, "");
    }
}
