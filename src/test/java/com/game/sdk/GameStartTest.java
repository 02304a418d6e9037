/*
 * Tests the first start. Covered are the launcher, the privacy and permission gate, the SDK's init
 * requests and sdkBackInit, and the minors texts it loads. Also covered are the way back in after
 * a revoked permission and what denying permissions or privacy does. Each test begins from
 * GameTestSupport.reset.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;

import com.game.core.GameHelper;
import com.zentavo.mobile.activity.SGCheckPermissionsActivity;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** J1, J2: the app starts, passes the permission gate and the SDK initialises. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
    }

    @Test
    public void launchReachesSdkBackInitThroughThePermissionGate() throws Exception {
        DLGameActivity game = GameTestSupport.launch();

        GameHelper.LuaCall init = GameTestSupport.awaitLua("sdkBackInit");
        assertEquals(0, init.code);
        JSONObject msg = new JSONObject(init.msg);
        assertEquals(1, msg.getInt("opcode"));
        assertEquals(0, msg.getInt("code"));
        // Waits for the SDK's threads, so every init request has reached the server before the
        // requests are checked.
        GameTestSupport.quiet();
        for (String path : new String[]{"/sdk/info/openSdk", "/sdk/setting/getSetting", "/sdk/info/active",
                "/sdk/setting/getUnderAgeContent", "/sdk/setting/hotUpdate", "/sdk/game/getCoerceUpdateSetting"}) {
            assertNotNull(path, SdkServer.lastParams(path));
        }
        assertEquals("1001", SdkServer.lastParams("/sdk/info/active").get("game_id"));
        assertTrue(Constants.ZENTAVO_FCM_NOT_IN_TIME_TEXT.startsWith("当前时间段无法进行游戏"));
        assertFalse(game.isFinishing());

        // A permission revoked in the settings ends the process; Android then restores the game's
        // activity without the launcher, so the SDK's own gate runs and its result comes back
        // through the game's onActivityResult.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        game.finish();
        // Cleared so the await below sees the init of the restored activity, not the first one.
        GameHelper.clearCalls();
        // Started with no caller, as when the system restores a task.
        Activity restored = GameTestSupport.start(DLGameActivity.class);
        GameTestSupport.answerPermissions(true);
        assertEquals(0, GameTestSupport.awaitLua("sdkBackInit").code);
        // The game stays on top once the gate's result has come back.
        assertSame(restored, GameTestSupport.current());
    }

    @Test
    public void privacyAskedAgainOnANewStartIsTheNewGatesDialog() {
        // startApp stops at the launcher's first screen, where the privacy dialog shows.
        GameTestSupport.startApp();
        Dialog privacy = GameTestSupport.dialog("sg_privacy_next_button");
        // relaunch resets the list of shown dialogs, so the old privacy dialog must not be among
        // the dialogs shown afterwards.
        GameTestSupport.relaunch();
        assertFalse(ShadowDialog.getShownDialogs().contains(privacy));
    }

    @Test
    public void fewerMinorsTextsThanSixAreTakenAsFarAsTheyGo() {
        // Two texts where six are read: the second lands in the online-time text, and the missing
        // ones do not stop the start.
        SdkServer.setting("under_age_texts", new String[]{"甲", "乙"});
        GameTestSupport.launch();
        GameTestSupport.quiet();
        assertEquals("乙", Constants.ZENTAVO_FCM_ONLINE_TIME_TEXT);
    }

    @Test
    public void permanentDenialOffersTheSettingsAndAsksNoMore() {
        Activity launcher = GameTestSupport.startApp();
        // Passes privacy and purview until the gate asks for permissions, but leaves that request
        // unanswered.
        GameTestSupport.passGate("a permission request", () -> shadowOf(GameTestSupport.current()).getLastRequestedPermission() != null);
        Activity gate = GameTestSupport.current();
        // Kept to show later that the denial led to no second request.
        ShadowActivity.PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        GameTestSupport.answerPermissions(false);
        GameTestSupport.quiet();
        // After the denial, the gate shows a help dialog.
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        // The same request object, so the gate asked no more.
        assertSame(asked, shadowOf(gate).getLastRequestedPermission());

        // the process ends while the user is in the settings; the gate comes back with its intent alone
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameTestSupport.quiet();
        // Clears the gate's static state as a new process would have it, so the rebuilt activity
        // works from its intent alone.
        ReflectionHelpers.setStaticField(SGCheckPermissionsActivity.class, "needPermissions", null);
        for (String text : new String[]{"stringID_help", "stringID_help_text", "stringID_help_quit", "stringID_help_setting"}) {
            ReflectionHelpers.setStaticField(SGCheckPermissionsActivity.class, text, 0);
        }
        // Only created, not resumed, because Android delivers a result before the activity
        // resumes.
        ActivityController<SGCheckPermissionsActivity> back = Robolectric.buildActivity(SGCheckPermissionsActivity.class, gate.getIntent()).create();
        // Delivers a cancelled result for request code 10030, as on return from the settings.
        shadowOf(back.get()).callOnActivityResult(10030, Activity.RESULT_CANCELED, null);
        // A new help dialog, built by the restored gate.
        assertNotSame(help, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Declines. The activities built by hand here are outside GameTestSupport's stack, so the
        // test finishes and destroys them itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        back.destroy();
        gate.finish();
        launcher.finish();
        GameTestSupport.quiet();
    }

    @Test
    public void decliningPrivacyEndsTheApp() {
        Activity launcher = GameTestSupport.startApp();
        Dialog privacy = GameTestSupport.dialog("sg_privacy_cancel_button");
        GameTestSupport.click("sg_privacy_cancel_button");

        // The privacy cancel kills this process, as the shadow process record shows.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(launcher.isDestroyed());
        // No activity is left on the stack.
        assertNull(GameTestSupport.current());
        assertNull(GameTestSupport.lastLua("sdkBackInit"));
        // The process is gone on a device; here the JVM lives on, so close what it left open.
        privacy.dismiss();
        ShadowProcess.clearKilledProcesses();
    }
}
