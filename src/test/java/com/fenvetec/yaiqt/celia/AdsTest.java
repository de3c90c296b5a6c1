/*
 * Checks the ad flow on tool screens: at most one full-screen ad per interval, banners filled only
 * with that round, nothing while ads are suspended, a failed full-screen load ending the round,
 * the two other ad modes, and a page that waits for the ad to close before it continues. @Before
 * overrides the base class: it sets non-empty code ids, turns ads on and shortens the interval to
 * one minute.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.yaiqt.celia.activity.HlActivity;
import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.activity.ScaleActivity;
import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTest {

    /**
     * Uses one code id for the interstitial, full-screen and banner slots together.
     */
    private static void codes(String code) {
        AdConfig.setInterstitialCodeId(code);
        AdConfig.setFullScreenCodeId(code);
        AdConfig.setBannerCodeId(code);
    }

    @Before
    public void adsOn() {
        ShadowDialog.reset();
        codes("900000002");
        AdConfig.adsSuspended = false;
        BaseAdActivity.adIntervalMs = 60 * 1000L;
    }

    @After
    public void restore() {
        // Clears the code ids so they do not carry over to the next test.
        codes("");
    }

    private static int fullScreenAds() {
        idle();
        return ShadowDialog.getShownDialogs().size();
    }

    /**
     * Number of child views in a banner container after the looper idles; the tests expect one for
     * a shown banner and zero otherwise.
     */
    private static int banners(ScaleActivity page, int id) {
        idle();
        return ((ViewGroup) page.findViewById(id)).getChildCount();
    }

    @Test
    public void oneRoundPerIntervalAndNoneWhenSuspended() {
        ScaleActivity first = launch(ScaleActivity.class);
        assertEquals(1, fullScreenAds());
        assertEquals(1, banners(first, R.id.bannerView));
        assertEquals(1, banners(first, R.id.bannerView2));

        // The second launch falls within the interval, so the running total stays at 1 and neither
        // container gets a banner.
        ScaleActivity second = launch(ScaleActivity.class);
        assertEquals(1, fullScreenAds());
        assertEquals(0, banners(second, R.id.bannerView) + banners(second, R.id.bannerView2));

        // Moving the last-shown time back by a whole interval makes the next launch due, so the
        // total reaches 2.
        BaseAdActivity.lastAdShownMs -= BaseAdActivity.adIntervalMs;
        launch(ScaleActivity.class);
        assertEquals(2, fullScreenAds());

        // The interval has elapsed, yet suspension alone keeps both the full-screen ad and the
        // banners away.
        BaseAdActivity.lastAdShownMs = 0;
        AdConfig.adsSuspended = true;
        ScaleActivity suspended = launch(ScaleActivity.class);
        assertEquals(2, fullScreenAds());
        assertEquals(0, banners(suspended, R.id.bannerView) + banners(suspended, R.id.bannerView2));
    }

    @Test
    public void aFailedFullScreenLoadEndsTheAdRound() {
        AdConfig.setFullScreenCodeId(""); // the ad service answers onError
        ScaleActivity page = launch(ScaleActivity.class);
        assertEquals(0, fullScreenAds());
        // The page's private flag, read by reflection, shows that no ad is still counted as
        // showing after the error.
        assertFalse(ReflectionHelpers.<Boolean>getField(page, "adDialogShowing"));
    }

    @Test
    public void adModesZeroAndTwoTakeTheirBranches() {
        // 0: no full-screen video and no fallback banner, only the main banner
        AdConfig.adMode = 0;
        ScaleActivity page = launch(ScaleActivity.class);
        assertEquals(0, fullScreenAds());
        assertEquals(1, banners(page, R.id.bannerView));
        assertEquals(0, banners(page, R.id.bannerView2));

        // 2: the main screen preloads the video, so the first tap shows it at once
        AdConfig.adMode = 2;
        // Set before the main screen launches, and the dialog record is reset after it, so the
        // only dialog that can count is one shown by the tap.
        BaseAdActivity.lastAdShownMs = System.currentTimeMillis();
        MainActivity main = launch(MainActivity.class);
        ShadowDialog.reset();
        main.findViewById(R.id.entry_length).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fullScreenAdCloseReachesTheWaitingPage() throws Exception {
        BaseAdActivity.lastAdShownMs = System.currentTimeMillis();
        HlActivity page = launch(HlActivity.class);
        RecyclerView list = page.findViewById(R.id.list);
        ((EditText) page.findViewById(R.id.et_put)).setText("100");
        page.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad shows, the page's class is recorded as the one waiting, and the list still
        // shows the result from before the tap.
        assertEquals(HlActivity.class.getName(), BaseAdActivity.currentPageName);
        assertEquals("0.000", amount(list));
        // runUntil lets the ad finish and the background conversion complete: 100 becomes 14.468.
        // The waiting page's name is cleared once the ad has closed.
        runUntil(() -> !ad.isShowing() && "14.468".equals(amount(list)));
        assertNull(BaseAdActivity.currentPageName);

        // suspended ads: the page goes straight on
        AdConfig.adsSuspended = true;
        ((EditText) page.findViewById(R.id.et_put)).setText("10");
        page.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        // With ads suspended, the tap converts at once: 10 gives 1.447, which is 14.468 / 10
        // rounded to three decimals.
        assertEquals("1.447", amount(list));
    }

    /**
     * Idles first so posted list updates are bound before the first row's amount is read.
     */
    private static String amount(RecyclerView list) {
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_jine))
                .getText().toString();
    }
}
