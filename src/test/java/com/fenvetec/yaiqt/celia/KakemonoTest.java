/*
 * Checks the hanging-picture page: accelerometer readings turn an image and set a hint text, and a
 * camera button toggles a MirrorView preview behind it. Sensors and events come from
 * SpiritLevelTest's helpers. The gravity vectors split 9.8 by sine and cosine, so (−4.9, 8.487) is
 * 30 degrees and (8.487, 4.9) is 300, that is −60 taken into 0–360.
 */
package com.fenvetec.yaiqt.celia;

import android.Manifest;
import android.hardware.Sensor;
import android.view.View;
import android.view.ViewGroup;

import com.beauty.mirror.core.widget.MirrorView;
import com.fenvetec.yaiqt.celia.activity.KakemonoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.SpiritLevelTest.addSensors;
import static com.fenvetec.yaiqt.celia.SpiritLevelTest.send;
import static com.fenvetec.yaiqt.celia.SpiritLevelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KakemonoTest extends AppTest {

    private static float rotation(KakemonoActivity activity) {
        return activity.findViewById(R.id.iv_kakemono).getRotation();
    }

    @Test
    public void orientationTurnsImageAndCameraLayerToggles() {
        Sensor accelerometer = addSensors(Sensor.TYPE_ACCELEROMETER)[0];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Built through a controller so the page can be handed to RulerTest.stopsItsTimer at the
        // end, together with the refreshHandler field name.
        ActivityController<KakemonoActivity> page = Robolectric.buildActivity(KakemonoActivity.class).setup();
        KakemonoActivity activity = page.get();
        send(accelerometer, -4.9f, 8.487f, 0f); // tilted 30° to the right
        assertEquals("请向右偏移30˚", text(activity, R.id.tv_kakemono));
        assertEquals(30f, rotation(activity), 0f);

        View button = activity.findViewById(R.id.qib_camera);
        ViewGroup camera = activity.findViewById(R.id.fl_camera);
        View background = activity.findViewById(R.id.v_kakemono_bg);
        // First tap: the button is selected, the camera layer is shown with a MirrorView as its
        // first child, and the plain background is hidden.
        button.performClick();
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.GONE, background.getVisibility());
        View mirror = camera.getChildAt(0);
        assertTrue(mirror instanceof MirrorView);
        // Turning off hides the camera layer with INVISIBLE, not GONE, and brings the background
        // back.
        button.performClick();
        assertFalse(button.isSelected());
        assertEquals(View.INVISIBLE, camera.getVisibility());
        assertEquals(View.VISIBLE, background.getVisibility());
        // Turning on again must reuse the same MirrorView rather than add a second one, so the
        // layer still has exactly one child.
        button.performClick();
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(1, camera.getChildCount());
        assertSame(mirror, camera.getChildAt(0));
        assertTrue(RulerTest.stopsItsTimer(page, "refreshHandler"));
    }

    @Test
    public void hintBands() {
        Sensor accelerometer = addSensors(Sensor.TYPE_ACCELEROMETER)[0];
        KakemonoActivity activity = launch(KakemonoActivity.class);
        send(accelerometer, 8.487f, 4.9f, 0f); // 300
        assertEquals("请向左偏移60˚", text(activity, R.id.tv_kakemono));
        assertEquals(300f, rotation(activity), 0f);
        // Gravity straight down gives 180, with its own hint for a full turn.
        send(accelerometer, 0f, -9.8f, 0f); // 180
        assertEquals("请向左或向右旋转180°", text(activity, R.id.tv_kakemono));
        assertEquals(180f, rotation(activity), 0f);
        send(accelerometer, 0f, 9.8f, 0f); // upright: 0
        assertEquals("请保持当前角度", text(activity, R.id.tv_kakemono));
        assertEquals(0f, rotation(activity), 0f);
        // Tilted first, so the flat reading is seen resetting the rotation to 0 instead of leaving
        // it at 30; with all of gravity on z there is no angle and a separate hint shows.
        send(accelerometer, -4.9f, 8.487f, 0f);
        send(accelerometer, 0f, 0f, 9.8f); // flat: unknown
        assertEquals("请保存设备垂直", text(activity, R.id.tv_kakemono));
        assertEquals(0f, rotation(activity), 0f);
    }
}
