/*
 * Logs one account in and enters a role so the float ball shows. It then switches account and
 * checks three results: the logout callback, the unLogin request and the hidden ball. A second
 * login through the dialog must then report the other account's uid. Both accounts are added
 * before launch, and the second login first waits out the login guard.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.game.core.GameHelper;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: switch account logs out, the float ball goes, and a new login works. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
    }

    @Test
    public void switchAccountLogsOutAndANewLoginWorks() throws Exception {
        SdkServer.addAccount("player01", "secret88", null, 30);
        // The uid that addAccount returns for player02 is what the final login's message must
        // carry.
        String other = SdkServer.addAccount("player02", "secret99", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        GameTestSupport.login("player01", "secret88");
        GameTestSupport.awaitLua("sdkBackLogin");
        game.submitExtraData("{\"dataType\":3,\"serverId\":\"1\",\"serverName\":\"s1\",\"roleId\":\"77\","
                + "\"roleName\":\"hero\",\"level\":\"5\",\"vip\":\"0\"}");
        SGFloatView ball = SGFloatView.getInstance();
        GameTestSupport.waitFor("the float ball", ball::isShowing);

        // Clearing the recorded calls first ties the sdkBackLogout awaited below to this switch.
        GameHelper.clearCalls();
        game.switchAccount();
        // Code 0 is a successful logout.
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogout").code);
        // (a periodic request answered after the logout may log out once more, without a user)
        assertNotNull(SdkServer.lastParams("/sdk/user/unLogin"));
        assertFalse(ball.isShowing());

        // the game asks for a login again (later than the SDK's 3 s login guard); the dialog offers the last account
        GameTestSupport.waitLoginGuard();
        game.login();
        // The login dialog's account field comes filled with player01, the account last logged in,
        // not with player02.
        EditText account = GameTestSupport.dialog("sg_account_login_account").findViewById(GameTestSupport.id("sg_account_login_account"));
        assertEquals("player01", account.getText().toString());
        GameTestSupport.login("player02", "secret99");
        // awaitLua waits for the second login's callback; its msg is JSON carrying the logged-in
        // uid.
        JSONObject msg = new JSONObject(GameTestSupport.awaitLua("sdkBackLogin").msg);
        assertEquals(0, GameTestSupport.lastLua("sdkBackLogin").code);
        assertEquals(other, msg.getString("uid"));
    }
}
