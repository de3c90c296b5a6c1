package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.c.AdLoader;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;

import butterknife.internal.DebouncingOnClickListener;
import configserver.ConfigServer;

import org.greenrobot.eventbus.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the manifest's App, the config server stand-in on 127.0.0.1, and ads
 * suspended unless a test turns them on. App statics outlive a test in Robolectric's sandbox, so
 * they are reset before each: the ad state, the pages of earlier tests left on the event bus, the
 * ad loader with its ad, and ButterKnife's one-click-a-frame flag, which a post turns back on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ConfigServer();
        // Port 0 lets the system pick a free port. baseUrl carries it to the app through the
        // api.base.url property.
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
        // An hour between rounds, so a test sees at most one round unless it moves lastAdShownMs.
        BaseAdActivity.adIntervalMs = 60 * 60 * 1000L;
        BaseAdActivity.currentPageName = null;
        BaseAdActivity.firstLaunchAdPending = true;
        // The subscriber map is read by reflection. Its keys are copied first because unregister
        // changes the map.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        // A null instance makes the next test build a loader with no ad in it.
        ReflectionHelpers.setStaticField(AdLoader.class, "instance", null);
        // A click debounced in an earlier test would leave this false and swallow the next test's
        // first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Runs posted work, so the page is fully set up before the test acts.
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run (and background work finish) until done holds. */
    protected static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 steps of 100 ms of looper time (30 s). The short real sleep lets background
        // threads finish.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails the test if done still does not hold.
        assertTrue(done.getAsBoolean());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
