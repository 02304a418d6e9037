/*
 * Robolectric tests of the account tab of the SDK's login dialog, run against the local SdkServer.
 * Each test registers player01, launches the game through GameTestSupport and opens the dialog
 * with login(). It then checks what Lua's sdkBackLogin receives, what the server was sent, and
 * which toasts and dialogs are showing. setUp clears the server, the recorded Lua calls and the
 * SDK singletons before every test.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.sdk.net.utils.MD5;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: account login through the SDK's login dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
    }

    @Test
    public void accountLoginReachesSdkBackLoginWithWelcome() throws Exception {
        // Registers the account on the server; the returned uid is the one the login callback must
        // carry.
        String uid = SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        Dialog dialog = GameTestSupport.dialog("sg_account_login_log");
        GameTestSupport.login("player01", "secret88");

        JSONObject msg = new JSONObject(GameTestSupport.awaitLua("sdkBackLogin").msg);
        assertEquals(0, GameTestSupport.lastLua("sdkBackLogin").code);
        assertEquals(uid, msg.getString("uid"));
        assertEquals("player01", msg.getString("username"));
        assertFalse(msg.getString("sign").isEmpty());
        // The password is sent as its MD5 hex digest, not as typed.
        assertEquals(MD5.getMD5String("secret88"), SdkServer.lastParams("/sdk/user/login").get("password"));
        assertFalse(dialog.isShowing());
        // The welcome text must be visible on screen, not just present in the view tree.
        assertTrue(shows(game.getWindow().getDecorView(), "欢迎回来，player01"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefusedAndClosingCancels() {
        SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        GameTestSupport.login("player01", "wrong999");
        // The SDK's progress dialog, as getInstance returns it. Waiting for it to hide lets the
        // server's refusal arrive before the toast is read.
        Dialog progress = CustProgressDialog.getInstance(game, 0, null);
        GameTestSupport.waitFor("the refusal", () -> !progress.isShowing());
        assertEquals("密码错误", toastText());
        assertNull(GameTestSupport.lastLua("sdkBackLogin"));

        // Clears the recorded requests, so a null lastParams below proves the empty password was
        // never sent.
        SdkServer.reset();
        GameTestSupport.login("player01", "");
        // Lets any request the tap could start run to its end, so its absence below means
        // something.
        GameTestSupport.quiet();
        assertNull(SdkServer.lastParams("/sdk/user/login"));
        assertEquals(game.getString(GameTestSupport.resource("string", "sg_password_null")), toastText());
        Dialog dialog = GameTestSupport.dialog("sg_account_login_log");
        assertTrue(dialog.isShowing());

        // A full back press, down then up, closes the dialog and reports cancellation to Lua as
        // code 1.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        GameHelper.LuaCall cancel = GameTestSupport.awaitLua("sdkBackLogin");
        assertEquals(1, cancel.code);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkFailureDuringLoginReleasesTheDialog() {
        SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        Dialog dialog = GameTestSupport.dialog("sg_account_login_log");
        // With the server down, the login request fails at the network level.
        SdkServer.stop();
        GameTestSupport.login("player01", "secret88");
        Dialog progress = CustProgressDialog.getInstance(game, 0, null);
        GameTestSupport.waitFor("the failed login to end", () -> !progress.isShowing());
        // Restarted on the same port, so the retry reaches it.
        SdkServer.start(GameTestSupport.port());

        // the dialog answers again: its tabs switch and a second try logs in
        GameTestSupport.click("text_phone_login");
        assertTrue(dialog.findViewById(GameTestSupport.id("layout_login_phone")).isShown());
        GameTestSupport.login("player01", "secret88");
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
    }

    private static String toastText() {
        // Null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // The SDK's toast carries its own view, so the text is read from its sg_toast_tv child.
        View v = ShadowToast.getLatestToast().getView();
        return ((TextView) v.findViewById(GameTestSupport.id("sg_toast_tv"))).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Depth-first search. A matching TextView counts only if isShown holds, which needs it and
        // all its ancestors to be visible.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
