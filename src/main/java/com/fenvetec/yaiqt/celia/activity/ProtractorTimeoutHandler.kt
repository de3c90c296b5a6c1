/*
 * Handler whose every message clears the CameraController cache and queues the next what=0
 * message, forming a chain that runs until removeMessages(0) is called.
 */
package com.fenvetec.yaiqt.celia.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import lib.mirror.core.camera.control.CameraController

class ProtractorTimeoutHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        CameraController.clearCache()
        scheduleTimeout()
    }

    fun scheduleTimeout() {
        // The cache is cleared every 10 seconds.
        sendEmptyMessageDelayed(0, 10000L)
    }
}
