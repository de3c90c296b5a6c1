/*
 * Tests the protractor screen: dragging either line end changes the angle the view draws as text,
 * a reset restores the starting lines, and the camera button asks for permission, shows a
 * MirrorView preview and hides it again. Angles are read from the texts the view draws, via
 * RulerTest's helpers. The After hook releases the static camera so a later test can open it
 * again.
 */
package com.fenvetec.yaiqt.celia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.beauty.mirror.core.widget.MirrorView;
import com.fenvetec.yaiqt.celia.activity.ProtractorActivity;

import lib.mirror.core.camera.control.CameraController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.RulerTest.drag;
import static com.fenvetec.yaiqt.celia.RulerTest.grantCamera;
import static com.fenvetec.yaiqt.celia.RulerTest.tap;
import static com.fenvetec.yaiqt.celia.RulerTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProtractorTest extends AppTest {

    @After
    public void releaseCamera() {
        CameraController.release();
    }

    @Test
    public void dragChangesAngleAndResetPutsLinesBack() {
        ProtractorActivity activity = launch(ProtractorActivity.class);
        // Each line starts atan(235 / 320) = 36.29° off level, one above and one below, so the
        // first reading is 72.59°.
        View protractor = activity.findViewById(R.id.protractorView);
        // 320 x 470, pivot (0, 235): ends (320, 0) and (320, 470)
        assertEquals("72.59°|", texts(protractor));
        drag(protractor, 160, 100, 235, -90); // line 1 end to (235, -85): at right angles to line 2
        assertEquals("90.0°|", texts(protractor));
        drag(protractor, 160, 400, 320, 240); // line 2 end to (320, 235): level with the pivot
        assertEquals("53.71°|", texts(protractor));
        drag(protractor, 160, 100, 100, 15); // line 1 end to (100, 20)
        drag(protractor, 300, 240, 100, 25); // line 2 end onto it: the cosine rounds past 1
        // With both ends at almost the same point the cosine lands just above 1, where acos gives
        // NaN; the screen must still show 0.0°.
        assertEquals("0.0°|", texts(protractor));

        activity.findViewById(R.id.resetButton).performClick();
        idle();
        assertEquals("72.59°|", texts(protractor));
    }

    @Test
    public void cameraButtonAsksThenShowsAndHidesPreview() {
        // The controller is kept so the page can be destroyed at the end for the timer check.
        ActivityController<ProtractorActivity> page = Robolectric.buildActivity(ProtractorActivity.class).setup();
        ProtractorActivity activity = page.get();
        View button = activity.findViewById(R.id.cameraButton);
        ViewGroup container = activity.findViewById(R.id.cameraContainer);
        button.performClick();
        // Taps the action labelled 授权 in the dialog the camera button opened.
        tap("授权");
        grantCamera();
        // Permission is granted first, then the result is handed straight to the fragment tagged
        // f.e.a.t with request code 1024, as the system would after its prompt.
        activity.getFragmentManager().findFragmentByTag("f.e.a.t").onRequestPermissionsResult(1024,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof MirrorView);

        button.performClick();
        idle();
        assertFalse(button.isSelected());
        // Hidden as INVISIBLE rather than GONE, so the container keeps its place in the layout.
        assertEquals(View.INVISIBLE, container.getVisibility());
        // Destroying the page must remove the pending message 0 from its handler.
        assertTrue(RulerTest.stopsItsTimer(page, "handler"));
    }
}
