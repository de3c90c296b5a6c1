/*
 * Tests the settings page inside the main screen: the personalised-ads toggle saves its state
 * under "isOpen" in the ADNotice preferences, swaps its icon, shows a toast and hands the choice
 * to the ad SDK as a JSON string. The provider line and the links to feedback and the two policy
 * pages are checked too. A second test runs the SDK setup in two ad modes and checks it carries
 * the saved choice. AdConfig's app id is static, so it is set back to "1" after each test.
 */
package com.fenvetec.yaiqt.celia;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenvetec.yaiqt.celia.activity.FeedbackActivity;
import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.activity.PrivacyActivity;
import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.c.AdSdkInitializer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * %s becomes "1" when personalised ads are on and "0" when off.
     */
    private static final String JSON = "[{\"name\":\"personal_ads_type\",\"value\":\"%s\"}]";

    @After
    public void restore() {
        AdConfig.setAppId("1");
    }

    private static boolean saved() {
        // Defaults to true when nothing is saved, so a fresh install counts as on.
        return App.getInstance().getSharedPreferences("ADNotice", 0).getBoolean("isOpen", true);
    }

    /** The ad data the app last handed to the SDK (kept by the SDK stand-in). */
    private static String handedToSdk() {
        // Reads the static config field of TTAdSdk and its data field, both by reflection.
        Object config = ReflectionHelpers.getStaticField(TTAdSdk.class, "config");
        return ReflectionHelpers.getField(config, "data");
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from tells which of the two icons is shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Intent opened(MainActivity main, int id) {
        idle(); // one click a frame (AppTest)
        main.findViewById(id).performClick();
        idle();
        return nextStarted(main);
    }

    @Test
    public void toggleIsKeptAndHandedOnProviderLineAndLinks() {
        MainActivity main = launch(MainActivity.class);
        ImageView toggle = main.findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_open, icon(toggle));
        assertEquals(View.GONE, toggle.getVisibility()); // channel "official"

        // The toggle is GONE but performClick still runs its listener.
        toggle.performClick();
        assertFalse(saved());
        assertEquals(R.mipmap.icon_set_notice_close, icon(toggle));
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(String.format(JSON, "0"), handedToSdk());
        // The main looper runs between the two clicks so the second one is not ignored.
        idle();
        toggle.performClick();
        assertTrue(saved());
        assertEquals(R.mipmap.icon_set_notice_open, icon(toggle));
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(String.format(JSON, "1"), handedToSdk());

        TextView provider = main.findViewById(R.id.tv_provider);
        assertEquals(View.VISIBLE, provider.getVisibility());
        assertEquals("粤ICP备2000000000号-1A", provider.getText().toString());

        assertEquals(FeedbackActivity.class.getName(), opened(main, R.id.qib_advice).getComponent().getClassName());
        Intent privacy = opened(main, R.id.qib_private);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy link opens PrivacyActivity with type 0 and the user agreement link with type
        // 1.
        assertEquals(0, privacy.getIntExtra("type", -1));
        assertEquals(1, opened(main, R.id.qib_user).getIntExtra("type", -1));
    }

    @Test
    public void sdkSetupCarriesTheSavedChoiceInBothModes() {
        AdConfig.setAppId("5000001");
        // Mode 2 runs with the choice saved as on, mode 1 with it saved as off, so each mode must
        // hand over a different value.
        for (int mode : new int[]{2, 1}) {
            boolean open = mode == 2;
            App.getInstance().getSharedPreferences("ADNotice", 0).edit().putBoolean("isOpen", open).commit();
            AdConfig.adMode = mode;
            // The static flag is cleared before each call so the setup runs again for the second
            // mode.
            ReflectionHelpers.setStaticField(AdSdkInitializer.class, "sdkInitialized", false);
            AdSdkInitializer.initAdSdk(null);
            assertEquals(String.format(JSON, open ? "1" : "0"), handedToSdk());
        }
        MainActivity main = launch(MainActivity.class);
        // The loop last saved the choice as off, so the page opens showing the closed icon.
        assertEquals(R.mipmap.icon_set_notice_close, icon(main.findViewById(R.id.qib_user_notice)));
    }
}
