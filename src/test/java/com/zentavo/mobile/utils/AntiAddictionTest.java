/*
 * Checks the anti-addiction flow against the stub SDK server. One test covers a minor who is
 * blocked, or counted down and logged out, twice in a row; the other covers an unverified user who
 * verifies as an adult and plays without a limit. The countdown lives in static fields of Util: a
 * java.util.Timer, its task and a tick index. setUp and tearDown therefore cancel the timer and
 * reset those fields, and setUp also clears the notice, real-name and SGUtils singletons. Notice
 * text is read from the web view the notice dialog loads, and the minors' top bar is found by
 * walking the decor view.
 */
package com.zentavo.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.game.sdk.DLGameActivity;
import com.game.sdk.GameTestSupport;
import com.zentavo.mobile.dialog.SGNoticeDialog;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.widget.view.SGFcmDialog;
import com.zentavo.stub.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TimerTask;

/** J20: minors' login block, real-name verification, play-time countdown and kick-out. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
        // Cancels any countdown timer still running, which could otherwise tick into this test.
        stopCountdown();
        ReflectionHelpers.setStaticField(SGNoticeDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(SGFcmDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(SGUtils.class, "sgUtils", null);
        SGFloatView.getInstance().onDestroyFloatView();
        // Other pop-ups are switched off so only the anti-addiction notices come up.
        SdkServer.setting("notice_status", 0);
        SdkServer.setting("question_popup", "0");
        SdkServer.setting("amass_is_popup", 0);
        SdkServer.setting("user_lottery_switch_popup", 0);
    }

    @After
    public void tearDown() {
        stopCountdown();
        SGFloatView.getInstance().onDestroyFloatView();
    }

    @Test
    public void minorIsBlockedOrCountedDownAndLoggedOutEachTime() {
        // Age 12 makes kid01 a minor.
        SdkServer.addAccount("kid01", "secret88", null, 12);
        DLGameActivity game = GameTestSupport.launch();

        // no play time left today: login code 204 blocks with the notice
        SdkServer.setting("minor_seconds", 0);
        logIn(game, "kid01");
        assertTrue(notice().contains("当前时间段无法进行游戏"));
        GameTestSupport.click("text_notice_sure");
        GameTestSupport.quiet();
        // The game never gets a login callback, and no session is kept.
        assertNull(GameTestSupport.lastLua("sdkBackLogin"));
        assertNull(SGBaseInfo.gSessionObj);

        // 30 s left: the notice, the remaining time, the top bar, then the kick-out when they run out;
        // a second time too, after the kick-out (Util.isInTime's countdown then stayed stopped)
        SdkServer.setting("minor_seconds", 30);
        // Two rounds check that a second countdown runs and kicks out again after the first.
        for (int round = 0; round < 2; round++) {
            // Clears the recorded calls, so awaitLua and lastLua see only this round.
            GameHelper.clearCalls();
            logIn(game, "kid01");
            assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
            // Reporting role entry starts the minors' time query and countdown, which the adult
            // test shows are absent for an adult.
            game.submitExtraData("{\"dataType\":2,\"serverId\":\"3\",\"roleId\":\"77\",\"roleName\":\"剑客\","
                    + "\"level\":\"1\",\"vip\":\"0\"}");
            assertTrue(notice().contains(">根据国家相关规定"));
            GameTestSupport.click("text_notice_sure");
            assertTrue(notice().contains("今日剩余游戏时间："));
            GameTestSupport.quiet();
            assertTrue(minorsBar(game.getWindow().getDecorView()));
            GameTestSupport.click("text_notice_sure");
            // the countdown ticks once a minute on its java.util.Timer: the first tick (at once) leaves
            // 30 s; the test runs the next minute's tick itself, which ends them
            GameTestSupport.waitFor("the first tick", () -> (int) ReflectionHelpers.getStaticField(Util.class, "index") == 1);
            GameTestSupport.quiet();
            assertNull(GameTestSupport.lastLua("sdkBackLogout"));
            // Runs the countdown's task directly instead of waiting a minute on the Timer.
            ReflectionHelpers.<TimerTask>getStaticField(Util.class, "timerTask").run();
            assertTrue(notice().contains("游戏时间已用完"));
            GameTestSupport.click("text_notice_sure");
            // Confirming the time-up notice logs out with code 0 and drops the session, and the
            // top bar is gone.
            assertEquals(0, GameTestSupport.awaitLua("sdkBackLogout").code);
            assertNull(SGBaseInfo.gSessionObj);
            assertFalse(minorsBar(game.getWindow().getDecorView()));
        }
    }

    @Test
    public void unverifiedUserVerifiesAsAnAdultAndPlaysOn() {
        SdkServer.addAccount("new01", "secret88", null, 0);
        SdkServer.setting("minor_seconds", 30);
        DLGameActivity game = GameTestSupport.launch();
        logIn(game, "new01");
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
        assertTrue(notice().contains(">根据国家相关规定"));
        GameTestSupport.click("text_notice_sure");
        assertEquals("请先进行实名认证！", toast());

        // the dialog checks the name and the id number before it asks the server
        Dialog fcm = GameTestSupport.dialog("sg_fcm_confirm_btn");
        // Each row holds a name, an id number and the expected toast. A Latin name, a
        // one-character name and a 17-digit id are each refused before any request.
        String[][] refused = {{"Li Lei", "110101199001011234", "真实姓名必须为中文字符，并且只能为2-20个字符"},
                {"李", "110101199001011234", "真实姓名必须为中文字符，并且只能为2-20个字符"},
                {"李雷", "11010119900101123", "请输入18位身份证号码"}};
        for (String[] r : refused) {
            fill(fcm, r[0], r[1]);
            assertEquals(r[2], toast());
        }
        GameTestSupport.quiet();
        // None of the refused entries reached the server.
        assertNull(SdkServer.lastParams("/sdk/user/trueName"));

        // The id's birth date, in yyyyMMdd form, is 30 years before today, so the session's age
        // comes out as 30.
        String id = "110101" + LocalDate.now().minusYears(30).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234";
        fill(fcm, "李雷", id);
        GameTestSupport.waitFor("the verification", () -> !fcm.isShowing());
        assertEquals(id, SdkServer.lastParams("/sdk/user/trueName").get("idcard"));
        assertEquals(30, SGBaseInfo.gSessionObj.getAge());

        // an adult gets no play-time limit (a minor would have 30 s): no query, no countdown, no kick-out
        game.submitExtraData("{\"dataType\":2,\"serverId\":\"3\",\"roleId\":\"78\",\"roleName\":\"刀客\","
                + "\"level\":\"1\",\"vip\":\"0\"}");
        GameTestSupport.quiet();
        assertNull(SdkServer.lastParams("/sdk/game/getSecondsForMinor"));
        assertNull(ReflectionHelpers.getStaticField(Util.class, "timerTask"));
        assertFalse(minorsBar(game.getWindow().getDecorView()));
        assertNull(GameTestSupport.lastLua("sdkBackLogout"));
        assertNotNull(SGBaseInfo.gSessionObj);
    }


    /** The game asks for login and the user signs in, later than the SDK's 3 s login throttle. */
    private void logIn(DLGameActivity game, String user) {
        GameTestSupport.waitLoginGuard();
        game.login();
        GameTestSupport.login(user, "secret88");
    }

    /** Waits for the notice dialog and returns the text it shows. */
    private static String notice() {
        Dialog d = GameTestSupport.dialog("text_notice_sure");
        WebView text = d.findViewById(GameTestSupport.id("text_message"));
        // The notice is loaded as HTML data into a web view; the shadow keeps the last data
        // passed.
        return shadowOf(text).getLastLoadDataWithBaseURL().data;
    }

    /** Whether the view holds the minors' top bar (its notice, after 3 s the time left). */
    private static boolean minorsBar(View v) {
        // Recurses through the view tree. A match is a TextView with that id whose text contains
        // the minors' notice constant or starts with the remaining-time prefix.
        if (v instanceof TextView && v.getId() == GameTestSupport.id("text_fast_login_account")) {
            String t = ((TextView) v).getText().toString();
            return t.contains(Constants.ZENTAVO_FCM_QSN_TEXT) || t.startsWith("今日剩余游戏时间：");
        }
        // The instanceof check in the loop condition stops at views that are not groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (minorsBar(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void fill(Dialog fcm, String name, String id) {
        ((EditText) fcm.findViewById(GameTestSupport.id("sg_realname_edit"))).setText(name);
        ((EditText) fcm.findViewById(GameTestSupport.id("sg_idCard"))).setText(id);
        GameTestSupport.click("sg_fcm_confirm_btn");
    }

    private static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        return ((TextView) v.findViewById(GameTestSupport.id("sg_toast_tv"))).getText().toString();
    }

    /** A new process has no countdown running. */
    private static void stopCountdown() {
        // Reads the private static timer, cancels it if set, then clears it, its task and the tick
        // index, so the next countdown starts from zero.
        java.util.Timer timer = ReflectionHelpers.getStaticField(Util.class, "timer");
        if (timer != null) {
            timer.cancel();
        }
        ReflectionHelpers.setStaticField(Util.class, "timer", null);
        ReflectionHelpers.setStaticField(Util.class, "timerTask", null);
        ReflectionHelpers.setStaticField(Util.class, "index", 0);
    }
}
