/*
 * Shows device tilt as a level. The latest accelerometer and magnetometer vectors are combined
 * into a rotation matrix and converted into orientation angles. Pitch and roll are shown as whole
 * degrees and passed to LevelView. init looks up both sensors. When either is missing, it shows a
 * notice and leaves sensorsReady false, which keeps onResume from registering and onStop from
 * unregistering. An event from either sensor recomputes the whole orientation from both stored
 * vectors.
 */
package com.fenvetec.yaiqt.celia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.view.LevelView
import mobile.rangefinder.expert.R

class LevelActivity : BaseAdActivity(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    /**
     * Overwritten in init with the checkSensors result and read by onResume and onStop.
     */
    private var sensorsReady = true

    /**
     * Start as zeros and are replaced by copies of event values; copies are needed because the
     * framework owns the SensorEvent passed in.
     */
    private var gravity = FloatArray(3)
    private var geomagnetic = FloatArray(3)
    /**
     * Filled in place as the 3×3 rotation matrix by getRotationMatrix.
     */
    private var rotationMatrix = FloatArray(9)
    private var orientationAngles = FloatArray(3)

    override fun getLayoutId(): Int {
        return R.layout.activity_level
    }

    /**
     * Returns false and shows the notice if either sensor is absent; both are required because the
     * rotation matrix needs gravity and geomagnetic input together.
     */
    private fun checkSensors(): Boolean {
        return if (accelerometer == null || magnetometer == null) {
            QMUIDialog.MessageDialogBuilder(this)
                .t(false)
                .setMessage("未检测到相关的传感器，水平仪无法运作！")
                .addAction("知道了", LevelGotItListener)
                .show()
            false
        } else {
            true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateLevelDisplay() {
        // orientationAngles holds azimuth, pitch and roll in radians
        val pitchRad = orientationAngles[1].toDouble()
        // Roll is negated before display and drawing. A roll of −0.1745 rad becomes 0.1745, shown
        // as "X：10°". The Y label negates the truncated pitch degrees, so a pitch of 0.1745 rad
        // shows "Y：-10°". toInt truncates toward zero, so 9.9° shows as 9.
        val rollRad = -orientationAngles[2].toDouble()
        findViewById<TextView>(R.id.tv_level_x).text = "X：" + Math.toDegrees(rollRad).toInt() + "°"
        findViewById<TextView>(R.id.tv_level_y).text = "Y：" + (-Math.toDegrees(pitchRad).toInt()) + "°"
        findViewById<LevelView>(R.id.level_view).setAngle(rollRad, pitchRad)
    }

    override fun init() {
        // Top Title
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("水平仪")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        sensorsReady = checkSensors()
    }

    override fun onResume() {
        super.onResume()
        if (sensorsReady) {
            sensorManager?.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL
            )
            sensorManager?.registerListener(
                this,
                magnetometer,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    /**
     * The sensor type only picks which vector to refresh; the matrix and angles are rebuilt from
     * both stored vectors on every event.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        when (event?.sensor?.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                gravity = event!!.values.clone()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                geomagnetic = event!!.values.clone()
            }
        }
        // Inclination output is not needed, so null is passed for it.
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        updateLevelDisplay()
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onStop() {
        super.onStop()
        if (sensorsReady) {
            // One unregister call removes this listener from both sensors.
            sensorManager?.unregisterListener(this)
        }
    }
}
