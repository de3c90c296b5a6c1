/*
 * Feeds accelerometer and magnetic readings to the two spirit-level screens and checks the degrees
 * they print and where the bubble is drawn. Sensors are added to the shadow SensorManager before
 * each launch; with only the accelerometer present, the gradienter screen shows a dialog that
 * cannot be cancelled and registers no listeners. In each test the magnetic reading is sent before
 * the accelerometer one, and the checks follow the accelerometer event.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.fenvetec.yaiqt.celia.activity.GradienterActivity;
import com.fenvetec.yaiqt.celia.activity.LevelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpiritLevelTest extends AppTest {

    /** Adds the given sensor types to the device; returns the sensors. */
    static Sensor[] addSensors(int... types) {
        // The application's sensor service is the one the activities use, so sensors added here
        // are the device's sensors for them.
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor[] sensors = new Sensor[types.length];
        for (int i = 0; i < types.length; i++) {
            sensors[i] = ShadowSensor.newInstance(types[i]);
            shadowOf(manager).addSensor(sensors[i]);
        }
        return sensors;
    }

    static void send(Sensor sensor, float... values) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The event goes to every listener registered on the manager at that moment.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bubble: the fifth circle LevelView draws. */
    private static ShadowCanvas.CirclePaintHistoryEvent bubble(View level) {
        // The canvas records circles in drawing order, so index 4 depends on LevelView drawing the
        // bubble fifth.
        Canvas canvas = new Canvas();
        level.draw(canvas);
        return shadowOf(canvas).getDrawnCircle(4);
    }

    @Test
    public void readingsGiveDegreesAndBubble() {
        Sensor[] s = addSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        GradienterActivity activity = launch(GradienterActivity.class);
        send(s[1], 0f, 30f, -30f);
        send(s[0], -2f, -1f, 9f); // pitch 6.2°, roll 12.5°
        // Degrees are cut toward zero, not rounded: pitch 6.2 shows 6 and roll 12.5 shows 12, both
        // negative here.
        assertEquals("-6°", text(activity, R.id.tv_gradienter1));
        assertEquals("-12°", text(activity, R.id.tv_gradienter2));
        View level = activity.findViewById(R.id.gradienter_view);
        assertEquals(300, level.getWidth()); // centre 150, ring 75, bubble kept within 56.25
        // The bubble sits left of the centre for this roll and below it for this pitch, both well
        // inside the 56.25 limit.
        assertEquals(139.56, bubble(level).centerX, 0.05);
        assertEquals(155.16, bubble(level).centerY, 0.05);

        send(s[0], -9f, 0f, 1f); // roll 83.7°: the bubble stops at the ring
        // (-9, 0, 1) gives pitch 0 and roll atan(9 / 1) = 83.7°, which shows as -83, cut toward
        // zero.
        assertEquals("0°", text(activity, R.id.tv_gradienter1));
        assertEquals("-83°", text(activity, R.id.tv_gradienter2));
        // The roll would carry the bubble past the limit, so it stops at 150 - 56.25 = 93.75, with
        // y back at the centre for pitch 0.
        assertEquals(93.75, bubble(level).centerX, 0.05);
        assertEquals(150, bubble(level).centerY, 0.05);
    }

    @Test
    public void withoutSensorsTheDialogSaysSo() {
        // The magnetic sensor is left out.
        addSensors(Sensor.TYPE_ACCELEROMETER);
        GradienterActivity activity = launch(GradienterActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so the dialog cannot be dismissed without its own buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "未检测到相关的传感器，水平仪无法运作！", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Without both sensors no listener is registered.
        assertTrue(shadowOf(manager).getListeners().isEmpty());
    }

    /** LevelActivity labels the same reading its own way: X is the roll, Y the pitch. */
    @Test
    public void levelActivityLabels() {
        Sensor[] s = addSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        LevelActivity activity = launch(LevelActivity.class);
        // With both sensors present no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        send(s[1], 0f, 30f, -30f);
        send(s[0], -2f, -1f, 9f);
        // The same reading as the gradienter test: X shows the roll, -12, and Y the pitch, -6.
        assertEquals("X：-12°", text(activity, R.id.tv_level_x));
        assertEquals("Y：-6°", text(activity, R.id.tv_level_y));
    }
}
