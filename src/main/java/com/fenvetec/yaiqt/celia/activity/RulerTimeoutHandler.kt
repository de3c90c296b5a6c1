/*
 * Handler whose messages clear the CameraController cache and each queue another what=0 message
 * 10000 ms later, until removeMessages(0) stops the chain.
 */
package com.fenvetec.yaiqt.celia.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import lib.mirror.core.camera.control.CameraController

class RulerTimeoutHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        CameraController.clearCache()
        scheduleTimeout()
    }

    fun scheduleTimeout() {
        sendEmptyMessageDelayed(0, 10000L)
    }
}
