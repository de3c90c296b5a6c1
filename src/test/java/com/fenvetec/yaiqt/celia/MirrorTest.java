/*
 * Exercises the mirror screen with and without camera permission. Without it an empty view
 * replaces the preview and takes taps meant for the beauty button; with it a MirrorView fills the
 * container and camera id 1 is used. A lock mode refuses beauty and flip with a tip dialog, and
 * the seek bar maps system brightness to the window's brightness. BeautyConfig.level and
 * CameraController hold static state that outlives an activity, so it is reset after each test.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.beauty.mirror.core.widget.MirrorView;
import com.fenvetec.yaiqt.celia.activity.MirrorActivity;

import lib.mirror.core.beauty.config.BeautyConfig;
import lib.mirror.core.camera.control.CameraController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.RulerTest.drag;
import static com.fenvetec.yaiqt.celia.RulerTest.grantCamera;
import static com.fenvetec.yaiqt.celia.RulerTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class MirrorTest extends AppTest {

    /**
     * Without this reset a level of 5 or an open camera left by one test would carry into the next
     * test run in the same process.
     */
    @After
    public void resetStatics() {
        BeautyConfig.level = 0;
        CameraController.release();
    }

    @Test
    public void previewShowsOnlyWithCameraPermission() {
        MirrorActivity without = launch(MirrorActivity.class);
        // No permission means nothing is added to the mirror container.
        assertEquals(0, ((ViewGroup) without.findViewById(R.id.mirrorContainer)).getChildCount());
        assertEquals(View.VISIBLE, without.findViewById(R.id.emptyView).getVisibility());
        touch(without, without.findViewById(R.id.beautyButton)); // the empty view takes the tap
        assertFalse(without.findViewById(R.id.beautyButton).isSelected());
        without.findViewById(R.id.flipButton).performClick(); // a click by keyboard: no mirror to flip yet
        assertTrue(without.findViewById(R.id.flipButton).isSelected());

        grantCamera();
        MirrorActivity with = launch(MirrorActivity.class);
        assertTrue(((ViewGroup) with.findViewById(R.id.mirrorContainer)).getChildAt(0) instanceof MirrorView);
        assertEquals(View.GONE, with.findViewById(R.id.emptyView).getVisibility());
        assertEquals(1, CameraController.cameraId);
        // A tap routed through the window reaches the beauty button once the empty view is gone,
        // and turns beauty on at level 5.
        touch(with, with.findViewById(R.id.beautyButton));
        assertEquals(5, BeautyConfig.level);
    }

    /** A finger's tap at the middle of view, dispatched from the top of the window. */
    private static void touch(MirrorActivity activity, View view) {
        // getLocationInWindow gives the view's offset from the window's top left, which matches
        // the coordinates the decor view expects, so the event goes through the same hit testing
        // as a real finger and any view lying on top gets it first; performClick would skip that.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a view at (100, 200) sized 60 x 40 the tap lands at (130, 220); dragging from a
        // point to the same point is a down, move and up in place, a tap.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        drag(activity.getWindow().getDecorView(), x, y, x, y);
        // Lets work the tap posted to the main looper run before the test checks its effects.
        idle();
    }

    @Test
    public void lockRefusesBeautyAndFlipAndBarSetsBrightness() {
        grantCamera();
        // The system brightness is set before launch so the brightness bar can take its starting
        // value from it.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        MirrorActivity activity = launch(MirrorActivity.class);
        View beauty = activity.findViewById(R.id.beautyButton);
        View flip = activity.findViewById(R.id.flipButton);
        View lock = activity.findViewById(R.id.lockButton);
        View preview = ((ViewGroup) activity.findViewById(R.id.mirrorContainer)).getChildAt(0);

        // Lock on: the next two clicks must be refused.
        lock.performClick();
        beauty.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(shows(tip, "请先关闭锁定"));
        flip.performClick();
        assertFalse(tip.isShowing()); // the newer tip takes its place
        assertNotSame(tip, ShadowDialog.getLatestDialog());
        assertTrue(shows(ShadowDialog.getLatestDialog(), "请先关闭锁定"));
        assertFalse(beauty.isSelected() || flip.isSelected());
        assertEquals(0, BeautyConfig.level);
        // A scale of 1 means the preview is not mirrored; an accepted flip sets it to -1, as
        // checked further down.
        assertEquals(1f, preview.getScaleX(), 0f);

        // A second click turns the lock off, so beauty and flip now go through.
        lock.performClick();
        beauty.performClick();
        flip.performClick();
        assertTrue(beauty.isSelected() && flip.isSelected());
        assertEquals(5, BeautyConfig.level);
        assertEquals(-1f, preview.getScaleX(), 0f);

        // 51 of 255 is 0.2, shown as progress 20; setting progress 40 must give window brightness
        // 0.4, so progress maps to brightness as progress divided by 100.
        SeekBar bar = activity.findViewById(R.id.lightSeekBar);
        assertEquals(20, bar.getProgress()); // system brightness 51 of 255
        bar.setProgress(40);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);
    }
}
