/*
 * Tests the ruler screen and holds helpers the other screen tests import: reading the texts a view
 * draws, a one-step touch drag, finding and tapping dialog texts, granting camera permission and
 * checking that a page's timer stops. The ruler tests drag the two lines and compare the inch and
 * centimetre readings, then toggle the camera preview on and off. CameraController holds static
 * state, so it is released after each test.
 */
package com.fenvetec.yaiqt.celia;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beauty.mirror.core.widget.MirrorView;
import com.fenvetec.yaiqt.celia.activity.RulerActivity;

import lib.mirror.core.camera.control.CameraController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulerTest extends AppTest {

    @After
    public void releaseCamera() {
        CameraController.release();
    }

    /** Draws the view and returns the texts it drew, each followed by '|'. */
    static String texts(View view) {
        // The canvas has no bitmap; its shadow records each text drawn, in drawing order, which is
        // all these checks need.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.append(shadow.getDrawnTextEvent(i).text).append('|');
        return out.toString();
    }

    /**
     * One move takes the touch straight from start to end; with equal start and end points the
     * three events make a tap. Times and meta state are all 0.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Views of the showing dialog whose text contains {@code text}. */
    static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // A dialog that is not showing yields an empty list, so shows() is false for a tip that
        // was dismissed. findViewsWithText matches any text containing the string, ignoring case.
        if (dialog.isShowing()) dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static boolean shows(Dialog dialog, String text) {
        return !find(dialog, text).isEmpty();
    }

    /** Taps the latest dialog's action {@code text}. */
    static void tap(String text) {
        for (View view : find(ShadowDialog.getLatestDialog(), text)) {
            // Only an exact match is clicked, so a longer label that merely contains the text is
            // left alone.
            if (((TextView) view).getText().toString().equals(text)) view.performClick();
        }
        idle();
    }

    static void grantCamera() {
        // Granted on the application, so an activity launched afterwards finds the permission
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void dragChangesReadingsAndResetPutsLinesBack() {
        RulerActivity activity = launch(RulerActivity.class);
        View ruler = activity.findViewById(R.id.rulerView);
        // 470 px at 160 dpi: inch labels 0-2, cm labels 0-7; lines at 117.5 and 352.5 px
        String scales = "0|1|2|0|1|2|3|4|5|6|7|";
        // The lines start 352.5 - 117.5 = 235 px apart, 235 / 160 = 1.47 inches, and 1.47 x 2.54 =
        // 3.73 cm.
        assertEquals(scales + "1.47inches|3.73cm|", texts(ruler));
        drag(ruler, 0, 135, 0, 192.5f); // within 20 px of line 1; 160 px apart = 1 inch
        // The unit reads "inch" at 1.0 and 0.5 and "inches" at 1.47.
        assertEquals(scales + "1.0inch|2.54cm|", texts(ruler));
        drag(ruler, 0, 300, 0, 50); // 52 px from line 2: nothing moves
        assertEquals(scales + "1.0inch|2.54cm|", texts(ruler));
        drag(ruler, 0, 370, 0, 112.5f); // line 2 crosses line 1: the distance stays positive
        assertEquals(scales + "0.5inch|1.27cm|", texts(ruler));

        activity.findViewById(R.id.resetButton).performClick();
        idle();
        assertEquals(scales + "1.47inches|3.73cm|", texts(ruler));
    }

    @Test
    public void cameraButtonShowsAndHidesPreview() {
        grantCamera();
        ActivityController<RulerActivity> page = Robolectric.buildActivity(RulerActivity.class).setup();
        RulerActivity activity = page.get();
        View button = activity.findViewById(R.id.cameraButton);
        ViewGroup container = activity.findViewById(R.id.cameraContainer);
        // The preview container starts hidden.
        assertEquals(View.INVISIBLE, container.getVisibility());

        button.performClick();
        idle();
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, container.getVisibility());
        // Kept to check that showing the preview again reuses this view instead of adding another.
        MirrorView preview = (MirrorView) container.getChildAt(0);

        button.performClick();
        idle();
        assertFalse(button.isSelected());
        assertEquals(View.INVISIBLE, container.getVisibility());

        button.performClick(); // shown again: the same preview is kept
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(preview == container.getChildAt(0));

        assertTrue(stopsItsTimer(page, "handler")); // the cache-clearing chain ends with the screen
    }

    /** Whether the page's timer had message 0 pending, and destroying the page removed it. */
    static boolean stopsItsTimer(ActivityController<?> page, String field) {
        // The handler is read by reflection from the named field; if message 0 was not pending
        // before destroy, the result is false even when nothing is left after it.
        Handler handler = ReflectionHelpers.getField(page.get(), field);
        boolean wasRunning = handler.hasMessages(0);
        // Runs the lifecycle in its normal order down to destroy, where the page is expected to
        // remove its message.
        page.pause().stop().destroy();
        return wasRunning && !handler.hasMessages(0);
    }
}
