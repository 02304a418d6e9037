/*
 * Tests the next start after a login. setUp logs player01 in once, so the SDK keeps a token. Each
 * test then relaunches the game as a new process and checks one of three things: the fast-login
 * banner and its delayed autoLogin request, switching account from the banner, or falling back to
 * the login dialog when the network is gone.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the next start logs in with the saved token behind the sg_fast_login banner. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    private String uid;

    @Before
    public void setUp() {
        GameTestSupport.reset();
        uid = SdkServer.addAccount("player01", "secret88", null, 30);
        GameTestSupport.launch().login();
        GameTestSupport.login("player01", "secret88");
        GameTestSupport.awaitLua("sdkBackLogin");
        // Forgets setUp's login callback, so the tests await only the one from the relaunch.
        GameHelper.clearCalls();
    }

    @Test
    public void savedTokenLogsInAutomatically() throws Exception {
        DLGameActivity game = GameTestSupport.relaunch();
        game.login();
        // Runs the posted work that puts the banner up.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = banner(game);
        assertTrue(banner.isShown());
        TextView account = banner.findViewById(GameTestSupport.id("text_fast_login_account"));
        assertEquals("player01", account.getText().toString());
        // the input blocker under the banner is the sg_black colour
        ViewGroup content = (ViewGroup) banner.getParent();
        // The blocker is the sibling placed just before the banner in the same parent.
        View blocker = content.getChildAt(content.indexOfChild(banner) - 1);
        assertEquals(game.getColor(GameTestSupport.resource("color", "sg_black")),
                ((ColorDrawable) blocker.getBackground()).getColor());
        // No autoLogin request has gone out yet while the banner first shows.
        assertNull(SdkServer.lastParams("/sdk/user/autoLogin"));

        JSONObject msg = new JSONObject(GameTestSupport.awaitLua("sdkBackLogin").msg);
        assertEquals(0, GameTestSupport.lastLua("sdkBackLogin").code);
        assertEquals(uid, msg.getString("uid"));
        assertEquals("player01", SdkServer.lastParams("/sdk/user/autoLogin").get("username"));
        // The banner has gone once the login completes.
        assertFalse(banner.isShown());
    }

    @Test
    public void switchAccountOnTheBannerOpensTheLoginDialog() throws Exception {
        String other = SdkServer.addAccount("player02", "secret99", null, 30);
        DLGameActivity game = GameTestSupport.relaunch();
        game.login();
        shadowOf(Looper.getMainLooper()).idle();
        // The time the banner appeared, used below to wait out its delay.
        long shown = System.currentTimeMillis();
        banner(game).findViewById(GameTestSupport.id("text_change_fast_login")).performClick();
        GameTestSupport.login("player02", "secret99");

        assertEquals(other, new JSONObject(GameTestSupport.awaitLua("sdkBackLogin").msg).getString("uid"));
        // Waits 500 ms beyond the banner's 2 s, so a late autoLogin would be caught by the
        // assertions that follow.
        GameTestSupport.waitFor("the banner's 2 s to pass", () -> System.currentTimeMillis() > shown + 2500);
        GameTestSupport.quiet();
        assertNull(SdkServer.lastParams("/sdk/user/autoLogin"));
        // Only the switched account's login reached Lua.
        assertEquals(1, GameHelper.getCalls().stream().filter(c -> c.name.equals("sdkBackLogin")).count());
    }

    @Test
    public void autoLoginLostToTheNetworkOpensTheLoginDialog() {
        // setUp's login started the SDK's 3 s login guard; waiting it out lets this relaunch's
        // login through.
        GameTestSupport.waitLoginGuard();
        DLGameActivity game = GameTestSupport.relaunch();
        game.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner(game).isShown());
        SdkServer.stop();
        // The failed autoLogin brings up the login dialog, found here by its account tab.
        GameTestSupport.dialog("text_account_login");
        SdkServer.start(GameTestSupport.port());
        GameTestSupport.login("player01", "secret88");
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
    }

    private static View banner(DLGameActivity game) {
        // The banner is the parent view of layout_fast_login.
        return (View) game.findViewById(GameTestSupport.id("layout_fast_login")).getParent();
    }
}
