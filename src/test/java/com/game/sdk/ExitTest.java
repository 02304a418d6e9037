/*
 * Tests leaving the game. After a login, the back key and game.exit each show the SDK's exit
 * dialog. Cancel keeps the game running, and confirm finishes it without a call to Lua. A second
 * test swaps the platform's user plugin for one that supports no method, then checks that the exit
 * dialog shown there reports confirmation to Lua as sdkBackExit.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.dc.sdk.DCUserAdapter;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.platform.DCPlatform;
import com.game.dc.R;
import com.zentavo.mobile.dialog.common.SGExitDialog;
import com.zentavo.stub.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J13: exit asks once; confirming finishes the game, cancelling keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
    }

    @Test
    public void backKeyAsksOnceAndConfirmFinishesTheGame() {
        SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        GameTestSupport.login("player01", "secret88");
        GameTestSupport.awaitLua("sdkBackLogin");

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        GameTestSupport.click("sg_exit_cencal");
        // One exit dialog so far, and it was cancelled; the game keeps running.
        assertEquals(1, exitDialogs());
        assertFalse(game.isFinishing());

        game.exit();
        GameTestSupport.click("sg_exit_sure");
        // The count keeps the cancelled dialog, so 2 means exactly one new dialog appeared.
        assertEquals(2, exitDialogs());
        assertTrue(game.isFinishing());
        assertNull(GameTestSupport.lastLua("sdkBackExit"));

        // exit leaves a session without a user: a payment still in flight is refused as not logged in
        game.pay("{\"amount\":6,\"price\":600,\"orderNo\":\"o1\",\"serverId\":\"1\",\"roleId\":\"77\",\"level\":\"5\"}");
        // Lets the pay attempt run through the SDK's threads before its toast and the missing
        // order request are checked.
        GameTestSupport.quiet();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertNull(SdkServer.lastParams("/sdk/pay/getOrderId"));
    }

    @Test
    public void gameExitDialogWhenThePlatformHandsExitToTheGame() {
        DLGameActivity game = GameTestSupport.launch();
        // Replaces the private userPlugin field by reflection with an adapter that does nothing
        // and supports no method.
        ReflectionHelpers.setField(DCPlatform.getInstance(), "userPlugin", new DCUserAdapter() {
            public void login() { }
            public void logout() { }
            public void exit() { }
            public void submitExtraData(UserExtraData data) { }
            public boolean isSupportMethod(String methodName) {
                return false;
            }
        });
        game.exit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        assertEquals(0, GameTestSupport.awaitLua("sdkBackExit").code);
        // The dialog has closed after the confirm.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static int exitDialogs() {
        // Counts every SGExitDialog shown since the dialogs were last reset, whether still showing
        // or not.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof SGExitDialog ? 1 : 0;
        }
        return n;
    }
}
