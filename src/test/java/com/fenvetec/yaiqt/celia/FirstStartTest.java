/*
 * Follows a first start: StartActivity shows an agreement dialog. Its positive button leads to
 * LauncherActivity and from there to MainActivity, and its negative button closes the page without
 * starting anything. Agreeing is remembered, so a later StartActivity shows no dialog and goes
 * straight to LauncherActivity.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Dialog;
import android.content.Intent;

import com.fenvetec.yaiqt.celia.activity.LauncherActivity;
import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstStartTest extends AppTest {

    @Test
    public void agreeLeadsToMainAndIsRemembered() throws Exception {
        StartActivity start = launch(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(start.isFinishing());
        Intent launcher = nextStarted(start);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());

        // Built from the very intent StartActivity sent, then waited on until it starts its next
        // activity.
        LauncherActivity launcherActivity = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        runUntil(() -> shadowOf(launcherActivity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(launcherActivity).getComponent().getClassName());

        // Clears the recorded dialog, so the null check below proves that the second start showed
        // none.
        ShadowDialog.reset();
        StartActivity again = launch(StartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void refuseClosesTheApp() {
        StartActivity start = launch(StartActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(start.isFinishing());
        assertNull(nextStarted(start));
        // Refusing must also dismiss the dialog, not only finish the page.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
