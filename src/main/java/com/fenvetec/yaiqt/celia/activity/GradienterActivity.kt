/*
 * Shows a spirit level computed from the accelerometer and magnetometer. Both sensors are looked
 * up in init, and a blocking dialog appears if either is missing, in which case no listener is
 * ever registered. Each event stores the latest reading from its sensor. It then rebuilds the
 * rotation matrix from both stored readings and derives pitch and roll in radians. Those angles
 * are shown as two degree labels and passed to LevelView. Listeners are registered in onResume and
 * removed in onStop.
 */
package com.fenvetec.yaiqt.celia.activity

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.view.LevelView
import mobile.rangefinder.expert.R

/**
 * Description: 水平测试页面
 */

class GradienterActivity : BaseAdActivity(), SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    /**
     * Set by checkSensors. False when either sensor is missing, which skips registration in
     * onResume and unregistration in onStop.
     */
    private var hasSensors = true

    // Gravity rotational data
    private var gravity = FloatArray(3)

    // Magnetic rotational data
    private var geomagnetic = FloatArray(3)
    /**
     * Row-major 3×3 rotation matrix filled by getRotationMatrix. The inclination matrix is not
     * requested.
     */
    private var rotationMatrix = FloatArray(9)
    /**
     * Azimuth, pitch and roll in radians, in that order, as written by getOrientation.
     */
    private var orientationAngles = FloatArray(3)

    private fun checkSensors(): Boolean {
        val result = accelerometer != null && magnetometer != null
        if (!result) {
            QMUIDialog.MessageDialogBuilder(this).apply {
                t(false)
                setMessage("未检测到相关的传感器，水平仪无法运作！")
                addAction("确认", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                    }
                })
                show()
            }
        }
        return result
    }

    @SuppressLint("SetTextI18n")
    private fun updateLevelViews() {
        // Index 1 is pitch and index 2 is roll. Roll is negated here, and the first label negates
        // pitch when shown. Pitch 0.2 rad shows −11°, and roll 0.1 rad shows −5°, since degrees
        // are truncated toward zero.
        val x = orientationAngles[1].toDouble()
        val y = -orientationAngles[2].toDouble()


        findViewById<TextView?>(R.id.tv_gradienter1).setText("${-Math.toDegrees(x).toInt()}°")
        findViewById<TextView?>(R.id.tv_gradienter2).setText("${Math.toDegrees(y).toInt()}°")

        // LevelView gets roll first and pitch second, both in radians.
        findViewById<LevelView>(R.id.gradienter_view).setAngle(y, x)
    }

    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.gradienter_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        hasSensors = checkSensors()

        maybeShowAdsWithFallback(findViewById(R.id.ad_container), findViewById(R.id.bannerView2))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gradienter
    }

    override fun onResume() {
        super.onResume()
        if (hasSensors) {
            sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensorType = event?.sensor?.type
        if (sensorType != null) {
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied because the framework may reuse a sensor event's array for
                // later events.
                gravity = event!!.values.clone()
            } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event!!.values.clone()
            }
        }

        // Every event from either sensor recomputes the matrix from the most recent pair of
        // readings and redraws the views.
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        updateLevelViews()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onStop() {
        super.onStop()
        if (hasSensors) {
            sensorManager?.unregisterListener(this)
        }
    }
}
