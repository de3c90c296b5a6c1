package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;

import configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the manifest's App, the config server stand-in on 127.0.0.1, and ads
 * suspended unless a test turns them on (the ad state is static, so it is reset before each test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ConfigServer();
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetAds() {
        AdConfig.adsSuspended = true;
        AdConfig.adMode = 1;
        BaseAdActivity.lastAdShownMs = 0;
        BaseAdActivity.adIntervalMs = 60 * 60 * 1000L;
        BaseAdActivity.currentPageName = null;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run (and background work finish) until done holds. */
    protected static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
