/*
 * Checks that the startup message appears once per install. The first screen built shows it, and a
 * second screen, built after the shown flag is stored, adds no dialog.
 */
package com.mivorio.dev331820.app422219;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupHooksTest {

    @Test
    public void firstScreenShowsStartupMessageLaterScreensDoNot() {
        Website250655 first = Robolectric.buildActivity(Website250655.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(first.getString(R.string.startup_message), shadowOf(dialog).getMessage().toString());

        // The shown-dialog count stays at one, so this second screen opened nothing.
        Robolectric.buildActivity(Website250661.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
