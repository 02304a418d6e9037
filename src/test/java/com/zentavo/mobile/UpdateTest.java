/*
 * Checks the update flows against a local test server. setUp resets shared state, builds the
 * download address from the server's port and turns the update switch on; each test then adds its
 * own server settings before launching the game. The tests press buttons on the dialogs and check
 * the intents, services and files that result, and the request parameters the server recorded.
 * tearDown closes any dialog still showing and clears two static SGBaseInfo flags, because neither
 * ends with the activity and a forced update never closes on its own.
 */
package com.zentavo.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.game.sdk.DLGameActivity;
import com.game.sdk.GameTestSupport;
import com.zentavo.mobile.service.SGVersionUpdateService;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.stub.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** J21: the forced-update dialog, the version update with its download service, the hot update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Both tests compare started intents with this address by plain equality, so it must match the
     * download link the server hands out exactly.
     */
    private String url;

    @Before
    public void setUp() {
        GameTestSupport.reset();
        // The port is taken after the reset, so the address points at the server the launched game
        // will actually call.
        url = "http://127.0.0.1:" + GameTestSupport.port() + "/sdk/game/download";
        SdkServer.setting("update_is_open", 1);
    }

    @After
    public void tearDown() {
        // a forced update never lets go of the game: close what the test left open
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        // These static flags outlive the activity, so a value left true here would reach the next
        // test's launch.
        SGBaseInfo.gUpdateDialogIsOpen = false;
        SGBaseInfo.gUpdateDialogShowLoginDialog = false;
    }

    @Test
    public void forcedUpdateHasNoCloseAndHoldsTheLogin() {
        // With the update forced, the checks below expect no close button, a back press that does
        // nothing and a login that stays held.
        SdkServer.setting("update_is_coerce", 1);
        Application app = RuntimeEnvironment.getApplication();
        // A VIEW intent for the download address gets a resolvable activity, so the update button
        // has a target to offer in its chooser.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        DLGameActivity game = GameTestSupport.launch();

        Dialog update = GameTestSupport.dialog("sg_tv_update_update");
        assertEquals(View.GONE, update.findViewById(GameTestSupport.id("sg_tv_update_close")).getVisibility());
        // A full back press, down then up, that the forced dialog must survive (checked below).
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A login asked for while the forced dialog is up must not open a second dialog; the count
        // below expects exactly one showing.
        game.login();
        GameTestSupport.click("sg_tv_update_update");
        // The update button wraps a VIEW intent for the download address in a chooser rather than
        // starting it directly.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse(url), chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
        GameTestSupport.quiet();
        assertTrue(update.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

        // the hot update is off (update_switch 0): nothing is fetched
        assertNotNull(SdkServer.lastParams("/sdk/setting/hotUpdate"));
        // The hot-update setting is requested, but with the switch off no dex file is fetched.
        assertNull(SdkServer.lastParams("/sdk/setting/fixBug.dex"));
    }

    @Test
    public void updatesNotForcedCloseOrDownload() throws Exception {
        // These two settings give an update dialog that has a close button and leads on to the
        // version update offer.
        SdkServer.setting("version_state", 0);
        SdkServer.setting("version_type", 2);
        DLGameActivity game = GameTestSupport.launch();

        // the game asks for login while the update dialog is open: its close lets the login go on
        Dialog update = GameTestSupport.dialog("sg_tv_update_close");
        game.login();
        GameTestSupport.quiet();
        GameTestSupport.click("sg_tv_update_close");
        // Closing the update dialog releases the login that was asked for while it was open.
        assertTrue(!update.isShowing() && GameTestSupport.dialog("text_account_login").isShowing());

        // the version update offers the download, which its service saves
        GameTestSupport.waitFor("the version update", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // the check sends the app's version, as every request does
        assertEquals("1.0", SdkServer.lastParams("/sdk/info/versionUpdate").get("version"));
        // The version goes out under both parameter names as they are spelled here, and both must
        // carry the same value.
        assertEquals("1.0", SdkServer.lastParams("/sdk/info/versionUpdate").get("versoin"));
        assertEquals(game.getString(GameTestSupport.resource("string", "sg_update_tip")),
                shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameTestSupport.quiet();
        Intent start = shadowOf(game.getApplication()).getNextStartedService();
        assertEquals(SGVersionUpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(url, start.getStringExtra("url"));
        // Robolectric does not run a started service, so it is built from the captured intent and
        // started by hand with startId 1.
        Robolectric.buildService(SGVersionUpdateService.class, start).create().startCommand(0, 1);
        // no external storage mounted here: the service saves into the app's files
        File apk = new File(game.getFilesDir(), "download");
        GameTestSupport.waitFor("the download", () -> apk.exists() && apk.length() > 0);
        GameTestSupport.quiet();
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("游戏下载"));

        // a download that broke off is fetched again: the server answers the whole file (200), which replaces the part
        byte[] whole = Files.readAllBytes(apk.toPath());
        // Only the first 10 bytes are kept, which leaves the partial file of a broken-off
        // download.
        Files.write(apk.toPath(), Arrays.copyOf(whole, 10));
        // A second start with startId 2 must overwrite the partial file with the full response and
        // not append to it, so the bytes equal the first download.
        Robolectric.buildService(SGVersionUpdateService.class, start).create().startCommand(0, 2);
        GameTestSupport.quiet();
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
    }
}
