/*
 * Exercises the angle screen's camera toggle with the camera permission granted. After the first
 * tap, the test calls surfaceCreated on every callback registered with the surface, as if the
 * surface had just been created, so the screen opens the camera into that holder. The camera
 * handle is read from CameraManager by reflection to check that preview is running on the holder.
 * The second tap must hide the surface, release that camera and clear the handle.
 */
package com.fenvetec.yaiqt.celia;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenvetec.yaiqt.celia.activity.AngleActivity;
import com.fenvetec.yaiqt.celia.view.ruler.camera.CameraManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.RulerTest.grantCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AngleTest extends AppTest {

    @Test
    public void cameraButtonOpensAndClosesPreview() {
        grantCamera();
        AngleActivity activity = launch(AngleActivity.class);
        View button = activity.findViewById(R.id.qib_camera);
        SurfaceView surface = activity.findViewById(R.id.surface);
        SurfaceHolder holder = surface.getHolder();

        button.performClick();
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, surface.getVisibility());
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Read while the handle is still set; after the second tap closeDriver has nulled the
        // field, and the same Camera object is checked for release.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());

        button.performClick();
        assertFalse(button.isSelected());
        assertEquals(View.INVISIBLE, surface.getVisibility());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(ReflectionHelpers.getField(CameraManager.get(), "camera"));
    }
}
