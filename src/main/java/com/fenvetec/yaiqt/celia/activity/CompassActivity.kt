/*
 * Runs a compass page driven by the orientation sensor, whose first value is the heading in
 * degrees. It checks in init that the orientation, magnetic-field and accelerometer sensors all
 * exist. It registers for updates only when they do, in onResume, and unregisters in onStop. Each
 * reading rotates the dial image and shows one of eight direction names followed by the
 * whole-degree heading.
 */
package com.fenvetec.yaiqt.celia.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.fenvetec.yaiqt.celia.base.BaseActivity
import mobile.rangefinder.expert.R

/**
 * Description: 指南针页面
 */

class CompassActivity : BaseActivity(), SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var compassSensor: Sensor? = null
    /**
     * False when any of the three sensors is absent, which makes onResume and onStop skip listener
     * registration entirely.
     */
    private var hasSensors = true

    private fun hasRequiredSensors(): Boolean {
        return compassSensor != null &&
            sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null &&
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.compass_topbar).setTitle("指南针")
        findViewById<QMUITopBarLayout>(R.id.compass_topbar).addLeftBackImageButton().setOnClickListener { finish() }

        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The orientation sensor gives the heading directly, and it is the only sensor the
        // listener is registered for. The magnetic and accelerometer lookups serve only as a
        // presence check.
        compassSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        hasSensors = hasRequiredSensors()
    }

    override fun onResume() {
        super.onResume()
        if (hasSensors) {
            sensorManager?.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null && event.sensor != null) {
            if (event.sensor.type === Sensor.TYPE_ORIENTATION) {
                val degrees = event.values[0]
                // Rotating by 360 minus the heading keeps the dial's north mark on real north. A
                // heading of 90 turns the image to 270.
                findViewById<ImageView?>(R.id.iv_compass_pointer).setRotation(360f - degrees)
                var direction: String?
                val sb = StringBuilder()
                // North covers 330 to 30 inclusive, and each cardinal gets a 60-degree band with
                // 30-degree diagonals between them. A heading of 135.6 falls in 120..150 and shows
                // 东南135°.
                if (degrees >= 330 || degrees <= 30) {
                    direction = "北"
                } else if (degrees.toDouble() > 30 && degrees.toDouble() < 60) {
                    direction = "东北"
                } else if (degrees.toDouble() >= 60 && degrees.toDouble() <= 120) {
                    direction = "东"
                } else if (degrees.toDouble() > 120 && degrees.toDouble() < 150) {
                    direction = "东南"
                } else if (degrees.toDouble() >= 150 && degrees.toDouble() <= 210) {
                    direction = "南"
                } else if (degrees.toDouble() > 210 && degrees.toDouble() < 240) {
                    direction = "西南"
                } else if (degrees.toDouble() >= 240 && degrees.toDouble() <= 300) {
                    direction = "西"
                } else {
                    direction = "西北"
                }
                findViewById<TextView?>(R.id.tv_compass).setText(sb.append(direction).append(degrees.toInt()).append("°"))
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Unregistering in onStop rather than onPause means a paused but still visible page keeps
     * receiving readings.
     */
    override fun onStop() {
        super.onStop()
        if (hasSensors) {
            sensorManager?.unregisterListener(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_compass
    }
}
