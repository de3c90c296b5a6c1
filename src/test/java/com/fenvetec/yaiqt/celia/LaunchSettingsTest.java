/*
 * Checks what LauncherActivity does with the config server before it goes on to MainActivity. App
 * id, code ids, ad mode, ad interval and the suspended and show flags all end up in static
 * AdConfig and BaseAdActivity fields. codes sets the app id and all five code ids.
 * firstStartSettings puts in app id "1" with empty codes and ads on, and restore points
 * api.base.url back at the shared server. The second test writes its own reply file and serves it
 * from a second ConfigServer.
 */
package com.fenvetec.yaiqt.celia;

import com.fenvetec.yaiqt.celia.activity.LauncherActivity;
import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchSettingsTest extends AppTest {

    @Before
    public void firstStartSettings() {
        codes("1", "");
        AdConfig.adsSuspended = false;
    }

    @After
    public void restore() {
        codes("1", "");
        AdConfig.showAdsFlag = true;
        // Tests below point api.base.url at other servers; without this reset, later tests would
        // reach a stopped one.
        System.setProperty("api.base.url", server.baseUrl());
    }

    private static void codes(String appId, String code) {
        AdConfig.setAppId(appId);
        AdConfig.setFullVideoCodeId(code);
        AdConfig.setInterstitialCodeId(code);
        AdConfig.setFullScreenCodeId(code);
        AdConfig.setBannerCodeId(code);
        AdConfig.setNativeExpressCodeId(code);
    }

    /** Starts LauncherActivity and waits until it goes on to MainActivity. */
    private static void start() throws Exception {
        // A fresh LauncherActivity on each call, so calling start several times in one test reruns
        // the whole config fetch with the settings in place at that moment.
        LauncherActivity launcher = launch(LauncherActivity.class);
        runUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void serverReplyReachesAdSettingsAndServerDownStillStarts() throws Exception {
        start();
        assertEquals("5000001", AdConfig.getAppId());
        assertEquals("900000001", AdConfig.getFullVideoCodeId());
        assertEquals("900000002", AdConfig.getInterstitialCodeId());
        assertEquals("900000003", AdConfig.getFullScreenCodeId());
        assertEquals("900000004", AdConfig.getBannerCodeId());
        assertEquals("900000005", AdConfig.getNativeExpressCodeId());
        assertEquals(1, AdConfig.adMode);
        assertEquals(60 * 1000L, BaseAdActivity.adIntervalMs);
        assertFalse(AdConfig.adsSuspended);
        assertTrue(AdConfig.showAdsFlag);

        // Started only to obtain a base URL and then stopped, so the launcher tries an address
        // where nothing answers.
        ConfigServer down = new ConfigServer();
        down.start(0);
        System.setProperty("api.base.url", down.baseUrl());
        down.stop();
        codes("1", "");
        start();
        // The app id keeps the "1" that codes set, and because every code id is empty ads are
        // suspended, while the launcher still reaches MainActivity.
        assertEquals("1", AdConfig.getAppId());
        assertTrue(AdConfig.adsSuspended); // no code ids: no ads
    }

    @Test
    public void launcherReadsAdModeDelayZolAndCloseAd() throws Exception {
        // The reply is keyed by the channel package name and by app id; the A1 and A2 entries come
        // into play once codes puts them in as the app id.
        Path data = Files.createTempDirectory("config").resolve("config.json");
        Files.write(data, ("{\"queryConfigByKey\":{"
                + "\"mobile.rangefinder.expert\":{\"closeAd\":1,\"vacation\":2,\"obj\":{\"appName\":\"A1\","
                + "\"huawei\":\"h\",\"adMode\":\"7\",\"adDelay\":\"x\",\"zol\":\"1\"}},"
                + "\"A1\":{\"vacation\":0,\"obj\":{\"status\":\"0\",\"official\":\"1.1\",\"adMode\":\"3\",\"adDelay\":\"5\"}},"
                + "\"A2\":{\"vacation\":4,\"obj\":{\"status\":\"1\",\"official\":\"1.1\"}}}}").getBytes("UTF-8"));
        ConfigServer other = new ConfigServer(data);
        other.start(0);
        System.setProperty("api.base.url", other.baseUrl());
        try {
            // channel config: closeAd 1 suspends, an unknown adMode keeps vacation, a bad adDelay
            // keeps the interval, a zol off Huawei still shows ads
            AdConfig.showAdsFlag = false;
            start();
            assertTrue(AdConfig.adsSuspended);
            assertEquals(2, AdConfig.adMode);
            // adMode "7" is unknown, so adMode takes the vacation value 2; adDelay "x" cannot be
            // read, so the interval stays one hour (60 × 60 × 1000 ms).
            assertEquals(60 * 60 * 1000L, BaseAdActivity.adIntervalMs);
            assertTrue(AdConfig.showAdsFlag);

            // ad config for the app id: status 0 with "1.1" for this channel suspends
            codes("A1", "h");
            AdConfig.adsSuspended = false;
            start();
            assertTrue(AdConfig.adsSuspended);
            // adMode "3" wins over vacation 0, and adDelay "5" gives 5 × 60 × 1000 ms, so the
            // delay is counted in minutes.
            assertEquals(3, AdConfig.adMode);
            assertEquals(5 * 60 * 1000L, BaseAdActivity.adIntervalMs);

            // status 1 doesn't suspend; no adMode gives vacation
            codes("A2", "h");
            AdConfig.adsSuspended = false;
            start();
            assertFalse(AdConfig.adsSuspended);
            // With no adMode, A2's vacation 4 becomes the mode.
            assertEquals(4, AdConfig.adMode);

            // a reply with a code other than 200 sets suspended from closeAd (0: ads on)
            codes("unknown", "h");
            // Set to true first, so the false result shows that the reply changed it.
            AdConfig.adsSuspended = true;
            start();
            assertFalse(AdConfig.adsSuspended);
        } finally {
            // Stopped in finally, so a failed assertion still stops the server.
            other.stop();
        }
    }
}
