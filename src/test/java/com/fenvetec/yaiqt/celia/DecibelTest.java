/*
 * Checks the decibel page against a shadowed MediaRecorder whose amplitude, start failure and stop
 * failure are set through static fields. read sets the amplitude and advances the main looper by
 * one 100 ms poll. levels and needle then read the current, min, average and max texts and the
 * pointer rotation. The expected numbers follow a smoothed level that starts at 40 and moves a
 * fifth of the gap toward each new reading, with the needle at (level − 20) × 2.25 degrees for the
 * shown cases.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fenvetec.yaiqt.celia.activity.DecibelActivity;
import com.fenvetec.yaiqt.celia.utils.AudioRecorder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.ConverterTest.tipShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The decibel meter, its needle and AudioRecorder's smoothing. */
@Config(shadows = DecibelTest.Mic.class)
public class DecibelTest extends AppTest {

    /** A microphone whose amplitude the test sets, and which can refuse to start or stop. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        /**
         * Static, so values carry from one test to the next unless resetMic clears them after each
         * one.
         */
        static int amplitude;
        static boolean broken;
        static boolean silent;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }

        @Implementation
        @Override
        protected void start() {
            // Lets a test make the page's recorder fail before any poll can run.
            if (broken) {
                throw new IllegalStateException("busy");
            }
            super.start();
        }

        /** Nothing recorded yet: stop fails, as MediaRecorder's does. */
        @Implementation
        @Override
        protected void stop() {
            if (silent) {
                throw new RuntimeException("stop failed");
            }
            super.stop();
        }
    }

    @After
    public void resetMic() {
        // All three flags are restored, because a leftover broken or silent flag would change
        // recording in whichever test opens the meter next.
        Mic.amplitude = 0;
        Mic.broken = false;
        Mic.silent = false;
    }

    /** One 100 ms poll of the meter at the given amplitude. */
    private static void read(int amplitude) {
        Mic.amplitude = amplitude;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Current, min, average and max texts. */
    private static List<String> levels(Activity a) {
        return List.of(text(a, R.id.tv_decibel), text(a, R.id.tv_decibel_min),
                text(a, R.id.tv_decibel_average), text(a, R.id.tv_decibel_max));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static float needle(Activity a) {
        return a.findViewById(R.id.iv_decibel_pointer).getRotation();
    }

    @Test
    public void amplitudesGiveTheLevelTextsAndTheNeedle() throws Exception {
        Activity a = ConverterTest.openFromEntry(R.id.entry_decibel);
        // Worked example: 60 dB against a level of 40 gives 40 + (60 − 40) / 5 = 44, and the
        // needle sits at (44 − 20) × 2.25 = 54 degrees.
        read(1000); // 60 dB pulls the level from 40 to 44
        assertEquals(List.of("44", "44", "44", "44"), levels(a));
        assertEquals(54f, needle(a), 0.001f);
        // From 44 toward 20 dB the step is (20 − 44) / 5 = −4.8, giving 39.2, shown as 39; the
        // needle is 19.2 × 2.25 = 43.2, max stays at 44 and min drops to 39.
        read(10); // 20 dB pulls it down to 39.2
        assertEquals(List.of("39", "39", "41", "44"), levels(a));
        assertEquals(43.2f, needle(a), 0.001f);
    }

    @Test
    public void aRecorderThatCannotStartGivesTheFailureTip() throws Exception {
        Mic.broken = true;
        Activity a = ConverterTest.openFromEntry(R.id.entry_decibel);
        assertTrue(tipShows("启动录音失败"));
        // Snapshot taken after the failed start, so that the poll that follows can be shown to
        // change nothing.
        List<String> before = levels(a);
        read(1000);
        assertEquals(before, levels(a));
    }

    @Test
    public void needleWrapsBelow20IsClampedAbove120AndSilenceIsSkipped() throws Exception {
        Activity a = ConverterTest.openFromEntry(R.id.entry_decibel);
        for (int i = 0; i < 4; i++) {
            read(1); // 0 dB: 40, 32, 25.6, 20.48, 16.384
        }
        // Below 20 the needle wraps: 16.384 is 3.616 under 20, so the rotation is 360 − 3.616 ×
        // 2.25 rather than a negative angle.
        assertEquals(360 - 3.616f * 2.25f, needle(a), 0.001f);
        List<String> before = levels(a);
        // An amplitude of 0 is skipped entirely, so neither the texts nor the needle move.
        read(0);
        assertEquals(before, levels(a));
        assertEquals(360 - 3.616f * 2.25f, needle(a), 0.001f);
        Mic.amplitude = 999999; // just under 120 dB; the smoothed level steps past it by 0.1
        // The test ends only once the needle reads exactly 270, which needs the smoothed level to
        // pass 120.
        runUntil(() -> needle(a) == 270f);
    }

    @Test
    public void leavingStopsThePollingAndReleasesTheRecorderWhoseStopFails() {
        Mic.silent = true;
        ActivityController<DecibelActivity> page = Robolectric.buildActivity(DecibelActivity.class).setup();
        // Private fields are read by name, so renaming handler, soundMeter or recorder in the
        // activity breaks this test.
        Handler handler = ReflectionHelpers.getField(page.get(), "handler");
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(page.get(), "soundMeter"), "recorder");
        // The polling message must be queued while the page is up and gone after destroy; with
        // stop made to throw, the recorder must still end in the released state.
        assertTrue(handler.hasMessages(0x1001));
        page.pause().stop().destroy();
        assertFalse(handler.hasMessages(0x1001));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((Mic) Shadow.extract(recorder)).getState());
    }

    @Test
    public void levelMovesAFifthOfTheGapAtLeastATenthAndStopResetsIt() {
        AudioRecorder recorder = new AudioRecorder();
        // From the starting 40, the gap of 50 gives a step of 10, so the level becomes 50.
        recorder.updateLevel(90);
        assertEquals(50f, recorder.getLevel(), 0.0001f);
        // A gap of 0.05 would give a step of 0.01, so the 0.1 minimum applies and the level
        // overshoots to 50.1; the next call steps back by 0.1 to 50.
        recorder.updateLevel(50.05f);
        assertEquals(50.1f, recorder.getLevel(), 0.0001f);
        recorder.updateLevel(50.05f);
        assertEquals(50f, recorder.getLevel(), 0.0001f);
        // Stopping puts the level back to its starting 40 and the amplitude to 5.
        recorder.stopRecording();
        assertEquals(40f, recorder.getLevel(), 0f);
        assertEquals(5f, recorder.getAmplitude(), 0f);
    }
}
