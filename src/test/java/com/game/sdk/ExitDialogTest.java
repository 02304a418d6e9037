/*
 * Checks that an ExitDialog, which shows itself when built, calls its listener once on the
 * positive button and never on the negative one.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.game.dc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void confirmCallsListenerAndCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count the calls.
        final int[] exits = {0};
        new ExitDialog(activity, () -> exits[0]++);
        // The latest dialog is the one just built.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_nagtive).performClick();
        assertEquals(0, exits[0]);

        new ExitDialog(activity, () -> exits[0]++);
        View positive = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive);
        positive.performClick();
        assertEquals(1, exits[0]);
    }
}
