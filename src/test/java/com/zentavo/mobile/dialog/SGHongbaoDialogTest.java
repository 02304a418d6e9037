/*
 * Drives one red-packet scenario end to end against the stub SDK server under Robolectric. An
 * account logs in and a role is reported. The test waits until the stored red-packet flag reads 1,
 * then taps the floating ball and inspects the web dialog that opens and the page's bridge to the
 * account centre. setUp resets shared state and forget clears the ball and both dialog singletons,
 * before and after the test.
 */
package com.zentavo.mobile.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.game.sdk.DLGameActivity;
import com.game.sdk.GameTestSupport;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.widget.view.SGHomeDialog;
import com.zentavo.stub.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J19: red packets on, a tap on the ball opens the red-packet centre page of the role. */
@RunWith(RobolectricTestRunner.class)
public class SGHongbaoDialogTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
        // forget is called here too, not only after the test, so a singleton left by an earlier
        // test class in the same process is cleared first.
        forget();
        // These zeroed server settings keep other pop-ups from coming up between login and the
        // taps on the ball.
        SdkServer.setting("notice_status", 0);
        SdkServer.setting("question_popup", "0");
        SdkServer.setting("amass_is_popup", 0);
    }

    /** A new process has no ball and no red-packet or account-centre dialog. */
    @After
    public void forget() {
        SGFloatView.getInstance().onDestroyFloatView();
        // The singletons are nulled by reflection, so the dialogs this test opens are built for
        // this test's activity.
        ReflectionHelpers.setStaticField(SGHongbaoDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(SGHomeDialog.class, "instance", null);
    }

    @Test
    public void ballOpensTheRedPacketPageOfTheRole() throws Exception {
        String uid = SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        GameTestSupport.login("player01", "secret88");
        GameTestSupport.awaitLua("sdkBackLogin");
        // The role is reported with server 3 and role 77, and the page URL checked below carries
        // role_id as the server id and role id joined, 3_77.
        game.submitExtraData("{\"dataType\":2,\"serverId\":\"3\",\"serverName\":\"三区\",\"roleId\":\"77\","
                + "\"roleName\":\"剑客\",\"level\":\"12\",\"vip\":\"0\"}");
        // Polls the int the SDK stores under isHongbaoOpen until it reads 1, and quiet then drains
        // the pending main-looper work.
        GameTestSupport.waitFor("red packets on", () -> ImageUtils.getIntKeyForValue(game, "isHongbaoOpen") == 1);
        GameTestSupport.quiet();

        View ball = SGFloatView.getInstance().getContentView().findViewById(GameTestSupport.id("img_floatwindows"));
        tap(ball); // reveals the tucked ball
        // With the ball now revealed, this second tap opens the red-packet dialog.
        tap(ball);
        Dialog dialog = GameTestSupport.dialog("sg_web_hongbao");
        WebView page = dialog.findViewById(GameTestSupport.id("sg_web_hongbao"));
        String url = shadowOf(page).getLastLoadedUrl();
        // The page comes from the stub server on its local port, at the h5Red path with a query
        // string.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + GameTestSupport.port() + "/sdk/red/h5Red?"));
        // The query ends with server_id 3 and role_id 3_77, the server id prefixed to role 77.
        assertTrue(url, url.endsWith("&server_id=3&role_id=3_77"));
        assertTrue(url, url.contains("&uid=" + uid + "&"));

        // pull to refresh reloads the page
        SwipeRefreshLayout swipe = dialog.findViewById(GameTestSupport.id("swipe_reload"));
        // Calls the layout's private refresh listener, as a pull gesture would, and the page must
        // then have reloaded exactly once.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(1, shadowOf(page).getReloadInvocations());

        // the page's IsShowUserInfo() opens the account centre
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidCallBack");
        // Calls IsShowUserInfo on the object registered under AndroidCallBack, as script in the
        // page would.
        ReflectionHelpers.callInstanceMethod(bridge, "IsShowUserInfo");
        GameTestSupport.dialog("sg_personal_center_fcm_layout");
        // Opening the account centre dismisses the red-packet dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Sends a press at (10,10) and a release 50 ms later, then drains the looper so handlers
     * posted by the touch run before the caller checks anything.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        GameTestSupport.quiet();
    }
}

