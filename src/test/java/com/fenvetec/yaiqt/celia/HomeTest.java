/*
 * Checks the home screen of MainActivity. Three menu slots swap their icon into the middle slot,
 * menu1, and the use button opens the tool pictured there. A list of five tools opens each tool's
 * own activity. startedBy clicks, calls idle and returns the class name of the next started
 * activity. The ad case turns ads on through static AdConfig and BaseAdActivity fields, and
 * restore clears the interstitial code id afterwards.
 */
package com.fenvetec.yaiqt.celia;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.yaiqt.celia.activity.CompassActivity;
import com.fenvetec.yaiqt.celia.activity.FlashlightActivity;
import com.fenvetec.yaiqt.celia.activity.GradienterActivity;
import com.fenvetec.yaiqt.celia.activity.MagnifierActivity;
import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.activity.MirrorActivity;
import com.fenvetec.yaiqt.celia.activity.ProtractorActivity;
import com.fenvetec.yaiqt.celia.activity.RulerActivity;
import com.fenvetec.yaiqt.celia.activity.RulerActivity1;
import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;


import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @After
    public void restore() {
        AdConfig.setInterstitialCodeId("");
    }

    /**
     * Reads the resource id that the slot's current drawable was created from.
     */
    private static int icon(View home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String startedBy(MainActivity main, Runnable click) {
        click.run();
        idle();
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void selectorSwapsIntoTheMiddleAndUseOpensItsToolAfterTheAd() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View home = main.findViewById(R.id.menu1).getRootView();
        View use = home.findViewById(R.id.qib_use);
        assertEquals(R.mipmap.a_icon01_check, icon(home, R.id.menu1));

        // ads on: the first "use" waits for the full-screen ad to close
        AdConfig.adsSuspended = false;
        // The code id and the pending flag make this click wait on the ad: a dialog shows, nothing
        // starts at first, and the tool opened once the wait ends is RulerActivity1, the tool of
        // icon 01.
        AdConfig.setInterstitialCodeId("900000002");
        BaseAdActivity.firstLaunchAdPending = true;
        use.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(main));
        runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(RulerActivity1.class.getName(), nextStarted(main).getComponent().getClassName());

        // Tapping menu3 swaps its icon 02 with the middle one's 01: the middle now shows 02
        // checked, menu3 shows 01 unchecked, and use opens RulerActivity.
        home.findViewById(R.id.menu3).performClick();
        idle();
        assertEquals(R.mipmap.a_icon02_check, icon(home, R.id.menu1));
        assertEquals(R.mipmap.a_icon01_uncheck, icon(home, R.id.menu3));
        assertEquals(RulerActivity.class.getName(), startedBy(main, use::performClick));

        // menu2 held icon 03, so the same swap puts 03 in the middle, moves 02 to menu2 and makes
        // use open ProtractorActivity.
        home.findViewById(R.id.menu2).performClick();
        idle();
        assertEquals(R.mipmap.a_icon03_check, icon(home, R.id.menu1));
        assertEquals(R.mipmap.a_icon02_uncheck, icon(home, R.id.menu2));
        assertEquals(ProtractorActivity.class.getName(), startedBy(main, use::performClick));
    }

    @Test
    public void toolListOpensTheFiveTools() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.list);
        // Expected in adapter order, since position i is matched against tools[i].
        Class<?>[] tools = {GradienterActivity.class, MagnifierActivity.class, CompassActivity.class,
                MirrorActivity.class, FlashlightActivity.class};
        assertEquals(tools.length, list.getAdapter().getItemCount());
        for (int i = 0; i < tools.length; i++) {
            // Scrolling first makes a view holder exist for position i, since
            // findViewHolderForAdapterPosition returns null for items that are not laid out.
            list.scrollToPosition(i);
            idle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(tools[i].getName(), startedBy(main, item::performClick));
        }
    }
}
