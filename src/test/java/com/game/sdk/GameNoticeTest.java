package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentavo.mobile.activity.SGGameNotifyActivity;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the notice image screen, then the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameNoticeTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
    }

    @Test
    public void noticeShowsTheImageAndClosingOpensTheLoginDialog() throws Exception {
        String uid = SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.startActivity(new Intent(game, SGGameNotifyActivity.class)
                .putExtra("address", "http://127.0.0.1:" + GameTestSupport.port() + "/notice/login.png"));
        GameTestSupport.waitFor("the notice screen", () -> GameTestSupport.current() instanceof SGGameNotifyActivity);
        Activity notice = GameTestSupport.current();
        ViewGroup box = (ViewGroup) ((ViewGroup) notice.findViewById(GameTestSupport.id("sg_img_gamenotife"))).getChildAt(0);
        ImageView image = (ImageView) box.getChildAt(0);
        ImageView close = (ImageView) box.getChildAt(1);
        GameTestSupport.waitFor("the notice image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(GameTestSupport.resource("drawable", "sg_pop_back"), shadowOf(close.getDrawable()).getCreatedFromResId());

        close.performClick();
        GameTestSupport.dialog("sg_account_login_log");
        assertTrue(notice.isFinishing());
        assertEquals(game, GameTestSupport.current());
        GameTestSupport.login("player01", "secret88");
        assertEquals(uid, new JSONObject(GameTestSupport.awaitLua("sdkBackLogin").msg).getString("uid"));
    }
}
