/*
 * Runs the game's start once for inspection rather than for checks. It launches through the
 * permission gate, asks for login, waits for the SDK to go quiet, prints each call Lua heard and
 * draws the screen into a PNG. Native graphics mode makes draw produce real pixels.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.game.core.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The game app's start (README: mvn -q test -Dtest=GameStart), with Robolectric as the host: the
 * launcher as the manifest declares it, the permission gate answered as a user, then the game's
 * activity, where the engine asks for login. Prints what Lua hears and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class GameStart {

    @Test
    public void start() throws Exception {
        GameTestSupport.reset();
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        GameTestSupport.quiet();
        for (GameHelper.LuaCall call : GameHelper.getCalls()) {
            System.out.println("Lua heard: " + call.name + " " + call.code + " " + call.msg);
        }
        // Written under target/, relative to the working directory.
        screenshot(game, new File("target/game-start.png"));
    }

    /** Draws the activity and the dialogs showing over it, centred as their windows are. */
    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size the decor view was laid out at; the 640x360 dp xhdpi qualifiers make that
        // 1280x720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Dialogs come in the order they were shown, so later ones are drawn over earlier ones;
        // hidden ones are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres each dialog: a 1280 px root and an 800 px wide dialog give an x offset
                // of 240. save and restore keep the offsets from adding up.
                canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
