/*
 * Feeds azimuth values through the orientation sensor and reads the direction text and the dial
 * rotation. The dial turns opposite to the azimuth, so 45 gives 360 − 45 = 315. The band test pins
 * the edges. Each cardinal band includes both of its ends: north is 330 to 30, east 60 to 120,
 * south 150 to 210, west 240 to 300. The diagonals take only the degrees strictly between, so 30.5
 * is north-east. The number shown is truncated, so 59.9 shows 59.
 */
package com.fenvetec.yaiqt.celia;

import android.hardware.Sensor;

import com.fenvetec.yaiqt.celia.activity.CompassActivity;

import org.junit.Test;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.SpiritLevelTest.addSensors;
import static com.fenvetec.yaiqt.celia.SpiritLevelTest.send;
import static com.fenvetec.yaiqt.celia.SpiritLevelTest.text;
import static org.junit.Assert.assertEquals;

public class CompassTest extends AppTest {

    @Test
    public void azimuthGivesDirectionAndTurnsDial() {
        // s[0] is the orientation sensor and the only one fed values; the other two are only
        // registered.
        Sensor[] s = addSensors(Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER);
        CompassActivity activity = launch(CompassActivity.class);
        send(s[0], 45f, 0f, 0f);
        assertEquals("东北45°", text(activity, R.id.tv_compass));
        assertEquals(315f, activity.findViewById(R.id.iv_compass_pointer).getRotation(), 0.001f);
    }

    @Test
    public void bandEdges() {
        Sensor[] s = addSensors(Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER);
        CompassActivity activity = launch(CompassActivity.class);
        float[] degrees = {0f, 30f, 30.5f, 59.9f, 60f, 120f, 120.5f, 149.9f, 150f, 210f, 210.5f, 239.9f,
                240f, 300f, 300.5f, 329.9f, 330f, 359.9f};
        String[] expected = {"北0°", "北30°", "东北30°", "东北59°", "东60°", "东120°", "东南120°", "东南149°", "南150°",
                "南210°", "西南210°", "西南239°", "西240°", "西300°", "西北300°", "西北329°", "北330°", "北359°"};
        for (int i = 0; i < degrees.length; i++) {
            send(s[0], degrees[i], 0f, 0f);
            assertEquals(expected[i], text(activity, R.id.tv_compass));
        }
    }
}
