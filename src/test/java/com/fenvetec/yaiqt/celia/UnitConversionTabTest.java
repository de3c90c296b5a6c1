/*
 * Launches the main screen and clicks ten entry views in turn, checking after each click and
 * idle() that the component of the activity nextStarted reports for main names the class paired
 * with that entry.
 */
package com.fenvetec.yaiqt.celia;

import com.fenvetec.yaiqt.celia.activity.AngleActivity;
import com.fenvetec.yaiqt.celia.activity.DecibelActivity;
import com.fenvetec.yaiqt.celia.activity.HlActivity;
import com.fenvetec.yaiqt.celia.activity.JldwhsActivity;
import com.fenvetec.yaiqt.celia.activity.KakemonoActivity;
import com.fenvetec.yaiqt.celia.activity.LghsActivity;
import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.activity.MjdwhsActivity;
import com.fenvetec.yaiqt.celia.activity.ScaleActivity;
import com.fenvetec.yaiqt.celia.activity.TempActivity;
import com.fenvetec.yaiqt.celia.activity.VolumeActivity;

import org.junit.Test;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;

public class UnitConversionTabTest extends AppTest {

    @Test
    public void tenEntriesOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class);
        // Entry ids and screens are paired by position: for example, index 5 clicks
        // R.id.entry_currency and expects HlActivity, so reordering one array without the other
        // breaks the test.
        int[] entries = {R.id.entry_length, R.id.entry_area, R.id.entry_volume, R.id.entry_mass,
                R.id.entry_temp, R.id.entry_currency, R.id.entry_scale, R.id.entry_decibel,
                R.id.entry_kakemono, R.id.entry_angle};
        Class<?>[] screens = {LghsActivity.class, MjdwhsActivity.class, VolumeActivity.class,
                JldwhsActivity.class, TempActivity.class, HlActivity.class, ScaleActivity.class,
                DecibelActivity.class, KakemonoActivity.class, AngleActivity.class};
        // The loop is bounded by entries alone, so a screens array shorter than entries throws an
        // index error instead of a failed assertion.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
