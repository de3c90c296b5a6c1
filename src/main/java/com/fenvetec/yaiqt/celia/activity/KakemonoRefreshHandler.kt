/*
 * Runs CameraController.clearCache() every 10 s: scheduleRefresh posts message 0 and each delivery
 * clears and reposts, until removeMessages(0) ends the chain.
 */
package com.fenvetec.yaiqt.celia.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import lib.mirror.core.camera.control.CameraController

class KakemonoRefreshHandler(looper: Looper) : Handler(looper) {

    // Each tick re-schedules the next one
    override fun handleMessage(msg: Message) {
        CameraController.clearCache()
        scheduleRefresh()
    }

    fun scheduleRefresh() {
        sendEmptyMessageDelayed(0, 10000)
    }
}
