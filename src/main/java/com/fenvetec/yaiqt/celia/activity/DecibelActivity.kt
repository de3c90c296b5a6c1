/*
 * Measures sound level by recording to a temporary file in the app's cache path and polling the
 * recorder's amplitude on the main thread every 100 ms. Each valid amplitude is turned into
 * decibels as 20·log10(amplitude) and passed to the recorder's updateLevel. The resulting level
 * then updates the running minimum, the maximum, the midpoint of the two, the current value and
 * the pointer angle. Polling starts only if recording starts. onDestroy removes pending messages
 * and discards the recording.
 */
package com.fenvetec.yaiqt.celia.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.fenvetec.yaiqt.celia.App
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.AudioRecorder
import com.fenvetec.yaiqt.celia.utils.FileUtils
import mobile.rangefinder.expert.R
import kotlin.math.log10

/**
 * Description: 分贝测试页面
 */

class DecibelActivity : BaseAdActivity() {
    private var minDecibel = 0f
    private var maxDecibel = 0f
    private val soundMeter = AudioRecorder()
    /**
     * Overwritten at the start of each poll before anything reads it, so the initial value has no
     * effect.
     */
    private var peakAmplitude = 10000f
    private val messageWhat = 0x1001
    private val delayMillis: Long = 100
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            peakAmplitude = soundMeter.amplitude.toFloat()
            // Zero is excluded because log10(0) is negative infinity. Invalid readings still
            // schedule the next poll below.
            if (peakAmplitude > 0 && peakAmplitude < 1000000) {
                val db = 20.0f
                // An amplitude of 10000 gives 20 × 4 = 80 dB before updateLevel.
                soundMeter.updateLevel(log10(peakAmplitude.toDouble()).toFloat() * db)
                // Zero means no reading yet, so the first valid level sets both minimum and
                // maximum.
                if (minDecibel == 0f || minDecibel > soundMeter.level) {
                    minDecibel = soundMeter.level
                    findViewById<TextView?>(R.id.tv_decibel_min).setText(minDecibel.toInt().toString())
                }
                if (maxDecibel == 0f || maxDecibel < soundMeter.level) {
                    maxDecibel = soundMeter.level
                    findViewById<TextView?>(R.id.tv_decibel_max).setText(maxDecibel.toInt().toString())
                }
                // This is the midpoint of minimum and maximum, not a time average. A minimum of 40
                // and a maximum of 80 show 60.
                findViewById<TextView?>(R.id.tv_decibel_average).setText(((minDecibel + maxDecibel) / 2).toInt().toString())
                findViewById<TextView?>(R.id.tv_decibel).setText(soundMeter.level.toInt().toString())

                // The dial turns 2.25 degrees per decibel around 20 dB. A level of 10 gives 360 −
                // 10 × 2.25 = 337.5, a level of 60 gives 40 × 2.25 = 90, anything above 120 sets
                // 270, and exactly 20 stays at 0.
                var rotate = 0f
                if (soundMeter.level < db) {
                    rotate = (360 - (db - soundMeter.level) * 2.25f)
                } else if (soundMeter.level > db) {
                    rotate =
                        if (soundMeter.level > 120) 270f else (soundMeter.level - db) * 2.25f
                }
                findViewById<ImageView?>(R.id.iv_decibel_pointer).setRotation(rotate)
            }
            // Polls again every 100 ms whether or not this reading was valid, until onDestroy
            // removes the message.
            sendEmptyMessageDelayed(messageWhat, delayMillis)
        }
    }

    private fun startRecording() {
        val context = App.getInstance()
        // The application instance is asserted non-null outside the try, so a missing instance
        // throws instead of showing the warning.
        val path = FileUtils.createFile(context!!.getCacheTempPath() + "/temp.amr")
        try {
            soundMeter.setOutputFile(path)
            // Polling begins only after the recorder reports success. A false return or any
            // exception shows a timed warning instead.
            if (soundMeter.startRecording()) {
                handler.sendEmptyMessageDelayed(messageWhat, delayMillis)
            } else {
                showTimedWarnDialog(findViewById(R.id.decibel_topbar), "启动录音失败")
            }
        } catch (e: Exception) {
            showTimedWarnDialog(findViewById(R.id.decibel_topbar), "录音机已被占用或录音权限被禁止")
            e.printStackTrace()
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.decibel_topbar).setTitle("分贝测试")
        findViewById<QMUITopBarLayout>(R.id.decibel_topbar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
        startRecording()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_decibel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Message polling stops with the page, and the recording is discarded.
        handler.removeMessages(messageWhat)
        soundMeter.discardRecording()
    }
}
